/*
 * A layoutless activity holding two fixed id strings and a static startMe entry. startMe passes a
 * non-null order to createOrder without starting the activity. The layout id is 0, the init hooks
 * are empty, and onActivityResult only delegates to the superclass.
 */
package com.alvilor.sdk.konkasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.alvilor.bean.OrderDataBean;

public class SelnolixActivity extends IdleBaseActivity {
    public static final String selnolix_CpID = "10309";
    public static final String selnolix_AppId = "11741";

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * A null order returns at once; otherwise createOrder runs on the caller's thread.
     */
    public static void startMe(Activity context, OrderDataBean currentOrder) {
        if (null == currentOrder)
            return;
        createOrder(context, currentOrder);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private static void createOrder(final Activity activity, OrderDataBean currentOrder) {

        String appSign = currentOrder.getSign();

        final String orderCode = currentOrder.getOrdersinfo().getOrderscode();
        String productName = currentOrder.getOrdersinfo().getProductname();
        // The package id is turned into its decimal text, for example 12 becomes "12".
        String productId = String.valueOf(currentOrder.getOrdersinfo().getPackageid());
        int orderPrice = currentOrder.getOrdersinfo().getOrdersprice();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
