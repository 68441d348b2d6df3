/*
 * Base for the home tabs' horizontal tile rows. Construction inflates the row, sets up a
 * horizontal list with spacing scaled to the screen, and sends tile clicks to
 * BaseStaticView.jumpPage with the tile's position. setData lets the base class take the list
 * first, then gives whatever mDataList holds to both the spacing decoration and the adapter.
 */
package com.zalraren.ktv.ui.view.home

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.ChildAnimalAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.zalraren.ktv.view.base.BaseStaticView

/** A tab's row of static areas: one image tile per area (ChildAnimalAdapter, the static-area images); a tile opens its page. */
open class StaticAreaRowView(context: Context) : BaseStaticView(context) {

    /**
     * Lazy, but the init block touches it, so it is created during construction.
     */
    private val mChildAnimalAdapter by lazy { ChildAnimalAdapter(context, 1) }
    private var mSpaceItem: SpaceItemDecoration? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_child_animal, this, true)
        val recyclerView = findViewById<TVRecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The spacing is 14 scaled by mScreenManager's width ratio and truncated to Int. For
        // example, a ratio of 1.5 gives 21 and a ratio of 0.9 gives 12, from 12.6.
        mSpaceItem = SpaceItemDecoration(0, (mScreenManager.getWidthRadio() * 14).toInt(), 0, 1)
        mSpaceItem?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = mChildAnimalAdapter
        // Only clicks act; focus changes are ignored. The position passed to jumpPage is the
        // adapter position, which indexes the list given in setData.
        mChildAnimalAdapter.onFocusChangeListener = object : ChildAnimalAdapter.OnFocusChangeListener {
            override fun onViewItemClick(position: Int) {
                jumpPage(position)
            }

            override fun onFocus(isFocus: Boolean, position: Int) {}
        }
    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        // When mDataList is null, neither the decoration count nor the adapter is updated, so the
        // previous tiles stay shown.
        mDataList?.let {
            // The decoration's count comes from the same list the adapter receives, so both agree
            // on the number of tiles.
            mSpaceItem?.setCountSize(it.size)
            mChildAnimalAdapter.refreshAdapter(it)
        }
    }
}
