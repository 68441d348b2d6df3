/*
 * Item view holder that caches child views by id so repeated lookups skip findViewById. getView
 * and getViewWithLayoutParams share one SparseArray cache, and setText builds on getView and
 * returns the holder for chaining.
 */
package com.alvilor.view.listview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRcViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View view;

    public CommonRcViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.view = itemView;
    }

    public <T extends View> T getView(int id) {
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // An id that is not found stores null, so the lookup repeats on the next call.
            views.put(id, child);
        }

        return (T) child;
    }

    public <T extends View> T getViewWithLayoutParams(int id, ViewGroup.LayoutParams params) {
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // Params are applied only on the first lookup of an id; later calls for a cached id
            // ignore them.
            child.setLayoutParams(params);
            views.put(id, child);
        }

        return (T) child;
    }

    public CommonRcViewHolder setText(int id, String text) {
        TextView textView = this.getView(id);
        textView.setText(text);
        return this;
    }
}
