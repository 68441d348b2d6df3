/*
 * Holds a configuration record whose fields Gson fills by matching JSON keys to field names.
 * Static helpers parse one record or a list, either from the whole string or from the value under
 * a key in an outer object. Integer fields absent from the JSON stay 0, and topPropo stays null.
 * The keyed helpers catch only JSONException, returning null or an empty list on a missing key or
 * malformed outer JSON.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseConfigBean {
    private String topPropo;
    /**
     * The field names double as the JSON keys, so renaming one silently stops it being filled.
     */
    private int is_pale;
    private int microphone_type;
    private int weixin_login;
    private int has_mall;
    private int additional_data;
    private int isRepeatHotPlay;
    private int personality_setup;
    private int is_mobile_control;
    private int is_setting_player;
    private int is_wlds;
    private int is_privacy;
    private int isShowFuli;


    /**
     * The TypeToken subclass keeps the ArrayList<BaseConfigBean> type at runtime, so Gson builds
     * BaseConfigBean elements rather than maps.
     */
    public static List<BaseConfigBean> arrayBaseConfigBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaseConfigBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * For a null or empty string, Gson returns null instead of throwing.
     */
    public static BaseConfigBean objectFromData(String str) {

        return new Gson().fromJson(str, BaseConfigBean.class);
    }

    public int getAdditional_data() {
        return additional_data;
    }

    public int getHas_mall() {
        return has_mall;
    }

    public int getIsRepeatHotPlay() {
        return isRepeatHotPlay;
    }

    public int getIsShowFuli() {
        return isShowFuli;
    }

    public int getIs_mobile_control() {
        return is_mobile_control;
    }

    public int getIs_pale() {
        return is_pale;
    }

    public int getIs_privacy() {
        return is_privacy;
    }

    public int getIs_setting_player() {
        return is_setting_player;
    }

    public int getIs_wlds() {
        return is_wlds;
    }

    public int getMicrophone_type() {
        return microphone_type;
    }

    public int getPersonality_setup() {
        return personality_setup;
    }

    public int getSearchOrdersInfo() {
        return searchOrdersInfo;
    }

    public String getTopPropo() {
        return topPropo;
    }

    public int getWeixin_login() {
        return weixin_login;
    }

    public void setAdditional_data(int additional_data) {
        this.additional_data = additional_data;
    }

    public void setHas_mall(int has_mall) {
        this.has_mall = has_mall;
    }

    public void setIsRepeatHotPlay(int isRepeatHotPlay) {
        this.isRepeatHotPlay = isRepeatHotPlay;
    }

    public void setIsShowFuli(int isShowFuli) {
        this.isShowFuli = isShowFuli;
    }

    public void setIs_mobile_control(int is_mobile_control) {
        this.is_mobile_control = is_mobile_control;
    }

    public void setIs_pale(int is_pale) {
        this.is_pale = is_pale;
    }

    public void setIs_privacy(int is_privacy) {
        this.is_privacy = is_privacy;
    }

    public void setIs_setting_player(int is_setting_player) {
        this.is_setting_player = is_setting_player;
    }

    public void setIs_wlds(int is_wlds) {
        this.is_wlds = is_wlds;
    }

    public void setMicrophone_type(int microphone_type) {
        this.microphone_type = microphone_type;
    }

    public void setPersonality_setup(int personality_setup) {
        this.personality_setup = personality_setup;
    }

    public void setSearchOrdersInfo(int searchOrdersInfo) {
        this.searchOrdersInfo = searchOrdersInfo;
    }

    public void setTopPropo(String topPropo) {
        this.topPropo = topPropo;
    }

    public void setWeixin_login(int weixin_login) {
        this.weixin_login = weixin_login;
    }

    /**
     * Declared after the accessors but mapped the same way, since field order does not affect
     * Gson.
     */
    private int searchOrdersInfo;


    public static BaseConfigBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // For a nested object, getString returns its JSON text, which Gson then parses. A Gson
            // syntax error on that text is not caught here.
            return new Gson().fromJson(jsonObject.getString(key), BaseConfigBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<BaseConfigBean> arrayBaseConfigBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BaseConfigBean>>() {
            }.getType();

            // Uses the same TypeToken pattern as the unkeyed helper, applied to the text under
            // key.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }


}
