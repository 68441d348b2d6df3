/*
 * Shows a loop-play prompt in one of two sizes, each with a buy-VIP button and a loop-play button,
 * and reports the user's choice through DialogOnClickListener before closing its host
 * CustomDialog. initView looks up both size variants and wires their clicks and D-pad focus.
 * isshowBigView then picks which variant is visible and focused. setDialog hands over the dialog
 * that each choice dismisses, and it makes the back key count as choosing loop play.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class LoopPlayDialogView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Host dialog given by setDialog; dismissDialog does nothing while it is null, so choices
     * still reach the listener before a dialog is set.
     */
    private CustomDialog mDialog;
    private LinearLayout layout_dialog_loopplay_big; //大尺寸循环弹窗
    private TextView btn_buyvip_big_view;
    private TextView btn_loop_play_big_view;

    private LinearLayout layout_dialog_loopplay_small; //小尺寸循环弹窗
    private TextView btn_buyvip_small_view;
    private TextView btn_loop_play_small_view;


    public LoopPlayDialogView(Context context) {
        super(context);
    }

    public LoopPlayDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loop_play_layout;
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
    public void initView(Context mContext) {
        layout_dialog_loopplay_big = (LinearLayout) findViewById(R.id.layout_dialog_loopplay_big);
        btn_buyvip_big_view = (TextView) findViewById(R.id.btn_buyvip_big_view);
        btn_loop_play_big_view = (TextView) findViewById(R.id.btn_loop_play_big_view);
        btn_buyvip_big_view.setOnClickListener(this);
        btn_loop_play_big_view.setOnClickListener(this);
        // Up and down point each big-size button at itself, so vertical D-pad presses keep focus
        // in place; left and right move between the buy-VIP and loop-play buttons, and the outer
        // edges point back to themselves.
        btn_buyvip_big_view.setNextFocusUpId(R.id.btn_buyvip_big_view);
        btn_buyvip_big_view.setNextFocusDownId(R.id.btn_buyvip_big_view);
        btn_buyvip_big_view.setNextFocusLeftId(R.id.btn_buyvip_big_view);
        btn_buyvip_big_view.setNextFocusRightId(R.id.btn_loop_play_big_view);

        btn_loop_play_big_view.setNextFocusUpId(R.id.btn_loop_play_big_view);
        btn_loop_play_big_view.setNextFocusDownId(R.id.btn_loop_play_big_view);
        btn_loop_play_big_view.setNextFocusLeftId(R.id.btn_buyvip_big_view);
        btn_loop_play_big_view.setNextFocusRightId(R.id.btn_loop_play_big_view);

        // The small variant gets the same click and focus wiring as the big one, so either can be
        // shown without further setup.
        layout_dialog_loopplay_small = (LinearLayout) findViewById(R.id.layout_dialog_loopplay_small);
        btn_buyvip_small_view = (TextView) findViewById(R.id.btn_buyvip_small_view);
        btn_loop_play_small_view = (TextView) findViewById(R.id.btn_loop_play_small_view);
        btn_buyvip_small_view.setOnClickListener(this);
        btn_loop_play_small_view.setOnClickListener(this);
        btn_buyvip_small_view.setNextFocusUpId(R.id.btn_buyvip_small_view);
        btn_buyvip_small_view.setNextFocusDownId(R.id.btn_buyvip_small_view);
        btn_buyvip_small_view.setNextFocusLeftId(R.id.btn_buyvip_small_view);
        btn_buyvip_small_view.setNextFocusRightId(R.id.btn_loop_play_small_view);

        btn_loop_play_small_view.setNextFocusUpId(R.id.btn_loop_play_small_view);
        btn_loop_play_small_view.setNextFocusDownId(R.id.btn_loop_play_small_view);
        btn_loop_play_small_view.setNextFocusLeftId(R.id.btn_buyvip_small_view);
        btn_loop_play_small_view.setNextFocusRightId(R.id.btn_loop_play_small_view);
    }


    /**
     * Shows only one of the two variants and moves focus to its buy-VIP button, so a remote user
     * lands on that choice first; initView must have run, since both layouts are used here.
     */
    public void isshowBigView(boolean isBig) {
        if (isBig) {
            layout_dialog_loopplay_small.setVisibility(GONE);
            layout_dialog_loopplay_big.setVisibility(VISIBLE);
            btn_buyvip_big_view.requestFocus();
        } else {
            layout_dialog_loopplay_big.setVisibility(GONE);
            layout_dialog_loopplay_small.setVisibility(VISIBLE);
            btn_buyvip_small_view.requestFocus();
        }
    }

    DialogOnClickListener mListener;

    /**
     * Both sizes map onto these same two callbacks, which run just before the dialog is dismissed.
     */
    public interface DialogOnClickListener {
        void onBuyVipExit();

        void onLoopPlayExit();

    }

    public void setOnclickListener(DialogOnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; each branch notifies the listener first and then
        // dismisses, so the listener runs while the dialog is still showing.
        if (v == btn_buyvip_big_view) {
            if (mListener != null) {
                mListener.onBuyVipExit();
            }
            dismissDialog();
        } else if (v == btn_loop_play_big_view) {
            if (mListener != null) {
                mListener.onLoopPlayExit();
            }
            dismissDialog();
        } else if (v == btn_buyvip_small_view) {
            if (mListener != null) {
                mListener.onBuyVipExit();
            }
            dismissDialog();
        } else if (v == btn_loop_play_small_view) {
            if (mListener != null) {
                mListener.onLoopPlayExit();
            }
            dismissDialog();
        }
    }


    /**
     * 设置弹窗
     *
     * @param mDialog
     */
    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
        if (mDialog != null) {
            // Back may close the dialog but a touch outside it may not, so the user leaves only
            // through a button or the back key.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setKeyDownListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down of back is handled, so it fires once per press; it acts
                    // like the loop-play button and is consumed by returning true, while every
                    // other key returns false and keeps its default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_BACK) {

                        if (mListener != null) {
                            mListener.onLoopPlayExit();
                        }
                        dismissDialog();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
