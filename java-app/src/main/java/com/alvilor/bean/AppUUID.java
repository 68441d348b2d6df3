/*
 * Maps JSON with uid and editmethod keys onto AppUUID through Gson, which matches JSON keys to
 * field names. The one-argument helpers parse the whole string; the keyed ones first read the
 * value under key from an outer object.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUUID {

    private String uid;
    private String editmethod;


    public static List<AppUUID> arrayAppUUIDFromData(String str) {

        Type listType = new TypeToken<ArrayList<AppUUID>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static AppUUID objectFromData(String str) {

        return new Gson().fromJson(str, AppUUID.class);
    }

    public String getEditmethod() {
        return editmethod;
    }

    public String getUid() {
        return uid;
    }

    public void setEditmethod(String editmethod) {
        this.editmethod = editmethod;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A missing key or malformed outer JSON is caught and gives null. Only JSONException is
     * caught, so a Gson error on the inner text propagates to the caller.
     */
    public static AppUUID objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppUUID.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AppUUID> arrayAppUUIDFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AppUUID>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On failure this returns an empty list rather than null.
        return new ArrayList();
    }


}
