/*
 * Provides JSON helpers: a shallow merge of two objects, quoting a string so it can sit in
 * single-quoted text, and setters that store a value or remove the key when the value is null.
 */
package com.alipay.sdk.m.y;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {

    public static JSONObject a(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            // Keys from second overwrite those from first, so {"a":1} and {"a":2,"b":3} give
            // {"a":2,"b":3}. A null source is skipped, and two nulls give an empty object.
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException the keys copied so far stay in the object that is returned.
            f_2.a(e);
        }
        return merged;
    }

    public static String a(String value) {
        try {
            // quote wraps the value in double quotes and escapes JSON specials, and each single
            // quote then gets a backslash, so it's becomes "it\'s".
            return JSONObject.quote(value).replace("'", "\\'");
        } catch (Throwable throwable) {
            f_2.b("mspl", "escapeJsonStringError");
            f_2.a(throwable);
            // A failure yields the empty string rather than a quoted value.
            return "";
        }
    }

    /**
     * A null value removes the key instead of storing it, and a null object or key makes the call
     * do nothing.
     */
    public static void a(JSONObject object, String key, Boolean value) throws JSONException {
        if (object != null && key != null) {
            if (value == null) {
                object.remove(key);
            } else {
                object.put(key, value);
            }
        }
    }

    /**
     * String counterpart of the Boolean setter above, with the same null rules.
     */
    public static void a(JSONObject object, String key, String value) throws JSONException {
        if (object != null && key != null) {
            if (value == null) {
                object.remove(key);
            } else {
                object.put(key, value);
            }
        }
    }
}
