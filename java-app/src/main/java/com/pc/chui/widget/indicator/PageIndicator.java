package com.pc.chui.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Extends ViewPager.OnPageChangeListener, so an indicator can be passed anywhere that type is expected.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

    public enum IndicatorType {
        DEFAULT, ANIM_LINE, ANIM_CIRCLE
    }

}
