/*
 * Holds one record read from JSON by Gson: code, name, two int prices, two QR code strings and a
 * list of image strings. Static helpers build one record or a list, from the whole text or from
 * the string under a key of an outer JSON object. The keyed forms catch only org.json's
 * JSONException and return null or an empty list.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailsBean {

    /**
     * Gson fills fields by exact name match; a key missing from the JSON leaves String fields
     * null.
     */
    private String code;
    private String name;
    /**
     * Both prices are ints, so an absent key gives 0 and a fractional number such as 9.5 makes
     * Gson throw.
     */
    private int originalprice;
    private int price;
    private String qrcode;
    private String usersQrcode;
    /**
     * Stays null when the JSON has no "images" key, so check it before iterating.
     */
    private List<String> images;



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(int originalprice) {
        this.originalprice = originalprice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUsersQrcode() {
        return usersQrcode;
    }

    public void setUsersQrcode(String usersQrcode) {
        this.usersQrcode = usersQrcode;
    }

    /**
     * Not wrapped in a try, so malformed text reaches the caller as Gson's JsonSyntaxException.
     */
    public static MallDetailsBean objectFromData(String str) {

        return new Gson().fromJson(str, MallDetailsBean.class);
    }

    /**
     * Two steps: org.json reads the outer object, then Gson decodes the string under key. A Gson
     * error in that inner value is not caught.
     */
    public static MallDetailsBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MallDetailsBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<MallDetailsBean> arrayMallDetailsBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<MallDetailsBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or invalid outer JSON yields an empty list rather than null.
     */
    public static List<MallDetailsBean> arrayMallDetailsBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<MallDetailsBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
