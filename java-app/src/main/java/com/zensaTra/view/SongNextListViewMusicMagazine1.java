/*
 * Shows a page of songs as music-magazine rows on top of SongNextListView and remembers the first
 * row so focus can return to it. MysetData clears the container, builds one row per non-null
 * SongInfo, stores the index-0 row and focuses it. showDataView then hides the page controls after
 * the base class has shown the data.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.model.entity.SongSearchInfo;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class SongNextListViewMusicMagazine1 extends SongNextListView {

    /**
     * Set only by MysetData when entry 0 is non-null, so otherwise it keeps its earlier value.
     */
    public SongListItemViewMusicMagazine mFirstItemView;

    public SongNextListViewMusicMagazine1(Context context) {
        super(context);
    }

    public SongNextListViewMusicMagazine1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getFirstItemId() {
        return 0;
    }

    @Override
    public void requetFirstFocus() {
        if (null != mFirstItemView) {
            // Focus goes to the whole-row layout, mLayoutAll.
            mFirstItemView.mLayoutAll.requestFocus();
        }
    }

    /**
     * Replaces every row with magazine items; null entries are skipped but keep their index.
     */
    public void MysetData(SongSearchInfo songSearchInfo, boolean isClickBtn) {
        ArrayList<SongInfo> listInfo = songSearchInfo.data;
        if (null != listInfo && listInfo.size() > 0) {
            mLayoutContainer.removeAllViews();
            int len = listInfo.size();
            for (int i = 0; i < len; i++) {
                SongInfo songInfo = listInfo.get(i);
                if (null != songInfo) {
                    SongListItemViewMusicMagazine itemView = new SongListItemViewMusicMagazine(mContext);
                    itemView.setData(songInfo, i, mCurPage, mPageSize);
                    mLayoutContainer.addView(itemView);

                    if (0 == i) {
                        mFirstItemView = itemView;

                        // Focus moves to the first row on every page load.
                        requetFirstFocus();
                        // 记录第一页已经显示过
                        if (SongListItemView.TYPE_NORMAL == getSongListItemType() && mCurPage == 1 && !isHasFirst) {
                            isHasFirst = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showDataView() {
        super.showDataView();
        // Hidden after super.showDataView(), so this list shows no page controls.
        if(mLayoutPage!=null) {
            mLayoutPage.setVisibility(View.GONE);
        }
    }
}
