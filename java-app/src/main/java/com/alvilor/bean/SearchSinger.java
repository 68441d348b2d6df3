/*
 * One page of songs with its paging counters. data starts as an empty list, so a freshly built
 * page can be scanned without a null check.
 */
package com.alvilor.bean;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of songs as the song, queue, history and favourite calls return it.
 */
public class SearchSinger {
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<SongInfo> data = new ArrayList<>();

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    /**
     * total is separate from data.size(). Code that removes from data must lower it itself, as
     * clickedSongInfoRemove does.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public List<SongInfo> getData() {
        return data;
    }

    public void setData(List<SongInfo> data) {
        this.data = data;
    }
}
