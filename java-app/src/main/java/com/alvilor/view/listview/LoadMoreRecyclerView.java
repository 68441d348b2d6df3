/*
 * RecyclerView that asks its adapter for more data as the user nears the end and keeps DPAD DOWN
 * moving. setManager installs a linear or five-column grid layout into a field returned by
 * getLayoutManager, and setLoadMoreAdapter stores the adapter that onScrolled calls loadMore on.
 * Both must be called before scrolling, since onScrolled uses both fields unguarded.
 * dispatchKeyEvent scrolls by one row when a DOWN press finds nothing focusable below.
 */
package com.alvilor.view.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dalveto.utils.KtvLg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadMoreRecyclerView extends RecyclerView {
    String TAG = "LoadMoreRecyclerView";
    private LoadMoreAdapter mAdapter;
    Boolean isGrid = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onScrolledToTop() {
        KtvLg.i(TAG, "onScrolledToTop");
    }

    public void onScrolledToBottom() {
        KtvLg.i(TAG, "onScrolledToBottom");
    }

    public void onScrolledDown() {
        KtvLg.i(TAG, "onScrolledDown");
    }

    public void onScrolledUp() {
        KtvLg.i(TAG, "onScrolledUp");
    }

    private LinearLayoutManager mLinearLayoutManager;

    public void setLoadMoreAdapter(LoadMoreAdapter mAdapter) {

        this.mAdapter = mAdapter;
        setAdapter(this.mAdapter);
    }


    public void setManager() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        // Returns the field set by setManager, so it is null until setManager runs.
        return mLinearLayoutManager;
    }

    @Override
    public boolean isInTouchMode() {
        // On API 19 only: false just when the view has focus and the system is out of touch mode,
        // true in every other case.
        if (Build.VERSION.SDK_INT == 19) {
            return !(hasFocus() && !super.isInTouchMode());
        } else
            return super.isInTouchMode();
    }

    public void setManager(boolean isGrid) {
        if (isGrid) {
            this.isGrid = isGrid;
            GridLayoutManager grid = new GridLayoutManager(getContext(), 5);
            // The footer row (load-more or no-match text) spans all five columns.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == mAdapter.getCount() ? 5 : 1;
                }
            });
            mLinearLayoutManager = grid;
            setLayoutManager(mLinearLayoutManager);
        } else {
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            setLayoutManager(mLinearLayoutManager);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        final int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

        // Lists of four items or fewer never load more. The match is exact: with 40 items a linear
        // list fires when item 36 is the last fully visible, a grid when item 23 is, sixteen items
        // before the end.
        if (mAdapter.getItemCount() > 4) {
            if (lastItem == (isGrid ? (mAdapter.getItemCount() - 1 - 16) : (mAdapter.getItemCount() - 1 - 3))) { //最后一个完全展示
                //预加载
                //加载更多
                post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loadMore();
                    }
                });
            }
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Normal dispatch runs first; the fallback below acts only on presses nothing consumed.
        handled = super.dispatchKeyEvent(event);

        View currentFocusView = this.findFocus();
        if (null == currentFocusView) {

            return handled;
        }

        int dy = 0;
        // The first attached child's height serves as one row step; with no children it stays 0
        // and the fallback scroll does nothing.
        if (getChildCount() > 0) {
            View demoView = getChildAt(0);
            dy = demoView.getHeight();
            int dx = demoView.getWidth();
        }

        //只处理按下操作
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return handled;
        }

        //往底部走
        if (handled || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
            return handled;
        }

        // Tries to move focus to the view below first; a DOWN press that no child took is consumed
        // either way.
        View downView = FocusFinder.getInstance().findNextFocus(this, currentFocusView, FOCUS_DOWN);
        KtvLg.i(TAG, " downView is null:" + (null == downView) + " dy " + dy);
        if (null != downView) {
            downView.requestFocus();
            return true;
        }
        //没有下一个可获取焦点的View时，页面自滚
        smoothScrollBy(0, dy);
        return true;
    }

}
