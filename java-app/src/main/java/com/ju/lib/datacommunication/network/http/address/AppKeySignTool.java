/*
 * Cuts a quoted value out of a JSON-like string by plain text search, without parsing it.
 * getSignValue returns the value after a key, and getNoSignData returns the string with that key
 * and value removed. Both return "" when the key or its quotes are missing, or when an exception
 * occurs.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;

public class AppKeySignTool {

    private static final String TAG = "AppKeySignTool";

    /**
     * Example: for data {"a":"1","sign":"XYZ"} and key sign, this returns {"a":"1"}. The index - 2
     * also drops the comma and the opening quote before the key.
     */
    public static String getNoSignData(String data, String key) {
        String noSignData = "";
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key))
            return noSignData;
        try {
            int index = data.indexOf(key);
            if (index != -1) {
                String preStr = data.substring(0, index - 2);
                String nextStr = data.substring(index + key.length() + 1);
                int preIndex = nextStr.indexOf("\"");
                if (preIndex != -1) {
                    nextStr = nextStr.substring(preIndex + 1);
                    int nextIndex = nextStr.indexOf("\"");
                    if (nextIndex != -1) {
                        noSignData = preStr + nextStr.substring(nextIndex + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noSignData;

    }

    /**
     * For the same data and key, this returns XYZ, the text between the first two quotes after the
     * key.
     */
    public static String getSignValue(String data, String key) {
        String value = "";
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key))
            return value;
        try {
            int index = data.indexOf(key);
            if (index != -1) {
                String nextStr = data.substring(index + key.length() + 1);
                int preIndex = nextStr.indexOf("\"");
                if (preIndex != -1) {
                    nextStr = nextStr.substring(preIndex + 1);
                    int nextIndex = nextStr.indexOf("\"");
                    if (nextIndex != -1) {
                        value = nextStr.substring(0, nextIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
