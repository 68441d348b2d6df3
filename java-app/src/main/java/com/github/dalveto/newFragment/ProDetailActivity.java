/*
 * Shows a product's image gallery, title, prices and QR code for the "contentCode" extra passed in
 * the launching Intent. onCreate binds the views, hides the price panel and calls
 * getProductDetail, which sends the request on a new thread. On success the JSON is parsed into a
 * ProductDetailBean and handed to initView, which posts all view work to the UI thread. The D-pad
 * keys scroll the gallery one image at a time, and currentPosition is shared between the key
 * listener and the direction arrow. mContent also serves as an alive flag: onDestroy clears it so
 * that a late response is dropped.
 */
package com.github.dalveto.newFragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.utils.NumberUtils;
import com.galtevik.EncodingHandler;

import java.util.ArrayList;
import java.util.List;

public class ProDetailActivity extends BaseActivity {
    private static final String TAG = "ProDetailActivity";
    private RecyclerView recylerviewContent;
    private List<String> imageList = new ArrayList<>();
    private RelativeLayout ly_pro_price_detail;
    private TextView tv_pro_title;
    private ImageView iv_product_qrcode;
    private TextView tv_pro_price;
    private TextView tv_pro_originalprice;
    private ImageView iv_image_direction_img;
    private Context mContent;
    private ImageListAdapter mImageListAdapter;
    /**
     * Index of the gallery image last scrolled to; it starts at 0 and the key listener keeps it
     * between 0 and the image count minus one.
     */
    private int currentPosition = 0;


    /**
     * Sends the request on a new thread, so the callbacks below may run off the UI thread. That is
     * why initView must switch threads before it touches any view.
     */
    private void getProductDetail(String contentCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonInterface.getProductDetail("获取商品详情", contentCode, "", new ReqInterface() {
                    @Override
                    public void dispose(String urlTail, Object requestDataJson, Object baseResult) {
                        KtvLg.e(TAG, "getProductDetail dispose: " + requestDataJson.toString());
                        try {
                            // A parse failure is only printed, so initView never runs and the
                            // price panel stays hidden as set in onCreate.
                            ProductDetailBean instanceByJson = DataFactory.getInstanceByJson(requestDataJson.toString(), ProductDetailBean.class);
                            initView(instanceByJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(String urlTail, Object requestDataJson, Object baseResult) {
                        // Failure is only logged; the screen keeps its initial state with the
                        // price panel gone.
                        KtvLg.e(TAG, "getProductDetail fail: " + requestDataJson.toString() + baseResult.toString());
                    }
                });
            }
        }).start();
    }


