// Stand-in for the Dangbei ad SDK: no ad service is reached, so its containers show no ad.
package com.dangbei.euthenia.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.dangbei.euthenia.ui.IAdContainer;

public class DangbeiAdManager {
    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createVideoPauseAdContainer(Activity activity) {
        return new IAdContainer() {
            public void open() {}

            public void close() {}

            public void setParentView(ViewGroup parent) {}
        };
    }
}
