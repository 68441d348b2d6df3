/*
 * Confirmation content for a CustomDialog, with OK and cancel buttons and a message line, reusing
 * the logout-confirmation layout. Callers supply the message, the dialog through setDialog, and
 * optional positive and negative listeners; onClick forwards each button press to them.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class OneDelectView  extends BaseLinearLayout implements View.OnClickListener{
    TextView mBtnOk;
    TextView mBtnCancle;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;
    private TextView textView;
    CustomDialog mDialog;
    public OneDelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OneDelectView(Context context, String szTips) {
        super(context);
        // textView must already be assigned here, so initView has to run inside super(context).
        // The message is the prefix string, then szTips in double quotes, then a question mark.
        textView.setText(mContext.getString(R.string.confrimOneClean)+"\""+szTips+"\"?");
    }

    public void setMessage(String text) {
        textView.setText(text);
    }

    @Override
    public int getLayoutResId() {
        return  R.layout.mycenter_login_out_config_dialog;
    }

    @Override
    public void initView(Context context) {
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);

        textView= (TextView) findViewById(R.id.textmsg);
    }

    public void setMessage(int id) {
        textView.setText(id);
    }
    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // OK runs only the positive listener and leaves the dialog open, so closing it is up to
        // that listener. Cancel runs the negative listener first and then dismisses.
        if(v == mBtnOk) {
            if(mPositiveListener != null) {
                mPositiveListener.onClick(v);
            }
        } else if (v == mBtnCancle) {
            if(mNegativeListener != null) {
                mNegativeListener.onClick(v);
            }
            dismissDialog();
        }
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }

    public void dismissDialog() {
        // Without a prior setDialog this does nothing.
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setPositiveButtonListener(View.OnClickListener l) {
        mPositiveListener = l;
    }
    public void setNegativeButtonListener(View.OnClickListener l) {
        mNegativeListener = l;
    }
}
