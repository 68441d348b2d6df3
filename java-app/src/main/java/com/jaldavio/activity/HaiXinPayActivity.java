/*
 * Hands an order to a separate payment app through an intent action, then talks to that app's
 * content provider about the trade. startMe fills the static packageName and paymentMD5, an MD5 of
 * the package name joined with md5Key. It then checks that the payment package is installed and
 * either launches its screen for a result or opens its store page. onActivityResult stores
 * payResult, platformId and trade_no from a successful reply. queryPayResult, closePay and
 * queryQrcodePayResult reuse those fields plus the static ones as selection arguments on
 * background threads.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.utils.HaiXinMD5Signature;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HaiXinPayActivity extends IdleBaseActivity {
    private ContentResolver mContentResolver = null;
    /**
     * Static so the static startMe can fill it and instance methods can read it later; each
     * startMe call overwrites both packageName and paymentMD5.
     */
    private static String packageName;
    private static String md5Key = "YOUR_MD5_KEY";
    private static String paymentMD5;
    /**
     * platformId, trade_no and payResult stay null until onActivityResult sees RESULT_OK or a
     * query thread writes payResult.
     */
    private String platformId;
    private String trade_no;
    private String payResult;


    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContentResolver = getContentResolver();
        // Registered here and unregistered in onDestroy; without that pairing the bus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
    }

    @Override
    public void initListener() {

    }

    public static void startMe(Activity activity, OrderDataBean.OrdersinfoBean ordersinfoBean) {
        if (ordersinfoBean==null){
            return;
        }
        // The signature is computed before the install check, so the static fields are set even
        // when the payment app is missing.
        packageName = activity.getPackageName();
        paymentMD5 = HaiXinMD5Signature.md5(packageName+md5Key);

        if(checkPackageInfo(activity, "com.zalmevik.hitv.payment")){
            Intent intent = new Intent();
            intent.setAction("com.zalmevik.hitv.payment.QC");
            // platformId goes out empty; the value later used by the provider calls is read back
            // from the result intent.
            intent.putExtra("platformId", "");
            intent.putExtra("appName", "开唛K歌");
            intent.putExtra("packageName", packageName);
            intent.putExtra("paymentMD5Key", paymentMD5);
            intent.putExtra("tradeNum", ordersinfoBean.getOrderscode());
            // Price is in hundredths: 1990 becomes 19.9f and is sent as the string "19.9".
            intent.putExtra("goodsPrice", ordersinfoBean.getOrdersprice()/100f+"");
            intent.putExtra("goodsName", ordersinfoBean.getProductname());
            intent.putExtra("alipayUserAmount", "hsyzf@zalmevik.com");
            intent.putExtra("notifyUrl", ordersinfoBean.getNotifyurl());
            try {
                // RESULT_FIRST_USER (1) serves as the request code; the result reaches
                // onActivityResult of the activity passed in.
                activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity,"，你当前应用市场版本过低，请先升级",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("himarket://details?id=com.zalmevik.hitv.payment&isAutoDownload=1"));
                activity.startActivity(intent2);
            }
        }else{
            // The package is absent, so its store page is opened without the auto-download flag.
            Toast.makeText(activity,"您的不存在海信支付，请前往下载",Toast.LENGTH_SHORT).show();
            Log.d("TAG","未找到支付程序");
            Intent intent3 = new Intent(Intent.ACTION_VIEW);
            intent3.setData(Uri.parse("himarket://details?id=com.zalmevik.hitv.payment"));
            activity.startActivity(intent3);
        }


    }
    /**
     * Returns false for a null or empty name or when NameNotFoundException is thrown, and true
     * otherwise. GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept.
     */
    public static boolean checkPackageInfo(Context context, String packName) {
        ApplicationInfo packageInfo = null;
        if (packName == null || "".equals(packName))
            return false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getApplicationInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // Any RESULT_OK counts, whatever the request code. It copies the extras the
                // provider calls need, while every other code only shows a failure toast.
                switch (resultCode)
                {
                    case RESULT_OK:
                        //支付成功
                        payResult = data.getStringExtra("payResult");
                        platformId = data.getStringExtra("platformId");
                        trade_no = data.getStringExtra("trade_no");
                        Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(mContext,"未成功支付",Toast.LENGTH_SHORT).show();

                        break;
                }
    }
 // 以下是常用接口。
    public void queryPayResult() {
        // Queries the provider off the main thread. The selection binds trade_no, packageName,
        // paymentMD5 and platformId in that order, so startMe and a successful onActivityResult
        // must run first. payResult changes only when a row comes back, taken from its payresult
        // column.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 支付结果查询接口，结果存入payResult
                Uri uri = Uri.parse("content://com.zalmevik.hitv.payment/result");
                Cursor cursor = mContentResolver.query(uri,null,"trade_no=? and package_name=? and paymentMD5Key=? and platformId=?",
                        new String[]{trade_no,packageName,paymentMD5,platformId},null);
                if (cursor !=null && !cursor.isClosed()){
                    if (cursor.moveToNext()){
                        payResult = cursor.getString(cursor.getColumnIndex("payresult"));
                        cursor.close();
                    }
                }
            }
        }).start();
}
    /**
     * 关闭交易接口
     * 用于关闭未支付的交易接口，调用该接口后将无法再支付。
     */

    public void closePay() {
        // Asks the provider's close path to delete the trade matching the same four values, on a
        // worker thread; the returned row count is ignored.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("content://com.zalmevik.hitv.payment/close");
                mContentResolver.delete(uri,"trade_no=? and package_name=? and paymentMD5Key=? and platformId=?",
                        new String[]{trade_no,packageName,paymentMD5,platformId});
            }
        });
        thread.start();
    }

    /**
     * 查询交易结果，结果存入payResult
     */

    public void queryQrcodePayResult() {
        // Same lookup as queryPayResult but against the query path, logging the key fields first;
        // payResult is written from the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("content://com.zalmevik.hitv.payment/query");
                Log.d("TEST","trade_no is "+trade_no);
                Log.d("TEST","packageName is "+packageName);
                Log.d("TEST","platformId is "+platformId);
                Cursor cursor = mContentResolver.query(uri,null,"trade_no=? and package_name=? and paymentMD5Key=? and platformId=?",
                        new String[]{trade_no,packageName,paymentMD5,platformId},null);
                if (cursor !=null && !cursor.isClosed()){
                    if (cursor.moveToNext()){
                        payResult = cursor.getString(cursor.getColumnIndex("payresult"));
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    //用来关闭自己
    @Override
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        // Any EventPaySuccess posted on the default bus while this instance is registered finishes
        // this screen.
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
        ActivityManagerApplication.DestoryActivity(this);
    }

}
