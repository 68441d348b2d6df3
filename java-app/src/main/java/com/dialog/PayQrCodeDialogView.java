/*
 * Shows an order's payment QR code with its price and product name, and closes its host
 * CustomDialog when the close button is clicked or a pay-success event arrives on the EventBus.
 * initListener registers the view with the default EventBus and onDetachedFromWindow unregisters
 * it, so the subscription lasts while the view is attached. initCodeImgWithData builds the QR
 * bitmap on a new thread, then fills the views on the UI thread of the Activity given as context.
 * Every key press reaching the view is consumed.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayQrCodeDialogView extends BaseLinearLayout implements View.OnClickListener {
    RelativeLayout layout_orders_code;
    ImageView orders_code;
    TextView orders_name;
    TextView orders_price;
    CustomDialog mDialog;
    ImageView iv_pay_type_bg;

    public PayQrCodeDialogView(Context context) {
        super(context);
    }

    public PayQrCodeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_play_qrcode;
    }


    @Override
    public void initView(Context mContext) {
        layout_orders_code = (RelativeLayout) findViewById(R.id.layout_orders_code);
        iv_pay_type_bg = (ImageView) findViewById(R.id.iv_pay_type_bg);
        orders_code = (ImageView) findViewById(R.id.orders_code);
        orders_price = (TextView) findViewById(R.id.orders_price);
        orders_name = (TextView) findViewById(R.id.orders_name);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Gives the QR container 10dp of padding on each side, converted to pixels for the current
        // screen.
        layout_orders_code.setPadding(FontDisplayUtil.dip2px(mContext, 10),
                FontDisplayUtil.dip2px(mContext, 10),
                FontDisplayUtil.dip2px(mContext, 10),
                FontDisplayUtil.dip2px(mContext, 10));
        // Kept so initCodeImgWithData can size the code in dp and cast the context to an Activity
        // for runOnUiThread.
        this.mContext = mContext;
    }


    /**
     * 初始化二维码
     */
    public void initCodeImgWithData(final OrderDataBean.OrdersinfoBean info, final String code_url, final int payType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a null or empty URL no bitmap is made and the QR image keeps its
                    // current content; otherwise the code is 220dp square.
                    final Bitmap finalBitmap =
                            !TextUtils.isEmpty(code_url) ?
                                    EncodingHandler.createCode22(code_url, FontDisplayUtil.dip2px(mContext, 220), FontDisplayUtil.dip2px(mContext, 220), 0)
                                    : null;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pay type 1 selects the WeChat background; any other value selects
                            // the ali one.
                            if (payType == 1) {
                                iv_pay_type_bg.setImageResource(R.drawable.bg_qrcode_wechat);
                            } else {
                                iv_pay_type_bg.setImageResource(R.drawable.bg_qrcode_ali);
                            }
                            if (finalBitmap != null) {
                                orders_code.setImageBitmap(finalBitmap);        //二维码
                            }
                            // The price arrives in hundredths and is divided by 100 before
                            // formatting, so 1990 becomes 19.9.
                            orders_price.setText(NumberUtils.formatDouble2Scale("" + info.getOrdersprice() / 100f));   //价格
                            orders_name.setText(info.getProductname());
                        }
                    });
                } catch (Exception e) {
                    System.out.println("微信支付二维码：" + e.getMessage());
                    e.printStackTrace();
                }
            }

        }).start();
    }


    /**
     * 消失
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", "onKeyDown" + keyCode);
        // Every key is logged and then marked as handled here.
        return true;
    }

    /**
     * 设置弹窗
     *
     * @param mDialog
     */
    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismissDialog();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 支付成功
     *
     * @param event
     */
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        // Runs for each EventPaySuccess posted while the view is registered, closing the dialog
        // once payment succeeds.
        dismissDialog();
    }
}
