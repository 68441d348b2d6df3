/*
 * One page of voice-search results. objectFromData parses it with Gson, and its fields are read
 * through getters only.
 */
package com.alvilor.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * One page of a voice search.
 */
public class SongInformationBean {
    private int current_page;
    private int per_page;
    private int last_page;
    private List<DataDTO> data;

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException. Fields missing from the text stay at
     * zero or null.
     */
    public static SongInformationBean objectFromData(String str) {
        return new Gson().fromJson(str, SongInformationBean.class);
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataDTO> getData() {
        return data;
    }
}
