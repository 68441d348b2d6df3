/*
 * Volley JSON request that replaces the default headers with a single accessToken header whenever
 * a token has been set through the companion. The token sits in one companion field shared by
 * every instance, and NetRequest.requestAddHeader sets it just before building each request.
 */
package com.garlelin.libserver.version2.net

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class HeaderJsonObjectRequest : JsonObjectRequest {
    constructor(
        method: Int,
        url: String?,
        jsonObject: JSONObject?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : super(method, url, jsonObject, listener, errorListener)

    constructor(
        url: String?,
        listener: Response.Listener<JSONObject>,
        jsonObject: JSONObject,
        errorListener: Response.ErrorListener
    ) : super(url, jsonObject, listener, errorListener)


    override fun getHeaders(): Map<String, String> {
        // An empty token falls back to Volley's default headers; a non-empty one yields a map
        // holding only accessToken.
        if (mHeader != "") {
            val info: MutableMap<String, String> = HashMap()
            info["accessToken"] = mHeader
            return info
        }
        return super.getHeaders()
    }

    companion object {
        /**
         * Read when Volley asks for headers rather than at construction, so a request sends
         * whatever token is current at that moment.
         */
        private var mHeader = ""
        fun setHeader(header: String) {
            mHeader = header
        }
    }
}
