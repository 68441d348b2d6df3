// Stand-in for the Coocaa pay SDK: no Coocaa pay service is reached, so every purchase fails (unpaid).
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {
    public interface PurchaseCallBack {
        /** status 0 paid, 1 failed, other: error. */
        void pBack(int status, String tradeId, String message, String extra);
    }

    public CcApi(Context context) {}

    public void purchase(OrderData order, PurchaseCallBack callBack) {
        callBack.pBack(1, order.tradeId, "Coocaa pay service unavailable", null);
    }
}
