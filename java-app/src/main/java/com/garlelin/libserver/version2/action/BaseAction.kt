/*
 * Serves as the base for request actions: it keeps string values in CacheStore under concatenated
 * keys and wraps NetRequest calls with a shared response handler. Each request method builds an
 * INetListener that parses the body with Gson into T, filters failed or empty BaseResponseData
 * results, and forwards the outcome to the caller's IRequestListener. The methods differ only in
 * whether a header value is added to the JSON body before sending.
 */
package com.garlelin.libserver.version2.action

import android.content.Context
import app.tuning.AppHolder
import app.util.CacheStore
import com.blankj.utilcode.util.GsonUtils
import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.bean.BaseResponseData
import com.garlelin.libserver.version2.inf.IRequestListener
import com.garlelin.libserver.version2.net.NetRequest
import org.json.JSONException
import org.json.JSONObject

open class BaseAction(val context: Context = AppHolder.instance.getApplication()) {
    companion object {
        const val TAG = "BaseAction"
        const val FIlE_TYPE_APP = 1
        const val FIlE_TYPE_ROM = 2
        const val FIlE_TYPE_JSON = 3
        const val REFRESH_TIME = 12
        /**
         * Milliseconds per hour: 1000 * 60 * 60 = 3,600,000.
         */
        const val UNIT_HOUR = 1000 * 60 * 60L
        const val DEFAULT_PERIOD = 240
    }

    /**
     * Looks up the key startKey + endKey, so ("", "accessToken") reads "accessToken"; a missing
     * entry returns defValue.
     */
    fun getValue(startKey: String, endKey: String, defValue: String? = null): String? {
        return CacheStore.getCached(context, startKey + endKey) ?: defValue
    }

    fun setValue(startKey: String, endKey: String, value: String) {
        CacheStore.putCached(context, startKey + endKey, value)
    }

    /**
     * Inline and reified so that T::class.java is known at runtime for Gson; a non-null header is
     * written into the JSON body under "header" and the request goes through requestAddHeader.
     */
    inline fun <reified T> request(url: String, header: String?, jsonObject: JSONObject, listener: IRequestListener<T>) {
        val listener1 = object : INetListener {
            override fun onSuccess(responseData: String?) {
                var baseData: T? = null
                // A parse failure is swallowed and leaves baseData null, so the caller hears "data
                // is null" instead of getting an exception.
                try {
                    baseData = GsonUtils.fromJson(responseData, T::class.java)
                } catch (e: Exception) {
                }

                if (baseData == null) {
                    listener.onError("data is null")
                    return
                }
                // Only BaseResponseData types are checked: any code other than 1 goes to
                // onCodeError, and code 1 with null data goes to onError; other types pass
                // straight to onSuccess.
                if (baseData is BaseResponseData) {
                    if (baseData.code != 1) {
                        listener.onCodeError(baseData.code, baseData.msg)
                        return
                    }
                    if (baseData.data == null) {
                        listener.onError("no data")
                        return
                    }
                }

                listener.onSuccess(baseData)
            }

            override fun onError(msg: String?) {
                listener.onError(msg)
            }
        }

        if (header == null) {
            NetRequest.request(context, url, jsonObject, listener1)
        } else {
            // This changes the caller's JSONObject, so reusing that object later still carries the
            // header entry.
            jsonObject.put("header", header)
            NetRequest.requestAddHeader(context, url, jsonObject, listener1)
        }
    }

    /**
     * Uses the same parsing and checks as request, but always sends without a header.
     */
    inline fun <reified T>startRequest(url: String, jsonObject: JSONObject, listener: IRequestListener<T>) {
        val listener1 = object : INetListener {
            override fun onSuccess(responseData: String?) {
                var baseData: T? = null
                try {
                    baseData = GsonUtils.fromJson(responseData, T::class.java)
                } catch (e: Exception) {
                }

                if (baseData == null) {
                    listener.onError("data is null")
                    return
                }
                if (baseData is BaseResponseData) {
                    if (baseData.code != 1) {
                        listener.onCodeError(baseData.code, baseData.msg)
                        return
                    }
                    if (baseData.data == null) {
                        listener.onError("no data")
                        return
                    }
                }

                listener.onSuccess(baseData)
            }

            override fun onError(msg: String?) {
                listener.onError(msg)
            }
        }

        NetRequest.request(context, url, jsonObject, listener1)
    }

    inline fun <reified T>startRequestAddHeader(url: String, jsonObject: JSONObject, listener: IRequestListener<T>) {
        // The token comes from the cache key "accessToken", which is where setValue("",
        // "accessToken", ...) stores it.
        val token = getValue("", "accessToken")

        val listener1 = object : INetListener {
            override fun onSuccess(responseData: String?) {
                var baseData: T? = null
                try {
                    baseData = GsonUtils.fromJson(responseData, T::class.java)
                } catch (e: Exception) {
                }

                if (baseData == null) {
                    listener.onError("data is null")
                    return
                }
                if (baseData is BaseResponseData) {
                    if (baseData.code != 1) {
                        listener.onCodeError(baseData.code, baseData.msg)
                        return
                    }
                    if (baseData.data == null) {
                        listener.onError("no data")
                        return
                    }
                }

                listener.onSuccess(baseData)
            }

            override fun onError(msg: String?) {
                listener.onError(msg)
            }
        }

        // With no cached token the call falls back to a plain request, so the body gets no header
        // field.
        if (token == null) {
            NetRequest.request(context, url, jsonObject, listener1)
        } else {
            jsonObject.put("header", token)
            NetRequest.requestAddHeader(context, url, jsonObject, listener1)
        }
    }

    /**
     * Round-trips obj through Gson's JSON text into an org.json object; a JSONException is printed
     * and yields null.
     */
    fun toJsonObject(obj: Any): JSONObject? {
        var requestObj: JSONObject? = null
        try {
            requestObj = JSONObject(GsonUtils.toJson(obj))
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        if (requestObj == null) {
            return null
        }

        return requestObj!!
    }
}
