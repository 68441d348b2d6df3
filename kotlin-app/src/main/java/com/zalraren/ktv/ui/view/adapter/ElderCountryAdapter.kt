/*
 * Shows HomeStaticAreaEntity items as image tiles, each loading the entity's moduleimg into a
 * BorderImageView from the single item_elder_country layout. Taps call onViewItemClick with the
 * tile's bound position on the listener registered through setOnFocusChangeListener; with no
 * listener set, taps do nothing.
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
 *
 * Describe: 老顾乡亲
 */
class ElderCountryAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<HomeStaticAreaEntity?, ElderCountryAdapter.ViewHolder>(context, type) {
    private var onFocusChangeListener: OnFocusChangeListener? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater!!.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Ids equal adapter positions, so an item's id changes whenever items are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_elder_country
    }

    /**
     * A null holder or item returns early and leaves the tile showing whatever it was last bound
     * with.
     */
    override fun bind(viewHolder: ViewHolder?, itemData: HomeStaticAreaEntity?, position: Int) {
        if (viewHolder == null || itemData == null) {
            return
        }
        GlideUtils.displayImage(viewHolder.mIvImage, itemData.moduleimg)
        // Uses the standard View click listener, so the captured position is the one from this
        // bind.
        viewHolder?.mIvImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (onFocusChangeListener != null) onFocusChangeListener?.onViewItemClick(position)
            }
        })
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onViewItemClick(position: Int)
        fun onFocus(focus: Boolean, position: Int)
    }

    /**
     * The image view is looked up once when the holder is created, so the layout must contain
     * iv_image.
     */
    class ViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val mIvImage: BorderImageView

        init {
            mIvImage = itemView.findViewById(R.id.iv_image)
        }
    }
}
