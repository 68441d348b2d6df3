/*
 * Carries a type code, list position and song for an un-favourite action.
 */
package com.jaldavio.EventBus;

import com.zensaTra.model.SongInfo;

public class EventSongUnFav {

    public int mType;
    public int mPositon ;
    public SongInfo mSongInfo ;
    public EventSongUnFav( int type ,int positon , SongInfo songInfo){
        mType = type ;
        mPositon = positon ;
        mSongInfo = songInfo ;
    }



}
