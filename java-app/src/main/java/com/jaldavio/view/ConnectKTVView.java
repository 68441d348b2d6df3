/*
 * A linear layout for connecting to the KTV. Its content comes from the connect_ktv_view layout
 * resource returned to the base class, and its view, listener and data setup hooks are all left
 * empty.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

/**
 * 连接到KTV
 */
public class ConnectKTVView extends BaseLinearLayout{
    public ConnectKTVView(Context context) {
        super(context);
    }

    public ConnectKTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is looked up or configured here, so no child of the layout gets behaviour from this
     * class.
     */
    @Override
    protected void initView(Context context) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.connect_ktv_view;
    }
}
