/*
 * Holds static factories that turn JSON text into SingersBean objects or lists with Gson. The
 * forms that take a key first use org.json to take the string under that key of an outer JSON
 * object.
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

public class SingersBeanBuilder implements Serializable {

    public static SingersBean objectFromData(String str) {

        return new Gson().fromJson(str, SingersBean.class);
    }

    public static SingersBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SingersBean.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    /**
     * The TypeToken keeps the element type, so Gson builds SingersBean items rather than untyped
     * maps.
     */
    public static List<SingersBean> arraySingersBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SingersBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * When the outer text is not an object or lacks the key, the JSONException is printed and an
     * empty list is returned.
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
