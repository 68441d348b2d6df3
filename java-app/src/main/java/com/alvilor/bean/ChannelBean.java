/*
 * Gson-mapped record of channel, code and total_count, matching the sample in the field comment.
 * Static helpers parse one record or a list, from the whole string or from the value under a key.
 * The keyed helpers return null or an empty list when the key is missing or the outer JSON is
 * malformed.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelBean {

    /**
     * channel : kt
     * code : 200
     * total_count : 1
     */

    private String channel;
    /**
     * Parsed as an int, so if the JSON value is a string it must hold a number for Gson to accept
     * it.
     */
    private int code;
    private int total_count;

    public static List<ChannelBean> arrayChannelBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ChannelBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static ChannelBean objectFromData(String str) {

        return new Gson().fromJson(str, ChannelBean.class);
    }

    public String getChannel() {
        return channel;
    }

    public int getCode() {
        return code;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public static ChannelBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only JSONException is caught; a Gson error on the value under key propagates to the
            // caller.
            return new Gson().fromJson(jsonObject.getString(key), ChannelBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ChannelBean> arrayChannelBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ChannelBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }


}
