/*
 * A linear-layout control panel whose layout comes from getLayoutResId. It keeps its own copy of
 * the key listener it is given, so dispatchKeyEvent can send the Back key straight to that
 * listener before any child view gets it. It returns true so the event goes no further. Other keys
 * take the normal dispatch path.
 */
package com.github.dalveto.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class MyVideoControllView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Null until setOnKeyListener is called, and dispatchKeyEvent calls it without a check, so a
     * listener must be set before any Back key arrives.
     */
    private View.OnKeyListener mOnkeyLister;

    public MyVideoControllView(Context context) {
        super(context);
    }

    public MyVideoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controler;
    }

    @Override
    protected void initView(Context mContext) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Context mContext) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 保存监听器，供 dispatchKeyEvent 处理返回键时使用
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        mOnkeyLister = l;
        // Also hands the listener to the base View, so the normal registration stays in place.
        super.setOnKeyListener(l);
    }

    /**
     * 重写分发以免内部子view消费掉消息
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Both the ACTION_DOWN and the ACTION_UP events of a Back press reach the
                // listener, so the listener must pick the action it reacts to.
                mOnkeyLister.onKey(this, event.getKeyCode(), event);
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
