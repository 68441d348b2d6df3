/*
 * Record of eight string fields and two int flags read from JSON with Gson. Static helpers build
 * one record or a list, from the whole text or from the string stored under a key of an outer JSON
 * object. Only the keyed helpers catch errors, and they catch only org.json's JSONException.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAddInfo {

    /**
     * Because id is a String, Gson accepts a numeric JSON id as its text: 42 becomes "42".
     */
    private String id;
    private String name;
    private String code;
    private String singer;
    private String defaulttype;
    /**
     * Int flags copied straight from JSON. A missing key leaves 0, the same as an explicit 0, so
     * the two cases cannot be told apart.
     */
    private int is_favorite;
    private String playUrl2;
    /**
     * Gson fills this field only from the JSON key "palyUrl" as spelled, apart from "playUrl2";
     * renaming the field would leave it null.
     */
    private String palyUrl;
    private String secondcode;
    private int is_pay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDefaulttype() {
        return defaulttype;
    }

    public void setDefaulttype(String defaulttype) {
        this.defaulttype = defaulttype;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public String getPalyUrl() {
        return palyUrl;
    }

    public void setPalyUrl(String palyUrl) {
        this.palyUrl = palyUrl;
    }

    public String getSecondcode() {
        return secondcode;
    }

    public void setSecondcode(String secondcode) {
        this.secondcode = secondcode;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }


    /**
     * No try here, so malformed text throws Gson's JsonSyntaxException to the caller.
     */
    public static PostAddInfo objectFromData(String str) {

        return new Gson().fromJson(str, PostAddInfo.class);
    }

    /**
     * org.json reads the outer object, getString pulls the value under key, and Gson decodes that
     * value. A JSONException is printed and turned into null, but a Gson syntax error in the inner
     * value still propagates.
     */
    public static PostAddInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PostAddInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gson builds an ArrayList from a JSON array; malformed text throws to the caller.
     */
    public static List<PostAddInfo> arrayPostAddInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<PostAddInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Failure on the outer JSON or key returns a new empty list, so that path never yields null.
     */
    public static List<PostAddInfo> arrayPostAddInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PostAddInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
