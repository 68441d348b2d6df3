/*
 * Binds variety-category entries to rounded image tiles with an optional title, hiding the title
 * when the entry's name is empty. Focus on a tile's layout sets the image border from focus and
 * isSelect, then passes the entry's name, code, focus state, one-shot isControlRequestFocus flag
 * and position to the adapter's OnFocusChangeListener. A click reports through that same callback
 * as focus gained, with the control flag false. On bind, a selected entry still marked isInitData
 * takes focus once; other entries just draw or clear the selected border.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListOneEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils
import org.koin.java.KoinJavaComponent

class VarietyDetailProjectAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<VarietySortListOneEntity, VarietyDetailProjectAdapter.ViewHolder>(context, type) {

    /**
     * Resolved lazily through Koin; its width ratio scales the border stroke.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(name: String, code: String, focus: Boolean, isControlRequestFocus: Boolean, position: Int)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false).run {
            ViewHolder(this)
        }
    }

    override fun bind(viewHolder: ViewHolder?, itemData: VarietySortListOneEntity?, position: Int) {
        viewHolder?.also {
            itemData?.also { data ->
                GlideUtils.displayImage(it.mIvImage, data.listimg)
                // The title's visibility is set on both branches, so a recycled holder never keeps
                // a title that was shown for an earlier entry.
                if (StringUtils.isEmpty(data.name)) {
                    it.mTvTitle.hasGone()
                } else {
                    it.mTvTitle.hasVisibility()
                    it.mTvTitle.text = StringUtils.getNotNullParam(data.name)
                }
                it.mRlLayout.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener{
                    override fun onFocus(focus: Boolean) {
                        if (focus) {
                            // The stroke is the width ratio times 1.5, so a ratio of 2.0 gives a
                            // stroke of 3.
                            it.mIvImage.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        } else {
                            // A selected entry keeps its border after losing focus, so the current
                            // choice stays visible.
                            if (data.isSelect) {
                                it.mIvImage.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                            } else {
                                it.mIvImage.setStrokeWidth(0f)
                            }
                        }
                        onFocusChangeListener?.apply {
                            onFocus(data.name, data.code, focus, data.isControlRequestFocus, position)
                            // Cleared after it is reported, so only the first focus event after it
                            // is set carries true.
                            if (data.isControlRequestFocus) {
                                data.isControlRequestFocus = false
                            }
                        }
                    }
                })
                // A click goes through the focus callback with focus true and the control flag
                // false, so the receiver cannot tell a click from a plain focus gain by its
                // arguments.
                it.mRlLayout.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(view: View?) {
                        onFocusChangeListener?.apply {
                            onFocus(data.name, data.code, true, false, position)
                        }
                    }
                })
                // Both listeners are installed above before focus is requested, so any callback
                // that follows already sees this entry's data; clearing isInitData stops later
                // rebinds from taking focus again.
                if (data.isSelect && data.isInitData) {
                    it.mRlLayout.requestFocus()
                    data.isInitData = false
                } else if (data.isSelect) {
                    it.mIvImage.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                } else {
                    it.mIvImage.setStrokeWidth(0f)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvImage: RCImageView = itemView.findViewById(R.id.iv_image)
        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mRlLayout: BorderScanRcRelativeLayout = itemView.findViewById(R.id.rl_layout)
    }

    /**
     * Ids are the positions, so an id follows a slot in the list and not a particular entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_variety_detail_project
    }
}
