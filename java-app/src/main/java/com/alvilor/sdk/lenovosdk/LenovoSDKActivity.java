/*
 * A layoutless activity whose static startMe passes a non-null order to createOrder without
 * starting the activity. The layout id is 0, the init hooks are empty, and onActivityResult only
 * delegates to the superclass.
 */
package com.alvilor.sdk.lenovosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.alvilor.bean.OrderDataBean;

public class LenovoSDKActivity extends IdleBaseActivity {

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    /**
     * A null order returns before createOrder, so createOrder never sees null.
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
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private static void createOrder(Activity activity, OrderDataBean currentOrder) {

        String appSign = currentOrder.getSign();
        final String orderCode = currentOrder.getOrdersinfo().getOrderscode();
        final String productName = currentOrder.getOrdersinfo().getProductname();
        // The notify URL is read from the order info rather than fixed in this class.
        final String lenovoNotifyurl = currentOrder.getOrdersinfo().getNotifyurl();
        // The numeric package id is used as the product id in text form.
        final String productId = String.valueOf(currentOrder.getOrdersinfo().getPackageid());
        int orderPrice = currentOrder.getOrdersinfo().getOrdersprice();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
