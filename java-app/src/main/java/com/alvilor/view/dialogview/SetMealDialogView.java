/*
 * Shows up to three purchasable packages from the server in one dialog layout, with each package
 * filling one focusable row of text views. initView binds the views, wires focus-driven recoloring
 * and the OK and close clicks, then calls requestData. requestData shows a progress indicator,
 * asks LoginControl for package data, parses the JSON reply into a PackageInformationBean and
 * passes it to setData to fill the rows. The hosting CustomDialog must be handed in through
 * setDialog, or the close button dismisses nothing. OK opens a web page in WebViewFActivity.
 */
package com.alvilor.view.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.activity.WebViewFActivity;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.activity.MycenterPayVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.languageUtil;

public class SetMealDialogView extends BaseLinearLayout implements View.OnClickListener {
    TextView mBtnCancle;
    TextView mBtnOk;
    /**
     * Set through setDialog; dismissDialog does nothing while this is null.
     */
    CustomDialog mDialog;
    View mClickView;
    MycenterBuyVipItemView1 mFirstItemView;
    private ImageView close;

    /**
     * First package row: text1 shows the name, text3 the price and text4 the day count, while
     * text2 is only recolored on focus.
     */
    TextView activation_code_text1;
    TextView activation_code_text2;
    TextView activation_code_text3;
    TextView activation_code_text4;
    LinearLayout activation_code_layout1;

    /**
     * Second package row, laid out like the first, with each id carrying the suffix 2.
     */
    TextView activation_code_text12;
    TextView activation_code_text22;
    TextView activation_code_text32;
    TextView activation_code_text42;
    LinearLayout activation_code_layout12;

    /**
     * Third package row, laid out like the first, with each id carrying the suffix 3.
     */
    TextView activation_code_text13;
    TextView activation_code_text23;
    TextView activation_code_text33;
    TextView activation_code_text43;
    LinearLayout activation_code_layout13;

    public SetMealDialogView(Context context) {
        super(context);
    }

