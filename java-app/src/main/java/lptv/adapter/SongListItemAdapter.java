/*
 * Shows song rows in a list adapter with a load-more footer, backed by one SongListBean that holds
 * songs either in getSonglist or, when that is null, in getData; every method checks getSonglist
 * first. Each row has play-now, add-to-playlist and favorite buttons whose clicks go to the
 * playlist, permission and favorite controllers and update the row's icons directly. Focus changes
 * on those buttons restyle the row and post a FocusTopBean on EventBus telling whether the first
 * row is involved. mposition and mimgisShow remember the last clicked button so loadData can give
 * it focus again when that row is rebound. loadMore requests the next page in one of three ways,
 * depending on the list mode and mName, appends the result to mData and reports the inserted range
 * on the UI thread.
 */
package lptv.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import lptv.auxiliaryclass.StaticClassBean;
import lptv.bean.FocusTopBean;
import lptv.bean.HomePlaySongBean;
import lptv.bean.SongListBean;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.listview.CommonRcViewHolder;
import lptv.view.listview.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

public class SongListItemAdapter extends LoadMoreAdapter {
    /**
     * In songlist mode the guess-you-like literal picks the guess request in loadMore and any
     * other value picks the topic request; in data mode it is sent as the search term.
     */
    String mName;
    Activity mContext;
    /**
     * Shared by loadData, getCount and loadMore; pages loaded by loadMore are appended into its
     * lists in place.
     */
    SongListBean mData;
    /**
     * Page counter for the data-mode branch of loadMore only; the songlist branch reads the page
     * from mData instead.
     */
    int mPage;
    /**
     * Together with mimgisShow, records which row and which button (2, 3 or 4) was clicked last;
     * with both still 0, no switch case matches and loadData requests no focus.
     */
    int mposition;
    int mimgisShow;

    /**
     * Leaves mName null and mPage 0, so in songlist mode loadMore uses the topic request.
     */
    public SongListItemAdapter(Activity mContext, SongListBean data) {
        this.mContext = mContext;
        this.mData = data;
    }

    public SongListItemAdapter(Activity mContext, SongListBean data, String mName, int pagenumber) {
        this.mContext = mContext;
        this.mData = data;
        this.mName = mName;
        this.mPage = pagenumber;
    }

    @Override
    public int getFooterViewResId() {
        return R.layout.song_listview_item_end;
    }

