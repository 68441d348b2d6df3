/*
 * Pays an order through the FunSdkHelper that ThirdPartySDK.sdkInit sets up. startMe ignores a
 * null order and calls the static createOrder directly, without starting this activity.
 * createOrder builds a PayOrderData from the order info and submits it only when getFunSdk() shows
 * a successful init; otherwise it shows a toast. When an instance of the activity is running, it
 * registers on the default EventBus in initView, finishes on EventPaySuccess and unregisters in
 * onDestroy.
 */
package com.alvilor.sdk.fxtvsdk;

import android.app.Activity;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.sdk.ThirdPartySDK;
import com.jaldavio.EventBus.EventPaySuccess;
import com.pc.chbase.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FxtvActivity extends IdleBaseActivity {
    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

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

    private static void createOrder(Activity activity, OrderDataBean currentOrder) {

        KtvLg.i("requestIndentInfo", "createOrder -> ");
        final String orderCode = currentOrder.getOrdersinfo().getOrderscode();
        String productname = currentOrder.getOrdersinfo().getProductname();
        String packageid = String.valueOf(currentOrder.getOrdersinfo().getPackageid());
        int isAuto = currentOrder.getOrdersinfo().getIsauto();
        int ordersprice = currentOrder.getOrdersinfo().getOrdersprice();

        if (ThirdPartySDK.getFunSdk()) {
            // The price is divided by 100.00, so 1990 becomes the double 19.9 and the string
            // "19.9", not "19.90".
            String orderAmount = String.valueOf(ordersprice / 100.00);
            String productId = "0";
            // Arguments are positional: product id "0", the order code, 1, the amount string, the
            // product name, the package id as text, 1, isAuto, and two empty strings.
            PayOrderData data = new PayOrderData(productId, orderCode, 1, orderAmount, productname, packageid, 1, isAuto, "", "");
            // All three callbacks only log, so any follow-up after payment, such as
            // EventPaySuccess, has to come from elsewhere.
            ThirdPartySDK.getFunSdkHelper().funPayOrder(data, new IFunPayOrderCallback() {
                @Override
                public void onPayOrderFailed(int status, String desc) {
                    LogUtil.e("支付接口调用失败" + desc + status);

                }

                @Override
                public void onPayOrderCancel(int status) {
                    LogUtil.e("支付取消" + status);

                }

                @Override
                public void onPayOrderSuccess(String orderCode) {
                    LogUtil.e("支付接口调用成功" + orderCode);

                }
            });
        } else {
            // This is reached before a success callback arrives, or after onInitFailed has reset
            // the flag.
            ToastUtils.show("风行SDK未初始化成功");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the bus no longer holds this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventPaySuccess posted on the default bus finishes this activity while it is registered.
     */
    @Subscribe
    @Override
    public void onEvent(EventPaySuccess event) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
