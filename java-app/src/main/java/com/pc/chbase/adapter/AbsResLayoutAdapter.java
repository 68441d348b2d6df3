/*
 * Backs an AdapterView with a list, inflating one layout resource per new row and reusing recycled
 * rows. getView calls newHolder only for a freshly inflated row and keeps the holder as the row's
 * tag. Each later bindView then gets that same holder back, along with the item and its position.
 */
package com.pc.chbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以布局资源为行的 adapter: 子类给出布局、创建 holder、绑定数据
 */
public abstract class AbsResLayoutAdapter<T, VH> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataSource = new ArrayList<>();

    public AbsResLayoutAdapter(Context context) {
        mContext = context;
    }

    public abstract int provideLayoutResId();

    public abstract VH newHolder(int position, View convertView);

    public abstract void bindView(VH holder, T data, int index, View view);

    public void setData(List<T> data) {
        // A null list is replaced by an empty one so getCount never fails; other lists are stored
        // as given, not copied.
        mDataSource = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(provideLayoutResId(), parent, false);
            convertView.setTag(newHolder(position, convertView));
        }
        // The cast to VH is unchecked; it holds because every row this adapter inflated got its
        // tag from newHolder.
        bindView((VH) convertView.getTag(), getItem(position), position, convertView);
        return convertView;
    }
}
