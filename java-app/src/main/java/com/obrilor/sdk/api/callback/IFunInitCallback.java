/*
 * Init callback: a description on success, or a status and description on failure.
 */
package com.obrilor.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String desc);

    void onInitFailed(int status, String desc);
}
