/*
 * Carries one integer network-state code, set by the constructor into a public field.
 */
package com.jaldavio.EventBus;

/**
 * 监听网络变化
 */
public class EventNoNet {
    public int netWorkState;
    public EventNoNet(int netWorkState){
        this.netWorkState = netWorkState;
    }

}
