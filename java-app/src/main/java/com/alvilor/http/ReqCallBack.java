/*
 * Callback pair a request reports to: a typed result, or an error message.
 */
package com.alvilor.http;

public interface ReqCallBack<T> {
    //请求成功回调事件处理
    void onReqSuccess(T result);

    //请求失败回调事件处理
    void onReqFailed(String errorMsg);
}
