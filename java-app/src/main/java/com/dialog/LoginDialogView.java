/*
 * Shows a login dialog body with two QR codes: one for phone login, fetched from a server, and one
 * for Weixin login, built locally. It switches between them as the user focuses or clicks the two
 * tabs. initView wires the tabs and restores the tab last chosen from the "weixin_qrcode"
 * preference, and initData loads the banner and calls updateDataView. updateDataView reacts to
 * login and VIP state by posting close events or opening the VIP purchase page, then regenerates
 * both codes. Built bitmaps are cached in fields, so switching tabs only redraws unless a code is
 * still missing.
 */
package com.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorteNex.Is_RollThead;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.glideview.CornerTransform;
import com.jaldavio.EventBus.EventCloseAnouDialog;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.galtevik.GetIpAddress;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginDialogView extends BaseLinearLayout implements View.OnClickListener {
    private FrameLayout layout_qrcode_weixin;
    private FrameLayout layout_qrcode_phone;
    private LinearLayout ly_dialog_login_weixin;
    private LinearLayout ly_dialog_login_phone;
    private ImageView mCodeImg;
    private ImageView mCodeImg2;
    private ImageView iv_login_announce_img;
    CustomDialog mDialog;
    /**
     * Guards the VIP welcome toast and the listener's success callback so they fire only the first
     * time updateDataView sees a VIP user in this view.
     */
    private boolean isShow;//veip弹出挨个不连续
    private TextView tv_bottom;
    private ImageView close;
    /**
     * When true, a logged-in non-VIP user is sent to the VIP purchase page, and a VIP user or the
     * back key reports to mLoginToBuyVipListener; set through setJumpBuyVipStatus.
     */
    private boolean jumpToBuyVip = false;
    private LoginToBuyVipListener mLoginToBuyVipListener;
    /**
     * Both cached codes stay null until built, and showWeiXinQrCode or showPhoneQrCode rebuild
     * them while they are still null.
     */
    private Bitmap wexinQrcodeBitmap = null; //微信免密登录二维码
    private Bitmap phoneQrcodeBitmap = null; //手机登录二维码
    /**
     * Volatile because the network callback in newGetQR_code reads it to decide whether the new
     * phone code may be drawn right away; the show methods write it and mirror it to the
     * preference.
     */
    private volatile int selectQrcodeType;//当前选则的二维码 0为手机，1为微信

    public LoginDialogView(Context context) {
        super(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        isWeixinLoginOpen();
        return R.layout.login_show_dialog;
    }

    @Override
    public void initView(Context context) {
        mCodeImg = (ImageView) findViewById(R.id.code_img);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        close = (ImageView) findViewById(R.id.btn_close);

        iv_login_announce_img = findViewById(R.id.iv_login_announce_img);
        // The close button's listener is set in every case, but the button is made visible only
        // when languageUtil.Is_Taiwan returns true.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        // Paired with unregister in onDetachedFromWindow, so EventLoginIn and EventPaySuccess
        // posted afterwards reach the onEvent handlers.
        EventBus.getDefault().register(this);

        isWeixinLoginOpen();
        ly_dialog_login_weixin = findViewById(R.id.ly_dialog_login_weixin);
        ly_dialog_login_phone = findViewById(R.id.ly_dialog_login_phone);
        mCodeImg2 = findViewById(R.id.code_img2);
        layout_qrcode_phone = findViewById(R.id.layout_qrcode_phone);
        layout_qrcode_weixin = findViewById(R.id.layout_qrcode_weixin);

        // Focus and click both route to the same show method, so moving focus between tabs with
        // keys switches the visible code without a press.
        ly_dialog_login_weixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showWeiXinQrCode();
                }
            }
        });
        ly_dialog_login_weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeiXinQrCode();
            }
        });
        ly_dialog_login_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPhoneQrCode();
                }
            }
        });
        ly_dialog_login_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneQrCode();
            }
        });
        // With Weixin login off, showPhoneQrCode stores 0 in the preference, so the later read in
        // initData also gets 0 and keeps the phone code selected.
        if (!isWeixinLoginOpen()) {
            ly_dialog_login_weixin.setVisibility(View.GONE);
            showPhoneQrCode();
            ly_dialog_login_phone.requestFocus();
        } else {
            //当前选则的二维码 0为手机，1为微信
            selectQrcodeType = PreferencesManager.getInstance().getInt("weixin_qrcode", 1);
            // The default of 1 means that with no stored choice the dialog opens on the Weixin
            // code.
            if (selectQrcodeType == 1) {
                showWeiXinQrCode();
                ly_dialog_login_weixin.requestFocus();
            } else {
                showPhoneQrCode();
                ly_dialog_login_phone.requestFocus();
            }
        }
    }

    private boolean isWeixinLoginOpen() {
        return BaseConfig.weixin_login == 1;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Context context) {
        isWeixinLoginOpen();

        try {
            CornerTransform transform = new CornerTransform(mContext, FontDisplayUtil.dip2px(mContext, 10));
            //只是绘制左上角和右上角圆角
            transform.setExceptCorner(false, true, false, true);

            // Memory and disk caches are both bypassed, so each initData fetches the banner anew;
            // a load error shows the default login background, and a setup exception is only
            // printed.
            Glide.with(mContext).load(HttpOKUrl.IMG_URL + "hy_01.png").skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_shape_default).error(R.mipmap.bg_login_dialog_default))
                    .transform(transform)
                    .into(iv_login_announce_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //当前选则的二维码 0为手机，1为微信
        selectQrcodeType = PreferencesManager.getInstance().getInt("weixin_qrcode", 1);
        // Re-reads the choice after initView may have changed it, then refreshes state and both
        // codes.
        updateDataView();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // code_img gets this listener only after the retry limit is hit, so a click restarts the
        // request with the counter already back at 0.
        if (v.getId() == R.id.btn_close) {
            dismissDialog();
        } else if (v.getId() == R.id.code_img) {
            newGetQR_code();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventLoginIn event) {
        updateDataView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", "onKeyDown" + keyCode);
        return true;
    }

    /**
     * Retry counter for failed requests and exceptions while building the phone code. Start at 0:
     * the first failure makes it 1 and requests again, the second makes it 2, and the next call
     * resets it and shows the failure hint. It is reset only when that limit is hit.
     */
    private int GetQR_codetime = 0;

    public void newGetQR_code() {
        Log.i("LonginDialogTAG", "newGetQR_code");
        if (GetQR_codetime >= 2) {
            GetQR_codetime = 0;
            QR_failed_switch_successfully(false);
        } else {
            CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
                @Override
                public void dispose(String str, final Object object, Object key) {//获取登录二维码
                    QrcodeBean qrcodeBean = QrcodeBean.objectFromData(object.toString());
                    KtvLg.e(object);
                    try {
                        // A null bean throws at getQrcode inside the try, so it counts as a
                        // failure and is retried; an empty code string does nothing, with no
                        // bitmap, no retry and no hint change.
                        if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
                            String loginStatus = UserControl.getInstance().getUserInfo() == null ? "0" : "1";
                            int languageType = PcApplication.getHelper().getInt("gugan0", 0);// 古感系统1为繁体
                            // Example: a code "X" for a logged-out user with language 0 becomes
                            // "X&lan=0&loginStatus=0&ip=" plus GetIpAddress.getIP() plus
                            // "&hasControl=" and the control flag.
                            String url = qrcodeBean.getQrcode() + "&lan=" + languageType + "&loginStatus=" + loginStatus + "&ip=" + GetIpAddress.getIP() + "&hasControl=" + BaseConfig.is_mobile_control;
                            // The bitmap is 183 dp square in pixels and is cached even while the
                            // Weixin tab shows, so showPhoneQrCode can show it later without a new
                            // request.
                            phoneQrcodeBitmap = EncodingHandler.createCode23(url, FontDisplayUtil.dip2px(mContext, 183), FontDisplayUtil.dip2px(mContext, 183), 0);
                            // Drawn at once only if the phone tab is still selected when the reply
                            // arrives.
                            if (selectQrcodeType == 0 && mCodeImg != null) {
                                mCodeImg.setImageBitmap(phoneQrcodeBitmap);
                            }
                            Log.i("LonginDialogTAG", "phoneQrcodeBitmap " + phoneQrcodeBitmap);
                            QR_failed_switch_successfully(true);
                            if (BaseConfig.Is_Need_roll) {
                                Is_RollThead.StartME();
                            }
                        }
                    } catch (Exception e) {
                        GetQR_codetime++;
                        LoginDialogView.this.newGetQR_code();
                    }
                }

                @Override
                public void fail(String str, Object object, Object key) {
                    // A transport failure counts toward the same limit as an exception.
                    Log.i("LonginDialogTAG", "phoneQrcodeBitmap " + key);
                    GetQR_codetime++;
                    LoginDialogView.this.newGetQR_code();
                }
            });
        }
    }

    /**
     * true hides the failure hint; false shows it, focuses the code image and makes it clickable
     * so a click can retry.
     */
    private void QR_failed_switch_successfully(boolean boo) {
        if (boo) {
            tv_bottom.setVisibility(View.GONE);
        } else {
            tv_bottom.setVisibility(View.VISIBLE);
            mCodeImg.requestFocus();
            mCodeImg.setOnClickListener(this);
        }
    }

    /**
     * Starts a new phone code request and rebuilds the Weixin code, replacing the cached bitmaps
     * once they succeed.
     */
    public void initCodeImg() {
        newGetQR_code();
        initWexinQrcodeBitmap();
        isWeixinLoginOpen();
    }

    /**
     * With no user, the dialog stays open. A logged-in non-VIP user triggers both close events
     * and, if jumpToBuyVip is set, the purchase page. A VIP user triggers the close events plus a
     * one-time toast and success callback. Every branch ends by regenerating the codes; this runs
     * from initData and on login and payment events.
     */
    public void updateDataView() {
        if (UserControl.getInstance().getUserInfo() == null) {
            setViewVisable(0, 8, 8);
        } else {
            if (BaseConfig.isvip != 1) {
                setViewVisable(8, 0, 8);
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
                if (jumpToBuyVip) {
                    MycenterBuyVipActivity.startMe(getContext());
                }
            } else {
                setViewVisable(8, 8, 0);
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
                // isShow never resets, so later login or payment events repost the close events
                // but repeat neither the toast nor the callback.
                if (!isShow) {
                    isShow = true;
                    ToastUtils.show("欢迎回来开唛K歌您已经是VIP，尽享歌曲");
                    if (jumpToBuyVip) {
                        if (this.mLoginToBuyVipListener != null) {
                            this.mLoginToBuyVipListener.onBuyVipSuccess(true);
                        }
                    }
                }
            }
        }
        initCodeImg();
    }

    @Subscribe
    public void onEvent(EventPaySuccess event) {
        updateDataView();
    }

    /**
     * The back key is handled here rather than by default cancel, so the buy-VIP listener is told
     * the user left without buying before the dialog closes.
     */
    public void setDialog(com.jaldavio.dialog.CustomDialog customDialog) {
        mDialog = customDialog;
        if (mDialog != null) {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setKeyDownListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the down action of back is consumed; its up event and every other key
                    // return false and fall to the dialog's own handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (jumpToBuyVip) {
                            if (mLoginToBuyVipListener != null) {
                                mLoginToBuyVipListener.onBuyVipSuccess(false);
                            }
                        }
                        dismissDialog();

                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void setViewVisable(int nologin, int lv, int vip) {
        mCodeImg.setVisibility(View.VISIBLE);

    }

    /**
     * Must be set before a login or payment event arrives, since updateDataView and the back
     * handler read these fields when they run.
     */
    public void setJumpBuyVipStatus(boolean b, LoginToBuyVipListener
            loginToBuyVipListener) {
        jumpToBuyVip = b;
        mLoginToBuyVipListener = loginToBuyVipListener;
    }

    public interface LoginToBuyVipListener {
        void onBuyVipSuccess(boolean isSuccess);//开通VIP
    }

    /**
     * Builds the Weixin code locally, with no network call, from Contants.URL_MINI_QRCODE plus
     * uid, channel, version, a fixed loginStatus=0, ip and control flag. On WriterException the
     * bitmap stays null, so the next showWeiXinQrCode tries again.
     */
    private void initWexinQrcodeBitmap() {
        Log.i("LonginDialogTAG", "initWexinQrcodeBitmap");
        try {
            String ads = Contants.URL_MINI_QRCODE + "?uid=" + LoginControl.getInstance().getUidDate() + "&umengchannel="
                    + MyUtil.getChannel() + "&version=" + OtherUtil.getversionName1() + "&loginStatus=0&ip="
                    + GetIpAddress.getIP() + "&hasControl=" + BaseConfig.is_mobile_control;
            wexinQrcodeBitmap = EncodingHandler.createCode23(ads, FontDisplayUtil.dip2px(mContext, 183), FontDisplayUtil.dip2px(mContext, 183), 0);
            if (selectQrcodeType == 1 && mCodeImg2 != null) {
                mCodeImg2.setImageBitmap(wexinQrcodeBitmap);
            }
            Log.i("LonginDialogTAG", "wexinQrcodeBitmap " + wexinQrcodeBitmap);
        } catch (WriterException e) {
            Log.i("LonginDialogTAG", "wexinQrcodeBitmap " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Selects the phone tab and persists the choice. When no code exists yet, the started request
     * draws it itself, because selectQrcodeType is already 0.
     */
    private void showPhoneQrCode() {
        selectQrcodeType = 0;
        PreferencesManager.getInstance().putInt("weixin_qrcode", 0);
        layout_qrcode_weixin.setVisibility(View.GONE);
        layout_qrcode_phone.setVisibility(View.VISIBLE);
        if (phoneQrcodeBitmap != null) {
            mCodeImg.setImageBitmap(phoneQrcodeBitmap);
        } else {
            newGetQR_code();
        }
    }

    /**
     * The type is set before building, so initWexinQrcodeBitmap draws the new code straight into
     * mCodeImg2.
     */
    private void showWeiXinQrCode() {
        selectQrcodeType = 1;
        PreferencesManager.getInstance().putInt("weixin_qrcode", 1);
        layout_qrcode_phone.setVisibility(View.GONE);
        layout_qrcode_weixin.setVisibility(View.VISIBLE);
        if (wexinQrcodeBitmap != null) {
            mCodeImg2.setImageBitmap(wexinQrcodeBitmap);
        } else {
            initWexinQrcodeBitmap();
        }

    }
}
