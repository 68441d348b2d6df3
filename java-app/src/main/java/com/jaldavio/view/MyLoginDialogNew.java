/*
 * Shows a login QR code inside a dialog view. initData starts a request for the code through
 * CommonInterface. On success, the returned string with the stored language value appended is
 * encoded into a bitmap and placed on the image view. Request failures and encoding exceptions
 * leave the image as it was, and a click on the close button dismisses the dialog passed to
 * setDialog.
 */
package com.jaldavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.utils.languageUtil;

/**
 * Describe: 用户登录二维码
 */
public class MyLoginDialogNew extends BaseLinearLayout implements View.OnClickListener {
    private CustomDialog mDialog;
    Context context;
    TextView mTipTv1, mTipTv2;
    ImageView mCodeImg1;
    private ImageView close;

    public MyLoginDialogNew(Context context) {
        super(context);
    }

    public MyLoginDialogNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_connect_phone_dialog2;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        mCodeImg1 = findViewById(R.id.code_img1);
        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is made visible only for the Taiwan language setting; otherwise it
        // keeps the visibility given by the layout.
        boolean is_tw = languageUtil.Is_Taiwan(context) ? true : false;
        if (is_tw == true) {
            close.setVisibility(VISIBLE);
        }
        close.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        setCodeImg();
    }

    @Override
    public void initListener() {

    }

    /**
     * 获取登录二维码
     */
    private void newGetQR_code() {

        CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
            @Override
            public void dispose(String flag, Object rs, Object busyType) {//请求成功
                QrcodeBean qrcodeBean = QrcodeBean.objectFromData(rs.toString());
                KtvLg.e(rs);
                try {
                    // An empty code leaves the image unchanged. The bitmap is square, with its
                    // side taken from the phone_qt_w dimension. The code gets "&lan=" plus the int
                    // stored under "gugan0" appended, or 0 when none is stored, so a stored 2 adds
                    // "&lan=2".
                    if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
                        Bitmap logBitmap;
                        int w = (int) mContext.getResources().getDimension(R.dimen.phone_qt_w);
                        int lan= PcApplication.getHelper().getInt("gugan0",0);
                        logBitmap = EncodingHandler.createCode22(qrcodeBean.getQrcode()+"&lan="+lan, w, w, 0);
                        mCodeImg1.setImageBitmap(logBitmap);
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void fail(String flag, Object msg, Object busyType) {//请求失败
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, so every click here dismisses the dialog.
        dismissDialog();
    }

    /**
     * Does nothing when setDialog was never called.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setCodeImg() {
        newGetQR_code();
    }

    public void setDialog(CustomDialog alertDialog) {
        mDialog = alertDialog;
    }

}
