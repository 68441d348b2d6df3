/*
 * One Gson-parsed holder for two reply shapes. Only the fields of the shape received get filled;
 * the rest keep their defaults, zero counts and null lists.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.zensaTra.model.SongInfo;

import java.util.List;

/**
 * A topic's songs (songlist, totalcount, pagenumber) or one page of a song search (data, total,
 * current_page).
 */
public class SongListBean {
    private String id;
    private String description;
    /**
     * totalcount and pagenumber belong to the topic shape, total and current_page to the search
     * shape. Read the pair that matches the call.
     */
    private int totalcount;
    private int pagenumber;
    private int total;
    private int current_page;
    private List<SongInfo> songlist;
    private List<SongInfo> data;

    public static SongListBean objectFromData(String str) {
        return new Gson().fromJson(str, SongListBean.class);
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getPagenumber() {
        return pagenumber;
    }

    /**
     * The only setter, so the page number can be changed after parsing.
     */
    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * null when the reply had the search shape.
     */
    public List<SongInfo> getSonglist() {
        return songlist;
    }

    /**
     * null when the reply had the topic shape.
     */
    public List<SongInfo> getData() {
        return data;
    }
}
