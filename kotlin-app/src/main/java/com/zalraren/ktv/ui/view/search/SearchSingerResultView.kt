/*
 * Shows singer search results in a three-column grid and switches to a failure message when the
 * base list view reports no data. The base class owns mData and the page and item listeners. This
 * view passes mData to the adapter, scrolls to each item as it gains focus, and asks for the next
 * page when the list reaches its bottom. Item clicks and focus events are forwarded to listeners
 * held by the base class.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.adapter.SearchSingerResultAdapter
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.TVDownRecyclerView
import com.zalraren.ktv.view.base.BaseListContentView
import com.zalraren.ktv.view.manager.CenterGridManager
import com.dorrenor.view.PxLinearLayout

class SearchSingerResultView : BaseListContentView{

    companion object {
        const val GRID_COUNT = 3
    }

    /**
     * Created on first use, which happens in initView when it becomes the RecyclerView adapter.
     */
    private val mSearchSingerResultAdapter: SearchSingerResultAdapter by lazy {
            SearchSingerResultAdapter(context, 1)
    }
    private var mRecyclerView: TVDownRecyclerView? = null
    private var mLlFail: PxLinearLayout? = null
    private var mTvFail: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_singer_result, this, true)
        mRecyclerView = findViewById(R.id.recycler_view)
        mLlFail = findViewById(R.id.ll_fail)
        mTvFail = findViewById(R.id.tv_fail)

        // Kept in a local variable so the focus callback below can scroll with the same manager.
        val manager = CenterGridManager(context, GRID_COUNT)
        mRecyclerView?.layoutManager = manager
        val radio = mScreenManager.heightRadio
        // The spacing scales with screen height: with a heightRadio of 1.5, the gap value is (11 *
        // 1.5).toInt() = 16. mData.size is passed as an Int at this moment, so the decoration gets
        // the size at construction time.
        mRecyclerView?.addItemDecoration(
                SpaceItemDecorationGridView((11 * radio).toInt(), mData.size, GRID_COUNT, true))
        mRecyclerView?.adapter = mSearchSingerResultAdapter

        mSearchSingerResultAdapter.setOnFocusChangeListener(object :
                SearchSingerResultAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int) {
                // Brings the focused item into view before the focus is reported to the page
                // listener.
                manager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
                onViewNextPageListeners?.onFocus(focus, position)
            }

            override fun onItemClick(position: Int, data: SingerEntity) {
                onSingerItemClickListeners?.onSingerItemClick(position, data)
            }
        })
        mRecyclerView?.setOnScrollBottomListener(object ://加载下一页方式
                TVDownRecyclerView.OnScrollBottomListener {
            override fun onScrollBottom() {
                // getNextPage comes from the base class and runs each time the list reports
                // reaching its bottom.
                getNextPage()
            }

            override fun onDownBottom(bottom: Boolean) {
                onViewNextPageListeners?.onDownBottom(bottom)
            }
        })
    }

    override fun notifyData() {
        super.notifyData()
        // super.notifyData runs first, then the adapter is refreshed with the whole mData list.
        mSearchSingerResultAdapter.refreshAdapter(mData)
        // An old size of zero means a fresh result set, so the bottom flag is cleared and
        // scrolling to the end can request a page again.
        if (mOldDataSize == 0) {
            mRecyclerView?.setIsScrollBottom(false)
        }
    }

    override fun noData() {
        // Shows both the failure container and its text; haveData hides the same two views.
        mLlFail.hasVisibility()
        mTvFail.hasVisibility()
    }

    /**
     * 数据可用
     */
    override fun haveData() {
        mLlFail.hasGone()
        mTvFail.hasGone()
    }
}
