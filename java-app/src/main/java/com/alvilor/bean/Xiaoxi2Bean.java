/*
 * Holds two public string fields, also reachable through getters and setters.
 */
package com.alvilor.bean;

public class Xiaoxi2Bean {
    public String actionx;
    public String PlaySongIndex;

    /**
     * PlaySongIndex needs no this prefix because its case differs from the parameter's.
     */
    public Xiaoxi2Bean(String actionx, String playSongIndex) {
        this.actionx = actionx;
        PlaySongIndex = playSongIndex;
    }

    public String getActionx() {
        return actionx;
    }

    public String getPlaySongIndex() {
        return PlaySongIndex;
    }

    public void setActionx(String actionx) {
        this.actionx = actionx;
    }

    public void setPlaySongIndex(String playSongIndex) {
        PlaySongIndex = playSongIndex;
    }
}
