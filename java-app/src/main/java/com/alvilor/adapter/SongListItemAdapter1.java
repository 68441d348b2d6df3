/*
 * Binds a paged list of songs to list rows, and the style value picks one of four list modes. The
 * mode decides which row buttons stay usable and which server call supplies later pages. Each bind
 * wires play, add, favourite, move-to-top, delete and download actions. These actions call the
 * playlist and favourite controllers, then edit the shared song list in place and notify the
 * adapter. Focus changes on the row buttons recolour the row and post a bus event saying whether
 * row 0 holds focus. loadMore fetches the next page, and the last_page/request_page pair keeps one
 * request in flight and drops pages that arrive out of order.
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
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.SearchSinger;
import com.alvilor.bean.SearchSingerBuilder;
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

public class SongListItemAdapter1 extends LoadMoreAdapter {

    /**
     * Highest page already merged into mData. It starts at 1, so the data given to the constructor
     * counts as page 1 and the first loadMore asks for page 2.
     */
    int last_page = 1;
    /**
     * Page most recently requested. It equals last_page when no request is pending and is
     * last_page + 1 while one is in flight.
     */
    int request_page = 1;
    Activity mContext;
    SearchSinger mData;
    /**
     * style : 0->已点歌曲 1->已唱歌曲 2->收藏歌曲 3->歌名点歌
     */
    int stye;
    /**
     * Row and button of the last click, kept so loadData can give focus back to that button when
     * the row is rebound.
     */
    int mposition;
    int mimgisShow;
    /**
     * Search term, sent only by the style 3 page request.
     */
    String mname;
    /**
     * data must be non-null here, because getData() is called on it directly. The empty-list
     * footer text is chosen once, at construction, from style; any style other than 0, 1 or 2 gets
     * the reset-search message.
     */
    public SongListItemAdapter1(Activity context, SearchSinger data, String name, int style) {
        this.mContext = context;
        this.mData = data;
        this.mname = name;
        this.stye = style;
        if (mData.getData()==null||mData.getData().size()==0){
            if (stye==0){
                setLoadMoreText("已点歌曲空空如也~");
            }else  if (stye==1){
                setLoadMoreText("已唱歌曲空空如也~");
            }else  if (stye==2){
                setLoadMoreText("收藏歌曲空空如也~");
            }else {
                setLoadMoreText("空空如也~!请重置搜索条件");
            }
        } 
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
    public int getCount() {
        // Null data or a null list counts as zero rows.
        if (mData!=null&&mData.getData()!=null){
            return mData.getData().size();
        }
        return 0;
    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.song_listview_item1,
                parent, false);
        return new CommonRcViewHolder(view);
    }

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {
        TextView song_item_text_1 = (TextView) holder.getView(R.id.song_item_text_1);
        TextView song_item_text_2 = (TextView) holder.getView(R.id.song_item_text_2);
        TextView song_item_text_3 = (TextView) holder.getView(R.id.song_item_text_3);
        final ImageView song_item_img_1 = (ImageView) holder.getView(R.id.song_item_img_1);
        ImageView song_item_img_2 = (ImageView) holder.getView(R.id.song_item_img_2);
        final ImageView song_item_img_3 = (ImageView) holder.getView(R.id.song_item_img_3);
        final ImageView song_item_img_4 = (ImageView) holder.getView(R.id.song_item_img_4);
        final ImageView song_item_img_5 = (ImageView) holder.getView(R.id.song_item_img_5);
        final ImageView song_item_img_6 = (ImageView) holder.getView(R.id.song_item_img_6);
        final LinearLayout song_item_relative = (LinearLayout) holder.getView(R.id.song_item_relative);
        RelativeLayout ly_btn_downLoad = (RelativeLayout) holder.getView(R.id.ly_btn_downLoad);
        final CompletedView btn_downLoad = (CompletedView) holder.getView(R.id.btn_downLoad);
        // Sets status 1 on every bind, so a holder reused from another row does not keep that
        // row's status.
        btn_downLoad.set_down_status_2(1);
        ly_btn_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the button reports status 2.
                if (btn_downLoad.get_down_status()==2)return;
                // position is captured at bind time and can be stale after rows are removed. This
                // bound check stops an out-of-range get.
                if (mData == null || mData.getData() == null||position>=mData.getData().size()){
                    ToastUtils.showSHORT("数据异常");
                    return;
                }
                // only download when more than 500 MB are free
                long size = FileControl.getSDAvailableSize() / 1024 / 1024;
                if (size > 500) {
                    btn_downLoad.download(mData.getData().get(position));
                    // Status 5 is set in a posted runnable, so it is applied after download()
                    // returns, on the view's thread.
                    btn_downLoad.post(new Runnable() {
                        @Override
                        public void run() {
                            btn_downLoad.set_down_status_2(5);
                        }
                    });
                } else {
                    ToastUtils.show(R.string.Less_memory);

                }
            }
        });
        // Hides and disables the buttons a mode does not use, so focus navigation skips them.
        // Style 0 loses the add button, styles 1 and 3 lose move-to-top and delete, and style 2
        // loses move-to-top and favourite and shows the download button.
        if (stye==0){
            song_item_img_3.setVisibility(View.GONE);
            song_item_img_3.setFocusable(false);
            song_item_img_3.setFocusableInTouchMode(false);
            song_item_img_3.setClickable(false);
        }else  if (stye==1||stye==3){
            song_item_img_5.setVisibility(View.GONE);
            song_item_img_5.setFocusable(false);
            song_item_img_5.setFocusableInTouchMode(false);
            song_item_img_5.setClickable(false);

            song_item_img_6.setVisibility(View.GONE);
            song_item_img_6.setFocusable(false);
            song_item_img_6.setFocusableInTouchMode(false);
            song_item_img_6.setClickable(false);

        }else  if (stye==2){
            song_item_img_5.setVisibility(View.GONE);
            song_item_img_5.setFocusable(false);
            song_item_img_5.setFocusableInTouchMode(false);
            song_item_img_5.setClickable(false);

            song_item_img_4.setVisibility(View.GONE);
            song_item_img_4.setFocusable(false);
            song_item_img_4.setFocusableInTouchMode(false);
            song_item_img_4.setClickable(false);

            btn_downLoad.setVisibility(View.VISIBLE);
            btn_downLoad.setSongCode(mData.getData().get(position).code);
        }
        // Row numbers are 1-based and padded to two digits below 10: position 0 shows 01, position
        // 8 shows 09, position 9 shows 10.
        if (position < 9) {
            song_item_text_1.setText("0" + (position + 1));
        } else {
            song_item_text_1.setText("" + (position + 1));
        }

        song_item_text_2.setText(mData.getData().get(position).name);
        song_item_text_3.setText(mData.getData().get(position).singer);
        // One bean per bind, shared and changed by all five focus listeners of this row.
        FocusTopBean focusTopBean=new FocusTopBean();
        // Any focused button highlights the whole row and turns the singer text white, and losing
        // focus restores both. Every focus change, gained or lost, posts whether this is row 0.
        // The four listeners below do the same for the other buttons.
        song_item_img_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });
        song_item_img_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position==0){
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position==0){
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position==0){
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    song_item_relative.setBackgroundResource(R.drawable.norverex_bt_3);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }else {
                    song_item_relative.setBackgroundResource(R.color.transparent);
                    song_item_text_3.setTextColor(ContextCompat.getColor(mContext, R.color.color18));
                }
                if (position==0){
                    focusTopBean.setaBoolean(true);
                    EventBus.getDefault().post(focusTopBean);
                }else {
                    focusTopBean.setaBoolean(false);
                    EventBus.getDefault().post(focusTopBean);
                }

            }
        });
        song_item_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the checks, so focus returns here on rebind even when the play
                // is refused.
                mposition=position;
                mimgisShow=2;
                if (mData.getData().get(position)==null) return;

                // Without a logged-in user the click does nothing further.
                boolean userInfo = UserControl.getInstance().Is_Have_Login_UserInfo(mContext);
                if (!userInfo) {
                    return;

                }
                PlayLIstController.getInstance().playSongAtOnce(mData.getData().get(position),mContext);
                // In style 0, playing a song also takes it out of the local list. Rows from one
                // before the removed row to the end are rebound so their numbers shift; removing
                // position 3 rebinds from position 2.
                if (stye==0){
                    SongInfo item=mData.getData().get(position);
                    mData.getData().remove(position);
                    SongListItemAdapter1.this.notifyItemRemoved(position);

                    int a=0;
                    if (position > 0) {
                        a=position-1;
                    }else {
                        a=0;
                    }
                    SongListItemAdapter1.this.notifyItemRangeChanged(a,mData.getData().size());

                }


            }
        });
        ImageView song_item_img_1_1=song_item_img_1;
        song_item_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the permission check passes for this song.
                if (StaticClassBean.PermissionAccess(mData.getData().get(position), mContext)) {
                    mposition=position;
                    mimgisShow=3;
                    if (mData.getData()!=null) {
                        PlayLIstController.getInstance().requestAddSong(mData.getData().get(position));
                        EventBus.getDefault().post(new HomePlaySongBean());
                    }

                    // Shows the row's in-playlist marker at once, without waiting for a rebind.
                    song_item_img_1_1.setVisibility(View.VISIBLE);
                }
            }
        });
        song_item_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition=position;
                mimgisShow=4;
                // A null user opens the login dialog instead of changing favourites.
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(mContext);
                    return;
                }

                // Favourites are keyed by song code, and the click toggles membership. It then
                // rebinds every row, which re-runs the favourite check near the end of loadData.
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {
                    FavoriteController.getInstance().removeSong(mData.getData().get(position), 0, 0);
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
                    btn_downLoad.setVisibility(View.GONE);
                } else {
                    FavoriteController.getInstance().addSong(mData.getData().get(position));
                    song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
                    btn_downLoad.setVisibility(View.VISIBLE);
                    btn_downLoad.setSongCode(mData.getData().get(position).code);
                }
                notifyItemRangeChanged(0, mData.getData().size());

            }
        });
        song_item_img_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition=position;
                mimgisShow=5;
                SongInfo item=mData.getData().get(position);
                // Row 0 is already first, so only a toast is shown and the controller is not
                // called. The local remove and reinsert at 0 still run, which leaves the order
                // unchanged.
                if (position==0){
                    ToastUtils.show(mData.getData().get(position).name+" 已优先");
                }else {
                    PlayLIstController.getInstance().addSongToFirst(mData.getData().get(position), 0, position);
                }

                // Moves the song to the top locally by removing it at position and inserting it at
                // 0. With position 4 the song becomes row 0, and old rows 0 to 3 become rows 1 to
                // 4.
                mData.getData().remove(position);
                SongListItemAdapter1.this.notifyItemRemoved(position);
                SongListItemAdapter1.this.notifyItemRangeChanged(0,mData.getData().size());

                mData.getData().add(0,item);
                SongListItemAdapter1.this.notifyItemInserted(0);
                SongListItemAdapter1.this.notifyItemRangeChanged(mData.getData().size(),0);
            }
        });
        song_item_img_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition=position;
                mimgisShow=6;
                SongInfo item= mData.getData().get(position);
                // The local removal happens before the controller call, and the controller
                // receives the song and its old position.
                mData.getData().remove(position);
                SongListItemAdapter1.this.notifyItemRemoved(position);

                int a=0;
                if (position > 0) {
                    a=position-1;
                }else {
                    a=0;
                }
                SongListItemAdapter1.this.notifyItemRangeChanged(a,mData.getData().size());

                // Only styles 0 and 2 tell a controller about the removal: style 0 updates the
                // playlist and style 2 the favourites. Styles 1 and 3 hide this button.
                if (stye==0){
                    PlayLIstController.getInstance().removeSong(item, true, 0,position);
                }else  if (stye==2){
                    FavoriteController.getInstance().removeSong(item, 1, position);
                }

                song_item_img_6.requestFocus();
            }
        });


        // Runs after the style branch for every style, so download button visibility is decided
        // here. The button is shown and bound to the song code for a favourite and hidden
        // otherwise.
        if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mData.getData().get(position).code)) {
            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6_1);
            btn_downLoad.setVisibility(View.VISIBLE);
            btn_downLoad.setSongCode(mData.getData().get(position).code);
        } else {
            song_item_img_4.setImageResource(R.drawable.norverex_selector_bj_6);
            btn_downLoad.setVisibility(View.GONE);
        }

        // Style 0 leaves img_1 as the layout or an earlier bind set it. Other styles show it only
        // when the song code is in the play list.
        if (stye!=0){
            if (PlayLIstController.getInstance().Is_in_PlaySongList(mData.getData().get(position).code)) {
                song_item_img_1.setVisibility(View.VISIBLE);
            } else {
                song_item_img_1.setVisibility(View.GONE);
            }
        }
        KtvLg.d("loadData -> CompletedView position:"+position +" "+btn_downLoad.getSongCode()+" "+btn_downLoad.get_down_status());
        // restore focus to the button last used on this row
        if (mposition==position){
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
    public void loadMore() {
        // Captured before the request, because the callback inserts the new page at this index.
        // This assumes the list size does not change before the response arrives.
        int startPosition = getCount();
        KtvLg.i("SongListItem","loadMore -> getCount:"+startPosition +
                " last_page:" + last_page + "" +
                " request_page:" + request_page +
                " mData.getTotal():" + mData.getTotal());
        // A request is sent only while the server has more rows and none is pending. With
        // last_page 1 and request_page 1 the request asks for page 2; a second call before the
        // reply sees 2 <= 1 as false and sends nothing.
        if (startPosition < mData.getTotal()) {
            if (request_page <= last_page) {
                request_page = last_page + 1;
                // Each style has its own endpoint. Style 3 also sends the search term, and it
                // passes the page as a string.
                if (stye == 0) {
                    CommonInterface.ALREADYSONGS("已点歌曲", request_page, new ReqInterface() {
                        @Override
                        public void dispose(String key, Object response, Object data) {
                            KtvLg.i("SongListItem","已点歌曲 dispose -> "+response.toString());
                            SearchSinger searchSinger = SearchSingerBuilder.objectFromData(response + "");
                            if (searchSinger != null) {
                                // A page is merged only if it is exactly the next one, so a
                                // duplicate or late reply is dropped. On success last_page catches
                                // up with request_page, and the next loadMore may fire.
                                if (searchSinger.getCurrent_page() == last_page + 1) {
                                    last_page = searchSinger.getCurrent_page();
                                    mData.getData().addAll(startPosition, searchSinger.getData());
                                    SongListItemAdapter1.this.notifyItemRangeInserted(startPosition, searchSinger.getData().size());
                                }
                            }
                        }

                        @Override
                        public void fail(String key, Object response, Object data) {
                            // A failure rolls request_page back to last_page, so the next loadMore
                            // asks for the same page again; the other failure handlers do the
                            // same.
                            request_page = last_page;
                        }
                    });
                } else if (stye == 1) {
                    CommonInterface.PLAYSONGS("已唱歌曲", request_page, new ReqInterface() {
                        @Override
                        public void dispose(String key, Object response, Object data) {
                            KtvLg.i("SongListItem","已唱歌曲 dispose -> "+response.toString());
                            SearchSinger searchSinger = SearchSingerBuilder.objectFromData(response + "");
                            if (searchSinger != null) {
                                if (searchSinger.getCurrent_page() == last_page + 1) {
                                    last_page = searchSinger.getCurrent_page();
                                    mData.getData().addAll(startPosition, searchSinger.getData());
                                    SongListItemAdapter1.this.notifyItemRangeInserted(startPosition, searchSinger.getData().size());
                                }
                            }
                        }

                        @Override
                        public void fail(String key, Object response, Object data) {
                            request_page = last_page;
                        }
                    });
                } else if (stye == 2) {
                    CommonInterface.FAVORITES("收藏歌曲", request_page, new ReqInterface() {
                        @Override
                        public void dispose(String key, Object response, Object data) {
                            KtvLg.i("SongListItem","收藏歌曲 dispose -> "+response.toString());
                            SearchSinger searchSinger = SearchSingerBuilder.objectFromData(response + "");
                            if (searchSinger != null) {
                                if (searchSinger.getCurrent_page() == last_page + 1) {
                                    last_page = searchSinger.getCurrent_page();
                                    mData.getData().addAll(startPosition, searchSinger.getData());
                                    SongListItemAdapter1.this.notifyItemRangeInserted(startPosition, searchSinger.getData().size());
                                }
                            }
                        }

                        @Override
                        public void fail(String key, Object response, Object data) {
                            request_page = last_page;
                        }
                    });
                } else if (stye == 3) {
                    CommonInterface.SONGS("歌名点歌", mname, request_page + "", new ReqInterface() {
                        @Override
                        public void dispose(String key, Object response, Object data) {
                            KtvLg.i("SongListItem","歌名点歌 dispose -> "+response.toString());
                            SearchSinger searchSinger = SearchSingerBuilder.objectFromData(response + "");
                            if (searchSinger != null) {
                                if (searchSinger.getCurrent_page() == last_page + 1) {
                                    last_page = searchSinger.getCurrent_page();
                                    mData.getData().addAll(startPosition, searchSinger.getData());
                                    SongListItemAdapter1.this.notifyItemRangeInserted(startPosition, searchSinger.getData().size());
                                }
                            }
                        }

                        @Override
                        public void fail(String key, Object response, Object data) {
                            request_page = last_page;
                        }
                    });
                }
                // Returning here skips the end-of-data check once a request has been sent.
                return;
            }
        }
        // The end text is set only when the count equals the total exactly; a count above the
        // total changes nothing.
        if (startPosition == mData.getTotal()) {
            setLoadMoreText("没有更多数据了");
        }

    }
    /**
     * Rebinds all rows, but only in style 0; other styles ignore the call.
     */
    public void sss() {


        if (stye==0){
            SongListItemAdapter1.this.notifyDataSetChanged();
        }
    }
}
