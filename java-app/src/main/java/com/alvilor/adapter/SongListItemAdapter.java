/*
 * Binds songs from a SongListBean to numbered rows of a paged list and fetches further pages from
 * the server when the base adapter calls loadMore. Each place that reads songs uses the bean's
 * songlist when it is present and its data list otherwise, and loadMore appends each new page to
 * that same list before announcing the inserted range. Row buttons play a song at once, queue it,
 * toggle it as a favorite or download it, while focus changes highlight the row and post a
 * FocusTopBean over EventBus. Four request paths live in loadMore, picked by which list is filled,
 * by mName and by the voice-search constructor, so the constructor chosen decides which counters
 * drive paging. The fields mposition and mimgisShow carry the last tapped row and button between
 * binds so focus can be put back.
 */
package com.alvilor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.CommonRcViewHolder;
import com.alvilor.view.listview.LoadMoreAdapter;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.views.CompletedView;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over one SongListBean that it grows in place; the constructors store the caller's bean
 * reference, so appended pages land in that same object.
 */
public class SongListItemAdapter extends LoadMoreAdapter {

    /**
     * Activity used to inflate rows, resolve colors, open the login dialog and move network
     * callbacks onto the UI thread through runOnUiThread before notifying the list.
     */
    Activity mContext;

    /**
     * Song source; getSonglist() takes priority over getData() throughout this class, and loadMore
     * extends whichever list is in use instead of replacing it.
     */
    SongListBean              mData;
    //正常数据请求用到的数据
    String                    mName;
    /**
     * The voice-search path sends this as the page to fetch and steps it back on failure; the
     * singer path also increments it, but it requests and checks requestPageNumber.
     */
    int                       mPage;
    // 语音歌曲搜索需要的参数
    boolean isSongsSearch = false;
    /**
     * Singer and song names sent unchanged with every further voice-search page request.
     */
    String  searchSingerName;
    String  searchSongName;

    // 请求页与响应页，用于避免重复请求
    int requestPageNumber = 0;
    /**
     * Page reported by the last parsed search reply (current_page); a search request goes out only
     * once the request counter has caught up with it, so repeated calls while a request is pending
     * send nothing.
     */
    int responsePageNumber = 0;
    int totalPageNumber = 0;

