/*
 * Payment activity whose startMe returns on a null order and otherwise calls createOrder. That
 * method reads the order's sign, code, product name, package id and price into locals and returns.
 * Its lifecycle hooks are empty.
 */
package lptv.sdk.wangsutvsdk;

import android.app.Activity;
import android.os.Bundle;

import com.activity.IdleBaseActivity;

import lptv.bean.OrderDataBean;

public class WangsutvActivity extends IdleBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static void startMe(Activity activity, OrderDataBean orderDataBean) {

        if (orderDataBean == null) {
            return;
        }

        createOrder(activity, orderDataBean);
    }

    private static void createOrder(Activity activity, OrderDataBean orderDataBean) {

        // getOrdersinfo() is called for each field and must be non-null, or a NullPointerException
        // reaches startMe's caller.
        String sign = orderDataBean.getSign();
        String merchantorderid = orderDataBean.getOrdersinfo().getOrderscode();
        String mProductName = orderDataBean.getOrdersinfo().getProductname();
        String packageId = String.valueOf(orderDataBean.getOrdersinfo().getPackageid());
        int ordersprice = orderDataBean.getOrdersinfo().getOrdersprice();


    }


}
