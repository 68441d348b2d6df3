/*
 * Holds one song record as Gson maps it from JSON, with static parsers that build one record or a
 * list from either a raw JSON string or a string stored under a key of a JSON object. Several
 * flags arrive as ints and are read through boolean accessors, which test them differently:
 * favorite and pending count only at exactly 1, pay at any nonzero value. The keyed parsers catch
 * JSONException from the outer object: the single-record form then returns null and the list form
 * an empty list. Gson errors in the inner JSON are not caught by either.
 */
package com.zensaTra.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SongInfo implements Serializable {

    public String code;
    public String url_code;
    public String weilai_code;
    public String singer;
    public int song_num;
    public String playUrl;
    public String playUrl2;
    public String palyUrl;
    public String palyUrl2;
    public String pnmelurl;
    public String songimg;
    private String posterPicture;
    public String data;
    public int is_favorite;
    public int is_pending;
    /**
     * Starts at 0 so a record never given a pay value reads as unpaid through isPay.
     */
    public int is_pay = 0;

    public String type;
    public String name;
    public String secondcode;
    public String version;
    public String file_name;
    public int ishost;
    public String defaulttype;
    public String album;
    public String realalbum;
    public String id;
    public String songsdesc;
    private String ynfilename;

    public static List<SongInfo> arraySongInfoFromData(String str) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<SongInfo> type at runtime,
        // so Gson builds SongInfo elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<SongInfo>>() {
        }.getType();
        // Malformed JSON throws Gson's unchecked JsonSyntaxException here; nothing in this method
        // catches it.
        return new Gson().fromJson(str, listType);
    }

    public static SongInfo objectFromData(String str) {

        return new Gson().fromJson(str, SongInfo.class);
    }

    public String getAlbum() {
        return album;
    }

    public String getCode() {
        return code;
    }

    public String getDefaulttype() {
        return defaulttype;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_pending() {
        return is_pending;
    }

    public int getIshost() {
        return ishost;
    }

    public String getName() {
        return name;
    }

    public String getPalyUrl2() {
        return palyUrl2;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public String getPnmelurl() {
        return pnmelurl;
    }

    public String getPosterPicture() {
        return posterPicture;
    }

    public String getRealalbum() {
        return realalbum;
    }

    public String getSecondcode() {
        return secondcode;
    }

    public String getSinger() {
        return singer;
    }

    public int getSong_num() {
        return song_num;
    }

    public String getSongimg() {
        return songimg;
    }

    public String getSongsdesc() {
        return songsdesc;
    }

    public String getType() {
        return type;
    }

    public String getUrl_code() {
        return url_code;
    }

    public String getVersion() {
        return version;
    }

    public String getWeilai_code() {
        return weilai_code;
    }

    public String getYnfilename() {
        return ynfilename;
    }

    /**
     * Only the value 1 counts: is_favorite 2 gives false, unlike isPay, where any nonzero value
     * gives true.
     */
    public boolean isFav() {

        return is_favorite == 1;
    }

    public boolean isPay() {

        // Any nonzero value means paid, so is_pay -1 or 2 both give true; only 0 gives false.
        return is_pay != 0;
    }

    public boolean isPending() {
        return is_pending == 1;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaulttype(String defaulttype) {
        this.defaulttype = defaulttype;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    /**
     * Despite the setter name, changes nothing and just returns isFav(); the boolean overload
     * below is the real setter.
     */
    public boolean setIsFave() {
        return isFav();
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_pending(int is_pending) {
        this.is_pending = is_pending;
    }

    public void setIshost(int ishost) {
        this.ishost = ishost;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPalyUrl2(String palyUrl2) {
        this.palyUrl2 = palyUrl2;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public void setPnmelurl(String pnmelurl) {
        this.pnmelurl = pnmelurl;
    }

    public void setPosterPicture(String posterPicture) {
        this.posterPicture = posterPicture;
    }

    public void setRealalbum(String realalbum) {
        this.realalbum = realalbum;
    }

    public void setSecondcode(String secondcode) {
        this.secondcode = secondcode;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong_num(int song_num) {
        this.song_num = song_num;
    }

    public void setSongimg(String songimg) {
        this.songimg = songimg;
    }

    public void setSongsdesc(String songsdesc) {
        this.songsdesc = songsdesc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl_code(String url_code) {
        this.url_code = url_code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeilai_code(String weilai_code) {
        this.weilai_code = weilai_code;
    }

    public void setYnfilename(String ynfilename) {
        this.ynfilename = ynfilename;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public boolean aBoolean;
    public long writeTime;

    /**
     * Expects str to be a JSON object whose entry under key is read with getString and parsed as
     * one song, e.g. {"song":"{...}"} with key "song".
     */
    public static SongInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SongInfo.class);
        } catch (JSONException e) {
            // Invalid outer JSON or a missing key lands here; the trace is printed and the method
            // falls through to return null, so callers must check for null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes exactly 1 or 0, the values isFav tests for.
     */
    public void setIsFave(boolean isFav) {
        if (isFav) {
            is_favorite = 1;
        } else {
            is_favorite = 0;
        }
    }

    /**
     * Same keyed lookup as the single-record parser, but a JSONException yields a fresh empty
     * ArrayList instead of null.
     */
    public static List<SongInfo> arraySongInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SongInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<SongInfo>();
    }

}
