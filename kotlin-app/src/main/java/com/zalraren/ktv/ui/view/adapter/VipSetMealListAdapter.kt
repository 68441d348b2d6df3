/*
 * Turns VIP package entries into focusable list rows that show a name, a price divided by 100, a
 * struck-through original price and an optional recommendation badge. The adapter inflates
 * item_vip_set_meal. The ViewHolder keeps the row's child views. bind sets each row's text and
 * visibility and attaches focus and click handlers that report to the single OnFocusChangeListener
 * set from outside. setPayType chooses the price suffix for rows bound after the call.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipPackageListEntity
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCRelativeLayout
import com.dorrenor.utils.StringUtils

import org.koin.java.KoinJavaComponent

class VipSetMealListAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<VipPackageListEntity, VipSetMealListAdapter.ViewHolder>(context, type) {

    private val mScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * 0 selects the vip_pay_money suffix; any other value selects vip_pay_single.
     */
    private var mPayType = 0
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_vip_set_meal
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    override fun bind(holder: ViewHolder?, itemData: VipPackageListEntity?, position: Int) {
        if (holder == null || itemData == null) {
            return
        }
        // A new listener is attached on every bind, so the captured holder and position match the
        // current data. Gaining focus draws a stroke of 1.5 times widthRadio in the highlight
        // color; losing focus resets it to 1 with a transparent color.
        holder.mRlLayout.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    holder.mRlLayout.strokeWidth = (mScreenManager.widthRadio * 1.5).toFloat()
                    holder.mRlLayout.strokeColor = Color.parseColor("#FFA760")
                } else {
                    holder.mRlLayout.strokeWidth = 1f
                    holder.mRlLayout.strokeColor = Color.TRANSPARENT
                }
                if (onFocusChangeListener != null) onFocusChangeListener?.onFocus(hasFocus, position)
            }

        }
        holder.mTvName.text = StringUtils.getNotNullParam(itemData.name)
        // Stored prices are divided by 100 before display; the original price below uses the same
        // scale.
        holder.mTvMoney.text = StringUtils.getNotNullParam((itemData.price / 100).toString())
        if (mPayType == 0) {
            holder.mTvPriceMoney.text = mContext.getString(R.string.vip_pay_money)
            holder.mOriginMoney.text = StringUtils.getNotNullParam(mContext.getString(R.string.vip_desc_one) + (itemData.original_price / 100) + mContext.getString(R.string.vip_pay_money))
        } else {
            holder.mTvPriceMoney.text = mContext.getString(R.string.vip_pay_single)
            holder.mOriginMoney.text = StringUtils.getNotNullParam(mContext.getString(R.string.vip_desc_one) + (itemData.original_price / 100) + mContext.getString(R.string.vip_pay_single))
        }
        holder.mRlLayout.setOnClickListener {
            if (onFocusChangeListener != null) onFocusChangeListener?.onItemClick(itemData, position)
        }
        // When proposal equals "1" the package counts as recommended: propoico goes into the large
        // description, the badge is shown and the small line is hidden. Otherwise propoico, if not
        // empty, appears only in the small line.
        if (!StringUtils.isEmpty(itemData.proposal) && itemData.proposal.equals("1")) {
            holder.mTvDesc.text = StringUtils.getNotNullParam(itemData.propoico)
            holder.mTvDesc.hasVisibility()
            holder.mIvRecommend.hasVisibility()
            holder.mTvSmallDesc.hasGone()
        } else {
            if (StringUtils.isEmpty(itemData.propoico)) {
                holder.mTvSmallDesc.hasGone()
            } else {
                holder.mTvSmallDesc.hasVisibility()
                holder.mTvSmallDesc.text = StringUtils.getNotNullParam(itemData.propoico)
            }
            holder.mTvDesc.hasGone()
            holder.mIvRecommend.hasGone()
        }
        // Only the last row hides its divider.
        if (position == itemCount - 1) holder.mViewLine.hasGone() else
            holder.mViewLine.hasVisibility()
        // isSelectFocus is a one-shot flag. It is cleared before focus is requested, so later
        // rebinds of the same item do not take focus again.
        if (itemData.isSelectFocus) {
            itemData.isSelectFocus = false
            holder.mRlLayout.requestFocus()
        }
        // Strike through the original price
        val paint = holder.mOriginMoney.paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * Changes only rows bound afterwards; nothing here triggers a rebind of visible rows.
     */
    fun setPayType(mPayType: Int) {
        this.mPayType = mPayType
    }

    /**
     * Looks up each child view once when the holder is created, so bind does no view lookups.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout = itemView.findViewById<RCRelativeLayout>(R.id.rl_layout)
        val mOriginMoney = itemView.findViewById<TextView>(R.id.tv_origin_money)
        val mTvName = itemView.findViewById<TextView>(R.id.tv_name)
        val mTvMoney = itemView.findViewById<TextView>(R.id.tv_money)
        val mTvPriceMoney = itemView.findViewById<TextView>(R.id.tv_price_desc)
        val mTvSmallDesc = itemView.findViewById<TextView>(R.id.tv_small_desc)
        val mTvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
        val mViewLine = itemView.findViewById<View>(R.id.view_line)
        val mIvRecommend = itemView.findViewById<ImageView>(R.id.iv_recommend)
    }

    /**
     * onFocus fires on both gaining and losing focus, with the row position; onItemClick fires
     * when the row layout is clicked.
     */
    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int)
        fun onItemClick(entity: VipPackageListEntity, position: Int)
    }
}
