/*
 * Shows a QR code for linking a phone, inside a dialog. initView wires the close button, and
 * initData encodes a URL into the image. The URL carries the login uid, a logged-in flag, the
 * device IP and the mobile-control flag. The owning CustomDialog is passed in through setDialog,
 * and a close click dismisses it.
 */
package com.jaldavio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;
import com.galtevik.GetIpAddress;
import com.utils.languageUtil;

public class MycenterConnectPhoneView extends BaseLinearLayout implements View.OnClickListener {
    ImageView mCodeImg1;
    Context context;
    /**
     * Set by setDialog; while it is null, dismissDialog and a close click do nothing.
     */
    private CustomDialog mDialog;
    private ImageView close;

    public MycenterConnectPhoneView(Context context) {
        super(context);
    }

    public MycenterConnectPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_connect_phone_dialog2;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        mCodeImg1 = (ImageView) findViewById(R.id.code_img1);
        close = findViewById(R.id.btn_close);
        // The close button is made visible only for the Taiwan locale.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        dismissDialog();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


    public void setCodeImg() {
        // 生成二维码
        Bitmap qrcode;
        try {
            // loginStatus is sent as 1 when user info exists and 0 when it is null.
            int bypass = UserControl.getInstance().getUserInfo() == null ? 0 : 1;
            // The login_bg_h dimension is used for both width and height, so the code is square.
            qrcode = EncodingHandler.createCode22(Contants.URL_MINI_QRCODE + "?uid=" + LoginControl.getInstance().getUidDate() + "&loginStatus=" + bypass + "&ip=" + GetIpAddress.getIP() + "&hasControl=" + BaseConfig.is_mobile_control, (int) getResources().getDimension(R.dimen.login_bg_h), (int) getResources().getDimension(R.dimen.login_bg_h), 0);
        } catch (WriterException e) {
            KtvLg.e(e);
            e.printStackTrace();
            // If encoding fails, the image is set to null, which clears any earlier code instead
            // of leaving a stale one.
            qrcode = null;
        }
        mCodeImg1.setImageBitmap(qrcode);
    }

}
