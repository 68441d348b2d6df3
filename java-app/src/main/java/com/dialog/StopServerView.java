/*
 * A fixed stop-server dialog that only names its layout; every setup hook is empty, so it has no
 * listeners, state or data.
 */
package com.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class StopServerView extends BaseLinearLayout{
    public StopServerView(Context context) {
        super(context);
    }

    public StopServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.stop_server_dialog;
    }

    @Override
    public void initView(Context mContext) {

    }
}
