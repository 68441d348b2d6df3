/*
 * Content view of the exit-confirmation dialog. initView finds the buttons, tiles and images and
 * sets the focus rules. initData loads three promo images and prefetches a shop picture list on a
 * background thread. initListener makes each tile open a song list activity. Confirm only calls
 * the DialogOnClickListener, while cancel and tiles 1 and 3 close the dialog through
 * dismissDialog, which needs setDialog to have been called first.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.newFragment.ProDetailActivity;
import com.github.dalveto.newFragment.ShopPictureListBean;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

/**

 显示退出弹窗
 */

public class ExitDialogNewView extends BaseLinearLayout implements View.OnClickListener {


    TextView btn_cancle_exit;
    TextView btn_confirm_exit;

    /**
     * getShopPicList fills this, and its callback reads it again when isJump is true.
     */
    private ShopPictureListBean shopPictureListBean;

    private ImgConstraintLayout imglayout_exit_dialog_01;
    private ImgConstraintLayout imglayout_exit_dialog_02;
    private ImgConstraintLayout imglayout_exit_dialog_03;

    private ImageView iv_eixt_dialog_img01;
    private ImageView iv_eixt_dialog_img02;
    private ImageView iv_eixt_dialog_img03;


    /**
     * Set through setOnclickListener. When it is null, confirm does nothing.
     */
    DialogOnClickListener mListener;
    /**
     * The dialog that hosts this view. dismissDialog does nothing until setDialog supplies it.
     */
    CustomDialog mDialog;

    public ExitDialogNewView(Context context) {
        super(context);
    }

    /**
     * The owner implements this to carry out the exit itself, because this view never closes the
     * dialog on confirm.
     */
    public interface DialogOnClickListener {
        void onConfirmExit();
    }

    /**
     * 查询商品图片列表
     *
     */
    private void getShopPicList(final boolean isJump) {

        // The request starts from a new thread, so the callbacks may run off the UI thread. That
        // is why the jump is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Asks for the picture list with argument 1 and turns the JSON reply into a
                // ShopPictureListBean.
                CommonInterface.getShopPictureList(1,new ReqInterface() {
                    @Override
                    public void dispose(String method, Object res, Object obj) {
                        Log.e("ExitDialogNewView", "getShopPictureList dispose: "+res.toString() );
                        // The bean is stored even when isJump is false, as in the call from
                        // initData.
                        shopPictureListBean = DataFactory.getInstanceByJson(res.toString(),ShopPictureListBean.class);

                        if(isJump && null != shopPictureListBean && null != mContext ){
                            // A missing or empty picture list only shows a toast. Otherwise the UI
                            // work below needs mContext to be an Activity, since it is cast for
                            // runOnUiThread.
                            if(null!=shopPictureListBean.getPictureList()&&shopPictureListBean.getPictureList().size()>0){
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only the first picture's product code is used, and it is
                                        // passed as the contentCode extra to ProDetailActivity.
                                        String proCode = shopPictureListBean.getPictureList().get(0).getProCode();

                                        getContext().startActivity(new Intent(getContext(), ProDetailActivity.class)
                                                .putExtra("contentCode", proCode));

                                        // Closes the dialog once the detail screen has been
                                        // started.
                                        dismissDialog();

                                    }
                                });
                            }else{
                                ToastUtils.show("商品信息为空");
                            }
                        }


                    }

