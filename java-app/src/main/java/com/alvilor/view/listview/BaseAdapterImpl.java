/*
 * Adapter callbacks through which a list view hands over item positions.
 */
package com.alvilor.view.listview;

public interface BaseAdapterImpl {

    void setSecondPosition(int position);
    void setSelectPosition(int position);
}
