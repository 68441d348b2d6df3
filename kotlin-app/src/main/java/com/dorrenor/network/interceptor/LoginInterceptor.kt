package com.dorrenor.network.interceptor

import com.dorrenor.event.TokenEvent
import com.dorrenor.manager.RequestTagManager
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Files a call under its request id (the String tag) for RequestTagManager, and posts a TokenEvent
 * when an answer says the token expired ("10000") or the song needs VIP ("1005").
 */
class LoginInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().tag(String::class.java)?.let { RequestTagManager.addRequestId(chain.call(), it) }
        val response = chain.proceed(chain.request())
        val status = runCatching { JSONObject(response.peekBody(Long.MAX_VALUE).string()).optString("status_code") }.getOrNull()
        if (status == "10000" || status == "1005") {
            EventBus.getDefault().post(TokenEvent(status == "10000", status))
        }
        return response
    }
}
