/*
 * Places an optional header row first and an optional footer row last around the rows a subclass
 * provides, translating between RecyclerView positions and data positions. getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read mHeaderView and mFooterView to
 * decide whether a position is the header, the footer or data. When a header exists, data
 * positions are shifted down by one. Subclasses supply the count, types, holders and binding for
 * data rows, while the header and footer views are wrapped in SimpleViewHolder and the header is
 * never bound.
 */
package com.pc.recyclerview.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 基本实体类的recycleView适配器
 * <p>
 * 抽象类
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected View mHeaderView;
    protected View mFooterView;
    protected AdapterView.OnItemClickListener mOnItemClickListener;
    protected AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    protected boolean mIsHasHeadViewShowEmpty = true;


    /**
     * 添加footer
     *
     * @param footerView
     */
    public void addFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * 添加头部
     *
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public abstract int getAdapterItemCount();

    public abstract int getAdapterItemType(int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(int viewType);

    public abstract void onBindFooterHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Worked example: header, footer and 3 data items give 5. With 0 data items the result is
        // 0 while mIsHasHeadViewShowEmpty is true, or 2 when it is false.
        int count = 0;
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        int index = getAdapterItemCount();
        //为true且没有数据时，头尾部也不显示
        if (mIsHasHeadViewShowEmpty && index == 0) {
            return 0;
        }
        return count + index;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer checks come before the data lookup. With a header, a footer and 3
        // items, position 0 is the header, 4 is the footer, and 1 to 3 ask the subclass for data
        // types 0 to 2. Data types must differ from 101 and 102, since onCreateViewHolder answers
        // those with the shared header or footer view.
        if (mHeaderView != null && position == 0) {
            return RecyclerHeadFootType.TYPE_RECYCLER_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return RecyclerHeadFootType.TYPE_RECYCLER_FOOTER;
        }
        if (mHeaderView != null) {
            return getAdapterItemType(position - 1);
        }
        return getAdapterItemType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RecyclerHeadFootType.TYPE_RECYCLER_HEADER && mHeaderView != null) {
            return new SimpleViewHolder(mHeaderView);
        }
        if (viewType == RecyclerHeadFootType.TYPE_RECYCLER_FOOTER && mFooterView != null) {
            return new SimpleViewHolder(mFooterView);
        }
        return onCreateItemHolder(viewType);
    }

    /**
     * Uses the same footer test as getItemViewType and onBindViewHolder, exposed as a public
     * check.
     */
    public boolean isFooterPostion(int position) {
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (mHeaderView != null && position == 0) {
            return;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            // In a staggered grid the footer is made to span every column so it sits alone across
            // the bottom; other layout managers' params are left untouched.
            if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                p.setFullSpan(true);
            }
            onBindFooterHolder(viewHolder, position);
            return;
        }
        if (mHeaderView != null) {
            position = position - 1;
        }
        onBindItemHolder(viewHolder, position);
        // The listeners report the row's current data index (header excluded) at click time, and
        // a row with no position yet is ignored. The parent argument passed to them is always null.
        // Listeners are attached only while binding, so one set later only reaches rows bound
        // after that.
        if (null != mOnItemClickListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getDataPosition(viewHolder);
                    if (current != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(null, viewHolder.itemView, current, current);
                    }
                }
            });
        }
        if (null != mOnItemLongClickListener) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = getDataPosition(viewHolder);
                    return current != RecyclerView.NO_POSITION && mOnItemLongClickListener.onItemLongClick(null, viewHolder.itemView, current, current);
                }
            });
        }
    }


    /**
     * Computed at click time from getAdapterPosition, so a row moved after binding still reports
     * its current data index; NO_POSITION is passed through unchanged rather than decremented.
     */
    private int getDataPosition(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (mHeaderView != null && p != RecyclerView.NO_POSITION) {
            p--;
        }
        return p;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(final View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener OnItemLongClickListener) {
        mOnItemLongClickListener = OnItemLongClickListener;
    }

    public void setIsHasHeadViewEmpty(boolean isHasEmpty) {
        mIsHasHeadViewShowEmpty = isHasEmpty;
    }

    /**
     * index is a data position, shifted by one when there is a header, so data index 2 becomes
     * adapter position 3. The caller must already have changed the data.
     */
    public void insert(int index) {
        if (mHeaderView != null) {
            index++;
        }
        notifyItemInserted(index);
    }

    public void insert(int index, int count) {
        if (mHeaderView != null) {
            index++;
        }
        notifyItemRangeInserted(index, count);
    }
}
