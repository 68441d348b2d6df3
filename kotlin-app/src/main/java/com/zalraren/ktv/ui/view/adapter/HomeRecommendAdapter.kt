/*
 * Lays out a recommend list whose first and last positions use their own top and bottom layouts,
 * with data rows between them. getItemViewType picks a type from the position and the size of
 * mDataList. onCreateViewHolder then inflates the matching layout. bind attaches focus listeners
 * that send the focus state and bound position to onFocusChangeListener. bind never reads the
 * String item data.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.BorderScanRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

/**
 * 首页推荐
 */
class HomeRecommendAdapter(context : Context, type: Any) : BaseRecyclerViewAdapter<String, BaseViewHolder>(context, type) {
    var onFocusChangeListener: OnFocusChangeListener? = null

    companion object {
        const val TYPE_TOP_VIEW = 1
        const val TYPE_BOTTOM_VIEW = 2
        const val TYPE_DATA_VIEW = 3
    }

    /**
     * The when branches are checked in order. With 5 items, position 0 gives TOP, position 4 gives
     * BOTTOM and positions 1 to 3 give DATA. With a single item, position 0 matches the first
     * branch, so that item is TOP and no bottom row exists.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = TYPE_DATA_VIEW
        val size: Int = mDataList.size
        when (position) {
            0 -> viewType = TYPE_TOP_VIEW
            size - 1 -> viewType = TYPE_BOTTOM_VIEW
        }
        return viewType
    }

    /**
     * onCreateViewHolder below inflates its layouts directly and does not call this method.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_recommend
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder
        when (viewType) {
            TYPE_TOP_VIEW -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_home_recommend_top, viewGroup, false)
                // The top row reuses ViewHolder, so the top layout must contain rl_layout.
                // Otherwise findViewById returns null and the non-null property throws during
                // construction.
                viewHolder = ViewHolder(view)
            }
            TYPE_BOTTOM_VIEW -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_home_recommend_bottom, viewGroup, false)
                viewHolder = BottomViewHolder(view)
            }
            else -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_home_recommend, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * itemData may be null here; only the holder's class decides which listener is wired.
     */
    override fun bind(viewHolder: BaseViewHolder?, itemData: String?, position: Int) {
        if (viewHolder == null) {
            return
        }
        if (viewHolder is ViewHolder) {
            viewHolder.mRlLayoutScan.setOnFocusChangeListener(object :
                BorderScanRelativeLayout.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(focus, position)
                    }
                }
            })
        } else if (viewHolder is BottomViewHolder) {
            viewHolder.mBorderScanView.setOnFocusChangeListener(object :
                BorderScanRcRelativeLayout.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    // The "more" text is bold only while the bottom row has focus.
                    viewHolder.mMoreSort.paint.isFakeBoldText = focus
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(focus, position)
                    }
                }
            })
            // The click listener has an empty body.
            viewHolder.mBorderScanView.setOnClickListener{
            }
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayoutScan: BorderScanRelativeLayout = itemView.findViewById(R.id.rl_layout)
    }

    class BottomViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mBorderScanView: BorderScanRcRelativeLayout = itemView.findViewById(R.id.view_shadow)
        val mMoreSort: TextView = itemView.findViewById(R.id.tv_more_sort)
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int)
    }
}
