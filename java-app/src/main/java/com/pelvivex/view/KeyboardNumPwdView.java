/*
 * A digit keypad that fills a six-slot password buffer. Digit keys write into the first empty
 * slot, the back key clears the last filled slot, and the delete key clears every slot. After each
 * key the whole array goes to the KeyboardPwdClickListener. Slots are null before they are first
 * filled and "" after clearing; TextUtils.isEmpty treats both as empty.
 */
package com.pelvivex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.interfaces.KeyboardPwdClickListener;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class KeyboardNumPwdView extends BaseLinearLayout{
    /**
     * Ten digit keys; the value stored is each key's displayed text.
     */
    private static int[] mKeyList = {R.id.key_0,R.id.key_1,R.id.key_2,R.id.key_3
            ,R.id.key_4,R.id.key_5,R.id.key_6,R.id.key_7,R.id.key_8,R.id.key_9};
    private LinearLayout mBtnDel;
    private LinearLayout mBtnBack;

    public KeyboardNumPwdView(Context context) {
        super(context);
    }

    public KeyboardNumPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KeyboardNumPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Six slots; once all are filled, another digit changes nothing but still notifies the
     * listener.
     */
    private String[] mCotentString = new String[6];
    @Override
    public void initView(Context context) {
        for(int i = 0, len = mKeyList.length; i < len; i ++){
            TextView keyTextView = findViewById(mKeyList[i]);

            keyTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content =keyTextView.getText().toString();
                    // Despite the name, this String overload adds a digit rather than deleting.
                    delContent(content);
                }
            });
        }

        mBtnBack = findViewById(R.id.key_back);
        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delContent(false);
            }
        });

        mBtnDel = findViewById(R.id.key_del);
        mBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delContent(true);
            }
        });
    }

    /**
     * Scans from the last slot backwards. With is false it stops after the first filled slot, so
     * ["1","2","3","","",""] becomes ["1","2","","","",""]. With is true it clears every filled
     * slot.
     */
    public void delContent(boolean is) {
        for(int i = mCotentString.length - 1; i >= 0; i--){
            if(!TextUtils.isEmpty(mCotentString[i])){
                mCotentString[i] = "";
                if(!is){
                    break;
                }
            }
        }
        onkeyboardListener();
    }

    /**
     * Fills the first empty slot from the left; for example "7" added to ["1","2","","","",""]
     * gives ["1","2","7","","",""].
     */
    public void delContent(String content) {
        for(int i = 0, len = mCotentString.length; i < len; i++){
            if(TextUtils.isEmpty(mCotentString[i])){
                mCotentString[i] = content;
                break;
            }
        }
        onkeyboardListener();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_num_pwd_view;
    }

    KeyboardPwdClickListener mKeyboardListener ;
    public void onkeyboardListener() {
        // Passes the array itself each time, so a listener that keeps the reference sees later
        // edits.
        if(mKeyboardListener != null) mKeyboardListener.onItemClick(mCotentString);
    }

    public void setKeyboardListener(KeyboardPwdClickListener listener) {
        this.mKeyboardListener = listener;
    }
}
