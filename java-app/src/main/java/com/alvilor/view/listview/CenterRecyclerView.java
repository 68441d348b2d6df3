/*
 * Scrolls a vertical list so a chosen item ends up centred, driving the motion with its own
 * Scroller. smoothToCenter starts the Scroller from the item's current edge toward the centred
 * edge. computeScroll, run on each redraw, turns the Scroller's progress into scrollBy steps, with
 * mLastY carrying the previous Scroller value between frames.
 */
package com.alvilor.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterRecyclerView extends LoadMoreRecyclerView {

    private static final String TAG = "CenterRecyclerView";

    private Scroller mScroller;
    private int mLastY = 0;
    private int mTargetPos;
    private float mPxPerMillsec = 0f;

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    public CenterRecyclerView(Context context) {
        super(context);

        init(context);
    }

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CenterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null != mScroller && mScroller.computeScrollOffset()) {
            // Scrolls by how far the Scroller moved since the last frame; for an item whose top
            // must go from 700 to 400 the steps are positive and lift the content upward.
            scrollBy(0, mLastY - mScroller.getCurrY());
            mLastY = mScroller.getCurrY();
            postInvalidate();

        }
    }

    public void smoothToCenter(int pageIndex) {
        // Full view height; the centre line is centerY / 2 in the tests below.
        int centerY = getHeight();
        int itemCount = getChildCount();

        LinearLayoutManager layoutManager = getLayoutManager();
        int startPos = layoutManager.findFirstVisibleItemPosition();

        // 目标position，限制在有效范围内
        int targetPos = Math.max(0, Math.min(layoutManager.getItemCount() - 1, pageIndex));
        mTargetPos = targetPos;

        // The child index is the adapter position minus the first visible one, so an item not
        // currently laid out gives null and nothing scrolls.
        View targetItemView = getChildAt(targetPos - startPos);
        if (null == targetItemView) {
            return;
        }

        int targetItemTop = targetItemView.getTop();
        int targetItemBottom = targetItemView.getBottom();
        int bottomY = targetItemView.getHeight();

        // With height 1000 and item height 200 the wanted top is 400, so a top of 700 scrolls by
        // -300 over 600 ms; an item already centred matches neither branch.
        if (targetItemTop > (centerY / 2 - bottomY / 2)) {
            mLastY = targetItemTop;
            mScroller.startScroll(0, targetItemTop, 0, (centerY / 2 - bottomY / 2) - targetItemTop, 600);
            postInvalidate();

        } else if (targetItemBottom < (centerY / 2 + bottomY / 2)) {
            mLastY = targetItemBottom;
            mScroller.startScroll(0, targetItemBottom, 0, (centerY / 2 + bottomY / 2) - targetItemBottom, 600);
            postInvalidate();
        }
    }
}
