/*
 * Older login dialog body showing a single phone login QR code fetched from the server, with a
 * failure hint that offers a retry. initView binds views and registers on EventBus. initData and
 * the EventLoginIn and EventPaySuccess handlers all run updateDataView, which posts close events
 * for logged-in users and then requests a new code. newGetQR_code retries a failed request twice
 * before showing the hint. A click on the code image or the home key retries only while
 * tv_false_show is visible.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorteNex.Is_RollThead;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventCloseAnouDialog;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginDialogViewOld extends BaseLinearLayout implements View.OnClickListener {

    ImageView mCodeImg;
    CustomDialog mDialog;
    Context context;
    private boolean isShow;//veip弹出挨个不连续
    private TextView tv_false_show;
    private TextView tv_bottom;
    private ImageView close;

    public LoginDialogViewOld(Context context) {
        super(context);
    }

    public LoginDialogViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_show_dialog_old;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        mCodeImg = (ImageView) findViewById(R.id.code_img);
        tv_false_show = (TextView) findViewById(R.id.tv_false_show);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        close = (ImageView) findViewById(R.id.btn_close);
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Context context) {
        updateDataView();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on the code image are ignored while the failure hint is hidden, so a displayed
        // code cannot trigger a new request.
        if (id != R.id.btn_close) {
            if (id == R.id.code_img) {
                if (tv_false_show.isShown()) {
                    newGetQR_code();
                }
            }
        } else {
            dismissDialog();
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
        // The home key retries only while the failure hint is visible; every key is consumed
        // either way.
        if (keyCode == KeyEvent.KEYCODE_HOME && tv_false_show.isShown()) {
            newGetQR_code();
        }
        return true;
    }

    /**
     * Two failures raise this to 2, and the next call resets it to 0 and shows the hint instead of
     * requesting; a success leaves it unchanged.
     */
    private int GetQR_codetime = 0;

    public void newGetQR_code() {
        if (GetQR_codetime >= 2) {
            GetQR_codetime = 0;
            QR_failed_switch_successfully(false);
        } else {
            // A failed transport and an exception while building the code both bump the counter
            // and call this method again.
            CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
                @Override
                public void dispose(String str, final Object object, Object key) {//获取登录二维码
                    QrcodeBean qrcodeBean = QrcodeBean.objectFromData(object.toString());
                    KtvLg.e(object);
                    try {
                        // An empty code string changes nothing: no bitmap, no retry and no hint.
                        if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
                            int i = PcApplication.getHelper().getInt("gugan0", 0);// 古感系统1为繁体
                            // Only the language setting is appended to the URL, both sides come
                            // from the login_bg_qt_w dimension, and the bitmap is drawn at once
                            // without being cached.
                            Bitmap bitmap = EncodingHandler.createCode22(qrcodeBean.getQrcode() + "&lan=" + i, (int) getResources().getDimension(R.dimen.login_bg_qt_w), (int) getResources().getDimension(R.dimen.login_bg_qt_w), 0);
                            mCodeImg.setImageBitmap(bitmap);
                            QR_failed_switch_successfully(true);
                            if (BaseConfig.Is_Need_roll) {
                                Is_RollThead.StartME();
                            }
                        }
                    } catch (Exception e) {
                        GetQR_codetime++;
                        LoginDialogViewOld.this.newGetQR_code();
                    }
                }

                @Override
                public void fail(String str, Object object, Object key) {
                    GetQR_codetime++;
                    LoginDialogViewOld.this.newGetQR_code();
                }
            });
        }
    }

    /**
     * true hides both hint texts; false shows them, focuses the code image and attaches the click
     * listener used for retries.
     */
    private void QR_failed_switch_successfully(boolean boo) {
        if (boo) {
            tv_false_show.setVisibility(View.GONE);
            tv_bottom.setVisibility(View.GONE);
        } else {
            tv_false_show.setVisibility(View.VISIBLE);
            tv_bottom.setVisibility(View.VISIBLE);
            mCodeImg.requestFocus();
            mCodeImg.setOnClickListener(this);
        }
    }

    public void setCodeImg() {
        newGetQR_code();
    }

    /**
     * A logged-in user, VIP or not, triggers both close events, and a VIP user also gets the toast
     * once per view through isShow. A new code is requested in every branch, including when no
     * user is logged in.
     */
    public void updateDataView() {
        if (UserControl.getInstance().getUserInfo() == null) {
            setViewVisable(0, 8, 8);
        } else {
            if (BaseConfig.isvip != 1) {
                setViewVisable(8, 0, 8);
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
            } else {
                setViewVisable(8, 8, 0);
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
                if (!isShow) {
                    isShow = true;
                    ToastUtils.show("欢迎回来开唛K歌您已经是VIP，尽享歌曲");
                }
            }
        }
        setCodeImg();
    }

    @Subscribe
    public void onEvent(EventPaySuccess event) {
        updateDataView();
    }

    /**
     * Only stores the dialog for dismissDialog; no cancel or back-key behaviour is configured
     * here.
     */
    public void setDialog(com.jaldavio.dialog.CustomDialog customDialog) {
        mDialog = customDialog;
    }

    public void setViewVisable(int nologin, int lv, int vip) {
        mCodeImg.setVisibility(View.VISIBLE);

    }
}
