/*
 * Keeps three process-wide pages of songs in static fields, one each for queued, sung and
 * favourite songs, shared by every caller. Each starts as an empty page. The setters swap in a
 * whole new page, so a reference taken earlier from a getter still points to the old page. Only
 * the queued page has a removal helper.
 */
package com.alvilor.auxiliaryclass;

import com.alvilor.bean.SearchSinger;
import com.zensaTra.model.SongInfo;

/**
 * The last loaded queued (clicked), sung (broadcast) and favourite (collect) lists.
 */
public class ClickedBroadcastCollectList {
    private static SearchSinger clicked = new SearchSinger();
    private static SearchSinger broadcast = new SearchSinger();
    private static SearchSinger collect = new SearchSinger();

    public static SearchSinger getClicked() {
        return clicked;
    }

    public static void setClicked(SearchSinger clicked) {
        ClickedBroadcastCollectList.clicked = clicked;
    }

    public static SearchSinger getBroadcast() {
        return broadcast;
    }

    public static void setBroadcast(SearchSinger broadcast) {
        ClickedBroadcastCollectList.broadcast = broadcast;
    }

    public static SearchSinger getCollect() {
        return collect;
    }

    public static void setCollect(SearchSinger collect) {
        ClickedBroadcastCollectList.collect = collect;
    }

    /**
     * Removes the song with this id from the queued list.
     */
    public static void clickedSongInfoRemove(SongInfo song) {
        // Scans in list order and stops at the first matching id, so later duplicates stay. With
        // no match, neither the list nor total changes.
        for (int i = 0; i < clicked.getData().size(); i++) {
            if (clicked.getData().get(i).id.equals(song.id)) {
                clicked.getData().remove(i);
                // total is kept in step with the list by hand: removing one song turns a total of
                // 12 into 11.
                clicked.setTotal(clicked.getTotal() - 1);
                return;
            }
        }
    }
}
