/*
 * Builds blank views for a leanback row list; binding and unbinding leave them untouched because
 * the item has nothing to show.
 */
package com.github.dalveto.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.github.dalveto.utils.FontDisplayUtil;

/** The empty space after a tab's last row. */
public class TypeFooterPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        // The 50 dp height is converted to pixels (100 px at density 2.0), so the gap keeps its
        // size across screens.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FontDisplayUtil.dip2px(parent.getContext(), 50)));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
