/*
 * Shows a fixed horizontal row of five title strings for the elder square dance area, all set up
 * once during construction. The layout is inflated, and the list gets a horizontal
 * LinearLayoutManager and a spacing decoration scaled by the screen width ratio. A
 * SingleHorizontalAdapter set to the square dance view type is then attached and filled with the
 * titles.
 */
package com.zalraren.ktv.ui.view.home.elder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.SingleHorizontalAdapter
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

/**
 * 长辈专享 - 广场舞
 *
 */
class ElderSquareDanceView: LinearLayout {

    /**
     * With no primary constructor, property initializers such as mTitleList run after the super
     * call and before this body, so initView sees them already set.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        initView()
    }

    private val mTitleList: List<String> = listOf("综艺秀","点歌台","热门推荐","原创歌曲","综艺秀")
    private val mSingleHorizontalAdapter: SingleHorizontalAdapter by lazy { SingleHorizontalAdapter(context,1) }

    /**
     * Resolved from Koin on first access, which happens inside initView.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var mRecyclerView: TVRecyclerView? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_elder_square_dance,this, true)

        mRecyclerView = findViewById(R.id.recycler_view)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerView?.layoutManager = manager
        // The second argument is the width ratio times 14, truncated by toInt: a ratio of 1.5
        // gives 21, and 0.9 gives 12.6 and so 12.
        mRecyclerView?.addItemDecoration(SpaceItemDecoration(0, (mScreenManager.getWidthRadio() * 14f).toInt(),
            mTitleList.size, 1))

        mSingleHorizontalAdapter.setLodeMore(true)
        mSingleHorizontalAdapter.setViewType(SingleHorizontalAdapter.TYPE_SQUARE_DANCE)

        mRecyclerView?.adapter = mSingleHorizontalAdapter
        mSingleHorizontalAdapter.refreshAdapter(mTitleList)
    }


    interface OnFocusChangeListener{
        fun onFocus(focus: Boolean, position: Int)
    }

    private var onFocusChangeListener:OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

}
