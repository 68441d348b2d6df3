/*
 * Turns the dongle's product, vendor, serial and version fields into the ActivateParams that a
 * Device carries, and marks it as a receiver.
 */
package com.garlelin.libserver.version2.model.device

import app.tuning.AppHolder
import com.garlelin.libbottom.util.ChannelUtil
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.bean.DongleParams

class DongleDevice(dongleParams: DongleParams) : Device(buildActivateParams(dongleParams)) {
    companion object {
        /**
         * This runs inside the superclass constructor argument, so it lives in the companion.
         * params.dongle must be non-null or the !! throws, and MicModel checks this before
         * building.
         */
        private fun buildActivateParams(params: DongleParams): ActivateParams {
            val activateParams = ActivateParams()
            activateParams.setModelTypeName("receiver")
            val dongle = params.dongle!!
            // Keeps the text before the first "-" and drops the prefix, ignoring case. "Garlelin
            // PureMic X1-ABC" gives "X1". A null product name becomes the string "null".
            val model = dongle.productName()?.split("-")?.get(0)?.replace("Garlelin PureMic ", "", true)
            // Calling toString on a nullable value gives the text "null" instead of failing, and
            // the same holds for the fields below.
            activateParams.setModelName(model.toString())
            activateParams.setManufacturerName(dongle.manufacturerName().toString())
            activateParams.setPid(dongle.productId().toString())
            activateParams.setVid(dongle.vendorId().toString())
            // No MAC is taken from the dongle, so the literal text "null" is sent.
            activateParams.setMac("null")
            // An explicit channel wins. Otherwise the app's channel is used.
            activateParams.setCustomer(params.channel
                ?: ChannelUtil.Companion.getChannel(AppHolder.instance.getApplication()))
            // The serial number serves as both deviceId and deviceOriginId.
            activateParams.setDeviceId(dongle.serialNumber().toString())
            activateParams.setHardwareName("default")
            activateParams.setDeviceOriginId(dongle.serialNumber().toString())
            activateParams.setVersion(dongle.versionCode().toString())
            activateParams.setVersionName(dongle.versionName().toString())
            activateParams.setDeviceName("null")
            return activateParams
        }
    }

}