    private void initView(ProductDetailBean productDetailBean) {
        // mContent is null once onDestroy has run, so a response that arrives after the activity
        // is destroyed is ignored. The check is repeated inside the Runnable because destruction
        // can happen between posting it and running it.
        if (productDetailBean == null || mContent == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContent == null) return;
                if (productDetailBean.getImages().size() > 0) {
                    // 适配数据
                    mImageListAdapter = new ImageListAdapter(ProDetailActivity.this, productDetailBean.getImages());
                    // A single-column vertical staggered grid with a LinearSnapHelper, so each
                    // scroll settles on one image.
                    final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    recylerviewContent.setLayoutManager(manager);
                    //加载选中效果
                    LinearSnapHelper listSnapHelper = new LinearSnapHelper();
                    listSnapHelper.attachToRecyclerView(recylerviewContent);
                    //设置adapter
                    recylerviewContent.setAdapter(mImageListAdapter);
                    // Up and Down are consumed on key-down only and move one image within bounds.
                    // The arrow then shows which way is still possible. With 3 images at position
                    // 0, Down moves to 1 and shows the down arrow because 1+1 is not 3. A second
                    // Down moves to 2 and shows the up arrow because 2+1 equals 3. Up from 2 moves
                    // to 1 and shows the up arrow; Up again reaches 0 and shows the down arrow.
                    // Other keys return false and keep their default handling.
                    recylerviewContent.setOnKeyListener((v, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    //向下滚动
                                    if (currentPosition - 1 >= 0 && manager != null) {
                                        --currentPosition;
                                        manager.scrollToPositionWithOffset(currentPosition, 0);
                                    }
                                    if (currentPosition == 0) {
                                        iv_image_direction_img.setImageResource(R.mipmap.icon_direction_down);
                                    } else {
                                        iv_image_direction_img.setImageResource(R.mipmap.icon_direction_top);
                                    }
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    //向上滚动
                                    if (currentPosition + 1 < productDetailBean.getImages().size() && manager != null) {
                                        ++currentPosition;
                                        manager.scrollToPositionWithOffset(currentPosition, 0);
                                    }
                                    if (currentPosition + 1 == productDetailBean.getImages().size()) {
                                        iv_image_direction_img.setImageResource(R.mipmap.icon_direction_top);
                                    } else {
                                        iv_image_direction_img.setImageResource(R.mipmap.icon_direction_down);

                                    }
                                    return true;
                            }
                        }
                        return false;
                    });
                }
                ly_pro_price_detail.setVisibility(View.VISIBLE);
                tv_pro_title.setText(productDetailBean.getName());
                // Prices arrive as integers and are divided by 100 before formatting; for example,
                // 1999 becomes 19.99f, is turned into the string "19.99", and is passed to the
                // formatter.
                tv_pro_price.setText(NumberUtils.formatDouble2Scale(productDetailBean.getPrice() / 100.0f + ""));
                tv_pro_originalprice.setText("原价：" + NumberUtils.formatDouble2Scale(productDetailBean.getOriginalprice() / 100.0f + ""));
                tv_pro_originalprice.getPaint().setColor(getResources().getColor(R.color.white));
                // Strikes through the original price so that it reads as the pre-discount amount.
                tv_pro_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_pro_originalprice.getPaint().setAntiAlias(true);
                try {
                    // Encodes the bean's qrcode text into a 140dp square bitmap. Glide then loads
                    // it with both caches skipped, so nothing about the generated image is reused.
                    // If encoding throws a WriterException, the ImageView keeps its previous
                    // content.
                    Bitmap bitmap = EncodingHandler.createCode22(productDetailBean.getQrcode(), FontDisplayUtil.dip2px(mContent, 140), FontDisplayUtil.dip2px(mContent, 140), 0);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    Glide.with(mContent)
                            .load(drawable)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .override(FontDisplayUtil.dip2px(mContent, 140), FontDisplayUtil.dip2px(mContent, 140))
                                    .placeholder(R.drawable.bg_shape_default))
                            .into(iv_product_qrcode);

                } catch (WriterException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);
        mContent = this;
        recylerviewContent = (RecyclerView) findViewById(R.id.recylerview_image_content);
        ly_pro_price_detail = (RelativeLayout) findViewById(R.id.ly_pro_price_detail);
        // Kept hidden until initView fills it, so partial or empty details are never shown.
        ly_pro_price_detail.setVisibility(View.GONE);
        tv_pro_title = (TextView) findViewById(R.id.tv_pro_title);
        iv_product_qrcode = (ImageView) findViewById(R.id.iv_product_qrcode);
        tv_pro_price = (TextView) findViewById(R.id.tv_pro_price);
        tv_pro_originalprice = (TextView) findViewById(R.id.tv_pro_originalprice);
        iv_image_direction_img = (ImageView) findViewById(R.id.iv_image_direction_img);
        iv_image_direction_img.setImageResource(R.mipmap.icon_direction_down);
        getProductDetail(getIntent().getStringExtra("contentCode"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache and nulls mContent. A pending network callback then finds
        // mContent null in initView and returns without touching views.
        Glide.get(this).clearMemory();
        mContent = null;
    }
}
