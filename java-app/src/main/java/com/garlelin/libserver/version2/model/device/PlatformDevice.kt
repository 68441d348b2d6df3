/*
 * Builds the ActivateParams for a TV platform from PlatformParams, the Wi-Fi MAC address and
 * Android build fields.
 */
package com.garlelin.libserver.version2.model.device

import android.os.Build
import app.tuning.AppHolder
import com.garlelin.libbottom.util.ChannelUtil
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.bean.PlatformParams
import app.util.MacAddresses

/**
 * Describe:电视平台设备的信息打包
 */
class PlatformDevice(platformParams: PlatformParams) : Device(buildActivateParams(platformParams)) {


    companion object {
        private fun buildActivateParams(params: PlatformParams): ActivateParams {
            val activateParams = ActivateParams()
            // The channel falls back to the app's channel and fills both the manufacturer and the
            // customer.
            val channel = params.channel
                ?: ChannelUtil.Companion.getChannel(AppHolder.instance.getApplication())
            // One MAC reading is reused as mac, deviceId and deviceOriginId.
            val wifiMacAddress = MacAddresses.readWifiMacAddress(AppHolder.instance.getApplication()).toString()
            activateParams.setModelTypeName("tv")
            activateParams.setModelName(params.modelName)
            activateParams.setManufacturerName(channel)
            activateParams.setPid("null")
            activateParams.setVid("null")
            activateParams.setMac(wifiMacAddress)
            activateParams.setCustomer(channel)
            activateParams.setDeviceId(wifiMacAddress)
            // Build.HARDWARE and Build.DEVICE come from the Android system the code runs on.
            activateParams.setHardwareName(Build.HARDWARE.toString())
            activateParams.setDeviceOriginId(wifiMacAddress)
            // The dots are dropped, so "1.2.3" becomes "123". versionName keeps the original form.
            activateParams.setVersion(params.sdkVersion.replace(".", ""))
            activateParams.setVersionName(params.sdkVersion)
            activateParams.setDeviceName(Build.DEVICE.toString())
            return activateParams
        }
    }
}
