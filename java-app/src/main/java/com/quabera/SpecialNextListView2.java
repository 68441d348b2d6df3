/*
 * A two-row, four-column variant of SpecialNextListView1 that builds SpecialItemView2 items and
 * posts EventSpecialInfo2 when one is clicked.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldavio.EventBus.EventSpecialInfo2;
import com.prineVex.model.SpecialItemInfo;
import com.prineVex.view.SpecialItemView1;
import com.prineVex.view.SpecialItemView2;
import com.prineVex.view.SpecialItemViewBase;

import org.greenrobot.eventbus.EventBus;

public class SpecialNextListView2 extends SpecialNextListView1 {
    public SpecialNextListView2(Context context) {
        super(context);
    }

    public SpecialNextListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SpecialItemViewBase getSingerItemView(final SpecialItemInfo info) {
        // The variable is typed SpecialItemView1, so setData and setOnItemClickListener are the
        // ones SpecialItemView2 inherits or overrides.
        SpecialItemView1 singerItemView = new SpecialItemView2(mContext);
        singerItemView.setData(info);
        singerItemView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the clicked view so reuquestCurFocus can return focus to it.
                mCurClickView = v;
                EventBus.getDefault().post(new EventSpecialInfo2(info));
            }
        });
        return singerItemView;
    }


    @Override
    public void initView(Context context) {
        // The sizes are set before super.initView so that setPageSize gets 8. ROW_SIZE and COL_SIZE
        // are this list's own; PAGE_SIZE is SpecialNextListView1's static field.
        ROW_SIZE = 2;
        COL_SIZE = 4;
        PAGE_SIZE = 8;
        super.initView(context);
    }
}
