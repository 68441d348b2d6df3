/*
 * Activates a device by posting its parameters to api/device/manager/activate on every call. The
 * reply flows through DongleActivateResponseListener, which parses it, to
 * DongleActivateRequestListener, which saves the returned ids on this action and reports to the
 * caller's listener.
 */
package com.garlelin.libserver.version2.action.activite

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.action.BaseAction
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.inf.IActivateAction
import com.garlelin.libserver.version2.net.NetRequest

/**
 * Dongle 激活
 */
class DongleActivateAction : BaseAction(), IActivateAction {

    companion object {
        const val TAG = "DongleActivateAction"
    }

    override fun activityDevice(
        params: ActivateParams,
        listener: INetListener
    ) {
        // A null JSON body ends the call with an error before any request is sent.
        val requestParams = params.toJsonObject() ?: run {
            listener.onError("toJsonObject error")
            return
        }
        // 请求回调
        val requestListener = DongleActivateRequestListener(listener, params, this)
        val header = getValue("", "accessToken")
        val responseListener = DongleActivateResponseListener(requestListener)
        if (header == null) {
            NetRequest.request(context, "api/device/manager/activate", requestParams, responseListener)
        } else {
            // When an access token exists, it travels inside the JSON body under "header", and the
            // header-adding request variant is used.
            requestParams.put("header", header)
            NetRequest.requestAddHeader(
                context,
                "api/device/manager/activate",
                requestParams,
                responseListener
            )
        }
    }

}
