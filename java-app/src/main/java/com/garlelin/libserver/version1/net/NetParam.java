/*
 * Mutable set of settings for one network call: url, tag, isRawRequest flag, retry count, timeout,
 * parameter object and headers.
 */
package com.garlelin.libserver.version1.net;

import java.util.Map;

public class NetParam {
    public String url;               //url
    public String requestTag;        //tag
    public boolean isRawRequest;     //是否原生请求
    public int retry;                //重连次数
    public int timeout;              //超时时间
    public Object param;             //参数
    public Map<String, String> header; //请求头
}
