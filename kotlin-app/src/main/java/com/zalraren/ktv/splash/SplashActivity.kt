/*
 * Runs app start-up as a chain of asynchronous steps, each started from mCallBack. After the first
 * resume it requests storage and audio permissions and asks SplashViewModel whether the service is
 * up. It then either fetches a suspension notice over OkHttp or goes on to device registration and
 * system configuration. Song and splash-config results arrive separately and each sets a flag.
 * goMainActivity leaves the splash only once both flags are set and back has not been pressed,
 * choosing the upgrade screen, a start-up video or the main screen.
 */
package com.zalraren.ktv.splash

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent

import com.zalraren.ktv.MainActivity
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.AppUpgradeCheckActivity
import com.zalraren.ktv.activity.VideoDetailActivity
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.databinding.ActivitySplashBinding
import com.zalraren.ktv.ui.viewmodel.splash.SplashCallBack
import com.zalraren.ktv.ui.viewmodel.splash.SplashViewModel
import com.zalraren.ktv.ui.viewmodel.splash.entity.ServiceBackSysResultEntity
import com.zalraren.ktv.user.SystemConfigEntity
import com.zalraren.ktv.utils.Utils
import com.google.gson.Gson
import com.dorrenor.base.BaseActivity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.tbruyelle.rxpermissions3.RxPermissions

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Resolved lazily through Koin's viewModel delegate, scoped to this activity's ViewModelStore.
     */
    private val mSplashViewModel by viewModel<SplashViewModel>()

    /**
     * Once back is pressed, goMainActivity returns early, so a late callback launches no screen.
     */
    private var mIsDownBack: Boolean = false
    /**
     * These two readiness flags are set by separate callbacks and never reset; goMainActivity
     * needs both true.
     */
    private var mIsSongMsgSuccess: Boolean = false
    private var mIsSplashMsgSuccess: Boolean = false
    private var mSystemConfigEntity: SystemConfigEntity? = null
    private var mIsStartChainRun: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The user-info request starts at creation, apart from the permission and service chain
        // begun in onResume.
        mSplashViewModel.userInfoData(mCallBack)
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the permission request and service
        // check are started only on the first resume.
        if (!mIsStartChainRun) {
            mIsStartChainRun = true
            jumpMainLogicActivity()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermission() {
        // The subscriber ignores whether the permissions were granted, so the service check runs
        // after the dialog is answered either way.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        ).subscribe {
            mSplashViewModel.isService(
                ParameterUtils.getSystemCommonParameter(),
                mCallBack
            )
        }
    }

    private fun jumpMainLogicActivity() {
        requestPermission()
    }

    /**
     * Back only records the flag and still delegates to BaseActivity.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mIsDownBack = true
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * A failed service check leads to the suspension-notice lookup, a healthy one to device init,
     * and device init leads to system configuration.
     */
    private var mCallBack: SplashCallBack = object : SplashCallBack {

        override fun callBack(data: SystemConfigEntity?, msg: String?) {
            mSystemConfigEntity = data
            mIsSplashMsgSuccess = true
            goMainActivity()
        }

        override fun onSongMsgCallBack() {
            mIsSongMsgSuccess = true
            goMainActivity()
        }

        override fun isServiceNormalCallBack(msg: String?, isSuccess: Boolean) {
            if (!isSuccess) {
                getBackSysInfo()
            } else {
                initData()
            }
        }

        override fun deviceCallBack(msg: String?) {
            systemConfig()
        }
    }

    // Fetches the service-suspension notice; shows it if the server answers "200", otherwise continues start-up
    private fun getBackSysInfo() {
        val client = OkHttpClient()
        // The common parameters are passed through signing, and every resulting pair becomes a
        // form field.
        val paramsMap = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        val body = FormBody.Builder().apply {
            for ((key, value) in paramsMap) {
                add(key, value)
            }
        }.build()

        val request = Request.Builder()
            .url(System.getProperty("ktv.status.url", "https://service-status.example") + "/backsys_info")
            .post(body)
            .build()
        // OkHttp runs these callbacks on a background thread, which is why each UI step is posted
        // with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    initData()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body gives null data, and Gson returns null for null input, which the ?:
                // branch below turns into initData.
                val data = response.body()?.string()
                try {
                    val entity = Gson().fromJson(data, ServiceBackSysResultEntity::class.java)
                    runOnUiThread {
                        entity?.let {
                            // Only a status_code of exactly "200" shows the notice. Any other
                            // code, a null entity, a parse exception or a network failure falls
                            // back to initData, so start-up goes on.
                            if (it.status_code == "200") {
                                ServerHangActivity.startActivity(
                                    this@SplashActivity,
                                    it.data?.textContent,
                                    it.data?.recoveryContent
                                )
                                // Finishing here ends the splash chain, so no main screen opens
                                // behind the notice.
                                finish()
                            } else {
                                initData()
                            }
                        } ?: initData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    initData()
                }
            }
        })
    }

    // 正常服务获取机器编码
    private fun initData() {
        val map = ParameterUtils.getSystemCommonParameter()
        val old_uid = StringUtils.getNotNullParam(Utils.getDeviceId())
        map["oldversionuid"] = old_uid
        mSplashViewModel.deviceInit(map, mCallBack)
    }

    private fun systemConfig() {
        // Signing is applied in sequence: first over the common set, then the system-common
        // signature over that result.
        mSplashViewModel.systemConfig(
            ParameterUtils.getSignatureSystemCommonParameter(
                ParameterUtils.getSignatureAllParameter(
                    ParameterUtils.getCommonParameter()
                )
            ), mCallBack
        )
    }

    private fun goMainActivity() {
        if (mIsDownBack) {
            return
        }
        // For example, if onSongMsgCallBack fires first, only mIsSongMsgSuccess is true and this
        // returns. The later callBack then finds both flags true and navigates.
        if (!mIsSongMsgSuccess || !mIsSplashMsgSuccess) {
            return
        }

        // A pending upgrade takes priority over the start-up video and the main screen.
        if (UserProvider.getInstance().isAppUpgrade) {
            AppUpgradeCheckActivity.startActivity(this)
            finish()
            return
        }

        // A start-up video is considered only when the config lists at least one entry and
        // Constant.isMLXYPrivate() is false; only the first entry is used.
        if (mSystemConfigEntity?.startup_screen_configs != null &&
            (mSystemConfigEntity?.startup_screen_configs?.size ?: 0) > 0 && !Constant.isMLXYPrivate()
        ) {
            val url: String? = mSystemConfigEntity?.startup_screen_configs?.get(0)?.resource
            val release: Int? = mSystemConfigEntity?.startup_screen_configs?.get(0)?.release

            // Any release value other than 1, including null, goes to MainActivity.
            if (release == 1) {
                UserProvider.getInstance().splashVideoUrl = url

                val playUrl =
                    if (FileUtils.isLocalHaveMusic(FileUtils.getMusicName(UserProvider.getInstance().splashVideoUrl))) {
                        FileUtils.getLocalMusic(FileUtils.getMusicName(url))
                    } else {
                        url
                    }

                VideoDetailActivity.startActivity(
                    this,
                    playUrl,
                    "",
                    "",
                    "",
                    "",
                    true,
                    true
                )

                // Passing 0, 0 removes the transition animation between splash and video.
                overridePendingTransition(0, 0)
            } else {
                MainActivity.startActivity(this)
            }
        } else {
            MainActivity.startActivity(this)
        }
        // Every non-upgrade branch reaches this finish, so back does not return to the splash.
        finish()
    }
}
