/*
 * Shows one page of song search results in a list dialog and plays a song picked by touch, by
 * paging with the D-pad or by voice. SONGS sends a search for the stored artist and song terms and
 * a page number. Its callback either plays a lone first-page hit at once, or fills the page
 * counter, paging buttons and adapter through adapterinit. Voice events arrive over EventBus and
 * share the page, name, name1, last_page and dataDTOS fields with the button handlers. initView
 * must run before SONGS, since SONGS and adapterinit write to the views it looks up.
 */
package com.alvilor.view.dialogview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.adapter.SongItemAdapter;
import com.alvilor.bean.DataDTO;
import com.alvilor.bean.SongInformationBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongListDialogView extends BaseLinearLayout implements View.OnClickListener{
    /**
     * Page that the buttons and voice commands step from; it starts at 1, and each voice search
     * resets it to 1.
     */
    int page=1;
    RecyclerView playlist;
    /**
     * Rows of the most recently loaded page; item clicks and voice picks index into it, so it
     * stays null until a search returns results.
     */
    List<DataDTO> dataDTOS;
    ImageView btn_up;
    ImageView btn_next;
    TextView cur_page;
    /**
     * Highest page reported by the server, used as the upper bound for btn_next in onClick.
     */
    int last_page=1;
    TextView title_tv;
    SongItemAdapter songAdapter;
    OnCloseDialogView mCallBack;
    boolean ispage =false;
    public SongListDialogView(Context context) {
        super(context);
    }

    public SongListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongListDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private SongItemAdapter.OnItemFocusChangeListener onItemFocusChangeListener;
    private long lastTimeMillis = 0;
    /**
     * Current search terms, reused by every page change; the title puts name first and name1
     * second.
     */
    String name,name1;
    public void SONGS(String name,String name1,int mpage) {
        // A call within 1500 ms of lastTimeMillis is dropped and moves that timestamp forward, so
        // a burst of rejected calls keeps pushing the window on.
        if (System.currentTimeMillis() - lastTimeMillis < 1500) {
            lastTimeMillis = System.currentTimeMillis();
            KtvLg.i("SongList_TAG","搜索接口 重复请求");
            return;
        }
        this.name=name;
        this.name1=name1;
        // Title examples: name "A" with name1 "B" gives "A-B"; "A" with empty name1 gives "A";
        // empty name with "B" falls through both branches and stays "B".
        String titlename=name1;
        if (!TextUtils.isEmpty(name)&&TextUtils.isEmpty(this.name1)){
            titlename=this.name;
        }else if (!TextUtils.isEmpty(this.name)||TextUtils.isEmpty(this.name1)){
            titlename=this.name+"-"+name1;
        }
        this.title_tv.setText(titlename);
        // The page goes over as a string, and the literal "4" matches the four-songs-per-page
        // arithmetic in the voice handler.
        CommonInterface.SONGS_VOICE("搜索接口", this.name, this.name1, mpage + "", "4", new ReqInterface() {
            @Override
            public void dispose(String tag, Object data, Object extra) {
                KtvLg.i("SongList_TAG","搜索接口 dispose-> " + data.toString());
                SongInformationBean sbean = SongInformationBean.objectFromData(data.toString());
                // A missing or empty result list shows a toast and closes the dialog instead of
                // showing an empty page.
                if (sbean==null||sbean.getData().size()==0){
                    KtvLg.i("SongList_TAG","搜索接口 dispose-> " + "没有搜素到数据");
                    ToastUtils.show("没有搜素到数据");
                    MyUtil.closeSongListDialogView();
                    return;
                }
                int currentPage;
                int perPage;
                // A single hit on the first page is played straight away, if the user has
                // permission, and the list is skipped; a single song on a later page still shows
                // as a list.
                if (sbean.getData().size()==1&&mpage==1){
                    SongInfo songInfo = new SongInfo();
                    songInfo.code = sbean.getData().get(0).getCode();
                    songInfo.name = sbean.getData().get(0).getName();
                    songInfo.singer = sbean.getData().get(0).getSinger();
                    //判断是否付费试听
                    if (UserControl.getInstance().Is_Have_song_permissions(mContext, songInfo)) {
                        PlayLIstController.getInstance().playSongAtOnce(songInfo, mContext);
                    }
                    MyUtil.closeSongListDialogView();
                }else {
                    // The previous-page button is hidden only on the first page.
                    if (mpage==1){
                        btn_up.setVisibility(GONE);
                    }else {
                        btn_up.setVisibility(VISIBLE);
                    }
                    // The next-page button becomes visible once the server reports more than one
                    // page.
                    if (sbean.getLast_page()>1){
                        btn_next.setVisibility(VISIBLE);
                    }
                    currentPage=sbean.getCurrent_page();
                    perPage=sbean.getPer_page();
                    last_page=sbean.getLast_page();
                    cur_page.setText(currentPage+"/"+last_page);
                    // Kept in the field so the click listener and the voice handler read the page
                    // now shown.
                    dataDTOS=sbean.getData();
                    adapterinit(currentPage,perPage,dataDTOS);
                }
            }

            @Override
            public void fail(String tag, Object data, Object extra) {
                KtvLg.i("SongList_TAG","搜索接口 fail-> "+extra.toString());
                // Any request failure closes the dialog.
                MyUtil.closeSongListDialogView();

            }
        });
    }
    public void adapterinit(int currentPage,int perPage,List<DataDTO> dataDTOS){
        // The first call builds the adapter, layout manager and listeners; later pages only swap
        // data through updateData.
        if (songAdapter==null){
            songAdapter = new SongItemAdapter(currentPage,perPage,dataDTOS,mContext);
            LinearLayoutManager manger=new LinearLayoutManager(getContext());
            manger.setOrientation(RecyclerView.VERTICAL);
            playlist.setLayoutManager(manger);
            songAdapter.setOnItemClickListener(new SongItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the field rather than the creation-time list, so clicks after a page
                    // change index the current page.
                    List<DataDTO> dataDTOS = SongListDialogView.this.dataDTOS;
                    //点击播放歌曲
                    KtvLg.i("positionIndex", "playlist: onItemClick -> " + position);
                    KtvLg.e(dataDTOS.get(position).getName());
                    SongInfo song = new SongInfo();
                    song.code = dataDTOS.get(position).getCode();
                    song.name = dataDTOS.get(position).getName();
                    song.singer = dataDTOS.get(position).getSinger();
                    //判断是否付费试听
                    if (UserControl.getInstance().Is_Have_song_permissions(mContext, song)) {
                        PlayLIstController.getInstance().playSongAtOnce(song, mContext);
                    }
                    // Requires setOnCloseDialogView to have been called before any item is
                    // clicked.
                    mCallBack.onCloseDialog(true);
                }
            });
            // Item focus changes are forwarded to the same outside listener as the page buttons.
            songAdapter.setOnItemFocusChangeListener(new SongItemAdapter.OnItemFocusChangeListener() {
                @Override
                public void onFocusChange(boolean hasFocus) {
                    if (onItemFocusChangeListener!=null){
                        onItemFocusChangeListener.onFocusChange(hasFocus);
                    }
                }
            });
            playlist.setAdapter(songAdapter);
        }else {
            songAdapter.updateData(currentPage,perPage,dataDTOS);
        }
    }
    @Override
    public void initListener() {
        btn_up.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
    }

    @Override
    public void initView(Context context) {
        title_tv=findViewById(R.id.title_tv);
        playlist=findViewById(R.id.playlist);
        btn_up=findViewById(R.id.btn_up);
        btn_next=findViewById(R.id.btn_next);
        cur_page=findViewById(R.id.cur_page);
        // Registered here and again on attach only if not already registered, since EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        btn_up.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onItemFocusChangeListener!=null){
                    onItemFocusChangeListener.onFocusChange(hasFocus);
                }
            }
        });
        btn_next.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onItemFocusChangeListener!=null){
                    onItemFocusChangeListener.onFocusChange(hasFocus);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.songlist_view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops voice events from reaching a dialog that is no longer
        // shown; re-attaching registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up:
                // Paging by button keeps page within 1..last_page; going past the last page shows
                // a toast instead.
                if (page>1){
                    page--;
                    SONGS(name,name1,page);
                }
                break;
            case R.id.btn_next:
                if ( page< last_page) {
                    page++;
                    SONGS(name,name1,page);
                } else {
                    ToastUtils.show("已经是最后一页");
                }
                break;
        }
    }
    @Subscribe
    public void onEvent(XiaoxiBean mQrSearchEvent) {
        KtvLg.i("SongList_TAG","语音搜索：" +mQrSearchEvent.getName()+"-"+mQrSearchEvent.getSongName());
        // A voice search starts again from the first page with the new terms.
        page=1;
        name=mQrSearchEvent.getName();
        name1=mQrSearchEvent.getSongName();
        SONGS(name,name1,page);
    }
    @Subscribe
    public void onEvent(Xiaoxi2Bean mQrSearchEvent) {
        KtvLg.i("SongList_TAG", "语音控制：" + JSON.toJSONString(mQrSearchEvent));
        // Page commands run first; the index lookup below runs for every event of this type, with
        // whatever action it carries.
        switch (mQrSearchEvent.getActionx()){
            case "NextPage":
                page++;
                SONGS(name,name1,page);
                break;
            case "PrePage":
                if (page>1){
                    page--;
                    SONGS(name,name1,page);
                }
                break;
        }
        KtvLg.e(mQrSearchEvent.getPlaySongIndex());
        // getPlaySongIndex must parse as an integer, or Integer.parseInt throws.
        int playSongIndex= Integer.parseInt(mQrSearchEvent.getPlaySongIndex());
        // playSongIndex counts from 1 across all pages: index 6 on page 2 gives 6 - (2-1)*4 - 1 =
        // 1, the second row of that page.
        int currentPage=page;
        // 4 songs per page
        int songListIndex=playSongIndex-(currentPage-1)*4-1;
        KtvLg.i("SongList_TAG","语音点播 -> playSongIndex:"+playSongIndex+" currentPage:"+currentPage+" songListIndex:"+songListIndex);
        // Indexes outside the rows now held show a toast and play nothing.
        if (songListIndex<0||songListIndex>=dataDTOS.size()){
            KtvLg.i("SongList_TAG","语音点播 数据错误");
            ToastUtils.show("点播错误，没有对应歌曲");
            return;
        }
        SongInfo songInfo = new SongInfo();
        songInfo.code = dataDTOS.get(songListIndex).getCode();
        songInfo.name = dataDTOS.get(songListIndex).getName();
        songInfo.singer = dataDTOS.get(songListIndex).getSinger();
        KtvLg.i("SongList_TAG","语音点播歌曲："+JSON.toJSONString(songInfo));
        //判断是否付费试听
        if (UserControl.getInstance().Is_Have_song_permissions(mContext, songInfo)) {
            PlayLIstController.getInstance().playSongAtOnce(songInfo, mContext);
        }
    }


    /**
     * Implemented by the dialog's host; an item click calls it with true.
     */
    public interface OnCloseDialogView {
        void onCloseDialog(boolean isClose);
    }

    public void setOnCloseDialogView(OnCloseDialogView callBack) {
        this.mCallBack = callBack;
    }
    /**
     * Receives focus changes from the list items and from both page buttons.
     */
    public void setOnItemFocusChangeListener(SongItemAdapter.OnItemFocusChangeListener listener) {
        onItemFocusChangeListener =listener;
    }
}
