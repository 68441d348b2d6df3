/*
 * Shows singer entries as avatar-and-name cells, using one layout for the whole list as chosen
 * through setViewType. Every position reports the same mViewType, and an unknown type falls back
 * to the hot-singer layout. bind fills only SingerEntity items: it loads the avatar through
 * GlideUtils and sends avatar clicks and focus changes to onFocusChangeListener. Two per-item
 * flags are used up once. isSelect triggers a single focus request, and isForceFocus is reported
 * with the next focus event and then cleared.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.utils.StringUtils

/**
 * 热门歌手
 */
class HotSingerAdapter(context: Context, type: Any) :
    BaseRecyclerViewAdapter<BaseSearchListEntity, BaseViewHolder>(context, type) {
    /**
     * Defaults to 0, which matches neither constant, so onCreateViewHolder takes its else branch
     * and inflates item_singer_hot.
     */
    private var mViewType = 0
    var onFocusChangeListener: OnFocusChangeListener? = null

    companion object {
        const val TYPE_SINGER_LABEL = 1
        const val TYPE_SINGER_CATALOGUE_LABEL = 2
    }

    override fun getItemViewType(position: Int): Int {
        return mViewType
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_singer_hot
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder
        when (viewType) {
            TYPE_SINGER_LABEL -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_singer_hot, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
            TYPE_SINGER_CATALOGUE_LABEL -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_singer_catalogue, viewGroup, false)
                // The catalogue layout also uses ViewHolder, so it must contain iv_avatar and
                // tv_name for construction to succeed.
                viewHolder = ViewHolder(view)
            }
            else -> {
                val view: View =
                    mLayoutInflater.inflate(R.layout.item_singer_hot, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun bind(viewHolder: BaseViewHolder?, itemData: BaseSearchListEntity?, position: Int) {
        if (viewHolder == null || itemData == null) {
            return
        }
        // Items of other BaseSearchListEntity subtypes are not bound, so the holder keeps whatever
        // it showed before it was recycled.
        if (viewHolder is ViewHolder && itemData is SingerEntity) {
            val singerEntity = itemData
            val singerViewHolder = viewHolder
            GlideUtils.displaySingerImage(singerViewHolder.mIvAvatar, singerEntity.front_cover)
            singerViewHolder.mTvName.text = StringUtils.getNotNullParam(singerEntity.name)
            singerViewHolder.mIvAvatar.setOnViewClickListener(object :
                BorderImageView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (onFocusChangeListener != null) {
                        // itemData is smart-cast to SingerEntity at this point, which matches the
                        // parameter type of onItemClick.
                        onFocusChangeListener?.onItemClick(
                            position,
                            itemData
                        )
                    }
                }
            })
            singerViewHolder.mIvAvatar.setOnFocusChangeListener(object :
                BorderImageView.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(
                            focus,
                            position,
                            itemData.isForceFocus
                        )
                        // The flag is cleared only when a listener is present; with no listener it
                        // stays set for a later focus event.
                        itemData.isForceFocus = false
                    }
                }
            })
            // isSelect is cleared before focus is requested, so the request happens once per
            // selection rather than on every rebind.
            if (singerEntity.isSelect) {
                singerEntity.isSelect = false
                singerViewHolder.mIvAvatar.requestFocus()
            }
        }
    }

    /**
     * The type applies to every position. Set it before the list is filled, or refresh the list
     * after changing it, because holders already created keep the layout they were inflated with.
     */
    fun setViewType(viewType: Int) {
        mViewType = viewType
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvAvatar: BorderImageView = itemView.findViewById(R.id.iv_avatar)
        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    class BottomViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * isForce carries the entity's isForceFocus value at the moment of the focus event.
     */
    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean, position: Int, isForce: Boolean)
        fun onItemClick(position: Int, data: SingerEntity)
    }
}
