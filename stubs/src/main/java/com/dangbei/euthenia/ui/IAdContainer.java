// Stand-in for the Dangbei ad SDK's ad container.
package com.dangbei.euthenia.ui;

import android.view.ViewGroup;

public interface IAdContainer {
    void open();

    void close();

    void setParentView(ViewGroup parent);
}
