/*
 * Callback pair reporting a raw string result or an error message.
 */
package com.garlelin.libserver.version1.inf;

public interface INetListener {
    /**
     * 成功
     */
    void onSuccess(String result);

    /**
     * 失败
     */
    void onError(String errTip);
}
