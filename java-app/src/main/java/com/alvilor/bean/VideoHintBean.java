/*
 * Pairs two strings with a boolean flag, and the getter for the first string hides missing values.
 */
package com.alvilor.bean;

public class VideoHintBean {
    String song_num;
    String type;
    boolean typeSing;

    /**
     * Leaves typeSing at false, the boolean default; the three-argument constructor sets it
     * explicitly.
     */
    public VideoHintBean(String song_num, String type) {
        this.song_num = song_num;
        this.type = type;
    }

    /**
     * Returns "" both for null and for the literal text "null", so callers can display the result
     * without null checks.
     */
    public String getSong_num() {
        if (song_num == null || song_num.equals("null")){
            return "";
        }
        return song_num;
    }

    public String getType() {
        return type;
    }

    public boolean isTypeSing() {
        return typeSing;
    }

    public void setSong_num(String song_num) {
        this.song_num = song_num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeSing(boolean typeSing) {
        this.typeSing = typeSing;
    }

    public VideoHintBean(String song_num, String type, boolean typeSing) {
        this.song_num = song_num;
        this.type = type;
        this.typeSing = typeSing;
    }
}
