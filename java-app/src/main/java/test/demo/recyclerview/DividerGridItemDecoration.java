/*
 * Draws grid dividers with the theme's listDivider drawable. Each item gets room on its right and
 * bottom edges, and the divider is drawn into that room for each visible child.
 */
package test.demo.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线: 每个 item 的右边和下边画系统 listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null) {
            // Reserves the divider's intrinsic size on the right and bottom, so a 2×2 drawable
            // adds 2 px on each side. If the theme gives no drawable, nothing is reserved.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int w = mDivider.getIntrinsicWidth();
            int h = mDivider.getIntrinsicHeight();
            // The bottom strip runs past the child's right edge by w, so it also fills the corner
            // where the two strips meet.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
            mDivider.draw(c);
            // The right strip spans only the child's own height; the bottom strip has already
            // covered the corner.
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            mDivider.draw(c);
        }
    }
}
