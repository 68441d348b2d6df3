/*
 * Generic callback for network errors and for responses with typed data.
 */
package com.pc.chbase.api;

public interface IAQueryCallback<T> {
    void onNetWorkError(APIStatus status);

    void onResponse(APIStatus status, T data);
}
