/*
 * Maps a JSON reply holding data, msg and status_code strings, plus defaulttype, secondcode and
 * playUrl2, into one object. Gson fills the private fields by name, so each must match its JSON
 * key. The static factories parse either the whole text or the string under one key of an outer
 * JSON object. When that key lookup fails, the single-object form gives null and the list form
 * gives an empty list.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SongInfoUrlBean {

    private String data;
    private String defaulttype;
    private String msg;
    private String secondcode;
    /**
     * Declared as a String; Gson also accepts a JSON number here and stores its text, so 200
     * becomes "200".
     */
    private String status_code;
    private String playUrl2;

    /**
     * Malformed JSON raises Gson's unchecked syntax exception, which this method does not catch.
     */
    public static SongInfoUrlBean objectFromData(String str) {

        return new Gson().fromJson(str, SongInfoUrlBean.class);
    }

    public static SongInfoUrlBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SongInfoUrlBean.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<SongInfoUrlBean> arraySongInfoUrlBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SongInfoUrlBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The TypeToken keeps the element type at run time, so the list holds SongInfoUrlBean items.
     */
    public static List<SongInfoUrlBean> arraySongInfoUrlBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SongInfoUrlBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();


    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDefaulttype() {
        return defaulttype;
    }

    public void setDefaulttype(String defaulttype) {
        this.defaulttype = defaulttype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public String getSecondcode() {
        return secondcode;
    }

    public void setSecondcode(String secondcode) {
        this.secondcode = secondcode;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
