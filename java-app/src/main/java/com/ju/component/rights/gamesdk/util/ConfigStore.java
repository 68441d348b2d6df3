/*
 * Stores ints in the private "cache" preferences file, which it reaches through SdkUtils.context.
 * That context must be set before the first call.
 */
package com.ju.component.rights.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The poll policy kept between runs. */
public final class ConfigStore {
    private static SharedPreferences prefs() {
        return SdkUtils.context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk later.
        prefs().edit().putInt(key, value).apply();
    }
}
