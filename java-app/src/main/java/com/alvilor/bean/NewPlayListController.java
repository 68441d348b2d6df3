/*
 * Keeps one app-wide song queue in static state, so every caller shares the same list and the same
 * current and last songs. addToPlay replaces the queue, and playSongs takes songs off its head one
 * at a time.
 */
package com.alvilor.bean;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表 控制类
 */

public class NewPlayListController {
    /**
     * The synchronized wrapper locks each single list call; compound steps in playSongs rely on
     * the method's own lock.
     */
    private static List<SongInfo> playSongList = Collections.synchronizedList(new ArrayList<>());// 不是使用的 JAVA 自带的ArrayList<>()。而是new的 Collections.synchronizedList();
    static SongInfo thisSong = null;
    static SongInfo lastSong = null;

    /**
     * 播放列表
     *
     * @param songInfoList
     */
    public static void addToPlay(List<SongInfo> songInfoList) { // 加歌曲
        // Clearing first means each call replaces the queue rather than appending: a queue of [A,
        // B] followed by addToPlay([C]) leaves [C].
        playSongList.clear();
        playSongList.addAll(songInfoList);

    }

    public static void addToPlay(SongInfo songInfo) { // 加歌曲
        playSongList.clear();
        playSongList.add(songInfo);

    }

    /**
     * 歌曲播放
     *
     * @return 获取播放歌曲
     */
    public synchronized static SongInfo playSongs() {
        SongInfo song;
        if (playSongList == null || playSongList.size() <= 0) {
            return null;
        } else {
            song = playSongList.get(0);
            // Trace: thisSong A and queue [B, C] return B, with lastSong A, thisSong B and queue
            // [C]. An empty queue returns null and leaves both songs unchanged.
            lastSong = thisSong; // 记录上一个播放歌曲
            thisSong = song;
            playSongList.remove(0);
        }
        return song;

    }


    public static SongInfo getThisSong() {
        return thisSong;
    }

    public static void setThisSong(SongInfo thisSong) {
        NewPlayListController.thisSong = thisSong;
    }


    /**
     * Returns the shared list itself, so a caller's changes alter the live queue.
     */
    public static List<SongInfo> getPlaySongList() {
        return playSongList;
    }

    public static SongInfo getLastSong() {
        return lastSong;
    }

    public static void setLastSong(SongInfo lastSong) {
        NewPlayListController.lastSong = lastSong;
    }
}
