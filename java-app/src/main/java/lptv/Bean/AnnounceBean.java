/*
 * Holds announcement pop-up data (two button labels, content text and an image link) and builds it
 * from JSON with Gson, which fills the private fields by matching their names to JSON keys. Each
 * parser comes in a plain form that reads the whole string and a keyed form that first parses the
 * outer object with org.json and hands the value under key to Gson.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceBean {

    private String button1; // 确认按钮字段
    private String button2; // 取消按钮字段
    private String content; // 弹窗内容
    private String img; // 图片链接

    public static AnnounceBean objectFromData(String str) {

        return new Gson().fromJson(str, AnnounceBean.class);
    }

    /**
     * If the string is not valid JSON or key is absent, the JSONException is printed and null is
     * returned, so callers must check for null.
     */
    public static AnnounceBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AnnounceBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AnnounceBean> arrayAnnounceBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AnnounceBean objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<AnnounceBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the keyed single-object parser, a failure here yields an empty list rather than null.
     */
    public static List<AnnounceBean> arrayAnnounceBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AnnounceBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
