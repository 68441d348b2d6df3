/*
 * Carries one flag, set by the constructor, telling whether creation already happened.
 */
package com.jaldavio.EventBus;

/**
 * 创建uid，初始化netty的邮寄事件类
 */
public class EventCreateUid {
    public boolean hasCreated;
    //构造方法
    public EventCreateUid(boolean hasCreate) {
        this.hasCreated = hasCreate;
    }
}
