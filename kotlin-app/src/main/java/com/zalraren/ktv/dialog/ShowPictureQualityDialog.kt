/*
 * Shows a two-option picture quality dialog in which the right option stores 0 and the left option
 * stores 1. The starting choice comes from setData, or from UserProvider when it is still the -1
 * unset marker, and it decides which option gets focus and the checked look. A click stores the
 * value, reports it through Callback.onLocalPicture and dismisses, but only while a callback is
 * set. The right option is refused with a toast unless the server allows high picture.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderRelativeLayout
import com.zalraren.ktv.view.RadioButton
import com.dorrenor.base.BaseDialog
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ToastUtils

class ShowPictureQualityDialog : BaseDialog() {

    private var mCallback: Callback? = null
    /**
     * Holds -1 until setData or initViews resolves it. Any value other than 0 selects the left
     * option.
     */
    private var mLocalPictureSet: Int = VIDEO_PICTURE_DEFAULT_UN_SET
    private var mServerPictureSet: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_picture_quality
    }

    override fun initViews(v: View) {
        val llLeft = v.findViewById<BorderRelativeLayout>(R.id.ll_left)
        val llRight = v.findViewById<BorderRelativeLayout>(R.id.ll_right)
        val rbLeft = v.findViewById<RadioButton>(R.id.rb_left)
        val rbRight = v.findViewById<RadioButton>(R.id.rb_right)
        // setData affects the initial focus only if it runs before initViews.
        if (mLocalPictureSet == VIDEO_PICTURE_DEFAULT_UN_SET) {
            mLocalPictureSet = UserProvider.getInstance().getPictureSet(mServerPictureSet)
        }
        // 0 selects the right (high quality) option, 1 the left one
        if (mLocalPictureSet == 0) {
            llRight?.requestFocus()
            rbLeft?.setFocus(false)
            rbRight?.setFocus(true)
        } else {
            llLeft?.requestFocus()
            rbLeft?.setFocus(true)
            rbRight?.setFocus(false)
        }
        llLeft?.setOnClickListener {
            rbLeft?.setFocus(true)
            rbRight?.setFocus(false)
            // Without a callback the radio look changes, but the stored value stays and the dialog
            // remains open.
            if (mCallback != null) {
                mLocalPictureSet = 1
                mCallback?.onLocalPicture(mLocalPictureSet)
                dismiss()
            }
        }
        llRight?.setOnClickListener {
            // This is checked before any state change, so a refused click leaves both the focus
            // look and the value as they were.
            if (!UserProvider.getInstance().isServerHighPictureSet) {
                ToastUtils.showToast(getString(R.string.video_play_type_error))
                return@setOnClickListener
            }
            rbLeft?.setFocus(false)
            rbRight?.setFocus(true)
            if (mCallback != null) {
                mLocalPictureSet = 0
                mCallback?.onLocalPicture(mLocalPictureSet)
                dismiss()
            }
        }
    }

    fun setData(localPictureSet: Int): ShowPictureQualityDialog {
        this.mLocalPictureSet = localPictureSet
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        mCallback?.onDismiss()
        super.onDismiss(dialog)
    }

    interface Callback {
        fun onLocalPicture(localPictureSet: Int)
        fun onDismiss()
    }

    fun setCallback(cb: Callback?) {
        this.mCallback = cb
    }

    companion object {
        private val TAG = ShowPictureQualityDialog::class.java.simpleName
        const val VIDEO_PICTURE_DEFAULT_UN_SET = -1
        /**
         * No destroyed-manager check is made here. A null manager yields a dialog that is never
         * shown.
         */
        fun show(fm: FragmentManager?): ShowPictureQualityDialog {
            val dialog = ShowPictureQualityDialog()
            fm?.let { dialog.show(it, TAG) }
            return dialog
        }
    }

}
