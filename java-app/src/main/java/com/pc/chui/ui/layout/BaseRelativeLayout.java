/*
 * Base for compound RelativeLayout views built from a layout resource. All three constructors end
 * in the three-argument one, which passes defStyleAttr 0 when it is not given.
 */
package com.pc.chui.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/** Inflates getLayoutResId() into itself, then runs initView, initListener and initData. */
public abstract class BaseRelativeLayout extends RelativeLayout {
    protected Context mContext;

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The hooks run before subclass field initializers, so a field assigned in a hook is reset
        // by any initializer the field has.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initView(context);
        initListener();
        initData(context);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Context context);

    protected abstract void initListener();

    protected abstract void initData(Context context);
}
