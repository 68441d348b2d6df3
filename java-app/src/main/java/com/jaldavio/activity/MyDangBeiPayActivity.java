/*
 * Passes one order to DangBeiPayActivity as string extras and starts it for a result with request
 * code 0. Instances register with EventBus in initView, unregister in onDestroy, and finish when
 * EventPaySuccess arrives.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.IdleBaseActivity;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.EventBus.EventPaySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDangBeiPayActivity extends IdleBaseActivity {

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration happens in initView here, not initData; onDestroy undoes it.
        EventBus.getDefault().register(this);
        
    }

    @Override
    public void initListener() {

    }



    public static void startMe(Activity activity,OrderDataBean.OrdersinfoBean ordersinfoBean){
        if (ordersinfoBean==null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, DangBeiPayActivity.class);
        // Every numeric value is sent as a string: package id as PID, and isauto as isContract.
        // The price goes out in hundredths divided by 100, so 1990 becomes "19.9".
        intent.putExtra("PID", ordersinfoBean.getPackageid() + "");
        intent.putExtra("Pname", ordersinfoBean.getProductname());
        intent.putExtra("Pprice", ordersinfoBean.getOrdersprice()/100f + "");
        intent.putExtra("Pdesc", ordersinfoBean.getOrdersdesc());
        intent.putExtra("order", ordersinfoBean.getOrderscode());
        intent.putExtra("Pchannel", ordersinfoBean.getPchannel());
        intent.putExtra("isContract", ordersinfoBean.getIsauto() + "");
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, 0);
    }



    //用来关闭自己
    @Override
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        // Closing depends on a payment success being posted to the default bus while this instance
        // is registered.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
