/*
 * Shows a horizontal row of recently sung original songs, fed through setData from the
 * BaseStaticView parent. initView builds the list once and keeps its spacing decoration in
 * mSpaceItem, so setData can later update its count. setData trims the incoming list, refreshes
 * the decoration count and reloads OriginalSongAdapter. When the adapter reports haveLodeMore, a
 * click on the last item opens OriginalSingerActivity, and any other click goes to jumpPage.
 */
package com.zalraren.ktv.ui.view.home.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.OriginalSingerActivity
import com.zalraren.ktv.ui.view.adapter.OriginalSongAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.LabelTopTextView
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.zalraren.ktv.view.base.BaseStaticView
import com.dorrenor.base.BaseConstant

/**
 * 最近演唱原创歌曲
 *
 */
class OriginalLatelySingView: BaseStaticView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        initView()
    }

    private val mOriginalSongAdapter: OriginalSongAdapter by lazy { OriginalSongAdapter(context,1) }
    private var mRecyclerView: TVRecyclerView? = null
    private var mViewLabel: LabelTopTextView? = null
    /**
     * Held as a field so setData can call setCountSize on the same decoration instance that was
     * added to the list.
     */
    private var mSpaceItem: SpaceItemDecoration? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_lately_sing,this, true)

        mRecyclerView = findViewById(R.id.recycler_view)
        mViewLabel = findViewById(R.id.view_label)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerView?.layoutManager = manager

        // A null mDataList yields a count of 0 here; setData later corrects it through
        // setCountSize.
        mSpaceItem = SpaceItemDecoration(0, (mScreenManager.getWidthRadio() * 14f).toInt(),
            mDataList?.size ?: 0, 1)
        mRecyclerView?.addItemDecoration(mSpaceItem!!)

        mRecyclerView?.adapter = mOriginalSongAdapter
        mOriginalSongAdapter.refreshAdapter(mDataList)

        mOriginalSongAdapter.setOnFocusChangeListener(object : OriginalSongAdapter.OnFocusChangeListener{
            override fun onFocus(focus: Boolean, position: Int) {
            }

            override fun onViewItemClick(position: Int) {
                if (mOriginalSongAdapter.haveLodeMore()){
                    // With a null list the target index is -1, which no position matches; after
                    // setData trims to five items, only position 4, the blank entry, opens the
                    // singer page.
                    if (position == (mDataList?.size ?: 0) - 1){
                        // Returns without opening the page when BaseConstant.isFastDoubleClick()
                        // reports true.
                        if (BaseConstant.isFastDoubleClick()) {
                            return
                        }
                        goActivity(context, OriginalSingerActivity::class.java)
                        return
                    }
                }
                jumpPage(position)
            }

        })

    }

    interface OnFocusChangeListener{
        fun onFocus(focus: Boolean, position: Int)
    }

    private var onFocusChangeListener:OnFocusChangeListener? = null

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        // A null dataList skips this whole block, so neither the decoration nor the adapter is
        // refreshed.
        dataList?.let {
            // Only lists longer than 8 are trimmed: from 10 entries, indices 4 to 7 are copied and
            // a blank HomeStaticAreaEntity is appended, giving 5 items. Shorter lists leave
            // mDataList as super.setData left it.
            if (it.size > 8){
                mDataList?.clear()
                for (index in 4 until 8){
                    mDataList?.add(it[index])
                }
                mDataList?.add(HomeStaticAreaEntity("","","","","","","","",""))
            }
            mSpaceItem?.setCountSize(mDataList?.size ?: 0)
            mOriginalSongAdapter.refreshAdapter(mDataList)
        }
    }
}
