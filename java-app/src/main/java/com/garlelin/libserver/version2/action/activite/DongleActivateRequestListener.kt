/*
 * Turns a parsed activation reply into values saved on the action under params.deviceId, and
 * reports the device id or an error to the caller's INetListener.
 */
package com.garlelin.libserver.version2.action.activite

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.bean.ActivateData
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.inf.IRequestListener

/**
 * Dongle 激活请求返回
 */
class DongleActivateRequestListener(
    private val listener: INetListener,
    private val params: ActivateParams,
    private val action: DongleActivateAction
) : IRequestListener<ActivateData> {

    override fun onSuccess(data: ActivateData) {
        // Each of deviceUuid, modelUuid and modelVersion is saved only when present, so a null
        // field causes no setValue call.
        data.data!!.let {
            it.deviceUuid?.let {dec ->
                action.setValue(params.deviceId, "deviceUuid", dec)
            }
            it.modelUuid?.let {dec ->
                action.setValue(params.deviceId, "modelUuid", dec)
            }
            it.modelVersion?.let {dec ->
                action.setValue(params.deviceId, "modelVersion", dec)
            }
        }
        listener.onSuccess(params.deviceId)
    }

    override fun onError(msg: String?) {
        listener.onError(params.deviceId + " activate error, $msg")
    }

    override fun onCodeError(code: Int, msg: String?) {
        // Code 0 is reported with a null message. Any other code gets the device id prefix, so
        // code 5 with msg "x" yields "<deviceId> activate error, x".
        if (code == 0) {
            listener.onError(null)
        } else {
            onError(msg)
        }
    }
}
