/*
 * Provides a base OkHttp interceptor that can rewrite request hosts to a configured suffix.
 * intercept passes each request through unchanged when no suffix was given, and otherwise hands it
 * to the subclass's interceptCustomImp. The subclass can use needChangedHost, isWhiteListHost and
 * createNewHost to decide on and build the replacement host.
 */
package com.ju.lib.datacommunication.network.http.impl;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsHostReplaceInterceptor extends AbsInterceptor {
    // 替换后域名的前缀
    private static final String DES_HOST_PREFIX = "hisense-";
    // 原始域名按“.”分割后的最小段数
    private static final int MIN_VALID_HOST_LEVEL = 3;
    private static final String SOURCE_HOST_SUFFIX = ".hismarttv.com";
    /**
     * Holds only the all-lower and all-upper forms of one host, so a mixed-case spelling is not
     * treated as listed.
     */
    private static List<String> sWhitList = new ArrayList<>();

    static {
        sWhitList.add("lbgs.hismarttv.com");
        sWhitList.add("lbgs.hismarttv.com".toUpperCase());
    }

    private final String mSystemSettingsHostSuffix;

    public AbsHostReplaceInterceptor(String systemSettingsHost) {
        this.mSystemSettingsHostSuffix = systemSettingsHost;
        HttpLog.i(getTag(), "HostReplaceInterceptor(), systemSettingsHost = ", systemSettingsHost);
    }

    public abstract String getTag();

    // 去掉原始域名的最后两段，加上前缀和系统设置的域名后缀
    public String createNewHost(String sourceHost) {
        if (sourceHost == null) {
            return null;
        }

        // The regex "[.]" matches a literal dot, and String.split drops trailing empty labels.
        String[] split = sourceHost.split("[.]");
        if (split.length < MIN_VALID_HOST_LEVEL)
            return sourceHost;

        StringBuffer sb = new StringBuffer();
        sb.append(DES_HOST_PREFIX).append(split[0]);

        // Copies every label except the last two, e.g. "a.b.hismarttv.com" with suffix "x.y" gives
        // "hisense-a.b.x.y".
        for (int i = 1; i < split.length - 2; i++) {
            sb.append(".").append(split[i]);
        }
        sb.append(".").append(mSystemSettingsHostSuffix);
        return sb.toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // A null or empty suffix means no replacement is configured.
        if (TextUtils.isEmpty(mSystemSettingsHostSuffix)) {
            return chain.proceed(chain.request());
        } else {
            return interceptCustomImp(chain);
        }
    }

    public abstract Response interceptCustomImp(Interceptor.Chain chain) throws IOException;

    public boolean isWhiteListHost(String sourceHost) {
        if (sWhitList.contains(sourceHost)) {
            return true;
        }

        return false;
    }

    public boolean needChangedHost(String sourceHost) {
        // A null host throws NullPointerException here.
        if (sourceHost.endsWith(SOURCE_HOST_SUFFIX)
                || sourceHost.endsWith(SOURCE_HOST_SUFFIX.toUpperCase())) {
            return true;
        }

        return false;
    }
}
