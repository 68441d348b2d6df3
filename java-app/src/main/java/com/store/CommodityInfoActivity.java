/*
 * Shows the details of one store item, identified by a goods id passed in the launching intent.
 * startMe puts the id in the intent. initView binds the views and reads the id from the intent, so
 * initData, which sends the id, depends on initView having run first. The detail request's success
 * callback fills the image flow, the name, both prices and the QR image. Left and right D-pad keys
 * page the image flow, and any click on the close button finishes the screen.
 */
package com.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.google.zxing.WriterException;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.MallDetailsBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.utils.NumberUtils;
import com.galtevik.EncodingHandler;
import com.utils.languageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommodityInfoActivity extends IdleBaseActivity implements View.OnClickListener {

    private StoreListView viewflow;

    private ImageView iv_qr;
    private ImageView close;
    private String goodsid;
    private TextView tv_good_name, tv_goodsprice, tv_goodsoriginalprice;

    private Context mcontext;

    /**
     * The NEW_TASK flag is added only for non-Activity contexts, such as the application context,
     * because Android needs it to start an activity outside an existing task.
     */
    public static void startMe(Context context, String goodsid ) {
        Intent intent = new Intent(context, CommodityInfoActivity.class);
        intent.putExtra("goodsid", goodsid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The phone falls back to an empty string when no user info is held, so the request is
        // still sent when no user is signed in.
        String phone = UserControl.getInstance().getUserInfo() != null
                ? UserControl.getInstance().getUserInfo().getPhone() : "";
         CommonInterface.BOOSOOMALLS_GOODS_TINFO_DO("获取商品详情",
                 goodsid,
                 phone,
                 new ReqInterface() {
            @Override
            public void dispose(String url, Object result, Object body) {
                LogUtil.e(result.toString());
                // The raw result is logged and then parsed from its string form into a
                // MallDetailsBean. Its image URLs are copied one by one into a fresh list for the
                // flow.
                MallDetailsBean bean = MallDetailsBean.objectFromData(result.toString());
                ArrayList<String> image = new ArrayList<String>();
                for(int i = 0 ; i < bean.getImages().size();i++){
                    image.add(bean.getImages().get(i));
                }
                viewflow.setData(image);
                // This sets the side buffer to the image count even when the list is empty, a case
                // in which setData returns without changing the flow.
                viewflow.mViewFlow.setmSideBuffer(image.size());
                tv_good_name.setText(bean.getName());
                // Prices arrive as integers in hundredths and are divided by 100 before
                // formatting. For example, 1999 becomes 19.99 and the view shows "￥19.99元".
                tv_goodsprice.setText("￥"+NumberUtils.formatDouble2Scale(""+bean.getPrice()/100f)+"元");
                tv_goodsoriginalprice.setText("原价： ￥"+NumberUtils.formatDouble2Scale(""+bean.getOriginalprice()/100f)+"元");
                // Paint.setFlags replaces the paint's whole flag set with the strike-through flag
                // rather than adding to it.
                tv_goodsoriginalprice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
                // The QR bitmap is square, with both sides equal to the image view's width at the
                // moment the response is handled.
                int QRcodelength = iv_qr.getWidth();
                // An empty or null QR string skips the bitmap. A WriterException is only printed,
                // which leaves the image view as it was.
                if (!TextUtils.isEmpty(bean.getQrcode()))
                    try {
                        Bitmap mBitmap = EncodingHandler.createCode22(bean.getQrcode(),
                                QRcodelength, QRcodelength, 0);
                        iv_qr.setImageBitmap(mBitmap);
                    } catch (WriterException e1) {
                        e1.printStackTrace();
                    }
            }

            @Override
            public void fail(String url, Object result, Object body) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers this activity with ActivityManagerApplication, and onDestroy removes it again.
        ActivityManagerApplication.addDestoryActivity(this);
        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is made visible only when languageUtil.Is_Taiwan is true. Its click
        // listener is set either way.
        if (languageUtil.Is_Taiwan(mContext)){
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        viewflow = (StoreListView) findViewById(R.id.viewflow);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_goodsprice = (TextView) findViewById(R.id.tv_goodsprice);
        tv_goodsoriginalprice = (TextView) findViewById(R.id.tv_goodsoriginalprice);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        goodsid = getIntent().getStringExtra("goodsid");
        mcontext = this;
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.commodity_info_activity_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this activity as its click listener, so every click here ends
        // the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The right and left keys page the image flow, and the event is consumed.
        if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
            viewflow.mViewFlow.setright();
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
            viewflow.mViewFlow.setLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume unless already registered, and unregistered in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
