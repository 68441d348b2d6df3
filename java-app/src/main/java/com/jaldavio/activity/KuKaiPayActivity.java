/*
 * Submits one order to the CcApi purchase SDK and reports the outcome with a toast. startMe copies
 * the order into an OrderData, creates a new CcApi for the given activity and calls purchase. Its
 * callback turns the status code into a message, and any exception thrown by purchase is caught
 * and shown as a toast.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.alibaba.fastjson.JSON;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.OrderDataBean;

public class KuKaiPayActivity extends IdleBaseActivity {

    /**
     * Static, and replaced by a new CcApi on each startMe call.
     */
    private static CcApi api;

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
    }

    @Override
    public void initListener() {

    }

    public static void startMe(final Activity activity, OrderDataBean.OrdersinfoBean ordersinfoBean) {
        if (ordersinfoBean==null){
            return;
        }
        com.coocaa.ccapi.OrderData orderData = new OrderData();
        orderData.setappcode("YOUR_APP_CODE"); //这里的appCode 将由酷开为您分配
        orderData.setProductName(ordersinfoBean.getProductname());//产品名称，会在超级桌面购买界面前端显示
        orderData.setProductType("虚拟"); //这里传“虚拟”或者“实物”
        // Builds a one-key JSON object by concatenation: a notify URL N becomes
        // {"notify_url":"N"}.
        orderData.setSpecialType("{\"notify_url\":\""+ordersinfoBean.getNotifyurl()+"\"}");
        orderData.setTradeId(ordersinfoBean.getOrderscode()); //订单号
        // Going through a string keeps the decimal: 1990 / 100.0f is 19.9f, which prints as "19.9"
        // and parses to the double 19.9 rather than widening to 19.899999618530273.
        orderData.setamount(Double.parseDouble(ordersinfoBean.getOrdersprice()/100.0f+"")); //产品单价，单位为元
        LogUtil.e("KuKaiPayActivity "+JSON.toJSONString(orderData));
        api = new CcApi(activity);
        CcApi.PurchaseCallBack purchaseCallBack = new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int i, String s, String s1, String s2) {
                // Only the third argument, s1, is appended to failure and error messages.
                String msg ="" ;
                // 0：成功，1：失败，其他：异常
                if(i==0)
                    msg="支付成功";
                else if(i==1)
                    msg="支付失败"+s1;
                else
                    msg="支付异常"+s1;
                LogUtil.e("KuKaiPayActivity pBack "+msg);
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        };
        try {
            api.purchase(orderData,purchaseCallBack);
        }catch (Exception e ){
            Toast.makeText(activity,"调用SDK异常，请使用酷开设备",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);
    }
}
