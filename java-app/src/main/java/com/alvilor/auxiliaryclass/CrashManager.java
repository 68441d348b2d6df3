package com.alvilor.auxiliaryclass;

import android.view.View;
import android.view.ViewGroup;

public class CrashManager {
    /** Sets the view's margins in pixels, where its layout params carry margins. */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
