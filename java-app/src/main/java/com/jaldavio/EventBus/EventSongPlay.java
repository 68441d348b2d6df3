/*
 * Carries one replay flag, set by the constructor into a public field.
 */
package com.jaldavio.EventBus;

/**
 * 回放事件
 */
public class EventSongPlay {
    public boolean replayStatus;
    public EventSongPlay(boolean isReplay){
        replayStatus = isReplay;
    }

}
