/*
 * Shows the store's item banner and an order-query entry. initData puts focus on the root layout
 * and requests the item list. The response sets the visibility of the paging arrows and hands the
 * items to StoreListView, and the progress bar is hidden on either outcome. Clicks are routed by
 * view id: order query opens a dialog, the arrows page the flow, and a click on the root layout is
 * forwarded to the banner. D-pad left and right page the flow only while the focused view is
 * exactly a RelativeLayout.
 */
package com.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.UserControl;
import com.dialog.WXDialogView;
import com.github.dalveto.utils.KtvLg;
import com.model.OkhttpCallBack.GetStroeListCallBack;
import com.model.OkhttpInfo.StoreListInfo;
import com.jaldavio.dialog.CustomDialog;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;
import com.synerel.sdk.download.utils.MD5;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 商城
 */

public class StoreActivity extends IdleBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private StoreListView mViewflow;
    private TextView indentText;
    private View indentQuery, LeftImg, rightImg;
    private RelativeLayout layout_all;
    /**
     * 商城返回信息对象
     */
    private StoreListInfo storeInfo;
    private ImageView close;
    /**
     * Both loading helpers look up the progress bar by id on each call instead of caching it.
     */
    private void hideLoading() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    /**
     * Adds NEW_TASK only when the caller is not an Activity, which starting from a non-Activity
     * context requires.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, StoreActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The root layout is focused before the request is sent. It is a RelativeLayout, so
        // onKeyDown's exact class-name check matches and the D-pad pages the banner at once.
        layout_all.requestFocus();
        requestData();
    }

    @Override
    public void initListener() {
        indentQuery.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        indentQuery = findViewById(R.id.indent_query);
        indentText = (TextView) indentQuery.findViewById(R.id.indent_query_text);
        mViewflow = (StoreListView) findViewById(R.id.viewflow);
        layout_all = (RelativeLayout) findViewById(R.id.layout_all);
        LeftImg = findViewById(R.id.left_img);
        rightImg = findViewById(R.id.right_img);
        close = (ImageView) findViewById(R.id.btn_close);
        if (languageUtil.Is_Taiwan(mContext)){
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        indentQuery.setOnFocusChangeListener(this);
        layout_all.setOnClickListener(this);
        mViewflow.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        LeftImg.setOnClickListener(this);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.store_activity_layout;
    }

    /**
     * 请求商城商品列表
     */
    public void requestData() {
        // The spinner is hidden in onResponse or onError.
        showLoading();
        // One millisecond timestamp feeds both the timestamp parameter and the signature, so the
        // two always agree for a given request.
        long outTradeNo = System.currentTimeMillis();
        // The two branches build the same signed GET request. They differ only in the phone
        // parameter, which is empty when NetBroadcastReceiver.Is_Internet is true and the
        // signed-in user's phone otherwise.
        if (NetBroadcastReceiver.Is_Internet) {
            OkHttpUtils.get()
                    .url(Contants.URL_STORE_LIST)
                    .addParams("timestamp", outTradeNo + "")
                    .addParams("signature", MD5.md5String("YOUR_SIGN_SECRETtimestamp=" + outTradeNo))
                    .addParams("phone", "")
                    .build()
                    .execute(new GetStroeListCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KtvLg.e(e);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(StoreListInfo response, int id) {
                            // A single item hides both arrows because there is nothing to page to.
                            // Any other size shows them.
                            if (response.data.size() == 1) {
                                LeftImg.setVisibility(View.INVISIBLE);
                                rightImg.setVisibility(View.INVISIBLE);
                            } else {
                                LeftImg.setVisibility(View.VISIBLE);
                                rightImg.setVisibility(View.VISIBLE);
                            }
                            hideLoading();
                            storeInfo = response;
                            mViewflow.setData(response.data);
                        }
                    });
        } else {
            OkHttpUtils.get()
                    .url(Contants.URL_STORE_LIST)
                    .addParams("timestamp", outTradeNo + "")
                    .addParams("signature", MD5.md5String("YOUR_SIGN_SECRETtimestamp=" + outTradeNo))
                    .addParams("phone", UserControl.getInstance().getUserInfo().getPhone() + "")
                    .build()
                    .execute(new GetStroeListCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KtvLg.e(e);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(StoreListInfo response, int id) {
                            if (response.data.size() == 1) {
                                LeftImg.setVisibility(View.INVISIBLE);
                                rightImg.setVisibility(View.INVISIBLE);
                            } else {
                                LeftImg.setVisibility(View.VISIBLE);
                                rightImg.setVisibility(View.VISIBLE);
                            }
                            hideLoading();
                            storeInfo = response;
                            mViewflow.setData(response.data);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only views that registered this activity as their listener reach this switch. An id with
        // no matching case, such as the banner's own, does nothing.
        switch (v.getId()) {
            case R.id.indent_query:
                showStoreDialogView(mContext);
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.layout_all:
                // Forwards to StoreListView.onClick, which performs a click on the banner's
                // currently selected page.
                mViewflow.onClick(mViewflow);
                break;
            case R.id.left_img:
                mViewflow.mViewFlow.setLeft();
                break;
            case R.id.right_img:
                mViewflow.mViewFlow.setright();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The order-query label shows one color while focused and another when focus leaves.
        if (hasFocus) {
            indentText.setTextColor(getResources().getColor(R.color.text_color));
        } else {
            indentText.setTextColor(getResources().getColor(R.color.indent_colors));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The check compares the focused view's exact class name, so subclasses of
            // RelativeLayout do not match.
            String focusName = getCurrentFocus().getClass().toString();
            if (focusName.equals("class android.widget.RelativeLayout")) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    mViewflow.mViewFlow.setright();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mViewflow.mViewFlow.setLeft();
                    return true;
                }
            }
        } catch (Exception e) {
            KtvLg.e(e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the last dialog created so that a second one is not opened while it is still showing.
     */
    public CustomDialog WXDialog;

    @Override
    public void onStop() {
        super.onStop();
    }



    public void showStoreDialogView(Context context) {
        // A new dialog is built only when none exists yet or the previous one has been dismissed.
        // Repeated clicks while it is showing do nothing.
        if (WXDialog == null || !WXDialog.isShowing()) {
            WXDialogView wxDialogView = new WXDialogView(context);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setContentView(wxDialogView);
            WXDialog = builder.create();
            WXDialog.show();
        }
    }

}
