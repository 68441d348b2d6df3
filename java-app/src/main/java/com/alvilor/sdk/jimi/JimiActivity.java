/*
 * Creates an order on the server and passes the returned payload to
 * MycenterBuyVipActivity.letvShowDialog. startMe ignores a null order, stores the order in the
 * static currentOrder and calls createOrder. createOrder sends the order code and the package id
 * through CommonInterface.JIMI_CREATE_ORDERS. The response handler reads the static field, not its
 * own argument. When an instance is running, it registers on EventBus in initView, finishes on
 * EventPaySuccess and unregisters in onDestroy.
 */
package com.alvilor.sdk.jimi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.activity.IdleBaseActivity;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.pc.chbase.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JimiActivity extends IdleBaseActivity {
    /**
     * The field is shared by every call; if startMe runs again before a response arrives, dispose
     * shows the later order's info.
     */
    private static OrderDataBean currentOrder;

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    public static void startMe(Context context, OrderDataBean currentOrder) {
        if (null == currentOrder)
            return;
        JimiActivity.currentOrder = currentOrder;
        createOrder(context, currentOrder);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private static void createOrder(final Context context, OrderDataBean currentOrder) {
        // The package id is sent as decimal text, and the order code is sent as is.
        CommonInterface.JIMI_CREATE_ORDERS(currentOrder.getOrdersinfo().getOrderscode(), String.valueOf(currentOrder.getOrdersinfo().getPackageid()), new ReqInterface() {
            @Override
            public void dispose(String tag, Object result, Object data) {
                KtvLg.i("JIMI_CREATE_ORDERS", "dispose -> " + " " + result);
                // A non-empty result opens the dialog with the raw result string; an empty one
                // only shows a toast.
                if (!TextUtils.isEmpty(result.toString())) {
                    MycenterBuyVipActivity.letvShowDialog(context, result.toString(), JimiActivity.currentOrder.getOrdersinfo());

                } else {
                    ToastUtils.showLONG("回调数据为空");
                }
            }

            @Override
            public void fail(String tag, Object result, Object data) {
                KtvLg.i("JIMI_CREATE_ORDERS", "dispose -> " + " " + data);
                // The data argument becomes the toast text; a null data shows "null" through
                // string concatenation.
                ToastUtils.showLONG(data + "");

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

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
