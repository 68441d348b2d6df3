/*
 * Leanback ItemBridgeAdapter that puts a click listener on each bound item view. On a click it
 * reports the view, the presenter holder and the item to whatever listener the subclass returns at
 * that moment.
 */
package com.github.dalveto.widgets.focus;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

/** An ItemBridgeAdapter whose items report clicks to the listener its subclass gives. */
public abstract class MyItemBridgeAdapter extends ItemBridgeAdapter {
    public interface OnItemViewClickedListener {
        void onItemClicked(View view, Presenter.ViewHolder viewHolder, Object item);
    }

    public MyItemBridgeAdapter(ObjectAdapter adapter) {
        super(adapter);
    }

    public abstract OnItemViewClickedListener getOnItemViewClickedListener();

    @Override
    protected void onBind(final ViewHolder holder) {
        super.onBind(holder);
        holder.itemView.setOnClickListener(v -> {
            // The listener is fetched at click time, so one replaced after binding still takes
            // effect. A null listener ignores the click.
            OnItemViewClickedListener listener = getOnItemViewClickedListener();
            if (listener != null) listener.onItemClicked(v, holder.getViewHolder(), holder.getItem());
        });
    }
}
