/*
 * Swaps loading, error or empty views into the slot the data view held in its parent. mCurrentView
 * records what occupies that slot now, so each swap removes it and adds the new view at the same
 * child index with the data view's layout params. restoreLayout swaps the data view back.
 */
package com.pc.chui.support.varyHelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在数据区域的位置上切换 loading/error/empty view
 */
public class OverlapViewHelper implements ICaseViewHelper {
    private final View mDataView;
    private View mCurrentView;

    public OverlapViewHelper(View dataView) {
        mDataView = dataView;
        mCurrentView = dataView;
    }

    @Override
    public Context getContext() {
        return mDataView.getContext();
    }

    @Override
    public View getDataView() {
        return mDataView;
    }

    @Override
    public void restoreLayout() {
        showCaseLayout(mDataView);
    }

    @Override
    public void showCaseLayout(View view) {
        ViewGroup parent = (ViewGroup) mCurrentView.getParent();
        // Nothing happens if the view is already shown or the current view has no parent.
        if (view == mCurrentView || parent == null) {
            return;
        }
        int index = parent.indexOfChild(mCurrentView);
        parent.removeViewAt(index);
        // addView would throw if the view still had a parent, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, mDataView.getLayoutParams());
        mCurrentView = view;
    }

    @Override
    public View inflate(int layoutResId) {
        // Inflating with no root drops the layout's own root params; showCaseLayout supplies the
        // data view's params instead.
        return LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
    }

    @Override
    public View getCurrentView() {
        return mCurrentView;
    }

    @Override
    public void showCaseLayout(int layoutResId) {
        showCaseLayout(inflate(layoutResId));
    }
}
