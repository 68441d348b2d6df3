/*
 * RecyclerView adapter base that adds one footer row after the subclass's rows. getItemCount
 * counts the footer, and getItemViewType marks position getCount() as the footer.
 * onCreateViewHolder and onBindViewHolder handle that row themselves and pass every other position
 * to getViewHolder and loadData.
 */
package com.alvilor.view.listview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows from getCount() plus one footer row that shows the load-more text. LoadMoreRecyclerView
 * calls loadMore when the end of the list comes into view.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<CommonRcViewHolder> {
    /**
     * -1 keeps the footer apart from the 0 that RecyclerView.Adapter.getItemViewType returns for
     * the other rows.
     */
    private static final int TYPE_FOOTER = -1;
    private String loadMoreText = "";

    public abstract int getFooterViewResId();

    public abstract int getFooterTextViewResId();

    public abstract int getCount();

    public abstract CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract void loadData(CommonRcViewHolder holder, int position);

    public abstract void loadMore();

    public void setLoadMoreText(String text) {
        loadMoreText = text;
        // The footer sits at index getCount(), so only that row is rebound. For example, with 5
        // rows it is item 5 of 6.
        notifyItemChanged(getCount());
    }

    @Override
    public int getItemCount() {
        return getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public CommonRcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new CommonRcViewHolder(LayoutInflater.from(parent.getContext()).inflate(getFooterViewResId(), parent, false));
        }
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonRcViewHolder holder, int position) {
        if (position == getCount()) {
            // The footer layout may itself be the TextView, or it may hold one under
            // getFooterTextViewResId(). If neither is found, no text is set.
            TextView text = holder.itemView instanceof TextView ? (TextView) holder.itemView : holder.getView(getFooterTextViewResId());
            if (text != null) {
                text.setText(loadMoreText);
            }
        } else {
            loadData(holder, position);
        }
    }
}
