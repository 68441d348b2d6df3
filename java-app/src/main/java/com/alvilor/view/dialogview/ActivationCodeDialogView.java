/*
 * Dialog content for redeeming an activation code, with an image captcha the server can require.
 * initView wires the fields and buttons, hides the captcha row and asks the server whether a
 * captcha is needed; status 1004 shows the row and loads the picture. The btn_cancle button
 * submits the code, captcha and channel, closing the dialog on status 200 and re-checking the
 * captcha otherwise, while btn_ok opens a web page. Closing goes through the CustomDialog given by
 * setDialog, and a payment-success event posts close events on EventBus.
 */
package com.alvilor.view.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.google.gson.Gson;
import com.alvilor.activity.WebViewFActivity;
import com.alvilor.auxiliaryclass.LogUtil;
import com.jaldavio.EventBus.EventCloseAnouDialog;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.model.IsShowYanZhenMa;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;
import com.utils.languageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivationCodeDialogView extends BaseLinearLayout implements View.OnClickListener {
    EditText et_jihuoma;
    EditText et_yanzhenma;
    ImageView iv_yanzhengma;
    TextView mBtnOk;
    /**
     * Host dialog; until setDialog is called, dismissDialog does nothing.
     */
    CustomDialog mDialog;
    TextView mBtnCancle;
    LinearLayout ll_yanzhenma;
    private ImageView close;
    /**
     * Limits the VIP welcome toast to one showing per view instance.
     */
    private boolean isShow;

    public ActivationCodeDialogView(Context context) {
        super(context);
    }

    public ActivationCodeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }


    /**
     * Submits the activation code and typed captcha as query parameters with the stored bearer
     * token; the values are read from the fields at call time.
     */
    private void UserYanzhenma() {
        String url = Contants.URL_USE_YANZHENNMA;
        KtvLg.e("UserYanzhenma", "URL_USE_YANZHENNMA " + url);
        KtvLg.e("UserYanzhenma", "code " + et_jihuoma.getText().toString());
        KtvLg.e("UserYanzhenma", "picturecode " + et_yanzhenma.getText().toString());
        KtvLg.e("UserYanzhenma", "umengchannel " + MyUtil.getChannel());
        OkHttpUtils.get().url(url).addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("code", et_jihuoma.getText().toString())
                .addParams("picturecode", et_yanzhenma.getText().toString())
                .addParams("umengchannel", MyUtil.getChannel())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KtvLg.e("UserYanzhenma", "onError " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                KtvLg.e("UserYanzhenma", "onResponse " + response);
                // The server message is shown for every reply, whether it succeeded or not.
                IsShowYanZhenMa isShowYanZhenMa = new Gson().fromJson(response, IsShowYanZhenMa.class);
                Toast.makeText(mContext, isShowYanZhenMa.getMsg(), Toast.LENGTH_LONG).show();
                // Any status other than 200 re-runs the captcha check, which can reveal the row or
                // fetch a fresh picture after a failed attempt.
                if (!isShowYanZhenMa.getStatus_code().equals("200")) {
                    getyanzhenma();
                    KtvLg.e("CCCCC");
                } else {
                    dismissDialog();
                }
            }
        });

    }
    /**
     * Two-step captcha check: it first asks whether a captcha is required and requests the image
     * only on status 1004; any other status hides the row.
     */
    private void getyanzhenma() {
        OkHttpUtils.get().url(Contants.URL_GET_YANZHENNMA_ISSHOW).addHeader("Authorization", "Bearer " + BaseConfig.TOKEN).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KtvLg.e("sss5", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                KtvLg.e("sss6", response);
                IsShowYanZhenMa isShowYanZhenMa = new Gson().fromJson(response, IsShowYanZhenMa.class);
                if (isShowYanZhenMa.getStatus_code().equals("1004")) {
                    ll_yanzhenma.setVisibility(VISIBLE);
                    OkHttpUtils.get().url(Contants.URL_GET_YANZHENNMA).addHeader("Authorization", "Bearer " + BaseConfig.TOKEN).build().execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.e(e.toString());
                        }

                        @Override
                        public void onResponse(Bitmap response, int id) {
                            iv_yanzhengma.setImageBitmap(response);
                        }
                    });
                } else {
                    ll_yanzhenma.setVisibility(GONE);

                }
            }
        });

    }

    public void dismissDialog() {
        if (mDialog != null) mDialog.dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activation_code_dialog;
    }

    @Override
    public void initView(Context context) {
        close = findViewById(R.id.btn_close);
        ll_yanzhenma = (LinearLayout) findViewById(R.id.ll_yanzhenma);
        et_jihuoma = (EditText) findViewById(R.id.et_jihuoma);
        et_jihuoma.setOnClickListener(this);
        et_yanzhenma = (EditText) findViewById(R.id.et_yanzhenma);
        et_yanzhenma.setOnClickListener(this);
        iv_yanzhengma = (ImageView) findViewById(R.id.iv_yanzhengma);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnCancle = (TextView) findViewById(R.id.btn_cancle);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        // The close button's visibility is changed only for the Taiwan locale and otherwise keeps
        // the layout's setting, yet its listener is attached in every case.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        et_jihuoma.requestFocus();
        // The row starts hidden and is shown only if the server check below answers 1004.
        ll_yanzhenma.setVisibility(GONE);

        getyanzhenma();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Opens the shop page in WebViewFActivity; the address comes from the ktv.shop.url
                // system property when that is set.
                Intent s = new Intent(mContext, WebViewFActivity.class);
                s.putExtra("url_address", System.getProperty("ktv.shop.url", "https://store.example"));
                mContext.startActivity(s);
                break;
            case R.id.btn_cancle:
                // btn_cancle sends the redemption request instead of closing the dialog.
                UserYanzhenma();
                break;
            case R.id.btn_close:
                dismissDialog();
                break;
            case R.id.et_jihuoma:
                // Clicking an input field forces plain-text input, focuses the field and opens the
                // soft keyboard explicitly.
                et_jihuoma.setInputType(InputType.TYPE_CLASS_TEXT);
                et_jihuoma.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_jihuoma.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_jihuoma, 0);
                break;
            case R.id.et_yanzhenma:
                et_yanzhenma.setInputType(InputType.TYPE_CLASS_TEXT);
                et_yanzhenma.requestFocus();
                InputMethodManager inputManager1 = (InputMethodManager) et_yanzhenma.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.showSoftInput(et_yanzhenma, 0);
                break;

        }
    }

    /**
     * EventBus calls this only while the view is registered; it refreshes state after a successful
     * payment.
     */
    @Subscribe
    public void onEvent(EventPaySuccess EventPaySuccess) {
        updateDataView();
    }

    public void updateDataView() {

        // Without user info nothing is posted. Both VIP states close the dialogs the same way, and
        // only VIP value 1 adds the one-time welcome toast.
        if (UserControl.getInstance().getUserInfo() != null) {
            if (BaseConfig.isvip != 1) {
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
            } else {
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
                if (!isShow) {
                    isShow = true;
                    ToastUtils.show("欢迎回来畅唱K歌您已经是VIP，尽享歌曲");
                }
            }
        }
    }
}
