/*
 * Rescales a child's layout params from design pixels to the screen with the width and height
 * ratios of the ScreenManager taken from Koin. Both Px layouts call it when they build params from
 * XML attributes.
 */
package com.dorrenor.view;

import android.view.ViewGroup;

import com.dorrenor.manager.ScreenManager;

import org.koin.java.KoinJavaComponent;

/** Scales layout sizes from the design size to the screen (ScreenManager's ratios). */
final class PxScale {
    private PxScale() {
    }

    static void scale(ViewGroup.MarginLayoutParams p) {
        ScreenManager sm = KoinJavaComponent.get(ScreenManager.class);
        double w = sm.getWidthRadio(), h = sm.getHeightRadio();
        // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
        // meaning. With a ratio of 1.5, a width of 100 becomes 150; the cast drops any fraction.
        if (p.width > 0) p.width = (int) (p.width * w);
        if (p.height > 0) p.height = (int) (p.height * h);
        p.leftMargin = (int) (p.leftMargin * w);
        p.rightMargin = (int) (p.rightMargin * w);
        p.topMargin = (int) (p.topMargin * h);
        p.bottomMargin = (int) (p.bottomMargin * h);
    }
}
