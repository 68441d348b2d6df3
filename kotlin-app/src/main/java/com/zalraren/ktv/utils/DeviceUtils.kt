/*
 * Decides whether the current process is the app's main one from its process name.
 */
package com.zalraren.ktv.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object DeviceUtils {
    /** True in the app's main process (named after the package). */
    fun isMainProcess(context: Context): Boolean {
        // Before Android 9 the name is found by matching this pid among running app processes.
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        // A name that cannot be found is treated as the main process.
        return name == null || name == context.packageName
    }
}
