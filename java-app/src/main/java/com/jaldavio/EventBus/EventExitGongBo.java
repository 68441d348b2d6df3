/*
 * Marker object with no fields; its type alone signals the start or finish.
 */
package com.jaldavio.EventBus;

/**
 * 当开始推送和录制结束时发送此事件
 */
public class EventExitGongBo {
    public EventExitGongBo(){

    }
}
