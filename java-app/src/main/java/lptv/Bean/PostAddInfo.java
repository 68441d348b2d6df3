/*
 * Maps JSON text to a song record with ids, a name, a singer, favourite and pay flags held as
 * ints, two play URL strings and two type codes. Gson fills the private fields by name, so each
 * field name, palyUrl included, must match its JSON key exactly. The overloads that take a key
 * read one value of an outer JSON object as a string with org.json, then parse that string with
 * Gson.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAddInfo {

    private String code;
    private String id;
    /**
     * Held as an int, so a JSON number such as 1 fills it, and a missing key leaves 0.
     */
    private int is_favorite;
    private int is_pay;
    private String name;
    private String palyUrl;
    private String singer;
    private String playUrl2;
    private String defaulttype;
    private String secondcode;

    /**
     * Parses the whole string as one object; a Gson syntax error is unchecked and passes straight
     * to the caller.
     */
    public static PostAddInfo objectFromData(String str) {

        return new Gson().fromJson(str, PostAddInfo.class);
    }

    /**
     * Returns null when the text is not a JSON object or lacks the key, because getString then
     * throws JSONException.
     */
    public static PostAddInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PostAddInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<PostAddInfo> arrayPostAddInfoFromData(String str) {

        // The TypeToken keeps the element type at run time, so the returned list holds PostAddInfo
        // objects.
        Type listType = new TypeToken<ArrayList<PostAddInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<PostAddInfo> arrayPostAddInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PostAddInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only reached after a JSONException, giving callers an empty list instead of null.
        return new ArrayList<>();


    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPalyUrl() {
        return palyUrl;
    }

    public void setPalyUrl(String palyUrl) {
        this.palyUrl = palyUrl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public String getDefaulttype() {
        return defaulttype;
    }

    public void setDefaulttype(String defaulttype) {
        this.defaulttype = defaulttype;
    }

    public String getSecondcode() {
        return secondcode;
    }

    public void setSecondcode(String secondcode) {
        this.secondcode = secondcode;
    }
}
