/*
 * A row of seven keys: clicking one records it as the last clicked key and passes that key's
 * content description to the listener set with setKeyboardClickListener. Keys are looked up by id
 * in initView. The set…FocusId methods let a surrounding screen choose where D-pad focus goes when
 * it leaves the edge keys. requestClickViewFocus returns focus to the last clicked key until
 * resetData forgets it.
 */
package com.pelvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.interfaces.KeyboardClickListener;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class KeyboardCountView extends BaseLinearLayout{
    /**
     * Ids of the seven keys wired in initView; the focus methods below refer to key_1, key_2,
     * key_4, key_6 and key_7 directly.
     */
    private static int[] mKeyList = {R.id.key_1,R.id.key_2,R.id.key_3,R.id.key_4
            ,R.id.key_5,R.id.key_6,R.id.key_7};
    private KeyboardClickListener mListener;
    public KeyboardCountView(Context context) {
        super(context);
    }

    public KeyboardCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView(Context context) {
        for(int i = 0, len = mKeyList.length; i < len; i ++){
            TextView layout = findViewById(mKeyList[i]);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored so requestClickViewFocus can later put focus back on this key.
                    mClickView = v;
                    // The listener receives the key's content description, not its visible text.
                    String desc = layout.getContentDescription().toString();
                    if(mListener != null){
                        mListener.onItemClick(desc);
                    }
                }
            });
        }
    }

    /**
     * Last clicked key; null before any click and after resetData.
     */
    View mClickView;
    public void requestCurFocus() {
        findViewById(R.id.key_1).requestFocus();
    }
    public void setDownFocusId(int id) {
        findViewById(R.id.key_7).setNextFocusDownId(id);
    }
    public void setUpFocusId(int id) {

        // Only key_1 and key_2 get the up target; the other keys keep their default up navigation.
        findViewById(R.id.key_1).setNextFocusUpId(id);
        findViewById(R.id.key_2).setNextFocusUpId(id);
    }
    public void setRightFocusId(int id) {

        // Keys 2, 4, 6 and 7 get the right target; the rest keep their default right navigation.
        findViewById(R.id.key_2).setNextFocusRightId(id);
        findViewById(R.id.key_4).setNextFocusRightId(id);
        findViewById(R.id.key_6).setNextFocusRightId(id);
        findViewById(R.id.key_7).setNextFocusRightId(id);
    }

    /**
     * Does nothing when no key was clicked since construction or the last resetData.
     */
    public void requestClickViewFocus() {
        if( mClickView != null){
            mClickView.requestFocus();
        }
    }

    public void resetData() {
        mClickView = null;
    }

    @Override
    public void initListener() {

    }

    public void setKeyboardClickListener(KeyboardClickListener listener){
        this.mListener = listener;
    }
    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_count_view;
    }

    /**
     * Points right focus of keys 2, 4 and 6 at themselves, so pressing right stays put; key_7
     * keeps whatever right target it had before.
     */
    public void setRightFocusIdSelf() {
        findViewById(R.id.key_2).setNextFocusRightId(R.id.key_2);
        findViewById(R.id.key_4).setNextFocusRightId(R.id.key_4);
        findViewById(R.id.key_6).setNextFocusRightId(R.id.key_6);

    }
}
