/*
 * Assembles the song screen's top bar from a search entry on the left, which starts
 * SearchSongActivity, and a SongTopRightView on the right. The left entry takes focus as soon as
 * the view is built, and its focus changes are passed to one optional OnFocusChangeListener. The
 * right view's own focus events are not routed through this class. Focus queries combine both
 * sides, and setAlreadySum forwards to the right view so the ordered-song count can be refreshed.
 */
package com.zalraren.ktv.ui.view.song

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.SearchSongActivity
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.dorrenor.base.BaseConstant

class SongTopView : LinearLayout {
    private var mViewSongTopLeft: ImageAndTextRadioView? = null
    private var mViewSongTopRight: SongTopRightView? = null
    private var onFocusChangeListeners: OnFocusChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_variety_detail_top, this, true)
        mViewSongTopRight = findViewById(R.id.view_song_top_right)
        mViewSongTopLeft = findViewById(R.id.view_song_top_left)
        // Requested during construction so the search entry is the initial focus target;
        // requestViewLeftFocus repeats this later.
        mViewSongTopLeft?.requestViewFocus()
        mViewSongTopLeft?.setOnFocusChangeListener(object : ImageAndTextRadioView.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (onFocusChangeListeners != null)
                    onFocusChangeListeners?.onFocus(isFocus)
            }
        })
        mViewSongTopLeft?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(v: View) {
                // When isFastDoubleClick reports true the click is ignored, so rapid taps do not
                // start the search screen twice.
                if (BaseConstant.isFastDoubleClick()) return
                SearchSongActivity.startActivity(context)
            }
        })
    }

    /**
     * 设置已点歌曲总数
     */
    fun setAlreadySum() {
        mViewSongTopRight?.setAlreadySum()
    }

    fun hasLeftViewFocus(): Boolean {
        return mViewSongTopLeft?.hasViewFocus() == true
    }

    fun hasRightViewFocus(): Boolean {
        return mViewSongTopRight?.hasViewFocus() == true
    }

    fun hasViewFocus(): Boolean {
        // True if either side holds focus; each side treats a missing view as unfocused.
        return hasLeftViewFocus() || hasRightViewFocus()
    }

    fun requestViewLeftFocus() {
        mViewSongTopLeft?.requestViewFocus()
    }

    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        onFocusChangeListeners = onFocusChangeListener
    }
}
