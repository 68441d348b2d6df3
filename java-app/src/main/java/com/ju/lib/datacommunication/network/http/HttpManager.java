/*
 * Owns the process-wide IHttpApi and the DNS resolver behind it, both kept in static fields.
 * setupHttpApi copies the given HttpConfig, stores the copy, and rebuilds the stack, client and
 * API from it. If no setup came first, getHttpApi builds an API from default settings on first
 * use. To change one option, callers take a copy with obtainHttpConfig, adjust it and pass it to
 * setupHttpApi, which replaces the previous API.
 */
package com.ju.lib.datacommunication.network.http;

import okhttp3.Interceptor;

import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressImpl;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.address.ThirdDynamicAddressImpl;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.dns.HttpDns;
import com.ju.lib.datacommunication.network.http.dns.HttpDnsConfig;
import com.ju.lib.datacommunication.network.http.dns.Tools;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

import java.util.List;

public class HttpManager {

    /**
     * Set only by setupHttpApi. The lazy default path in getHttpApi leaves it null, so
     * obtainHttpConfig then returns a fresh default config.
     */
    private static HttpConfig HTTP_CONFIG;
    private static final String TAG = "HTTP2." + HttpManager.class.getSimpleName();
    /**
     * Volatile so the unlocked first check in getHttpApi sees a fully published API.
     */
    private static volatile IHttpApi HTTP_API;
    private static HttpStack.Dns DNS;
    private static DynamicAddressUseCase mDynamicAddress = null;


    private static HttpStackImpl createDnsStack(final HttpConfig config, HttpStackImpl ssot) {
        // Delegates to HttpDnsConfig with a fixed timing value and the stack passed in from setup.
        return HttpDnsConfig.createDnsStack(Tools.toMilliSecond(1.2), ssot);
    }

    public synchronized static HttpStack.Dns getDns() {
        return DNS;
    }

    public static final IHttpApi getHttpApi() {
        // Double-checked: inside the lock only a caller that still finds no API runs setup; once
        // the API exists, callers return it without locking.
        if (HTTP_API == null) {
            synchronized (HttpManager.class) {
                if(HTTP_API == null){
                    setup(new HttpConfig());
                } else {
                    return HTTP_API;
                }
            }
        }
        return HTTP_API;
    }

    public synchronized static final HttpConfig obtainHttpConfig() {
        if (HTTP_CONFIG != null) {
            return new HttpConfig(HTTP_CONFIG);
        } else {
            return new HttpConfig();
        }
    }

    public static void resetCustomId(String customId) {
        if (DNS != null) {
            DNS.resetCustomId(customId);
        }
    }

    @JuMethodAnnotation(description = "当需要恢复时，调用这个接口；必须和setPauseRequestConfig成对使用", parameters = "", returnDes = "")
    public static void resumeRequest() {
        HiHttpClient.resumeRequest();
    }

    private static void setup(HttpConfig config) {
        //base
        HttpStack.HttpStackConfig builder = new HttpStack.HttpStackConfig();
        builder.setConnectTimeOut(config.getConnectTimeOut());
        builder.setReadTimeOut(config.getReadTimeOut());
        builder.setEnableLog(config.isEnableLog());
        // Retry is always turned on; the config supplies only the backoff policy, which may be
        // null.
        builder.setEnableRetry(true);
        builder.setBackoffRetry(config.getBackoffRetry());

        //set pause request config
        HiHttpClient.setPauseRequestConfig(config.getPauseNetworkRequestConfig());

        //cache
        //只要是大于0的都可以
        if (config.getCacheSize() > 0) {
            builder.setCache(config.getCacheDirectory(), config.getCacheSize());
        }

        HttpStackImpl stack = null;
        //dns
        if (config.isHttpDnsFlag()) {
            // When an API already exists, the new DNS stack is given that API's stack; on the
            // first setup it gets null.
            stack = HTTP_API == null ? createDnsStack(config, null) : createDnsStack(config, (HttpStackImpl) (HTTP_API.getHttpClient().getStack()));
            // The resolver gets its own HiHttpClient over the DNS stack and is kept in DNS for
            // getDns and resetCustomId.
            DNS = new HttpDns(new HiHttpClient(stack),
                    config.getGslbCacheDirectory(),
                    config.getDeviceId(),
                    config.getmAppVersionCode(),
                    config.getmAppVersionName(),
                    config.getmAppPackageName(),
                    config.getmJuAppVersion(),
                    config.getGSLBListener(),
                    config.getNetworkConnectDetector());
            builder.setDns(DNS);
        }

        //dynamic address
        if (config.getmDynamicAddressDirectory() != null) {
            // Both variants take the device id from the DNS settings, which is empty when DNS is
            // off.
            if (config.isJUUIDynamicAddressConfig()) {
                mDynamicAddress = DynamicAddressImpl.getInstance(
                        config.getmDynamicAddressDirectory().getPath(),
                        config.getmAppVersion(),
                        config.getDeviceId()
                );
            } else {
                mDynamicAddress = ThirdDynamicAddressImpl.getInstance(
                        config.getmDynamicAddressDirectory().getPath(),
                        config.getmAppVersion(),
                        config.getDeviceId(),
                        config.getDynamicAddressParam());
            }
            builder.setDynamicAddress(mDynamicAddress);
        }

        List<AbsInterceptor> customInterceptors = config.getCustomInterceptors();
        if (customInterceptors != null && !customInterceptors.isEmpty()) {
            builder.setCustomInterceptors(customInterceptors);
        }

        List<Interceptor> customNetworkInterceptors = config.getCustomNetworkInterceptors();
        if (customNetworkInterceptors != null && !customNetworkInterceptors.isEmpty()) {
            builder.setCustomNetworkInterceptors(customNetworkInterceptors);
        }

        builder.setNetworkConnectDetector(config.getNetworkConnectDetector());

        // The DNS stack, or null when DNS is off, is passed alongside the builder.
        HttpStack stackImpl = new HttpStackImpl(builder, stack);
        HiHttpClient client = new HiHttpClient(stackImpl);
        // HTTP_API is assigned before initDynamicAddress runs on the new client.
        HTTP_API = new HttpApiImpl(client);
        client.initDynamicAddress();
    }

    @JuMethodAnnotation(description = "通过给定的选项配置HiHttpClient", parameters = "", returnDes = "通过当前config创建的IHttpApi对象")
    public synchronized static final IHttpApi setupHttpApi(HttpConfig config) {
        if (config == null) {
            throw new NullPointerException("HttpConfig is null! ");
        }
        HTTP_CONFIG = new HttpConfig(config);
        setup(HTTP_CONFIG);
        return HTTP_API;
    }

}
