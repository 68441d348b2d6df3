/*
 * Feeds a horizontal RecyclerView row with HomeBodyAreaListDetailEntity items, where one
 * caller-chosen view type picks the tile layout for every item. getItemViewType returns that type
 * for all positions except, when load-more is on, the last one, which becomes a "look more" tile.
 * onCreateViewHolder maps the type to a layout and one of three holder classes, and bind
 * dispatches on the holder class to fill images, titles and listeners. Clicks and focus changes
 * are forwarded to the two listener interfaces, which callers register through the setters along
 * with setViewType and setLodeMore before the list is laid out.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.utils.StringUtils

/**
 *
 * Describe: 通用的横向列表数据
 */
class DynamicHorizontalAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<HomeBodyAreaListDetailEntity, BaseViewHolder>(context, type) {
    /**
     * When true, the last item of the data list is shown as the load-more tile instead of its own
     * content; read by isLodeMore.
     */
    private var mIsLodeMore: Boolean = false
    /**
     * Layout choice for every ordinary item, one of the companion constants; it defaults to 0,
     * which is TWO_COLUMN_NO_HAVE_MORE_VIEW.
     */
    private var mViewType: Int = 0
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * Receives item clicks and the load-more click; both listeners may stay null, in which case
     * clicks and focus changes are dropped.
     */
    private var onViewItemClickListener: OnViewItemClickListener? = null

