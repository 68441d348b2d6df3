/*
 * Control-bar layout inflated from R.layout.controler whose only behaviour is key handling: back
 * presses go to the listener kept by setOnKeyListener, and all other keys take the normal dispatch
 * path. Its init hooks and onClick are empty.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class MyVideoControllView extends BaseLinearLayout implements View.OnClickListener {


    /**
     * Set only through setOnKeyListener and also handed to super, so both paths see the same
     * listener.
     */
    private View.OnKeyListener mOnkeyLister;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The back key is always consumed here and forwarded to the stored listener, never to
        // super, so a listener must be set before back is pressed.
        int code = event.getKeyCode();
        // 返回键交给外部监听处理
        if (code == KeyEvent.KEYCODE_BACK ) {

            // The listener's return value is ignored, and the key counts as handled whatever it
            // returns.
            mOnkeyLister.onKey(MyVideoControllView.this, code, event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void setOnKeyListener(OnKeyListener l) {
        mOnkeyLister = l;
        super.setOnKeyListener(l);
    }


    public MyVideoControllView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.controler;
    }

    @Override
    public void initView(Context context) {
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
    }

    public MyVideoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
