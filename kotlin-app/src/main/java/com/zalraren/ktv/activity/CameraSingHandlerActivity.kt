/*
 * A transparent host activity that exists only to show CameraSingDialog. It finishes itself when
 * the dialog reports dismissal, so its lifetime matches the dialog's.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseTranslucentActivity
import com.zalraren.ktv.databinding.ActivityHandlerCameraSingBinding
import com.zalraren.ktv.dialog.CameraSingDialog

/* 摄像头直接唱歌处理 */
class CameraSingHandlerActivity : BaseTranslucentActivity<ActivityHandlerCameraSingBinding>() {

    companion object {

        fun startActivity(context: Context?) {
            val intent = Intent(context, CameraSingHandlerActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // When isFinishActivity() reports true, the dialog is not shown at all.
        if (isFinishActivity()) return
        // Finishing on dismiss keeps an empty translucent activity from staying on top.
        CameraSingDialog.show(supportFragmentManager).setCallback(object : CameraSingDialog.Callback {
            override fun onDialogDismiss() {
                finish()
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_handler_camera_sing
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
