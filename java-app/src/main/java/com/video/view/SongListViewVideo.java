/*
 * Song list for picking songs by video, filtered by the current singer and name-length settings
 * and by input from a T9 or 26-key keyboard. The type given to setType is stored statically and
 * decides whether the keypad area shows. That area's visibility then controls whether key input
 * searches and whether rows link left to the keyboard. setData rebuilds the rows from a result
 * page and sets focus links on the first and last rows. Back goes to the keyboard before the list
 * hides.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.model.entity.SongSearchInfo;
import com.pelvivex.view.KeyboardT26View;
import com.pelvivex.view.KeyboardT9View;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongListItemView;
import com.zensaTra.view.SongListItemViewVideo;
import com.zensaTra.view.SongNextListView;
import com.utils.MyUtil;

import java.util.ArrayList;

/**
 * 视频点歌中歌曲列表视图
 *
 */
public class SongListViewVideo extends SongNextListView implements KeyboardT9View.myGetSelectKeyInterface {

    public static final int PAGE_SIZE = 5;
    public static int mId = R.string.songlist_id;
    TextView mTitleTv;
    KeyboardT9View mT9View;
    LinearLayout mLayoutT9;
    /**
     * Static, so the type last set by any instance, SongListViewVideoSelect included, is shared by
     * all of them.
     */
    static int mTypeFrom;
    private RelativeLayout t9_layout;

    private TextView tv_search;
    KeyboardT26View mT26View;

    private LinearLayout input_view;
    private LinearLayout rl_Sample;
    private String lastText;
    /**
     * Passed to each row view; SongListViewVideoSelect sets it to false before initData.
     */
    public Boolean IS_show_free_img = true;

    public SongListViewVideo(Context context) {
        super(context);
    }

