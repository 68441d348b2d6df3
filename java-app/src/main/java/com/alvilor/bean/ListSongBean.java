package com.alvilor.bean;

/**
 * Change of one song list: name is the list ("已点歌曲", "已唱歌曲", "收藏歌曲"), total the action code.
 */
public class ListSongBean {
    String name;
    int total;
    String songId;

    public ListSongBean(String name, int total) {
        this.name = name;
        this.total = total;
    }

    public ListSongBean(String name, int total, String songId) {
        this(name, total);
        this.songId = songId;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
