/*
 * Backs the base adapter with a list of models, mapping each data position to a model whose
 * getType gives the view type and whose holder, from initAdapterItem, receives it through setData.
 * The insert, addAll and removeItem methods change the list under one lock and then notify the
 * header-shifted positions. removeItem can also report to an OnDataSourceListener afterwards.
 * Binding starts an optional load animation on rows further down than any animated before.
 */
package com.pc.recyclerview.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T extends BaseAdapterModel> extends BaseRecyclerViewAdapter {

    private List<T> mDataSource;
    protected Context mContext;
    /**
     * Monitor held by insert, addAll and removeItem while they change the list and notify.
     */
    private byte[] mLockTag = new byte[0];
    private Animation mAnimation;//动画
    private OnDataSourceListener mOnDataSourceListener;
    //显示动画的最后的position极限
    private int mShowAnimationLastPosition = 5;

    //空数据监听接口对外提供可以实现数据源内容监听
    public interface OnDataSourceListener {
        public void checkIsEmpty();
    }

    public CommonRecyclerViewAdapter(Context context) {
        mContext = context;
        mDataSource = new ArrayList<>();
    }

    public CommonRecyclerViewAdapter(Context context, List<T> items) {
        mContext = context;
        // The caller's list is kept by reference, so changes made to it outside this adapter are
        // seen without any notification.
        mDataSource = items;
    }

    public void updateData(List<T> items) {
        this.mDataSource = items;
        notifyDataSetChanged();
    }

    public abstract RecyclerViewAdapterItem initAdapterItem(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(int viewType) {
        return initAdapterItem(viewType);
    }

    @Override
    public void onBindFooterHolder(RecyclerView.ViewHolder holder, int position) {
        // Receives the adapter position, unlike onBindItemHolder which receives the data position,
        // yet both feed the same animation limit.
        setAnimation(holder.itemView, position);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewAdapterItem adapterItem = (RecyclerViewAdapterItem) holder;
        adapterItem.setData(mDataSource.get(position), position);
        setAnimation(adapterItem.itemView, position);
    }

    @Override
    public int getAdapterItemCount() {
        if (null != mDataSource && mDataSource.size() > 0) {
            return mDataSource.size();
        }
        return 0;
    }

    @Override
    public int getAdapterItemType(int position) {
        return mDataSource.get(position).getType();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (null != mAnimation && null != holder.itemView) {
            holder.itemView.clearAnimation();
        }
    }

    public void insert(T model) {
        synchronized (mLockTag) {
            mDataSource.add(model);
            insert(mDataSource.size() - 1);
        }
    }

    public void insert(T model, int index) {
        synchronized (mLockTag) {
            mDataSource.add(index, model);
            insert(index);
        }
    }


    public void addAll(Collection<? extends T> items) {
        synchronized (mLockTag) {
            int start = mDataSource.size();
            // New items go after the existing ones, so the notified range starts at the old size,
            // shifted past the header by the base insert.
            mDataSource.addAll(start, items);
            insert(start, items.size());
        }
    }

    /**
     * 移除指定item
     */
    public void removeItem(BaseAdapterModel obj) {
        synchronized (mLockTag) {
            if (null == obj || mDataSource.size() <= 0) {
                return;
            }
            // indexOf matches by equals and finds only the first match. The header shift is
            // applied only to the notified position, after the model is removed from the list.
            int index = mDataSource.indexOf(obj);
            if (index >= 0) {
                mDataSource.remove(index);
                if (mHeaderView != null) {
                    index++;
                }
                notifyItemRemoved(index);
                if (null != mOnDataSourceListener) {
                    // The listener is called whenever mIsHasHeadViewShowEmpty is true, and
                    // otherwise only when there is no header view.
                    if (mIsHasHeadViewShowEmpty) {
                        mOnDataSourceListener.checkIsEmpty();
                    } else {
                        if (null == mHeaderView) {
                            mOnDataSourceListener.checkIsEmpty();
                        }
                    }
                }
            }
        }
    }


    public void clear() {
        // clear notifies only the range removal, never the empty-data listener. When the emptied
        // list also hides the header and footer, every row goes; otherwise the rows after the header.
        int itemCount = getItemCount();
        mDataSource.clear();
        int removed = itemCount - getItemCount();
        notifyItemRangeRemoved(removed == itemCount || mHeaderView == null ? 0 : 1, removed);
    }

    /**
     * 设置动画
     */
    public void setAnimation(View view, int position) {
        if (null != mAnimation && position > mShowAnimationLastPosition) {
            if (null != view) {
                view.startAnimation(mAnimation);
            }
            mShowAnimationLastPosition = position;
        }
    }

    public void setItemLoadAnimation(Animation animation) {
        this.mAnimation = animation;
    }

    public void setItemLoadAnimation(int resIdAnimation) {
        this.mAnimation = AnimationUtils.loadAnimation(mContext, resIdAnimation);
    }

    public void setOnDataSourceListener(OnDataSourceListener mOnDataSourceListener) {
        this.mOnDataSourceListener = mOnDataSourceListener;
    }

    public void setShowAnimationLastPosition(int showAnimationLastPosition) {
        this.mShowAnimationLastPosition = showAnimationLastPosition;
    }
}
