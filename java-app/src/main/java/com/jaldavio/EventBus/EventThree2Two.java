/*
 * Empty outer type whose only member is a field-less nested Eventsuspend class.
 */
package com.jaldavio.EventBus;

public class EventThree2Two {
    public static class Eventsuspend{
        public Eventsuspend(){

        }
    }

}
