/*
 * Stores the application context in a static lateinit instance once onCreate runs, for code
 * without its own Context such as ActivityStackManager, and installs MultiDex as the base context
 * attaches.
 */
package com.dorrenor.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

open class BaseApplication : Application() {

    companion object {
        lateinit var instance: Context
        @JvmStatic
        var appVersion = ""
        var IS_CUN_MAI = false
    }

    override fun onCreate() {
        super.onCreate()
        instance = applicationContext


    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
