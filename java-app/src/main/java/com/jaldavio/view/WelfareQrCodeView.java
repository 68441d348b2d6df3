/*
 * Shows a background image and two QR code images, all fetched with Glide from HttpOKUrl.IMG_URL
 * when initView runs. Every request skips both Glide's memory and disk caches, so each display
 * downloads the images again. The view handles no clicks, and the hosting CustomDialog given
 * through setDialog is closed by dismissDialog.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

/**
 * 福利二维码
 *
 */

public class WelfareQrCodeView extends BaseLinearLayout {
    CustomDialog mDialog;
    ImageView welfare_code_img1, welfare_code_img2;
    ImageView welfare_code_bg_img;


    public WelfareQrCodeView(Context context) {
        super(context);
    }

    public WelfareQrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelfareQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.welfare_qrcode_view;
    }

    @Override
    public void initData(Context context) {

    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    @Override
    public void initView(Context context) {
        welfare_code_bg_img = findViewById(R.id.welfare_code_bg_img);
        welfare_code_img1 = findViewById(R.id.welfare_code_img1);
        welfare_code_img2 = findViewById(R.id.welfare_code_img2);

        // Only exceptions thrown while building the requests reach this catch. Glide loads
        // asynchronously, so a failed download shows the placeholder instead of coming here.
        try {
            // centerInside scales the background to fit within the view, and the placeholder shows
            // until the image arrives.
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "km_fuli_qr_bg.jpg")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.norverex_problemfeed))
                    .into(welfare_code_bg_img);

            // The second apply adds CenterCrop then RoundedCorners, with a radius of
            // FontDisplayUtil.dip2px(mContext, 1f) pixels, so the code is cropped to fill the view
            // before its corners are rounded.
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "km_fuli_qrcode_01.jpg")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 1f))))
                    .into(welfare_code_img1);

            // Same options as the first code, with only the file name different; keep the two
            // requests in step when changing either.
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "km_fuli_qrcode_02.jpg")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 1f))))
                    .into(welfare_code_img2);
        } catch (Exception e) {
            // Appending "" makes a null message show as "null" instead of passing null to the
            // toast.
            ToastUtils.show(e.getMessage()+"");
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
    }


    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }


}
