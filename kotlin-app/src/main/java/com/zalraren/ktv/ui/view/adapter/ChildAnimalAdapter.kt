/*
 * Loads each entry's moduleimg through GlideUtils into a BorderImageView. A click on the image
 * sends the item's position to onViewItemClick on the optional listener. Holders come from one
 * layout for every view type.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

/**
 * 静态资源图片
 */
class ChildAnimalAdapter(context: Context, `object`: Any) :
    BaseRecyclerViewAdapter<HomeStaticAreaEntity, ChildAnimalAdapter.ViewHolder>(context, `object`) {

    var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int)
        fun onViewItemClick(position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    override fun bind(holder: ViewHolder?, baseData: HomeStaticAreaEntity?, position: Int) {
        // A null holder or entry leaves the recycled view as it is, including its earlier image
        // and click listener.
        if (holder == null || baseData == null) {
            return
        }

        GlideUtils.displayImage(holder.mIvImage, baseData.moduleimg)

        // The click listener keeps the position from this bind, so it must be set again on every
        // bind.
        holder.mIvImage.setOnViewClickListener(object : BorderImageView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onViewItemClick(position)
                }
            }
        })
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvImage: BorderImageView = itemView.findViewById(R.id.iv_image)
    }

    /**
     * The item id equals the position, so position 3 gives id 3L, and an item's id changes when it
     * moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_child_animal
    }

}
