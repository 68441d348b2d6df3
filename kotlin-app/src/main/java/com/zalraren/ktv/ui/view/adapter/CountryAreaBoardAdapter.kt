/*
 * Shows each CountryAreaEntity as one text label made from its chname and prefixcode. Clicks and
 * focus changes on the label go to two separate optional listeners, each with the item's position.
 * Holders come from one layout for every view type.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.login.entity.CountryAreaEntity
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.utils.StringUtils

/**
 * 地区列表适配器
 */
class CountryAreaBoardAdapter(context: Context, `object`: Any) :
    BaseRecyclerViewAdapter<CountryAreaEntity, BaseViewHolder>(context, `object`) {

    /**
     * The two listeners are independent: a click reaches only onTitleClickListener, and focus
     * reaches only onFocusChangeListener.
     */
    var onTitleClickListener: OnTitleClickListener? = null
    var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * 点击事件回调
     */
    interface OnTitleClickListener {
        fun onTitleClick(position: Int, content: String)
    }

    /**
     * 焦点事件回调
     */
    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    override fun bind(holder: BaseViewHolder?, baseData: CountryAreaEntity?, position: Int) {
        // A null holder or entry returns early, so the recycled view keeps its earlier text and
        // listeners.
        if (holder == null || baseData == null) {
            return
        }

        if (holder is ViewHolder) {
            // The label reads chname, a space, then the prefix in brackets; chname "X" with
            // prefixcode 44 gives "X (+44)".
            val sb = StringUtils.getStringBuilder()
            sb.append(baseData.chname)
            sb.append(" ")
            sb.append("(+")
            sb.append(baseData.prefixcode)
            sb.append(")")
            holder.mTvTitle.text = sb

            holder.mTvTitle.setOnClickListener {
                if (onTitleClickListener != null) {
                    // The click passes the displayed label text, such as "X (+44)", rather than
                    // the entity, so a receiver that needs the fields alone must parse that string
                    // or look up the position.
                    onTitleClickListener?.onTitleClick(position, holder.mTvTitle.text.toString())
                }
            }

            // The position comes from this bind; setting the listener again on every bind keeps it
            // current.
            holder.mTvTitle.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
                override fun onFocus(isFocus: Boolean) {
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(isFocus, position)
                    }
                }

            })
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: BorderTextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * The item id equals the position, so position 5 gives id 5L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_country_area_board
    }

}
