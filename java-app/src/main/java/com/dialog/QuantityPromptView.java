/*
 * A prompt view with no layout, listeners or data: getLayoutResId returns 0 and every setup hook
 * is empty.
 */
package com.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.pc.chui.ui.layout.BaseLinearLayout;

public class QuantityPromptView extends BaseLinearLayout {

    public QuantityPromptView(Context context) {
        super(context);
    }

    public QuantityPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuantityPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initListener() {

    }
    @Override
    public void initView(Context mContext) {

    }

    @Override
    public int getLayoutResId() {
        // Zero supplies no layout resource.
        return 0;
    }

    @Override
    public void initData(Context mContext) {

    }
}
