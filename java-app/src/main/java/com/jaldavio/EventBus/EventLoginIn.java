/*
 * Carries login-completion details: an optional song, two flags and a request tag, filled
 * differently by each constructor.
 */
package com.jaldavio.EventBus;

import com.zensaTra.model.SongInfo;

/**
 * 登录完成的事件类
 */
public class EventLoginIn {

    SongInfo songInfo;
    boolean isNull = false;
    boolean isWs = false;

    /**
     * Returns the flag that only the two-boolean constructor can set to true.
     */
    public boolean getIsWs(){
        return isWs;
    }
    /**
     * Set to true only by a boolean constructor whose first argument is true.
     */
    public boolean getNextSongIsNull(){
        return isNull;
    }
    public SongInfo getSongInfo(){
        return songInfo;
    }
    /**
     * Set only by the song-and-time constructor; every other constructor leaves it at zero.
     */
    public long requestTag;
    //构造方法
    public EventLoginIn() {
        songInfo = null;
        isNull = false;
        isWs = false;
    }
    //构造方法
    public EventLoginIn(boolean mSonginfo,boolean isNull) {
        this.songInfo = null;
        this.isNull = mSonginfo;
        this.isWs = isNull;

    }

    //构造方法
    public EventLoginIn(boolean mSonginfo) {
        this.songInfo = null;
        this.isNull = mSonginfo;

    }

    //构造方法
    public EventLoginIn(SongInfo mSonginfo) {
        this.songInfo = mSonginfo;

    }

    /**
     * Pairs the song with a caller-chosen tag so a receiver can match this event to its request.
     */
    public EventLoginIn(SongInfo songInfo, long time){
        this.songInfo = songInfo;
        this.requestTag = time;


    }

}
