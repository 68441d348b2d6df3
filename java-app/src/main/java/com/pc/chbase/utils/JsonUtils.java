/*
 * Parses JSON into an instance of clazz with a new Gson each call.
 */
package com.pc.chbase.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static <T> T parseJson2Obj(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
