/*
 * Stores and reads named strings in one private SharedPreferences file, always opened through the
 * application context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    private static final String CACHE_DIR = "cache";

    public static String getCached(Context context, String name) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(CACHE_DIR, Context.MODE_PRIVATE);
        // Null when nothing is stored under this name.
        String ret = prefs.getString(name, null);
        return ret;
    }

    public static void putCached(Context context, String name, String value) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(CACHE_DIR, Context.MODE_PRIVATE);
        // commit writes synchronously; its success flag is ignored.
        prefs.edit().putString(name, value).commit();
    }
}
