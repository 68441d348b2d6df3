/*
 * Shows a page that downloads an APK from a URL passed in the intent and then offers to install
 * it, in either an upgrade mode or a download mode. initActivity reads the extras, picks the
 * target path and labels for the mode, then asks the injected UpdateAppManager to fetch the URL
 * into that path and registers a listener whose callbacks switch to the UI thread to update the
 * progress text, bar and buttons. The exit button doubles as the install button: once the bar's
 * secondary progress reads 100 it installs from the same path, otherwise it pauses the download
 * and closes. After an error, a reset button restores the normal look and starts the same download
 * again. The manager's onDestroy runs on back press and again when the activity is destroyed.
 */
package com.zalraren.ktv.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityAppUpgradeBinding
import com.zalraren.ktv.extension.deleteFile
import com.zalraren.ktv.extension.installApk
import com.zalraren.ktv.update.UpdateAppManager
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import org.koin.java.KoinJavaComponent

/**
 * 应用升级页面
 */
class AppUpgradeActivity : BaseActivity<ActivityAppUpgradeBinding>() {
    companion object {
        /**
         * Any APP_TYPE value other than APP_DOWN_LOAD_TYPE is handled as an upgrade throughout
         * this class.
         */
        const val APP_UPGRADE_URL_TYPE = 1      //应用升级
        const val APP_DOWN_LOAD_TYPE = 2        //应用下载

        const val APP_UPGRADE_URL = "APP_UPGRADE_URL"
        const val APP_NAME = "APP_NAME"         //应用名称
        const val APP_TYPE = "APP_TYPE"         //下载的应用类型(升级或下载)

        /**
         * With a null context nothing starts; null URL or name extras are passed through
         * unchanged.
         */
        fun startActivity(context: Context?, apkUrl: String?, appName: String?, appType: Int) {
            context?.startActivity(Intent(context, AppUpgradeActivity::class.java)
                    .putExtra(APP_UPGRADE_URL, apkUrl)
                    .putExtra(APP_TYPE, appType)
                    .putExtra(APP_NAME, appName))
        }
    }

    private var mApkName: String? = null
    private var mApkUrl: String? = null
    /**
     * Overwritten in initActivity, so this initial value only matters before that runs.
     */
    private var mAppInstallPath: String = FileUtils.APP_INSTALL_PATH
    private var mAppType = APP_UPGRADE_URL_TYPE     //默认为应用升级

    private val mUpdateAppManager: UpdateAppManager by KoinJavaComponent.inject(UpdateAppManager::class.java)

    override fun getLayoutId(): Int = R.layout.activity_app_upgrade
    override fun translucentStatusBar(): Boolean = true

