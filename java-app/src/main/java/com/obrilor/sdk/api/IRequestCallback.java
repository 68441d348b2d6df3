/*
 * Async callback: a typed result on success, or an error code and message on failure.
 */
package com.obrilor.sdk.api;

public interface IRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String msg);
}
