/*
 * Serializable pair of an app order code, exposed as a public field, and a pay address read
 * through getURL.
 */
package com.obrilor.sdk.api.callback;

import java.io.Serializable;

public final class PayQrCode implements Serializable {
    public final String appOrderCode;
    private final String payUrl;

    public PayQrCode(String appOrderCode, String payUrl) {
        this.appOrderCode = appOrderCode;
        this.payUrl = payUrl;
    }

    public String getURL() {
        return payUrl;
    }
}
