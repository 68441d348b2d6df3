/*
 * A dialog body that inflates the player dialog layout and hands DPAD-down and Back key presses to
 * one registered key listener, consuming them, while every other key goes through normal dispatch.
 * The listener is kept in a field by setOnKeyListener so that dispatchKeyEvent can call it
 * directly.
 */
package com.alvilor.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class PlayerDialogView extends BaseLinearLayout implements View.OnClickListener {
    private View.OnKeyListener mOnkeyLister;
    public PlayerDialogView(Context context) {
        super(context);
    }

    public PlayerDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_player;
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
        int keyCode = event.getKeyCode();
        // No key action is checked, so the listener is called for both the down and the up event
        // of a single press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_BACK:
                // setOnKeyListener must have been called before either key arrives, because the
                // stored listener is called here without a check.
                mOnkeyLister.onKey(this, keyCode, event);
                return  true;

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // The listener is kept here as well as passed to the superclass so that dispatchKeyEvent
        // can call it itself.
        mOnkeyLister = l;
        super.setOnKeyListener(l);
    }
}
