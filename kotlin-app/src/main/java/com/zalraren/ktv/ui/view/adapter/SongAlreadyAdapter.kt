/*
 * Shows a numbered list of songs, each row with singer, title, an upload (move-to-top) button and
 * a delete button. bind fills the text, forwards button taps to OnAlreadySongListener and focus
 * changes to OnFocusChangeListener. It also draws or clears an orange stroke on the row container
 * while either button holds focus. An entity flagged isRequestFocus pulls focus to its upload
 * button once and then has the flag cleared. Row stroke width scales with
 * ScreenManager.widthRadio, injected through Koin.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderInnerImageView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCRelativeLayout
import com.dorrenor.utils.StringUtils

import org.koin.java.KoinJavaComponent

class SongAlreadyAdapter(context: Context?, type: Any) : BaseRecyclerViewAdapter<SongSmallEntity?, SongAlreadyAdapter.ViewHolder?>(context, type) {
    private var onAlreadySongListener: OnAlreadySongListener? = null
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * Resolved lazily through Koin on first use, which here is the first focus change.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_song_already
    }

    /**
     * Ids equal positions, so an id follows a list slot rather than a particular song.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Rows with a null holder or null item are skipped and keep whatever a recycled holder last
     * showed.
     */
    override fun bind(viewHolder: ViewHolder?, itemData: SongSmallEntity?, position: Int) {
        viewHolder ?: return
        itemData ?: return

        viewHolder.mTvName.text = StringUtils.getNotNullParam(itemData.singer)
        viewHolder.mTvTitle.text = StringUtils.getNotNullParam(itemData.name)
        // The number is one-based: position 0 shows "1.".
        viewHolder.mTvNumber.text = StringUtils.getStringBuilder().append(position + 1).append(".").toString()
        // Both click handlers capture the bind-time position. Rows must be rebound after deletes
        // or moves so the reported index matches the item.
        viewHolder.mBivDelete.setOnViewClickListener(object : BorderInnerImageView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // A tap is dropped when BaseConstant.isFastDoubleClick() reports true, so one
                // quick double press sends only one delete.
                if (BaseConstant.isFastDoubleClick()) return
                if (onAlreadySongListener != null) {
                    onAlreadySongListener?.onDeleteAlreadySong(position, itemData.id)
                }
            }
        })
        viewHolder.mBivUpload.setOnViewClickListener(object : BorderInnerImageView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                if (onAlreadySongListener != null) {
                    onAlreadySongListener?.onTopAlreadySong(position, itemData)
                }
            }
        })

        viewHolder.mBivUpload.setOnFocusChangeListener(object : BorderInnerImageView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    // Focused stroke width is 1.5 times widthRadio. For example, a ratio of 2.0
                    // gives 3.0.
                    viewHolder.mRlLayout.setStrokeWidth((1.5 * mScreenManager.widthRadio).toFloat())
                    viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                    viewHolder.mBivUpload.setImageBackGroundResource(R.drawable.song_small_select_ground)
                } else {
                    // Losing focus restores width 1 and a transparent colour, hiding the outline.
                    viewHolder.mRlLayout.setStrokeWidth(1f)
                    viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                    viewHolder.mBivUpload.setImageBackGroundResource(R.drawable.transparent_radios)
                }
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onFocus(focus, position)
                }
            }
        })

        // Mirrors the upload button's focus handling, so focus on either button outlines the same
        // row container.
        viewHolder.mBivDelete.setOnFocusChangeListener(object : BorderInnerImageView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    viewHolder.mRlLayout.setStrokeWidth((1.5 * mScreenManager.widthRadio).toFloat())
                    viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                    viewHolder.mBivDelete.setImageBackGroundResource(R.drawable.song_small_select_ground)
                } else {
                    viewHolder.mRlLayout.setStrokeWidth(1f)
                    viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                    viewHolder.mBivDelete.setImageBackGroundResource(R.drawable.transparent_radios)
                }
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onFocus(focus, position)
                }
            }
        })

        // The flag is cleared right after the request so later rebinds of this row do not take
        // focus again.
        if (itemData.isRequestFocus) {
            viewHolder.mBivUpload.requestFocus()
            itemData.isRequestFocus = false
        }
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnAlreadySongListener(onAlreadySongListener: OnAlreadySongListener?) {
        this.onAlreadySongListener = onAlreadySongListener
    }

    /**
     * Receives each focus gain or loss of either button together with the row's bind-time
     * position.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout: RCRelativeLayout = itemView.findViewById(R.id.rl_layout)
        val mBivUpload: BorderInnerImageView = itemView.findViewById(R.id.biv_upload)
        val mBivDelete: BorderInnerImageView = itemView.findViewById(R.id.biv_delete)
        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mTvNumber: TextView = itemView.findViewById(R.id.tv_number)
    }

    /**
     * onDeleteAlreadySong passes only the song id, while onTopAlreadySong passes the whole entity.
     */
    interface OnAlreadySongListener {
        fun onDeleteAlreadySong(position: Int, id: String?)
        fun onTopAlreadySong(position: Int, songSmallEntity: SongSmallEntity)
    }
}
