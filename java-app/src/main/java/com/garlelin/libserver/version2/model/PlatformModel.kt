/*
 * Handles the platform case. It wraps PlatformParams in a PlatformDevice and one of two proxies,
 * takes its period from shared preferences and reports the end of the timer through
 * onPlatformTimeEnd.
 */
package com.garlelin.libserver.version2.model

import android.content.Context
import app.tuning.AppHolder
import app.tuning.TuningLogger
import com.garlelin.libserver.version2.bean.PlatformParams
import com.garlelin.libserver.version2.model.device.PlatformDevice
import com.garlelin.libserver.version2.model.proxy.PlatformNetProxy
import com.garlelin.libserver.version2.model.proxy.PlatformNetProxyNoPeriod

class PlatformModel: BaseModel()  {
    companion object {
        const val TAG = "PlatformModel"
    }

    init {
        updateTimer()
    }

    /**
     * @return 配置 PuremicConfigOther 中 key 对应的整数值
     */
    private fun getSpIntValue(key: String, def: Int): Int {
        // Reads the private preferences file. A missing key returns def.
        return AppHolder.instance.getApplication().getSharedPreferences("PuremicConfigOther",
            Context.MODE_PRIVATE)
            .getInt(key, def)
    }

    /**
     * Each call replaces device and netProxy before the shared doNetwork uses them.
     */
    fun doNetwork(params: PlatformParams) {
        device = PlatformDevice(params)
        netProxy = PlatformNetProxy(params)
        doNetwork()
    }

    /**
     * Same as doNetwork, except that the proxy is PlatformNetProxyNoPeriod.
     */
    fun doNetworkNoPeriod(params: PlatformParams) {
        device = PlatformDevice(params)
        netProxy = PlatformNetProxyNoPeriod(params)
        doNetwork()
    }


    override fun startTimer() {
        TuningLogger.instance.info(TAG, "start the upgrade timer, period: ${period}h")
        super.startTimer()
    }

    override fun stopTimer() {
        TuningLogger.instance.info(TAG, "stop the upgrade timer")
        super.stopTimer()
    }

    override fun updateTimer() {
        // Defaults to 240 hours when the key is absent. A new value takes effect only on the next
        // startTimer.
        period = getSpIntValue("effect_period_ota", 240)
    }

    override fun upgrade() {
        timerCallback?.onPlatformTimeEnd()
    }
}
