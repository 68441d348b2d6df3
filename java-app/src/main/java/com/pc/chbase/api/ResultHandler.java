/*
 * Turns an AjaxStatus and a converted reply into calls on an APICallback, using a swappable
 * NetConfig to judge success codes and handle errors. processDataResult unwraps a BaseResult
 * envelope, while processCommonResult only checks the HTTP code. Every failure goes through
 * processFailedData in a fixed order.
 */
package com.pc.chbase.api;

import com.androidquery.callback.AjaxStatus;

public class ResultHandler
{
    /**
     * Replaced globally by setConfig; read on every result, so a new config applies to all later
     * replies.
     */
    private static NetConfig sConfig = new NetConfig();

    /**
     * 设置网络异常配置
     */
    public static void setConfig(NetConfig conf)
    {
        sConfig = conf;
    }

    /**
     * 通用数据处理
     * 
     * @param <T>
     */
    public static <T> void processCommonResult(final T result, final AjaxStatus status, final APICallback callback)
    {
       // Exceptions thrown by the callback are rethrown wrapped, unlike processDataResult, which
       // only prints them.
       try {
           if (status.getCode() == 200) {
               callback.onSuccess(result);
           } else {
               processFailedData(status, callback);
           }
       } catch (final Throwable e) {
           throw new RuntimeException("VipAPICallback 's methods invoke error", e);
       }
   }

    /**
     * 通用数据处理
     */
    public static <T, R extends BaseResult<T>> void processDataResult(final R result, final AjaxStatus status, final APICallback callback)
    {
        try {
            // Example: transport failure code -101 goes straight to onNetWorkError. HTTP 200 with
            // a non-success result.code overwrites the status with that code and msg before
            // onFailed. A null envelope becomes -101.
            if (status.getCode() == ServerError.SERVER_ERROR_NO_ERROR) {
                boolean success = false;
                Object finalData = null;
                if (result != null) {
                    int code = result.code;
                    if (sConfig.isSuccessCode(code)) {
                        success = true;
                        finalData = result.data;
                    } else {
                        status.code(result.code).message(result.msg);
                    }
                } else {
                    status.code(-101);
                }

                if (success) {
                    callback.onSuccess(finalData);
                } else {
                    processFailedData(status, callback);
                }
            } else {
                callback.onNetWorkError(newAPIStatus(status));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理服务器/网络错误
     */
    public static void processFailedData(final AjaxStatus status, final APICallback callback)
    {
        // The same APIStatus passes through the config's handleError, then customErrorMessage,
        // then onFailed, in that order.
        APIStatus apiStatus = newAPIStatus(status);
        sConfig.handleError(apiStatus);
        callback.customErrorMessage(apiStatus);
        callback.onFailed(apiStatus);
    }

    private static APIStatus newAPIStatus(AjaxStatus status)
    {
        return new APIStatus(status.getCode(), status.getMessage());
    }
}
