/*
 * Pays an order through TVPayment, which ThirdPartySDK.sdkInit initialises for some channels.
 * startMe ignores a null order and calls the static createOrder without starting this activity.
 * createOrder copies the order code, product name, notify URL and price into a PayInfo and hands
 * it to TVPayment.create. Status changes come back through a callback: only a create failure is
 * shown to the user, and the other known statuses are logged. The activity has no layout, and its
 * hooks are empty.
 */
package com.alvilor.sdk.shafatvsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.activity.IdleBaseActivity;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.OrderDataBean;
import com.ixvevio.pay.PayInfo;
import com.ixvevio.pay.TVPayment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShafatvSDK extends IdleBaseActivity {
    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public static void startMe(final Activity context, OrderDataBean currentOrder) {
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

    /**
     * This is the log tag for every KtvLg call in the status callback.
     */
    static String TAG = "ShafatvSDK";

    private static void createOrder(final Activity activity, OrderDataBean currentOrder) {
        String appSign= currentOrder.getSign();
        final String orderCode = currentOrder.getOrdersinfo().getOrderscode();
        final String productname = currentOrder.getOrdersinfo().getProductname();

        final String ShaFatvNotifyurl  = currentOrder.getOrdersinfo().getNotifyurl();

        String productId=String.valueOf(currentOrder.getOrdersinfo().getPackageid());
        int	orderPrice=currentOrder.getOrdersinfo().getOrdersprice();

        // The price goes through float: 1990 / 100.0f is 19.9f, and its toString "19.9" parses to
        // the double 19.9, not the widened float value 19.899999618530273.
        Float float1= new Float(orderPrice/ 100.0f);
        double newPrice = Double.valueOf(float1.toString());

        // customData carries the order code under "orders_code", so the payment is tied back to
        // this order.
        JSONObject customData = new JSONObject();
        try {
            customData.put("orders_code",orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayInfo payInfo = new PayInfo();
        payInfo.setCustomData(customData);
        // The notify URL comes from the order info, so each order can name its own.
        payInfo.setNotifyUrl(ShaFatvNotifyurl);

        payInfo.setName(productname);  
        // The quantity is fixed at 1, so the price set next is the whole order price.
        payInfo.setQuantity(1);       
        payInfo.setPrice(newPrice);

        // A status not in the switch falls through and is ignored.
        TVPayment.create(payInfo, new TVPayment.Callback() {
            @Override
            public void onStatusChanged(int status, final PayInfo info) {
                // Status codes reported by the payment SDK: -1 cancelled, 1 created, 2 create error, 11 paid, 12 payment failed
                switch (status) {
                    case -1:
                        KtvLg.d(TAG, "订单取消: 订单号 " + info.getCallbackOrderID());
                        break;
                    case 1:
                        KtvLg.d(TAG, "订单创建成功 " + info.getCallbackOrderID());
                        break;
                    case 2:
                        KtvLg.d(TAG, "订单创建失败");
                        // A create failure is the only status that shows anything to the user,
                        // through a short toast on the passed activity.
                        Toast.makeText(activity, "订单信息请求出错", Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        KtvLg.d(TAG, "支付成功" +" 订单号"+ info.getCallbackOrderID());
                        break;
                    case 12:
                        KtvLg.d(TAG, "支付失败 订单号 " + info.getCallbackOrderID());
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