    public SetMealDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activation_code_dialog1;
    }

    public void dismissDialog(){
        if (mDialog != null) {
            Dialog dialog = mDialog;
            dialog.dismiss();
        }
    }

    @Override
    public void initView(Context context) {
        close = (ImageView) findViewById(R.id.btn_close);

        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        activation_code_text1 = (TextView) findViewById(R.id.activation_code_text1);
        activation_code_text2 = (TextView) findViewById(R.id.activation_code_text2);
        activation_code_text3 = (TextView) findViewById(R.id.activation_code_text3);
        activation_code_text4 = (TextView) findViewById(R.id.activation_code_text4);
        activation_code_layout1 = (LinearLayout) findViewById(R.id.activation_code_layout1);

        activation_code_text12 = (TextView) findViewById(R.id.activation_code_text12);
        activation_code_text22 = (TextView) findViewById(R.id.activation_code_text22);
        activation_code_text32 = (TextView) findViewById(R.id.activation_code_text32);
        activation_code_text42 = (TextView) findViewById(R.id.activation_code_text42);
        activation_code_layout12 = (LinearLayout) findViewById(R.id.activation_code_layout12);

        activation_code_text13 = (TextView) findViewById(R.id.activation_code_text13);
        activation_code_text23 = (TextView) findViewById(R.id.activation_code_text23);
        activation_code_text33 = (TextView) findViewById(R.id.activation_code_text33);
        activation_code_text43 = (TextView) findViewById(R.id.activation_code_text43);
        activation_code_layout13 = (LinearLayout) findViewById(R.id.activation_code_layout13);

        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);

        // The close button is made visible only when Is_Taiwan reports true; otherwise it keeps
        // the visibility the layout gives it. Its click listener is attached in both cases.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);

        // A focused row uses colors 14, 7, 6 and 7 for its four texts, and an unfocused row uses
        // 8, 10, 9 and 11. Rows two and three repeat this scheme with their own views.
        activation_code_layout1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activation_code_text1.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text2.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text3.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text4.setTextColor(getResources().getColor(R.color.color7));
                } else {
                    activation_code_text1.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text2.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text3.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text4.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });

        activation_code_layout12.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activation_code_text12.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text22.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text32.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text42.setTextColor(getResources().getColor(R.color.color7));
                } else {
                    activation_code_text12.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text22.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text32.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text42.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });

        activation_code_layout13.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activation_code_text13.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text23.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text33.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text43.setTextColor(getResources().getColor(R.color.color7));
                } else {
                    activation_code_text13.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text23.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text33.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text43.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });
        // This must stay after all the lookups above, because setData writes into these fields
        // once the reply arrives.
        requestData();
    }


    @Override
    public void initData(Context context) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://確定按鈕
                    Intent intent = new Intent(mContext, WebViewFActivity.class);
                    // The target comes from the system property ktv.site.url, and the literal
                    // fallback is used when that property is unset.
                    intent.putExtra("url_address", System.getProperty("ktv.site.url", "http://www.vendor.example"));
                    mContext.startActivity(intent);
                break;
            case R.id.btn_close:
                // Closing only dismisses the hosting dialog. Nothing is sent and no state is
                // reset.
                dismissDialog();
                break;
        }
    }

    public void setClickView(View v) {
        mClickView = v;
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }

    public void requestData() {
        // Both callbacks below hide this indicator, so it is cleared whether the request succeeds
        // or fails.
        SDKSupport.showProgress(mContext);
        LoginControl.getInstance().requestBuyVip(1000L, new APICallback() {
            @Override
            public void onFailed(APIStatus status, long requestCode) {
                KtvLg.i("requestBuyVip: onFailed");
                // The failure path only logs, delegates to the base callback and hides the
                // progress indicator. The rows keep whatever text the layout had.
                super.onFailed(status);
                SDKSupport.hideProgress(mContext);
            }

            @Override
            public void onSuccess(Object data, long requestCode) {
                super.onSuccess(data, requestCode);
                KtvLg.i("requestBuyVip: onSuccess");
                // A null reply skips setData, but the progress indicator is still hidden below.
                if (data != null) {
                    // The reply is parsed from its toString form as JSON into the package bean.
                    PackageInformationBean instanceByJson = DataFactory.getInstanceByJson(data.toString(), PackageInformationBean.class);
                    setData(instanceByJson);
                }
                SDKSupport.hideProgress(mContext);
            }
        }, true);
    }

    /**
     * The package list must hold at least one entry, since both branches read index 0. With 3
     * entries, rows 1, 2 and 3 are filled and rows 2 and 3 are made visible. With 2 entries, only
     * rows 1 and 2 are filled. With 1 entry, only row 1 is filled. An empty list makes get(0)
     * throw.
     */
    public void setData(PackageInformationBean data) {
        data.getPackages().getTotal();
        if (data.getPackages().getData().size() > 1) {
            // Rows two and three are only ever made visible here; nothing in this class hides them
            // again, so a later call with fewer packages leaves older rows showing.
            activation_code_layout12.setVisibility(VISIBLE);


            PackageInformationBean.PackagesBean.DataBean dataBean1 = data.getPackages().getData().get(0);
            activation_code_text1.setText(dataBean1.getName());
            // Concatenating with an empty string turns the number into text, so a price of 30
            // shows as "30".
            activation_code_text3.setText(dataBean1.getPrice() + "");
            // The day count gets the suffix "/天" appended, so 30 days shows as "30/天".
            activation_code_text4.setText(dataBean1.getDays() + "/天");

            PackageInformationBean.PackagesBean.DataBean dataBean2 = data.getPackages().getData().get(1);
            activation_code_text12.setText(dataBean2.getName());
            activation_code_text32.setText(dataBean2.getPrice() + "");
            activation_code_text42.setText(dataBean2.getDays() + "/天");

            // the third package slot is only filled when a third package exists
            if (data.getPackages().getData().size() > 2) {
                activation_code_layout13.setVisibility(VISIBLE);
                PackageInformationBean.PackagesBean.DataBean dataBean3 = data.getPackages().getData().get(2);
                activation_code_text13.setText(dataBean3.getName());
                activation_code_text33.setText(dataBean3.getPrice() + "");
                activation_code_text43.setText(dataBean3.getDays() + "/天");
            }

        } else {
            // A single package fills only the first row and leaves the visibility of the other
            // rows untouched.
            PackageInformationBean.PackagesBean.DataBean dataBean1 = data.getPackages().getData().get(0);
            activation_code_text1.setText(dataBean1.getName());
            activation_code_text3.setText(dataBean1.getPrice() + "");
            activation_code_text4.setText(dataBean1.getDays() + "/天");
        }
    }

    /**
     * Does nothing while mFirstItemView is null.
     */
    public void requestFirstFocus() {
        if (mFirstItemView != null)
            mFirstItemView.requestFocus();
    }

    /**
     * Forwards the chosen package and its order to MycenterPayVipActivity.startMe, using this
     * view's context.
     */
    public void showPayView(PackageInformationBean.PackagesBean.DataBean dataBean,OrderDataBean orderDataBean) {
            MycenterPayVipActivity.startMe(mContext, dataBean, orderDataBean);
    }

}
