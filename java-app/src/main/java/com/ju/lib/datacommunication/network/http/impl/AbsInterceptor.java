/*
 * Base for the library's OkHttp interceptors. Each one reports a priority, and static helpers
 * check an IPv4 pattern and swap the host part of a URL string while keeping its scheme, path and
 * query.
 */
package com.ju.lib.datacommunication.network.http.impl;

import okhttp3.Interceptor;

import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;

import java.util.regex.Pattern;

public abstract class AbsInterceptor implements Interceptor {
    @JuMethodAnnotation(
            description = "获取拦截器优先级",
            parameters = "",
            returnDes = "InterceptorPriority")
    public abstract InterceptorPriority priority();

    // 校验IPv4地址，每段也可以是通配符*
    public static boolean checkIP(String str) {
        String regex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    public static String replace(String sourceUrlStr, String newHostOrProxyIp) {
        if (sourceUrlStr.equals(newHostOrProxyIp)) {
            return sourceUrlStr;
        }
        if (sourceUrlStr.indexOf("://") != -1) {
            String[] requestStrArray = sourceUrlStr.split("://");
            String outputStr = "";
            // A value containing "http" already carries a scheme, so the source scheme is not
            // prepended. This test also covers "https".
            if (!newHostOrProxyIp.contains("http") && !newHostOrProxyIp.contains("https")) {
                outputStr += requestStrArray[0] + "://";
            }

            outputStr += newHostOrProxyIp;
            if (requestStrArray.length > 1) {
                String rest = requestStrArray[1];
                int pathStart = rest.length();
                int slashIndex = rest.indexOf('/');
                int queryIndex = rest.indexOf('?');
                if (slashIndex != -1 && slashIndex < pathStart) {
                    pathStart = slashIndex;
                }
                if (queryIndex != -1 && queryIndex < pathStart) {
                    pathStart = queryIndex;
                }
                outputStr += rest.substring(pathStart);
            }

            return outputStr;
        } else {
            // A string without "://" comes back unchanged.
            return sourceUrlStr;
        }
    }
}
