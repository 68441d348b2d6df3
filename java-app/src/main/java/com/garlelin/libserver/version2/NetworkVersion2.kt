/*
 * Coordinates OTA networking by driving timers on a mic model and a platform model, and by running
 * a background tuning loop. Verification requests are forwarded only while OTAStatus reports the
 * switch on, the dongle present and the network up. A tuning session is owned through isTuning and
 * tuningThread: starting sets both, stopping clears both, and the thread checks them on each pass.
 */
package com.garlelin.libserver.version2

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import app.tuning.AppHolder
import app.tuning.TuningLogger
import com.garlelin.libserver.version2.bean.DongleParams
import com.garlelin.libserver.version2.bean.PlatformParams
import com.garlelin.libserver.version2.data.OTAStatus
import com.garlelin.libserver.version2.inf.ITimerCallback
import com.garlelin.libserver.version2.model.MicModel
import com.garlelin.libserver.version2.model.PlatformModel
import com.garlelin.libserver.version2.net.NetRequest

class NetworkVersion2(private val context: Context = AppHolder.instance.getApplication()) {

    /**
     * Created on first use, so a model is built only when a timer or request needs it.
     */
    private val micModel: MicModel by lazy {
        MicModel()
    }

    private val platformModel: PlatformModel by lazy {
        PlatformModel()
    }

    /**
     * Marks the current tuning session; the running thread compares itself with this reference to
     * detect that it was stopped or replaced.
     */
    @Volatile
    private var tuningThread: TuningThread? = null

    var isTuning = false
        private set


    /**
     * Stops the timer before updating it and restarts it afterwards, so the new settings take
     * effect on a fresh run.
     */
    fun updateMicTimer() {
        micModel.stopTimer()
        micModel.updateTimer()
        micModel.startTimer()
    }

    fun updatePlatformTimer() {
        platformModel.stopTimer()
        platformModel.updateTimer()
        platformModel.startTimer()
    }

    fun startTimer() {
        micModel.startTimer()
        platformModel.startTimer()
    }

    fun stopTimer() {
        micModel.stopTimer()
        platformModel.stopTimer()
    }

    fun setTimerCallback(timerCallback: ITimerCallback) {
        micModel.setITimerCallback(timerCallback)
        platformModel.setITimerCallback(timerCallback)
    }

    fun platformVerification(params: PlatformParams) {
        TuningLogger.instance.info(TAG, "platformVerification()")


        // When the OTA conditions fail, both listeners that are set get the same error and no
        // request is made.
        if (canStartOTA()) {
            platformModel.doNetwork(params)
        } else {
            params.configListener?.onError("cannot start ota")
            params.downloadListener?.onError("cannot start ota")
        }
    }

    fun receiverVerification(params: DongleParams) {
        TuningLogger.instance.info(TAG, "receiverVerification()")
        if (canStartOTA()) {
            micModel.doNetwork(params)
        } else {
            params.configListener?.onError("cannot start ota")
            params.downloadListener?.onError("cannot start ota")
        }
    }

    /**
     * 判断是否具有ota条件，即具备联网条件，配件连接状态等
     */
    private fun canStartOTA(): Boolean {
        return OTAStatus.otaSwitch && OTAStatus.hasPuremicDongle && OTAStatus.networkAvailable
    }

    fun doTuningByNetwork(params: PlatformParams) {
        // Only one session runs at a time; a second call reports an error to the config listener
        // and leaves the running thread alone.
        if (isTuning) {
            params.configListener?.onError("already start tuning mode")
            return
        }
        TuningLogger.instance.info(TAG, "start tuning mode")
        ToastUtils.showLong("start tuning mode")

        // Flag and reference are set before start(), so the thread's first check in run() sees
        // itself as current.
        isTuning = true
        val thread = TuningThread()
        thread.setParams(params)
        tuningThread = thread
        thread.start()
    }

    fun stopTuningByNetwork() {
        if (isTuning) {
            isTuning = false
            // Clearing the reference stops the thread, because its next check finds that
            // tuningThread is no longer itself.
            tuningThread = null

            TuningLogger.instance.info(TAG, "stop tuning mode")
            ToastUtils.showLong("stop tuning mode")
        } else {
            TuningLogger.instance.info(TAG, "already stop tuning mode")
        }
    }

    inner class TuningThread : Thread() {
        private var params: PlatformParams? = null
        fun setParams(param: PlatformParams) {
            params = param
        }
        override fun run() {
            // Each pass either reports a missing network or sends one platform request, then
            // sleeps one second; the loop is capped at 1,800,000 passes.
            for (i in 0 until 30 * 60 * 1000) {
                if (!isTuning || tuningThread !== this) break
                if (!OTAStatus.networkAvailable) {
                    params?.configListener?.onError("no network!")
                } else {
                    params?.let {
                        platformModel.doNetworkNoPeriod(it)
                    }
                }
                sleep(1000)
            }

            TuningLogger.instance.info(TAG, "stop tuning mode")
            ToastUtils.showLong("stop tuning mode")
            // If a newer session has replaced this thread, isTuning belongs to that session and is
            // left set.
            if (tuningThread === this) {
                isTuning = false
            }
        }
    }


    /**
     * 停止请求
     */
    fun cancelRequest() {
        NetRequest.cancelRequest()
    }

    companion object {
        private const val TAG = "OTANetMgr"
    }
}
