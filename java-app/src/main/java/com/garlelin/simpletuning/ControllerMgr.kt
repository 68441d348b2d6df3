/*
 * Wraps a shared network layer and a parsed JSON config behind two lazily built controllers.
 * networkController forwards calls to one NetworkVersion2, one NetworkStatusMgr and the static
 * OTAStatus and ClientConfig state. configController keeps a DefaultConfig parsed from a JSON
 * string or an asset file, and turns its hard-effect fields into byte arrays. init sets the OTA
 * URL from a string resource and then starts status monitoring and the timer. release stops both
 * and cancels pending requests.
 */
package com.garlelin.simpletuning

import android.hardware.usb.UsbDevice
import app.tuning.AppHolder
import device.CachedDongleDevice
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.NetworkVersion2
import com.garlelin.libserver.version2.bean.DongleParams
import com.garlelin.libserver.version2.bean.ParameterClient
import com.garlelin.libserver.version2.bean.PlatformParams
import com.garlelin.libserver.version2.data.OTAStatus
import com.garlelin.libserver.version2.data.config.ClientConfig
import com.garlelin.libserver.version2.data.config.OTAAddress
import com.garlelin.libserver.version2.inf.ITimerCallback
import com.garlelin.libserver.version2.manager.NetworkStatusMgr
import com.garlelin.puremic.aidl.client.R
import com.garlelin.simpletuning.inf.IConfigController
import com.garlelin.simpletuning.inf.INetworkController
import com.garlelin.simpletuning.load.DealHardEffect
import com.garlelin.simpletuning.load.bean.DefaultConfig

class ControllerMgr {

    /**
     * JSON text stored by setConfig. When it is non-null, dealJson parses it instead of reading
     * the asset file.
     */
    private var mConfig: String? = null
    /**
     * Null until setConfigPath is called. While it is null, getConfigPath falls back to
     * "config.json".
     */
    private var configPath: String? = null

    /**
     * Built on first access, so the first init or setNetStatusCallback call creates it.
     */
    private val networkStatusMgr: NetworkStatusMgr by lazy {
        NetworkStatusMgr()
    }

    /**
     * A single instance shared by the timer calls, the verification calls, init and release.
     */
    private val networkMgr: NetworkVersion2 by lazy {
        NetworkVersion2()
    }

    val networkController: INetworkController by lazy {
        object : INetworkController {
            override fun hasDongle(): Boolean {
                // The flag lives in static OTAStatus state, so any code that reads OTAStatus sees
                // the same value.
                return OTAStatus.hasPuremicDongle
            }

            override fun setDongleState(exist: Boolean) {
                OTAStatus.hasPuremicDongle = exist
            }

            override fun updatePlatformTimer() {
                networkMgr.updatePlatformTimer()
            }

            override fun updateMicTimer() {
                networkMgr.updateMicTimer()
            }

            /**
             * The token is stored globally in ClientConfig, not on this controller.
             */
            override fun setTokenInfo(id: String, pwd: String, type: String) {
                val clientConfig = ParameterClient(id, pwd, type)
                ClientConfig.setTokenInfo(clientConfig)
            }


            override fun getDongleConfig(
                channel: String,
                usbDevice: UsbDevice,
                configListener: INetListener
            ) {
                // Reads AppHolder.instance, which SimpleTuning.init sets before anything else.
                val cachedUsbDevice = CachedDongleDevice(AppHolder.instance, usbDevice)
                val dongleParams = DongleParams(cachedUsbDevice)
                dongleParams.setChannel(channel)
                dongleParams.setConfigListener(configListener)
                networkMgr.receiverVerification(dongleParams)
            }

            override fun getPlatformConfig(
                channel: String,
                model: String,
                sdkVersion: String,
                listener: INetListener
            ) {
                val platformConfig = PlatformParams(model, sdkVersion)
                platformConfig.setChannel(channel)
                platformConfig.setConfigListener(listener)
                networkMgr.platformVerification(platformConfig)
            }

            override fun setTimerCallback(timerCallback: ITimerCallback) {
                networkMgr.setTimerCallback(timerCallback)
            }

            override fun setNetStatusCallback(listener: NetworkStatusMgr.NetworkChangeListener) {
                networkStatusMgr.setNetworkCallback(listener)
            }
        }
    }


    val configController: IConfigController by lazy {
        object : IConfigController {
            override fun setConfig(json: String?) {
                mConfig = json
            }

            // A config set through setConfig wins over the asset file
            override fun dealJson() {
                // If both sources give null, the run block is skipped and defaultConfig keeps its
                // previous value.
                val consult = mConfig ?: ResourceUtils.readAssets2String(getConfigPath())
                consult?.run {
                    // setConfig does not clear this cache. New JSON takes effect only after an
                    // explicit dealJson call.
                    defaultConfig = GsonUtils.fromJson(this, DefaultConfig::class.java)
                }
            }

            override fun getHardCurveArray(): ByteArray? {
                // Parsing happens on the first request. If defaultConfig is still null afterwards,
                // every later call tries dealJson again.
                if (defaultConfig == null) {
                    dealJson()
                }
                // Returns null when there is no config or the config has no hardEffectVolume.
                defaultConfig?.hardEffectVolume?.let {
                    return DealHardEffect.dealHardEffectVolume(it)
                }
                return null
            }


            override fun getHardEffectArray(): ByteArray? {
                if (defaultConfig == null) {
                    dealJson()
                }
                // Same lazy parse as getHardCurveArray, but it converts the hardEffect field
                // instead.
                defaultConfig?.hardEffect?.let {
                    return DealHardEffect.dealHardEffect(it)
                }
                return null
            }

            override fun getConfigPath(): String {
                // With no path set this gives "config.json". After setConfigPath("a/b.json") it
                // gives "a/b.json".
                return this@ControllerMgr.configPath ?: "config.json"
            }

            override fun setConfigPath(path: String) {
                this@ControllerMgr.configPath = path
            }

        }
    }

    fun init() {
        // The OTA URL is assigned before the timer starts.
        OTAAddress.URL.url = AppHolder.instance.resources.getString(R.string.ota_address_formal)
        networkStatusMgr.init()
        networkMgr.startTimer()
    }

    /**
     * Stops status monitoring, then the timer, then cancels outstanding requests.
     */
    fun release() {
        networkStatusMgr.release()
        networkMgr.stopTimer()
        networkMgr.cancelRequest()
    }

    /**
     * Cached result of dealJson, shared by both hard-effect getters.
     */
    private var defaultConfig: DefaultConfig? = null

}
