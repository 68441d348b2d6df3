/*
 * Base for compound LinearLayout views built from a layout resource. Every constructor chains to
 * the three-argument one, so each instance inflates and initializes once.
 */
package com.pc.chui.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/** Inflates getLayoutResId() into itself, then runs initView, initListener and initData. */
public abstract class BaseLinearLayout extends LinearLayout {
    protected Context mContext;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // These hooks run inside the superclass constructor, before a subclass's field
        // initializers. A subclass field that has an initializer is overwritten after
        // construction, even if a hook assigned it.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initView(context);
        initListener();
        initData(context);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Context context);

    protected abstract void initListener();

    protected abstract void initData(Context context);

    /** Handles Back inside this view; true when it did. */
    public boolean canBack() {
        // Subclasses override this to claim Back.
        return false;
    }
}
