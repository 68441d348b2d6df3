/*
 * Shows a top-right pair of entries: one opens the camera-sing screen and the other opens the
 * download-instructions screen. Flags from the SongTopRightView styleable can hide either entry at
 * inflation. Hiding the download entry also aligns the camera entry to the parent's right edge, so
 * it takes that slot. Clicks are dropped when BaseConstant reports a fast double click. Focus
 * helpers let a parent check whether either entry holds focus and move focus in, preferring the
 * download entry when it is visible.
 */
package com.zalraren.ktv.ui.view.already

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.CameraSingHandlerActivity
import com.zalraren.ktv.activity.DownloadInstructionActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.view.PxRelativeLayout

/**
 * 歌曲下载
 */
class DownloadInstructionsTopRightView : BaseLinearLayout {
    //歌曲下载
    private var mViewDownLoad: ImageAndTextRadioView? = null

    //摄像头
    private var mViewSingCamera: ImageAndTextRadioView? = null

    //是否隐藏左侧图标
    private var mIsHiddenLeft = false

    //是否隐藏右侧图标
    private var mIsHiddenRight = false

    constructor(context: Context) : super(context) {
        // Without attributes both flags stay false, so both entries are shown.
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SongTopRightView)
            // Attributes are read by index: 1 is the hide-right flag and 0 the hide-left flag, and
            // both default to false.
            mIsHiddenRight = typedArray.getBoolean(1, false)
            mIsHiddenLeft = typedArray.getBoolean(0, false)
            // Recycled before inflation, since only the two booleans are needed.
            typedArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_download_instructions_top_right, this, true)
        mViewSingCamera = findViewById(R.id.view_sing_camera)
        mViewDownLoad = findViewById(R.id.view_sing_download)
        //如果右侧图标隐藏,摄像头图标的位置就需要处理
        if (mIsHiddenRight) {
            mViewDownLoad?.hasGone()
            // The cast expects the camera entry's params to be PxRelativeLayout.LayoutParams. The
            // rule is added to those params and then reassigned so the layout picks up the change.
            val param = mViewSingCamera?.layoutParams as PxRelativeLayout.LayoutParams
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            mViewSingCamera?.layoutParams = param
        }
        if (mIsHiddenLeft) {
            // If both flags are set, both entries end up gone.
            mViewSingCamera?.hasGone()
        }
        mViewSingCamera?.setOnViewCLickListener(object :
            BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                // A click that isFastDoubleClick treats as a repeat is ignored, so rapid presses
                // do not start the screen again.
                if (BaseConstant.isFastDoubleClick()) return
                CameraSingHandlerActivity.startActivity(context)
            }
        })

        mViewDownLoad?.setOnViewCLickListener(object :
            BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                DownloadInstructionActivity.startActivity(context)
            }
        })
    }

    fun hasViewFocus(): Boolean {
        // True if either entry reports focus; a null entry counts as unfocused.
        return mViewSingCamera?.hasViewFocus() == true || mViewDownLoad?.hasViewFocus() == true
    }

    fun requestViewFocus() {
        // Falls back to the camera entry when download is not visible, without checking the camera
        // entry's own visibility.
        if (mViewDownLoad?.isVisibility() == true) {
            mViewDownLoad?.requestViewFocus()
        } else {
            mViewSingCamera?.requestViewFocus()
        }
    }
}
