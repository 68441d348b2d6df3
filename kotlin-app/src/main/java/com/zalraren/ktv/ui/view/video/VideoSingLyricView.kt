/*
 * Shows the current title and the next song name in two text views inflated from its layout;
 * callers push new text through the two setters.
 */
package com.zalraren.ktv.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils

/**
 * 视频顶部歌词
 */
class VideoSingLyricView : BaseLinearLayout {
    private var mTvTitle: TextView? = null
    private var mTvNextSong: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_sing_lyric,
                this, true)
        mTvTitle = findViewById(R.id.tv_title)
        mTvNextSong = findViewById(R.id.tv_next_song)
    }

    /**
     * An empty title hides its view and a non-empty one shows it again; the text is set in both
     * cases.
     */
    fun setTitle(title: String?) {
        if (StringUtils.isEmpty(title)) {
            mTvTitle?.let {
                it.hasGone()
            }
        } else {
            mTvTitle?.hasVisibility()
        }
        mTvTitle?.text = StringUtils.getNotNullParam(title)
    }

    /**
     * Unlike setTitle, this never changes visibility, so the view stays shown whatever value
     * arrives.
     */
    fun setNextSong(nextSong: String?) {
        mTvNextSong?.text = StringUtils.getNotNullParam(nextSong)
    }
}
