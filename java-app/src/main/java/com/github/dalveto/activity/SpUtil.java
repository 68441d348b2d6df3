/*
 * Thin string read and write over the shared PreferencesManager singleton.
 */
package com.github.dalveto.activity;

import android.content.Context;

import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

public class SpUtil {
    public static String getString(Context context, String key) {
        // The context is unused here; a missing key yields "", which MultiLanguageUtil reads as no
        // saved setting.
        return PreferencesManager.getInstance().getString(key, "");
    }

    public static void saveString(String key, String value) {
        PreferencesManager.getInstance().putString(key, value);
    }
}
