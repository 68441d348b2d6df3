/*
 * Binds string entries to scan-border tiles and passes each tile's focus changes, with the bound
 * position, to the adapter's OnFocusChangeListener; the string data itself is not read in bind.
 * When the position equals TYPE_TOP_VIEW (1) the item view is scaled to 1.18 over 300 ms, and the
 * first time, provided a listener is already set, a focus-gained event for that position is
 * reported.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderScanRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

class VarietyDetailLeftAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<String, VarietyDetailLeftAdapter.ViewHolder>(context, type) {

    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * Cleared only inside the listener block, so if no listener is set at the first bind, the
     * initial focus event can still fire on a later bind.
     */
    private var mIsFirst = true

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false).run {
            ViewHolder(this)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_variety_detail_left
    }

    override fun bind(viewHolder: ViewHolder?, itemData: String?, position: Int) {
        viewHolder?.also { holder ->
            if (position == TYPE_TOP_VIEW) {
                holder.itemView.animate().scaleX(1.18f).scaleY(1.18f).setDuration(300).start()
                // Report the initial focus only once
                onFocusChangeListener?.apply {
                    if (mIsFirst) {
                        mIsFirst = false
                        onFocus(true, position)
                    }
                }
            }
            // Reinstalled on every bind so a recycled holder reports the position it is now bound
            // to rather than an earlier one.
            holder.mRlLayoutScan.setOnFocusChangeListener(object : BorderScanRelativeLayout.OnFocusChangeListener{
                override fun onFocus(focus: Boolean) {
                    onFocusChangeListener?.apply {
                        onFocus(focus, position)
                    }
                }
            })
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvBanner: ImageView = itemView.findViewById(R.id.iv_banner)
        val mRlLayoutScan: BorderScanRelativeLayout = itemView.findViewById(R.id.rl_layout)
    }

    companion object {
        const val TYPE_TOP_VIEW = 1
        const val TYPE_BOTTOM_VIEW = 2
        const val TYPE_DATA_VIEW = 3
    }
}
