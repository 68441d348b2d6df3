/*
 * Grid adapter over String items, where one view type, set through setViewType, picks the layout
 * and holder class for the whole list. onCreateViewHolder maps each type constant to a layout and
 * to one of four holder classes, and bind branches on the holder class. Only TYPE_SQUARE_DANCE
 * makes getItemViewType vary by position: getLodeMore uses mColumn to give the last items a
 * small-dance type, and the very last item TYPE_LODE_MORE, whose holder shows the look-more view.
 * RecyclerView asks for types as it lays out rows, so a change from setViewType or setColumn
 * reaches rows already shown only after the adapter is notified.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderScanRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

/**
 * 多行Grid适配器
 */
class MultilineGridAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<String, BaseViewHolder>(context, type) {
    /**
     * The type used for every position, or for all but the last mColumn items in square-dance
     * mode. The default 0 matches no constant, so it falls to the else layout.
     */
    private var mViewType: Int = 0
    /**
     * Read only by getLodeMore. With 0, size - position is at least 1 for any valid position, so
     * no item counts among the last ones.
     */
    private var mColumn: Int = 0

    private var onFocusChangeListener: OnFocusChangeListener? = null

    companion object {
        const val TYPE_RECOMMEND_TWO_VIEW = 2
        const val TYPE_RECOMMEND_THREE_VIEW = 3
        const val TYPE_RECOMMEND_HOT_SING_VIEW = 4
        const val TYPE_CHILD_NURSERY_RHYME_VIEW = 5
        const val TYPE_FOUR_COLUMN_NO_MORE_VIEW = 6
        const val TYPE_CHILD_CHILD_HOOD_VIEW = 7
        const val TYPE_ELDER_COUNTRY_VIEW = 8
        const val TYPE_ELDER_SING_GATHERING = 9
        const val TYPE_SQUARE_DANCE = 10
        const val TYPE_SQUARE_SMALL_DANCE = 11
        const val TYPE_SHOP_GRID = 12
        const val TYPE_ORIGINAL_SINGER_LIST_VIEW = 13
        const val TYPE_SIX_COLUMN_NO_MORE_VIEW = 14
        const val TYPE_THREE_COLUMN_NO_MORE_VIEW = 15
        const val TYPE_VARIETY_SINGER_MORE_VIEW = 16
        const val TYPE_LODE_MORE = 99
    }

