/*
 * Builds the center panel of the stand-screen home page. Three entries open the song, singer and
 * variety-singer list activities, and a video area reports its clicks and focus changes to a
 * single external listener. A launch is skipped whenever BaseConstant.isFastDoubleClick returns
 * true. The free-sing song code is read only when its entry is clicked, so setFreeSongCode can be
 * called at any time before that.
 */
package com.zalraren.ktv.ui.view.home.stand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.SingerListActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant

/**
 * 首页-立式屏-中间视图
 */
class StandCenterView : BaseLinearLayout {

    private var mRlFreeSing: BorderScanRcRelativeLayout? = null

    private var mRlSingerSing: BorderScanRcRelativeLayout? = null

    private var mRlSortSing: BorderScanRcRelativeLayout? = null

    private var mRlVideoTop: View? = null

    /**
     * Null until setFreeSongCode is called, and passed unchanged to SongListActivity.
     */
    private var mFreeSongCode: String? = null

    private var onVideoViewClickListener: OnVideoViewClickListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_stand_center, this, true)
        mRlFreeSing = findViewById(R.id.rl_free_sing)
        mRlSingerSing = findViewById(R.id.rl_singer_sing)
        mRlSortSing = findViewById(R.id.rl_sort_sing)
        mRlVideoTop = findViewById(R.id.rl_video_top)

        mRlFreeSing?.setOnClickListener {
            if (!BaseConstant.isFastDoubleClick()) {
                SongListActivity.startActivity(
                    context, 1, mFreeSongCode, null, "", ""
                )
            }
        }

        mRlSingerSing?.setOnClickListener {
            if (!BaseConstant.isFastDoubleClick()) {
                SingerListActivity.startActivity(context)
            }
        }

        mRlSortSing?.setOnClickListener {
            if (!BaseConstant.isFastDoubleClick()) {
                VarietySingerMoreActivity.startActivity(context, "")
            }
        }

        // A click reports isFocus and isClick as both true. The focus listener below reports the
        // real focus state with isClick false, so the receiver can tell the two events apart. If
        // no listener is set, both events are dropped.
        mRlVideoTop?.setOnClickListener {
            onVideoViewClickListener?.onVideoViewClick(it, true, true)
        }

        mRlVideoTop?.setOnFocusChangeListener { v, hasFocus ->
            onVideoViewClickListener?.onVideoViewClick(v, hasFocus, false)
        }
    }

    fun setOnVideoViewClickClickListener(onViewClickListener: OnVideoViewClickListener?) {
        onVideoViewClickListener = onViewClickListener
    }

    interface OnVideoViewClickListener {
        fun onVideoViewClick(view: View?, isFocus: Boolean, isClick: Boolean)
    }

    fun setFreeSongCode(code: String?) {
        mFreeSongCode = code
    }

    /**
     * When focus actually moves here, the focus listener above runs, so a registered listener is
     * told with isClick false.
     */
    fun requestVideoFocus() {
        mRlVideoTop?.requestFocus()
    }
}
