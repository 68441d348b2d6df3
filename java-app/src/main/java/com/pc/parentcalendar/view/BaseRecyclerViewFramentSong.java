/*
 * Abstract recycler list fragment base that pages ten items at a time, supplies no default header
 * or footer handlers, and keeps pull-down refresh from starting.
 */
package com.pc.parentcalendar.view;

import android.view.View;

import com.pc.recyclerview.base.BaseRecyclerViewFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import com.zalravio.loadmore.LoadMoreUIHandler;

public abstract class BaseRecyclerViewFramentSong extends BaseRecyclerViewFragment {
    @Override
    public void initConfig() {
        setPageSize(10);
        setShowNoMoreSize(10);
        setIsMultiPageState(true);
        getPtrFrameLayout().setPullToRefresh(true);
        getPtrFrameLayout().setRatioOfHeaderHeightToRefresh(1.0f);
    }

    @Override
    public PtrUIHandler initHeaderViewDefault() {
        return null;
    }

    @Override
    public LoadMoreUIHandler initFooterViewDefault() {
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false tells the pull-to-refresh frame that a refresh may not begin, so the
        // pull settings in initConfig never trigger one.
        return false;
    }
}
