/*
 * Has no constructor, so song stays null until the sender assigns it.
 */
package com.jaldavio.EventBus;

import com.zensaTra.model.SongInfo;

/**
 * 接收歌曲播放事件
 */
public class EventPlaySong {
    public SongInfo song;
}
