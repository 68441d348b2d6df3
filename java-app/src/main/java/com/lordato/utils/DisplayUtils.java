/*
 * Screen helpers: converts dp to pixels by display density and checks for portrait orientation.
 */
package com.lordato.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, plus 0.5 makes
        // 5.0, which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
