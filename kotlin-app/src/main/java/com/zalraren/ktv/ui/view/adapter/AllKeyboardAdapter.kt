/*
 * Shows each String item as the text of a BorderTextView, inflated from one layout for every view
 * type. Clicks and focus changes on that text both go, with the item's position, to the one
 * optional OnTitleClickListener.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

/**
 * 全键盘适配器
 */
class AllKeyboardAdapter(context: Context, `object`: Any) :
    BaseRecyclerViewAdapter<String, BaseViewHolder>(context, `object`) {

    /**
     * A single listener receives both the click and the focus events; while it is null, both are
     * dropped.
     */
    var onTitleClickListener: OnTitleClickListener? = null

    /**
     * 点击事件回调
     */
    interface OnTitleClickListener {
        fun onTitleClick(position: Int, content: String?)
        fun onFocusChange(focus: Boolean, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * A null holder skips binding, but a null string is still bound and shows as empty text.
     */
    override fun bind(holder: BaseViewHolder?, baseData: String?, position: Int) {
        if (holder == null) {
            return
        }

        if (holder is ViewHolder) {
            holder.mTvTitle.text = baseData
            // Listeners are set again on every bind, and each keeps the position from that bind.
            holder.mTvTitle.setOnClickListener {
                if (onTitleClickListener != null) {
                    onTitleClickListener?.onTitleClick(position, baseData)
                }
            }

            holder.mTvTitle.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
                override fun onFocus(isFocus: Boolean) {
                    if (onTitleClickListener != null) {
                        onTitleClickListener?.onFocusChange(isFocus, position)
                    }
                }
            })
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: BorderTextView = itemView.findViewById(R.id.tv_title)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_all_key_board
    }

}
