/*
 * Payment activity whose startMe drops a null order and passes any other to createOrder. That
 * method reads the sign, order code, product name, notify URL, package id and price into locals
 * and returns. Its lifecycle hooks are empty, and onActivityResult defers to the superclass.
 */
package lptv.sdk.lenovosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.IdleBaseActivity;

import lptv.bean.OrderDataBean;

public class LenovoSDKActivity extends IdleBaseActivity {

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

        String sign = orderDataBean.getSign();
        String merchantorderid = orderDataBean.getOrdersinfo().getOrderscode();
        String mProductName = orderDataBean.getOrdersinfo().getProductname();
        String notifyurl = orderDataBean.getOrdersinfo().getNotifyurl();
        String packageId = String.valueOf(orderDataBean.getOrdersinfo().getPackageid());
        // Dividing by 100.0F forces float division, so 1999 gives 19.99f rather than the 19 that
        // integer division by 100 would give.
        Float amount = Float.valueOf(orderDataBean.getOrdersinfo().getOrdersprice() / 100.0F);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
