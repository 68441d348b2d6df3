package com.alvilor.http.httpInterface;

/** Receives a server answer: the request's title, then its data (or the failure code) and the message. */
public interface ReqInterface {

    void dispose(String stitle, Object data, Object message);

    void fail(String stitle, Object code, Object message);
}
