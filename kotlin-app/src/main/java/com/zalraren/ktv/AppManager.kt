/*
 * Sets up the app once per start, in the main process only, then watches activities through one
 * set of lifecycle callbacks. mainProcessInit starts crash reporting, the Koin modules and the
 * file downloader, then picks the user channel and passes it to Umeng analytics, so the channel
 * has to be chosen before UMConfigure.init runs. The callbacks share a count of started
 * activities. When that count falls to zero, the next activity to resume applies the language
 * again. FragmentActivity instances are added to ActivityStackManager when created and removed
 * when destroyed.
 */
package com.zalraren.ktv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.jpush.android.api.JPushInterface

import com.zalraren.ktv.base.adapterModule
import com.zalraren.ktv.base.dataSourceModule
import com.zalraren.ktv.base.dialogModule
import com.zalraren.ktv.base.fragmentModule
import com.zalraren.ktv.base.repositoryModule
import com.zalraren.ktv.base.viewModelModule
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.utils.DeviceUtils
import com.liulishuo.filedownloader.FileDownloader
import com.meituan.android.walle.WalleChannelReader
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseApplication
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.LanguageUtils
import com.dorrenor.utils.StringUtils
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

open class AppManager : BaseApplication() {
    /**
     * Number of activities between onStart and onStop. For example, opening B over A goes A
     * started (1), B started (2), A stopped (1). Zero means no activity is visible.
     */
    private var backstageCount: Int = 0
    /**
     * Set when backstageCount reaches zero. Cleared by the first activity resumed after that.
     */
    private var mIsResumeLanguage = false

    override fun onCreate() {
        super.onCreate()

        // Application.onCreate runs in every process of the app, so SDK and Koin setup only
        // happens when DeviceUtils.isMainProcess reports true.
        if (DeviceUtils.isMainProcess(this)) {
            mainProcessInit()
        }

    }


    private fun mainProcessInit() {
        // Setting ktv.bugly.url sends the crash reports there instead of the SDK's own server.
        System.getProperty("ktv.bugly.url")?.let { CrashReport.setServerUrl(it) }
        Bugly.init(BaseApplication.instance, "YOUR_BUGLY_APP_ID", false)
        //依赖注入
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@AppManager)
            androidFileProperties()
            modules(
                dataSourceModule,
                repositoryModule,
                viewModelModule,
                fragmentModule,
                dialogModule,
                adapterModule
            )
        }

        FileDownloader.setup(BaseApplication.instance)

        // Two build checks give a fixed channel. Otherwise the channel is read from the APK
        // through WalleChannelReader, and either way it passes through getNotNullParam.
        if (Constant.isMLXYPrivate()) {
            UserProvider.getInstance().userChannel = "malaiprivate"
        } else if (Constant.isJiMi()) {
            UserProvider.getInstance().userChannel = StringUtils.getNotNullParam("jimi")
        } else {
            UserProvider.getInstance().userChannel =
                StringUtils.getNotNullParam(WalleChannelReader.getChannel(this))
        }
        // Reads userChannel, so it must come after the channel block above.
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            UserProvider.getInstance().userChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)

        registerActivityLifecycleCallbacks()

        LanguageUtils.applyAppApplication()//设置默认语言
        // Resets the stored picture-set and already-played-song state to -1 and false on each
        // launch.
        UserProvider.getInstance().setCurrentVideoPictureSet(-1)
        UserProvider.getInstance().setIsCurrentPlayAlreadySong(false)
    }

    private fun registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity)
                    ActivityStackManager.addActivity(activity)
                // Runs for every activity, not only FragmentActivity ones.
                LanguageUtils.applyAppLanguage(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                backstageCount++
            }

            override fun onActivityResumed(activity: Activity) {
                //切换语言后，回到前台恢复设置语言
                if (mIsResumeLanguage) {
                    mIsResumeLanguage = false
                    LanguageUtils.applyAppApplication()
                    LanguageUtils.applyAppLanguage(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // A configuration change that recreates the only visible activity stops it before
                // the new one starts. That also drops the count to zero, so the recreated activity
                // applies the language again on resume.
                backstageCount--
                if (backstageCount == 0) mIsResumeLanguage = true
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is FragmentActivity)
                    // Pairs with the add in onActivityCreated, so only FragmentActivity instances
                    // are removed.
                    ActivityStackManager.removeActivityNoFinish(activity)
            }
        })
    }
}
