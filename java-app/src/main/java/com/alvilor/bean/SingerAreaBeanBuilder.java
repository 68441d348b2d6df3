/*
 * Stateless static Gson helpers that build SingerAreaBean objects or lists. Each works from the
 * whole JSON text or from the string stored under a key of an outer JSON object.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingerAreaBeanBuilder implements Serializable {

    /**
     * Not wrapped in a try, so malformed text reaches the caller as Gson's JsonSyntaxException.
     */
    public static SingerAreaBean objectFromData(String str) {

        return new Gson().fromJson(str, SingerAreaBean.class);
    }

    /**
     * Parses the outer object with org.json, then decodes the value under key with Gson. A missing
     * key prints the error and returns null.
     */
    public static SingerAreaBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SingerAreaBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<SingerAreaBean> arraySingerAreaBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SingerAreaBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or invalid outer JSON gives a new empty list; Gson errors in the inner value
     * are not caught.
     */
    public static List<SingerAreaBean> arraySingerAreaBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<SingerAreaBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