    /**
     * Basic constructor: mName stays null and mPage and requestPageNumber stay 0, so a songlist
     * bean pages through the topic request.
     */
    public SongListItemAdapter(Activity mContext, SongListBean mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    
    /**
     * Uses the songlist size when that list is non-null, else the data size, and 0 when the bean
     * or both lists are null.
     */
    @Override
    public int getCount() {
        if(mData != null){
            if(mData.getSonglist() != null){
                return mData.getSonglist().size();
            } else if(mData.getData() != null){
                return mData.getData().size();
            }
        }
        return 0;
    }

    /**
     * Every row inflates the same layout and viewType is ignored; passing parent with false takes
     * layout params from the parent without attaching the view.
     */
    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.song_listview_item, parent, false);
        return new CommonRcViewHolder(view);
    }

    /**
     * Both footer variants return the same end-of-list layout.
     */
    @Override
    public int getFooterTextViewResId() {
        return R.layout.song_listview_item_end;
    }

    @Override
    public int getFooterViewResId() {
        return R.layout.song_listview_item_end;
    }

    /**
     * Looks up the row's views, sets listeners that capture this bind's position, fills text and
     * favorite and queued state, then restores focus if this is the last tapped row. Listeners are
     * replaced on every bind so they refer to the current position; loadMore only appends, so
     * earlier positions never shift.
     */
    @Override
    public void loadData(CommonRcViewHolder holder, int position) {
        final TextView            song_item_text_1;
        final TextView            song_item_text_2;
        final TextView            song_item_text_3;
        final ImageView           song_item_img_1;
        final ImageView           song_item_img_2;
        final ImageView           song_item_img_3;
        final ImageView           song_item_img_4;
        final LinearLayout        song_item_relative;
        final RelativeLayout      downLoadLayout;
        final CompletedView       btn_downLoad;

        song_item_text_1   = holder.getView(R.id.song_item_text_1);
        song_item_text_2   = holder.getView(R.id.song_item_text_2);
        song_item_text_3   = holder.getView(R.id.song_item_text_3);
        song_item_img_1    = holder.getView(R.id.song_item_img_1);
        song_item_img_2    = holder.getView(R.id.song_item_img_2);
        song_item_img_3    = holder.getView(R.id.song_item_img_3);
        song_item_img_4    = holder.getView(R.id.song_item_img_4);
        song_item_relative = holder.getView(R.id.song_item_relative);
        downLoadLayout     = holder.getView(R.id.ly_btn_downLoad);
        btn_downLoad       = holder.getView(R.id.btn_downLoad);
        // Download status is reset to 1 on each bind because a holder may be bound again for
        // another song; the click handler below checks it against 2.
        btn_downLoad.set_down_status_2(1);

        // Download tap finds the song with the same songlist-then-data rule, catching a bad index,
        // and then requires enough free storage before starting.
        downLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_downLoad.get_down_status() == 2) {
                    //如果正在下载，则返回
                    return;
                }
                SongInfo currentSong = null;
                try {
                    if (mData.getSonglist() != null) {
                        currentSong = mData.getSonglist().get(position);
                    } else if (mData.getData() != null) {
                        currentSong = mData.getData().get(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentSong != null) {
                    // Free space is divided twice by 1024 and must exceed 500: for example 600 ×
                    // 1024 × 1024 gives 600 and starts the download, while 400 × 1024 × 1024 gives
                    // 400 and shows the low-memory toast.
                    long mav = FileControl.getSDAvailableSize() / 1024 / 1024;
                    if (mav > 500) {
                        btn_downLoad.download(currentSong);
                        // Setting status 5 is posted, so it runs on the UI thread after download()
                        // has returned and this click handler has finished.
                        btn_downLoad.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_downLoad.set_down_status_2(5);

                            }
                        });
                    } else {
                        ToastUtils.show(R.string.Less_memory);
                    }
                } else {
                    // A null song, from a bad index or from both lists being null, ends in a short
                    // toast instead of a crash.
                    ToastUtils.showSHORT("数据异常");
                }
            }
        });

        // Labels are 1-based and padded to two digits: position 0 shows "01", position 8 shows
        // "09", position 9 shows "10".
        if (position < 9) {

                song_item_text_1.setText("0" + (position + 1));

        } else {

                song_item_text_1.setText((position + 1) + "");

        }
        // One FocusTopBean per bind is shared by the three focus listeners and reposted each time;
        // its flag is true only for row 0 and is posted on gaining and on losing focus alike.
        final FocusTopBean focusTopBean = new FocusTopBean();

        // When the play, queue or favorite button gains focus, the whole row is lit and both text
        // views are marked selected; losing focus restores the transparent background and the
        // singer text color.
        song_item_img_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    song_item_text_2.setSelected(true);
                    song_item_text_3.setSelected(true);
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));

                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_2.setSelected(false);
                    song_item_text_3.setSelected(false);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));

                }
                if (position == 0) {
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                } else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }
            }


        });
        // Same highlight and event for the queue button as for the play button.
        song_item_img_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    song_item_text_2.setSelected(true);
                    song_item_text_3.setSelected(true);
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_2.setSelected(false);
                    song_item_text_3.setSelected(false);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position == 0) {
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                } else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }


        });
        // Same highlight and event again for the favorite button; the three listeners must stay in
        // step or the row's look will depend on which button last lost focus.
        song_item_img_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    song_item_text_2.setSelected(true);
                    song_item_text_3.setSelected(true);
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_2.setSelected(false);
                    song_item_text_3.setSelected(false);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position == 0) {
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                } else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }
            }


        });
        // Play tap records this row and button 2 for focus restore, then plays the song at once
        // when UserControl grants permission for it.
        song_item_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 2;
                SongInfo currentSong;
                if (mData.getSonglist() != null) {
                    currentSong = mData.getSonglist().get(position);
                } else {
                    currentSong = mData.getData().get(position);
                }
                if (UserControl.getInstance().Is_Have_song_permissions(mContext, currentSong)) {
                    PlayLIstController.getInstance().playSongAtOnce(currentSong, mContext);
                }
            }

        });
        // Queue tap records button 3 and, when StaticClassBean permits, posts HomePlaySongBean,
        // asks PlayLIstController to add the song and shows the queued marker at once instead of
        // waiting for the next bind.
        song_item_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 3;
                SongInfo currentSong;
                if (mData.getSonglist() != null) {
                    currentSong = mData.getSonglist().get(position);
                } else {
                    currentSong = mData.getData().get(position);
                }
                if (StaticClassBean.PermissionAccess(currentSong, mContext)) {
                    EventBus.getDefault().post(new HomePlaySongBean());
                    PlayLIstController.getInstance().requestAddSong(currentSong);
                    song_item_img_1.setVisibility(View.VISIBLE);
                }
            }

        });

        // Favorite tap records button 4 and needs a logged-in user; without one it opens the login
        // dialog and stops.
        song_item_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 4;
                //判断用户登录未
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(mContext);
                    return;
                }
                KtvLg.d("loadData -> CompletedView onClick ");
                SongInfo currentSong = null;
                try {
                    if (mData.getSonglist() != null) {
                        currentSong = mData.getSonglist().get(position);
                    } else if (mData.getData() != null) {
                        currentSong = mData.getData().get(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentSong != null) {
                    // Favorites are keyed by song code, so the tap toggles: a present code is
                    // removed and the plain icon shown, while an absent one is added, the filled
                    // icon shown and the download button revealed and bound to that code.
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentSong.code)) {
                        FavoriteController.getInstance().removeSong(currentSong, 0, 0);
                        song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                    } else {
                        FavoriteController.getInstance().addSong(currentSong);
                        song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                        btn_downLoad.setVisibility(View.VISIBLE);
                        btn_downLoad.setSongCode(currentSong.code);
                    }
                } else {
                    ToastUtils.showSHORT("数据异常");
                }
            }
        });


        // Text and state are set only when position is inside the chosen list; an exception from
        // the controllers is printed and binding goes on. Both branches set the same things: the
        // favorite icon and download button from the favorite map, and the queued marker from the
        // play list.
        try {
            KtvLg.d("loadData -> CompletedView +++++++ ");
            if (mData != null && mData.getSonglist() != null && position >= 0 && position < mData.getSonglist().size()) {
                SongInfo currentSong = mData.getSonglist().get(position);
                KtvLg.d("loadData -> CompletedView getSonglist:" + JSON.toJSONString(currentSong));
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentSong.code)) {
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                    btn_downLoad.setVisibility(View.VISIBLE);
                    btn_downLoad.setSongCode(currentSong.code);
                } else {
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                    btn_downLoad.setVisibility(View.GONE);
                }

                if (PlayLIstController.getInstance().Is_in_PlaySongList(currentSong.code)) {
                    song_item_img_1.setVisibility(View.VISIBLE);
                } else {
                    song_item_img_1.setVisibility(View.GONE);
                }
                song_item_text_2.setText(currentSong.name);
                song_item_text_3.setText(currentSong.singer);

            } else if (mData != null && mData.getData() != null && position >= 0 && position < mData.getData().size()) {

                SongInfo currentSong = mData.getData().get(position);
                KtvLg.d("loadData -> CompletedView getData:" + JSON.toJSONString(currentSong));
                song_item_text_2.setText(currentSong.name);
                song_item_text_3.setText(currentSong.singer);
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentSong.code)) {
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                    btn_downLoad.setVisibility(View.VISIBLE);
                    btn_downLoad.setSongCode(currentSong.code);
                } else {
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                    btn_downLoad.setVisibility(View.GONE);
                }
                if (PlayLIstController.getInstance().Is_in_PlaySongList(currentSong.code)) {
                    song_item_img_1.setVisibility(View.VISIBLE);
                } else {
                    song_item_img_1.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Debug log of the bound song code and download status after binding.
        KtvLg.d("loadData -> CompletedView position:" + position + " " + btn_downLoad.getSongCode() + " " + btn_downLoad.get_down_status());


        // 恢复上次点击按钮的焦点
        if (mposition == position) {
            // mimgisShow starts at 0, so no case matches and no focus is requested until a button
            // has been tapped; afterwards, when the tapped row is bound again, focus goes back to
            // that same button.
            switch (mimgisShow) {
                case 2:
                    song_item_img_2.requestFocus(mimgisShow);
                    break;
                case 3:
                    song_item_img_3.requestFocus(mimgisShow);
                    break;
                case 4:
                    song_item_img_4.requestFocus(mimgisShow);
                    break;
            }
        }


    }

    /**
     * Plays a song by its 1-based row number as shown in the label, expecting an index of at least
     * 1: index 3 picks element 2. When the index exceeds the list size or both lists are null, a
     * toast is shown instead, and UserControl permission is checked first as for the play button.
     */
    public void
    playSongIndexAtOnce(int index) {
        SongInfo currentSong = null;
        if (mData != null) {
            if (mData.getSonglist() != null) {
                if (mData.getSonglist().size() >= index) {
                    currentSong = mData.getSonglist().get(index - 1);
                }
            } else if (mData.getData() != null) {
                if (mData.getData().size() >= index) {
                    currentSong = mData.getData().get(index - 1);
                }
            }
        }
        if (currentSong != null) {
            if (UserControl.getInstance().Is_Have_song_permissions(mContext, currentSong)) {
                PlayLIstController.getInstance().playSongAtOnce(currentSong, mContext);
            }
        } else {
            ToastUtils.show("点播错误，没有对应歌曲");
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Songlist beans page by the bean's own pagenumber and totalcount; data beans use this
        // adapter's counters further down.
        if(mData.getSonglist() != null){
            final int startPosition = mData.getSonglist().size();
            // Once the list holds totalcount songs or more, the else branch sets the footer text
            // to say there is nothing more, on the UI thread.
            if (mData.getSonglist().size() < mData.getTotalcount()) {

                // page is fixed for this call and captured by the callback, which compares it with
                // the bean's pagenumber when the reply arrives.
                int page = mData.getPagenumber() + 1;
                String id = mData.getId();
                // The guess-you-like branch advances the page number on each appended reply and
                // drops a reply for a page that is already appended.
                if ("猜你喜欢".equals(mName)) {
                    // Calling equals on the literal keeps a null mName, as left by the basic
                    // constructor, on the topic path.
                    CommonInterface.TOPICS_SEARCHGUESSLIKE("猜你喜欢", page + "", new ReqInterface() {
                        @Override
                        public void dispose(String tag, Object ok, Object fail) {
                            if (page <= mData.getPagenumber()) {
                                return;
                            }
                            mData.setPagenumber(page);
                            // A reply may carry its songs under songlist or data; either way they
                            // are appended to the bean's songlist, which getCount reads first.
                            SongListBean songListBean = SongListBean.objectFromData(ok.toString());
                            if (songListBean.getSonglist() != null) {
                                mData.getSonglist().addAll(songListBean.getSonglist());
                            } else {
                                mData.getSonglist().addAll(songListBean.getData());
                            }
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // startPosition was taken before the request, so the announced
                                    // range is the new tail: with 20 songs before and 10 appended,
                                    // rows 20 to 29 are inserted. runOnUiThread runs this at once
                                    // if the callback is already on the UI thread.
                                    notifyItemRangeInserted(startPosition, mData.getSonglist().size() - startPosition);
                                }
                            });

                        }

                        // A failed guess-you-like request is ignored; pagenumber has not moved, so
                        // the next loadMore asks for the same page.
                        @Override
                        public void fail(String tag, Object ok, Object fail) {

                        }

                    });
                } else {
                    KtvLg.i("CommonInterface", "loadMore -> 语音歌曲搜索 startPosition：" + startPosition);
                    KtvLg.i("CommonInterface", "loadMore -> 获取专题列表 page：" + page);
                    // Topic pages are requested by the bean's id and the next page number, passed
                    // here as an int.
                    CommonInterface.TOPICS_TOPICSSONG("获取专题列表", page, id, new ReqInterface() {
                        @Override
                        public void dispose(String tag, Object ok, Object fail) {//string转对象
                            KtvLg.i("CommonInterface", "获取专题列表 dispose-> " + ok.toString());
                            // Only a page beyond the bean's current pagenumber is appended, so two
                            // calls that both asked for the same page add it once.
                            if (page > mData.getPagenumber()) {
                                mData.setPagenumber(page);
                                final SongListBean songListBean = SongListBean.objectFromData(ok.toString());
                                if (songListBean.getSonglist() != null) {
                                    mData.getSonglist().addAll(songListBean.getSonglist());
                                } else {
                                    mData.getSonglist().addAll(songListBean.getData());
                                }
                                KtvLg.i("CommonInterface", "获取专题列表 dispose -> " + "currentSize " + mData.getSonglist().size());
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemRangeInserted(startPosition, (mData.getSonglist().size() - startPosition));
                                    }
                                });
                            }


                        }

                        @Override
                        public void fail(String tag, Object ok, Object fail) {
                            // Failure is only logged; pagenumber is unchanged, so the page is
                            // asked for again on the next loadMore.
                            KtvLg.i("CommonInterface", "获取专题列表 fail-> " + fail.toString());

                        }
                    });
                }

            }else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadMoreText("没有更多了");
                    }
                });
            }
        }else if(mData.getData() != null){
            // Data beans take the voice-search path when the voice constructor set isSongsSearch,
            // and the singer path by mName otherwise.
            final int startPosition = mData.getData().size();
            // 语音歌曲搜索接口
            if (isSongsSearch) {
                KtvLg.i("CommonInterface", "loadMore -> 语音歌曲搜索 startPosition：" + startPosition);
                if (mData.getData().size() < mData.getTotal()) {
                    // The voice path gates on mPage: it sends only when mPage is 1 or equals the
                    // last reply's page. Built with mPage 1, the first call moves mPage to 2 and
                    // asks for page 2; a second call before the reply compares 2 with a
                    // responsePageNumber of 0 and sends nothing; a reply with current_page 2
                    // appends and lets the next call ask for page 3.
                    int requestPage =  mPage;
                    if (requestPage == 1 || requestPage == responsePageNumber){
                        mPage++;
                        requestPageNumber++;
                        KtvLg.i("CommonInterface", "loadMore -> 语音歌曲搜索 requestPage:" + mPage);
                        // Page size is sent as 10 alongside the incremented mPage.
                        CommonInterface.SONGS_VOICE("搜索接口", searchSingerName, searchSongName,
                                "" + mPage,"" + 10, new ReqInterface() {
                                    @Override
                                    public void dispose(String tag, Object ok, Object fail) {
                                        KtvLg.i("CommonInterface", "语音歌曲搜索 dispose-> " + ok.toString());
                                        SongListBean bean = SongListBean.objectFromData(ok.toString());
                                        if (bean != null){
                                            // responsePageNumber takes the reply's page even when
                                            // it differs from mPage, but songs are appended only
                                            // when the two match.
                                            responsePageNumber = bean.getCurrent_page();
                                            if (mPage == responsePageNumber) {
                                                mData.setPagenumber(responsePageNumber);
                                                if (bean.getData() != null){
                                                    mData.getData().addAll(bean.getData());
                                                }else{
                                                    mData.getData().addAll(bean.getSonglist());
                                                }
                                                KtvLg.i("CommonInterface", "语音歌曲搜索 dispose -> " + "currentSize " + mData.getData().size());
                                                mContext.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        notifyItemRangeInserted(startPosition, (mData.getData().size() - startPosition));
                                                    }
                                                });
                                            }
                                        }else{
                                            // An unparsable reply or a failure steps mPage back so
                                            // it again matches the last good responsePageNumber,
                                            // or 1, and the gate reopens: with mPage 3 after a
                                            // good page 2, a failure drops it to 2 and the next
                                            // call asks for page 3 again.
                                            mPage--;
                                        }

                                    }

                                    @Override
                                    public void fail(String tag, Object ok, Object fail) {
                                        KtvLg.i("CommonInterface", "语音歌曲搜索 fail-> " + fail.toString());
                                        mPage--;
                                    }
                                });
                    }
                } else {
                    KtvLg.i("CommonInterface", "loadMore -> 语音歌曲搜索 没有更多了 " + mPage);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoadMoreText("没有更多了");
                        }
                    });
                }
            } else {// 歌星搜索接口
                KtvLg.i("CommonInterface", "loadMore -> 歌星歌曲搜索 startPosition：" + startPosition);
                if (mData.getData().size() < mData.getTotal()) {
                    // The singer path gates on requestPageNumber, which the name-based constructor
                    // starts at mPage: built with page 1, the first call asks for page 2 and later
                    // calls wait until a reply reports current_page 2.
                    int requestPage = requestPageNumber;
                    if (requestPage == 1 || requestPage == responsePageNumber) {
                        mPage++;
                        String name = mName;
                        requestPageNumber++;
                        KtvLg.i("CommonInterface", "loadMore -> mPage " + mPage);
                        // Singer songs are requested by mName and the just-incremented
                        // requestPageNumber.
                        CommonInterface.SONGS1("歌星歌曲搜索", name, requestPageNumber + "", new ReqInterface() {
                            @Override
                            public void dispose(String tag, Object ok, Object fail) {
                                KtvLg.i("CommonInterface", "歌星歌曲搜索 dispose -> " + ok.toString());
                                SongListBean songsLibraryBean = SongListBean.objectFromData(ok.toString());
                                if (songsLibraryBean != null) {
                                    responsePageNumber = songsLibraryBean.getCurrent_page();
                                    // Songs are appended only when the reply's page equals the
                                    // page just asked for, taking whichever list the reply
                                    // carries.
                                    if (requestPageNumber == responsePageNumber) {
                                        mData.setPagenumber(responsePageNumber);
                                        if (songsLibraryBean.getData() != null) {
                                            mData.getData().addAll(songsLibraryBean.getData());
                                        } else {
                                            mData.getData().addAll(songsLibraryBean.getSonglist());
                                        }

                                        KtvLg.i("CommonInterface", "歌星歌曲搜索 dispose -> " + "currentSize " + mData.getData().size());
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyItemRangeInserted(startPosition, (mData.getData().size() - startPosition));

                                            }
                                        });
                                    }
                                } else {
                                    // A null parse result or a failure steps requestPageNumber
                                    // back, reopening the gate for the same page on the next call.
                                    requestPageNumber--;
                                }
                            }

                            @Override
                            public void fail(String tag, Object ok, Object fail) {
                                KtvLg.i("CommonInterface", "歌星歌曲搜索 fail -> " + fail.toString());
                                requestPageNumber--;
                            }
                        });
                    }
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoadMoreText("没有更多了");
                        }
                    });
                }
            }
        }
    }

    /**
     * Voice-search constructor: sets isSongsSearch and stores the names and current page;
     * requestPageNumber stays 0 because this path gates on mPage.
     */
    public SongListItemAdapter(Activity mContext, SongListBean mData, boolean isSongsSearch, String searchSingerName, String searchSongName, int mPage) {
        this.mContext               = mContext;
        this.mData                  = mData;
        this.isSongsSearch          = isSongsSearch;
        this.searchSingerName       = searchSingerName;
        this.searchSongName         = searchSongName;
        this.mPage                  = mPage;
    }

    /**
     * Name-based constructor, used by the singer path and the guess-you-like check;
     * requestPageNumber starts at mPage, so with mPage 1 the singer path's first loadMore asks for
     * page 2.
     */
    public SongListItemAdapter(Activity mContext, SongListBean mData,String mName,int mPage) {
        this.mContext               = mContext;
        this.mData                  = mData;
        this.mName                  = mName;
        this.mPage                  = mPage;
        this.requestPageNumber      = mPage;
    }

    /**
     * Row and button (2 play, 3 queue, 4 favorite) of the last tap, shared by all rows of this
     * adapter and read by loadData to restore focus; both start at 0.
     */
    int mposition;
    int mimgisShow;

}
