/*
 * An activity with no layout or view setup whose static entry point takes an order bean and, when
 * it is non-null, reads its sign, order code, product name, package id and price.
 */
package com.alvilor.sdk.wangsutvsdk;

import android.app.Activity;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.alvilor.bean.OrderDataBean;

public class WangsutvActivity extends IdleBaseActivity {
    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    /**
     * A null bean returns at once; otherwise only createOrder runs, and no activity is started
     * from here.
     */
    public static void startMe(final Activity context, OrderDataBean bean) {
        if (bean == null) {
            return;
        }
        createOrder(context, bean);
    }

    // Reads the order fields; the payment request itself is not issued here.
    private static void createOrder(Activity activity, OrderDataBean bean){
        String sign = bean.getSign();
        String orderNumber = bean.getOrdersinfo().getOrderscode();
        String title = bean.getOrdersinfo().getProductname();
        String productId = String.valueOf(bean.getOrdersinfo().getPackageid());
        int price = bean.getOrdersinfo().getOrdersprice();
    }
}