    @Override
    public int getFooterTextViewResId() {
        return R.layout.song_listview_item_end;
    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the layout params come from the parent
        // while the list itself adds the view.
        View view = mContext.getLayoutInflater().inflate(R.layout.song_listview_item, parent, false);
        return new CommonRcViewHolder(view);
    }

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {
        TextView song_item_text_1 = (TextView) holder.getView(R.id.song_item_text_1);
        TextView song_item_text_2 = (TextView) holder.getView(R.id.song_item_text_2);
        TextView song_item_text_3 = (TextView) holder.getView(R.id.song_item_text_3);
        ImageView song_item_img_1 = (ImageView) holder.getView(R.id.song_item_img_1);
        ImageView song_item_img_2 = (ImageView) holder.getView(R.id.song_item_img_2);
        ImageView song_item_img_3 = (ImageView) holder.getView(R.id.song_item_img_3);
        ImageView song_item_img_4 = (ImageView) holder.getView(R.id.song_item_img_4);
        LinearLayout song_item_relative = (LinearLayout) holder.getView(R.id.song_item_relative);
        // Pads the label to two digits: position 8 shows "09" and position 9 shows "10".
        if (position < 9) {
            song_item_text_1.setText("0" + (position + 1));
        } else {
            song_item_text_1.setText((position + 1) + "");
        }
        // One bean per bind, shared by the three focus listeners of this row and changed in place
        // before each post.
        FocusTopBean focusTopBean = new FocusTopBean();
        // On gain, marks the name and singer texts selected, sets the highlight background and
        // makes the singer text white; on loss, undoes all three so the row goes back to a
        // transparent background and color18.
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
                // The event is posted on both gaining and losing focus, so losing focus on row 0
                // still posts true.
                if (position == 0) {
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                } else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }
            }
        });
        // Same styling and event as the play button, so the row looks the same whichever of the
        // three buttons holds focus.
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
        // Play now: records this button for focus restore, takes the song from whichever list is
        // present, and plays it only when the user permission check passes.
        song_item_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 2;
                SongInfo mSong = null;
                if (mData.getSonglist() != null) {
                    mSong =
                            mData.getSonglist().get(position);
                } else {
                    mSong =
                            mData.getData().get(position);
                }


                if (UserControl.getInstance().Is_Have_song_permissions(mContext, mSong)) {
                    PlayLIstController.getInstance().playSongAtOnce(mSong, mContext);
                }

            }
        });
        song_item_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 3;
                SongInfo mSong = null;
                if (mData.getSonglist() != null) {
                    mSong =
                            mData.getSonglist().get(position);
                } else {
                    mSong =
                            mData.getData().get(position);
                }
                // HomePlaySongBean is posted before the add request. The playlist marker img_1 is
                // shown right away because this row is not rebound by the click.
                if (StaticClassBean.PermissionAccess(mSong, mContext)) {
                    EventBus.getDefault().post(new HomePlaySongBean());

                    //播放列表
                    PlayLIstController.getInstance().requestAddSong(mSong);
                    song_item_img_1.setVisibility(View.VISIBLE);
                }


            }
        });
        // Favorite toggle: without user info it opens the login dialog; otherwise membership is
        // tested by song code in the favorites map, and the song is removed or added with the icon
        // swapped here since the row is not rebound.
        song_item_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = position;
                mimgisShow = 4;
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(mContext);
                } else {
                    if (mData.getSonglist() != null) {
                        if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getSonglist().get(position).code)) {
                            FavoriteController.getInstance().removeSong(mData.getSonglist().get(position), 0, 0);
                            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                        } else {

                            FavoriteController.getInstance().addSong(mData.getSonglist().get(position));
                            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                        }
                    } else {
                        if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {
                            FavoriteController.getInstance().removeSong(mData.getData().get(position), 0, 0);
                            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                        } else {
                            FavoriteController.getInstance().addSong(mData.getData().get(position));
                            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                        }
                    }
                }
            }
        });

        // Recycled holders keep the icons and marker of the row they showed before, so both
        // branches set the favorite icon and img_1 visibility explicitly on every bind.
        if (mData.getSonglist() != null) {
            if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getSonglist().get(position).code)) {
                song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
            } else {
                song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
            }

            if (PlayLIstController.getInstance().Is_in_PlaySongList(mData.getSonglist().get(position).code)) {
                song_item_img_1.setVisibility(View.VISIBLE);
            } else {
                song_item_img_1.setVisibility(View.GONE);
            }

            song_item_text_2.setText(mData.getSonglist().get(position).name);
            song_item_text_3.setText(mData.getSonglist().get(position).singer);
        } else {
            song_item_text_2.setText(mData.getData().get(position).name);
            song_item_text_3.setText(mData.getData().get(position).singer);
            if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {
                song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
            } else {
                song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
            }
            if (PlayLIstController.getInstance().Is_in_PlaySongList(mData.getData().get(position).code)) {
                song_item_img_1.setVisibility(View.VISIBLE);
            } else {
                song_item_img_1.setVisibility(View.GONE);
            }
        }
        // Restores focus after a rebind to the button last clicked in this row, so focus is not
        // lost when the list refreshes under it.
        if (mposition == position) {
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

    @Override
    public void loadMore() {
        // Captured before the request so the inserted range in the callback starts at the old end
        // of the list.
        int startPosition = getCount();
        if (mData.getSonglist() != null) {
            // Songlist mode stops once the loaded size reaches getTotalcount; otherwise the footer
            // shows the no-more text.
            if (mData.getSonglist().size() < mData.getTotalcount()) {

                // The next page comes from the bean, e.g. pagenumber 2 requests page 3; pagenumber
                // itself is advanced only when a response is applied.
                int page = mData.getPagenumber() + 1;
                String id = mData.getId();
                if ("猜你喜欢".equals(mName)) {
                    CommonInterface.TOPICS_SEARCHGUESSLIKE("猜你喜欢", "" + page, new ReqInterface() {
                        @Override
                        public void dispose(String tag, Object o, Object odj) {
                            // Drops a response whose page is already applied, so two loadMore
                            // calls made before the first reply cannot append the same page twice.
                            if (page <= mData.getPagenumber()) {
                                return;
                            }
                            // Marks the page as applied before the items are appended, so a second
                            // reply for the same page returns at the guard above.
                            mData.setPagenumber(page);
                            SongListBean songListBeanNew = SongListBean.objectFromData(o.toString());
                            if (mData.getSonglist() != null) {
                                mData.getSonglist().addAll(songListBeanNew.getSonglist());
                            } else {
                                mData.getSonglist().addAll(songListBeanNew.getData());
                            }
                            // The inserted count is the size difference from startPosition, so an
                            // empty page gives 0 and the notification inserts nothing.
                            int insertedCount = getCount() - startPosition;
                            // The list is notified through runOnUiThread rather than directly from
                            // the callback.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemRangeInserted(startPosition, insertedCount);
                                }
                            });
                        }

                        @Override
                        public void fail(String tag, Object o, Object obj) {

                        }
                    });
                } else {
                    // Topic request keyed by the bean's id, with the same page guard and append as
                    // the guess branch.
                    CommonInterface.TOPICS_TOPICSSONG("获取专题列表", page, id, new ReqInterface() {
                        @Override
                        public void dispose(String tag, Object o, Object odj) {
                            if (page > mData.getPagenumber()) {
                                mData.setPagenumber(page);
                                SongListBean songListBeanNew = SongListBean.objectFromData(o.toString());
                                if (mData.getSonglist() != null) {
                                    mData.getSonglist().addAll(songListBeanNew.getSonglist());
                                } else {
                                    mData.getSonglist().addAll(songListBeanNew.getData());
                                }
                                int insertedCount = getCount() - startPosition;
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemRangeInserted(startPosition, insertedCount);
                                    }
                                });
                            }
                        }

                        @Override
                        public void fail(String tag, Object o, Object obj) {

                        }
                    });
                }

            } else {
                // The footer text is set through runOnUiThread as well.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadMoreText("没有更多了");
                    }
                });
            }
        } else {
            // Data mode compares against getTotal rather than getTotalcount and counts pages with
            // mPage, not with the bean's pagenumber.
            if (mData.getData().size() < mData.getTotal()) {
                // mPage advances before the request is sent and is not changed by the reply, so
                // each call asks for the next number whatever happened to the one before.
                mPage++;
                // A final copy for the callback, holding this request's page even if mPage moves
                // on before the reply arrives.
                int requestPage = mPage;
                CommonInterface.SONGS1("歌星搜索", mName, "" + requestPage, new ReqInterface() {
                    @Override
                    public void dispose(String tag, Object o, Object odj) {
                        // Skips replies for pages already applied, so a late reply for an older
                        // page adds nothing.
                        if (requestPage > mData.getPagenumber()) {
                            mData.setPagenumber(requestPage);
                            // Unlike the songlist branch, the start is read when the reply
                            // arrives, so the range matches the list as it stands at append time.
                            int insertStart = getCount();
                            SongListBean songListBeanNew = SongListBean.objectFromData(o.toString());
                            if (mData.getData() != null) {
                                mData.getData().addAll(songListBeanNew.getData());
                            } else {
                                mData.getData().addAll(songListBeanNew.getData());
                            }
                            int insertedCount = getCount() - insertStart;
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemRangeInserted(insertStart, insertedCount);
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(String tag, Object o, Object obj) {

                    }
                });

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

    @Override
    public int getCount() {
        // Counts getSonglist when present, else getData; gives 0 when mData is null or both lists
        // are null.
        int songlistsize = 0;
        if (mData != null) {
            if (mData.getSonglist() != null) {
                songlistsize = mData.getSonglist().size();
            } else if (mData.getData() != null) {
                songlistsize = mData.getData().size();
            }
        }
        return songlistsize;
    }
}
