/*
 * The same focus zoom as ImgConstraintLayout, built on a FrameLayout. A focused tile scales to
 * 1.08 over 150 ms and returns to 1 when focus leaves. Both constructors end in the one that makes
 * it focusable and clickable.
 */
package com.github.dalveto.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** A focusable tile that grows a little while it has the focus. */
public class ScaleContainer extends FrameLayout {
    private static final float FOCUS_SCALE = 1.08f;

    public ScaleContainer(Context context) {
        this(context, null);
    }

    public ScaleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float s = gainFocus ? FOCUS_SCALE : 1f;
        animate().scaleX(s).scaleY(s).setDuration(150).start();
    }
}
