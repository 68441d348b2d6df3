/*
 * Builds one shared Retrofit instance and hands out service proxies from it. The singleton comes
 * from a holder object, so the constructor runs once, on first access to instance. The init block
 * then reads the base URL and assembles Retrofit over an OkHttp client that runs LoginInterceptor
 * on every request. create returns null only if mRetrofit is null.
 */
package com.dorrenor.network

import com.dorrenor.network.interceptor.LoginInterceptor
import com.dorrenor.utils.kLogger
import com.dorrenor.utils.jsonPrint
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitManager private constructor() {

    private val logger = kLogger(RetrofitManager::class.java)

    private object SingletonHolder {
        val holder = RetrofitManager()
    }

    companion object {
        val instance = SingletonHolder.holder
    }

    /**
     * Read once when the singleton is built, so changing the ktv.base.url property afterwards does
     * not affect the existing Retrofit.
     */
    private var BASE_URL = System.getProperty("ktv.base.url", "http://enter.songapp.example")
    private var mRetrofit: Retrofit?
    final fun <T> create(service: Class<T>): T? {
        return mRetrofit?.create(service)
    }

    /**
     * This block must stay below BASE_URL. Property initializers and init blocks run in
     * declaration order, so moving it up would make it see BASE_URL still null.
     */
    init {
        // Converters are tried in the order they are added, so the scalars factory handles String
        // and primitive bodies before Gson parses everything else.
        mRetrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(genericOkClient())
                .build()
    }

    private fun genericOkClient(): OkHttpClient {
        //新建log拦截器
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                logger.jsonPrint { message }
            }
        })
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Each timeout is 10 * 1000 + 5000 = 15000 ms, that is 15 seconds.
        val client = OkHttpClient.Builder()
                .connectTimeout((10 * 1000L + 5000L), TimeUnit.MILLISECONDS)
                .readTimeout((10 * 1000L + 5000L), TimeUnit.MILLISECONDS)
                .writeTimeout((10 * 1000L + 5000L), TimeUnit.MILLISECONDS)
                .addInterceptor(LoginInterceptor())
                .build()

        return client
    }
}
