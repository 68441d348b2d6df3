/*
 * Shows a row of image tiles built from HomeStaticAreaEntity items, where the final entry becomes
 * a look-more cell once the list is long enough. getItemViewType asks isLodeMore about each
 * position. onCreateViewHolder and getLayoutId use that type to inflate either an image tile or
 * the look-more layout, and bind fills whichever holder it receives. Clicks on either kind of cell
 * reach the single OnFocusChangeListener through onViewItemClick, carrying only the position.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

/**
 * 原唱推荐
 */
class OriginalSongAdapter(context: Context, type: Any)
    : BaseRecyclerViewAdapter<HomeStaticAreaEntity, BaseViewHolder>(context, type) {
    /**
     * MAIN_PAGE tags ordinary image tiles and TYPE_LODE_MORE tags the trailing look-more cell;
     * this adapter only compares them with each other.
     */
    companion object {
        const val MAIN_PAGE = 88
        const val TYPE_LODE_MORE = 99
    }
    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_LODE_MORE) R.layout.item_lode_more else R.layout.item_original_lately_sing
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        if (viewType == TYPE_LODE_MORE) {
            return ViewLodeMoreHolder(view)
        }
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLodeMore(position)) TYPE_LODE_MORE else MAIN_PAGE
    }

    /**
     * A null entity returns early even for the look-more cell, which otherwise ignores its entity
     * and passes on only the position.
     */
    override fun bind(viewHolder: BaseViewHolder?, entity: HomeStaticAreaEntity?, position: Int) {
        if (viewHolder == null || entity == null) return
        if (viewHolder is ViewHolder) {
            GlideUtils.displayImage(viewHolder.mIvImage, entity.moduleimg)
            viewHolder.mIvImage.setOnViewClickListener(object : BorderImageView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (onFocusChangeListener != null)
                        onFocusChangeListener?.onViewItemClick(position)
                }
            })
        } else if (viewHolder is ViewLodeMoreHolder) {
            viewHolder.mRlLookMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onFocusChangeListener != null)
                        onFocusChangeListener?.onViewItemClick(position)
                }
            })
        }
    }

    /**
     * onFocus is part of the interface, but this adapter only ever calls onViewItemClick.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)

        fun onViewItemClick(position: Int)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvImage: BorderImageView

        init {
            mIvImage = itemView.findViewById(R.id.iv_image)
        }
    }

    class ViewLodeMoreHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLookMore: BorderScanRcRelativeLayout

        init {
            mRlLookMore = itemView.findViewById(R.id.rl_look_more)
        }
    }

    /**
     * True only for the last index when haveLodeMore holds. With 5 entries, position 4 becomes the
     * look-more cell. With 4 entries no cell does, and the last entry shows as a normal image.
     */
    private fun isLodeMore(position: Int): Boolean {
        return mDataList.size - 1 == position && haveLodeMore()
    }

    fun haveLodeMore(): Boolean {
        return mDataList.size > 4
    }

    /**
     * Ids equal positions, so an id follows the slot in the list, not the entity in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
