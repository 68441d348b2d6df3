/*
 * Async result hook. failure receives the request, its trace and the exception, and response may
 * itself throw HttpException.
 */
package com.ju.lib.datacommunication.network.http.core;

public interface ICallback {
    void failure(HiRequest request, HiResponse.Trace trace, Exception e);

    void response(HiResponse response) throws HttpException;
}
