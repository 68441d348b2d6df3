/*
 * Video control layout that takes the back key away from normal dispatch and hands it to the
 * listener given through setOnKeyListener. Its layout resource depends on the app channel.
 */
package com.SellaRia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

public class MyVideoControllView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Copy of the listener from setOnKeyListener, which dispatchKeyEvent calls directly for the
     * back key.
     */
    private View.OnKeyListener mOnkeyLister;


    public MyVideoControllView(Context context) {
        super(context);
    }

    public MyVideoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        // Back key events go to the stored listener and are consumed, so normal dispatch never
        // sees them.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            mOnkeyLister.onKey(this, keycode, event);
            return true;
        }
        //如果不是返回键，则执行正常的
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void setOnKeyListener(OnKeyListener l) {
        mOnkeyLister = l;
        // Also passed to the base View so its own key handling keeps the same listener.
        super.setOnKeyListener(l);
    }

    @Override
    public int getLayoutResId() {
        int layoutid = R.layout.controler;
        // The channel "baiyunlu" gets its own controller layout, and every other channel uses the
        // default.
        if (MyUtil.getChannel().equals("baiyunlu")) {
            layoutid = R.layout.baiyunlu_controler;
        }
        return layoutid;
    }
}
