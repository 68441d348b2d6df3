/*
 * Switches the app's resources to a chosen locale and can store its language and country codes
 * through SpUtil. It can then check whether the current resource locale still matches that stored
 * choice.
 */
package com.github.dalveto.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/** Sets the app's locale and remembers it ("locale_language", "locale_country"). */
public class MultiLanguageUtil {
    public static void changeAppLanguage(Context context, Locale locale, boolean persistence) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Changes the live configuration and writes it back with updateConfiguration, so resources
        // resolve in the new locale right away.
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (persistence) {
            SpUtil.saveString("locale_language", locale.getLanguage());
            SpUtil.saveString("locale_country", locale.getCountry());
        }
    }

    public static boolean isSameWithSetting(Context context) {
        Locale current = context.getResources().getConfiguration().locale;
        String language = SpUtil.getString(context, "locale_language");
        // An empty stored language means nothing was saved, so it counts as a match; otherwise
        // both the language and the country must be equal.
        return TextUtils.isEmpty(language) || (current.getLanguage().equals(language)
                && current.getCountry().equals(SpUtil.getString(context, "locale_country")));
    }
}
