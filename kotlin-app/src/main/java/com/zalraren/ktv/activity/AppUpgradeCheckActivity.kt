/*
 * Shows the pending app upgrade stored in UserProvider (version in the title, release notes in the
 * body) and lets the user either start the download or leave. The upgrade button first asks for
 * storage write permission and opens AppUpgradeActivity only once it is granted. The upgrade type
 * is read once in initActivity, and both the exit button and the back key depend on it. Type 1 is
 * the strict path: the exit button gets different text, exit closes every activity in the stack,
 * and back is swallowed. Any other type lets exit go on to MainActivity.
 */
package com.zalraren.ktv.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.zalraren.ktv.MainActivity
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityAppUpgradeCheckBinding
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import com.tbruyelle.rxpermissions3.RxPermissions

/* 软件升级检测 */
class AppUpgradeCheckActivity : BaseActivity<ActivityAppUpgradeCheckBinding>() {

    /**
     * Stays 0 until initActivity copies it from UserProvider; the click and key handlers only test
     * it against 1.
     */
    private var mAppUpgradeType = 0

    companion object {

        /**
         * The context is nullable; with null the intent is still built, but nothing is started.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, AppUpgradeCheckActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mAppUpgradeType = UserProvider.getInstance().appUpgradeType
        mBinding.apply {
            if (mAppUpgradeType == 1) {
                btvExitUpgrade.text = getString(R.string.user_app_upgrade_exit)
            }
            // Empty or missing release notes fall back to a fixed placeholder text.
            tvContent.text = StringUtils.getNotNullParam(UserProvider.getInstance().appUpgradeContent, "暂无")
            // The second argument repeats the "V" plus version part of the first, built the same
            // way, so the substring always matches the title text.
            tvTitle.setColor("监测到新版本：V${StringUtils.getNotNullParam(UserProvider.getInstance().appUpgradeVersion)}",
                    "V${StringUtils.getNotNullParam(UserProvider.getInstance().appUpgradeVersion)}",
                    ContextCompat.getColor(this@AppUpgradeCheckActivity, R.color.view_variety_line_ground))
            btvUpgrade.setOnViewClickListener {
                // Repeated taps within the debounce window are dropped, so only one permission
                // request runs at a time.
                if(BaseConstant.isFastDoubleClick()) return@setOnViewClickListener
                // The permission result arrives asynchronously; AppUpgradeActivity opens with the
                // stored URL, an empty string and 1 only when the grant comes back true.
                RxPermissions(this@AppUpgradeCheckActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                AppUpgradeActivity.startActivity(this@AppUpgradeCheckActivity, UserProvider.getInstance().appUpgradeUrl, "", 1)
                            } else {
                                ToastUtils.showToast(getString(R.string.phone_write))
                            }
                        }
            }
            btvExitUpgrade.setOnViewClickListener {
                if(BaseConstant.isFastDoubleClick()) return@setOnViewClickListener
                // Type 1 closes the whole activity stack instead of opening the main screen.
                if (mAppUpgradeType == 1){
                    ActivityStackManager.finishAll()
                } else {
                    MainActivity.startActivity(this@AppUpgradeCheckActivity)
                    finish()
                }
            }
        }
    }

    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes back for type 1, so this screen cannot be left by back; all
        // other keys and types go to the base handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && mAppUpgradeType == 1) {
            true
        } else {
            super.onCustomKeyDown(keyCode, event)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_upgrade_check
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

}
