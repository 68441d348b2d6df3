/*
 * Shows up to six area entries as a horizontal row of cards in a TVRecyclerView, with a gap scaled
 * by the screen width. setData copies the head of the inherited data list into mDataAnimalList,
 * updates the count held by the spacing decoration and refreshes the adapter. A card click is
 * passed to jumpPage with its position.
 */
package com.zalraren.ktv.ui.view.home.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.ChildAnimalAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.zalraren.ktv.view.base.BaseStaticView

class ChildAnimalView : BaseStaticView {

    private var mRecyclerView: TVRecyclerView? = null
    private var mSpaceItem: SpaceItemDecoration? = null

    /**
     * One adapter and one backing list are reused for every setData call; the adapter is created
     * on first use in initView.
     */
    private val mChildAnimalAdapter by lazy { ChildAnimalAdapter(context,1) }
    private val mDataAnimalList = mutableListOf<HomeStaticAreaEntity?>()

    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }


    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_child_animal, this, true)
        mRecyclerView = findViewById<TVRecyclerView>(R.id.recycler_view)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView?.layoutManager = linearLayoutManager

        // RecyclerView的Item间隔
        val spaceItem = (mScreenManager.getWidthRadio() * 14).toInt()
        // Built while the list is still empty, so its count starts at 0 and setData must update it
        // through setCountSize.
        mSpaceItem = SpaceItemDecoration(0, spaceItem, mDataAnimalList?.size ?: 0, 1)
        mSpaceItem?.let {
            mRecyclerView?.addItemDecoration(it)
        }

        mRecyclerView?.adapter = mChildAnimalAdapter
        mChildAnimalAdapter.refreshAdapter(mDataAnimalList)
        mChildAnimalAdapter.onFocusChangeListener = object : ChildAnimalAdapter.OnFocusChangeListener {
            override fun onViewItemClick(position: Int) {
                jumpPage(position)
            }

            // Focus events from the adapter are ignored here.
            override fun onFocus(focus: Boolean, position: Int) {}

        }

    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        // A null list skips the whole block, leaving the previously shown items untouched.
        mDataList?.let {
            mDataAnimalList.clear()
            var rows = itsize(it)
            // The range is inclusive: with 9 entries rows is 5 and six are copied; with an empty
            // list rows is -1, and 0..-1 copies nothing.
            for (i in 0..rows) {
                mDataAnimalList?.add(it[i])
            }

            mSpaceItem?.setCountSize(mDataAnimalList?.size ?: 0)
            mChildAnimalAdapter.refreshAdapter(mDataAnimalList)
        }

    }

    // Index of the last item to show; at most six items are taken
    private fun itsize(list: List<HomeStaticAreaEntity?>): Int {
        // Exactly six entries take the else branch and also yield 5.
        if (list.size > 6){
            return 5
        }else{
            return list.size - 1
        }
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }
}
