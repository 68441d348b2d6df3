/*
 * Callback pair for typed results: onSuccess receives a ResponseData<T>, and onError receives a
 * message string.
 */
package com.garlelin.libserver.version1.inf;

import com.garlelin.libserver.version1.entity.response.ResponseData;

public interface IModelListener<T> {

    /**
     * 成功
     */
    void onSuccess(ResponseData<T> result);

    /**
     * 失败
     */
    void onError(String errTip);
}
