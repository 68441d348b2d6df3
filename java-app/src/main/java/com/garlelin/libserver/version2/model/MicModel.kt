/*
 * Handles the dongle case. For each call it builds a DongleDevice and a DongleNetProxy, reads its
 * period from the cache and reports the end of the timer through onMicTimeEnd.
 */
package com.garlelin.libserver.version2.model

import app.tuning.AppHolder
import app.tuning.TuningLogger
import com.garlelin.libserver.version2.bean.DongleParams
import com.garlelin.libserver.version2.model.device.DongleDevice
import com.garlelin.libserver.version2.model.proxy.DongleNetProxy
import app.util.CacheStore

class MicModel : BaseModel() {
    companion object {
        const val TAG = "MicModel"
    }

    init {
        updateTimer()
    }

    fun doNetwork(params: DongleParams) {
        // DongleDevice dereferences dongle with !!, so a null dongle has to be stopped here.
        if (params.dongle == null) {
            TuningLogger.instance.error(TAG, "dongle is null")
        } else {
            device = DongleDevice(params)
            netProxy = DongleNetProxy(params)
            doNetwork()
        }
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
        var interval = CacheStore.getCached(AppHolder.instance.getApplication(), "mic_period_ota")
        // A missing cache entry falls back to 240 hours. This runs once from init, before any
        // startTimer.
        period = if (interval == null) {
            240
        } else {
            interval.toInt()
        }
    }

    override fun upgrade() {
        timerCallback?.onMicTimeEnd()
    }
}
