/*
 * Parses the raw activation reply into ActivateData and routes it to an IRequestListener. Parse
 * failures and a missing payload go to onError, a code other than 1 goes to onCodeError, and the
 * rest go to onSuccess.
 */
package com.garlelin.libserver.version2.action.activite

import com.blankj.utilcode.util.GsonUtils
import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.bean.ActivateData
import com.garlelin.libserver.version2.bean.BaseResponseData
import com.garlelin.libserver.version2.inf.IRequestListener

/**
 * Dongle 激活响应
 */
class DongleActivateResponseListener(private val listener: IRequestListener<ActivateData>) :
    INetListener {
    override fun onSuccess(responseData: String?) {
        // A thrown parse exception and a null parse result are treated alike, and both report
        // "data is null".
        val data = try {
            GsonUtils.fromJson(responseData, ActivateData::class.java)
        } catch (e: Exception) {
            null
        } ?: return listener.onError("data is null")
        // The code and payload checks run only when the parsed object is a BaseResponseData;
        // otherwise it is passed to onSuccess without them.
        if (data is BaseResponseData) {
            if (data.code != 1) {
                listener.onCodeError(data.code, data.msg)
                return
            }
            if (data.data == null) {
                listener.onError("no data")
                return
            }
        }
        listener.onSuccess(data)
    }

    override fun onError(msg: String?) {
        listener.onError(msg)
    }
}
