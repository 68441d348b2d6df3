/*
 * Dialog content view that lists up to three purchasable packages and offers a button that opens a
 * web page. Once its views are bound, initView starts requestData. That call fetches package data
 * through LoginControl, parses the JSON into a PackageInformationBean and lets setData fill the
 * three package rows. Each row is a focusable layout with four text fields, and focus listeners
 * recolour the texts. The hosting CustomDialog must be handed in through setDialog before the
 * close button can dismiss it. showPayView and requestFirstFocus are called from outside.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.jaldavio.activity.MycenterPayVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.log.LogUtils;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.languageUtil;

import lptv.activity.WebViewFActivity;
import lptv.auxiliaryclass.DataFactory;
import lptv.bean.OrderDataBean;
import lptv.bean.PackageInformationBean;

public class SetMealDialogView extends BaseLinearLayout implements View.OnClickListener {
    View mClickView;
    MycenterBuyVipItemView1 mFirstItemView;
    TextView mBtnOk;
    TextView mBtnCancle;
    LinearLayout activation_code_layout1;
    LinearLayout activation_code_layout12;
    LinearLayout activation_code_layout13;
    TextView  activation_code_text1;
    TextView  activation_code_text2;
    TextView  activation_code_text3;
    TextView  activation_code_text4;

    TextView  activation_code_text12;
    TextView  activation_code_text22;
    TextView  activation_code_text32;
    TextView  activation_code_text42;

    TextView  activation_code_text13;
    TextView  activation_code_text23;
    TextView  activation_code_text33;
    TextView  activation_code_text43;
    CustomDialog mDialog;

    private ImageView close;

    public SetMealDialogView(Context context) {
        super(context);
    }

    public SetMealDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activation_code_dialog1;//设置对话框视图
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initView(Context context) {
        // Row 1 uses text1 to text4, row 2 the same names with suffix 2, and row 3 the same names
        // with suffix 3. setData relies on that mapping: the first text holds the name, the third
        // the price and the fourth the days.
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


        // The close button is forced visible only when languageUtil.Is_Taiwan returns true;
        // otherwise it keeps the visibility set in the layout. The click listener is attached
        // either way.
        if(languageUtil.Is_Taiwan(context)){
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);




        // Gaining focus switches the row's four texts to color14, color7, color6 and color7;
        // losing focus switches them to color8, color10, color9 and color11. This marks the
        // package row the remote's focus is on.
        activation_code_layout1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    activation_code_text1.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text2.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text3.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text4.setTextColor(getResources().getColor(R.color.color7));

                }else {
                    activation_code_text1.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text2.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text3.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text4.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });

        // Second row, with the same focused and unfocused colour scheme as the first.
        activation_code_layout12.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    activation_code_text12.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text22.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text32.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text42.setTextColor(getResources().getColor(R.color.color7));

                }else {
                    activation_code_text12.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text22.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text32.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text42.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });

        // Third row, with the same colour scheme again.
        activation_code_layout13.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    activation_code_text13.setTextColor(getResources().getColor(R.color.color14));
                    activation_code_text23.setTextColor(getResources().getColor(R.color.color7));
                    activation_code_text33.setTextColor(getResources().getColor(R.color.color6));
                    activation_code_text43.setTextColor(getResources().getColor(R.color.color7));

                }else {
                    activation_code_text13.setTextColor(getResources().getColor(R.color.color8));
                    activation_code_text23.setTextColor(getResources().getColor(R.color.color10));
                    activation_code_text33.setTextColor(getResources().getColor(R.color.color9));
                    activation_code_text43.setTextColor(getResources().getColor(R.color.color11));
                }
            }
        });

        // The request starts only after every lookup above, because its success path writes into
        // these text fields through setData.
        requestData();
    }



    @Override
    public void onClick(View v) {
        // Only the OK and close buttons have this view as their click listener, so other ids fall
        // through with no action.
        int id = v.getId();
        switch (id) {
            case R.id.btn_ok:

                // OK opens WebViewFActivity with a fixed shop address in the "url_address" extra;
                // the dialog itself stays open.
                Intent intent = new Intent(mContext, WebViewFActivity.class);
                intent.putExtra("url_address", "http://www.shop.example");
                mContext.startActivity(intent);

                break;
            case R.id.btn_close:
                // Closing depends on setDialog having been called earlier.
                dismissDialog();
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Stores the hosting dialog so that this view can close itself.
     */
    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }

    public void dismissDialog() {
        // If no dialog was set, dismissal silently does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void requestData() {
        // The progress indicator shown here is hidden in both callbacks, so each request pairs one
        // show with one hide.
        SDKSupport.showProgress(mContext);
        LoginControl.getInstance().requestBuyVip(1000L, new APICallback() {
            @Override
            public void onSuccess(Object object, long requestCode) {
                super.onSuccess(object, requestCode);
                LogUtils.i("requestBuyVip: onSuccess");
                // A null payload skips setData but still hides the progress. Otherwise the
                // payload's toString text is parsed as JSON into PackageInformationBean.
                if (object != null) {
                    PackageInformationBean packageInformationBean = DataFactory.getInstanceByJson(object.toString(), PackageInformationBean.class);
                    setData(packageInformationBean);
                }
                SDKSupport.hideProgress(mContext);

            }

            @Override
            public void onFailed(APIStatus apiStatus, long requestCode) {
                LogUtils.i("requestBuyVip: onFailed");
                // A failure only logs and hides the progress, so the rows keep the texts defined
                // in the layout.
                super.onFailed(apiStatus);
                SDKSupport.hideProgress(mContext);

            }
        }, true);
    }

    public void setData(PackageInformationBean data) {
        data.getPackages().getTotal();
        // With three or more packages, the first three fill rows 1 to 3. With exactly two, rows 2
        // and 3 are made visible but only row 2 gets data, so row 3 shows its layout text. With
        // one package, the else branch fills row 1 only.
        if (data.getPackages().getData().size() > 1) {
            activation_code_layout12.setVisibility(VISIBLE);
            activation_code_layout13.setVisibility(VISIBLE);

            PackageInformationBean.PackagesBean.DataBean dataBean = data.getPackages().getData().get(0);

            activation_code_text1.setText(dataBean.getName());
            // The price is turned into text by appending an empty string. The days get a fixed
            // suffix, so 30 days shows as "30/天".
            activation_code_text3.setText(dataBean.getPrice()+"");
            activation_code_text4.setText(dataBean.getDays()+"/天");

            PackageInformationBean.PackagesBean.DataBean dataBean1 = data.getPackages().getData().get(1);

            activation_code_text12.setText(dataBean1.getName());
            activation_code_text32.setText(dataBean1.getPrice()+"");
            activation_code_text42.setText(dataBean1.getDays()+"/天");

            // a third package is not always present
            if (data.getPackages().getData().size() > 2) {
                PackageInformationBean.PackagesBean.DataBean dataBean2 = data.getPackages().getData().get(2);

                activation_code_text13.setText(dataBean2.getName());
                activation_code_text33.setText(dataBean2.getPrice()+"");
                activation_code_text43.setText(dataBean2.getDays()+"/天");
            }

        } else {

            // This branch fills only row 1 and leaves rows 2 and 3 at the visibility the layout
            // gives them.
            PackageInformationBean.PackagesBean.DataBean dataBean = data.getPackages().getData().get(0);

            activation_code_text1.setText(dataBean.getName());
            activation_code_text3.setText(dataBean.getPrice()+"");
            activation_code_text4.setText(dataBean.getDays()+"/天");
        }

    }

    public void showPayView(PackageInformationBean.PackagesBean.DataBean dataBean, OrderDataBean mOrderBean) {
        // Passes the chosen package and order unchanged to MycenterPayVipActivity.startMe, using
        // this view's context.
        MycenterPayVipActivity.startMe(mContext, dataBean, mOrderBean);
    }

    public void requestFirstFocus() {
         // Does nothing while mFirstItemView is null.
         if (mFirstItemView != null) {
            mFirstItemView.requestFocus();
        }
    }

    public void setClickView(View clickView) {
        mClickView = clickView;
    }
}
