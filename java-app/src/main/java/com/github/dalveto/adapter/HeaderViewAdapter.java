/*
 * Shows headers, then the wrapped adapter's items, then footers as one list. Positions and change
 * notices from the inner adapter are shifted by the header count. Each header and footer gets its
 * own view type from a negative base, so onCreateViewHolder can map a type back to its stored
 * view. Adding or removing a header or footer causes a full refresh.
 */
package com.github.dalveto.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Wraps an adapter with header views before its items and footer views after them. */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Headers take types HEADER+index and footers FOOTER+index, two separate ranges far below
     * zero.
     */
    private static final int HEADER = Integer.MIN_VALUE, FOOTER = Integer.MIN_VALUE / 2;
    private final List<View> mHeaders = new ArrayList<>(), mFooters = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * Passes inner adapter changes on, shifted past the headers; with two headers, an inner insert
     * at 0 becomes an insert at 2.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition + mHeaders.size(), toPosition + mHeaders.size());
        }
    };

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaches the observer from the old adapter so its changes stop reaching this wrapper
        // before the new one is attached.
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    public void addHeaderView(View v) {
        mHeaders.add(v);
        notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        mFooters.add(v);
        notifyDataSetChanged();
    }

    public boolean removeHeaderView(View v) {
        boolean removed = mHeaders.remove(v);
        notifyDataSetChanged();
        return removed;
    }

    public boolean removeFooterView(View v) {
        boolean removed = mFooters.remove(v);
        notifyDataSetChanged();
        return removed;
    }

    public int getHeadersCount() {
        return mHeaders.size();
    }

    public int getFootersCount() {
        return mFooters.size();
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    public boolean isFooter(int position) {
        // Footers start after the headers plus the inner items; with 2 headers and 3 items,
        // positions 5 and up are footers.
        return position >= mHeaders.size() + itemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + itemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return HEADER + position;
        // Subtracting the headers and items gives the footer index, e.g. position 6 with 2 headers
        // and 3 items gives FOOTER+1.
        if (isFooter(position)) return FOOTER + position - mHeaders.size() - itemCount();
        // Inner items keep the inner adapter's own view types, looked up at their inner position.
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type below HEADER plus the header count is a header, and subtracting HEADER recovers
        // its index in mHeaders; the view is wrapped in an anonymous holder.
        if (viewType < HEADER + mHeaders.size()) return new RecyclerView.ViewHolder(mHeaders.get(viewType - HEADER)) {};
        if (viewType >= FOOTER && viewType < FOOTER + mFooters.size()) return new RecyclerView.ViewHolder(mFooters.get(viewType - FOOTER)) {};
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given, so only inner items are bound, at their
        // inner position.
        if (!isHeader(position) && !isFooter(position)) mAdapter.onBindViewHolder(holder, position - mHeaders.size());
    }
}
