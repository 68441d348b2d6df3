/*
 * Declares a panel that inflates R.layout.controler and does nothing else: its init hooks and
 * click handler are empty, and dispatchKeyEvent returns the superclass result unchanged, so it
 * adds no handling of its own.
 */
package com.SellaRia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

/***
 * 视频控制面板
 * <p>
 * 当前未实现
 *
 */
public class VideoController extends BaseLinearLayout implements View.OnClickListener {

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
