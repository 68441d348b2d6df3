/*
 * A ListView with a pull-down refresh header and a load-more footer. onTouchEvent tracks vertical
 * drag in raw screen coordinates. At the top of the list the drag stretches the header, and a
 * release past mRefreshHeight calls onRefresh. A release with the footer in view, or a footer
 * click, calls onLoadMore. mPullRefreshing and mPullLoading block repeat calls until stopRefresh
 * or stopLoadMore.
 */
package com.pc.chui.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新、底部加载更多的 ListView
 */
public class XListView extends ListView {
    /**
     * The drag is divided by this before it grows the header; e.g. a 90 px pull adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private final XListViewHeader mHeaderView;
    private final XListViewFooter mFooterView;
    private final int mRefreshHeight;
    private IXListViewListener mListViewListener;
    private float mLastY = -1;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 120 px at density 2.0. The header must be taller than this on
        // release to refresh.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        // The footer stays hidden, and startLoadMore does nothing, until setPullLoadEnable(true).
        mFooterView.hide();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        } else {
            mFooterView.hide();
        }
    }

    public void setLoadComplete() {
        mFooterView.setLoadComplete();
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setVisiableHeight(0);
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mFooterView.setState(XListViewFooter.STATE_LOADING);
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means there is no reference point yet. The first event after a release, and any
        // ACTION_DOWN, becomes the new reference.
        if (mLastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            int height = mHeaderView.getVisiableHeight();
            // This applies only at the top of the list and not during a refresh. The height > 0
            // test lets an open header also shrink on upward moves.
            if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                height += (int) (deltaY / OFFSET_RADIO);
                mHeaderView.setVisiableHeight(height);
                mHeaderView.setState(height > mRefreshHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            // A refresh starts only if a listener is set; without one, a tall header just
            // collapses. During a refresh the header keeps its height until stopRefresh.
            if (!mPullRefreshing && mHeaderView.getVisiableHeight() > mRefreshHeight && mListViewListener != null) {
                mPullRefreshing = true;
                mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                mListViewListener.onRefresh();
            } else if (!mPullRefreshing) {
                mHeaderView.setVisiableHeight(0);
            }
            // With an adapter set, getCount includes the header and footer rows, so this is true
            // when the footer row is on screen.
            if (getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
