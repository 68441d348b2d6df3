/*
 * Creates an order through AppPaySDK for the current user and reports the SDK's answers mostly
 * through log lines. startMe rejects a null order and calls createOrder. createOrder picks the
 * order type from isauto, fills CreateOrderParams with the user's phone and the order fields, logs
 * them as JSON and sends them with a callback. Only a failed creation reaches the user, as a
 * toast. Instances register with EventBus in initView and unregister in onDestroy.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.alibaba.fastjson.JSON;
import com.control.UserControl;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.OrderDataBean;
import com.pc.chbase.utils.ToastUtils;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.OrderTypeEnum;

import org.greenrobot.eventbus.EventBus;

public class MyaLiYunosPayActivity2 extends IdleBaseActivity {

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    private static void createOrder(OrderDataBean.OrdersinfoBean ordersinfoBean) {
        final CreateOrderParams params = new CreateOrderParams();
        // isauto 1 maps to a monthly order and 2 to cancelling a monthly order; any other value, 0
        // included, keeps DEFAULT_ORDER.
        OrderTypeEnum orderTypeEnum = OrderTypeEnum.DEFAULT_ORDER;
        switch (ordersinfoBean.getIsauto()){
            case 1:
                orderTypeEnum = OrderTypeEnum.MONTHLY_ORDER;
                break;
            case 2:
                orderTypeEnum = OrderTypeEnum.CANCEL_MONTHLY_ORDER;
                break;
        }
        // The buyer is the phone number from UserControl's current user info.
        params.setBuyer(UserControl.getInstance().getUserInfo().getPhone())// 必填，创建订单的用户,用于回调中标识用户身份，不能为空
                .setOrderNo(ordersinfoBean.getOrderscode())// 必填, 商户订单号，商户自己生成，需要保证唯一性。
                .setPrice(ordersinfoBean.getOrdersprice()+"")// 必填，单位为分
                .setProductId(ordersinfoBean.getPackageid()+"")// 必填，商品ID
                .setProductName(ordersinfoBean.getProductname())// 必填
                .setCallbackUrl(ordersinfoBean.getNotifyurl())// 必填，支付结果回调接口
                .setOrderType(orderTypeEnum); // 必填，订单类型
        LogUtil.e("createOrder "+ JSON.toJSONString(params));
        // Creation is asynchronous: createOrder returns before any callback runs, and the orderNo
        // reported on success is only logged.
        AppPaySDK.getInstance().createOrder(params,
                new CreateOrderCallBack() {
                    @Override
                    public void createOrderSuccess(String orderNo) {
                        Log.d("MyaLiYunosPayActivity","create order success! orderNo:" + orderNo);
                    }

                    @Override
                    public void createOrderFailed(BusinessError error) {
                        // This is the one path that shows a toast; requestFailure logs its message
                        // and ignores the exception.
                        Log.d("MyaLiYunosPayActivity","create order failed! errorCode:" + error.errorCode + "errorMessage:" + error.errorMsg);
                        // 创建订单失败
                        ToastUtils.show("创建订单失败:"+error.errorMsg);
                    }

                    @Override
                    public void orderPayStatus(OrderPayStatus orderPayStatus) {
                        Log.d("MyaLiYunosPayActivity","current order pay status:" + orderPayStatus.orderStatus);
                    }

                    @Override
                    public void requestFailure(String s, Exception e) {
                        Log.d("MyaLiYunosPayActivity","request failure! errorMsg:" + s);
                    }
                }
        );
    }

    public static void startMe(Activity activity,OrderDataBean.OrdersinfoBean ordersinfoBean) {
        if (ordersinfoBean==null){
            return;
        }
        createOrder(ordersinfoBean);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
    }
}
