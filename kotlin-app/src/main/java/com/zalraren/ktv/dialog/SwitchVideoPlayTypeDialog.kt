/*
 * Shows a three-button dialog for choosing original singing, play/pause or accompaniment, and
 * reports the choice through Callback as one of the VIEW_SING_* codes. Callers get it from show,
 * then call setData and setCallback. setData must come before the view is created, because
 * initViews reads mIsPlay and mViewSelectType only once, to label the middle button and pick the
 * initial focus. Each button click passes the fast-double-click guard, reports its code and
 * dismisses, and every dismissal is also forwarded to Callback.onDismiss.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

/**
 * 切换视频播放类型 dialog
 */

class SwitchVideoPlayTypeDialog : BaseDialog() {
    companion object {
        private val TAG = SwitchVideoPlayTypeDialog::class.java.simpleName

        /**
         * Returns the new dialog even when fm is null; it is then never shown, but the caller
         * still gets an object to configure.
         */
        fun show(fm: FragmentManager?): SwitchVideoPlayTypeDialog {
            val dialog = SwitchVideoPlayTypeDialog()
            if (fm != null) {
                dialog.show(fm, TAG)
            }
            return dialog
        }

        const val VIEW_SING_ORIGIN = 0
        const val VIEW_SING_PLAY_TYPE = 1
        const val VIEW_SING_ACCOMPANIMENT = 2
    }

    private var mIsOrigin = false
    private var mIsPlay = false
    /**
     * Code of the button that gets focus first; setData only ever sets it to 0 or 2, never
     * VIEW_SING_PLAY_TYPE.
     */
    private var mViewSelectType = 0
    private var mCallback: Callback? = null

    private var mTvOriginSing: BorderTextView? = null
    private var mTvPause: BorderTextView? = null
    private var mTvBz: BorderTextView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_play_type
    }

    override fun initViews(v: View) {
        mTvOriginSing = v.findViewById(R.id.tv_origin_sing)
        mTvPause = v.findViewById(R.id.tv_pause)
        mTvBz = v.findViewById(R.id.tv_bz)
        // The middle button offers the opposite of the current state: pause text while playing,
        // play text otherwise.
        if (mIsPlay) {
            mTvPause?.text = getString(R.string.video_pause)
        } else {
            mTvPause?.text = getString(R.string.video_play)
        }
        when (mViewSelectType) {
            VIEW_SING_ORIGIN -> {
                mTvOriginSing?.requestFocus()
            }
            VIEW_SING_PLAY_TYPE -> {
                mTvPause?.requestFocus()
            }
            VIEW_SING_ACCOMPANIMENT -> {
                mTvBz?.requestFocus()
            }
            else -> {
                mTvOriginSing?.requestFocus()
            }
        }
        mTvOriginSing?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                // Drops a click that BaseConstant reports as too soon after the previous one, so
                // one selection is not sent twice.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                mCallback?.onViewSelectType(VIEW_SING_ORIGIN)
                dismiss()
            }
        })
        mTvPause?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                mCallback?.onViewSelectType(VIEW_SING_PLAY_TYPE)
                dismiss()
            }
        })
        mTvBz?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                mCallback?.onViewSelectType(VIEW_SING_ACCOMPANIMENT)
                dismiss()
            }
        })
    }

    fun setData(isOrigin: Boolean, isPlay: Boolean): SwitchVideoPlayTypeDialog {
        mIsOrigin = isOrigin
        mIsPlay = isPlay
        // Example: setData(true, false) focuses the original button and labels the middle one
        // play; setData(false, true) focuses accompaniment and labels the middle one pause.
        mViewSelectType = if (mIsOrigin) {
            VIEW_SING_ORIGIN
        } else {
            VIEW_SING_ACCOMPANIMENT
        }
        return this
    }

    fun setCallback(cb: Callback?) {
        this.mCallback = cb
    }

    interface Callback {
        fun onDismiss()
        fun onViewSelectType(selectType: Int)
    }

    /**
     * Runs for button dismissals and any other dismissal alike, so after a click
     * Callback.onDismiss follows onViewSelectType.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mCallback?.onDismiss()
    }

    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
