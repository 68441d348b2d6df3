/*
 * Content view for the exit dialog: OK reports through the single onOk callback without closing
 * the dialog, and Cancel closes the dialog attached with setDialog without any callback.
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

public class ExitDialogView extends BaseLinearLayout implements View.OnClickListener {
    DialogOnClickListener mListener;
    CustomDialog mDialog;
    TextView mBtnOk;
    TextView mBtnCancle;

    public ExitDialogView(Context context) {
        super(context);
    }

    public ExitDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {

        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);

        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.exit_dialog_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            if (mListener != null) {
                mListener.onOk();
            }
        } else if (v == mBtnCancle) {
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

    /**
     * Spelled with a lowercase c, so this is a separate method from View.setOnClickListener; it
     * sets the onOk callback and leaves the view's own click handling unchanged.
     */
    public void setOnclickListener(DialogOnClickListener listener) {
        mListener = listener;
    }


    /**
     * Callback for the OK button only; the caller decides what exiting means and whether to close
     * the dialog.
     */
    public interface DialogOnClickListener{
        void onOk();
    }

}
