/*
 * Holds only static factories that turn JSON text into SearchSinger objects or lists with Gson.
 * The forms that take a key first read one value of an outer JSON object as a string with
 * org.json.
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

public class SearchSingerBuilder implements Serializable {

    public static SearchSinger objectFromData(String str) {

        return new Gson().fromJson(str, SearchSinger.class);
    }

    /**
     * Returns null if the text is not a JSON object or the key is absent, since getString then
     * throws JSONException.
     */
    public static SearchSinger objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SearchSinger.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<SearchSinger> arraySearchSingerFromData(String str) {

        Type listType = new TypeToken<ArrayList<SearchSinger>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On that same failure the list form returns a new empty list rather than null.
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
