/*
 * Carries a type code, a list position, the song and the view it came from, all public.
 */
package com.jaldavio.EventBus;

import android.view.View;

import com.zensaTra.model.SongInfo;

public class EventSongDel {

    public int mType;
    public int mPositon ;
    public SongInfo mSongInfo ;
    /**
     * Holds the sender's View so the receiver can act on that row directly.
     */
    public View mView ;
    public EventSongDel( int type ,int positon , SongInfo songInfo  ,View view ){
        mType = type ;
        mPositon = positon ;
        mSongInfo = songInfo ;
        mView = view ;
    }
}
