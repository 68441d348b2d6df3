/*
 * Builds a title row by inflating view_child_image_text into this LinearLayout, with setters for
 * the content text, the number text, the content background and the left and right images.
 * Construction reads up to five optional XML values, inflates the layout and looks up the four
 * child views, then applies the stored values through the same public setters callers use later.
 * Each setter skips a zero resource id or an empty string, so those inputs leave whatever the
 * layout already shows.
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

/**
 * describe: 更多标题模块 text + 图片
 */
class ChildTitleImageTextView: LinearLayout {



    private var mTvContent: TextView ?= null

    private var mTvNumber: TextView ?= null

    private var mIvLeftImg : ImageView ?= null

    private var mIvRightImg: ImageView ?= null

    /**
     * Background resource for the content text view; it stays 0 when the view is built without
     * attributes or the attribute is unset.
     */
    private var mGroundResource :Int = 0

    private var mTitle: String ?= null

    private var mNumber: String ?= null

    private var mLeftImage :Int = 0

    private var mRightImage :Int = 0

    constructor(context: Context) : super(context){
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?){

        if (attrs != null){
            // Attributes are read by raw index, so indices 0 to 4 must match the entry order of
            // the ChildTitleImageTextView styleable; recycle returns the array to the framework
            // once the values are copied.
            val typeArray: TypedArray = context.obtainStyledAttributes(attrs,R.styleable.ChildTitleImageTextView)
            mTitle = typeArray.getString(4)
            mNumber = typeArray.getString(3)
            mGroundResource = typeArray.getResourceId(0, 0)
            mLeftImage  = typeArray.getResourceId(1, 0)
            mRightImage = typeArray.getResourceId(2,0)
            typeArray.recycle()
        }

        // Inflation must come before the findViewById calls below, otherwise they return null and
        // every setter silently does nothing through its safe call.
        LayoutInflater.from(context).inflate(R.layout.view_child_image_text, this, true)

        mTvContent = findViewById(R.id.tv_content)
        mTvNumber = findViewById(R.id.tv_number)
        mIvLeftImg = findViewById(R.id.iv_left_img)
        mIvRightImg = findViewById(R.id.iv_right_img)
        setBackGroundImage(mGroundResource)
        setLeftGroundImage(mLeftImage)
        setRightGroundImage(mRightImage)

        setTitle(mTitle)
        setNumber(mNumber)

    }

    fun setBackGroundImage(ground: Int){
        mTvContent?.run {
            if (ground != 0){
                setBackgroundResource(ground)
            }
        }
    }

    fun setLeftGroundImage(ground: Int){
        mIvLeftImg?.run {
            if (ground != 0){
                setImageResource(ground)
            }
        }
    }

    fun setRightGroundImage(ground: Int){
        mIvRightImg?.run {
            if (ground != 0){
                setImageResource(ground)
            }
        }
    }

    fun setTitle(title: String?){
        mTvContent?.run {
            if(!TextUtils.isEmpty(title)){
                text = title
            }
        }
    }


    fun setNumber(number: String?){
        mTvNumber?.run {
            if(!TextUtils.isEmpty(number)){
                text = number
            }
        }
    }
}
