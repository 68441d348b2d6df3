/*
 * Static entry points that build signed parameter maps and start asynchronous API requests whose
 * results go to a Callback2 listener. Order-status queries put the signed query into the URL,
 * while payment requests pass it to PayOrderRequest alongside the bare URL. cancel looks up a task
 * by tag through ApiRequest.
 */
package com.ixvevio.pay.http;

import android.os.AsyncTask;

import com.ixvevio.pay.PayInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 与支付服务器交互的API
 */
public  class PayApi {
    private static final String ORDER_STATUS_URL = "https://pay.example/api/order-status";
    private static final String REQUEST_PAY_URL = "https://pay.example/api/request-pay";

    /**
     * 取消请求
     */
    public static void cancel(Object tag) {
        // Tasks that are already FINISHED are left alone, and cancel(true) allows the worker
        // thread to be interrupted.
        AsyncTask req = ApiRequest.getTask(tag);
        if (req != null && req.getStatus() != AsyncTask.Status.FINISHED) {
            req.cancel(true);
        }
    }

    /**
     * 查询订单状态
     */
    public static void queryOrderStatus(String orderId, String key, String token, Callback2 cl) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        params.put("key", key);

        // The signature covers only order_id and key; the token goes to SignUtil and is not itself
        // added to params.
        String query = SignUtil.signQuery(params, token);
        String url = ORDER_STATUS_URL  + "?" + query;
        OrderStatusRequest req = new OrderStatusRequest(url, cl, orderId);
        // execute() returns at once, and the outcome reaches the listener later.
        req.execute();
    }

    /**
     * 请求交易
     */
    public static void requestPay(PayInfo info,String key,String signtoken,Callback2 cl){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", info.getName());
        params.put("price", String.valueOf(info.getPrice()));
        params.put("quantity", String.valueOf(info.getQuantity()));
        params.put("payment_type", info.getPay_Way() + "");
        params.put("notify_url", info.getNotifyUrl());

        JSONObject customData = info.getCustomData();
        if (customData != null) {
            // custom_data is sent, and so signed, only when the PayInfo has custom data.
            params.put("custom_data", customData.toString());
        }
        params.put("view_type", "small");
        params.put("key", key);

        String query = SignUtil.signQuery(params, signtoken);
        PayOrderRequest req = new PayOrderRequest(REQUEST_PAY_URL + "", cl, info,query);
        req.execute();

    }

    /**
     * 与服务器交互
     */
    public static void sendRequest(String url,final Callback2 cl){
        UrlRequest req = new UrlRequest(url, cl);
        req.execute();
    }

    public interface Callback2 extends ApiRequest.Listener {
    }
}
