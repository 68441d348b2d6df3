/*
 * Binds category entries into a gradient text view whose layout comes from one adapter-wide view
 * type chosen by setViewType. The text view itself takes focus. Gaining focus swaps in a highlight
 * background and a single colour, while losing it restores the look from isSelect: transparent
 * background, bold and the two-colour gradient when selected, normal weight and grey otherwise. A
 * selected entry requests focus on its first bind and then clears isInitData. Each focus change is
 * forwarded with the bind-time position to the listener given to setOnFocusChangeListener.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.view.GradientColorTextView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.utils.StringUtils

class VerticalLabelAdapter(context: Context, type: Any) :
    BaseRecyclerViewAdapter<SingerTypeEntity, BaseViewHolder>(context, type) {
    private var onFocusChangeListener: OnFocusChangeListener? = null
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }


    /**
     * This single view type covers the whole list; it stays 0 until setViewType is called, and
     * onCreateViewHolder maps 0 to the song layout.
     */
    private var mViewType = 0

    /**
     * Call this before holders are created; getItemViewType returns the same value for every
     * position, so all rows share one layout.
     */
    fun setViewType(viewType: Int) {
        mViewType = viewType
    }

    /**
     * These are the values setViewType expects; any other value falls through to the song layout
     * in onCreateViewHolder.
     */
    companion object {
        const val TYPE_SONG_LABEL = 1//歌曲分类
        const val TYPE_SINGER_LABEL = 2//歌手分类
    }

    override fun getItemViewType(position: Int): Int {
        return mViewType
    }

    /**创建ViewHolder*/
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        val viewHolder: BaseViewHolder
        // Both known types and the default build the same ViewHolder class and differ only in the
        // inflated layout, so each layout must hold a tv_title of GradientColorTextView type.
        when (viewType) {
            TYPE_SONG_LABEL -> {
                view = mLayoutInflater.inflate(R.layout.item_vertical_song_label, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
            TYPE_SINGER_LABEL -> {
                view = mLayoutInflater.inflate(R.layout.item_vertical_singer_label, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
            else -> {
                view = mLayoutInflater.inflate(R.layout.item_vertical_song_label, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
        }
        return viewHolder
    }

    /**获取布局ID， 根据viewtype 返回对应的itemview布局*/
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_vertical_song_label
    }

    /**绑定数据*/
    override fun bind(viewHolder: BaseViewHolder?, itemData: SingerTypeEntity?, position: Int) {
        viewHolder?.let {
            itemData?.let { it2 ->
                if (it is ViewHolder){
                    it.mTvTitle?.apply {
                        text = StringUtils.getNotNullParam(
                            it2.singetypename, it2.name
                        )
                        // Inside apply the unqualified name resolves to the text view's own
                        // property, so this sets the view's focus listener. In the forwarding
                        // check below, the same unqualified name reads that view listener, while
                        // the adapter's listener needs the label-qualified reference.
                        onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                            if (hasFocus) {
                                it.mTvTitle.setBackgroundResource(R.drawable.label_right_catalogues_radios_ground)
                                it.mTvTitle.setGradientColor(ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.home_white))

                            } else {
                                // Fake bold is set on the view's paint here and cleared in the
                                // other branch, so text weight reflects the last time focus left
                                // this view.
                                if (itemData.isSelect) {
                                    it.mTvTitle.setBackgroundResource(R.drawable.transparent_radios)
                                    val paint = it.mTvTitle.paint
                                        .apply {
                                            this.isFakeBoldText = true
                                        }
                                    it.mTvTitle.setGradientColor(
                                        ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.main_origin_start),
                                        ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.main_origin_end)
                                    )
                                }else {
                                    val paint = it.mTvTitle.paint
                                        .apply {
                                            this.isFakeBoldText = false
                                        }
                                    it.mTvTitle.setGradientColor(
                                        ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.home_label_grey)
                                    )
                                }
                            }
                            if (onFocusChangeListener != null && this@VerticalLabelAdapter.onFocusChangeListener != null) {
                                this@VerticalLabelAdapter.onFocusChangeListener!!.onFocus(hasFocus, position)
                            }
                        }

                        setOnClickListener {
                        }
                        // isInitData makes the focus request happen once per entry, because it is
                        // cleared right after; rebinds of the selected entry then set the white
                        // colour directly instead of taking focus again.
                        if (itemData.isSelect) {
                            if (itemData.isInitData) {
                                requestFocus()
                                itemData.isInitData = false
                            }else{
                                it.mTvTitle.setGradientColor(
                                    ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.home_white)
                                )
                            }
                        }else {
                            it.mTvTitle.setGradientColor(
                                ContextCompat.getColor(this@VerticalLabelAdapter.mContext, R.color.home_white)
                            )
                            it.mTvTitle.setBackgroundResource(R.drawable.transparent_radios)
                        }
                    }
                }

            }
        }
    }



    /**
     * Ids equal positions, so they follow the slot rather than the entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvTitle: GradientColorTextView = itemView.findViewById(R.id.tv_title)

    }


    class BottomViewHolder(itemView: View) : BaseViewHolder(itemView) {

    }



    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

}
