/*
 * Saves the ids from a successful platform activation under the request's device id and passes
 * that id to the caller. Errors are prefixed with the device id.
 */
package com.garlelin.libserver.version2.action.activite

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.bean.ActivateData
import com.garlelin.libserver.version2.bean.ActivateParams
import com.garlelin.libserver.version2.inf.IRequestListener

/**
 * 平台激活请求返回
 */
class PlatformActivateRequestListener(
    private val listener: INetListener,
    private val params: ActivateParams,
    private val action: PlatformActivateAction
) : IRequestListener<ActivateData> {

    override fun onSuccess(data: ActivateData) {
        // Each non-null field of the payload is saved under params.deviceId, and null fields are
        // skipped.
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
        // For example, a failure message "timeout" becomes "<deviceId> activate error, timeout".
        listener.onError(params.deviceId + " activate error, $msg")
    }
}
