/*
 * Keeps a process-wide list of FragmentActivity instances in the order they were added, so the
 * last entry is treated as the top screen and the one before it as the previous screen. Callers
 * append with addActivity and drop entries with removeActivity, which also finishes the activity,
 * or with removeActivityNoFinish, which does not. finishAllActivity finishes every entry not
 * already finishing, while finishAll does the same and then ends this app's other running
 * processes and finally its own.
 */
package com.dorrenor.base

import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlin.system.exitProcess

object ActivityStackManager {

    /**
     * The list has no synchronization; adding the same activity twice leaves two entries, and
     * remove drops only the first one.
     */
    private val activities = mutableListOf<FragmentActivity>()

    fun addActivity(activity: FragmentActivity) = activities.add(activity)

    /**
     * 删除Activity
     */
    fun removeActivity(activity: FragmentActivity?) {
        // A null or unlisted activity fails the contains check, so nothing is removed or finished.
        if (activities.contains(activity)) {
            activities.remove(activity)
            activity?.finish()
        }
    }

    /**
     * 删除Activity
     */
    fun removeActivityNoFinish(activity: FragmentActivity?) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }

    fun getTopActivity(): FragmentActivity? = if (activities.isEmpty()) null else activities[activities.size - 1]


    fun isTopActivityFinish(): Boolean {
        val topActivity = getTopActivity()
        if ((topActivity?.isFinishing == true) || (topActivity?.isDestroyed == true)) {
            return true
        }
        return false
    }

    fun getPreActivity(): FragmentActivity? = if (activities.size < 2) null else activities[activities.size - 2]

    fun finishAll() {
        activities.filter { !it.isFinishing }
            .forEach { it.finish() }
        killAppProcess()
    }
    
    private fun killAppProcess() {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程

        val mActivityManager = BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mList = mActivityManager.runningAppProcesses
        mList.filter { it.pid != android.os.Process.myPid() }
            .forEach { android.os.Process.killProcess(it.pid) }

        android.os.Process.killProcess(android.os.Process.myPid())

        // exitProcess is reached only if killing the own pid has not already ended the process.
        exitProcess(0)
    }
    // 关闭所有Activity
    fun finishAllActivity() {
        activities.filter { !it.isFinishing }
            .forEach { it.finish() }
    }
}
