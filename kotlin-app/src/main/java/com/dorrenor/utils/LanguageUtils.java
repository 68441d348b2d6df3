/*
 * Maps the stored language choice to a Locale and writes that Locale into a Context's resource
 * configuration. getAppLocale feeds both apply methods: one targets the application instance, the
 * other a given activity, and both end in updateLanguage.
 */
package com.dorrenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.provider.UserProvider;

import java.util.Locale;

/** Applies the language the user chose (UserProvider: 0 simplified, 1 traditional, 2 English). */
public class LanguageUtils {
    private LanguageUtils() {
    }

    public static Locale getAppLocale() {
        switch (UserProvider.getInstance().getLanguage()) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.US;
            // Any other value, including 0 and numbers outside 0 to 2, falls back to simplified
            // Chinese.
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    public static void applyAppApplication() {
        updateLanguage(BaseApplication.instance, getAppLocale());
    }

    public static void applyAppLanguage(Activity activity) {
        updateLanguage(activity, getAppLocale());
    }

    @SuppressWarnings("deprecation")
    public static void updateLanguage(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // This changes the Configuration the Resources already hold and then pushes it back, so
        // only lookups made afterwards get the new language; text already shown stays as it was.
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
