/*
 * An A to Z keyboard that appends each tapped letter key's text to an outside TextView given by
 * setEditTv. A separate number key reports taps through OnNumClickListener. Letter taps are
 * dropped while no TextView has been set. requestCurFocus moves focus to the number key.
 */
package com.pelvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class KeyboardEnglishView extends BaseLinearLayout{
    /**
     * The 26 letter keys; initView gives each one a click handler that types its text.
     */
    private static int[] mKeyList = {R.id.key_A,R.id.key_B,R.id.key_C,R.id.key_D
            ,R.id.key_E,R.id.key_F,R.id.key_G,R.id.key_H,R.id.key_I,R.id.key_J
            ,R.id.key_K,R.id.key_L,R.id.key_M,R.id.key_N,R.id.key_O,R.id.key_P
            ,R.id.key_Q,R.id.key_R,R.id.key_S,R.id.key_T,R.id.key_U,R.id.key_V
            ,R.id.key_W,R.id.key_X,R.id.key_Y,R.id.key_Z};
    private TextView mEditText;
    private TextView mBtnNum;
    private OnNumClickListener mOnNumClickListener;

    public KeyboardEnglishView(Context context) {
        super(context);
    }

    public KeyboardEnglishView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KeyboardEnglishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTv(TextView editText) {
        this.mEditText = editText;
    }

    public void setOnNumClickListener(OnNumClickListener listener) {
        this.mOnNumClickListener = listener;
    }

    @Override
    public void initView(Context context) {
        for(int i = 0, len = mKeyList.length; i < len; i ++){
            TextView keyTextView = findViewById(mKeyList[i]);

            keyTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mEditText != null){
                        // Appends the key's displayed text, so the layout decides what is typed;
                        // for example "AB" followed by key C gives "ABC".
                        String str = mEditText.getText().toString()+keyTextView.getText();
                        mEditText.setText(str);
                    }
                }
            });
        }

        // mBtnNum is assigned only here, so requestCurFocus does nothing before initView has run.
        mBtnNum = findViewById(R.id.key_num);
        mBtnNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set is ignored.
                if (mOnNumClickListener != null) mOnNumClickListener.onClick();
            }
        });
    }

    @Override
    public void initListener() {

    }

    public void requestCurFocus() {
        if(mBtnNum != null) mBtnNum.requestFocus();
    }

    /**
     * Callback for the number key; KeyboardNumView uses the same type for its close key.
     */
    public interface OnNumClickListener {
        void onClick();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_view;
    }
}
