/*
 * The elder tab's horizontal header row. Construction inflates the row, sets up a horizontal list
 * with spacing scaled to the screen, and sends tile clicks to BaseStaticView.jumpPage with the
 * tile's position. setData lets the base class take the list first, then gives whatever mDataList
 * holds to both the spacing decoration and the adapter.
 */
package com.zalraren.ktv.ui.view.home.elder

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.ElderCountryAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.TVRecyclerView
import com.zalraren.ktv.view.base.BaseStaticView

/** The elder tab's header: one image tile per static area (ElderCountryAdapter); a tile opens its page. */
class ElderCountryView(context: Context) : BaseStaticView(context) {

    /**
     * Lazy, but the init block touches it, so it is created during construction.
     */
    private val mElderCountryAdapter by lazy { ElderCountryAdapter(context, 1) }
    private var mSpaceItem: SpaceItemDecoration? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_elder_country, this, true)
        val recyclerView = findViewById<TVRecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The spacing is 24 scaled by mScreenManager's width ratio and truncated to Int. For
        // example, a ratio of 1.5 gives 36 and a ratio of 0.9 gives 21, from 21.6.
        mSpaceItem = SpaceItemDecoration(0, (mScreenManager.getWidthRadio() * 24).toInt(), 0, 1)
        mSpaceItem?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = mElderCountryAdapter
        // Only clicks act; focus changes are ignored. Unlike ChildAnimalAdapter, this adapter
        // takes its listener through a setter method rather than a property.
        mElderCountryAdapter.setOnFocusChangeListener(object : ElderCountryAdapter.OnFocusChangeListener {
            override fun onViewItemClick(position: Int) {
                jumpPage(position)
            }

            override fun onFocus(focus: Boolean, position: Int) {}
        })
    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        // When mDataList is null, neither the decoration count nor the adapter is updated, so the
        // previous tiles stay shown.
        mDataList?.let {
            mSpaceItem?.setCountSize(it.size)
            mElderCountryAdapter.refreshAdapter(it)
        }
    }
}
