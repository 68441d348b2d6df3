/*
 * Shows up to four image-and-text tiles filled from a list of static-area entities. initView
 * inflates the layout, finds the four tiles and binds each tile's click to jumpPage with a fixed
 * index from 0 to 3. setData first passes the list to the base class, then copies each entry's
 * name and moduleimg into the tile at the same index.
 */
package com.zalraren.ktv.ui.view.home.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.GradientImageTextView
import com.zalraren.ktv.view.base.BaseStaticView

/**
 * 首页-点歌店
 */
class ShopTopView : BaseStaticView {

    private var mBivOne: GradientImageTextView? = null

    private var mBivTwo: GradientImageTextView? = null

    private var mBivThree: GradientImageTextView? = null

    private var mBivFour: GradientImageTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_shop_top, this, true)
        mBivOne = findViewById(R.id.biv_one)
        mBivTwo = findViewById(R.id.biv_two)
        mBivThree = findViewById(R.id.biv_three)
        mBivFour = findViewById(R.id.biv_four)

        // Click indexes follow the list order that setData uses, so the tile filled from entry 0
        // reports index 0.
        mBivOne?.setOnClickListener {
            jumpPage(0)
        }
        mBivTwo?.setOnClickListener {
            jumpPage(1)
        }
        mBivThree?.setOnClickListener {
            jumpPage(2)
        }
        mBivFour?.setOnClickListener {
            jumpPage(3)
        }
    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        // The base class gets the list before any tile is updated, even when the list is null.
        super.setData(dataList)
        // Each tile is guarded by the list size. A two-entry list updates only the first two
        // tiles, and the other two keep their earlier text and image. Entries past the fourth are
        // ignored.
        if (dataList != null) {
            if (dataList.size > 0) {
                val dataOne = dataList[0]
                mBivOne?.setText(dataOne?.name)
                mBivOne?.setImageResource(dataOne?.moduleimg)
            }
            if (dataList.size > 1) {
                val dataTwo = dataList[1]
                mBivTwo?.setText(dataTwo?.name)
                mBivTwo?.setImageResource(dataTwo?.moduleimg)
            }
            if (dataList.size > 2) {
                val dataThree = dataList[2]
                mBivThree?.setText(dataThree?.name)
                mBivThree?.setImageResource(dataThree?.moduleimg)
            }
            if (dataList.size > 3) {
                val dataFour = dataList[3]
                mBivFour?.setText(dataFour?.name)
                mBivFour?.setImageResource(dataFour?.moduleimg)
            }
        }
    }
}
