/*
 * Keeps the WebSocket service running while subclass activities are shown. On creation, and on
 * every resume after the first, it checks by class name whether the service is already running and
 * starts it if not. A subclass can return false from isRegisterWebSocket to skip this.
 */
package com.zalraren.ktv.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zalraren.ktv.services.WebSocketService
import com.dorrenor.base.BaseActivity
import com.dorrenor.utils.KLogger
import com.dorrenor.utils.ParameterUtils

abstract class BaseSocketActivity<VB : ViewDataBinding> : BaseActivity<VB>(), KLogger {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterWebSocket()) {
            // Checking first avoids sending a second start request while the service is already
            // up.
            if (!ParameterUtils.isServiceExisted(this@BaseSocketActivity, "com.zalraren.ktv.services.WebSocketService")) {
                registerWebSocketService()
            }
        }
    }

    override fun onNoFirstResume() {
        super.onNoFirstResume()
        if (isRegisterWebSocket()) {
            if (!ParameterUtils.isServiceExisted(this@BaseSocketActivity, "com.zalraren.ktv.services.WebSocketService")) {
                registerWebSocketService()
            }
        }
    }

    protected open fun isRegisterWebSocket(): Boolean {
        return true
    }

    /**
     * 启动WebSocket服务
     */
    private fun registerWebSocketService() {
        startWebSocketService()
    }

    private fun startWebSocketService() {
        val intent = Intent(this, WebSocketService::class.java)
        intent.setAction("com.zalraren.ktv.services.action")
        // From Android 8.0 on, background service starts can be refused, so startForegroundService
        // is used there, and the service must then call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

}
