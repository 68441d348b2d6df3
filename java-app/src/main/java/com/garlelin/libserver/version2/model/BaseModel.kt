/*
 * Runs a repeating upgrade timer and a network step that the device models share. startTimer
 * schedules Task on a new Timer. Task calls the overridable upgrade hook, and stopTimer cancels
 * the timer. Subclasses set period in updateTimer and fill device and netProxy before doNetwork
 * hands the device to the proxy.
 */
package com.garlelin.libserver.version2.model

import app.tuning.TuningLogger
import com.garlelin.libserver.version2.inf.INetProxy
import com.garlelin.libserver.version2.inf.ITimerCallback
import com.garlelin.libserver.version2.model.device.Device
import java.util.Timer
import java.util.TimerTask

/**
 * Describe:设备定时升级调取接口信息
 */
open class BaseModel {
    companion object {
        /**
         * Extra delay added to the first run only, 300,000 ms.
         */
        const val FIVE_MINUTES = 1000 * 60 * 5L
        const val TAG = "BaseModel"
    }

    var device: Device? = null
    var netProxy: INetProxy? = null
    var timerCallback: ITimerCallback? = null
    private var isStart = false
    /**
     * Interval in hours. The default of 240 gives 864,000,000 ms between runs.
     */
    var period = 240
    private var mTimer: Timer? = null

    fun setITimerCallback(callback: ITimerCallback) {
        this.timerCallback = callback
    }

    /**
     * 启动定时器
     */
    open fun startTimer() {
        // The flag keeps a second call from adding another schedule while one is running.
        if (isStart) return
        // A cancelled Timer cannot schedule again, so each start creates a new one. Period is read
        // at this point, so a later change takes effect only after a stop and a new start.
        mTimer = Timer()
        // With period 240, the first run comes at 864,300,000 ms and the next ones every
        // 864,000,000 ms.
        mTimer?.schedule(Task(),
                3600000L * period + FIVE_MINUTES,
                3600000L * period)
        isStart = true
    }

    /**
     * 关闭定时器
     */
    open fun stopTimer() {
        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
        isStart = false
    }

    /**
     * 更新定时器时间
     */
    open fun updateTimer() {}

    /**
     * 上网流程
     */
    fun doNetwork() {
        device?.let {
            netProxy?.also { proxy -> proxy.doNetworkFor(it) } ?: TuningLogger.instance.error(TAG, "proxy is null")
        } ?: TuningLogger.instance.error(TAG, "device is null")
    }

    /**
     * 升级调用
     */
    open fun upgrade() {}

    /**
     * Describe:定时器任务
     */
    inner class Task : TimerTask() {
        override fun run() {
            // After stopTimer sets mTimer to null, a run that has already begun skips the upgrade.
            mTimer?.let { upgrade() }

        }
    }
}
