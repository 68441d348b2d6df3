/*
 * Dialog content view that shows paged song search results and turns a chosen result into a
 * playlist action. Searches start from a XiaoxiBean event, which resets paging and calls SONGS.
 * SONGS remembers the search terms, so the page buttons and PrePage/NextPage events can request
 * other pages with the same terms. A search with one result plays it at once. A search with
 * several results fills the list through adapterinit and sets which page buttons show. Number
 * events "1" to "10" pick an entry from the last list shown. Subscriptions are tied to the view's
 * window attachment.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.jaldavio.EventBus.EventClearT9;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.zensaTra.model.SongInfo;

import java.util.List;

import lptv.adapter.SongItemAdapter;
import lptv.bean.DataDTO;
import lptv.bean.SongInformationBean;
import lptv.bean.Xiaoxi2Bean;
import lptv.bean.XiaoxiBean;
import lptv.fileoperation.LogUtils;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongListDialogView extends BaseLinearLayout implements View.OnClickListener {

    ListView playlist;
    SongItemAdapter songAdapter;
    /**
     * Holds the last list with several results. A search that finds one song leaves it unchanged,
     * so number selection still refers to the previous list.
     */
    List<DataDTO> dataDTOS;
    ImageView btn_up,btn_next;
    TextView cur_page;
    /**
     * A 1-based page number, set back to 1 by every new search.
     */
    int page = 1;
    boolean ispage = false;
    /**
     * The last search terms, reused by every page change.
     */
    String name;
    String name1;
    public SongListDialogView(Context context) {
        super(context);
    }

    public SongListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongListDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up:
                // Previous moves back only while page > 1, so page never drops below 1. Next
                // always increments and sends a request.
                if (page >1){
                    page--;
                    SONGS(name,name1,page);
                }
                break;

            case R.id.btn_next:
                page++;
                SONGS(name,name1,page);
                break;
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.songlist_view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registers this view. The isRegistered check stops a later attach from
        // registering it twice, which EventBus refuses with an exception. Detaching unregisters
        // it, so the next attach registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initView(Context context) {
        playlist = findViewById(R.id.playlist);
        btn_up = findViewById(R.id.btn_up);
        btn_next = findViewById(R.id.btn_next);
        cur_page = findViewById(R.id.cur_page);
        EventBus.getDefault().register(this);
    }

    public void adapterinit(List<DataDTO> dataDTOS){
        // The adapter is created on the first call and updated in place after that.
        if (songAdapter==null){
            songAdapter = new SongItemAdapter(dataDTOS, mContext);
            playlist.setAdapter(songAdapter);
        }else {
            songAdapter.updateData(dataDTOS);
        }
        // The item click listener is replaced on each call and reads the list passed in here. A
        // tap adds the song to the playlist and posts EventClearT9.
        playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(dataDTOS.get(position).getName());
                SongInfo song = new SongInfo();
                song.code = dataDTOS.get(position).getCode();
                song.name = dataDTOS.get(position).getName();
                song.singer = dataDTOS.get(position).getSinger();
                PlayLIstController.getInstance().requestAddSong(song);
                EventBus.getDefault().post(new EventClearT9());
            }
        });


    }


    @Override
    protected void initListener() {
        btn_up.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    public void SONGS(String name,String name1, int mpage) {

       // The terms are stored before the request so that paging repeats this search.
       this.name = name;
       this.name1 = name1;

        CommonInterface.SONGS("搜索接口",name,name1,mpage+"", new ReqInterface() {
            @Override
            public void dispose(String url, Object result, Object content) {
                SongInformationBean object = SongInformationBean.objectFromData(result.toString());
                // Three outcomes: no result only logs, one result plays at once, and two or more
                // results are shown as a page.
                if (object.getData().size() == 0){
                    LogUtils.d("没有搜素到数据");
                }else if (object.getData().size()== 1){
                    SongInfo song = new SongInfo();
                    song.code = object.getData().get(0).getCode();
                    song.name = object.getData().get(0).getName();
                    song.singer = object.getData().get(0).getSinger();

                    // The song plays only if UserControl grants permission. The paging buttons and
                    // dataDTOS are left as they were.
                    if (UserControl.getInstance().Is_Have_song_permissions(mContext,song)){
                        PlayLIstController.getInstance().playSongAtOnce(song, mContext);
                    }

                }else {
                    // The previous button is hidden on page 1. The next button is hidden on the
                    // last page.
                    if (mpage ==1){
                        btn_up.setVisibility(View.GONE);
                    }else {
                        btn_up.setVisibility(View.VISIBLE);
                    }

                    // For example, with last_page 3: page 1 hides previous and shows next, page 2
                    // shows both, and page 3 shows previous and hides next.
                    if (mpage < object.getLast_page()){
                        btn_next.setVisibility(View.VISIBLE);
                    }else {
                        btn_next.setVisibility(View.GONE);
                    }

                    dataDTOS = object.getData();
                    adapterinit(dataDTOS);
                }
            }

            @Override
            public void fail(String url, Object result, Object content) {

            }
        });
    }



    @Subscribe
    public void onEvent(Xiaoxi2Bean event) {
        // These actions mirror the two page buttons, with the same lower bound at 1.
        switch (event.getActionx()) {
            case "PrePage":
                if (page >1){
                    page--;
                    SONGS(name,name1,page);
                }
                break;
            case "NextPage":
                page++;
                SONGS(name,name1,page);
                break;
        }


        LogUtils.e(event.getPlaySongIndex());
        // Runs for the same event after the paging switch. Index "3" becomes position 2, the third
        // entry on the current page.
        switch (event.getPlaySongIndex()){
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                int num = Integer.parseInt(event.getPlaySongIndex())-1;

                // the requested index may lie beyond the loaded list
                if (dataDTOS == null || num >= dataDTOS.size()) {
                    break;
                }

                SongInfo song = new SongInfo();
                song.code = dataDTOS.get(num).getCode();
                song.name = dataDTOS.get(num).getName();
                song.singer = dataDTOS.get(num).getSinger();

                // If a next song is already queued, the chosen song is added to the queue.
                // Otherwise it plays at once, subject to the permission check.
                if (PlayLIstController.getInstance().getNextSong() != null) {
                    PlayLIstController.getInstance().requestAddSong(song);
                    EventBus.getDefault().post(new EventClearT9());
                }else {
                    if (UserControl.getInstance().Is_Have_song_permissions(mContext,song)){
                        PlayLIstController.getInstance().playSongAtOnce(song, mContext);
                    }
                }

                break;
        }
    }

    @Subscribe
    public void onEvent(XiaoxiBean event) {

        // A new search always starts again from page 1 with the event's two terms.
        page = 1;
        name = event.getName();
        name1 = event.getSongName();
        SONGS(name,name1,page);

    }
}
