/*
 * Feeds a list of ListViewInfo to an AdapterView, with each row drawn by a ListViewItem. getView
 * either reuses the row view it is given or creates a new ListViewItem, then pushes that
 * position's data into it. updateData replaces the whole list and asks the view to redraw.
 */
package com.pc.parentcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pc.parentcalendar.model.entity.ListViewInfo;
import com.pc.parentcalendar.view.ListViewItem;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    private ArrayList<ListViewInfo> mDataSource;
    private LayoutInflater inflater;
    private Context mContext;

    public ListViewAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        ListViewItem viewItem;
        // A non-null convertView is cast straight to ListViewItem, so this adapter assumes every
        // recycled view came from this same adapter.
        if (convertView == null) {
            viewItem = new ListViewItem(mContext);
            convertView = viewItem;
        }else{
            viewItem = (ListViewItem) convertView;
        }
        ListViewInfo info = getItem(position);
        // When getItem returns null, the reused row is returned without being refilled and still
        // shows its old data.
        if (info != null) {
            viewItem.setData(info);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public ListViewInfo getItem(int position) {
        if (mDataSource != null && mDataSource.size() > 0 && position < mDataSource.size()) {
            return mDataSource.get(position);
        }
        return null;
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    /**
     * The list is kept by reference, so later changes made to it by the caller appear after the
     * next notify or redraw.
     */
    public void updateData(final ArrayList<ListViewInfo> lists) {
        mDataSource = lists;
        notifyDataSetChanged();
    }
}
