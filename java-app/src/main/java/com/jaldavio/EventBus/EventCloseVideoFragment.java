package com.jaldavio.EventBus;

/**
 * 关闭视频fragment事件类
 */
public class EventCloseVideoFragment {


    //构造方法
    public EventCloseVideoFragment() {

    }
}
