/*
 * Runs a payment flow for an order. startMe sends the order code through a shared request
 * interface and, on success, passes the returned data and the order to a dialog builder in another
 * activity. The activity listens on the default EventBus from initView until onDestroy, and a
 * payment-success or dialog event dismisses the single static dialog and finishes the screen.
 * showDialog fills a dialog with a loaded image, the product name and the scaled price.
 */
package com.alvilor.sdk.wldspaysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.alvilor.bean.DialogBean;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.pc.chbase.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WldsPayActivity extends IdleBaseActivity {
    /**
     * Shared by every instance and by the static methods. onDestroy and both event handlers
     * dismiss it, but only the payment-success handler sets it to null.
     */
    public static Dialog dia;
    private static ImageView exit_img;
    private static TextView orderspricev,namev;
    /**
     * Holds the last order passed to startMe and is replaced on each call.
     */
    static OrderDataBean.OrdersinfoBean Date;

    @Override
    public int provideLayoutResId() {
        return R.layout.huanshi_pay_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy, which stops the bus from
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dia!=null){
            dia.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onEvent(EventPaySuccess event){
        try{
            if(dia!=null){
                dia.dismiss();
            }
            // Setting the field to null stops onDestroy, which runs after finish, from dismissing
            // the same dialog again.
            dia=null;
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(DialogBean event){
        try{
            if(dia!=null){
                dia.dismiss();
            }
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null buyInfo returns without any request. The info is kept in the static Date field before
     * the asynchronous call.
     */
    public static void startMe(final Activity activity, OrderDataBean.OrdersinfoBean buyInfo) {
        if (buyInfo == null) {
            return;
        }
        Date = buyInfo;
        //通用接口
        CommonInterface.WLDS_PAY("未来电视支付", buyInfo.getOrderscode(), new ReqInterface() {
            @Override
            public void dispose(String type, Object data, Object data2) {
                // The response data is converted with toString and passed on with the same
                // buyInfo.
                MycenterBuyVipActivity.newTVshowDialog(activity, data.toString(), buyInfo);
                System.out.println("未来电视支付二维码：");
            }
            // A failed request shows no dialog and no message.
            @Override
            public void fail(String type, Object data, Object data2) {

            }
        });
    }

    /**
     * Only one dialog is kept in the static field, so any earlier one is dismissed before it is
     * replaced.
     */
    private static void showDialog(Context context, String url, OrderDataBean.OrdersinfoBean buyInfo) {
        if (dia != null) {
            dia.dismiss();
            dia.cancel();
        }
        dia = new Dialog(context, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.activity_img);
        exit_img = (ImageView) dia.findViewById(R.id.exit_img);
        orderspricev = (TextView) dia.findViewById(R.id.ordersprice);
        namev = (TextView) dia.findViewById(R.id.name);
        String name = buyInfo.getProductname();
        // The stored price is divided by 100 before formatting, e.g. 1999 becomes 19.99.
        String price = NumberUtils.formatDouble2Scale(buyInfo.getOrdersprice()/100.0f + "");
        namev.setText(name);
        orderspricev.setText(price);
        ImageLoader.getInstance().displayImage(url, exit_img);
        // Closing the dialog by an outside touch leaves the static field set.
        dia.setCanceledOnTouchOutside(true);
        dia.show();
    }
}
