/*
 * Marker object with no fields; its type alone signals the logout.
 */
package com.jaldavio.EventBus;

/**
 * 退出登录事件
 */
public class EventLoginOut {
    public EventLoginOut(){

    }

}
