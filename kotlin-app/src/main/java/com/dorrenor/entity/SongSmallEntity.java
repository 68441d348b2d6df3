/*
 * A plain holder with one getter and one setter per field. Every setter stores its argument as
 * given, with no checks or conversions, and no setter changes any other field. Reference fields
 * start null, and the numbers and flags start at 0 or false until set. The class is Serializable
 * through BaseSearchListEntity and declares no serialVersionUID. Adding, renaming, removing or
 * retyping a field therefore changes its default serial identity, and previously serialized forms
 * stop matching.
 */
package com.dorrenor.entity;

/** A song row: server fields, the local list columns and the screen's state flags. */
public class SongSmallEntity extends BaseSearchListEntity {
    private String id;
    private String code;
    private String name;
    private String singer;
    /**
     * Held as text rather than a boolean, like is_favorite and isAlreadySong. It is null until
     * set, so any comparison must allow for null.
     */
    private String is_pay;
    private String is_favorite;
    private String album;
    /**
     * Spelled palyUrl, matching its getter and setter; renaming the field also renames it in the
     * serialized form.
     */
    private String palyUrl;
    /**
     * playUrl2 is a separate field, and setting either URL never fills the other.
     */
    private String playUrl2;
    private String defaulttype;
    private String mediaid;
    private String ynfilename;
    private String secondcode;
    private String isAlreadySong;
    /**
     * top_sum and song_time default to 0, and their setters accept any long, negatives included.
     */
    private long top_sum;
    private long song_time;
    private String version_type;
    private String ishost;
    private String songimg;
    /**
     * num is held as text, so any numeric use means parsing it first.
     */
    private String num;
    private String downloadSpeed;
    /**
     * No range is kept: any float is accepted, and no value here sets downloadFinish.
     */
    private float downloadProgress;
    private boolean currentPlay;
    /**
     * Separate from the text field isAlreadySong; setting one leaves the other unchanged.
     */
    private boolean showAlreadySong;
    private boolean haveDownload;
    /**
     * The boolean flags are independent of each other, so downloadQueue and downloadFinish can
     * both be true unless callers clear one.
     */
    private boolean downloadQueue;
    private boolean downloadFinish;
    /**
     * Only stores the flag; nothing in this class moves focus.
     */
    private boolean requestFocus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPalyUrl() {
        return palyUrl;
    }

    public void setPalyUrl(String palyUrl) {
        this.palyUrl = palyUrl;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public String getDefaulttype() {
        return defaulttype;
    }

    public void setDefaulttype(String defaulttype) {
        this.defaulttype = defaulttype;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getYnfilename() {
        return ynfilename;
    }

    public void setYnfilename(String ynfilename) {
        this.ynfilename = ynfilename;
    }

    public String getSecondcode() {
        return secondcode;
    }

    public void setSecondcode(String secondcode) {
        this.secondcode = secondcode;
    }

    /**
     * Returns the String field, unlike the boolean accessor isShowAlreadySong, which reads a
     * different field.
     */
    public String getIsAlreadySong() {
        return isAlreadySong;
    }

    public void setIsAlreadySong(String isAlreadySong) {
        this.isAlreadySong = isAlreadySong;
    }

    public long getTop_sum() {
        return top_sum;
    }

    public void setTop_sum(long top_sum) {
        this.top_sum = top_sum;
    }

    public long getSong_time() {
        return song_time;
    }

    public void setSong_time(long song_time) {
        this.song_time = song_time;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public String getIshost() {
        return ishost;
    }

    public void setIshost(String ishost) {
        this.ishost = ishost;
    }

    public String getSongimg() {
        return songimg;
    }

    public void setSongimg(String songimg) {
        this.songimg = songimg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /**
     * Returns the float exactly as stored; formatting it for display, as a percent or otherwise,
     * is left to the caller.
     */
    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isCurrentPlay() {
        return currentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        this.currentPlay = currentPlay;
    }

    public boolean isShowAlreadySong() {
        return showAlreadySong;
    }

    public void setShowAlreadySong(boolean showAlreadySong) {
        this.showAlreadySong = showAlreadySong;
    }

    public boolean isHaveDownload() {
        return haveDownload;
    }

    public void setHaveDownload(boolean haveDownload) {
        this.haveDownload = haveDownload;
    }

    public boolean isDownloadQueue() {
        return downloadQueue;
    }

    public void setDownloadQueue(boolean downloadQueue) {
        this.downloadQueue = downloadQueue;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }
}
