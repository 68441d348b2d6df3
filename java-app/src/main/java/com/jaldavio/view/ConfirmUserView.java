/*
 * Content view for a confirmation dialog that shows a phone number and asks for typed input plus a
 * verification code. Button taps go through one onClick to listeners the caller registers: OK and
 * send-code only call their listeners, while Cancel calls its listener and then closes the dialog
 * given by setDialog. Tapping either text field switches it to numeric input, focuses it and
 * raises the soft keyboard, and Enter key events on both fields are swallowed. Callers read the
 * typed values through the getters.
 */
package com.jaldavio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class ConfirmUserView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * The dialog hosting this view; it stays null until setDialog is called, and until then
     * dismissDialog does nothing.
     */
    CustomDialog mDialog;
    TextView mBtnOk;
    TextView mBtnCancle;

    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mVerifcodeListener;
    private TextView tv_phone_number;
    private EditText edit_tx_input_content;
    private TextView btn_send_verifcode;
    private EditText edit_tx_input_verifcode;

    public ConfirmUserView(Context context) {
        super(context);
    }

    public ConfirmUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);

        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);

        tv_phone_number=findViewById(R.id.tv_phone_number);
        edit_tx_input_content=findViewById(R.id.edit_tx_input_content);
        edit_tx_input_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(edit_tx_input_content);

            }
        });
        btn_send_verifcode=findViewById(R.id.btn_send_verifcode);
        edit_tx_input_verifcode=findViewById(R.id.edit_tx_input_verifcode);
        // The send-code button shares this view's onClick, where it is told apart from the other
        // buttons by identity.
        btn_send_verifcode.setOnClickListener(this);
        edit_tx_input_verifcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(edit_tx_input_verifcode);

            }
        });

        // Enter key events are consumed on both key down and key up, so they never reach default
        // handling; only key up is logged. Editor actions that arrive without a key event return
        // false and keep their default behaviour.
        edit_tx_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            Log.d("onEditorAction", "ACTION_UP " + event.getKeyCode());
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // The verification-code field gets the same Enter handling.
        edit_tx_input_verifcode.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            Log.d("onEditorAction", "ACTION_UP " + event.getKeyCode());
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 更新软键盘
    private void showSoftInputFromWindow(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Returns the field's current text, which is an empty string when nothing has been typed.
     */
    public String getPhoneInputText() {
        return edit_tx_input_content.getText().toString();
    }

    public void clearEditInputText() {
        edit_tx_input_content.setText("");
    }

    public String getVerifcodeInputText() {
        return edit_tx_input_verifcode.getText().toString();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_user_cancellation_dialog;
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

            dismissDialog();
        } else if (v == btn_send_verifcode) {
            if (mVerifcodeListener != null) {
                mVerifcodeListener.onClick(v);
            }
        }
    }

    public void dismissDialog () {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Must be called before Cancel or dismissDialog can close anything.
     */
    public void setDialog (CustomDialog dialog) {
        mDialog = dialog;
    }

    public void setPositiveButtonListener(OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeButtonListener(OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setVerifcodeButtonListener(OnClickListener listener) {
        mVerifcodeListener = listener;
    }
    public void setPhoneNumber(String phone){
        tv_phone_number.setText(phone);
    }

    public void setPhoneNumber(int  phone){
        tv_phone_number.setText(String.valueOf(phone));
    }

}
