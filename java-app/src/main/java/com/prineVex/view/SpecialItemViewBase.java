package com.prineVex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fouse.HomeItemContainer;
import com.pc.chui.ui.layout.BaseLinearLayout;

/**
 * Base for special item views: it holds the shared mLayoutAll container. Its layout id is 0 and
 * its three hooks are empty, so subclasses such as SpecialItemView1 supply the layout and find the
 * views.
 */
public class SpecialItemViewBase extends BaseLinearLayout
{
    /**
     * Null until a subclass assigns it in initView, as SpecialItemView1 does from
     * R.id.layout_all_singer.
     */
    public HomeItemContainer mLayoutAll;

    public SpecialItemViewBase(Context context)
    {
        super(context);
    }

    public SpecialItemViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SpecialItemViewBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId()
    {
        // 0 is not a layout resource; subclasses return their own layout id.
        return 0;
    }

    @Override
    public void initView(Context context)
    {

    }

    @Override
    public void initData(Context context)
    {

    }

    @Override
    public void initListener()
    {

    }
}
