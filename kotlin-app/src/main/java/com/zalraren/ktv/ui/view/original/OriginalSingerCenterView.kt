/*
 * Shows two fixed singer images, each opening an activity through the base class's goActivity. The
 * view binds no data, so neither click passes a singer code.
 */
package com.zalraren.ktv.ui.view.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.OriginalSingerListActivity
import com.zalraren.ktv.activity.SingerDetailActivity
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.rclayout.RCImageView

class OriginalSingerCenterView : BaseLinearLayout {

    private var mIvPersonOne: RCImageView? = null
    private var mIvPersonTwo: RCImageView? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_singer_center, this, true)
        mIvPersonOne = findViewById<RCImageView>(R.id.iv_person_one)
        mIvPersonTwo = findViewById<RCImageView>(R.id.iv_person_two)

        // This opens OriginalSingerListActivity with no code. OriginalSingerCenterImageView
        // instead calls OriginalSingerListActivity.startActivity with the first entry's
        // treeTopics_code.
        mIvPersonOne?.setOnClickListener { goActivity(context,OriginalSingerListActivity::class.java) }
        mIvPersonTwo?.setOnClickListener { goActivity(context,SingerDetailActivity::class.java) }

    }
}
