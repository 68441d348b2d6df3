/*
 * Activity base that adds loading, error and empty states on top of BaseActivity by delegating to
 * a VaryViewHelper wrapped around the view returned by provideDataView. The short overloads
 * resolve string resources and fill in null text or a null listener, then funnel into
 * showErrorView(String, listener), showEmptyView(String, listener) or showLoadingView(String),
 * which call the helper. Overriding one of those three therefore intercepts every non-custom call
 * for that state.
 */
package com.pc.chui.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.pc.chui.support.varyHelp.IVaryView;
import com.pc.chui.support.varyHelp.VaryViewHelper;

/**
 * sdk loading keep
 */
public abstract class BaseVaryActivity extends BaseActivity implements IVaryView {

    /**
     * view helper，可以把loading，empty or error 打开后再关闭后恢复原来的页面
     */
    protected VaryViewHelper mVaryViewHelper;


    @Override
    public void initOtherView(Bundle savedInstanceState) {
        // BaseActivity.onCreate calls this after initView, so provideDataView can return a view
        // found there; mVaryViewHelper stays null until this runs, so the show methods need
        // onCreate to have reached this step.
        super.initOtherView(savedInstanceState);
        View dataView = provideDataView();
        mVaryViewHelper = new VaryViewHelper(dataView);
    }

    @Override
    public void onDestroy() {
        // The helper is null if onCreate never reached initOtherView, hence the check.
        super.onDestroy();
        if (mVaryViewHelper != null) {
            mVaryViewHelper.onDestroy();
        }
    }

    /**
     * 返回需要切换的view
     *
     * @return 返回具体的view
     */
    public abstract View provideDataView();

    @Override
    public void setInterceptIntercept(boolean isIntercept) {
        mVaryViewHelper.setInterceptIntercept(isIntercept);
    }

    @Override
    public void showDataView() {
        mVaryViewHelper.showDataView();
    }

    @Override
    public void showEmptyView() {
        // Passes null text and a null listener, so the cached or default empty view keeps its
        // current text and click listener.
        showEmptyView(null, null);
    }

    @Override
    public void showEmptyViewCustom(@LayoutRes int layoutResId, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showEmptyViewCustom(layoutResId, onErrorClickListener);
    }

    @Override
    public void showEmptyViewCustom(View emptyView, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showEmptyViewCustom(emptyView, onErrorClickListener);
    }

    @Override
    public void showErrorView() {
        showErrorView(null, null);
    }

    @Override
    public void showErrorViewCustom(@LayoutRes int layoutResId, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showErrorViewCustom(layoutResId, onErrorClickListener);
    }

    @Override
    public void showErrorViewCustom(View errorView, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showErrorViewCustom(errorView, onErrorClickListener);
    }

    @Override
    public void showLoadingView() {
        showLoadingView((String) null);
    }

    @Override
    public void showLoadingViewCustom(@LayoutRes int layoutResId) {
        mVaryViewHelper.showLoadingViewCustom(layoutResId);
    }

    @Override
    public void showLoadingViewCustom(View loadingView) {
        mVaryViewHelper.showLoadingViewCustom(loadingView);
    }

    @Override
    public void showEmptyView(String errorTips) {
        showEmptyView(errorTips, null);
    }

    @Override
    public void showErrorView(String tips) {
        showErrorView(tips, null);
    }


    @Override
    public void showLoadingView(String tips) {
        mVaryViewHelper.showLoadingView(tips);
    }

    @Override
    public void showErrorView(@StringRes int strResId) {
        // The id is resolved to text here, so the helper only ever receives strings; an id that
        // does not exist makes getString throw Resources.NotFoundException.
        String tips = getString(strResId);
        showErrorView(tips, null);
    }

    @Override
    public void showErrorView(@StringRes int strResId, View.OnClickListener onErrorClickListener) {
        String tips = getString(strResId);
        showErrorView(tips, onErrorClickListener);
    }

    @Override
    public void showErrorView(String tips, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showErrorView(tips, onErrorClickListener);
    }

    @Override
    public void showEmptyView(@StringRes int strResId) {
        String tips = getString(strResId);
        showEmptyView(tips, null);
    }

    @Override
    public void showEmptyView(@StringRes int strResId, View.OnClickListener onErrorClickListener) {
        String errorTips = getString(strResId);
        showEmptyView(errorTips, onErrorClickListener);
    }

    @Override
    public void showEmptyView(String errorTips, View.OnClickListener onErrorClickListener) {
        mVaryViewHelper.showEmptyView(errorTips, onErrorClickListener);
    }

    @Override
    public void showErrorView(View.OnClickListener onErrorClickListener) {
        // A typed null local passes null tips into the String overload, which leaves the error
        // text unchanged.
        String tips = null;
        showErrorView(tips, onErrorClickListener);
    }
}
