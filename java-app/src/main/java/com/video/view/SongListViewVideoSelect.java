/*
 * Shows the queued songs, reading them page by page from PlayLIstController instead of searching.
 * It sets the waiting type so the keypad area stays hidden, and it listens on the event bus while
 * attached. After a delete or move-to-first event it reloads the current page and steps back a
 * page if that page has emptied. Each page it loads is written to
 * VideoSelectFragment.Current_page.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventSongDel;
import com.jaldavio.EventBus.EventSongFirst;
import com.pc.chbase.api.APICallback;
import com.video.fragment.VideoSelectFragment;
import com.zensaTra.view.SongListItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频点歌右下角已点歌曲列表的显示
 *
 */
public class SongListViewVideoSelect extends SongListViewVideo {


    public SongListViewVideoSelect(Context context) {
        super(context);
    }

    public SongListViewVideoSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Context context) {
        IS_show_free_img = false;
        super.initData(context);
        // This type hides the keypad area for this list.
        setType(VideoMainView.TYPE_SONG_WAIT);
        mTitleTv.setText(getResources().getString(R.string.title_selected));
    }

    @Override
    public int getSongListItemType() {
        // TYPE_WAIT rows skip the page-1 automatic focus that setData gives normal lists.
        return SongListItemView.TYPE_WAIT;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventSongDel event) {

        SongSearchInfo info = requestSongList(true, mCurPage, null);

        // requestSongList already steps back one page when Current_page is not 1, so null here
        // means that fallback was skipped or also found nothing.
        if (info == null) {
            //拿不到数据，就回退到上一页
            if (mCurPage > 1) {
                int backPage = mCurPage - 1;
                requestSongList(true, backPage, null);
                requestDelWaitFocus(event.mPositon, true);
            } else {
                getEmptyView().findViewById(R.id.btn_gotosearch).requestFocus();
            }
        } else {
            requestDelWaitFocus(event.mPositon, false);
        }
    }

    @Subscribe
    public void onEvent(EventSongFirst event) {

        SongSearchInfo info = requestSongList(true, mCurPage, null);

        if (info == null) {
            //拿不到数据，就回退到上一页
            if (mCurPage > 1) {
                int backPage = mCurPage - 1;
                requestSongList(true, backPage, null);
                requestFirstf(event.mPositon, event.mPage);
            } else {
                getEmptyView().findViewById(R.id.btn_gotosearch).requestFocus();
            }
        } else {
            requestFirstf(event.mPositon, event.mPage);
        }
    }

    @Override
    public void requestNextPageData(int currentsize) {
        // Paging uses isQuery true, so the next button stays focusable and focus is not moved to
        // the first row.
        requestSongList(true, currentsize, null);
    }

    public SongSearchInfo requestSongList(boolean isQuery, int pageNum,
                                          APICallback callback) {
        showLoadingView();
        if (!isQuery) {
            mBtnNext.setFocusable(false);
        }
        SongSearchInfo info;
        // Each load gets a new time-based tag, which is passed to handerSuccess together with the
        // result.
        mRequestTag = System.currentTimeMillis();
        info = PlayLIstController.getInstance().getPlaySongListPage(pageNum, mPageSize);
        if (info != null) {
            PlayLIstController.getInstance().setPlaySongListCurrentpage(info.data);
            VideoSelectFragment.Current_page = pageNum;

        } else {
            // Example: page 3 comes back null with Current_page at 3, so page 2 is fetched and
            // pageNum and Current_page both become 2; a null result with Current_page at 1 is
            // passed on unchanged.
            if (VideoSelectFragment.Current_page != 1) {
                pageNum -= 1;
                VideoSelectFragment.Current_page = pageNum;
                info = PlayLIstController.getInstance().getPlaySongListPage(pageNum, mPageSize);
            }
        }
        handerSuccess(isQuery, mRequestTag, pageNum, info, callback);

        // Only non-query loads, such as the fragment's reloads, move focus to the first row's
        // first button.
        if (!isQuery && mFirstItemView != null) {
            mFirstItemView.mBtnFirst.requestFocus();
        }
        return info;
    }
}
