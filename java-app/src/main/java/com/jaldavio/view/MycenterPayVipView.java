/*
 * Payment panel for a package purchase. setData fills the price labels and the pay-button text
 * from the package bean, then requestPayqrcode walks the QR entries of the PayQrcodeInfo response
 * and shows one area per entry type. Entries of code type 1 and 3 are rendered locally into QR
 * bitmaps with EncodingHandler, and type 2 is loaded as a URL into the embedded WebView. The QR
 * list is scanned twice, first to choose the currency labels and then to build the views. initView
 * must run before setData, because setData writes to the views that initView looks up.
 */
package com.jaldavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.google.zxing.WriterException;
import com.alvilor.bean.PackageInformationBean;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;
import com.utils.OtherUtil;

public class MycenterPayVipView extends BaseLinearLayout {
    LinearLayout mWeixinLayout;
    LinearLayout mWebViewLayout;
    WebView mWebView;
    ImageView mCodeImg;
    ImageView mWeixinLogo;

    TextView mNameTv;
    TextView mTimeTv;
    TextView mExpireTv;
    TextView mPriceTv;
    TextView mDiscountTv;
    TextView mPayTv;
    LinearLayout mPayInfo;

    ProgressBar loadingImg;

    public MycenterPayVipView(Context context) {
        super(context);
    }

