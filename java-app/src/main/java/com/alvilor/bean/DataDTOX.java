/*
 * Gson-mapped record of name, id and front_cover. Static helpers parse one record or a list, from
 * the whole string or from the value under a key. The keyed helpers catch only JSONException and
 * then return null or an empty list.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataDTOX {
    private String name;
    /**
     * An int, so a JSON id beyond the int range or with a fractional part makes Gson throw.
     */
    private int id;
    private String front_cover;
    public static List<DataDTOX> arrayDataDTOXFromData(String str) {

        Type listType = new TypeToken<ArrayList<DataDTOX>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * For null or empty input, Gson returns null rather than throwing.
     */
    public static DataDTOX objectFromData(String str) {

        return new Gson().fromJson(str, DataDTOX.class);
    }

    public String getFront_cover() {
        return front_cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFront_cover(String front_cover) {
        this.front_cover = front_cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static DataDTOX objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DataDTOX.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<DataDTOX> arrayDataDTOXFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<DataDTOX>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }
}
