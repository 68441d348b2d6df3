/*
 * Stateless static Gson helpers that build SingersBean objects or lists. Each works from the whole
 * JSON text or from the string under a key of an outer JSON object.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingersBeanBuilder implements Serializable {

    /**
     * Catching JsonParseException turns Gson syntax errors into a printed trace and null. The
     * plain list form does not do this.
     */
    public static SingersBean objectFromData(String str) {

        try {
            return new Gson().fromJson(str, SingersBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only JSONException is caught, so invalid JSON in the extracted value still throws from Gson.
     */
    public static SingersBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SingersBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<SingersBean> arraySingersBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SingersBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Failures on the outer object or the key return an empty list rather than null.
     */
    public static List<SingersBean> arraySingersBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<SingersBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
