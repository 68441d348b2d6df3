/*
 * Marker object with no fields; its type alone signals the VIP update.
 */
package com.jaldavio.EventBus;

/**
 * 缴费成功发送此事件
 */
public class EventUpdataVip {
    public EventUpdataVip(){

    }

}
