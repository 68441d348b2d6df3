/*
 * Order-status request that parses the server's JSON reply into a PayResult tagged with the order
 * id given at construction; parseResponse delegates to parseStatus, so malformed JSON surfaces as
 * a JSONException.
 */
package com.ixvevio.pay.http;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderStatusRequest extends ApiRequest {
    final String orderId;

    public OrderStatusRequest(String url, Listener listener, String orderId) {
        super(url, listener);
        this.orderId = orderId;
    }

    public com.ixvevio.pay.model.PayResult parseStatus(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return com.ixvevio.pay.model.PayResult.fromJson(orderId, json);
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        return parseStatus(response);
    }

}
