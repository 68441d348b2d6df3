/*
 * Builds SingerAreaBean objects and lists from JSON text with Gson, which matches JSON keys to the
 * fields singetypename and singtypeimgurl. The forms that take a key first pull one value out of
 * an outer JSON object as a string.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingerAreaBeanBuilder implements Serializable {
    public static SingerAreaBean objectFromData(String str) {

        return new Gson().fromJson(str, SingerAreaBean.class);
    }

    /**
     * A missing key or a non-object input throws JSONException inside the try, so the result is
     * null.
     */
    public static SingerAreaBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SingerAreaBean.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<SingerAreaBean> arraySingerAreaBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SingerAreaBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<SingerAreaBean> arraySingerAreaBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SingerAreaBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, giving an empty list instead of null.
        return new ArrayList<>();


    }

}
