/*
 * Shows a payment QR code for one order and closes its hosting dialog once payment succeeds or the
 * close button is pressed. initCodeImgWithData builds the order values, joins them into a
 * key=value string, signs that string with MD5 and encodes the resulting pay URL as a 220dp square
 * QR bitmap. The view registers with EventBus when its views are found and unregisters on detach;
 * onEvent and the close case both call dismissDialog. Every key press is swallowed while the view
 * has focus.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.synerel.sdk.download.utils.MD5;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**

 欢视支付二维码弹窗
 */

public class HuanshiPayDialogView extends BaseLinearLayout implements View.OnClickListener {

    ImageView orders_code;
    TextView orders_price;
    TextView orders_name;

    /**
     * Stays null until setDialog is called; dismissDialog does nothing while it is null.
     */
    CustomDialog mDialog;


    public HuanshiPayDialogView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.huanshipay_show_dialog;
    }


    @Override
    public void initData(Context context) {


    }

    @Override
    public void initListener() {

    }

    public void dismissDialog(){
        if(null!=mDialog){
            mDialog.dismiss();
        }
    }


    /**
     * Writes into the three views found in initView, so it must run after them. The same parameter
     * string is both sent in the URL and hashed for sign, so the two always cover identical text.
     */
    public void initCodeImgWithData(final OrderDataBean.OrdersinfoBean ordersinfoBean){
        PayOrder cd = new PayOrder();//签名类

        cd.a = ordersinfoBean.getOrderscode();//传订单编号
        cd.l = "HUAN219";                  //验证码发放方式
        cd.m = LoginControl.getInstance().getUidDate();           //用户账号id
        cd.n = "HUANTEST000000";             //验证参数
        KtvLg.d("HuanshiPayDialog -> OrdersinfoBean " + JSON.toJSONString(ordersinfoBean));
        // getChannel must not return null here, since equals is called on its result.
        if (MyUtil.getChannel().equals("damaihezi")) {
            cd.r = "damai";                  //终端唯一性标识
        } else {

            cd.r =  "Hisense+Vision-TV";


        }
        cd.s = "YOUR_APP_PAY_KEY";    //APP密钥
        cd.b = ordersinfoBean.getProductname();                // 商品名称
        cd.c = "1";                                        // 商品个数
        cd.e = ordersinfoBean.getOrdersprice() + "";      // 商品价格
        cd.g = "rmb";                                         // 币种
        cd.i = "" + TimeUtils.stampToDate(System.currentTimeMillis()); //时间戳
        cd.j = ordersinfoBean.getNotifyurl();        //通知地址
        cd.t = "md5";                                          // 签名方式
        //获取MD5加密参数
        String wd = "" + MyUtil.getMac("eth0") ;
        String wl = "" + MyUtil.getMac("wlan0");
        // The names and order of these pairs are the signed text; changing either one changes
        // signValue.
        String signStrParams = "appSerialNo=" + cd.a + "&validateType=" + cd.l + "&accountID=" + cd.m
                + "&validateParam=" + cd.n + "&termUnitParam=" + cd.r + "&appPayKey=" +
                cd.s + "&productName=" + cd.b + "&productCount=" + cd.c + "&productPrice=" + cd.e
                + "&orderType=" + cd.g + "&date=" + cd.i + "&noticeUrl=" + cd.j + "&noticeType=http&signType=" + cd.t + "&wired_mac=" + wd + "&wireless_mac=" + wl;

        String mD5key = MD5.md5String("YOUR_SIGN_KEY");
        // The signature is the MD5 of the parameter string followed by the MD5 of the key.
        String signValue = MD5.md5String(signStrParams + mD5key);
        String urlStr = "https://payment.huan.tv/HuanPay4/pay.html?" + signStrParams + "&redirectUrl=xxxx" + "&sign=" + signValue;
        Bitmap codeImg = null;
        try {

            // Size is 220dp converted to pixels for both sides; on WriterException codeImg stays
            // null and the image view is given a null bitmap.
            codeImg = EncodingHandler.createCode22(urlStr, FontDisplayUtil.dip2px(mContext,220), FontDisplayUtil.dip2px(mContext,220),0);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        orders_code.setImageBitmap(codeImg);

        // The price is divided by 100 before formatting, for example 1990 becomes 19.9.
        orders_price.setText(NumberUtils.formatDouble2Scale("" + ordersinfoBean.getOrdersprice() / 100.0F));
        orders_name.setText(cd.b);

    }


    @Override
    public void initView(Context context) {

        orders_code = findViewById(R.id.orders_code);
        orders_price = findViewById(R.id.orders_price);
        orders_name = findViewById(R.id.orders_name);


        // Paired with the unregister in onDetachedFromWindow, so a pay-success event reaches
        // onEvent only while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_img://点击图片不处理
                break;
           case R.id.btn_close://关闭
                dismissDialog();
                break;
            default:
                break;
        }
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(EventPaySuccess eventPaySuccess) {
        dismissDialog();
    }

    public HuanshiPayDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, so no key event passes on from this view.
        Log.e("onKeyDown", "onKeyDown" + keyCode);
        return true;
    }


    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }



    /** The order values the pay page is signed over. */
    private static class PayOrder {
        /**
         * Each field holds the value placed beside its name in signStrParams, for example a as
         * appSerialNo and e as productPrice.
         */
        String a, b, c, e, g, i, j, l, m, n, r, s, t;
    }
}
