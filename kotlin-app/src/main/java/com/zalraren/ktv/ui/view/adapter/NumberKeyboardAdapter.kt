/*
 * Renders a list of key labels as BorderTextView cells for a number keyboard, choosing one of
 * three item layouts by an adapter-wide style instead of per item. setViewType stores the style,
 * and getLayoutId reads it each time onCreateViewHolder inflates a cell, so the style must be set
 * before the list first creates its holders. bind writes each label and forwards click and focus
 * events from the cell to two optional listeners, along with the bound position.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

class NumberKeyboardAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<String, BaseViewHolder>(context, type) {

    interface OnTitleClickListener {
        fun onTitleClick(position: Int, content: String?)
    }

    /**
     * The viewType argument is ignored and mViewType picks the layout. Any value other than the
     * three constants falls back to the yellow layout, so setViewType(7) inflates
     * item_number_yellow_key_board.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (mViewType) {
            NUMBER_KEYBOARD_YELLOW -> R.layout.item_number_yellow_key_board
            NUMBER_KEYBOARD_ORIGIN -> R.layout.item_number_origin_key_board
            NUMBER_KEYBOARD_UNION_LOGIN -> R.layout.item_number_union_login_key_board
            else -> R.layout.item_number_yellow_key_board
        }
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    private var onTitleClickListener: OnTitleClickListener? = null
    private var onFocusChangeListener: OnFocusChangeListener? = null

    fun setOnTitleClickListener(onTitleClickListener: OnTitleClickListener?) {
        this.onTitleClickListener = onTitleClickListener
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Listeners are replaced on every bind, so a recycled holder reports the position and label of
     * the item it last showed. The adapter's listener fields are read when an event happens, so
     * listeners set after binding still receive events.
     */
    override fun bind(viewHolder: BaseViewHolder?, entity: String?, position: Int) {
        if (viewHolder == null) return
        if (viewHolder is ViewHolder) {
            viewHolder.mTvTitle.text = entity
            viewHolder.mTvTitle.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (onTitleClickListener != null)
                        onTitleClickListener?.onTitleClick(position, entity)
                }
            })
            viewHolder.mTvTitle.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    if (onFocusChangeListener != null)
                        onFocusChangeListener?.onFocus(focus, position)
                }
            })
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: BorderTextView

        init {
            mTvTitle = itemView.findViewById(R.id.tv_title)
        }
    }

    companion object {
        const val NUMBER_KEYBOARD_YELLOW = 1
        const val NUMBER_KEYBOARD_ORIGIN = 2
        const val NUMBER_KEYBOARD_UNION_LOGIN = 3
    }

    /**
     * A change only affects holders inflated afterwards; cells that already exist keep their
     * layout.
     */
    private var mViewType: Int = NUMBER_KEYBOARD_YELLOW

    fun setViewType(viewType: Int) {
        mViewType = viewType
    }
}
