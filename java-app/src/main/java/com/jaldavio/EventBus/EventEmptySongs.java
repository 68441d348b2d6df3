/*
 * Carries a song-list type code and a total count, both fixed at construction and exposed only
 * through getters.
 */
package com.jaldavio.EventBus;

/**
 * 清空歌单的事件
 * type:1 get点歌
 * 2: ws点歌
 * 3: 一键切歌
 * 4：获取下一首
 *
 */
public class EventEmptySongs {
    /**
     * Expected to hold one of the codes listed in the class comment.
     */
    private int songsType;
    private int totalCount;
    public EventEmptySongs(int type, int totalCount){
        this.songsType = type;
        this.totalCount = totalCount;
    }

    public int getSongsType() {
        return songsType;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
