/*
 * Shows a pending order's product name and price beside a scannable image of the order URL, for
 * display inside a CustomDialog. The three setters share the same name and price steps and differ
 * only in how the image is made: setDialog draws a QR bitmap directly, setLetvDialog encodes a 200
 * dp square bitmap and loads it through Glide, and setNewTvDialog loads the URL itself as a remote
 * image. The setters use the views found in initData, so initData must run before any of them.
 * Each setter also stores the dialog that dismissDialog later closes.
 */
package com.jaldavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;

public class ImageVipView extends BaseLinearLayout implements View.OnClickListener{

    Context context;
    private ImageView exit_img;
    private TextView orderspricev;
    private TextView namev;
    private CustomDialog mDialog;
    public ImageVipView(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_img;
    }

    @Override
    public void initView(Context context) {

    }

    @Override
    public void initData(Context context) {
        exit_img = (ImageView)findViewById(R.id.exit_img);
        orderspricev = (TextView)findViewById(R.id.ordersprice);
        namev = (TextView)findViewById(R.id.name);
    }

    public void setDialog(CustomDialog dialog, OrderDataBean.OrdersinfoBean ordersinfoBean, String orderurl) {
        this.mDialog = dialog;
        String name = ordersinfoBean.getProductname();
        // The stored price is divided by 100 as a float before formatting, so 1999 becomes "19.99"
        // and 500 becomes "5.0". NumberUtils.formatDouble2Scale then rewrites that string for
        // display.
        String ordersprice = ordersinfoBean.getOrdersprice()/100f+"";
        ordersprice = NumberUtils.formatDouble2Scale(ordersprice);
        namev.setText(name);
        orderspricev.setText(ordersprice);
        // The QR bitmap is set straight on the ImageView, with no placeholder or Glide
        // involvement.
        Bitmap bitmap = EncodingHandler.createQRImage(mContext, orderurl,null);
        exit_img.setImageBitmap(bitmap);
    }

    public void setLetvDialog(CustomDialog dialog, OrderDataBean.OrdersinfoBean ordersinfoBean, String orderurl) {
        this.mDialog = dialog;
        String name = ordersinfoBean.getProductname();
        String ordersprice = ordersinfoBean.getOrdersprice()/100f+"";
        ordersprice = NumberUtils.formatDouble2Scale(ordersprice);
        namev.setText(name);
        orderspricev.setText(ordersprice);
        //createCode22(String contents,int width,int height,int version)
        try {
            // Both sides are 200 dp converted to pixels for the current screen. Any failure while
            // encoding or loading is caught and printed, so exit_img keeps whatever image it
            // already had.
            Bitmap bitmap = EncodingHandler.createCode22(orderurl,FontDisplayUtil.dip2px(getContext(),200),FontDisplayUtil.dip2px(getContext(),200),0);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Glide shows the placeholder logo until the drawable is ready, then center-crops it.
            // The disk cache is off, so each call shows the freshly encoded code.
            Glide.with(this).load(drawable)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.kaimai_newlogo))//占位图
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(exit_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public ImageVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until one of the setters has stored a dialog.
     */
    public void dismissDialog() {
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    public void setNewTvDialog(CustomDialog dialog, OrderDataBean.OrdersinfoBean ordersinfoBean, String orderurl) {
        this.mDialog = dialog;
        String name = ordersinfoBean.getProductname();
        String ordersprice = ordersinfoBean.getOrdersprice()/100f+"";
        ordersprice = NumberUtils.formatDouble2Scale(ordersprice);
        namev.setText(name);
        orderspricev.setText(ordersprice);

        // Unlike the other two setters, orderurl is not encoded here. It is handed to Glide as the
        // address of an image to download.
        Glide.with(this).load(orderurl)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.kaimai_newlogo))//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(exit_img);
    }
}
