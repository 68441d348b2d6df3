/*
 * Adds even spacing around RecyclerView items: the full space on the left and right, and half the
 * space on the top and bottom. Two stacked items are therefore one full space apart vertically.
 */
package com.alvilor.fragment;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // With space 20, each item gets 10 above and 10 below, so there is a 20 px gap between
        // rows.
        outRect.top=space / 2;
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space / 2;
    }


    /**
     * Multiplies by display density and rounds to the nearest whole number, which turns dp into
     * px. For example, 10 at density 1.5 gives (int)(15.5) = 15.
     */
    public static int px2dp(float px) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }
}
