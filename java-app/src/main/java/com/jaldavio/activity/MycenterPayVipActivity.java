/*
 * Shows the QR payment view for one package. startMe puts the package and the order reply into the
 * Intent, and initData reads both back, rebuilds the reply as a PayQrcodeInfo and hands them to
 * MycenterPayVipView. The screen closes on the close button or on an EventPaySuccess. The EventBus
 * and ActivityManagerApplication registrations from initView are undone in onDestroy.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.google.gson.Gson;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.view.MycenterPayVipView;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterPayVipActivity extends IdleBaseActivity implements View.OnClickListener {


    /**
     * Extra keys shared by startMe and initData; both values travel as Serializable extras.
     */
    public static final String BUY_INFO = "buy_info";
    public static final String PAY_INFO = "pay_info";

    private ImageView close;
    MycenterPayVipView mPayView;

    @Override
    public int provideLayoutResId() {
        return R.layout.mycenter_vippay_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        mPayView = (MycenterPayVipView) findViewById(R.id.layout_pay);

        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is made visible only when languageUtil.Is_Taiwan returns true;
        // otherwise its visibility comes from the layout. It gets the click listener either way.
        if(languageUtil.Is_Taiwan(mContext)){
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Uses mPayView from initView. Any exception while reading or converting the extras is
     * printed, and the pay view is left without data.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            PackageInformationBean.PackagesBean.DataBean buyinfo = (PackageInformationBean.PackagesBean.DataBean) getIntent().getSerializableExtra(BUY_INFO);
            // startMe stores the order reply; its fields are the data of a PayQrcodeInfo.
            PayQrcodeInfo payqrcodeinfo = new Gson().fromJson("{\"data\":" + new Gson().toJson(getIntent().getSerializableExtra(PAY_INFO)) + "}", PayQrcodeInfo.class);
            mPayView.setData(buyinfo, payqrcodeinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Only the close button registers this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();

    }

    /**
     * A null buyInfo starts nothing, while payQrcode is passed on as given.
     */
    public static void startMe(Context app, PackageInformationBean.PackagesBean.DataBean buyInfo, OrderDataBean payQrcode) {
        if (buyInfo==null) {
            return;
        }
        Intent intent = new Intent(app, MycenterPayVipActivity.class);
        intent.putExtra(BUY_INFO, buyInfo);
        intent.putExtra(PAY_INFO, payQrcode);

        if (!(app instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        app.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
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
