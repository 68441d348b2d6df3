package com.pc.chui.support.varyHelp;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * 统一view
 */
public interface IVaryView {
    /**
     * 显示load view
     */
    void showLoadingView();

    /**
     * 加载页面
     * @param layoutResId
     */
    void showLoadingViewCustom(@LayoutRes int layoutResId);

    /**
     *
     * @param loadingView view
     */
    void showLoadingViewCustom(View loadingView);

    /**
     * 显示 loading view
     * @param tips 展示文字
     */
    void showLoadingView(String tips);

    /**
     * 显示 error view
     */
    void showErrorView();

    /**
     * 自定义 error view
     * @param layoutResId
     */
    void showErrorViewCustom(@LayoutRes int layoutResId, View.OnClickListener onErrorClickListener);

    /**
     * 错误页面
     * @param errorView
     */
    void showErrorViewCustom(View errorView, View.OnClickListener onErrorClickListener);
    /**
     * 显示 error view
     * @param strResId 错误内容
     */
    void showErrorView(@StringRes int strResId);

    /**
     * 显示 error view
     * @param tips 错误内容
     */
    void showErrorView(String tips);

    /**
     *
     * @param onErrorClickListener
     */
    void showErrorView(View.OnClickListener onErrorClickListener);

    /**
     *
     * @param strResId
     * @param onErrorClickListener
     */
    void showErrorView(@StringRes int strResId, View.OnClickListener onErrorClickListener);

    /**
     * show
     * @param tips
     * @param onErrorClickListener
     */
    void showErrorView(String tips, View.OnClickListener onErrorClickListener);

    // ------------------------------------- 空页面 ---------- begin ----------------------------------//

    /**
     * 空页面涉及
     */
    void showEmptyView();

    /**
     * Empty-page counterpart of showErrorViewCustom. Despite its name, the listener handles clicks
     * on the empty view. In VaryViewHelper the layout id is used only while no empty view is
     * cached yet. The listener is attached only when it is non-null and intercept is on. Otherwise
     * any listener set earlier stays in place.
     */
    void showEmptyViewCustom(@LayoutRes int layoutResId, View.OnClickListener onErrorClickListener);

    /**
     * 空页面切换
     * @param emptyView
     * @param onErrorClickListener
     */
    void showEmptyViewCustom(View emptyView, View.OnClickListener onErrorClickListener);
    /**
     * 空页面展示
     * @param errorTips
     */
    void showEmptyView(String errorTips);

    /**
     * 空页面展示
     * @param strResId
     * @param onErrorClickListener
     */
    void showEmptyView(@StringRes int strResId, View.OnClickListener onErrorClickListener);
    /**
     * 空显示 点击
     * @param onErrorClickListener
     */
    void showEmptyView(String errorTips, View.OnClickListener onErrorClickListener);
    /**
     * 空页面展示
     * @param strResId
     */
    void showEmptyView(@StringRes int strResId);

    // ------------------------------------- 空页面 ---------- end ----------------------------------//


    // ----------------------------- extra ----------- begin --------------------//

    /**
     * 展示数据页面
     */
    void showDataView();

    /**
     * 点击事件拦截
     * @param isIntercept 是否拦截
     */
    void setInterceptIntercept(boolean isIntercept);
    // ---------------------------- extra -------------- end --------------------//

}
