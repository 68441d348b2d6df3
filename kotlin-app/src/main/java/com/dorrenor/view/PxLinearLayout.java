package com.dorrenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose children's sizes and margins, given in design pixels, are scaled to the screen. */
public class PxLinearLayout extends LinearLayout {

    public PxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            PxScale.scale(this);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
