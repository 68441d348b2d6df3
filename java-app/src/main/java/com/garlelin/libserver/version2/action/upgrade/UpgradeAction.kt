/*
 * Checks a server for a newer package version and reports the outcome through a listener.
 * checkNewVersion builds a JSON body from the app package, the params and values read through
 * getValue, then sends it with NetRequest. netListener2 parses the raw reply into UpgradeData and
 * screens its code and payload. netListener then takes the first version, cleans its URL, compares
 * version codes and stores the new one before calling the caller's listener.
 * checkNewVersionWithPeriod gates the check on a stored timestamp.
 */
package com.garlelin.libserver.version2.action.upgrade

import com.blankj.utilcode.util.GsonUtils
import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.action.BaseAction
import com.garlelin.libserver.version2.bean.BaseResponseData
import com.garlelin.libserver.version2.bean.UpgradeData
import com.garlelin.libserver.version2.bean.UpgradeParams
import com.garlelin.libserver.version2.inf.IRequestListener
import com.garlelin.libserver.version2.inf.IUpgradeAction
import com.garlelin.libserver.version2.net.NetRequest
import org.json.JSONArray
import org.json.JSONObject

abstract class UpgradeAction: BaseAction(), IUpgradeAction {

    companion object {
        const val TAG: String = "UpgradeAction"
    }

    /**
     * Returns true when no time is stored or more than period hours have passed; with period 2 the
     * window is 7,200,000 ms, so a stamp 1,000 ms old gives false.
     */
    private fun checkPeriod(time: String?, period: Int): Boolean {
        if (time != null) {
            // The Long literal makes the product a Long, so large periods do not overflow Int.
            if (System.currentTimeMillis() - time.toLong() <= period * 3600000L) {
                return false
            }
        }
        return true
    }

    fun checkNewVersion(params: UpgradeParams, listener: IRequestListener<UpgradeData>) {

        val packageVersions = JSONArray()
        val version = JSONObject().apply {
            put("packageName", context.packageName)
            put("versionCode", params.version)
            put("fileType", params.fileType)
        }
        packageVersions.put(version)

        val json = JSONObject().apply {
            put("deviceUuid", getValue(params.deviceId,"deviceUuid"))
            put("modelUuid", getValue(params.deviceId,"modelUuid"))
            put("modelVersion", getValue(params.deviceId,"modelVersion"))
            put("packageVersions", packageVersions)
        }
        val netListener = object : IRequestListener<UpgradeData> {
            override fun onSuccess(data: UpgradeData) {
                val versions = data.data!!.versions
                // An empty list is an error; only the first entry is ever used.
                if(versions.size < 1){
                    listener.onError("versions is null")
                    return
                }
                var url = versions[0].fileUrl
                // strip escaping backslashes from the url
                url = url?.replace("\\", "")
                if (url.isNullOrEmpty()) {
                    listener.onError("fileUrl is null")
                } else {
                    val netVersion = versions[0].versionCode
                    // Only a strictly newer server version passes: server 12 against local 12 is
                    // an error.
                    if (netVersion <= params.version) {
                        listener.onError("netVersion: $netVersion, local version: ${params.version}")
                        return
                    }
                    // The new version is saved under the upgrade type before the caller is
                    // notified.
                    this@UpgradeAction.setValue(params.upgradeType, "net_config_version", netVersion.toString())
                    // Writes the cleaned URL back so the caller receives it without backslashes.
                    data.data!!.versions[0].fileUrl = url
                    listener.onSuccess(data)
                }
            }

            override fun onError(msg: String?) {
                listener.onError("upgrade $msg, local version: ${params.version}")
            }
        }

        val headerJson = getValue("","accessToken")
        // parses the raw response and forwards it to netListener
        val netListener2 = object : INetListener {
            override fun onSuccess(responseData: String?) {

                var data:UpgradeData? = null
                try {
                    // A parse failure is swallowed and leaves data null, reported as "data is
                    // null".
                    data = GsonUtils.fromJson(responseData,UpgradeData::class.java)
                }catch (_:Exception){}
                if(data == null){
                    netListener.onError("data is null")
                    return
                }
                if (data is BaseResponseData<*>) {
                    // Any code other than 1 goes to onCodeError with the server's code and msg;
                    // code 1 with no payload becomes "no data".
                    if (data.code != 1) {
                        netListener.onCodeError(data.code, data.msg)
                        return
                    } else {
                        if (data.data == null) {
                            netListener.onError("no data")
                            return
                        }
                    }
                }
                netListener.onSuccess(data)
            }
            override fun onError(msg: String?) {
                netListener.onError(msg)
            }
        }
        // With no stored access token the plain request is used; otherwise the token rides in the
        // body under "header" and goes through requestAddHeader.
        if(headerJson == null){
            NetRequest.request(context, "api/device/manager/checkDeviceNewVersion", json, netListener2)
        }else{
            // send the access token as header
            json.put("header",headerJson)
            NetRequest.requestAddHeader(context, "api/device/manager/checkDeviceNewVersion", json, netListener2)
        }
    }

    fun checkNewVersionWithPeriod(params: UpgradeParams, listener: IRequestListener<UpgradeData>) {
        val time = getValue(params.upgradeType,"UpgradeTime")
        if (checkPeriod(time, params.period)) {
            // The timestamp is saved before the request, so even a failed check starts a new
            // waiting period.
            setValue(params.upgradeType,"UpgradeTime", System.currentTimeMillis().toString())
            checkNewVersion(params, listener)
        } else {
            listener.onError("time not need update")
        }
    }

    fun downloadFile(url: String, downloadPath: String, callback: INetListener?) {
        NetRequest.requestFile(context, url, downloadPath, callback)
    }

    fun getJson(url: String, callback: INetListener?){
        NetRequest.requestJson(context, url, callback)
    }

}
