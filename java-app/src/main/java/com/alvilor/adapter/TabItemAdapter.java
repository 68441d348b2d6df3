/*
 * A load-more adapter that reports zero rows and returns 0 for both footer resource ids. It builds
 * a null view holder, and its bind and load-more methods do nothing.
 */
package com.alvilor.adapter;

import android.view.ViewGroup;

import com.alvilor.view.listview.CommonRcViewHolder;
import com.alvilor.view.listview.LoadMoreAdapter;

public class TabItemAdapter extends LoadMoreAdapter {

    @Override
    public int getFooterViewResId() {
        return 0;
    }

    @Override
    public int getFooterTextViewResId() {
        return 0;
    }

    @Override
    public int getCount() {

        return 0;
    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {


    }

    @Override
    public void loadMore() {

    }

}
