/*
 * Activates a device with the platform unless a deviceUuid is already stored for that device id,
 * in which case success is reported at once with no network call. Otherwise the parameters go to
 * api/device/manager/activate. PlatformActivateResponseListener then parses the reply for
 * PlatformActivateRequestListener, which saves the returned ids on this action.
 */
package com.garlelin.libserver.version2.action.activite

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.action.BaseAction
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.inf.IActivateAction
import com.garlelin.libserver.version2.net.NetRequest

/**
 * 平台激活
 */
class PlatformActivateAction : BaseAction(), IActivateAction {

    companion object {
        const val TAG = "PlatformActivateAction"
    }

    override fun activityDevice(
            params: ActivateParams,
            listener: INetListener
    ) {
        // This check reads the device-specific key, while the access token below is read with an
        // empty device id.
        val oldDeviceUuid = getValue(params.deviceId, "deviceUuid")
        if (oldDeviceUuid == null) {
            // A null JSON body reports an error and sends nothing.
            val requestParams = params.toJsonObject() ?: run {
                listener.onError("toJsonObject error")
                return
            }
            // 请求回调
            val requestListener = PlatformActivateRequestListener(listener, params, this)
            val header = getValue("", "accessToken")
            val responseListener = PlatformActivateResponseListener(requestListener)
            if (header == null) {
                NetRequest.request(
                        context,
                        "api/device/manager/activate",
                        requestParams,
                        responseListener
                )
            } else {
                // The token is carried inside the JSON body as "header", and the header-adding
                // request variant is used.
                requestParams.put("header", header)
                NetRequest.requestAddHeader(
                        context,
                        "api/device/manager/activate",
                        requestParams,
                        responseListener
                )
            }
        } else {
            listener.onSuccess(params.deviceId)
        }
    }

}
