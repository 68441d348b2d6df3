/*
 * Inflates the top bar layout and passes setAlreadySum on to the embedded SongTopRightView.
 */
package com.zalraren.ktv.ui.view.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.song.SongTopRightView

class OriginalSingerTopView : LinearLayout {

    private var mViewSongTopRight: SongTopRightView? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_singer_top, this, true)
        mViewSongTopRight = findViewById<SongTopRightView>(R.id.view_song_top_right)
    }

    /**
     * If the layout has no view_song_top_right, the reference is null and this call does nothing.
     */
    fun setAlreadySum() {
        mViewSongTopRight?.setAlreadySum()
    }
}
