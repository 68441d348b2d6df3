/*
 * Carries one index, set at construction and read back through getIndex.
 */
package com.jaldavio.EventBus;

public class EventGoFragment {


    int mIndex;
    //构造方法
    public EventGoFragment(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
