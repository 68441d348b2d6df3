package com.dorrenor.bring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Draws the focused child last, so a child that grows on focus is drawn over its neighbours. */
public class BringToFrontLinearLayout extends LinearLayout {

    public BringToFrontLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        int f = focused == null ? -1 : indexOfChild(focused);
        if (f < 0) return i;
        if (i == childCount - 1) return f;
        return i < f ? i : i + 1;
    }
}
