package com.jaldavio.EventBus;

/**
 * 接收握手成功事件类
 */
public class EventHandshakeSuccess {

    //构造方法
    public EventHandshakeSuccess() {

    }
}
