// Stand-in for the Shafa TV pay SDK: no Shafa pay service is reached, so no order is ever made (unpaid).
package com.ixvevio.pay;

import android.content.Context;

public class TVPayment {
    /** status -1 cancelled, 1 order made, 2 order not made, 11 paid, 12 payment failed. */
    public interface Callback {
        void onStatusChanged(int status, PayInfo info);
    }

    public static void init(Context context) {}

    public static void create(PayInfo info, Callback callback) {
        callback.onStatusChanged(2, info);
    }
}