    public MycenterPayVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_pay_vip;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Context context) {
        mWeixinLayout = (LinearLayout)findViewById(R.id.weixin_layout);
        mWebViewLayout = (LinearLayout)findViewById(R.id.webView_layout);
        mWebView = (WebView)findViewById(R.id.webView);
        mCodeImg = (ImageView)findViewById(R.id.code_img);
        mWeixinLogo = (ImageView)findViewById(R.id.weixin_logo);
        mNameTv = (TextView)findViewById(R.id.tx_name);
        mTimeTv = (TextView)findViewById(R.id.tx_time);
        mExpireTv = (TextView)findViewById(R.id.tx_expire);
        mPriceTv = (TextView)findViewById(R.id.tx_price);
        mDiscountTv = (TextView)findViewById(R.id.tx_discount);
        mPayTv = (TextView)findViewById(R.id.btn_pay);
        mPayInfo = (LinearLayout) findViewById(R.id.pay_info_layout);

        // The logo starts hidden and is shown only after a type 1 QR bitmap has been drawn.
        mWeixinLogo.setVisibility(GONE);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Navigation inside the page stays in this WebView. A URL not containing
        // platformapi/startApp is loaded here. Returning true in every case stops the WebView from
        // handling the navigation itself, so URLs that do match are simply not loaded.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!url.contains("platformapi/startApp")){
                    mWebView.loadUrl(url);
                }
                return true ;
            }
        });
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The initial zoom is chosen from screen density and height through OtherUtil, using
        // integer arithmetic throughout. For example, 240/160*150 is 1*150 = 150, 320/240*150 is
        // also 150, and 240/213*100 gives 100. Combinations not listed keep the WebView's default
        // scale.
        if((OtherUtil.getmDensity()==160)&&(OtherUtil.getheight()==1080)){
            mWebView.setInitialScale(240/OtherUtil.getmDensity()*150);
        }else if((OtherUtil.getmDensity()==320)&&(OtherUtil.getheight()==1080)){
            mWebView.setInitialScale(OtherUtil.getmDensity()/240*150);
        }else if((OtherUtil.getmDensity()==213)&&(OtherUtil.getheight()==720)){
            mWebView.setInitialScale(240/OtherUtil.getmDensity()*100);
        }else if((OtherUtil.getmDensity()==213&&OtherUtil.getheight()==1016)||((OtherUtil.getmDensity()==240)&&(OtherUtil.getheight()==1008))){
            mWebView.setInitialScale(240/OtherUtil.getmDensity()*100);
        }else if((OtherUtil.getmDensity()==272)&&(OtherUtil.getheight()==1080)){
            mWebView.setInitialScale(240/OtherUtil.getmDensity()*100);
        }else if((OtherUtil.getmDensity()==160)&&(OtherUtil.getheight()==1032)){
            mWebView.setInitialScale(240/OtherUtil.getmDensity()*145);
        }

        // These two fields are declared below setData, but they must be assigned here before
        // requestPayqrcode can show a type 3 code.
        guoji_layout = (LinearLayout) findViewById(R.id.guoji_layout);
        guoji_code_img = (ImageView) findViewById(R.id.guoji_code_img);
    }

    public void setData(PackageInformationBean.PackagesBean.DataBean dataBean,PayQrcodeInfo info){
        // Only a null bean is guarded. The info argument, its data and its QR list are
        // dereferenced directly, so they must be non-null.
        if(dataBean==null)return;
        // Prices are integers in hundredths. The discounted price is used only when it is above
        // zero, so an original of 3000 with a price of 0 shows 3000/100f = 30.0, and a price of
        // 1999 shows 19.99 before formatting.
        int price = dataBean.getOriginal_price();
        if(dataBean.getPrice()>0){
            price = dataBean.getPrice();
        }
        String payType = "";

        boolean isInernavigational = false;

        // A type 3 entry anywhere in the list switches both labels to the 美元 suffix and the pay
        // string to the _guoji resource; otherwise the 元 suffix and the plain resource are used.
        for (PayQrcodeInfo.DataBean.QrurlsBean code : info.getData().getQrurls()) {
            if (code.getCodetype() == 3){
                isInernavigational = true;
            }
        }

        if (isInernavigational){
            mPriceTv.setText(NumberUtils.formatDouble2Scale(price / 100f + "") + "美元");
            // The discount label always shows the original price, even when no lower price
            // applies.
            mDiscountTv.setText(NumberUtils.formatDouble2Scale(dataBean.getOriginal_price() / 100f + "") + "美元");
            payType = getResources().getString(R.string.mycenter_pay_tx6_guoji, NumberUtils.formatDouble2Scale(price / 100f + ""));

        }else {

            mPriceTv.setText(NumberUtils.formatDouble2Scale(price / 100f + "") + "元");
            mDiscountTv.setText(NumberUtils.formatDouble2Scale(dataBean.getOriginal_price() / 100f + "") + "元");
            payType = getResources().getString(R.string.mycenter_pay_tx6, NumberUtils.formatDouble2Scale(price / 100f + ""));

        }
        mPayTv.setText(payType);
        // Called last, so the labels are already set even if QR rendering later fails.
        requestPayqrcode(dataBean,info);
    }

    LinearLayout guoji_layout;
    ImageView guoji_code_img;


    private void requestPayqrcode(PackageInformationBean.PackagesBean.DataBean dataBean, PayQrcodeInfo info){
        // Name, duration and expiry come from the response's package object, not from the dataBean
        // passed to setData.
        mNameTv.setText(info.getData().getPackageX().getName());
        mTimeTv.setText(info.getData().getPackageX().getDays()+"天");
        mExpireTv.setText(TimeUtils.format2(info.getData().getPackageX().getExpired_at()));
        // Each entry is handled by type independently, so several areas (local QR, WebView, type 3
        // QR) may be visible at once.
        for (PayQrcodeInfo.DataBean.QrurlsBean code:info.getData().getQrurls()) {
            if(code.getCodetype() == 1){
                if(code.getCode_url()!=null&&!code.getCode_url().isEmpty()){
                    try {
                        Bitmap bitmap;
                        // The QR is square, with its side taken from the dimension resource and
                        // truncated to whole pixels.
                        float factor = mContext.getResources().getDimension(R.dimen.mycenter_pay_qr_code_img_w);
                        int qrWidth = (int)factor;
                        if (code.getCode_url() != null && !code.getCode_url().isEmpty()) {
                            /** 支付二维码不加logo图片 */
                            bitmap = EncodingHandler.createCode22(code.getCode_url(), qrWidth, qrWidth, 0);
                            // Only a non-empty URL reveals the type 1 area, its logo and the info
                            // block. A WriterException is printed and leaves these views in their
                            // earlier state.
                            mWeixinLayout.setVisibility(VISIBLE);
                            mCodeImg.setImageBitmap(bitmap);
                            mCodeImg.setVisibility(View.VISIBLE);
                            mWeixinLogo.setVisibility(View.VISIBLE) ;
                            mPayInfo.setVisibility(View.VISIBLE) ;
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

            }
            if(code.getCodetype() == 2){
                // A type 2 entry is loaded without an empty check, and it shows the WebView area
                // and the info block.
                mWebViewLayout.setVisibility(VISIBLE) ;
                mWebView.loadUrl(code.getCode_url());
                mPayInfo.setVisibility(View.VISIBLE) ;
            }

            if(code.getCodetype()==3){
                try {
                    // The type 3 area is made visible before encoding, so a WriterException leaves
                    // it shown without an image.
                    guoji_layout.setVisibility(VISIBLE) ;
                    float factor = mContext.getResources().getDimension(R.dimen.mycenter_pay_qr_code_img_w);
                    int qrWidth = (int)factor;
                    Bitmap bitmap = EncodingHandler.createCode22(code.getCode_url(), qrWidth, qrWidth, 0);
                    guoji_code_img.setImageBitmap(bitmap);
                    mPayInfo.setVisibility(View.VISIBLE) ;
                }catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both loading toggles do nothing while loadingImg is null.
     */
    public void showLoadView() {
        if (loadingImg != null) {
            loadingImg.setVisibility(VISIBLE);
        }
    }

    public void hindLoadView() {
        if (loadingImg != null) {
            loadingImg.setVisibility(GONE);
        }
    }
}
