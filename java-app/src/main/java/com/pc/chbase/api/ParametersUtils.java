/*
 * Turns request data into string maps for sending. A Map input is copied entry by entry into
 * params. Any other object is read by reflection: its non-null instance fields go to headers when
 * marked @ApiHeader and to params otherwise. getReqURL appends params to a URL, and the two
 * getters hand out the maps themselves, not copies.
 */
package com.pc.chbase.api;

import android.net.Uri;

import com.pc.chbase.utils.annotation.ApiHeader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Splits request parameters into headers (fields marked @ApiHeader) and request values. */
public class ParametersUtils {
    public Map<String, String> params = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    public ParametersUtils(Object param) {
        if (param instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) param).entrySet()) {
                // String.valueOf turns null keys or values into the text "null".
                params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
            // Map input returns here, so its headers map stays empty.
            return;
        }
        // Walks from the concrete class up through its superclasses and stops before Object; a
        // null param leaves both maps empty.
        for (Class<?> c = param == null ? null : param.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(param);
                    // Null fields are left out of both maps.
                    if (v == null) continue;
                    if (f.isAnnotationPresent(ApiHeader.class)) {
                        headers.put(f.getName(), String.valueOf(v));
                    } else if (!params.containsKey(f.getName())) {
                        params.put(f.getName(), String.valueOf(v));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    public HashMap<String, String> getHeaderMap() {
        return headers;
    }

    public Map<String, String> getReqMap() {
        return params;
    }

    /** Callers pass some values already URL-encoded (FilterUtil.gb2312ToUtf8): each value is encoded once. */
    public String getReqURL(String httpUrl) {
        Uri.Builder b = Uri.parse(httpUrl).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Decoding first stops double encoding: "a%20b" and "a b" both go out as a%20b.
            b.appendQueryParameter(e.getKey(), Uri.decode(e.getValue()));
        }
        return b.build().toString();
    }
}
