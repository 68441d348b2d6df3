/*
 * Requests a QR code address from the server when its data is initialised and shows that image in
 * its only image view.
 */
package com.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import okhttp3.Call;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.OkhttpCallBack.WXQrcode;
import com.model.OkhttpInfo.WXCoreInfo;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.synerel.sdk.download.utils.MD5;
import com.zhy.http.okhttp.OkHttpUtils;

public class WXDialogView extends BaseLinearLayout{
    private ImageView codeImg;

    private String WXQrcode;
    public WXDialogView(Context context) {
        super(context);
    }

    public WXDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wx_dialog_view;
    }

    @Override
    public void initData(Context mContext) {
        // The request starts as soon as data is initialised, and its response writes into codeImg,
        // so initView must already have found it.
        requestData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Context mContext) {
        codeImg = (ImageView) findViewById(R.id.code_img);
    }
    /**
     * wx请求
     */
    private void requestData() {
        long time = System.currentTimeMillis();
        String token = "YOUR_SIGN_TOKEN";
        String sigStrUrl = "timestamp=" + time;
        // The signature is the MD5 of the token followed by "timestamp=<ms>", and the same
        // millisecond value goes out as the timestamp parameter, so both come from one reading of
        // the clock.
        String sigParam = MD5.md5String(token + sigStrUrl);
        OkHttpUtils.get()
                .url(Contants.URL_QR_CODE)
                .addParams("timestamp", "" + time)
                .addParams("signature", sigParam)
                .build()
                .execute(new WXQrcode() {
                    // On error nothing is changed, so the image view keeps its laid-out content.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(WXCoreInfo response, int id) {
                        // The response's data field is taken as the image address and loaded
                        // asynchronously by ImageLoader.
                        WXQrcode = response.data;
                        ImageLoader.getInstance().displayImage(WXQrcode,codeImg);

                    }
                });
    }
}
