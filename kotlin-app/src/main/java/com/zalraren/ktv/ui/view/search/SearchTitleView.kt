/*
 * Shows two focusable tabs, song and singer, and tracks which one was chosen last as search type 0
 * or 1. Focus drives everything: a tab that gains focus sets the type, repaints both tabs and
 * tells the select listener. A tab that loses focus repaints only itself, so the chosen tab keeps
 * a highlight gradient after focus leaves the title row. requestViewFocus uses the stored type to
 * return focus to that tab.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderGradientColorTextView
import com.zalraren.ktv.view.base.BaseLinearLayout

class SearchTitleView : BaseLinearLayout {
    private var mSearchType = 0
    private var mSearchSong: BorderGradientColorTextView? = null
    private var mSearchSinger: BorderGradientColorTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_title, this, true)
        mSearchSong = findViewById(R.id.tv_song)
        mSearchSinger = findViewById(R.id.tv_singer)

        // Empty click listeners do nothing but make both tabs clickable.
        mSearchSong?.setOnClickListener { }
        mSearchSinger?.setOnClickListener { }


        // The song tab takes focus before the focus listeners are attached, so this request fires
        // no callback; mSearchType is already 0, which matches it.
        mSearchSong?.requestFocus()

        mSearchSong?.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus){
                    // Gaining focus paints both tabs white through setGradientColor, since focus
                    // is true, then reports the new type.
                    mSearchType = 0
                    setGradientColor(hasFocus, 0,mSearchSong)
                    setGradientColor(hasFocus, 1,mSearchSinger)
                    onViewSelectListener?.let {
                        it.onViewSelect(mSearchType)
                    }
                } else {
                    // When focus leaves the song tab and mSearchType is still 0, this paints it
                    // with the origin gradient so the chosen tab stays marked.
                    setGradientColor(hasFocus, 0,mSearchSong)
                }
            }

        }
        mSearchSinger?.onFocusChangeListener =  object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus){
                    mSearchType = 1
                    setGradientColor(hasFocus, 0,mSearchSong)
                    setGradientColor(hasFocus, 1,mSearchSinger)
                    onViewSelectListener?.let {
                        it.onViewSelect(mSearchType)
                    }
                } else {
                    setGradientColor(hasFocus, 1,mSearchSinger)
                }
            }

        }

    }


    /**
     * White is used when the call comes from a focus gain or when the view is not the chosen type;
     * the start-to-end origin gradient is used only on focus loss of the chosen tab.
     */
    private fun setGradientColor(focus: Boolean, selectType: Int, view: BorderGradientColorTextView?) {
        if (focus || mSearchType != selectType) {
            view?.setGradientColor(
                ContextCompat.getColor(
                    context,
                    R.color.home_white
                ), ContextCompat.getColor(
                    context,
                    R.color.home_white
                )
            )
        } else {
            view?.setGradientColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_origin_start
                ), ContextCompat.getColor(
                    context,
                    R.color.main_origin_end
                )
            )
        }
    }


    /**
     * Sends focus back to the last chosen tab; any type other than 1 goes to the song tab.
     */
    fun requestViewFocus() {
        if (mSearchType == 1){
            mSearchSinger?.requestFocus()
        } else {
            mSearchSong?.requestFocus()
        }
    }


    /**
     * 0 means the song tab and 1 the singer tab; it starts at 0 before any focus change.
     */
    fun getSearchType(): Int {
        return mSearchType
    }


    /**
     *切换页面监听
     */
    private var onViewSelectListener: OnViewSelectListener? = null

    interface OnViewSelectListener{
        fun onViewSelect(searchType :Int)
    }

    fun setOnViewSelectListener(onViewSelectListener: OnViewSelectListener){
        this.onViewSelectListener = onViewSelectListener
    }

}
