package com.garlelin.puremic.aidl.client.entity;

import java.util.HashMap;
import java.util.Map;

/** A song as the external player sees it; parseToMap gives the map its service calls return. */
public class SongInfo {
    private final String id, songName, singer;
    private String url;

    public SongInfo(String id, String songName, String singer) {
        this.id = id;
        this.songName = songName;
        this.singer = singer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> parseToMap() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("songName", songName);
        map.put("singer", singer);
        map.put("url", url);
        return map;
    }
}
