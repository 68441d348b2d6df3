/*
 * Keeps one app-wide playback queue and a played-history list as static synchronized lists.
 * playSongs takes the queue head, appends it to the history and shifts thisSong into lastSong.
 * When the queue is empty and Params.is_cycle is 1, it refills the queue from the history, clears
 * the history and retries. Example: queue [A,B] and an empty history gives A, leaving queue [B],
 * history [A] and thisSong A.
 */
package com.lordato.bean;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NsPlayListController {
    // 待播放队列
    private static List<SongInfo> playSongList = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * History of songs handed out by playSongs; removeErrorSong deletes from it, and the cycle
     * branch of playSongs moves it back into the queue.
     */
    private static List<SongInfo> playedSongList = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * thisSong is the latest playSongs result and lastSong the one before it.
     */
    static SongInfo lastSong, thisSong;

    public static List<SongInfo> getPlaySongList() {
        return playSongList;
    }

    public static List<SongInfo> getPlayedSongList() {
        return playedSongList;
    }

    /**
     * Peeks at the queue head without removing it; null when the queue is empty.
     */
    public static SongInfo getFirstPositionSong() {
        if (playSongList != null && playSongList.size() > 0)
            return playSongList.get(0);
        return null;
    }

    /**
     * @return 获得待播放队列的最后一首歌曲
     */
    public static SongInfo getEndPositionSong() {
        if (playSongList != null && playSongList.size() > 0)
            return playSongList.get(playSongList.size()-1);
        return null;
    }

    // 按照顺序获取应该播放的歌曲
    public static  SongInfo playSongs() {
        // Locks the class monitor, the same one the static synchronized methods use, so the
        // recursive call below re-enters it.
        synchronized (NsPlayListController.class) {
            SongInfo songInfo;
            if (playSongList != null && playSongList.size() > 0) {
                songInfo = playSongList.get(0);
                lastSong = thisSong;
                thisSong = songInfo;
                playedSongList.add(songInfo);
                playSongList.remove(0);
                return songInfo;
            } else if (Params.is_cycle == 1 && playedSongList != null && playedSongList.size() > 0) {
                // The history is copied into the queue before it is cleared, or the songs would be
                // lost. Example: queue [] and history [A,B] become queue [A,B] and history [], and
                // the recursive call returns A.
                addToPlay(playedSongList);
                playedSongList.clear();
                return playSongs();
            }
            return null;
        }

    }

    /**
     * Removes only the first history entry whose code matches, then stops; the pending queue is
     * not changed.
     */
    public static synchronized void  removeErrorSong(String code){
        if(playedSongList!=null&&playedSongList.size()>0){
            for (int i = 0; i <playedSongList.size(); i++) {
                if(playedSongList.get(i).getWeilai_code().equals(code)){
                    playedSongList.remove(i);
                    return;
                }
            }
        }

    }

    
    /**
     * Replaces rather than appends, so afterwards the queue holds exactly songInfos.
     */
    public static synchronized void addToPlay(List<SongInfo> songInfos) {
        playSongList.clear();
        playSongList.addAll(songInfos);
    }

    public static void addToPlay(SongInfo songInfos) {
        playSongList.clear();
        playSongList.add(songInfos);
    }

    public static void cleanPlaySongList() {
        playSongList.clear();
    }

    public static SongInfo getLastSong() {
        return lastSong;
    }

    public static void setLastSong(SongInfo lastSong) {
        NsPlayListController.lastSong = lastSong;
    }

    public static SongInfo getThisSong() {
        return thisSong;
    }

    public static void setThisSong(SongInfo thisSong) {
        NsPlayListController.thisSong = thisSong;
    }
}
