/*
 * Generic callback that delivers either a typed result or an error message.
 */
package lptv.http;

/**
 * 请求回调接口
 * 说明：传输任意类型的泛型
 */

public interface ReqCallBack<T> {

    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);

}
