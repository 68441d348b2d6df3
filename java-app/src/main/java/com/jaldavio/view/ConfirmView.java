/*
 * Content view for a yes/no confirmation dialog whose message starts as the confrimClean string
 * and can be replaced through either setMessage overload. OK calls only its listener and leaves
 * the dialog open; Cancel calls its listener when one is set and then closes the dialog attached
 * with setDialog.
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

public class ConfirmView extends BaseLinearLayout implements View.OnClickListener {
    CustomDialog mDialog;
    TextView mBtnOk;
    TextView mBtnCancle;

    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public ConfirmView(Context context) {
        super(context);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {

        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);

        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        // The default message is set here, so any later setMessage call replaces it.
        textView=findViewById(R.id.textmsg);
        textView.setText(R.string.confrimClean);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_login_out_config_dialog;
    }
    private TextView textView;
    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setMessage(int ii){
        textView.setText(ii);
    }

    public void setMessage(String content){
        textView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(v);
            }
        } else if (v == mBtnCancle) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(v);
            }
            // The dialog closes even without a negative listener, but only if setDialog supplied a
            // dialog.
            dismissDialog();
        }
    }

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
