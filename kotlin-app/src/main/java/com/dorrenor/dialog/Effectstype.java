/*
 * Each constant selects, in start, a set of property animators played together on the given view.
 * Every case except Shake includes a fade from alpha 0 to 1. Slide distances are a third of the
 * screen's width or height, read from the display metrics, not from the view's own size.
 */
package com.dorrenor.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Entrance animations of NiftyDialogBuilder. */
public enum Effectstype {
    Fadein, Slideleft, Slidetop, SlideBottom, Slideright, Fall, Newspager, Fliph, Flipv, RotateBottom, RotateLeft, Slit, Shake, Sidefill;

    private static ObjectAnimator a(View v, String p, float... values) {
        return ObjectAnimator.ofFloat(v, p, values);
    }

    /** Plays this entrance on the view. */
    public void start(View v, long duration) {
        // Screen size, not view size: on a screen 1080 px wide, Slideleft starts 360 px to the
        // left.
        float w = v.getResources().getDisplayMetrics().widthPixels, h = v.getResources().getDisplayMetrics().heightPixels;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fade = a(v, "alpha", 0, 1);
        // Fadein has no case of its own and falls to default, which plays only the fade.
        switch (this) {
            case Slideleft: set.playTogether(a(v, "translationX", -w / 3, 0), fade); break;
            case Slideright: set.playTogether(a(v, "translationX", w / 3, 0), fade); break;
            case Slidetop: set.playTogether(a(v, "translationY", -h / 3, 0), fade); break;
            case SlideBottom: set.playTogether(a(v, "translationY", h / 3, 0), fade); break;
            case Fall: set.playTogether(a(v, "scaleX", 2, 1), a(v, "scaleY", 2, 1), fade); break;
            case Newspager: set.playTogether(a(v, "scaleX", 0.1f, 1), a(v, "scaleY", 0.1f, 1), a(v, "rotation", 1080, 0), fade); break;
            case Fliph: set.playTogether(a(v, "rotationY", -90, 0), fade); break;
            case Flipv: set.playTogether(a(v, "rotationX", -90, 0), fade); break;
            case RotateBottom: set.playTogether(a(v, "rotationX", 90, 0), a(v, "translationY", h / 3, 0), fade); break;
            case RotateLeft: set.playTogether(a(v, "rotationY", 90, 0), a(v, "translationX", -w / 3, 0), fade); break;
            case Slit: set.playTogether(a(v, "rotationY", 90, 88, 0), a(v, "scaleX", 0.5f, 1), fade); break;
            // Shake adds no fade, so the view keeps its current alpha; it swings 25, then 15, then
            // 6 px to either side and ends at 0.
            case Shake: set.playTogether(a(v, "translationX", 0, 25, -25, 25, -15, 15, -6, 6, 0)); break;
            // The pivot at the left edge makes the view swing in from that side, and it stays at 0
            // after the animation ends.
            case Sidefill: set.playTogether(a(v, "rotationY", 90, 0), fade); v.setPivotX(0); break;
            default: set.playTogether(fade);
        }
        // Math.abs turns NiftyDialogBuilder's default duration of -1 into 1 ms, so an entrance
        // without withDuration is effectively instant.
        set.setDuration(Math.abs(duration));
        set.start();
    }
}
