/*
 * Binds home-area detail entries into cards, each showing a title and an image inside a focusable
 * bordered layout. The layout's own focus callback and its click are both passed out through one
 * listener interface. onFocus receives the row position, and onItemClick receives the bound entry
 * and its position, so the single object given to setOnFocusChangeListener handles both. No
 * selection state is kept here.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.utils.StringUtils

class VerticalMoreAdapter(context: Context, type: Any) :
    BaseRecyclerViewAdapter<HomeBodyAreaListDetailEntity, VerticalMoreAdapter.ViewHolder>(context, type) {
    private var onFocusChangeListener: OnFocusChangeListener? = null
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**创建ViewHolder*/
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        val viewHolder: ViewHolder
        view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        viewHolder = ViewHolder(view)
        return viewHolder
    }

    /**获取布局ID， 根据viewtype 返回对应的itemview布局*/
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_variety_singer_more
    }

    /**绑定数据*/
    override fun bind(viewHolder: ViewHolder?, itemData: HomeBodyAreaListDetailEntity?, position: Int) {
        viewHolder?.let {
            itemData?.let { it2 ->
                viewHolder.mTvTitle.apply {
                    // hasGone is applied when the name is empty and hasVisibility otherwise; both
                    // branches are needed because holders are reused across rows with different
                    // names.
                    if (StringUtils.isEmpty(it2.name)){
                        this.hasGone()
                    }else{
                        this.hasVisibility()
                    }
                    text = it2.name
                }
                // This runs on every bind, so the reused image view is pointed at this entry's
                // detailImg.
                GlideUtils.displayImage(
                    viewHolder.mIvImage,
                    it2.detailImg
                )
                // The layout takes its own listener type, whose callback carries only a boolean;
                // the bind-time position is added here before forwarding.
                viewHolder.mRlLayout.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {
                        if (onFocusChangeListener != null && onFocusChangeListener != null) {
                            onFocusChangeListener!!.onFocus(focus, position)
                        }
                    }

                })

                // itemData is non-null inside the surrounding let, so it can be handed to
                // onItemClick as a non-null entry. Clicks go to the same listener object as focus
                // events, so nothing is delivered until setOnFocusChangeListener has been called.
                viewHolder.mRlLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (onFocusChangeListener != null && onFocusChangeListener != null) {
                            onFocusChangeListener!!.onItemClick(itemData,position)
                        }
                    }
                })
            }
        }
    }



    /**
     * Ids equal positions, so they identify the slot, not the entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mIvImage: AppCompatImageView = itemView.findViewById(R.id.iv_image)
        val mRlLayout: BorderScanRcRelativeLayout = itemView.findViewById(R.id.rl_layout)

    }

    /**
     * One implementer receives both focus changes and item clicks, and the adapter holds at most
     * one such listener.
     */
    interface OnFocusChangeListener {
        fun onItemClick(data: HomeBodyAreaListDetailEntity,position: Int)
        fun onFocus(focus: Boolean, position: Int)
    }

}
