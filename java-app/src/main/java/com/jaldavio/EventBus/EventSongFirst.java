/*
 * Carries a type code, position, page and song for moving a song to the top.
 */
package com.jaldavio.EventBus;

import com.zensaTra.model.SongInfo;

/**
 * 歌曲置顶事件
 */
public class EventSongFirst {
    public int mType;
    public int mPositon ;
    /**
     * Together with mPositon, this locates the song inside a paged list.
     */
    public int mPage;
    public SongInfo mSongInfo ;
    public EventSongFirst( int type ,int positon , int page, SongInfo songInfo){
        mType = type ;
        mPositon = positon ;
        mPage = page;
        mSongInfo = songInfo ;
    }
}
