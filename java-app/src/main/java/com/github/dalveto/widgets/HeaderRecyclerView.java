/*
 * A vertical grid view whose adapter is always a HeaderViewAdapter, installed in every
 * constructor, which holds header and footer views around the caller's adapter. setAdapter and
 * getAdapter act on the inner adapter while the wrapper stays attached. Grid layout managers are
 * swapped for a HeaderViewGridLayoutManager built on that wrapper.
 */
package com.github.dalveto.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dalveto.adapter.HeaderViewAdapter;
import com.github.dalveto.adapter.HeaderViewGridLayoutManager;

public class HeaderRecyclerView extends VerticalGridView {

    private HeaderViewAdapter mAdapter;

    public HeaderRecyclerView(Context context) {
        super(context);
        wrapHeaderAdapter();
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        wrapHeaderAdapter();
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wrapHeaderAdapter();
    }

    private void wrapHeaderAdapter() {
        // Takes whatever adapter the superclass holds during construction, possibly none, to
        // become the inner adapter.
        RecyclerView.Adapter realAdapter = super.getAdapter();
        mAdapter = new HeaderViewAdapter(realAdapter);
        // Calls super because the overridden setAdapter would put the wrapper inside itself
        // instead of attaching it.
        super.setAdapter(mAdapter);
    }

    public void addHeaderView(View v) {
        mAdapter.addHeaderView(v);
    }

    public void addFooterView(View v) {
        mAdapter.addFooterView(v);
    }

    public boolean removeHeaderView(View v) {
        return mAdapter.removeHeaderView(v);
    }

    public boolean removeFooterView(View v) {
        return mAdapter.removeFooterView(v);
    }

    public int getHeadersCount() {
        return mAdapter.getHeadersCount();
    }

    public int getFootersCount() {
        return mAdapter.getFootersCount();
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the caller's inner adapter, not the attached wrapper.
        return mAdapter.getAdapter();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Only the inner adapter changes; the wrapper stays attached, so headers and footers
        // survive adapter swaps.
        mAdapter.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // A manager that is already a HeaderViewGridLayoutManager passes through, which stops
        // initLayoutManager's manager from being rebuilt. Other grid managers keep only their span
        // count; their other settings are not copied.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            int spanCount = ((GridLayoutManager) layout).getSpanCount();
            super.setLayoutManager(new HeaderViewGridLayoutManager(getContext(), spanCount, mAdapter));
        } else {
            super.setLayoutManager(layout);
        }
    }

    public void initLayoutManager(RecyclerView.LayoutManager layout) {
        // Throws ClassCastException if the layout is not a GridLayoutManager.
        int spanCount = ((GridLayoutManager) layout).getSpanCount();
        HeaderViewGridLayoutManager layoutManager = new HeaderViewGridLayoutManager(getContext(), spanCount, mAdapter);
        setLayoutManager(layoutManager);
    }

    /**
     * The incoming height spec is ignored and the width spec passes through unchanged, so the
     * parent's height limit never caps this view.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measure the height with a very large AT_MOST bound so all rows are laid out
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
