/*
 * Holds the result of a pay-order request: a return code, a message and the QR payment data.
 * PayOrderTask builds it on success.
 */
package com.obrilor.sdk.internal.model;

import com.obrilor.sdk.api.callback.PayQrCode;

import java.io.Serializable;

public final class LoginResponse implements Serializable {

    private int retCode;
    private String message;
    /**
     * Public, unlike the other fields, so callers read the QR data without a getter.
     */
    public PayQrCode payQrCode;

    public LoginResponse(int retCode, String msg, PayQrCode payQrCode) {
        this.retCode = retCode;
        this.message = msg;
        this.payQrCode = payQrCode;
    }

    @Override
    public final String toString() {
        return "LoginResponse: " +
                "[retCode=" + retCode + "" + message + ", " +
                "payQrCode=" + payQrCode + "]";
    }
}
