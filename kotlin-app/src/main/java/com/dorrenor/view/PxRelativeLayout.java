package com.dorrenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose children's sizes and margins, given in design pixels, are scaled to the screen. */
public class PxRelativeLayout extends RelativeLayout {

    public PxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            PxScale.scale(this);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
