/*
 * Binds song-list category entries to image tiles in a RecyclerView, loading each image through
 * GlideUtils and drawing a border whose width follows focus and the entry's isSelect flag. Each
 * bind installs a focus listener on the tile's BorderImageView that updates the border and passes
 * name, code, focus state, the one-shot isControlRequestFocus flag and position to the
 * OnFocusChangeListener set on the adapter. The adapter also requests focus once in its lifetime,
 * for the item whose code matches setCode or the first bound item when no code is set, and again
 * for a selected entry still marked isInitData.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.StringUtils
import org.koin.java.KoinJavaComponent

class SongListSortAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<SongListSortEntity, SongListSortAdapter.ViewHolder>(context, type) {

    /**
     * Resolved lazily through Koin; its width ratio scales the border so the stroke keeps its look
     * across screen sizes.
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

    /**
     * The focus listener is replaced on every bind, so a recycled holder reports the entry and
     * position it was last bound to.
     */
    override fun bind(viewHolder: ViewHolder?, itemData: SongListSortEntity?, position: Int) {
        viewHolder?.also {
            itemData?.also { data ->
                GlideUtils.displayImage(it.mIvImage, data.listimg)
                it.mIvImage.setOnFocusChangeListener(object : BorderImageView.OnFocusChangeListener{
                    override fun onFocus(focus: Boolean) {
                        if (focus) {
                            // The stroke is the width ratio times 1.5, so a ratio of 2.0 gives a
                            // stroke of 3.
                            it.mIvImage.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        } else {
                            // A selected entry keeps its border after losing focus, so the current
                            // choice stays visible while the user moves on.
                            if (data.isSelect) {
                                it.mIvImage.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                            } else {
                                it.mIvImage.setStrokeWidth(0f)
                            }
                        }
                        onFocusChangeListener?.apply {
                            onFocus(data.name, data.code, focus, data.isControlRequestFocus, position)
                            // The flag is cleared after it is reported, so only the first focus
                            // event after it is set carries true.
                            if (data.isControlRequestFocus) {
                                data.isControlRequestFocus = false
                            }
                        }
                    }
                })
                // Focus once: the item matching mCode, or the first bound item when no code is set
                if (mIsFirst) {
                    // The comparison is case-sensitive: a code of "A1" does not match an entry
                    // code of "a1", and that item gets no initial focus.
                    if (!StringUtils.isEmpty(mCode) && mCode.equals(data.code, false)) {
                        mIsFirst = false
                        it.mIvImage.requestFocus()
                    } else if (StringUtils.isEmpty(mCode)) {
                        mIsFirst = false
                        it.mIvImage.requestFocus()
                    }
                }
                // isInitData is cleared after the first focus request, so later rebinds of the
                // same selected entry only draw the border and do not take focus again.
                if (data.isSelect && data.isInitData) {
                    it.mIvImage.requestFocus()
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
        val mIvImage: BorderImageView = itemView.findViewById(R.id.iv_image)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_song_list_sort
    }

    /**
     * Nothing here sets this back to true, so the one-shot initial focus happens once for the
     * adapter's lifetime.
     */
    private var mIsFirst = true

    private var mCode: String? = null

    /**
     * Only affects the initial focus while mIsFirst is still true, so it has to be called before
     * the matching item is bound.
     */
    fun setCode(code: String?) {
        mCode = code
    }
}
