/*
 * Builds the content of an exit confirmation dialog: a cancel button, a confirm button and three
 * image tiles, each tile opening SongListviewActivity with its own fixed extras. initView finds
 * the views and wires the focus order, and initListener and initData use those fields, so both
 * must run after it. The hosting CustomDialog is handed in through setDialog and is closed by
 * dismissDialog, which cancel and every tile use. Confirm does not close anything itself; it only
 * calls the DialogOnClickListener registered with setOnclickListener.
 */
package com.jaldavio.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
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
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

import com.alvilor.http.HttpOKUrl;

public class ExitDialogNewView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Dialog that hosts this view; it stays null until setDialog is called, and dismissDialog then
     * does nothing.
     */
    CustomDialog mDialog;
    /**
     * Receives the confirm press; while null, the confirm button has no effect.
     */
    DialogOnClickListener mListener;
    private ImgConstraintLayout imglayout_exit_dialog_01, imglayout_exit_dialog_02, imglayout_exit_dialog_03;
    TextView btn_cancle_exit, btn_confirm_exit;
    private ImageView iv_eixt_dialog_img01,iv_eixt_dialog_img02,iv_eixt_dialog_img03;
    public ExitDialogNewView(Context context) {
        super(context);
    }

    public ExitDialogNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        btn_cancle_exit= (TextView) findViewById(R.id.btn_cancle_exit);
        btn_confirm_exit= (TextView) findViewById(R.id.btn_confirm_exit);
        btn_cancle_exit.setOnClickListener(this);
        btn_confirm_exit.setOnClickListener(this);
        // Cancel takes the initial focus, so the first select key press acts on cancel rather than
        // on confirm.
        btn_cancle_exit.requestFocus();
        imglayout_exit_dialog_01 = findViewById(R.id.imglayout_exit_dialog_01);
        imglayout_exit_dialog_02 = findViewById(R.id.imglayout_exit_dialog_02);
        imglayout_exit_dialog_03 = findViewById(R.id.imglayout_exit_dialog_03);
        iv_eixt_dialog_img01 = findViewById(R.id.iv_eixt_dialog_img01);
        iv_eixt_dialog_img02 = findViewById(R.id.iv_eixt_dialog_img02);
        iv_eixt_dialog_img03 = findViewById(R.id.iv_eixt_dialog_img03);
        // Setting a direction's next-focus id to the view itself stops focus leaving that way:
        // cancel cannot move down or left and moves right to confirm, and confirm mirrors this.
        btn_cancle_exit.setNextFocusDownId(R.id.btn_cancle_exit);
        btn_cancle_exit.setNextFocusLeftId(R.id.btn_cancle_exit);
        btn_cancle_exit.setNextFocusRightId(R.id.btn_confirm_exit);
        btn_confirm_exit.setNextFocusDownId(R.id.btn_confirm_exit);
        btn_confirm_exit.setNextFocusLeftId(R.id.btn_cancle_exit);
        btn_confirm_exit.setNextFocusRightId(R.id.btn_confirm_exit);
        // The tiles form a row: up is blocked on all three, left on the first and right on the
        // third, so focus cannot run off either end.
        imglayout_exit_dialog_01.setNextFocusUpId(R.id.imglayout_exit_dialog_01);
        imglayout_exit_dialog_01.setNextFocusLeftId(R.id.imglayout_exit_dialog_01);
        imglayout_exit_dialog_02.setNextFocusUpId(R.id.imglayout_exit_dialog_02);

        imglayout_exit_dialog_03.setNextFocusUpId(R.id.imglayout_exit_dialog_03);
        imglayout_exit_dialog_03.setNextFocusRightId(R.id.imglayout_exit_dialog_03);

    }

    @Override
    protected void initListener() {
        // Each tile passes its own id and image URL; the third tile also uses a different
        // contentCode value, while the name extra is the same for all three.
        imglayout_exit_dialog_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1364)
                        .putExtra("contentCode", "专题推荐")
                        .putExtra("url1", HttpOKUrl.IMG_URL+"tc_01.png")
                        .putExtra("name", "退出挽留1"));
                // Runs after startActivity, so the new screen is already requested when the dialog
                // closes.
                dismissDialog();
            }
        });
        imglayout_exit_dialog_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1365)
                        .putExtra("contentCode", "专题推荐")
                        .putExtra("url1",HttpOKUrl.IMG_URL+"tc_02.png")
                        .putExtra("name", "退出挽留1"));
                dismissDialog();
            }
        });
        imglayout_exit_dialog_03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1366)
                        .putExtra("contentCode", "挽留推荐")
                        .putExtra("url1", HttpOKUrl.IMG_URL+"tc_03.png")
                        .putExtra("name", "退出挽留1"));
                dismissDialog();
            }
        });

    }

    @Override
    protected void initData(Context context) {

        // Each image loads in its own try block, so an exception on one still lets the others
        // load; on an exception the placeholder shape is set as the view background instead.
        try {

            // Memory and disk caching are both skipped, so each build of this view fetches the
            // image from the server again. The size is 165 by 115 dp converted to pixels, and the
            // second apply adds a centre crop followed by 10 dp rounded corners.
            Glide.with(mContext)
                    .load(HttpOKUrl.IMG_URL+"tc_01.png")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 165), FontDisplayUtil.dip2px(mContext, 115))
                            .placeholder(R.drawable.bg_shape_default)
                    )
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))))
                    .into(iv_eixt_dialog_img01);
        } catch (Exception e) {
            // Only exceptions thrown while the request is built arrive here; a download that fails
            // later happens asynchronously and does not reach this catch.
            iv_eixt_dialog_img01.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }

        try {

            Glide.with(mContext)
                    .load(HttpOKUrl.IMG_URL+"tc_02.png")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 165), FontDisplayUtil.dip2px(mContext, 115))
                            .placeholder(R.drawable.bg_shape_default)
                    )
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))))
                    .into(iv_eixt_dialog_img02);
        } catch (Exception e) {
            iv_eixt_dialog_img02.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }

        try {

            Glide.with(mContext)
                    .load(HttpOKUrl.IMG_URL+"tc_03.png")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 165), FontDisplayUtil.dip2px(mContext, 115))
                            .placeholder(R.drawable.bg_shape_default)
                    )
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))))
                    .into(iv_eixt_dialog_img03);
        } catch (Exception e) {
            iv_eixt_dialog_img03.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, so only the two views found in initView are handled
        // here.
        if (v == btn_confirm_exit) {
            // Reading the field into a local means the null check and the call use the same
            // listener.
            DialogOnClickListener mListener = this.mListener;
            if (mListener != null) {
                mListener.onConfirmExit();
            }
        } else if (v == btn_cancle_exit) {
            dismissDialog();
        }

    }

    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Differs from View.setOnClickListener only in letter case and sets just the confirm callback,
     * not a click listener on this view.
     */
    public void setOnclickListener(DialogOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every id looked up in initView, otherwise findViewById returns
        // null and the setup calls throw.
        return R.layout.exit_dialog_new_layout;
    }
    /**
     * Implemented by the caller to carry out the exit when confirm is pressed.
     */
    public interface DialogOnClickListener{
        void onConfirmExit();
    }
}
