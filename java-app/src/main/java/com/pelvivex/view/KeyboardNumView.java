/*
 * A digit keypad that appends each tapped digit's text to a TextView supplied with setEditTv. Its
 * close key hides the keypad and then notifies the listener set with setOnNumClickListener. That
 * listener has the same callback type as KeyboardEnglishView's number key. requestCurFocus focuses
 * key_1.
 */
package com.pelvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class KeyboardNumView extends BaseLinearLayout{
    /**
     * Ten digit keys, each wired in initView to type its displayed text.
     */
    private static int[] mKeyList = {R.id.key_0,R.id.key_1,R.id.key_2,R.id.key_3
            ,R.id.key_4,R.id.key_5,R.id.key_6,R.id.key_7,R.id.key_8,R.id.key_9};
    private TextView mEditText;
    private TextView mBtnCloseNum;
    private KeyboardEnglishView.OnNumClickListener mOnNumClickListener;

    public KeyboardNumView(Context context) {
        super(context);
    }

    public KeyboardNumView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KeyboardNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTv(TextView editText) {
        this.mEditText = editText;
    }

    public void setOnNumClickListener(KeyboardEnglishView.OnNumClickListener listener) {
        this.mOnNumClickListener = listener;
    }

    @Override
    public void initView(Context context) {
        for(int i = 0, len = mKeyList.length; i < len; i ++){
            TextView keyTextView = findViewById(mKeyList[i]);

            keyTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setEditTv supplies a target.
                    if(mEditText != null){
                        String str = mEditText.getText().toString()+keyTextView.getText();
                        mEditText.setText(str);
                    }
                }
            });
        }

        mBtnCloseNum = findViewById(R.id.key_close);
        mBtnCloseNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides itself before calling the listener, so the listener already sees this view
                // as GONE.
                setVisibility(GONE);
                if (mOnNumClickListener != null) mOnNumClickListener.onClick();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_num_view;
    }

    public void requestCurFocus() {
        // Initial focus goes to key_1, not key_0.
        findViewById(R.id.key_1).requestFocus();
    }
}
