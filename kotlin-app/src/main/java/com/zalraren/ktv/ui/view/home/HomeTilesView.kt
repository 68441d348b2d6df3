package com.zalraren.ktv.ui.view.home

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.base.BaseStaticView

/** A tab's header: one focusable tile (image and name) per static area; a tile opens its page. */
open class HomeTilesView(context: Context) : BaseStaticView(context) {
    init {
        orientation = HORIZONTAL
    }

    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        removeAllViews()
        val size = (mScreenManager.getWidthRadio() * 200).toInt()
        mDataList?.forEachIndexed { i, area ->
            val tile = LinearLayout(context)
            tile.orientation = VERTICAL
            tile.isFocusable = true
            val image = ImageView(context)
            GlideUtils.displayImage(image, area.moduleimg)
            tile.addView(image, LayoutParams(size, size))
            tile.addView(TextView(context).apply { text = area.name })
            tile.setOnClickListener { jumpPage(i) }
            addView(tile, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
