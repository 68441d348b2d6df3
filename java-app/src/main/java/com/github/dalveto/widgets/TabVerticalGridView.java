/*
 * Leanback vertical grid that shows the views given to addHeaderView before the adapter's rows.
 * setAdapter wraps the adapter in HeaderAdapter, which shifts positions and the wrapped adapter's
 * change notices by the header count. The grid and the wrapper share the same headers list. Each
 * key press records whether it was up or down. When scrolling stops and header mode is on, the tab
 * view and group are shown only near the top.
 */
package com.github.dalveto.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical grid under the home tab strip: header views come before the adapter's rows, the last
 * up/down key press is remembered, and the tab strip and title group hide while the rows scroll.
 */
public class TabVerticalGridView extends VerticalGridView {
    /**
     * HeaderAdapter reads this list live, so a header's index is also its grid position.
     */
    private final List<View> headers = new ArrayList<>();
    private View tabView;
    private Group group;
    private boolean showHeader;
    private boolean pressUp, pressDown;

    public TabVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * A null view is skipped. GONE also frees the view's layout space.
     */
    public void setTabViewVisibility(boolean show) {
        if (tabView != null) tabView.setVisibility(show ? VISIBLE : GONE);
        if (group != null) group.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowHeaderStatus(boolean show) {
        showHeader = show;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // getAdapter returns the wrapper, so the refresh shifts every row down by one. Before
        // setAdapter nothing is notified.
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public boolean isPressUp() {
        return pressUp;
    }

    public boolean isPressDown() {
        return pressDown;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each press sets both flags, so left, right or OK clears them. Key releases leave
            // them as they are.
            pressUp = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            pressDown = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // With 2 headers the rows start at 2, so the strip shows for selected positions 0 to 2
        // (the headers and the first row) and hides below that.
        if (state == SCROLL_STATE_IDLE && showHeader) setTabViewVisibility(getSelectedPosition() <= headers.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Null is passed through unwrapped. Each non-null adapter gets a fresh wrapper that
        // registers its own observer on it.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /** Shows the header views, then the wrapped adapter's items. */
    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Header types count up from Integer.MIN_VALUE, one per header. For example, three headers
         * use MIN_VALUE to MIN_VALUE+2, so the wrapped adapter's types must stay outside that
         * range.
         */
        private static final int HEADER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

        HeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    // With 2 headers, an insert at wrapped position 0 is reported at grid position
                    // 2.
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER + position : inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER && viewType < HEADER + headers.size()) {
                View v = headers.get(viewType - HEADER);
                // The holder wraps the caller's own view instead of inflating one, so the view is
                // first detached from any earlier parent.
                if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                return new RecyclerView.ViewHolder(v) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header holders are not bound; they show whatever their view already holds.
            if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Header holders do not belong to the wrapped adapter, so their lifecycle callbacks
            // stop here.
            if (holder.getItemViewType() < HEADER + headers.size() && holder.getItemViewType() >= HEADER) return;
            inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() < HEADER + headers.size() && holder.getItemViewType() >= HEADER) return;
            inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() < HEADER + headers.size() && holder.getItemViewType() >= HEADER) return;
            inner.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }
    }
}
