/*
 * Carries a single boolean flag, fixed at construction and changeable through the setter; it holds
 * no other state.
 */
package com.alvilor.bean;

public class VideoBooleanBean {
    boolean song_num;

    public VideoBooleanBean(boolean song_num) {
        this.song_num = song_num;
    }

    public boolean isSong_num() {
        return song_num;
    }

    public void setSong_num(boolean song_num) {
        this.song_num = song_num;
    }
}
