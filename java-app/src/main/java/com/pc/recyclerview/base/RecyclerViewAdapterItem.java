/*
 * Wraps a row view as a holder that a subclass fills from one model through setData, with getView
 * finding child views by id.
 */
package com.pc.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapterItem<T extends BaseAdapterModel> extends RecyclerView.ViewHolder {

    public RecyclerViewAdapterItem(View itemView) {
        super(itemView);
    }

    public RecyclerViewAdapterItem(Context context, int resId) {
        // Inflating with a null parent ignores the layout_ attributes on the layout's root view.
        super(LayoutInflater.from(context).inflate(resId, null));
    }

    public abstract void setData(T var, int position);

    public <K extends View> K getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
