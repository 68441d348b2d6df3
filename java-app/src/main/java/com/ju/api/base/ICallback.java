package com.ju.api.base;

/**
 * Generic callback: onSuccess receives the typed data, onFailure a numeric code and a message.
 */
public interface ICallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