                    @Override
                    public void fail(String method, Object res, Object obj) {

                        // Errors reach the user only for a jump request. The prefetch from
                        // initData fails silently apart from the log.
                        if(isJump)
                            ToastUtils.show("网络异常："+obj.toString());

                        Log.e("ExitDialogNewView", "getShopPictureList fail: "+res.toString()+obj.toString() );

                    }
                });
            }
        }).start();


    }


    @Override
    public int getLayoutResId() {
        return R.layout.exit_dialog_new_layout;
    }

    @Override
    public void initData(Context context) {

        // Each image loads in its own try block, so a failure on one leaves the other two loading.
        // The fallback is the same default shape used as the placeholder.
        try {

            //tc_01.png
            Glide.with(mContext).load(HttpOKUrl.IMG_URL + "tc_01.png")
                    //跳过内存缓存
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext,165),FontDisplayUtil.dip2px(mContext,115))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(//转换效果：居中裁剪并圆角
                                    new CenterCrop(),
                                    new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))
                            )
                    )
                    .into(iv_eixt_dialog_img01);

        }catch (Exception e){
            iv_eixt_dialog_img01.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }

        try {

            // Memory and disk caching are both skipped, so the image is fetched again each time
            // the dialog is built. It is scaled to 165x115 dp, centre-cropped, then given 10 dp
            // corners. The crop comes first so the corners land on the cropped frame.
            Glide.with(mContext).load(HttpOKUrl.IMG_URL + "tc_02.png")
                    //跳过内存缓存
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext,165),FontDisplayUtil.dip2px(mContext,115))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(//转换效果：居中裁剪并圆角
                                    new CenterCrop(),
                                    new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))
                            )
                    )
                    .into(iv_eixt_dialog_img02);

        }catch (Exception e){
            iv_eixt_dialog_img02.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }

        try {

            // The third tile uses the same load settings as the first two.
            Glide.with(mContext).load(HttpOKUrl.IMG_URL + "tc_03.png")
                    //跳过内存缓存
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext,165),FontDisplayUtil.dip2px(mContext,115))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(//转换效果：居中裁剪并圆角
                                    new CenterCrop(),
                                    new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))
                            )
                    )
                    .into(iv_eixt_dialog_img03);

        }catch (Exception e){
            iv_eixt_dialog_img03.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }


        // This call only prefetches: with isJump false the reply is stored in shopPictureListBean
        // and no screen opens.
        getShopPicList(false);


    }

    @Override
    public void initListener() {

        imglayout_exit_dialog_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tile opens SongListviewActivity with a fixed list id, a category label, a
                // header image URL and a title. The URL is the same image shown on the tile.
                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1364)
                        .putExtra("contentCode","专题推荐")
                        .putExtra("url1",HttpOKUrl.IMG_URL + "tc_01.png")
                        .putExtra("name","退出挽留1"));
                // Tile 1 closes the exit dialog once the list screen has been started.
                dismissDialog();
            }
        });

        imglayout_exit_dialog_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1365)
                        .putExtra("contentCode","专题推荐")
                        .putExtra("url1",HttpOKUrl.IMG_URL + "tc_02.png")
                        .putExtra("name","退出挽留2"));
            }
        });

        imglayout_exit_dialog_03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1366)
                        .putExtra("contentCode","挽留推荐")
                        .putExtra("url1",HttpOKUrl.IMG_URL + "tc_03.png")
                        .putExtra("name","退出挽留3"));
                dismissDialog();
            }
        });
    }

    @Override
    public void initView(Context context) {

        btn_cancle_exit = findViewById(R.id.btn_cancle_exit);
        btn_confirm_exit = findViewById(R.id.btn_confirm_exit);

        btn_cancle_exit .setOnClickListener(this);
        btn_confirm_exit.setOnClickListener(this);

        // Focus starts on cancel, so pressing OK right away keeps the app open.
        btn_cancle_exit.requestFocus();

        imglayout_exit_dialog_01 = findViewById(R.id.imglayout_exit_dialog_01);
        imglayout_exit_dialog_02 = findViewById(R.id.imglayout_exit_dialog_02);
        imglayout_exit_dialog_03 = findViewById(R.id.imglayout_exit_dialog_03);

        iv_eixt_dialog_img01 = findViewById(R.id.iv_eixt_dialog_img01);
        iv_eixt_dialog_img02 = findViewById(R.id.iv_eixt_dialog_img02);
        iv_eixt_dialog_img03 = findViewById(R.id.iv_eixt_dialog_img03);

        // A view's own id as its next-focus target keeps focus in place for that key. So down and
        // left on cancel go nowhere, and right moves to confirm.
        btn_cancle_exit.setNextFocusDownId(R.id.btn_cancle_exit);
        btn_cancle_exit.setNextFocusLeftId(R.id.btn_cancle_exit);
        btn_cancle_exit.setNextFocusRightId(R.id.btn_confirm_exit);

        // Confirm mirrors cancel: left returns to cancel, while down and right stay put.
        btn_confirm_exit.setNextFocusDownId(R.id.btn_confirm_exit);
        btn_confirm_exit.setNextFocusLeftId(R.id.btn_cancle_exit);
        btn_confirm_exit.setNextFocusRightId(R.id.btn_confirm_exit);

        // Self-targeted ids stop the tiles at the dialog edges: up on every tile, left on the
        // first tile and right on the third.
        imglayout_exit_dialog_01.setNextFocusUpId(R.id.imglayout_exit_dialog_01);
        imglayout_exit_dialog_01.setNextFocusLeftId(R.id.imglayout_exit_dialog_01);

        imglayout_exit_dialog_02.setNextFocusUpId(R.id.imglayout_exit_dialog_02);

        imglayout_exit_dialog_03.setNextFocusUpId(R.id.imglayout_exit_dialog_03);
        imglayout_exit_dialog_03.setNextFocusRightId(R.id.imglayout_exit_dialog_03);

    }

    @Override
    public void onClick(View view) {
        if(view==btn_confirm_exit){
            //确定退出的按钮点击
            if(null!=mListener ) {
                mListener.onConfirmExit();
            }
        }else if(view==btn_cancle_exit){
            dismissDialog();    //取消退出弹窗
        }
    }

    /**
     * Only one listener is kept, so this replaces any earlier one.
     */
    public void setOnclickListener(DialogOnClickListener listener) {
        this.mListener = listener;
    }

    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }


    /**
     * Without a dialog from setDialog this returns without effect, so tiles and cancel do nothing
     * beyond their own work.
     */
    public void dismissDialog(){
        if(null!=mDialog){
            mDialog.dismiss();
        }
    }

    public ExitDialogNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
