/*
 * A fixed welcome-VIP view that only supplies its layout; all other hooks are empty, so it keeps
 * no state and handles no input.
 */
package com.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class WelcomeVipDialogView extends BaseLinearLayout{
    public WelcomeVipDialogView(Context context) {
        super(context);
    }

    public WelcomeVipDialogView(Context context, AttributeSet attrs) {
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
        return R.layout.welcome_vip_view;
    }
    @Override
    public void initView(Context mContext) {

    }
}
