/*
 * Displays an advertisement image in a dialog: setData stores the image string and initViews hands
 * it to GlideUtils for the image view, so setData has to run before the views are built.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseDialog
import com.dorrenor.rclayout.RCImageView

class AdvertisementDialog : BaseDialog() {

    companion object {

        private val TAG = AdvertisementDialog::class.java.simpleName

        /**
         * With a null fm the dialog is still created and returned but never shown.
         */
        fun show(fm: FragmentManager?) : AdvertisementDialog {
            val dialog = AdvertisementDialog()
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    private var mImage : String? = null

    override fun initViews(v: View) {
        GlideUtils.displayImage(v.findViewById<RCImageView>(R.id.iv_advert), mImage)
    }



    fun setData(image : String?) {
        mImage = image
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_advertisement
    }

    /**
     * Returns false for every key and does not call the base implementation's key handling.
     */
    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
