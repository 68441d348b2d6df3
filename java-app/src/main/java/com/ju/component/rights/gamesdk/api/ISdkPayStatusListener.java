/*
 * Pay status callbacks keyed by order code: error, poll limit, QR scan URL and success.
 */
package com.ju.component.rights.gamesdk.api;

public interface ISdkPayStatusListener {
    void onPayError(String orderCode, String msg);

    void onPayMaxPollTimes(String orderCode);

    void onPayQRScan(String qrUrl);

    void onPaySuccess(String orderCode);
}
