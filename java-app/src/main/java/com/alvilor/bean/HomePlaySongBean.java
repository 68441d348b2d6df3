/*
 * Wraps a single SongInfo reference, null until set; the setter stores the reference it is given.
 */
package com.alvilor.bean;

import com.zensaTra.model.SongInfo;

/**
 * 首页部分的播放歌曲实体对象
 */
public class HomePlaySongBean {
    SongInfo songInfo;

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }
}
