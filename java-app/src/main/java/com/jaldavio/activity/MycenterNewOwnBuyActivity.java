/*
 * Shows the VIP package list and the payment QR codes for a chosen package. startMe stores the
 * international flag in a static field and then starts the screen. initView reads that flag to
 * pick which payment panels show, and request() fetches the packages and hands them to
 * SetMealadapter. After that, EventBus events drive the screen: a MycenterNewOwnBuyBean fills the
 * QR panels through ShowPayqrcode, an IsBotBean scrolls the list, and payment success, logout or a
 * close-video event finish it. The EventBus and ActivityManagerApplication registrations made in
 * initView are undone in onDestroy.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.IsBotBean;
import com.alvilor.bean.MycenterNewOwnBuyBean;
import com.alvilor.bean.PackageInformationBean;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.adapter.SetMealadapter;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.support.custom.SDKSupport;
import com.galtevik.EncodingHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterNewOwnBuyActivity extends IdleBaseActivity implements View.OnClickListener {

    /**
     * Static so that startMe can set it before the activity exists. initView, request and
     * ShowPayqrcode all read it, so a later startMe call also changes it for any instance that is
     * still open.
     */
    static boolean IS_guoji = false;
    RecyclerView rv_Set_meal;
    SetMealadapter setMealadapter;
    ImageView weixin_logo;
    TextView tv_weixin;
    TextView tv_zhifubao;
    LinearLayout ll_weixin;
    LinearLayout ll_jihuoma;
    ImageView webView;
    LinearLayout ll_zhifubao;
    LinearLayout ll_paypal;
    ImageView iv_paypel;
    TextView tv_paypel;
    List<PackageInformationBean.PackagesBean.DataBean> mBuyInfo;
    /**
     * Package count from the last successful request. It stays 0 until then, so onPageChange does
     * nothing before the list has loaded.
     */
    int datasize = 0;
    TextView tv_number;

    @Override
    public int provideLayoutResId() {
        return R.layout.mycenter_vipbuyown_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the subscriber methods below receive events
        // only between those two points.
        ActivityManagerApplication.addDestoryActivity(this);
        EventBus.getDefault().register(this);
        rv_Set_meal = findViewById(R.id.rv_Set_meal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MycenterNewOwnBuyActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_Set_meal.setLayoutManager(linearLayoutManager);
        weixin_logo = (ImageView) findViewById(R.id.weixin_logo);
        webView = (ImageView) findViewById(R.id.webView);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_zhifubao = findViewById(R.id.tv_zhifubao);
        ll_jihuoma = findViewById(R.id.ll_jihuoma);
        ll_jihuoma.setOnClickListener(this);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_paypal = findViewById(R.id.ll_paypel);
        iv_paypel = findViewById(R.id.iv_paypel);
        tv_paypel = findViewById(R.id.tv_paypel);
        ll_zhifubao = findViewById(R.id.ll_zhifubao);
        // International mode hides ll_weixin and ll_zhifubao and shows ll_paypal. Otherwise the
        // visibility set in the layout applies.
        if (IS_guoji) {
            ll_weixin.setVisibility(View.GONE);
            ll_paypal.setVisibility(View.VISIBLE);
            ll_zhifubao.setVisibility(View.GONE);
        }
        tv_number = findViewById(R.id.tv_number);
        // When the scroll state changes, this listener logs the first and last visible positions;
        // onScrolled adds nothing beyond the base call.
        rv_Set_meal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                //判断是当前layoutManager是否为LinearLayoutManager
                // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();

                    KtvLg.e("firstItemPosition", firstItemPosition + "");
                    KtvLg.e("lastItemPosition", lastItemPosition + "");
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The fetch runs last, after every view its callbacks touch has been looked up.
        request();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void initListener() {

    }

    /**
     * Asks LoginControl for the packages, passing the international flag. On success the reply
     * text is parsed into a PackageInformationBean, its package count goes into datasize, and a
     * new SetMealadapter replaces any earlier one. The progress indicator is hidden on both
     * success and failure.
     */
    private void request() {

        LoginControl.getInstance().requestBuyVip(1000L, new APICallback() {
            @Override
            public void onFailed(APIStatus status, long reqType) {
                KtvLg.i("requestBuyVip: onFailed");
                super.onFailed(status);
                SDKSupport.hideProgress(mContext);
            }

            @Override
            public void onSuccess(Object data, long reqType) {
                super.onSuccess(data, reqType);
                KtvLg.i("requestBuyVip: onSuccess");
                // A null reply leaves the list as it was and only hides the progress indicator.
                if (data != null) {
                    PackageInformationBean packageInformationBean = (PackageInformationBean) DataFactory.getInstanceByJson(data.toString(), PackageInformationBean.class);
                    LogUtil.e(data.toString() + "");
                    datasize = packageInformationBean.getPackages().getData().size();
                    setMealadapter = new SetMealadapter(packageInformationBean, mContext, IS_guoji);
                    rv_Set_meal.setAdapter(setMealadapter);

                }
                SDKSupport.hideProgress(mContext);


            }
        }, IS_guoji);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_jihuoma) {
            MycenterBuyVipJIHuoMaActivity.startMe(mContext);
        }

    }

    /**
     * Sets the static flag before starting, so the new screen sees it in initView. A Context that
     * is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
     */
    public static void startMe(Context app, boolean language) {
        IS_guoji = language;
        Intent intent = new Intent(app, MycenterNewOwnBuyActivity.class);

        if (!(app instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        app.startActivity(intent);
    }


    /**
     * Walks every QR entry of the order reply and fills the panel that matches its codetype. Type
     * 1 draws code_url into weixin_logo, type 2 draws code_url2 into webView, and type 3 draws
     * code_url into iv_paypel only when it is non-empty; other codetypes are ignored. Each filled
     * panel shows the package price divided by 100, and number goes to tv_number.
     */
    public void ShowPayqrcode(PackageInformationBean.PackagesBean.DataBean data, PayQrcodeInfo payQrcodeInfo, String number) {

        Log.e("ShowPayqrcode", new Gson().toJson(payQrcodeInfo));

        tv_number.setText(number);
        for (PayQrcodeInfo.DataBean.QrurlsBean qrcode: payQrcodeInfo.getData().getQrurls()) {
            if (qrcode.getCodetype() == 1) {
                try {

                    // The square side comes from the mycenter_pay_qr_code_img_w dimension, cast to
                    // whole pixels. For codetype 1 the price and panel visibility are set only
                    // after the bitmap is made.
                    int width = (int) mContext.getResources().getDimension(R.dimen.mycenter_pay_qr_code_img_w);
                    Bitmap qrCode = EncodingHandler.createCode22(qrcode.getCode_url(), width, width, 0);
                    weixin_logo.setImageBitmap(qrCode);
                    tv_weixin.setText(data.getPrice() / 100 + "");
                    ll_weixin.setVisibility(View.VISIBLE);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            // Unlike codetype 1, the price and panel visibility for codetype 2 are set outside the
            // try, so they apply even when encoding throws.
            if (qrcode.getCodetype() == 2) {
                Log.e("buy", qrcode.getCode_url2());
                try {
                    int width = (int) mContext.getResources().getDimension(R.dimen.mycenter_pay_qr_code_img_w);
                    Bitmap qrCode = EncodingHandler.createCode22(qrcode.getCode_url2(), width, width, 0);
                    webView.setImageBitmap(qrCode);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                tv_zhifubao.setText(data.getPrice() / 100 + "");
                ll_zhifubao.setVisibility(View.VISIBLE);
            }
            if (qrcode.getCodetype() == 3) {
                try {
                    int width = (int) mContext.getResources().getDimension(R.dimen.mycenter_pay_qr_code_img_w);
                    if (qrcode.getCode_url() != null && !qrcode.getCode_url().isEmpty()) {
                        Bitmap qrCode = EncodingHandler.createCode22(qrcode.getCode_url(), width, width, 0);
                        iv_paypel.setImageBitmap(qrCode);
                        tv_paypel.setText(data.getPrice() / 100 + "");
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }
        // Repeats the international visibility from initView after the loop, because codetype 1
        // and 2 entries make their panels visible again.
        if (IS_guoji) {
            ll_weixin.setVisibility(View.GONE);
            ll_paypal.setVisibility(View.VISIBLE);
            ll_zhifubao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
    }

    /**
     * Payment data for the chosen package arrives here, and the bean's three parts become
     * ShowPayqrcode's arguments.
     */
    @Subscribe
    public void onEvent(MycenterNewOwnBuyBean buyBean) {
        ShowPayqrcode(buyBean.getDataBean(), buyBean.getResponse(), buyBean.getPhone());
    }

    /**
     * Scrolls only when 0 <= position < datasize. With 4 packages, position 2 scrolls to item 2,
     * while 5 or -1 does nothing.
     */
    public void onPageChange(int position) {

        for (int i = 0; i < datasize; i++) {

            if (position == i) {
                rv_Set_meal.scrollToPosition(i);
            }
        }

    }

    /**
     * Payment success closes this screen; any exception thrown by finish is only printed.
     */
    @Override
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        try {

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout closes the screen in the same way.
     */
    @Subscribe
    public void onEvent(EventLoginOut event) {
        try {

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventCloseVideoFragment event) {
        finish();

    }

    /**
     * The IsBotBean value is used as a list position and passed to onPageChange.
     */
    @Subscribe
    public void onEvent(IsBotBean botBean) {
        onPageChange(botBean.getIstuer());

    }
}
