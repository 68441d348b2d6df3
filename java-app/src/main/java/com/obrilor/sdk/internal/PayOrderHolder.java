/*
 * Enum singleton that holds the current order and its callback in plain public fields shared
 * across the process.
 */
package com.obrilor.sdk.internal;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;

public enum PayOrderHolder {
    INSTANCE;

    public PayOrderData payOrder;
    public IFunPayOrderCallback callback;
}
