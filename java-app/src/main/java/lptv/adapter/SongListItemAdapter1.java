/*
 * Shows a paged song list held in mData as numbered rows with name, singer and action icons, where
 * stye picks which icons are hidden and which remote list loadMore pages through. loadData binds
 * each row: focus listeners highlight the row and post a FocusTopBean saying whether row 0 has
 * focus, and click listeners play, queue, favorite, move to the front or delete a song through
 * PlayLIstController and FavoriteController, editing mData in place and then notifying the
 * RecyclerView. mposition and mimgisShow remember the last clicked row and button so the next bind
 * of that row can take focus back. loadMore raises page and appends the next page from the request
 * that matches stye, lowering page again on failure.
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
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import lptv.auxiliaryclass.StaticClassBean;
import lptv.bean.FocusTopBean;
import lptv.bean.HomePlaySongBean;
import lptv.bean.SearchSinger;
import lptv.bean.SearchSingerBuilder;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.listview.CommonRcViewHolder;
import lptv.view.listview.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

public class SongListItemAdapter1 extends LoadMoreAdapter {
    Activity mContext;
    String mname;
    SearchSinger mData;
    /**
     * Values 0 to 3 each hide a different set of buttons in loadData and pick a different request
     * in loadMore; any other value hides nothing and makes loadMore request nothing, though it
     * still raises page.
     */
    int stye = 0;
    /**
     * Starts at 1 because the data passed in is treated as the first page, so the first loadMore
     * call asks for page 2.
     */
    int page = 1;

    public SongListItemAdapter1(Activity context, SearchSinger datas, String name, int type) {
        mContext = context;
        mData = datas;
        mname = name;
        stye = type;
        // datas must be non-null because getData is called on it here; a null or empty first page
        // only changes the footer text, and getCount then reports 0 rows.
        if (mData.getData() == null || mData.getData().size() == 0) {
            setLoadMoreText("空空如也~!请重置搜索条件");
        }
    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.song_listview_item1, parent, false);
        return new CommonRcViewHolder(view);

    }

    /**
     * Rebinds every row, but only for the ordered-songs list (stye 0); for the other types it does
     * nothing.
     */
    public void sss() {
        if (stye == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Row index and button number (2 to 6) of the last click, written by each click handler and
     * read at the end of loadData; both start at 0, and since no case matches 0, no focus is
     * restored before the first click.
     */
    int mposition;
    int mimgisShow;

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {
        TextView song_item_text_1 = (TextView) holder.getView(R.id.song_item_text_1);
        TextView song_item_text_2 = (TextView) holder.getView(R.id.song_item_text_2);
        TextView song_item_text_3 = (TextView) holder.getView(R.id.song_item_text_3);
        ImageView song_item_img_1 = (ImageView) holder.getView(R.id.song_item_img_1);
        ImageView song_item_img_2 = (ImageView) holder.getView(R.id.song_item_img_2);
        ImageView song_item_img_3 = (ImageView) holder.getView(R.id.song_item_img_3);
        ImageView song_item_img_4 = (ImageView) holder.getView(R.id.song_item_img_4);
        ImageView song_item_img_5 = (ImageView) holder.getView(R.id.song_item_img_5);
        ImageView song_item_img_6 = (ImageView) holder.getView(R.id.song_item_img_6);
        // Every row of one adapter shares the same stye, so recycled holders always get the same
        // buttons hidden; hidden buttons are also made unfocusable and unclickable so D-pad focus
        // and clicks skip them.
        switch (stye) {
            case 0://已点歌曲
                song_item_img_3.setVisibility(View.GONE);
                song_item_img_3.setFocusable(false);
                song_item_img_3.setFocusableInTouchMode(false);
                song_item_img_3.setClickable(false);
                break;
            case 1://已唱歌曲
            case 3://根据歌名查找的结果
                song_item_img_5.setVisibility(View.GONE);
                song_item_img_5.setFocusable(false);
                song_item_img_5.setFocusableInTouchMode(false);
                song_item_img_5.setClickable(false);
                song_item_img_6.setVisibility(View.GONE);
                song_item_img_6.setFocusable(false);
                song_item_img_6.setFocusableInTouchMode(false);
                song_item_img_6.setClickable(false);
                break;
            case 2://收藏歌曲
                song_item_img_5.setVisibility(View.GONE);
                song_item_img_5.setFocusable(false);
                song_item_img_5.setFocusableInTouchMode(false);
                song_item_img_5.setClickable(false);
                song_item_img_4.setVisibility(View.GONE);
                song_item_img_4.setFocusable(false);
                song_item_img_4.setFocusableInTouchMode(false);
                song_item_img_4.setClickable(false);
                break;
        }
        LinearLayout song_item_relative = (LinearLayout) holder.getView(R.id.song_item_relative);

        // Two-digit numbering from 1: position 0 shows "01", position 8 shows "09", position 9
        // shows "10".
        if (position < 9) {
            song_item_text_1.setText("0" + (position + 1));
        } else {
            song_item_text_1.setText("" + (position + 1));
        }
        song_item_text_2.setText(mData.getData().get(position).name);
        song_item_text_3.setText(mData.getData().get(position).singer);

        // One bean per bind, shared by the five focus listeners; each gain or loss of focus posts
        // it, with true only when this row is position 0.
        final FocusTopBean focusTopBean = new FocusTopBean();
        // Focus gained sets the highlight background and white singer text, focus lost sets a
        // transparent background and color18 again; img_3 to img_6 get identical copies below.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if(position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }
            }
        };
        song_item_img_2.setOnFocusChangeListener(focusListener);
        song_item_img_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if(position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });
        song_item_img_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if(position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });
        song_item_img_5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if(position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });
        song_item_img_6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if(position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });

        //播放
        song_item_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row and button are recorded before the permission check, so focus returns to
                // this play button on the next bind even when playing is refused.
                mposition = position;
                mimgisShow = 2;
                // The listeners capture position at bind time, so after a removal the later rows
                // must be rebound or their handlers would act on the wrong index.
                if (mData.getData().get(position) != null && UserControl.getInstance().Is_Have_song_permissions(mContext, mData.getData().get(position))) {
                    PlayLIstController.getInstance().playSongAtOnce(mData.getData().get(position), mContext);
                    if (stye == 0) {
                        SongInfo info = mData.getData().get(position);
                        mData.getData().remove(position);
                        notifyItemRemoved(position);
                        // Rebinding starts one row above the removed one (or at 0), for example
                        // removing position 3 rebinds from 2, so shifted rows get new numbers and
                        // new captured positions.
                        int newtion = 0;
                        if (position > 0) {
                            newtion = position - 1;
                        }
                        notifyItemRangeChanged(newtion, mData.getData().size());
                    }
                }
            }
        });

        //添加选中歌曲到播放列表
        song_item_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing, not even the focus bookkeeping, happens unless PermissionAccess returns
                // true for this song.
                if (StaticClassBean.PermissionAccess(mData.getData().get(position), mContext)) {
                    mposition = position;
                    mimgisShow = 3;
                    if (mData.getData() != null) {
                        PlayLIstController.getInstance().requestAddSong(mData.getData().get(position));
                        EventBus.getDefault().post(new HomePlaySongBean());
                    }
                    // The in-list marker is shown at once; later binds set it again from
                    // Is_in_PlaySongList for every type except 0.
                    song_item_img_1.setVisibility(View.VISIBLE);

                }
            }
        });
        //添加或取消收藏歌曲
        song_item_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mposition = position;
                mimgisShow = 4;
                // Without user info only the login dialog opens and the favorite state is left
                // alone.
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(mContext);
                } else {
                    // The favorite map is keyed by song code; a song already present is removed
                    // and gets the _1 icon, otherwise it is added and gets the plain icon.
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {//已经添加了收藏，直接删除
                        FavoriteController.getInstance().removeSong(mData.getData().get(position), 0, 0);
                        song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);

                    } else {//添加收藏
                        FavoriteController.getInstance().addSong(mData.getData().get(position));
                        song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                    }

                    // Rebinding all rows runs the favorite check near the end of loadData again,
                    // so every icon follows the map.
                    notifyItemRangeChanged(0, mData.getData().size());
                }
            }
        });
        //歌曲优先
        song_item_img_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mposition = position;
                mimgisShow = 5;
                // The song is read before removal so the same object can be put back at index 0.
                SongInfo info = mData.getData().get(position);
                // Row 0 is already first, so only a toast is shown and the play list is not asked
                // to move it.
                if (position == 0) {
                    ToastUtils.show(mData.getData().get(position).name + " 已优先");

                } else {
                    PlayLIstController.getInstance().addSongToFirst(mData.getData().get(position), 0, position);
                }
                // Both branches move the item to the front of the local list, for example [A, B,
                // C] with C clicked becomes [C, A, B]; for row 0 the song is removed and put back
                // in the same place.
                mData.getData().remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(0, mData.getData().size());
                mData.getData().add(0, info);
                notifyItemInserted(0);
                notifyItemRangeChanged(mData.getData().size(), 0);

            }
        });
        //删除
        song_item_img_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed from the local list before the controller call, and the song
                // object read first is what gets passed on.
                mposition = position;
                mimgisShow = 6;
                SongInfo info;
                info = mData.getData().get(position);
                mData.getData().remove(position);
                notifyItemRemoved(position);
                // Same rebind start as after playing: position 0 rebinds from 0, any other
                // position from the row above it.
                int newtion = 0;
                if (position > 0) {
                    newtion = position - 1;

                }
                notifyItemRangeChanged(newtion, mData.getData().size());
                // Only ordered songs (0) and favorites (2) remove from a controller; types 1 and 3
                // hide this button, so its click is not reached there.
                if (stye == 0) {
                    PlayLIstController.getInstance().removeSong(info, true, 0, position);
                } else if (stye == 2) {
                    FavoriteController.getInstance().removeSong(info, 1, position);
                }

                // Focus is asked for on this delete button after the list edits and notifications
                // above.
                song_item_img_6.requestFocus();
            }
        });

        // Runs on every bind because holders are recycled and would otherwise keep another song's
        // icon.
        if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {
            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
        } else {
            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
        }

        // For stye 0 the marker is never set here, and the only other place that shows it is the
        // queue button, which that type hides, so it keeps the layout's visibility.
        if (stye != 0) {
            if (PlayLIstController.getInstance().Is_in_PlaySongList(mData.getData().get(position).code)) {
                song_item_img_1.setVisibility(View.VISIBLE);
            } else {
                song_item_img_1.setVisibility(View.GONE);
            }
        }

        // 恢复上次点击按钮的焦点
        if (mposition == position) {
            switch (mimgisShow) {
                case 2:
                    song_item_img_2.requestFocus();
                    break;
                case 3:
                    song_item_img_3.requestFocus();
                    break;
                case 4:
                    song_item_img_4.requestFocus();
                    break;
            }
        }

    }

    @Override
    public int getCount() {
        // A null mData or null list counts as empty, giving 0 rows.
        if (mData != null && mData.getData() != null) {
            return mData.getData().size();
        } else {
            return 0;
        }

    }

    @Override
    public int getFooterViewResId() {
        // Both footer hooks return the same layout id.
        return R.layout.song_listview_item_end;
    }

    @Override
    public int getFooterTextViewResId() {
        return R.layout.song_listview_item_end;
    }

    /**
     * 根据 stye 请求下一页数据.
     */
    @Override
    public void loadMore() {
        // page is raised before the bound check; for example with last_page 3, calls ask for pages
        // 2 and 3, the next call makes page 4, shows the end text and leaves page at 4.
        page++;
        if (page <= mData.getLast_page()) {
            if (stye == 0) {
                CommonInterface.ALREADYSONGS("已点歌曲", page, new ReqInterface() {
                    @Override
                    public void dispose(String str, Object anyData, Object object) {
                        // The response is parsed from its string form, its songs are appended, and
                        // the insert is announced from the old size, so 20 rows plus 20 new ones
                        // announce positions 20 to 39.
                        SearchSinger searchSinger = SearchSingerBuilder.objectFromData(anyData.toString());
                        int start = mData.getData().size();
                        mData.getData().addAll(searchSinger.getData());
                        notifyItemRangeInserted(start, searchSinger.getData().size());

                    }

                    // A failed page is asked for again by the next call.
                    @Override
                    public void fail(String str, Object anyData, Object anyData1) {
                        page--;
                    }
                });
            } else if (stye == 1) {
                CommonInterface.PLAYSONGS("已唱歌曲", page, new ReqInterface() {

                    @Override
                    public void dispose(String str, Object anyData, Object object) {
                        SearchSinger searchSinger = SearchSingerBuilder.objectFromData(anyData.toString());
                        int start = mData.getData().size();
                        mData.getData().addAll(searchSinger.getData());
                        notifyItemRangeInserted(start, searchSinger.getData().size());
                    }

                    @Override
                    public void fail(String str, Object anyData, Object anyData1) {
                        page--;
                    }
                });
            } else if (stye == 2) {
                CommonInterface.FAVORITES("收藏歌曲", page, new ReqInterface() {
                    @Override
                    public void dispose(String str, Object anyData, Object object) {
                        SearchSinger searchSinger = SearchSingerBuilder.objectFromData(anyData.toString());
                        int start = mData.getData().size();
                        mData.getData().addAll(searchSinger.getData());
                        notifyItemRangeInserted(start, searchSinger.getData().size());
                    }

                    @Override
                    public void fail(String str, Object anyData, Object anyData1) {
                        page--;
                    }
                });
            } else if (stye == 3) {
                // The name search also sends the search text mname, and takes the page number as a
                // string.
                CommonInterface.SONGS("歌名点歌", mname, page + "", new ReqInterface() {
                    @Override
                    public void dispose(String str, Object anyData, Object object) {
                        SearchSinger searchSinger = SearchSingerBuilder.objectFromData(anyData.toString());
                        int start = mData.getData().size();
                        mData.getData().addAll(searchSinger.getData());
                        notifyItemRangeInserted(start, searchSinger.getData().size());
                    }

                    @Override
                    public void fail(String str, Object anyData, Object anyData1) {
                        page--;
                    }
                });
            }
        } else {
            // Once past the last page only the footer text changes; no request is made.
            setLoadMoreText("没有更多数据了");
        }
    }

}
