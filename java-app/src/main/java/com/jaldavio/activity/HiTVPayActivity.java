/*
 * Starts a pay-by-URL flow through HGameSdk for one order. startMe stores the order in the static
 * currentOrder and, if the SDK reports a logged-in account, asks the SDK for a payment URL;
 * otherwise it only shows a login toast. getPayParams builds the request from currentOrder. The
 * success callback passes the returned URL and currentOrder to
 * MycenterBuyVipActivity.letvShowDialog.
 */
package com.jaldavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.welrevan.sdk.HGameSdk;
import com.ju.api.base.ICallback;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.OrderDataBean;
import com.pc.BaseApplication;
import com.pc.chbase.utils.ToastUtils;

public class HiTVPayActivity extends IdleBaseActivity {
    /**
     * Static so the static startMe and the later SDK callback share it; onSuccess reads it when
     * the callback fires, so it sees whichever order the latest startMe stored.
     */
    private static OrderDataBean.OrdersinfoBean currentOrder;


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

    public static void startMe(Context context, OrderDataBean.OrdersinfoBean ordersinfoBean) {
        if (ordersinfoBean==null){
            return;
        }
        currentOrder = ordersinfoBean;

        if (HGameSdk.getInstance().isHiLogin()) {
            showPayUrl(context);
        } else {
            ToastUtils.showLONG("请登录海信账号");
        }

    }
    private static void showPayUrl(final Context context) {
        int flowType = 1; // 0：支付宝扫码付， 1：海信App闪付
        PayParamsInfo info = getPayParams(flowType);
        HGameSdk.getInstance().getPayUrl(info, new ICallback<String>() {
            @Override
            public void onFailure(int i, String s) {
                Log.i("HGameSdk", "getPayUrl onFailure is " +s);
                // Failure ends here with a log line and a toast; no retry is made.
                ToastUtils.showLONG("获取支付二维码失败");

            }
            @Override
            public void onSuccess(String s) {
                Log.i("HGameSdk", "getPayUrl url is " +s);
                MycenterBuyVipActivity.letvShowDialog(context,s,currentOrder);
            }

        });
    }


    private static PayParamsInfo getPayParams(int flowType) {
        PayParamsInfo info = new PayParamsInfo();
        info.appName = ToolClass.getAppName(BaseApplication.getAppContext());//应用名称
        info.flowType = flowType;// 0：支付宝扫码付， 1：海信App闪付
        info.goodsCount = "1";// 商品数量 1份，默认即可
        info.goodsName = currentOrder.getProductname();// 商品名称
        info.goodsDesc = currentOrder.getOrdersdesc(); // 商品描述
        // Prices are hundredths: 1990 * 1.0 / 100.0 is 19.9, formatted with two decimals as
        // "19.90".
        info.goodsPrice = String.format("%.2f",currentOrder.getOrdersprice()*1.0/100.0);// 商品价格总价
        info.notifyUrl =  currentOrder.getNotifyurl();  //支付结果回调验证信息
        info.body = "普通支付"; // 海信界面展示的类型，根据自己的业务场景传
        info.tradeNum =  currentOrder.getOrderscode();  //支付方唯一订单号
        // The package id becomes the product number as a string, and goodsCount is fixed at one
        // item.
        info.productNo =  currentOrder.getPackageid()+"" ;// 商品编号
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);
    }

}
