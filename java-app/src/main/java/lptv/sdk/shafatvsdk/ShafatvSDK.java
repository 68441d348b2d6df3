/*
 * Creates a TVPayment order from the app's order data and logs each status the payment SDK reports
 * back. startMe skips a null order and calls createOrder. That method packs the order code into
 * custom JSON and fills a PayInfo with the notify URL, the name, a quantity of one and a price in
 * yuan. It then hands the PayInfo to TVPayment.create. Only the creation-failure status shows a
 * toast, and the activity's own lifecycle hooks are empty.
 */
package lptv.sdk.shafatvsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.activity.IdleBaseActivity;
import com.ixvevio.pay.PayInfo;
import com.ixvevio.pay.TVPayment;

import lptv.bean.OrderDataBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙发tv sdk
 */
public class ShafatvSDK extends IdleBaseActivity {

    static String TAG = "ShafatvSDK";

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
        String notify_url = orderDataBean.getOrdersinfo().getNotifyurl();
        String packageId = String.valueOf(orderDataBean.getOrdersinfo().getPackageid());
        int ordersprice = orderDataBean.getOrdersinfo().getOrdersprice();
        // The int price is in hundredths of a yuan, so 1999 / 100.0F gives 19.99f.
        float ordersPrice = ordersprice / 100.0F;
        // Going through Float.toString yields "19.99", so the parsed double is 19.99. Widening the
        // float directly would give about 19.98999977.
        String OrdersPrice = Float.valueOf(ordersPrice).toString();
        double money = Double.valueOf(OrdersPrice);

        //订单信息
        JSONObject data = new JSONObject();

        try {
            // The SDK order carries the app's order code in its custom data; a JSONException here
            // is only printed and the order is still sent.
            data.put("orders_code", merchantorderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayInfo info = new PayInfo();
        info.setCustomData(data);
        //异步接口地址
        info.setNotifyUrl(notify_url);
        // 商品名字
        info.setName(mProductName);
        info.setQuantity(1);
        //金额  单位：元
        info.setPrice(money);

        TVPayment.create(info, new TVPayment.Callback() {

            @Override
            public void onStatusChanged(int status, PayInfo info) {

                // Each case's log text names its status: -1 cancelled, 1 created, 2 creation
                // failed, 11 paid, 12 payment failed; any other value is ignored.
                switch (status) {
                    case -1: {
                        Log.d(TAG, "订单取消: 订单号 " + info.getCallbackOrderID());
                    }
                    break;

                    case 2: {
                        Log.d(TAG, "订单创建失败");
                        Toast.makeText(activity, "订单信息请求出错", Toast.LENGTH_SHORT).show();
                    }
                    break;

                    case 1: {
                        Log.d(TAG, "订单创建成功 " + info.getCallbackOrderID());
                    }
                    break;

                    case 11: {
                        Log.d(TAG, "支付成功 订单号" + info.getCallbackOrderID());
                    }
                    break;

                    case 12: {
                        Log.d(TAG, "支付失败 订单号 " + info.getCallbackOrderID());
                    }
                    break;
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
