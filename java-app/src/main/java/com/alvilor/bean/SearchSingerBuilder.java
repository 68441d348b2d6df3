/*
 * Stateless static Gson helpers that turn JSON text into SearchSinger objects or lists. Each works
 * either on the whole text or on the string under a key of an outer JSON object.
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

public class SearchSingerBuilder implements Serializable {

    /**
     * Catches JsonParseException, which Gson's syntax errors extend, so malformed text returns
     * null here. The list form below lets the same error propagate.
     */
    public static SearchSinger objectFromData(String str) {

        try {
            return new Gson().fromJson(str, SearchSinger.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only org.json's JSONException is caught here, so bad text in the extracted value still
     * throws from Gson.
     */
    public static SearchSinger objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SearchSinger.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<SearchSinger> arraySearchSingerFromData(String str) {

        Type listType = new TypeToken<ArrayList<SearchSinger>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or invalid outer JSON returns an empty list instead of null.
     */
    public static List<SearchSinger> arraySearchSingerFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<SearchSinger>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
