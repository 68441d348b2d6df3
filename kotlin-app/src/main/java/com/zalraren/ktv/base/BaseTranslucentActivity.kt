/*
 * Calls ActivityHookUtils.hookOrientation before super.onCreate. Below Android 8.0 it also
 * requests landscape orientation directly in onCreateViewFront; from 8.0 on, nothing sets the
 * orientation here.
 */
package com.zalraren.ktv.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zalraren.ktv.utils.ActivityHookUtils
import com.dorrenor.base.BaseActivity
import com.dorrenor.utils.KLogger

abstract class BaseTranslucentActivity<VB : ViewDataBinding> : BaseActivity<VB>(), KLogger {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of any setup done in the base class.
        ActivityHookUtils.hookOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateViewFront() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }


}
