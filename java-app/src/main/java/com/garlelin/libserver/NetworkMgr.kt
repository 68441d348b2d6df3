/*
 * Prepares shared network settings when constructed, then hands out two lazily created entry
 * points: a version-1 implementation of INetworkMgr and a version-2 object for OTA.
 */
package com.garlelin.libserver

import android.app.Application
import app.tuning.AppHolder
import com.blankj.utilcode.util.ResourceUtils
import com.garlelin.libserver.inf.INetworkMgr
import com.garlelin.libserver.version1.NetworkVersion1
import com.garlelin.libserver.version1.entity.NetUrlConfig
import com.garlelin.libserver.version2.NetworkVersion2
import com.garlelin.libserver.version2.data.config.OTAAddress
import com.garlelin.puremic.aidl.client.R

class NetworkMgr(private val context: Application) {
    companion object {
        private const val TAG = "NetworkMgr"
    }

    /**
     * Runs at construction, before either lazy property can be read, so both entries see
     * NetUrlConfig and the OTA URL already set.
     */
    init {
        AppHolder.instance.setApplication(context)
        val json = ResourceUtils.readAssets2String("address.json")
        NetUrlConfig.init(json)

        val url = context.resources.getString(R.string.ota_address_formal)
        OTAAddress.URL.url = url
    }

    val entry: INetworkMgr by lazy {
        NetworkVersion1(context)
    }

    val otaEntry by lazy {
        NetworkVersion2(context)
    }
}
