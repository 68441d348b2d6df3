/*
 * Carries one raw response message string from the network module, set at construction.
 */
package com.jaldavio.EventBus;

/**
 *  网络模块消息传递事件类
 */
public class EventNettyMsg {

    //消息
    public String responseMsg;

    //构造方法
    public EventNettyMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