    override fun initActivity(savedInstanceState: Bundle?) {
        mApkUrl = intent.getStringExtra(APP_UPGRADE_URL)
        mApkName = intent.getStringExtra(APP_NAME)
        // Falls back to upgrade mode when the caller set no type.
        mAppType = intent.getIntExtra(APP_TYPE, APP_UPGRADE_URL_TYPE)
        // Captured by the listener: onDownload updates it and onFinish reuses it. If onFinish
        // arrives before any onDownload, the size text shows only "/".
        var sumSize = ""
        mBinding.run {
            if (mAppType == APP_DOWN_LOAD_TYPE) {
                mAppInstallPath = FileUtils.APP_DOWNLOAD_PATH
                tvUpgrade.text = StringUtils.getNotNullParam(mApkName, getString(R.string.app_download))
                tvUpgradeDesc.text = getString(R.string.app_download_desc)
                btvReset.text = getString(R.string.reset_download)
                btvExit.text = getString(R.string.exit_download)
            } else {
                mAppInstallPath = FileUtils.APP_INSTALL_PATH
            }

            // Runs once per page open, before the first download; the retry in btvReset does not
            // call it again.
            mAppInstallPath?.deleteFile()

            // The listener is registered on the next line, after the download request has been
            // made.
            mUpdateAppManager.downloadAppOkHttp(this@AppUpgradeActivity, mAppInstallPath, mApkUrl)
            mUpdateAppManager.setOnUpdateAppDownloadListener(object : UpdateAppManager.UpdateDownloadAppListener {
                override fun onStart() {
                    // Callbacks may come from a non-UI thread, so every view change is posted with
                    // runOnUiThread.
                    runOnUiThread {
                        if (mAppType == APP_DOWN_LOAD_TYPE) {
                            btvExit.text = getString(R.string.exit_download)
                        } else {
                            btvExit.text = getString(R.string.exit_upgrade)
                        }
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onDownload(progress: Int, currentLength: Long, sumLength: Long) {
                    runOnUiThread {
                        sumSize = StringUtils.byteToMB(sumLength)
                        //显示进度
                        tvProgress.text = "${"已下载"}${StringUtils.getNotNullParam(progress.toString(), "0")}${"%"}"
                        // Completion is tracked on secondaryProgress, not progress, and the exit
                        // button reads this same field.
                        progressBar.secondaryProgress = progress
                        //显示MB
                        tvDesc.text = "${StringUtils.byteToMB(currentLength)}${"/"}${sumSize}"
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    //应用下载完成
                    runOnUiThread {
                        // Forces the final state instead of trusting the last onDownload value;
                        // for example, a 35.2 MB total shows "35.2 MB/35.2 MB".
                        tvProgress.text = "${"已下载"}${"100"}${"%"}"
                        tvDesc.text = "${sumSize}${"/"}${sumSize}"
                        btvExit.text = getString(R.string.app_upgrade_install)
                        if (mAppType == APP_DOWN_LOAD_TYPE) {
                            tvUpgradeDesc.text = getString(R.string.app_download_success_desc)
                        } else {
                            tvUpgradeDesc.text = getString(R.string.app_upgrade_success_desc)
                        }
                        // Setting 100 here is what switches the exit button from pause-and-close
                        // to install.
                        progressBar.secondaryProgress = 100
                    }
                }

                override fun onError(e: Throwable) {
                    runOnUiThread {
                        btvReset.visibility = View.VISIBLE
                        ivTop.setImageResource(R.drawable.ic_app_upgrade_failed)
                        if (mAppType == APP_DOWN_LOAD_TYPE) {
                            tvUpgradeDesc.text = getString(R.string.app_download_failed_desc)
                        } else {
                            tvUpgradeDesc.text = getString(R.string.app_upgrade_failed_desc)
                        }
                        // With the bar below 100, clicking exit now pauses the download and closes
                        // the page.
                        btvExit.text = getString(R.string.memory_clear_exit)
                        // Swaps in the failure drawable; btvReset restores app_upgrade_ground.
                        progressBar.progressDrawable = ContextCompat.getDrawable(this@AppUpgradeActivity, R.drawable.app_upgrade_failed_ground)
                    }
                }
            })
            btvExit.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    // Drops repeated taps that arrive too close together.
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }
                    // Also true if onDownload reported 100 before onFinish ran. For example, at 99
                    // the click pauses and finishes, and at 100 it installs from mAppInstallPath.
                    if (progressBar.secondaryProgress == 100) {//已下载完成
                        this@AppUpgradeActivity.installApk(mAppInstallPath)
                    } else {
                        mUpdateAppManager.pauseDownload()
                        this@AppUpgradeActivity.finish()
                    }
                }
            })
            btvReset.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }
                    // Returns the views to their pre-error state before retrying.
                    btvReset.visibility = View.GONE
                    progressBar.progressDrawable = ContextCompat.getDrawable(this@AppUpgradeActivity, R.drawable.app_upgrade_ground)
                    if (mAppType == APP_DOWN_LOAD_TYPE) {
                        tvUpgradeDesc.text = getString(R.string.app_download_desc)
                        btvExit.text = getString(R.string.exit_download)
                    } else {
                        tvUpgradeDesc.text = getString(R.string.app_upgrade_desc)
                        btvExit.text = getString(R.string.exit_upgrade)
                    }
                    ivTop.setImageResource(R.mipmap.app_upgrade)
                    // Retries with the same path and URL; the listener set earlier stays in place.
                    mUpdateAppManager.downloadAppOkHttp(this@AppUpgradeActivity, mAppInstallPath, mApkUrl)
                }
            })
        }
    }

    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also goes through onDestroy below, so the manager's onDestroy can run twice.
            mUpdateAppManager.onDestroy()
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        mUpdateAppManager.onDestroy()
        super.onDestroy()
    }
}
