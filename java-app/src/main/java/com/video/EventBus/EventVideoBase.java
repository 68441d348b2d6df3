/*
 * Base event holding a form type integer that subclasses inherit.
 */
package com.video.EventBus;

/**
 * 异步执行的事件
 *
 */
public class EventVideoBase {

    public int mFormType;

    public void setFormType(int FormType) {
        mFormType = FormType;
    }

}
