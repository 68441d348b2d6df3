/*
 * Lists singer search results, binding each SingerEntity's cover image and name into a focusable
 * BorderScanRcRelativeLayout cell. The adapter holds the broader BaseSearchListEntity type, and
 * bind draws only entries that are SingerEntity. Focus changes and clicks on the cell go to an
 * optional OnFocusChangeListener. The click also carries the bound singer, so the receiver gets
 * the data without indexing into the adapter's list.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils

import org.koin.java.KoinJavaComponent

class SearchSingerResultAdapter(context: Context, type: Any) :
    BaseRecyclerViewAdapter<BaseSearchListEntity, SearchSingerResultAdapter.ViewHolder>(context, type) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_search_singer_result
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)

        fun onItemClick(position: Int, data: SingerEntity)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Returning early for null or non-singer entries leaves the holder's views as they were. After
     * the is-check, the smart cast lets entity be passed to onItemClick as a SingerEntity.
     */
    override fun bind(viewHolder: ViewHolder?, entity: BaseSearchListEntity?, position: Int) {
        if (viewHolder == null || entity == null || entity !is SingerEntity) return
        GlideUtils.displaySingerImage(viewHolder.mIvAvatar, entity.front_cover)
        viewHolder.mTvName.text = StringUtils.getNotNullParam(entity.name)
        // The listener field is read when focus changes, so a listener replaced through
        // setOnFocusChangeListener takes effect for cells already bound; with no listener the
        // event is dropped.
        viewHolder.mRlLayout.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                onFocusChangeListener?.onFocus(focus, position)
            }
        })
        viewHolder.mRlLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onItemClick(position, entity)
                }
            }
        })
    }

    /**
     * Looks up the cell's views once when the holder is created, so bind can reuse them for each
     * item it shows.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout: BorderScanRcRelativeLayout
        val mIvAvatar: RCImageView
        val mTvName: TextView
        val mTvDesc: TextView

        init {
            mRlLayout = itemView.findViewById(R.id.rl_layout)
            mIvAvatar = itemView.findViewById(R.id.iv_avatar)
            mTvName = itemView.findViewById(R.id.tv_name)
            mTvDesc = itemView.findViewById(R.id.tv_desc)
        }
    }

    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var onFocusChangeListener: OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
