/*
 * Converts between dp, sp and pixels using the display density; dip2px only forwards to dpToPx.
 */
package com.github.dalveto.utils;

import android.content.Context;
import android.util.TypedValue;

public class FontDisplayUtil {
    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 3 dp at
        // density 1.5 gives 4.5 + 0.5, which is 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDpValue(Context context, float dp) {
        // Unlike dpToPx, this truncates, so 3 dp at density 1.5 gives 4 px here.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getSpValue(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
