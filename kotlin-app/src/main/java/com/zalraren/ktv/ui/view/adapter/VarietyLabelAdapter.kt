/*
 * Binds label entries into one item layout: a gradient title, an indicator line and a focusable
 * container. Two inputs drive each row's look, which are focus on the container and the entry's
 * isSelect flag. Focus shows the indicator and the two-colour gradient, while a selected but
 * unfocused entry keeps the gradient without the indicator. On the first bind of a selected entry
 * the container requests focus and clears isInitData, so the initial focus lands there once. Each
 * focus change is forwarded with the row position to the listener given to
 * setOnFocusChangeListener.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListTwoEntity
import com.zalraren.ktv.view.GradientColorTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxLinearLayout

class VarietyLabelAdapter(context: Context, type: Any) :
    BaseRecyclerViewAdapter<VarietySortListTwoEntity, VarietyLabelAdapter.ViewHolder>(context, type) {
    private var onFocusChangeListener: OnFocusChangeListener? = null
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**创建ViewHolder*/
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VarietyLabelAdapter.ViewHolder {
        val view: View
        val viewHolder: VarietyLabelAdapter.ViewHolder
        view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        viewHolder = ViewHolder(view)
        return viewHolder
    }

    /**获取布局ID， 根据viewtype 返回对应的itemview布局*/
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_variety_label
    }

    /**绑定数据*/
    override fun bind(viewHolder: VarietyLabelAdapter.ViewHolder?, itemData: VarietySortListTwoEntity?, position: Int) {
        viewHolder?.let {
            itemData?.let { it2 ->
                if (position == 0) {
                    viewHolder.mViewMargin?.visibility = View.GONE
                } else {
                    viewHolder.mViewMargin?.visibility = View.VISIBLE
                }
                viewHolder.mTvTitle?.text = StringUtils.getNotNullParam(
                    it2.name
                )
                // Each bind replaces the listener left by a previous bind of this recycled holder,
                // and the closure captures this bind's position and itemData, so the reported
                // position is the one from the latest bind.
                viewHolder.mLlLayout.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        viewHolder.mViewLineIndicator!!.visibility = View.VISIBLE
                        viewHolder.mTvTitle.setGradientColor(
                            Color.parseColor("#FF9966"),
                            Color.parseColor("#FF5E62")
                        )
                    } else {
                        // Losing focus falls back to the selection state: a selected entry keeps
                        // the gradient, any other drops to the single plain colour, and the
                        // indicator is hidden in both cases.
                        if (itemData.isSelect) {
                            viewHolder.mTvTitle.setGradientColor(
                                Color.parseColor("#FF9966"),
                                Color.parseColor("#FF5E62")
                            )
                            viewHolder.mViewLineIndicator!!.visibility = View.INVISIBLE
                        } else {
                            viewHolder.mTvTitle.setGradientColor(Color.parseColor("#F0F0F0"))
                            viewHolder.mViewLineIndicator!!.visibility = View.INVISIBLE
                        }
                    }
                    // Both checks read the adapter's own field, since this lambda has no receiver
                    // of its own; the listener is told only after the row's look has been updated.
                    if (onFocusChangeListener != null && this.onFocusChangeListener != null) {
                        this.onFocusChangeListener!!.onFocus(hasFocus, position)
                    }
                }
                //选中项首次绑定时请求焦点
                if (itemData.isSelect){
                    // isInitData is a one-shot flag: it is cleared right after focus is requested,
                    // so later rebinds of the selected entry paint the selected look directly
                    // instead of pulling focus back. In this branch the colours come from the
                    // focus listener above once focus arrives.
                    if (itemData.isInitData) {
                        viewHolder.mLlLayout.requestFocus()
                        itemData.isInitData = false
                    }else{
                        viewHolder.mTvTitle.setGradientColor(
                            Color.parseColor("#FF9966"),
                            Color.parseColor("#FF5E62")
                        )
                        viewHolder.mViewLineIndicator!!.visibility = View.INVISIBLE
                    }
                }else{
                    viewHolder.mViewLineIndicator!!.visibility = View.INVISIBLE
                    viewHolder.mTvTitle.setGradientColor(Color.parseColor("#F0F0F0"))
                }
                viewHolder.mLlLayout.setOnClickListener(View.OnClickListener {
                })
            }
        }
    }



    /**
     * Ids equal positions, so an entry's id changes whenever it moves in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: GradientColorTextView = itemView.findViewById(R.id.tv_title)
        val mViewMargin: View = itemView.findViewById(R.id.view_margin)
        val mViewLineIndicator: View = itemView.findViewById(R.id.view_line_indicator)
        val mLlLayout: PxLinearLayout = itemView.findViewById(R.id.ll_layout)

    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

}
