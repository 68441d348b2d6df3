/*
 * Shows each ApplicationCenterEntity as a focusable tile with its name and image, and reports
 * clicks and focus changes to listeners set through the two setters. bind attaches focus and click
 * handlers to each row, and each handler captures that row's item and position. isUninstall
 * decides whether the three uninstall views show on focus. A true isSelect is used up during bind:
 * the flag moves to isCoreSelect and the row requests focus, so the next focus callback can report
 * the row as selected once.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils

class MineApplicationAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<ApplicationCenterEntity, BaseViewHolder>(context, type) {

    private var onItemClickListener: OnItemClickListener? = null
    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * The id equals the adapter position, so it follows the slot rather than the item when the
     * list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getLayoutId(viewType: Int) = R.layout.item_mine_application

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false))
    }

    /**
     * Does nothing when itemData is null or the holder is not this adapter's ViewHolder.
     * isUninstall and isSelect are read with !!, so either one being null throws
     * NullPointerException.
     */
    override fun bind(viewHolder: BaseViewHolder?, itemData: ApplicationCenterEntity?, position: Int) {
        itemData?.let { itemData ->
            (viewHolder as? ViewHolder)?.apply {

                // Holders are recycled, so the listener is replaced on every bind. It reads the
                // itemData and position captured here, so the row reports the values from its
                // latest bind.
                this.mRlLayout.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {
                        if (itemData.isUninstall!!) {
                            if (focus) {
                                mViewUnInstall.hasVisibility()
                                mIvUnInstall.hasVisibility()
                                mRvUnInstall.hasVisibility()
                            } else {
                                mViewUnInstall.hasGone()
                                mIvUnInstall.hasGone()
                                mRvUnInstall.hasGone()
                            }
                        } else {
                            // A recycled holder can still show uninstall views from an earlier
                            // uninstallable item, so they are hidden for items that can't be
                            // uninstalled.
                            if (mViewUnInstall.isVisibility()) {
                                mViewUnInstall.hasGone()
                                mIvUnInstall.hasGone()
                                mRvUnInstall.hasGone()
                            }
                        }
                        // isCoreSelect is reported and then cleared, so only the first focus event
                        // after a select-driven requestFocus passes true. With no listener set,
                        // the flag stays as it is.
                        if (onFocusChangeListener != null) {
                            onFocusChangeListener?.onFocus(focus, position, itemData.isCoreSelect!!)
                            itemData.isCoreSelect = false
                        }
                    }
                })

                // Same cleanup as in the focus callback, done at bind time so a recycled holder
                // doesn't show stale uninstall views before it gains focus.
                if (!itemData.isUninstall!!) {
                    if (mViewUnInstall.isVisibility()) {
                        mViewUnInstall.hasGone()
                        mIvUnInstall.hasGone()
                        mRvUnInstall.hasGone()
                    }
                }

                mTvName.text = StringUtils.getNotNullParam(itemData.appName)
                itemData.appImage?.let {
                    mIvImage.setImageDrawable(itemData.appImage)
                }

                mRlLayout.setOnClickListener {
                    if (onItemClickListener != null) {
                        onItemClickListener?.onItemClick(
                            position,
                            itemData.appName,
                            itemData.appPackage,
                            itemData.isUninstall!!
                        )
                    }
                }

                // Clearing isSelect stops a later rebind from pulling focus again. isCoreSelect is
                // set before requestFocus so the focus callback above can read it.
                if (itemData.isSelect!!) {
                    itemData.isSelect = false
                    itemData.isCoreSelect = true
                    mRlLayout.requestFocus()
                }
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, data: String?, packageName: String?, isUnInstall: Boolean)
    }

    fun interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int, isSelect: Boolean)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout: BorderScanRcRelativeLayout = itemView.findViewById(R.id.rl_layout)
        val mViewUnInstall: View = itemView.findViewById(R.id.view_uninstall)
        val mIvUnInstall: View = itemView.findViewById(R.id.iv_uninstall)
        val mRvUnInstall: View = itemView.findViewById(R.id.rv_uninstall)

        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
        val mIvImage: RCImageView = itemView.findViewById(R.id.iv_image)

    }
}
