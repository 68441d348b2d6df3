/*
 * Binds label entities to a strip of selectable labels and restyles each title as focus and
 * selection change. bind sets the leading spacer and both title views, then installs a focus
 * listener on the border view. On focus the title turns white and bold. On blur it uses the
 * main_origin two-colour gradient if the item is selected, or grey and regular weight if not. The
 * listener then passes the focus, position and entity type on to onFocusChangeListener. A selected
 * entity still flagged isInitData asks for focus on its first bind only.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.entity.LabelEntity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.GradientColorTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

class HomeLabelAdapter(private val context: Context, type: Any) : BaseRecyclerViewAdapter<LabelEntity, HomeLabelAdapter.ViewHolder>(context, type) {

    /**
     * Read when a focus event fires, not when a row is bound, so a listener set after binding
     * still receives events.
     */
    var onFocusChangeListener: OnFocusChangeListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_label
    }

    /**
     * Stable IDs are just positions, so an item's ID changes whenever items before it are inserted
     * or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    override fun bind(viewHolder: ViewHolder?, itemData: LabelEntity?, position: Int) {
        if (viewHolder == null || itemData == null) {
            return
        }
        // The spacer is hidden on the first row only, so the first label sits flush; every later
        // row keeps it visible.
        if (0 == position) {
            viewHolder.mViewMargin.visibility = View.GONE
        } else {
            viewHolder.mViewMargin.visibility = View.VISIBLE
        }
        viewHolder.mTvVariety.text = itemData.title
        viewHolder.mTvVarietyScan.text = itemData.title
        // A new listener replaces the old one on every bind, capturing this bind's position and
        // itemData, so a recycled holder reports its current item.
        viewHolder.mBorderScanView.setOnFocusChangeListener(object :
            BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    viewHolder.mTvVariety.setGradientColor(ContextCompat.getColor(context, R.color.home_white))
                    viewHolder.mTvVariety.paint.isFakeBoldText = true
                } else {
                    // After focus leaves, a selected label keeps the gradient and bold weight,
                    // which sets it apart from the grey unselected labels.
                    if (itemData.isSelect) {
                        viewHolder.mTvVariety.setGradientColor(ContextCompat.getColor(context, R.color.main_origin_start), ContextCompat.getColor(context, R.color.main_origin_end))
                        viewHolder.mTvVariety.paint.isFakeBoldText = true
                    } else {
                        viewHolder.mTvVariety.setGradientColor(ContextCompat.getColor(context, R.color.home_label_grey))
                        viewHolder.mTvVariety.paint.isFakeBoldText = false
                    }
                }
                // position was captured at bind time and can be stale if items move without the
                // row being rebound.
                if (null != onFocusChangeListener) {
                    onFocusChangeListener?.onFocus(focus, position, itemData.type)
                }
            }
        })
        viewHolder.mBorderScanView.setOnClickListener {
        }
        // No style is set in this branch; focus is requested instead. Clearing isInitData makes
        // the request happen once, so scrolling back to the row does not take focus again.
        if (itemData.isSelect && itemData.isInitData) {
            viewHolder.mBorderScanView.requestFocus()
            itemData.isInitData = false
        } else if (itemData.isSelect) {
            viewHolder.mTvVariety.setGradientColor(ContextCompat.getColor(context, R.color.home_white))
            viewHolder.mTvVariety.paint.isFakeBoldText = true
        } else {
            viewHolder.mTvVariety.setGradientColor(ContextCompat.getColor(context, R.color.home_label_grey))
            viewHolder.mTvVariety.paint.isFakeBoldText = false
        }
    }

    /**
     * mTvVarietyScan receives the same title as mTvVariety but is a plain TextView with no
     * gradient styling.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvVariety: GradientColorTextView = itemView.findViewById(R.id.tv_variety)
        val mTvVarietyScan: TextView = itemView.findViewById(R.id.tv_variety_scan)
        val mViewMargin: View = itemView.findViewById(R.id.view_margin)
        val mBorderScanView: BorderScanRcRelativeLayout = itemView.findViewById(R.id.view_shadow)
    }

    /**
     * type is the entity's type string, passed through unchanged.
     */
    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int, type: String?)
    }
}