    public SongListViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_songlist_view;
    }


    @Override
    public void initData(Context context) {
        setPageSize(PAGE_SIZE);
        mT9View.setRightFocusId(mId);
        setIsVideoFragment(true);
    }

    public void requestCurFocusKey1() {
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mLayoutT9 = (LinearLayout) findViewById(R.id.layout_t9);

        mT9View = (KeyboardT9View) findViewById(R.id.t9_view);
        mT26View = (KeyboardT26View) findViewById(R.id.t26_view);
        // Keyboard choice by build channel works the same way as in the singer list.
        if (MyUtil.getChannel().equals("baiyunlu")) {
            mT26View.setVisibility(View.VISIBLE);
            mT9View.setVisibility(View.GONE);
        } else {
            mT26View.setVisibility(View.GONE);
            mT9View.setVisibility(View.VISIBLE);
        }
        mT9View.setmyOnGetSelectKeyInterface(this);
        mT26View.setmyOnGetSelectKeyInterface(this);
        rl_Sample = (LinearLayout) mT9View.findViewById(R.id.rl_Sample);
        t9_layout = (RelativeLayout) mT9View.findViewById(R.id.t9_layout);
        input_view = (LinearLayout) mT9View.findViewById(R.id.input_view);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) input_view.getLayoutParams();
        llp.topMargin = (int) getResources().getDimension(R.dimen.bottom_fav_size_t_s);
        input_view.setLayoutParams(llp);

        LinearLayout.LayoutParams tl = (LinearLayout.LayoutParams) t9_layout.getLayoutParams();
        tl.topMargin = (int) getResources().getDimension(R.dimen.bottom_fav_size_t_s);
        input_view.setLayoutParams(tl);

        tv_search = (TextView) mT9View.findViewById(R.id.tv_search);
        tv_search.setVisibility(View.GONE);
        rl_Sample.setVisibility(View.GONE);
        setTextChangedListener();
    }

    @Override
    public void initListener() {

    }

    public void setTextChangedListener() {
    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);

    }

    @Override
    public void GetSelectKey(String AllSelectString) {
        // Searches only while the keypad area is visible, restarting at page 1 and keeping the
        // singer and name-length filters.
        if (mLayoutT9.getVisibility() == View.VISIBLE)
            requestSongList(false, 1, mSingerName, mSongNameLength, AllSelectString, null, null, "null", 0);
    }

    @Override
    public void GetStrokeSelectKey(String AllStrokes) {
        // Stroke characters map to the digits 1 to 5 as in the singer list; unlike GetSelectKey,
        // this search runs without a visibility check.
        String replace = AllStrokes.replaceAll("一", "1").replaceAll("丨", "2").replaceAll("丿", "3")
                .replaceAll("丶", "4").replaceAll("乙", "5");
        requestSongList(false, 1, mSingerName, mSongNameLength,
                replace, null, null,
                "strokes", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mT9View.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestCurFocus() {
        // isShown is false while the keypad area is INVISIBLE, so a hidden keyboard never takes
        // focus.
        if (mT9View.isShown()) {
            mT9View.requestCurFocus();
        }
    }

    public void setType(int type) {
        mTypeFrom = type;

        // These three types hide the keypad area, and INVISIBLE keeps its space. TYPE_SONG_WAIT is
        // used by SongListViewVideoSelect.
        if (type == VideoMainView.TYPE_HOT || type == VideoMainView.TYPE_SORTS || type == VideoMainView.TYPE_SONG_WAIT)
            mLayoutT9.setVisibility(View.INVISIBLE);
        else
            mLayoutT9.setVisibility(View.VISIBLE);

    }

    public boolean canBackKeyboard() {
        return mT9View.canBack();
    }

    /**
     * 设置点击返回的显示
     */
    @Override
    public boolean canBack() {
        // Uses the same back rule as the singer list: the press is consumed while the list is
        // visible, and the list hides and resets once the keyboard stops accepting back.
        boolean flag = false;

        if (getVisibility() == View.VISIBLE) {
            flag = true;
            if (mT9View.canBack()) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
                resetData();
            }
        }
        return flag;
    }

    @Override
    public void resetData() {
        super.resetData();
        mT9View.retSetData();
    }

    /**
     * 设置数据
     */
    public void setData(SongSearchInfo info) {
        // An empty or null page keeps the old rows; each row receives its index along with
        // mCurPage and mPageSize.
        ArrayList<SongInfo> data = info.data;
        if (data != null && data.size() > 0) {
            mLayoutContainer.removeAllViews();
            final int size = data.size();
            for (int i = 0; i < size; i++) {
                final SongInfo songInfo = data.get(i);
                if (songInfo != null) {
                    SongListItemView itemView = new SongListItemViewVideo(mContext, IS_show_free_img);
                    itemView.setType(getSongListItemType());
                    itemView.setData(songInfo, i, mCurPage, mPageSize);
                    mLayoutContainer.addView(itemView);

                    // Left from the add button reaches the keyboard only while the keypad area is
                    // visible.
                    if (mLayoutT9.getVisibility() == View.VISIBLE) {
                        itemView.mBtnAdd.setNextFocusLeftId(R.id.key_1);
                    }
                    // The first row is kept as mFirstItemView, and its add button takes mId, the
                    // keyboard's right focus target; up from that button stays in place.
                    if (i == 0) {
                        mFirstItemView = itemView;
                        itemView.mBtnAdd.setId(mId);
                        itemView.mBtnAdd.setNextFocusUpId(mId);
                    }
                    // Focus is taken only once, on page 1 of a normal list, because isHasFirst
                    // then stays true; waiting lists never take this path.
                    if (getSongListItemType() == SongListItemView.TYPE_NORMAL) {
                        if (mCurPage == 1 && !isHasFirst) {
                            isHasFirst = true;
                            itemView.mBtnAdd.requestFocus();
                        }
                    }
                    //最后一个条目
                    if (i == size - 1) {
                        itemView.setLastBtnId();
                    }
                }
            }
        }
    }

    /**
     * Set after the first automatic focus so that later page loads do not take focus again.
     */
    public boolean isHasFirst;
}
