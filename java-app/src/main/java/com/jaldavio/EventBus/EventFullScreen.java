/*
 * Carries one full-screen flag; the constructor always overwrites its false default.
 */
package com.jaldavio.EventBus;

/**
 * 小屏幕和大屏幕切换事件类
 */
public class EventFullScreen {

    //全屏状态
    public boolean isFullScreen = false;

    //构造方法
    public EventFullScreen(boolean position) {
        this.isFullScreen = position;
    }
}
