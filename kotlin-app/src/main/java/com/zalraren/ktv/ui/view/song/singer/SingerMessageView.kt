/*
 * A singer profile card showing a rounded portrait, two labelled account lines, a like count and a
 * description, inflated from view_singer_message. Each constructor runs initView, which looks up
 * every child view, so the fields are ready before setData is called. setData fills all the fields
 * in one call and gives each nullable text a fallback.
 */
package com.zalraren.ktv.ui.view.song.singer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxLinearLayout

class SingerMessageView : LinearLayout {

    private var mLlFabulous : PxLinearLayout? = null

    private var mTvDy :TextView? = null
    private var mTvWb :TextView? = null
    private var mTvFabulous :TextView? = null
    private var mTvDesc :TextView? = null
    private var mIvPerson:RCImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_singer_message, this, true)
        mTvDy = findViewById(R.id.tv_dy)
        mTvWb = findViewById(R.id.tv_wb)
        mTvFabulous = findViewById(R.id.tv_fabulous)
        mTvDesc = findViewById(R.id.tv_desc)
        mIvPerson = findViewById(R.id.iv_person)
        mLlFabulous = findViewById(R.id.ll_fabulous)
    }

    fun setData(urlImage:String?,dy:String?,wb:String?,fabulous:String?,desc:String?){
        // Runs the hasVisibility extension on the like-count row before its text is set.
        mLlFabulous?.hasVisibility()
        GlideUtils.displayImage(mIvPerson,urlImage)
        // Each account line is a fixed label followed by the value, with 无 passed to
        // getNotNullParam as the fallback.
        mTvDy?.text = StringUtils.getStringBuilder().append("抖音号：").append(StringUtils.getNotNullParam(dy,"无")).toString()
        mTvWb?.text = StringUtils.getStringBuilder().append("微博号：").append(StringUtils.getNotNullParam(wb,"无")).toString()
        // The like count uses "0" as its fallback, while the description uses the one-argument
        // overload with no explicit fallback.
        mTvFabulous?.text = StringUtils.getNotNullParam(fabulous,"0")
        mTvDesc?.text = StringUtils.getNotNullParam(desc)
    }

}
