/*
 * Loads iconfont.ttf from the app's private files directory once and caches it in a static field
 * for later calls.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

public final class IconFont {

    public static Typeface iconTypeface = null;

    public static Typeface getIconTypeface(Context context) {
        DeviceUtils2.init(context);

        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromFile(new File(context.getFilesDir(), "iconfont.ttf"));
        }
        return iconTypeface;
    }
}
