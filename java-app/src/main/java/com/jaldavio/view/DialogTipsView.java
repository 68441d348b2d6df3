/*
 * Content view for a tips dialog with a title, a body and two buttons. The caller fills both texts
 * with setDialogTipsText, registers listeners and attaches the hosting dialog with setDialog; OK
 * only calls its listener, while Cancel calls its listener when present and then closes the
 * dialog.
 */
package com.jaldavio.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class DialogTipsView extends BaseLinearLayout implements View.OnClickListener {
    CustomDialog mDialog;
    TextView mBtnOk;
    TextView mBtnCancle;

    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private TextView tv_tips_title;
    private TextView tv_tips_content;

    public DialogTipsView(Context context) {
        super(context);
    }

    public DialogTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {

        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);

        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        tv_tips_title=findViewById(R.id.tv_tips_title);
        tv_tips_content=findViewById(R.id.tv_tips_content);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_tips_dialog;
    }

    /**
     * Both texts are set together; concatenating with an empty string turns a null argument into
     * the literal text null.
     */
    public void setDialogTipsText(String tips_title,String tips_content){
        tv_tips_title.setText(""+tips_title);
        tv_tips_content.setText(""+tips_content);

    }

    @Override
    public void onClick(View v) {
        // Identity checks against the two buttons decide the action, and any other view is
        // ignored.
        if (v == mBtnOk) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(v);
            }
        } else if (v == mBtnCancle) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(v);
            }
            dismissDialog();
        }
    }

    /**
     * Does nothing until setDialog has been called.
     */
    public void dismissDialog () {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setDialog (CustomDialog dialog) {
        mDialog = dialog;
    }

    public void setPositiveButtonListener(OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeButtonListener(OnClickListener listener) {
        mNegativeListener = listener;
    }

}
