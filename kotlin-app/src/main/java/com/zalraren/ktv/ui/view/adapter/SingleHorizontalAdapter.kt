/*
 * Supplies view holders for a horizontal row list whose rows all share one layout kind, chosen by
 * setViewType, except the last row, which setLodeMore can turn into a "load more" tile.
 * getItemViewType returns either that shared type or TYPE_LODE_MORE, and onCreateViewHolder maps
 * each type to its own item layout and holder class. bind then wires click listeners that read
 * mViewType at click time to decide which activity goToActivity opens. Both setters only change
 * fields and trigger no refresh, so callers set them before the list binds or refresh it
 * afterwards.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.OriginalSingerActivity
import com.zalraren.ktv.activity.VarietyDetailActivity
import com.zalraren.ktv.activity.VarietyHotMoreActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder

class SingleHorizontalAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<String, BaseViewHolder>(context, type) {
    
    /**
     * View type codes, some of which also select the click target; any other value, including the
     * default 0, falls to the else layout in onCreateViewHolder.
     */
    companion object {
        const val TYPE_HOT_VARIETY_VIEW = 1
        const val TYPE_HOT_SING_VIEW = 2
        const val TYPE_RECOMMEND_HOT_SING_VIEW = 4
        const val TYPE_ORIGINAL_LATELY_SING_VIEW = 5
        const val TYPE_ORIGINAL_SELECTED_WORK_VIEW = 6
        const val TYPE_CHILD_ANIMAL_VIEW = 7
        const val TYPE_SQUARE_DANCE = 10
        
        const val TYPE_LODE_MORE = 99 //加载更多
    }

    /**
     * When true, the last data slot is drawn as the load-more tile instead of as a normal item.
     */
    private var mIsLodeMore: Boolean = false
    private var mViewType: Int = 0
    /**
     * Every position except a load-more slot returns the same mViewType, so one adapter instance
     * shows a single layout kind.
     */
    override fun getItemViewType(position: Int): Int {
        if (isLodeMore(position)) return TYPE_LODE_MORE

        return mViewType
    }

    /**
     * Each layout built into ViewHolder must contain an rl_layout view, and item_lode_more must
     * contain rl_look_more, because the holder fields are non-null and are looked up in their
     * constructors.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder =
            when (viewType) {
                TYPE_HOT_VARIETY_VIEW -> ViewHolder(
                    mLayoutInflater.inflate(R.layout.item_four_column_have_more, viewGroup, false))
                TYPE_HOT_SING_VIEW -> ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_six_column_have_more, viewGroup, false))
                TYPE_RECOMMEND_HOT_SING_VIEW -> ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_recomment_hot_sing, viewGroup, false))
                TYPE_ORIGINAL_LATELY_SING_VIEW -> ViewHolder(mLayoutInflater.inflate(R.layout.item_original_lately_sing,
                    viewGroup,
                    false))
                TYPE_ORIGINAL_SELECTED_WORK_VIEW -> ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_original_selected_work, viewGroup, false))
                TYPE_CHILD_ANIMAL_VIEW -> AnimalHolder(
                    mLayoutInflater.inflate(R.layout.item_child_animal, viewGroup, false))
                TYPE_SQUARE_DANCE -> ViewHolder(mLayoutInflater.inflate(R.layout.item_elder_square_dance, viewGroup, false))
                TYPE_LODE_MORE -> ViewLodeMoreHolder(
                    mLayoutInflater.inflate(R.layout.item_lode_more, viewGroup, false))
                else -> ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_three_recommend, viewGroup, false))
            }
        return viewHolder
    }

    /**
     * Listeners are set again on each bind, replacing those from a recycled holder's earlier row.
     */
    override fun bind(viewHolder: BaseViewHolder?, itemData: String?, position: Int) {
        viewHolder ?: return
        when (viewHolder) {
            is ViewLodeMoreHolder -> {
                // Only the hot variety, hot sing and original lately types open a "more" screen,
                // and other types ignore the tap.
                viewHolder.mRlLookMore.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (mViewType == TYPE_HOT_VARIETY_VIEW) {
                            goActivity(mContext, VarietyHotMoreActivity::class.java)
                        } else if (mViewType == TYPE_HOT_SING_VIEW) {
                            goActivity(mContext, VarietySingerMoreActivity::class.java)
                        }else if(mViewType== TYPE_ORIGINAL_LATELY_SING_VIEW){
                            goActivity(mContext, OriginalSingerActivity::class.java)
                        }
                    }
                })
            }
            is AnimalHolder -> {

            }
            is ViewHolder -> {
                // A normal row navigates only for TYPE_HOT_VARIETY_VIEW, opening the detail
                // activity.
                viewHolder.mRlLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (mViewType == TYPE_HOT_VARIETY_VIEW) {
                            goActivity(mContext, VarietyDetailActivity::class.java)
                        }
                    }
                })
                // The focus hook is attached only when the row container is a
                // BorderScanRcRelativeLayout.
                if (viewHolder.mRlLayout is BorderScanRcRelativeLayout) {
                    (viewHolder.mRlLayout as BorderScanRcRelativeLayout).setOnFocusChangeListener(object :
                        BorderScanRcRelativeLayout.OnFocusChangeListener {
                        override fun onFocus(focus: Boolean) {

                        }
                    })
                }
            }
        }
    }

    /**
     * 判断是否是加载更多条目
     */
    private fun isLodeMore(position: Int): Boolean {
        // Matches only the last index: with 5 items and the flag on, position 4 reports
        // TYPE_LODE_MORE. With an empty list the index is -1, so no position matches.
        return mIsLodeMore && mDataList.size - 1 == position
    }

    fun setLodeMore(isLodeMore: Boolean) {
        mIsLodeMore = isLodeMore
    }

    fun setViewType(viewType: Int) {
        this.mViewType = viewType
    }

    /**
     * onCreateViewHolder here inflates its own layouts and does not call this.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_single_horizontal
    }

    class ViewLodeMoreHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLookMore:View = itemView.findViewById(R.id.rl_look_more)
    }

    class AnimalHolder(itemView: View) : BaseViewHolder(itemView) {

    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mRlLayout:View = itemView.findViewById(R.id.rl_layout)
    }
}
