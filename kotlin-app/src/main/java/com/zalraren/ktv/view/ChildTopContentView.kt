/*
 * Builds a header bar with a title and a "more" area by inflating view_child_top_content into this
 * LinearLayout. The constructor reads up to four optional XML values and resolves the title, the
 * more icon and the more container. It then applies the values through public setters that later
 * calls can reuse. Each setter ignores a zero id or an empty title, so neither can clear what the
 * layout defines.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalraren.ktv.R
import com.dorrenor.view.PxLinearLayout

/**
 * describe: 标题 + 更多 顶部View
 *
 */
class ChildTopContentView: LinearLayout {


    private var mTvTitle: TextView ?= null

    private var mLlMore:PxLinearLayout ?= null

    private var mIvMore: ImageView ?= null

    private var mTopGround :Int = 0

    private var mMoreImage :Int = 0

    private var mColorGround :Int = 0

    private var mTitle: String ?= null


    constructor(context: Context) : super(context){

        initView(null)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){

        initView(attrs)

    }


    private fun initView(attrs: AttributeSet?){

        if (attrs != null){
            // Indices follow the ChildTopContentView styleable: 0 is the more container
            // background, 1 the more icon, 2 the title background and 3 the title text.
            val typeArray: TypedArray = context.obtainStyledAttributes(attrs,R.styleable.ChildTopContentView)
            mTopGround = typeArray.getResourceId(2,0)
            mMoreImage = typeArray.getResourceId(1,0)
            mColorGround = typeArray.getResourceId(0,0)
            mTitle = typeArray.getString(3)
            typeArray.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.view_child_top_content, this, true)

        mTvTitle = findViewById(R.id.tv_title)
        mIvMore = findViewById(R.id.iv_more_image)
        mLlMore = findViewById(R.id.ll_more)

        setBackGroundImage(mTopGround)
        setMoreImage(mMoreImage)
        setMoreColor(mColorGround)
        setTopTitle(mTitle)

        // 点击不做处理
        mLlMore?.setOnClickListener {

        }
    }

    fun setBackGroundImage(ground: Int){
        mTvTitle?.run {
            if (ground != 0){
                setBackgroundResource(ground)
            }
        }
    }

    fun setMoreImage(ground: Int){
        mIvMore?.run {
            if (ground != 0){
                // The more icon is set as a background rather than an image source, so the
                // drawable is stretched to the view bounds.
                setBackgroundResource(ground)
            }
        }
    }

    fun setMoreColor(ground: Int){
        mLlMore?.run {
            if (ground != 0){
                setBackgroundResource(ground)
            }
        }
    }

    fun setTopTitle(topTitle: String?){
        mTvTitle?.run {

            if (!TextUtils.isEmpty(topTitle)){
                text = topTitle
            }
        }
    }

}
