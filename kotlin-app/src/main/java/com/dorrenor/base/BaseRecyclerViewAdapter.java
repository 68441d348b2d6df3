/*
 * Adapter base that keeps its own copy of the items. refreshAdapter copies the given list into a
 * new one and redraws every row. onBindViewHolder looks up the item, wires click and long-click to
 * the listener when one is set, and then hands the holder and item to the subclass's bind.
 */
package com.dorrenor.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the item list; subclasses give the layout and bind one item. A click on an item view goes
 * to the listener with the adapter's type.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * refreshAdapter replaces this list instead of changing it, so a list obtained earlier from
     * getDataList stops tracking the adapter after a refresh.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected Object mType;
    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, Object type) {
        mContext = context;
        mType = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bind(VH holder, T itemData, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItemDataByPosition(position);
        if (mOnItemClickListener != null) {
            // The position and item are captured when the row is bound. After inserts or moves
            // without a rebind, the listener receives those captured values.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position, item, mType));
            holder.itemView.setOnLongClickListener(v -> {
                mOnItemClickListener.onItemLongClick(holder, position, item, mType);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        bind(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** Shows the given items in place of the current ones. */
    public BaseRecyclerViewAdapter<T, VH> refreshAdapter(List<? extends T> list) {
        List<T> data = new ArrayList<>();
        // A null list leaves the adapter empty.
        if (list != null) data.addAll(list);
        mDataList = data;
        notifyDataSetChanged();
        return this;
    }

    public void refreshAdapter(int position) {
        // Redraws one row without touching mDataList.
        notifyItemChanged(position);
    }

    public void clearAdapter() {
        // Clears the current list in place, which is also the list getDataList returned.
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public T getItemDataByPosition(int position) {
        // Out-of-range positions give null instead of throwing, so bind can receive a null item.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    /** Opens the given activity. */
    public void goActivity(Context context, Class<?> cla) {
        context.startActivity(new Intent(context, cla));
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }
}
