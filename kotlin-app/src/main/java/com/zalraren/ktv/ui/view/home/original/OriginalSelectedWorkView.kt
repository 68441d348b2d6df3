/*
 * Shows a fixed horizontal row of five title strings for the recommended original songs area,
 * built entirely during construction. initView inflates the layout and sets a horizontal
 * LinearLayoutManager with a spacing decoration scaled by the screen width ratio. It then
 * configures a SingleHorizontalAdapter with the selected-work view type, attaches it, fills it
 * with the titles and registers an item click listener.
 */
package com.zalraren.ktv.ui.view.home.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.SingleHorizontalAdapter
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

/**
 * 优秀原创歌曲推荐
 *
 */
class OriginalSelectedWorkView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Property initializers, including the title list, run after the super call and before this
     * body, so initView can use them. The Koin-injected ScreenManager and the lazy adapter are
     * created on first use inside initView.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }


    private val mTitleList: List<String> = listOf("综艺秀", "点歌台", "热门推荐", "原创歌曲", "原创歌曲")
    private val mSingleHorizontalAdapter: SingleHorizontalAdapter by lazy {
        SingleHorizontalAdapter(context, 1)
    }

    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var mRecyclerView: TVRecyclerView? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_selected_work, this, true)

        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerView?.layoutManager = manager
        // The second argument is the width ratio times 14, truncated by toInt, so a ratio of 1.5
        // gives 21; the third is the fixed count of five titles.
        mRecyclerView?.addItemDecoration(
            SpaceItemDecoration(
                0, (mScreenManager.getWidthRadio() * 14f).toInt(),
                mTitleList.size, 1
            )
        )

        // The view type and setLodeMore are applied before the adapter is attached and given data,
        // so the first bound items already use them.
        mSingleHorizontalAdapter.setViewType(SingleHorizontalAdapter.TYPE_ORIGINAL_SELECTED_WORK_VIEW)
        mSingleHorizontalAdapter.setLodeMore(true)
        mRecyclerView?.adapter = mSingleHorizontalAdapter
        mSingleHorizontalAdapter.refreshAdapter(mTitleList)

        mSingleHorizontalAdapter.setOnItemClickListener(object :
            BaseViewHolder.OnItemClickListener<String> {
            override fun onItemLongClick(
                viewHolder: BaseViewHolder?,
                position: Int,
                itemData: String?,
                type: Any?
            ) {

            }

            override fun onItemClick(view: View?, position: Int, itemData: String?, type: Any?) {

            }
        })
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

}
