/*
 * Contract for tracking whether a dongle is present, storing the token, refreshing timers, and
 * requesting dongle or platform configuration. The configuration requests return nothing and take
 * an INetListener instead. Callbacks for the timer and for network status changes are registered
 * through separate setters.
 */
package com.garlelin.simpletuning.inf

import android.hardware.usb.UsbDevice

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.inf.ITimerCallback
import com.garlelin.libserver.version2.manager.NetworkStatusMgr

interface INetworkController {

    fun setDongleState(exist:Boolean)

    fun hasDongle():Boolean

    fun updatePlatformTimer()

    fun updateMicTimer()

    fun setTokenInfo(id:String,pwd:String,type:String)

    fun getDongleConfig(channel:String,usbDevice: UsbDevice,configListener: INetListener)

    fun getPlatformConfig(channel:String,model:String,sdkVersion:String,listener: INetListener)

    fun setTimerCallback(timerCallback: ITimerCallback)

    fun setNetStatusCallback(listener: NetworkStatusMgr.NetworkChangeListener)

}
