/*
 * Layout-backed linear view that inflates base_item_view1_dialog and adds no wiring of its own;
 * its init hooks are empty and key events go straight to the default dispatch.
 */
package com.alvilor.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class BaseItemDialogView extends BaseLinearLayout {

    private View.OnKeyListener mOnkeyLister;
    CustomDialog mDialog;

    public BaseItemDialogView(Context context) {
        super(context);
    }

    public BaseItemDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_view1_dialog;
    }

    @Override
    public void initView(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Passes every key event to the parent class unchanged, so focus and key handling follow
     * LinearLayout defaults.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
