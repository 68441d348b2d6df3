/*
 * Data holder with setters only; saveRec and uploadRec in the song-service listeners receive it.
 */
package com.garlelin.puremic.aidl.client.entity;

/** A recording the external player made of a song. */
public class RecInfo {
    private String id, songName, singer, recUrl, param;
    /**
     * No setter checks its value: null strings and negative ints are stored as given, and the ints
     * stay 0 until set.
     */
    private int beforeRecordTime, duration, score;

    public void setId(String id) { this.id = id; }
    public void setSongName(String songName) { this.songName = songName; }
    public void setSinger(String singer) { this.singer = singer; }
    public void setRecUrl(String recUrl) { this.recUrl = recUrl; }
    public void setParam(String param) { this.param = param; }
    public void setBeforeRecordTime(int beforeRecordTime) { this.beforeRecordTime = beforeRecordTime; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setScore(int score) { this.score = score; }
}
