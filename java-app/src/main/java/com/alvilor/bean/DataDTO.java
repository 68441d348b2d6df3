/*
 * Describes one song as JSON gives it: name, codes, album, version, singer, image address,
 * description and three integer flags. Gson fills the fields by matching JSON keys to field names.
 * Static helpers parse one song or a list, from the whole string or from the value under a key in
 * an outer object. The keyed helpers catch only JSONException and then return null or an empty
 * list; Gson errors on the inner text propagate.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataDTO {

    private String name;//歌曲名称
    private String code;//歌曲编码
    private String album;
    private String realalbum;
    private String version;//版本
    private String secondcode;
    private String singer;//歌手名字
    private String songimg;//图片地址
    private String ishost;
    private String songsdesc;//描述信息
    private String ynfilename;
    /**
     * These three int flags default to 0 when their keys are absent from the JSON.
     */
    private int is_favorite;
    private int is_pay;
    private int is_pending;


    /**
     * The explicit TypeToken is needed because the list's element type is erased at runtime;
     * without it, Gson would build maps instead of DataDTO objects.
     */
    public static List<DataDTO> arrayDataDTOFromData(String str) {

        Type listType = new TypeToken<ArrayList<DataDTO>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Gson returns null for null or empty input, so a null result is possible besides a thrown
     * parse exception.
     */
    public static DataDTO objectFromData(String str) {

        return new Gson().fromJson(str, DataDTO.class);
    }

    public String getAlbum() {
        return album;
    }

    public String getCode() {
        return code;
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

    public String getIshost() {
        return ishost;
    }

    public String getName() {
        return name;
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

    public String getSongimg() {
        return songimg;
    }

    public String getSongsdesc() {
        return songsdesc;
    }

    public String getVersion() {
        return version;
    }

    public String getYnfilename() {
        return ynfilename;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setIshost(String ishost) {
        this.ishost = ishost;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSongimg(String songimg) {
        this.songimg = songimg;
    }

    public void setSongsdesc(String songsdesc) {
        this.songsdesc = songsdesc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setYnfilename(String ynfilename) {
        this.ynfilename = ynfilename;
    }


    /**
     * Example: for {"data":{"name":"a"}} with key data, getString yields the inner object's JSON
     * text, and Gson builds a DataDTO with name a and the other fields unset.
     */
    public static DataDTO objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DataDTO.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<DataDTO> arrayDataDTOFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<DataDTO>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failure gives an empty list. The success path can still give null when the value under
        // key is JSON null, since Gson parses the text "null" to null.
        return new ArrayList();
    }


}
