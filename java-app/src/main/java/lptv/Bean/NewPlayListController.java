/*
 * Keeps a static queue of songs plus the previous and current song. addToPlay replaces the whole
 * queue, dropping whatever was still waiting, and playSongs takes songs off the front one at a
 * time.
 */
package lptv.bean;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewPlayListController {
    private static List<SongInfo> playSongList = Collections.synchronizedList(new ArrayList<SongInfo>());
    public static void addToPlay(List<SongInfo> s) {
        playSongList.clear();
        playSongList.addAll(s);
    }
    public static void addToPlay(SongInfo s){
        playSongList.clear();
        playSongList.add(s);

    }
    static SongInfo lastSong;
    static SongInfo thisSong;
    /**
     * Synchronized on the class, so the read, the shift of thisSong into lastSong and the removal
     * run as one step. Example: the queue [A, B] gives A (thisSong A), then B (lastSong A,
     * thisSong B), then null with both fields left unchanged.
     */
    public synchronized static SongInfo playSongs() {
        if (playSongList != null
                && playSongList.size() > 0) {
            SongInfo result = playSongList.get(0);
            lastSong = thisSong;
            thisSong = result;
            playSongList.remove(0);

            return result;
        }
        return null;
    }

    public static SongInfo getLastSong() {
        return lastSong;
    }

    public static void setLastSong(SongInfo lastSong) {
        NewPlayListController.lastSong = lastSong;
    }

    public static SongInfo getThisSong() {
        return thisSong;
    }

    public static void setThisSong(SongInfo thisSong) {
        NewPlayListController.thisSong = thisSong;
    }
}
