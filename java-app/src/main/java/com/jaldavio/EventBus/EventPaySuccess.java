/*
 * Carries one VIP flag; the no-argument constructor leaves it false.
 */
package com.jaldavio.EventBus;

public class EventPaySuccess {
    public boolean isWelcomeVip;
    public EventPaySuccess(boolean isWelcomeVip){
        this.isWelcomeVip=isWelcomeVip;
    }
    public EventPaySuccess() {
    }
}
