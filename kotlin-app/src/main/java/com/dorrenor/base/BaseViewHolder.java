/*
 * A plain RecyclerView holder, plus the click callbacks that BaseRecyclerViewAdapter invokes with
 * the position, the item and the adapter's type object.
 */
package com.dorrenor.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T itemData, Object type);

        void onItemLongClick(BaseViewHolder viewHolder, int position, T itemData, Object type);
    }
}
