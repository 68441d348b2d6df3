package com.pc.chbase.api;

/**
 * Success and failure hooks. APICallback gives all four of them empty bodies.
 */
public interface IAPICallback {
    /**
     * 返回结果成功
     *
     * @param data 返回的数据结果
     */
    void onSuccess(Object data);

    void onSuccess(Object data, long startTime);

    /**
     * 返回结果失败
     *
     * @param status 返回的数据状态
     */
    void onFailed(APIStatus status);

    void onFailed(APIStatus status, long startTime);
}
