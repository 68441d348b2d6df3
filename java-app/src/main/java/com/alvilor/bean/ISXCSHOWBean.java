/*
 * Holds one string field read from JSON with Gson, plus static helpers that build one instance or
 * a list. Each helper takes either the whole JSON text or the string stored under a named key of
 * an outer JSON object. The keyed forms parse the outer object with org.json first, then pass the
 * extracted string to Gson.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ISXCSHOWBean {

    private String isxcshow;

    public String getIsxcshow() {
        return isxcshow;
    }

    public void setIsxcshow(String isxcshow) {
        this.isxcshow = isxcshow;
    }


    public static ISXCSHOWBean objectFromData(String str) {

        return new Gson().fromJson(str, ISXCSHOWBean.class);
    }

    /**
     * If the key is absent or the outer text is not a JSON object, the JSONException is printed
     * and null is returned.
     */
    public static ISXCSHOWBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ISXCSHOWBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static List<ISXCSHOWBean> arrayISXCSHOWBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ISXCSHOWBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The same failures here print the error and return a new empty list, not null.
     */
    public static List<ISXCSHOWBean> arrayISXCSHOWBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ISXCSHOWBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
