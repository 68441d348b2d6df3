/*
 * Loading indicator that inflates its own layout and fills a speed label. setVideoSpeed calls the
 * hasVisibility extension on that label and then sets its text from the given value, passed
 * through StringUtils.getNotNullParam.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasVisibility
import com.dorrenor.utils.StringUtils

class VideoLoadingView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Assigned in initView, which runs after this initialiser because it is called from the
     * constructor bodies.
     */
    private var mTvSpeed: TextView? = null


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_loading, this, true)
        mTvSpeed = findViewById(R.id.tv_speed)
    }

    fun setVideoSpeed(speed: String?) {
        mTvSpeed?.hasVisibility()
        mTvSpeed?.text = StringUtils.getNotNullParam(speed)
    }
}
