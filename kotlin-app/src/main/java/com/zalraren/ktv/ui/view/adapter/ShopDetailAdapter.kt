/*
 * Shows a list of images, where each entry is the image source string handed to
 * GlideUtils.displayImage for an AppCompatImageView. The adapter uses a single item layout, so
 * every position gets the same holder type.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

class ShopDetailAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<String, ShopDetailAdapter.ViewHolder>(context, type) {

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)

        fun onViewItemClick(position: Int)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_shop_detail
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * A null entry returns early, leaving the recycled view with whatever image it held from its
     * previous binding.
     */
    override fun bind(viewHolder: ViewHolder?, entity: String?, position: Int) {
        if (viewHolder == null || entity == null) return
        GlideUtils.displayImage(viewHolder.mIvImage, entity)
    }

    /**
     * Finds iv_image once per inflated cell, so bind only has to load the image.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvImage: AppCompatImageView

        init {
            mIvImage = itemView.findViewById(R.id.iv_image)
        }
    }
}
