/*
 * Sends orders to the FunSdkHelper payment SDK: startMe passes a non-null order to createOrder,
 * which calls funPayOrder only after ThirdPartySDK reports the SDK ready. The activity registers
 * on the default EventBus in initView and unregisters in onDestroy, which bounds the time onEvent
 * can run.
 */
package lptv.sdk.fxtvsdk;

import android.app.Activity;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.jaldavio.EventBus.EventPaySuccess;

import lptv.auxiliaryclass.LogUtil;
import lptv.bean.OrderDataBean;
import lptv.sdk.ThirdPartySDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Obrilor payment screen. It closes itself once an EventPaySuccess is posted on the bus.
 */
public class FxtvActivity extends IdleBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // greenrobot EventBus throws on register if the class has no @Subscribe method; onEvent
        // supplies one.
        EventBus.getDefault().register(this);


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Launches no activity; a null order returns at once, and any other goes straight to
     * createOrder on the caller's thread.
     */
    public static void startMe(Activity activity, OrderDataBean orderDataBean) {

        if (orderDataBean == null) {
            return;
        }

        createOrder(activity, orderDataBean);
    }

    private static void createOrder(Activity activity, OrderDataBean orderDataBean) {

        String merchantorderid = orderDataBean.getOrdersinfo().getOrderscode();
        String mProductName = orderDataBean.getOrdersinfo().getProductname();
        String packageId = String.valueOf(orderDataBean.getOrdersinfo().getPackageid());
        int mIsAutoPay = orderDataBean.getOrdersinfo().getIsauto();
        int ordersprice = orderDataBean.getOrdersinfo().getOrdersprice();

        // Skips the order silently while the SDK init callback has not yet succeeded.
        if (ThirdPartySDK.getFunSdk()) {

            // The int price is in hundredths and is sent as a string divided by 100: 1999 becomes
            // 1999.0 / 100 = "19.99", and 100 becomes "1.0".
            PayOrderData payOrderData = new PayOrderData("0",
                    merchantorderid,
                    1,
                    String.valueOf(Double.valueOf(ordersprice) / 100),
                    mProductName,
                    packageId,
                    1,
                    mIsAutoPay,
                    "",
                    "");
            // These callbacks only log; closing the screen depends on an EventPaySuccess posted
            // elsewhere.
            ThirdPartySDK.getFunSdkHelper().funPayOrder(payOrderData, new IFunPayOrderCallback() {
                @Override
                public void onPayOrderSuccess(String s) {
                    LogUtil.e("支付接口调用成功" + s);
                }

                @Override
                public void onPayOrderFailed(int i, String s) {
                    LogUtil.e("支付接口调用失败" + s + i);
                }

                @Override
                public void onPayOrderCancel(int i) {
                    LogUtil.e("支付取消" + i);

                }
            });
        }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
