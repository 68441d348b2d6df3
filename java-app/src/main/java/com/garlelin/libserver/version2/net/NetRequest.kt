/*
 * Singleton front to one lazily created Volley queue. It sends POST JSON calls (with or without an
 * access-token header) to the OTA host, and also runs GET JSON fetches and file downloads. Every
 * request is tagged with TAG so that cancelRequest can drop them all. Every result is turned into
 * an INetListener callback carrying the response as a string.
 */
package com.garlelin.libserver.version2.net

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.data.config.OTAAddress
import app.tuning.TuningLogger
import org.json.JSONObject

object NetRequest {
    private val TAG = "OTANetRequest"
    private var mQueue: RequestQueue? = null
    /**
     * Read once when the object is initialised; every api path passed to request and
     * requestAddHeader is appended to this host.
     */
    private var url = OTAAddress.URL.url



    fun cancelRequest() {
        TuningLogger.instance.info(TAG, "cancel all request")
        // Only requests queued through this object carry this tag, so anything else added to the
        // same queue is left running.
        mQueue?.cancelAll(TAG)
    }

    fun getHost(): String {
        return url
    }
    @Synchronized
    fun getQueue(context: Context): RequestQueue? {
        // Synchronized, so concurrent first calls create only one queue; the application context
        // keeps the queue from holding on to an activity.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.applicationContext)
            if (mQueue != null) {
                mQueue!!.start()
            }
        }
        return mQueue
    }
    @Synchronized
    fun request(
        context: Context,
        api: String,
        jsonObject: JSONObject,
        callback: INetListener
    ) {
        if (mQueue == null) {
            mQueue = getQueue(context)
        }
        // The api string is appended with no separator added.
        val url = url + api
        // An error whose message is null reaches the callback as the text "null", because toString
        // is called on the nullable message.
        val request = JsonObjectRequest(
            Request.Method.POST, url,
            jsonObject,
            { response: JSONObject ->
                callback.onSuccess(response.toString())
            },
            { error: VolleyError ->
                callback.onError(error.message.toString())
            })
        request.tag = TAG
        mQueue?.add(request)
    }
    @Synchronized
    fun requestAddHeader(
        context: Context,
        api: String,
        jsonObject: JSONObject,
        callback: INetListener
    ) {
        if (mQueue == null) {
            mQueue = getQueue(context)
        }
        val url = url + api
        // getString throws JSONException if the body has no header key. The key is then removed
        // from the caller's own object, so it is not sent in the body and the caller sees the
        // object changed.
        val header = jsonObject.getString("header")
        jsonObject.remove("header")
        // Sets the shared token before the request is queued; HeaderJsonObjectRequest reads it
        // when Volley builds the headers.
        HeaderJsonObjectRequest.setHeader(header)
        val request = HeaderJsonObjectRequest(
            Request.Method.POST, url,
            jsonObject,
            { response: JSONObject ->
                callback.onSuccess(response.toString())
            },
            { error: VolleyError ->
                callback.onError(error.message.toString())
            })
        request.tag = TAG
        mQueue?.add(request)
    }
    @Synchronized
    fun requestFile(
        context: Context,
        fileUrl: String,
        filePath:String,
        callback: INetListener?
    ) {
        if (mQueue == null) {
            mQueue = getQueue(context)
        }
        // FileRequest reports a boolean: true hands the local filePath to onSuccess, while false
        // and a Volley failure give two distinct error texts.
        val request = FileRequest(fileUrl, filePath, { response ->
            if (response) {
                callback?.onSuccess(filePath)
            } else{
                callback?.onError("download file error")
            }
        }) {
            callback?.onError("volley error, download file error")
        }
        request.tag = TAG
        mQueue?.add(request)
    }
    @Synchronized
    fun requestJson(context: Context, fileUrl:String, callback: INetListener?) {
        if (mQueue == null) {
            mQueue = getQueue(context)
        }
        // A GET with a null body; fileUrl is used as given, not joined to the host.
        val request = JsonObjectRequest(
            Request.Method.GET,
            fileUrl, null,
            {
                callback?.onSuccess(it.toString())
            },
            {
                callback?.onError(it.message.toString())
            })
        request.tag = TAG
        mQueue?.add(request)
    }
}
