/*
 * Parses JSON text into an instance of the given class, using a new Gson for each call.
 */
package com.alvilor.auxiliaryclass;

import com.google.gson.Gson;

public class DataFactory {
    public static <T> T getInstanceByJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