    /**
     * Every position shares mViewType unless square-dance mode is on.
     */
    override fun getItemViewType(position: Int) =
            if (isNeedLodeMore()) getLodeMore(position) else mViewType

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_recommend_hot
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder
        when (viewType) {
            TYPE_RECOMMEND_TWO_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_two_column_no_more, viewGroup, false))
            }
            TYPE_RECOMMEND_THREE_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_three_recommend, viewGroup, false))
            }
            TYPE_RECOMMEND_HOT_SING_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_recomment_hot_sing, viewGroup, false))
            }
            TYPE_CHILD_NURSERY_RHYME_VIEW -> {
                // Uses the same layout as TYPE_THREE_COLUMN_NO_MORE_VIEW.
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_three_column_no_more, viewGroup, false))
            }
            TYPE_FOUR_COLUMN_NO_MORE_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_four_column_no_more, viewGroup, false))
            }
            TYPE_CHILD_CHILD_HOOD_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_child_child_hood, viewGroup, false))
            }
            TYPE_ELDER_COUNTRY_VIEW -> {
                viewHolder = ElderCountryViewHolder(mLayoutInflater.inflate(R.layout.item_elder_country, viewGroup, false))
            }
            TYPE_ELDER_SING_GATHERING -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_elder_sing_gathering, viewGroup, false))
            }
            TYPE_SQUARE_DANCE -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_elder_square_dance, viewGroup, false))
            }
            TYPE_SQUARE_SMALL_DANCE, TYPE_LODE_MORE -> {
                // TYPE_SQUARE_SMALL_DANCE and TYPE_LODE_MORE are the only types that get a
                // ViewLodeMoreHolder. Their layout must contain rl_look_more.
                viewHolder = ViewLodeMoreHolder(mLayoutInflater.inflate(R.layout.item_elder_square_small_dance, viewGroup, false))
            }
            TYPE_SHOP_GRID -> {
                viewHolder = ShopViewHolder(mLayoutInflater.inflate(R.layout.item_shop_grid, viewGroup, false))
            }
            TYPE_ORIGINAL_SINGER_LIST_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_original_singer_list, viewGroup, false))
            }
            TYPE_SIX_COLUMN_NO_MORE_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_six_column_no_more, viewGroup, false))
            }
            TYPE_THREE_COLUMN_NO_MORE_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_three_column_no_more, viewGroup, false))
            }
            TYPE_VARIETY_SINGER_MORE_VIEW -> {
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_variety_singer_more, viewGroup, false))
            }
            else -> {
                // Unknown types, including the default 0, get the same layout as
                // TYPE_RECOMMEND_THREE_VIEW.
                viewHolder = ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_three_recommend, viewGroup, false))
            }
        }
        return viewHolder
    }

    /**
     * Dispatches on holder class, not view type. None of the four holder classes extends another,
     * so the branch order doesn't change which one matches.
     */
    override fun bind(viewHolder: BaseViewHolder?, itemData: String?, position: Int) {
        if (viewHolder == null) {
            return
        }
        when (viewHolder) {
            is ViewLodeMoreHolder -> {
                // Small-dance and load-more rows share this holder, and only the last item shows
                // rl_look_more. With 10 items, position 9 shows it and 0 to 8 hide it. GONE is set
                // explicitly because a holder that was bound at the last position may be recycled
                // to another position.
                if (position == mDataList.size - 1) {
                    viewHolder.mRlLookMore.visibility = View.VISIBLE
                } else {
                    viewHolder.mRlLookMore.visibility = View.GONE
                }
            }
            is ElderCountryViewHolder -> {
                viewHolder.mBlLayout.setOnFocusChangeListener(object : BorderScanRelativeLayout.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {

                    }
                })
                viewHolder.mBlLayout.setOnClickListener {

                }
            }
            is ShopViewHolder -> {
                // Forwards focus with the position captured at this bind, and is skipped when no
                // listener has been set.
                viewHolder.mIvShopGrid.setOnFocusChangeListener(object : BorderImageView.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {
                        if (onFocusChangeListener != null) {
                            onFocusChangeListener?.onFocus(focus, position)
                        }
                    }
                })
                viewHolder.mIvShopGrid.setOnClickListener {


                }
            }
            is ViewHolder -> {
                viewHolder.mBlLayout.setOnClickListener {


                }
            }
        }
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setViewType(viewType: Int) {
        this.mViewType = viewType
    }

    fun setColumn(column: Int) {
        this.mColumn = column
    }

    /**
     * With 10 items and mColumn 3, positions 7, 8 and 9 give size - position of 3, 2 and 1, all
     * within 3. So 9 becomes TYPE_LODE_MORE, while 7 and 8 become TYPE_SQUARE_SMALL_DANCE.
     * Positions 0 to 6 give 10 down to 4 and keep mViewType. The rule counts the last mColumn
     * items, not the last grid row, which here holds only position 9. The initial TYPE_LODE_MORE
     * is overwritten on every path.
     */
    private fun getLodeMore(position: Int): Int {
        var lodeMore = TYPE_LODE_MORE

        if (mDataList.size - position <= mColumn) {
            lodeMore = if (mDataList.size - 1 == position) {
                TYPE_LODE_MORE
            } else {
                TYPE_SQUARE_SMALL_DANCE
            }
        } else {
            lodeMore = mViewType
        }

        return lodeMore
    }

    /**
     * True only for TYPE_SQUARE_DANCE, the one mode whose types vary by position.
     */
    fun isNeedLodeMore(): Boolean {
        return if (mViewType == TYPE_SQUARE_DANCE) {
            true
        } else {
            false
        }
    }

    /**
     * A plain interface, not a fun interface, so Kotlin callers pass an object expression rather
     * than a lambda.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    /**
     * Looks up the same rl_layout id as ViewHolder, but types it as BorderScanRelativeLayout so
     * bind can attach its focus listener.
     */
    class ElderCountryViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mBlLayout: BorderScanRelativeLayout = itemView.findViewById(R.id.rl_layout)
    }

    class ShopViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvShopGrid: BorderImageView = itemView.findViewById(R.id.iv_image)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mBlLayout: View = itemView.findViewById(R.id.rl_layout)
    }

    class ViewLodeMoreHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLookMore: View = itemView.findViewById(R.id.rl_look_more)
    }

}
