package com.alvilor.bean;

/**
 * Voice search request: singer name and song name.
 */
public class XiaoxiBean {
    String name;
    String songName;

    public XiaoxiBean(String name, String songName) {
        this.name = name;
        this.songName = songName;
    }

    public String getName() {
        return name;
    }

    public String getSongName() {
        return songName;
    }
}
