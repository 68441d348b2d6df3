/*
 * Reports end-of-list events to one listener. A scroll fires at most once until the owner clears
 * the latch. Each DPAD_DOWN press reports before normal key handling, which still runs.
 */
package com.zalraren.ktv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports its end: onScrollBottom once when the last row comes into view (again
 * after setIsScrollBottom(false)), and on DPAD_DOWN whether focus is in the last row.
 */
public class TVDownRecyclerView extends RecyclerView {
    private boolean mIsScrollBottom;
    private OnScrollBottomListener onScrollBottomListener;

    public TVDownRecyclerView(Context context) {
        super(context);
    }

    public TVDownRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScrollBottom(boolean isScrollBottom) {
        mIsScrollBottom = isScrollBottom;
    }

    public OnScrollBottomListener getOnScrollBottomListener() {
        return onScrollBottomListener;
    }

    public void setOnScrollBottomListener(OnScrollBottomListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a downward scroll that leaves no more content below counts. The flag is set before
        // the callback so later scroll steps do not fire again.
        if (dy > 0 && !mIsScrollBottom && !canScrollVertically(1) && onScrollBottomListener != null) {
            mIsScrollBottom = true;
            onScrollBottomListener.onScrollBottom();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Held-key repeats also arrive as ACTION_DOWN, so each repeat reports too.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && onScrollBottomListener != null) {
            View focused = findFocus();
            // The search is rooted at this list, so true means nothing focusable lies below the
            // focused view inside it. With no focused child the report is false.
            onScrollBottomListener.onDownBottom(focused != null
                    && FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN) == null);
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();

        void onDownBottom(boolean isBottom);
    }
}
