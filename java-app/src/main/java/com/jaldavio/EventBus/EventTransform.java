/*
 * Marker object with no fields; its type alone is the whole message.
 */
package com.jaldavio.EventBus;

public class EventTransform {



    //构造方法
    public EventTransform() {

    }
}
