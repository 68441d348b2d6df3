package com.zalraren.ktv.utils

import android.app.Activity
import android.content.pm.ActivityInfo

object ActivityHookUtils {
    /**
     * Clears the requested orientation of a translucent activity, which Android 8.0 refuses with
     * "Only fullscreen opaque activities can request orientation".
     */
    fun hookOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as? ActivityInfo)?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
