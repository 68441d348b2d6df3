/*
 * Singleton entry point of a payment SDK. funInit stores the context in SdkConfig, initialises
 * DeviceUtils2, and runs KeyRequestTask, whose result is saved as SdkConfig.appKey before
 * IFunInitCallback is told. funPayOrder starts BaseActivity with the order and keeps the order and
 * callback in PayOrderHolder. funOnPayOrderCompleted broadcasts the result and reports a
 * statistic. funInit must run first, because the pay methods use mAppContext.
 */
package com.obrilor.sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.PayOrderHolder;
import com.obrilor.sdk.internal.model.KeyResult;
import com.obrilor.sdk.internal.task.KeyRequestTask;
import com.obrilor.sdk.internal.task.SdkConfig;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.util.DeviceUtils2;
import com.obrilor.sdk.internal.util.StatisticReporter;

public class FunSdkHelper {
    private static FunSdkHelper sHelper;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] sLock = new byte[0];
    private Context mAppContext;

    private boolean mDebug = false;

    /**
     * 单例构造函数
     */
    private FunSdkHelper(){

    }

    /**
     * 获取SDK单例句柄
     * @return SDK单例句柄
     */
    public static FunSdkHelper getInstance() {
        // Every call locks, so concurrent first calls still create a single instance.
        synchronized (sLock) {
            if (sHelper == null) {
                sHelper = new FunSdkHelper();
            }
            return sHelper;
        }
    }

    /**
     * SDK初始化
     * 获取客户key;
     * @param context 上下文环境引用
     * @param initCallback 初始化完成的回调
     * @return 无
     */
    public void funInit(Context context, final IFunInitCallback initCallback) {
        // The context is kept exactly as passed and later used to start activities and send
        // broadcasts.
        mAppContext = context;
        SdkConfig.getInstance().context = mAppContext;
        DeviceUtils2.init(mAppContext);
        SdkConfig config = SdkConfig.getInstance();

        IRequestCallback<KeyResult> callback = new IRequestCallback<KeyResult>() {

            @Override
            public void onSuccess(KeyResult result) {
                // The key is stored before onInitSuccess fires, so code run from that callback
                // already sees it.
                SdkConfig.getInstance().appKey = result.key;
                if (initCallback != null) {
                    initCallback.onInitSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (initCallback != null) {
                    initCallback.onInitFailed(errorCode, msg);
                }
            }
        };

        KeyRequestTask task = new KeyRequestTask(config.context, callback);
        task.execute();
    }

    /**
     * 启动支付界面
     * @param payData 订单信息
     * @param payCallback 订单支付结果回调
     * @return 无
     */
    public void funPayOrder(PayOrderData payData, IFunPayOrderCallback payCallback) {
        // A null order fails at once with -1005; nothing is launched and PayOrderHolder is left
        // unchanged.
        if (payData == null) {
            if (payCallback != null) {
                payCallback.onPayOrderFailed(-1005, null);
            }
            return;
        }

        showPayOrderView(payData, true);
        // Overwrites any earlier pending order and callback, so only the latest order is held.
        PayOrderHolder.INSTANCE.payOrder = payData;
        PayOrderHolder.INSTANCE.callback = payCallback;
    }

    /**
     * 设置调试模式
     * @param debug 是否调试模式，true开启，false关闭
     * @return 无
     */
    public void testDebug(boolean debug) {
        // In the shown code mDebug is only logged.
        mDebug = debug;
        Log.i("FunSdkHelper", "testDebug, mDebug = " + mDebug);
    }

    /**
     * 支付结束后的回调函数
     * @param paySuccess 是否支付成功，true成功，false失败
     * @return 无
     */
    public void funOnPayOrderCompleted(boolean paySuccess) {
        // Broadcasts completion first, then reports the statistic; user_id is sent as an empty
        // string.
        closePayOrderView(paySuccess);

        ContentValues values = new ContentValues();
        values.put("click_type", 3);
        values.put("opera_type", 10);
        values.put("user_id", "");
        // Status 1 marks a successful payment and 2 a failed one.
        if (paySuccess) {
            values.put("status", 1);
        } else {
            values.put("status", 2);
        }
        StatisticReporter.report(mAppContext, "setting_payment", values);
    }

    private void showPayOrderView(PayOrderData payData, boolean isAccountPay) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        intent.putExtra("isAccountPay", isAccountPay);
        intent.putExtra("data", payData);
        intent.putExtra("op", "pay");
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    private void closePayOrderView(boolean paySuccess) {
        Intent intent = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        intent.putExtra("result", paySuccess);
        mAppContext.sendBroadcast(intent);
    }
}
