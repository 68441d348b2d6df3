/*
 * Shows the current play list one page at a time, filling its container with wait-type
 * SongListItemView rows. The base class's requestNextPageData leads to requestSongList, which
 * reads the page from PlayLIstController synchronously and hands it to handerSuccess with a
 * timestamp tag. Only a result whose tag still equals mRequestTag is shown and passed on to
 * handerSuccessBase. Loading uses the system progress dialog unless setIsShowSystemLoading(false)
 * is called.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.MelsaVio.BaseNextListview;
import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chui.support.custom.SDKSupport;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class SelectedSongListView extends BaseNextListview implements
        View.OnClickListener {

    /**
     * Set as the page size in both constructors; requestSongList reads it back through mPageSize
     * when asking the controller for a page.
     */
    static final int PAGE_SIZE = 8;

    public boolean mIsShowSystemLoading;
    public SongListItemView mFirstItemView;


    public SelectedSongListView(Context context) {
        super(context);
        setPageSize(PAGE_SIZE);

        setIsShowSystemLoading(true);
    }

    public SelectedSongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageSize(PAGE_SIZE);

        setIsShowSystemLoading(true);
    }

    @Override
    public void requestNextPageData(int pageIndex) {
        requestSongList(true, pageIndex, null);
    }

    public void requestSongList(final boolean isFocus, final int page, final APICallback apiCallback) {
        showLoadingView();
        if (!isFocus) {
            // This method never makes the next-page button focusable again.
            mBtnNext.setFocusable(false);
        }

        // Tags this request; handerSuccess drops any result whose tag no longer equals the latest
        // one.
        mRequestTag = System.currentTimeMillis();

        SongSearchInfo mData = PlayLIstController.getInstance()
                .getPlaySongListPage(page,mPageSize);


        handerSuccess(isFocus,mRequestTag, page, mData,apiCallback);

    }

    public void handerSuccess(boolean isFocus,final long requestTag, final int curPage, final Object obj,APICallback mapiCallback) {
        if (mRequestTag == requestTag) {
            SongSearchInfo data = (SongSearchInfo)obj;
            if (data != null) {
                ArrayList<SongInfo> listSong = data.data;
                // A non-empty page replaces the rows and updates the paging buttons from
                // last_page. An empty first page shows the empty view, and an empty later page
                // leaves the previous rows in place.
                if (null != listSong && listSong.size() > 0) {
                    setData(data);
                    updateBtnState(curPage, data.last_page);
                    showDataView();
                } else if (curPage == 1) {
                    // 第一页没有数据
                    showEmptyView();
                }

            }

            // Runs for every result with a current tag, including a null page, so the callback
            // still hears about it.
            handerSuccessBase(isFocus,data, mapiCallback);
        }
    }

    @Override
    public void resetData() {
        super.resetData();
    }

    /**
     * Does nothing until setData has built at least one row.
     */
    public void requetFirstFocus() {
        if (null != mFirstItemView) {
            mFirstItemView.mBtnAdd.requestFocus();
        }
    }

    public void setData(SongSearchInfo songSearchInfo) {
        ArrayList<SongInfo> listInfo = songSearchInfo.data;
        if (null != listInfo && listInfo.size() > 0) {
            // Old rows are removed only when the new page has entries, so an empty page never
            // clears the screen.
            mLayoutContainer.removeAllViews();
            int len = listInfo.size();
            for (int i = 0; i < len; i++) {
                SongInfo songInfo = listInfo.get(i);
                if (null != songInfo) {
                    SongListItemView itemView = new SongListItemView(mContext);
                    itemView.setType(SongListItemView.TYPE_WAIT);
                    // Each row receives its index within the page plus the current page number and
                    // page size.
                    itemView.setData(songInfo, i, mCurPage, mPageSize);
                    mLayoutContainer.addView(itemView);

                    if (i == 0) {
                        mFirstItemView = itemView;
                    }
                }
            }
        }
    }

    public void setIsShowSystemLoading(boolean isShowSystemLoading) {
        mIsShowSystemLoading = isShowSystemLoading;
    }

    @Override
    public void showLoadingView() {
        // The same flag picks the hide path in hideLoadingView, so changing it between show and
        // hide would leave the other indicator up.
        if (mIsShowSystemLoading) {
            SDKSupport.showProgress(mContext);
        } else {
            super.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (mIsShowSystemLoading) {
            SDKSupport.hideProgress(mContext);
        } else {
            super.hideLoadingView();
        }
    }

    @Override
    public int getBtnLeftId() {
        return R.id.menu2;
    }
}
