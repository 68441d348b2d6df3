/*
 * Mutable holder for an HTTP status code and a response body.
 */
package com.obrilor.sdk.internal.model;

public final class HttpResult {
    public int statusCode;
    public String body;
}
