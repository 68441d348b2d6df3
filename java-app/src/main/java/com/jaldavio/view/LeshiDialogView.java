/*
 * Confirmation panel placed inside a CustomDialog: tapping the OK button calls the registered
 * DialogOnClickListener's onOk and then closes the dialog. setDialog must be given the hosting
 * dialog for dismissal to work, and setOnclickListener is optional.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class LeshiDialogView extends BaseLinearLayout implements View.OnClickListener   {
    TextView mBtnOk;
    TextView mBtnCancle;

    CustomDialog mDialog;

    public LeshiDialogView(Context context) {
        super(context);
    }

    public LeshiDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.leshi_dialog;
    }

    @Override
    public void initView(Context context) {
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {


    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity against the stored views. onOk runs before
        // dismissDialog, so the callback executes while the dialog is still showing.
        if (v == mBtnOk) {
            if(mListener != null){
                mListener.onOk();
            }
            dismissDialog();
        }else if(v== mBtnCancle){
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
     * May stay null, in which case OK only closes the dialog.
     */
    DialogOnClickListener mListener;

    public void setOnclickListener(DialogOnClickListener listener) {
        this.mListener = listener;
    }

    //确认按钮回调
    public interface DialogOnClickListener {
        /**
         * Called once per OK tap, just before the dialog is dismissed.
         */
        public void onOk();

    }
}
