/*
 * Pay outcome callback with separate success, failure and cancel paths.
 */
package com.obrilor.sdk.api.callback;

public interface IFunPayOrderCallback {
    void onPayOrderSuccess(String extras);

    void onPayOrderFailed(int status, String desc);

    void onPayOrderCancel(int status);
}
