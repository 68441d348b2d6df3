/*
 * A bare screen that sets only its layout and a translucent status bar; its initActivity does
 * nothing.
 */
package com.zalraren.ktv.activity

import android.os.Bundle

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityWeChatCameraBinding
import com.dorrenor.base.BaseActivity

class WeChatCameraActivity : BaseActivity<ActivityWeChatCameraBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_we_chat_camera
    }

    override fun initActivity(savedInstanceState: Bundle?) {
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

}
