/*
 * Pull-to-refresh container that creates its own RecyclerView and asks for more data when
 * scrolling reaches the bottom. mLoading blocks repeat requests: loadMore sets it and shows the
 * footer's loading state, and the caller must end each load with loadMoreFinish or loadMoreError,
 * which clear it. The footer must be set before setAdapter, because only that call adds it to the
 * adapter.
 */
package com.pc.recyclerview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravio.loadmore.LoadMoreHandler;
import com.zalravio.loadmore.LoadMoreUIHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 下拉刷新 + 滑到底部加载更多的 RecyclerView 容器
 */
public class RecyclerViewPtrFrameLayout extends PtrFrameLayout {
    private final RecyclerView mRecyclerView;
    private LoadMoreUIHandler mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mLoadMoreEnable = true;
    private boolean mLoading;

    public RecyclerViewPtrFrameLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returns false once the list cannot move further down.
                // Every scroll event there calls loadMore, which filters out repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setHeaderViewPrt(PtrUIHandler header) {
        if (header != null) {
            // The header must be a View as well as a PtrUIHandler, or the cast throws
            // ClassCastException.
            setHeaderView((View) header);
            addPtrUIHandler(header);
        }
    }

    public void setFooderView(LoadMoreUIHandler footer) {
        mFooterView = footer;
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        // The same cast rule applies to the footer. A footer set after this call is never added to
        // the adapter.
        if (mFooterView != null) adapter.addFooterView((View) mFooterView);
        mRecyclerView.setAdapter(adapter);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Clearing mLoading here ends any load in progress as far as this class is concerned, so
        // the next bottom scroll can trigger another.
        mLoading = false;
        if (enable && mFooterView != null) {
            mFooterView.onWaitToLoadMore();
        }
    }

    public void setLoadMoreVisable(boolean visable) {
        if (mFooterView != null) {
            mFooterView.onLoadVisable(visable);
        }
    }

    public void loadMoreFinish() {
        mLoading = false;
        if (mFooterView != null) {
            mFooterView.onLoadFinish();
        }
    }

    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        if (mFooterView != null) {
            mFooterView.onLoadError(errorCode, errorMessage);
        }
    }

    private void loadMore() {
        // mLoading is set before the handler runs, so a handler that calls loadMoreFinish
        // synchronously still leaves it cleared.
        if (mLoadMoreEnable && !mLoading && mLoadMoreHandler != null) {
            mLoading = true;
            if (mFooterView != null) {
                mFooterView.onLoading();
            }
            mLoadMoreHandler.onLoadMore();
        }
    }
}
