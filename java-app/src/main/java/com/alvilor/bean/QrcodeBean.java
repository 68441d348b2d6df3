/*
 * Holds the strings qrcode and qrcode_official and the int qrcode_model read from JSON by Gson.
 * Static helpers build one instance or a list, either from the whole text or from the string under
 * a key of an outer JSON object.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeBean {

    private String qrcode;
    private String qrcode_official;
    /**
     * Int copied from JSON; it is 0 when absent, and this class gives particular values no
     * meaning.
     */
    private int qrcode_model;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcode_official() {
        return qrcode_official;
    }

    public void setQrcode_official(String qrcode_official) {
        this.qrcode_official = qrcode_official;
    }

    public int getQrcode_model() {
        return qrcode_model;
    }

    public void setQrcode_model(int qrcode_model) {
        this.qrcode_model = qrcode_model;
    }


    public static QrcodeBean objectFromData(String str) {

        return new Gson().fromJson(str, QrcodeBean.class);
    }

    /**
     * A missing key or invalid outer JSON prints the JSONException and returns null.
     */
    public static QrcodeBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), QrcodeBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<QrcodeBean> arrayQrcodeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<QrcodeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The same failures give an empty list here. Callers check the object form for null but the
     * list form for emptiness.
     */
    public static List<QrcodeBean> arrayQrcodeBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<QrcodeBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
