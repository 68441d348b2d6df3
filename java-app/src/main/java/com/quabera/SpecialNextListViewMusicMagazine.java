/*
 * A two-row, four-column variant of SpecialNextListView1 that builds SpecialItemViewMusicMagazine
 * items, posts EventSpecialInfo2 on click and, through setId, links the end of the first row to
 * the start of the second for left and right movement.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldavio.EventBus.EventSpecialInfo2;
import com.prineVex.model.SpecialItemInfo;
import com.prineVex.view.SpecialItemView1;
import com.prineVex.view.SpecialItemViewBase;
import com.prineVex.view.SpecialItemViewMusicMagazine;

import org.greenrobot.eventbus.EventBus;

public class SpecialNextListViewMusicMagazine extends SpecialNextListView1 {
    public SpecialNextListViewMusicMagazine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialNextListViewMusicMagazine(Context context) {
        super(context);
    }
    @Override
    public SpecialItemViewBase getSingerItemView(final SpecialItemInfo info) {
        // The variable is typed SpecialItemView1, so the magazine item's setData and click
        // listener are reached through that type.
        SpecialItemView1 singerItemView = new SpecialItemViewMusicMagazine(mContext);
        singerItemView.setData(info);
        singerItemView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurClickView = v;
                EventBus.getDefault().post(new EventSpecialInfo2(info));
            }
        });
        return singerItemView;
    }
    /**
     * This field hides SpecialNextListView1.PAGE_SIZE; the parent's initView passes its own static
     * field to setPageSize, not this one.
     */
    public static int PAGE_SIZE = 8;
    @Override
    public void initView(Context context) {
        // ROW_SIZE and COL_SIZE set here are this list's own, declared in the parent.
        ROW_SIZE = 2;
        COL_SIZE = 4;
        PAGE_SIZE = 8;
        super.initView(context);
    }


    /**
     * Runs after the parent's rules and overrides them for two cells. Right from index 3, which
     * the parent pointed at itself, goes to mId + 4, the first item of row 2. Left from index 4,
     * which the parent sent to key_1, goes back to mId + 3.
     */
    @Override
    public void setId(int row, int col, SpecialItemViewBase sView) {
        if (row == 0 && col == 3) {
            sView.mLayoutAll.setNextFocusRightId(mId + 4);
        }
        if (row == 1 && col == 0) {
            sView.mLayoutAll.setNextFocusLeftId(mId + 3);
        }

    }
}
