/*
 * Swaps a data view for a loading, error or empty view and back again, handing the swap to an
 * OverlapViewHelper built around the data view; restoring goes through restoreLayout. Each state
 * view is cached in its field after first inflation or assignment, and later default or layout-id
 * calls for that state reuse it. onDestroy drops the cached views so the next show inflates again,
 * and mIsIntercept decides whether click listeners get attached.
 */
package com.pc.chui.support.varyHelp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.zalraren.ktv.R;

/**
 * error, loading, empty的帮助类
 */
public class VaryViewHelper {
    private OverlapViewHelper mViewHelper;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    /**
     * Starts as true; when false, listeners passed to the show methods are ignored, though a
     * listener already set on a cached view stays on it.
     */
    private boolean mIsIntercept = true;

    public VaryViewHelper(View dataView) {
        this(new OverlapViewHelper(dataView));
    }

    private VaryViewHelper(OverlapViewHelper helper) {
        mViewHelper = helper;
    }

    /**
     * Every show method ends here, handing the chosen state view to the overlap helper.
     */
    private void showCaseLayout(View view) {
        if (mViewHelper != null) {
            mViewHelper.showCaseLayout(view);
        }
    }

    /**
     * 销毁多余的资源
     */
    public void onDestroy() {
        // Only the references are cleared; a state view currently swapped in is left alone here,
        // and the next show call inflates a fresh one.
        mErrorView = null;
        mLoadingView = null;
        mEmptyView = null;
    }

    /**
     * 是否拦截点击事件
     *
     * @param isIntercept 拦截
     */
    public void setInterceptIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;
    }

    /**
     * 显示正确的业务页面
     */
    public void showDataView() {
        mViewHelper.restoreLayout();
    }

    /**
     * 显示loading view
     *
     * @param tips 提示文字
     */
    public void showLoadingView(String tips) {
        // The cache ignores which layout created the view: after showLoadingView, a later
        // showLoadingViewCustom(layoutResId) reuses the default loading layout rather than
        // inflating layoutResId.
        if (null == mLoadingView) {
            mLoadingView = mViewHelper.inflate(R.layout.sdk_vary_loading_view);
        }

        // A null tips keeps whatever text the cached view already shows; non-null text is written
        // to R.id.loading_tips, so the cached view must contain a TextView with that id.
        if (null != tips) {
            TextView tipsTv = (TextView) mLoadingView.findViewById(R.id.loading_tips);
            tipsTv.setText(tips);
        }

        showCaseLayout(mLoadingView);
    }

    /**
     * 自定义显示loading view layout
     *
     * @param layoutResId loadingView layout id
     */
    public void showLoadingViewCustom(@LayoutRes int layoutResId) {
        if (null == mLoadingView) {
            mLoadingView = mViewHelper.inflate(layoutResId);
        }

        showCaseLayout(mLoadingView);
    }

    /**
     * 展示自定义loading view
     *
     * @param loadingView loading view
     */
    public void showLoadingViewCustom(View loadingView) {
        if (null == loadingView) {
            return;
        }
        // A supplied view replaces the cache outright, so later default or layout-id calls reuse
        // this view instead of inflating one.
        mLoadingView = loadingView;
        showCaseLayout(mLoadingView);
    }

    /**
     * 只是显示了error view
     *
     * @param tips     错误提示
     * @param listener 重新数据
     */
    public void showErrorView(String tips, final View.OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = mViewHelper.inflate(R.layout.sdk_vary_error_view);
        }

        if (null != tips) {
            TextView tipsTv = (TextView) mErrorView.findViewById(R.id.error_tips);
            tipsTv.setText(tips);
        }

        // A null listener leaves any earlier listener on the reused view attached, so a retry
        // handler from one call keeps firing after a later call passes null.
        if (mIsIntercept && listener != null) {
            mErrorView.setOnClickListener(listener);
        }
        showCaseLayout(mErrorView);
    }

    /**
     * 自定义错误view layout
     *
     * @param layoutResId 错误view layout id
     * @param listener    重新加载
     */
    public void showErrorViewCustom(@LayoutRes int layoutResId, final View.OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = mViewHelper.inflate(layoutResId);
        }

        if (mIsIntercept && listener != null) {
            mErrorView.setOnClickListener(listener);
        }
        showCaseLayout(mErrorView);
    }

    /**
     * 显示自定义的view
     *
     * @param errorView 错误view
     * @param listener  重新加载
     */
    public void showErrorViewCustom(View errorView, final View.OnClickListener listener) {
        if (null == errorView) {
            return;
        }
        mErrorView = errorView;
        if (mIsIntercept && listener != null) {
            mErrorView.setOnClickListener(listener);
        }
        showCaseLayout(mErrorView);
    }

    /**
     * 空页面展示
     *
     * @param errorTips 提示内容
     * @param listener  点击加载
     */
    public void showEmptyView(String errorTips, View.OnClickListener listener) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.sdk_vary_empty_view);
        }

        // The same rules as for the error view apply: null text keeps the old text, and
        // R.id.empty_tips must exist in the cached view.
        if (null != errorTips) {
            TextView tipsTv = (TextView) mEmptyView.findViewById(R.id.empty_tips);
            tipsTv.setText(errorTips);
        }

        if (mIsIntercept && listener != null) {
            mEmptyView.setOnClickListener(listener);
        }
        showCaseLayout(mEmptyView);
    }

    /**
     * 空页面展示
     *
     * @param layoutResId 空view layout id
     * @param listener    点击加载
     */
    public void showEmptyViewCustom(@LayoutRes int layoutResId, final View.OnClickListener listener) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(layoutResId);
        }

        if (mIsIntercept && listener != null) {
            mEmptyView.setOnClickListener(listener);
        }
        showCaseLayout(mEmptyView);
    }

    /**
     * 自定义empty view
     *
     * @param emptyView 空view
     * @param listener  点击加载
     */
    public void showEmptyViewCustom(View emptyView, final View.OnClickListener listener) {
        if (null == emptyView) {
            return;
        }
        mEmptyView = emptyView;
        if (mIsIntercept && listener != null) {
            mEmptyView.setOnClickListener(listener);
        }
        showCaseLayout(mEmptyView);
    }
}
