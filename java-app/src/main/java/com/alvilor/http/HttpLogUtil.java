/*
 * Turns an object's public fields into a string map and appends a map to a URL as query
 * parameters, so objectToMap's output can be passed to getHttpGetUrlStr.
 */
package com.alvilor.http;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class HttpLogUtil {
    /** The object's non-null fields as request parameters. */
    public static Map<String, String> objectToMap(Object o) {
        Map<String, String> map = new HashMap<>();
        // getFields also yields inherited public fields. Static fields and null values are
        // skipped, and other values go through String.valueOf, so a field count=3 becomes count→3.
        for (Field f : o.getClass().getFields()) {
            try {
                if (!Modifier.isStatic(f.getModifiers()) && f.get(o) != null) map.put(f.getName(), String.valueOf(f.get(o)));
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }

    public static String getHttpGetUrlStr(String url, Map<String, String> params) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        // Each entry is added as an encoded query parameter after any query the URL already has,
        // in the map's iteration order.
        for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        return b.build().toString();
    }
}
