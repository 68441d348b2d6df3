// Stand-in for the YunOS app pay SDK: no YunOS pay service is reached, so no order is ever made (unpaid).
package com.yunos.tv.apppaysdk.business;

import android.app.Application;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {
    private static final AppPaySDK INSTANCE = new AppPaySDK();

    public static void init(Application application, String appId, String appKey) {}

    public static AppPaySDK getInstance() {
        return INSTANCE;
    }

    public void setDebuggable(boolean debuggable) {}

    public void createOrder(CreateOrderParams params, CreateOrderCallBack callBack) {
        callBack.createOrderFailed(new BusinessError("UNAVAILABLE", "YunOS pay service unavailable"));
    }
}