    /**
     * Only the two image holders are handled here; ViewLodeMoreHolder has no image, so recycling
     * it does nothing beyond the base class.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder){
            if (holder.mIvImage != null) GlideUtils.clearMemory(holder.mIvImage)
        } else if (holder is ViewNoTitleHolder){
            if (holder.mIvImage != null) GlideUtils.clearMemory(holder.mIvImage)
        }
    }

    /**
     * Example: with five items and load-more on, positions 0 to 3 get mViewType and position 4
     * gets TYPE_LODE_MORE (99), so the fifth entity's own data is never drawn.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isLodeMore(position)) {
            TYPE_LODE_MORE
        } else {
            mViewType
        }
    }

    /**
     * The three-column layout with ViewHolder is also the fallback for any unlisted type, such as
     * ERROR_SING_VIEW (-1). The two-column and shop types use ViewNoTitleHolder, and every other
     * listed type except 99 uses ViewHolder, so its layout must provide rl_layout, iv_image and
     * tv_title.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        when (viewType) {
            TWO_COLUMN_NO_HAVE_MORE_VIEW -> {
                //两列无更多
                val view = mLayoutInflater.inflate(R.layout.item_two_column_no_more, viewGroup, false)
                viewHolder = ViewNoTitleHolder(view)
            }
            THREE_COLUMN_NO_HAVE_MORE_VIEW, THREE_COLUMN_NO_HAVE_MORE_TEXT_VIEW -> {
                //三列无更多
                val view = mLayoutInflater.inflate(R.layout.item_three_column_no_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }

            FOUR_COLUMN_HAVE_MORE_VIEW, FOUR_COLUMN_HAVE_MORE_TEXT_VIEW -> {
                //四列带更多
                val view = mLayoutInflater.inflate(R.layout.item_four_column_have_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
            FOUR_COLUMN_NO_HAVE_MORE_VIEW, FOUR_COLUMN_NO_HAVE_MORE_TEXT_VIEW -> {
                //四列无更多
                val view = mLayoutInflater.inflate(R.layout.item_four_column_no_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }

            SIX_COLUMN_HAVE_MORE_VIEW, SIX_COLUMN_HAVE_MORE_TEXT_VIEW ->
            //六列带更多
            {
                val view = mLayoutInflater.inflate(R.layout.item_six_column_have_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }

            SIX_COLUMN_NO_HAVE_MORE_TEXT_VIEW, SIX_COLUMN_HAVE_TEXT_VIEW ->
            //六列无更多
            {
                val view = mLayoutInflater.inflate(R.layout.item_six_column_no_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
            SIX_COLUMN_NO_HAVE_MORE_ANIMAL_VIEW -> {
                val view = mLayoutInflater.inflate(R.layout.item_six_column_no_more_animal, viewGroup, false)
                viewHolder = ViewHolder(view)
            }

            SHOP_COLUMN_NO_HAVE_VIEW ->
            {
                //商城列表
                val view = mLayoutInflater.inflate(R.layout.item_shop_grid, viewGroup, false)
                viewHolder = ViewNoTitleHolder(view)
            }
            TYPE_LODE_MORE -> {
                val view = mLayoutInflater.inflate(R.layout.item_lode_more, viewGroup, false)
                viewHolder = ViewLodeMoreHolder(view)
            }
            else -> {
                val view = mLayoutInflater.inflate(R.layout.item_three_column_no_more, viewGroup, false)
                viewHolder = ViewHolder(view)
            }
        }
        return viewHolder
    }


    /**
     * Each click and focus lambda captures position at bind time, so callers receive the position
     * the tile had when it was last bound.
     */
    override fun bind(viewHolder: BaseViewHolder?, itemData: HomeBodyAreaListDetailEntity?, position: Int) {
        if (viewHolder == null || itemData == null) {
            return
        }
        // The load-more tile ignores the item's fields; its click only calls onLoadMoreClick.
        if (viewHolder is ViewLodeMoreHolder) {
            viewHolder.mRlLookMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onViewItemClickListener != null) onViewItemClickListener?.onLoadMoreClick()
                }
            })
        } else if (viewHolder is ViewHolder) {
            // An empty name hides the title view rather than showing blank text, and a reused
            // holder has it made visible again here when the next item has a name.
            if (StringUtils.isEmpty(itemData?.name)) {
                viewHolder.mTvTitle.hasGone()
            } else {
                viewHolder.mTvTitle.hasVisibility()
                viewHolder.mTvTitle.text = StringUtils.getNotNullParam(itemData.name)
            }
            GlideUtils.displayImage(viewHolder.mIvImage, itemData.detailImg)
            // Only layouts whose rl_layout is a BorderScanRcRelativeLayout get this callback;
            // focus in ViewHolder tiles is not passed on to onFocusChangeListener, which only
            // ViewNoTitleHolder tiles report to.
            if (viewHolder.mRlLayout is BorderScanRcRelativeLayout){
                (viewHolder.mRlLayout as BorderScanRcRelativeLayout).setOnFocusChangeListener(object :
                    BorderScanRcRelativeLayout.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {
                    }
                })
            }
            // The click passes the entity's routing fields in the parameter order of
            // OnViewItemClickListener.onViewItemClick.
            viewHolder.mRlLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onViewItemClickListener != null) onViewItemClickListener?.onViewItemClick(position, itemData.type, itemData.song_code, itemData.name, itemData.treeTopics_code, itemData.topicsIndex_id, itemData.treeTopics_type, itemData.link)
                }
            })
        } else if (viewHolder is ViewNoTitleHolder){
            GlideUtils.displayImage(viewHolder.mIvImage, itemData.detailImg)
            // Focus and clicks go through BorderImageView's own callbacks rather than the standard
            // View listeners; focus is reported together with the bound position.
            viewHolder?.mIvImage!!.setOnFocusChangeListener(object : BorderImageView.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    if (onFocusChangeListener != null) onFocusChangeListener?.onFocus(focus, position)
                }
            })
            viewHolder?.mIvImage!!.setOnViewClickListener(object : BorderImageView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (onViewItemClickListener != null) onViewItemClickListener?.onViewItemClick(position,
                        itemData.type, itemData.song_code, itemData.name, itemData.treeTopics_code, itemData.topicsIndex_id, itemData.treeTopics_type, itemData.link)
                }
            })
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_single_horizontal
    }

    /**
     * mDataList is only dereferenced when load-more is on, so it must be non-null whenever
     * mIsLodeMore is true; with an empty list, size - 1 is -1 and no position matches.
     */
    private fun isLodeMore(position: Int): Boolean {
        return mIsLodeMore && mDataList!!.size - 1 == position
    }

    /**
     * Takes effect on the next getItemViewType call; views already created keep their type until
     * the adapter is notified of a change.
     */
    fun setLodeMore(lodeMore: Boolean) {
        mIsLodeMore = lodeMore
    }

    /**
     * Expected to be one of the companion constants; an unlisted value falls to the three-column
     * fallback in onCreateViewHolder.
     */
    fun setViewType(viewType: Int) {
        mViewType = viewType
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnViewItemClickListener(onViewItemClickListener: OnViewItemClickListener) {
        this.onViewItemClickListener = onViewItemClickListener
    }

    /**
     * Used by every layout that shows a title; each view is looked up once when the holder is
     * created, not on every bind.
     */
    class ViewHolder (itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout: View = itemView.findViewById(R.id.rl_layout)
        val mIvImage: ImageView = itemView.findViewById(R.id.iv_image)
        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * Holder for layouts without a title, whose image is a BorderImageView that reports focus and
     * clicks itself.
     */
    class ViewNoTitleHolder (itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout: View = itemView.findViewById(R.id.rl_layout)
        val mIvImage: BorderImageView = itemView.findViewById(R.id.iv_image)
    }
    class ViewLodeMoreHolder (itemView: View) : BaseViewHolder(itemView) {
        val mRlLookMore: View = itemView.findViewById(R.id.rl_look_more)
    }

    /**
     * songName receives the entity's name field.
     */
    interface OnViewItemClickListener {
        fun onViewItemClick(position: Int, type: String?, songCode: String?, songName: String?, treeTopics_code: String?, topicsIndex_id: String?, treeTopics_type: String?, link: String?)
        fun onLoadMoreClick()
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    /**
     * Values for setViewType; they are not ordered by column count, for example
     * FOUR_COLUMN_NO_HAVE_MORE_TEXT_VIEW is 3, and 99 is kept for the load-more tile chosen by
     * getItemViewType.
     */
    companion object {
        const val TWO_COLUMN_NO_HAVE_MORE_VIEW: Int = 0
        const val THREE_COLUMN_NO_HAVE_MORE_VIEW: Int = 1
        const val THREE_COLUMN_NO_HAVE_MORE_TEXT_VIEW: Int = 2
        const val FOUR_COLUMN_HAVE_MORE_VIEW: Int = 4
        const val FOUR_COLUMN_NO_HAVE_MORE_VIEW: Int = 5
        const val FOUR_COLUMN_NO_HAVE_MORE_TEXT_VIEW: Int = 3
        const val SIX_COLUMN_NO_HAVE_MORE_TEXT_VIEW: Int = 7
        const val SIX_COLUMN_NO_HAVE_MORE_ANIMAL_VIEW: Int = 8
        const val SIX_COLUMN_HAVE_MORE_VIEW: Int = 10
        const val SIX_COLUMN_HAVE_TEXT_VIEW: Int = 9
        const val FOUR_COLUMN_HAVE_MORE_TEXT_VIEW: Int = 6
        const val SIX_COLUMN_HAVE_MORE_TEXT_VIEW: Int = 11
        const val SHOP_COLUMN_NO_HAVE_VIEW: Int = 12
        const val ERROR_SING_VIEW: Int = -1
        const val TYPE_LODE_MORE: Int = 99
    }
}
