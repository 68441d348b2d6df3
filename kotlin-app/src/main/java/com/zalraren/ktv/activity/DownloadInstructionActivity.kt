/*
 * Shows a static download-instructions layout and customizes only how the back key is handled.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityDownloadInstructionsBinding
import com.dorrenor.base.BaseActivity

class DownloadInstructionActivity : BaseActivity<ActivityDownloadInstructionsBinding>() {

    /**
     * A value of 1 makes the back key do nothing; this class never changes it from its start value
     * of 0.
     */
    private var mAppUpgradeType = 0

    override fun getLayoutId(): Int  = R.layout.activity_download_instructions

    override fun translucentStatusBar(): Boolean = true

    override fun initActivity(savedInstanceState: Bundle?) {}

    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, while any other key or upgrade type is passed on
        // to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAppUpgradeType == 1) {
            return true
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    companion object {
        /**
         * With a null context no activity is started.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, DownloadInstructionActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
