/*
 * Drives a three-tab song screen: the pending play queue, the songs already played and the
 * favorites, each held in its own SongNextListViewWait with one shown at a time. Tab changes,
 * header button clicks and EventBus events all lead into the request helpers, which ask a list
 * view to load a page. The EventSongInfo events that those loads produce come back here to set
 * each tab's count and to show or hide the header row of action buttons. Is_FAV switches the
 * header between favorites mode and list mode, and shows device storage usage only in favorites
 * mode with a logged-in user. onResume consumes a page and position captured earlier from
 * EventPlayedPageNumber, then resets both to -1.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.PointerBean;
import com.alvilor.bean.XiaoxiBean;
import com.model.entity.BasePageInfo;
import com.jaldavio.EventBus.EventCloseSongSelect;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPlayedPageNumber;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventSongInfo;
import com.jaldavio.EventBus.EventWipeCache;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;
import com.jaldavio.view.MyCenterClearCacheView;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.HorizNavigationBarView;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongListItemView;
import com.zensaTra.view.SongNextListView;
import com.zensaTra.view.SongNextListViewWait;
import com.utils.FileControl;
import com.utils.Net.NetBroadcastReceiver;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描  述：已点的fragment
 */
public class SelectedFragment extends BaseFragment implements NavigationBarView.TabSelectListener, View.OnClickListener {

    /**
     * page and number hold the page and position from the last EventPlayedPageNumber; -1 means
     * nothing is pending, and onResume consumes and resets them.
     */
    private int page = -1;
    private int number = -1;
    private HorizNavigationBarView mNavBar;
    /**
     * One list per tab: 1 is the queue (TYPE_WAIT), 2 the played songs (TYPE_FINASH) and 3 the
     * favorites (TYPE_FAV), matching tab indexes 0, 1 and 2.
     */
    private SongNextListViewWait mSongNextListView1,mSongNextListView2,mSongNextListView3;
    /**
     * btn1 is the bulk action whose text and effect change per tab; btn2 opens the clear-all
     * confirmation.
     */
    public TextView name_singer,btn1,btn2;
    private TextView btn3;
    public View v_1,v_2,v_3;
    private View emtpyText1,emtpyText2,emtpyText3;
    private Button emptyBtn1,emptyBtn2,emptyBtn3;
    /**
     * Page numbers that the event handlers pass when they refresh a list; this class only reads
     * them, so here they stay at 1.
     */
    public static int Current_page1 = 1,Current_page2 = 1,Current_page3 = 1;
    public TextView tv_songer2,btn_selected,tv_Already_used,tv_Surplus,tv_total;
    public ProgressBar Space_progress;
    /**
     * Set true in onResume and false in onPause and onStop; being static, it can be read without a
     * fragment instance.
     */
    public static boolean is_show = false;
    /**
     * Lets the first type-2 EventSongInfo trigger exactly one extra reload of the queue.
     */
    public boolean is_first = true;
    /**
     * Mirrors the last Is_FAV argument, so download events refresh the storage figures only while
     * the favorites tab is active.
     */
    public boolean Is_fav = false;
    public LinearLayout ll_Space_progress;
    /**
     * Confirmation dialog built on the first btn2 click and reused afterwards; the btn_ok branch
     * dismisses it.
     */
    private CustomDialog dialog;
    /**
     * Last EventSongInfo received; while it is still null, the handler may move focus onto the
     * matching tab button.
     */
    public EventSongInfo myEventSongInfo;

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_selected;
    }

    @Override
    public void onCreateView(View fragmentRootView) {

    }

    /**
     * Relies on initView having run first, because the buttons are assigned there. Pressing down
     * from any header button lands on the first row of the queue list, the tab that starts
     * selected. Nothing loads without a network; the favorites load also needs a logged-in user.
     */
    @SuppressLint("ResourceType")
    @Override
    public void initData(View fragmentRootView, Bundle savedInstanceState) {
        btn_selected.setNextFocusDownId(SongNextListView.mIdFirst);
        btn1.setNextFocusDownId(SongNextListView.mIdFirst);
        btn2.setNextFocusDownId(SongNextListView.mIdFirst);
        btn3.setNextFocusDownId(SongNextListView.mIdFirst);
        if (NetBroadcastReceiver.Is_Internet) {
            if (UserControl.getInstance().getUserInfo() != null)
                requestFavList(1,0,0);
            requestSongList(1,-1,-1);
            requestPlayedList(1);

        }
    }

    /**
     * This fragment is the click listener for all four header buttons, and onClick tells them
     * apart by view id.
     */
    @Override
    public void initListener() {
        btn_selected.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }

    /**
     * Order matters: the nav bar must exist before its index is read, and the lists and btn1 must
     * be bound before initEmptyView reads them. Registering with EventBus comes last, so no event
     * handler runs against unbound views.
     */
    @Override
    public void initView(View fragmentRootView) {
        initNavBar();
        mSongNextListView1 = (SongNextListViewWait) findViewById(R.id.singer_next_list_view1);
        mSongNextListView1.setType(SongListItemView.TYPE_WAIT);
        mSongNextListView2 = (SongNextListViewWait) findViewById(R.id.singer_next_list_view2);
        mSongNextListView2.setType(SongListItemView.TYPE_FINASH);
        mSongNextListView3 = (SongNextListViewWait) findViewById(R.id.singer_next_list_view3);
        mSongNextListView3.setType(SongListItemView.TYPE_FAV);
        mSongNextListView1.setItemDownId(R.id.select_song);
        mSongNextListView2.setItemDownId(R.id.select_song);
        mSongNextListView3.setItemDownId(R.id.select_song);
        name_singer = (TextView) findViewById(R.id.name_singer);
        name_singer.setVisibility(View.GONE);
        btn1 = (TextView) findViewById(R.id.btn_selected1);
        btn2 = (TextView) findViewById(R.id.btn_selected2);
        btn3 = (TextView) findViewById(R.id.btn_selected3);
        emtpyText1 = mSongNextListView1.getEmptyView();
        emtpyText2 = mSongNextListView2.getEmptyView();
        emtpyText3 = mSongNextListView3.getEmptyView();
        initEmptyView();
        v_1 = findViewById(R.id.v_1);
        v_2 = findViewById(R.id.v_2);
        v_3 = findViewById(R.id.v_3);
        tv_songer2 = (TextView) findViewById(R.id.tv_songer2);
        btn_selected = (TextView) findViewById(R.id.btn_selected);
        ll_Space_progress = (LinearLayout) findViewById(R.id.ll_Space_progress);
        tv_Already_used = (TextView) findViewById(R.id.tv_Already_used);
        tv_Surplus = (TextView) findViewById(R.id.tv_Surplus);
        tv_total = (TextView) findViewById(R.id.tv_total);
        Space_progress = (ProgressBar) findViewById(R.id.Space_progress);
        // Re-applies focus to whichever tab the nav bar reports as current.
        int idx = mNavBar.getCurrentIndex();
        mNavBar.setCurrentFocus(idx);
        EventBus.getDefault().register(this);
    }
    /**
     * Tab changes reach onTabChange because this fragment is set as the bar's listener.
     */
    private void initNavBar() {
        mNavBar = (HorizNavigationBarView) findViewById(R.id.nav_bar);
        //1导航栏配置
        NavigationBarSetting bsetting = initNavBarSetting();
        mNavBar.setNavigationBarSetting(bsetting);
        mNavBar.setOnTableChangeListener(this);
    }

    @Override
    public void onTabChange(int oldIndex, int newIndex) {
        showTabList(oldIndex);
    }

    @Override
    public void onClick(View v) {
        // Every empty-view search button shares this id. Song selection is told to close before
        // the search activity starts, and the early return keeps the later id checks from running.
        if (v.getId() == R.id.btn_gotosearch) {
            EventBus.getDefault().post(new EventCloseSongSelect());
            SongSelectActivity.startMe(mContext);
            return;
        }
        // Opens the storage cache dialog; when it is dismissed, the storage figures are recomputed
        // so that a cleared cache shows up at once.
        if (v.getId() == btn_selected.getId()) {
            MyCenterClearCacheView myCenterClearCacheView = new MyCenterClearCacheView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(myCenterClearCacheView);
            CustomDialog dialogClearCache = builder.create();
            myCenterClearCacheView.setDialog(dialogClearCache);
            dialogClearCache.show();
            dialogClearCache.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDisplay_size(null);
                }
            });
        }
        // On tabs 0 and 1, btn1 adds the whole list (the queue's current page, or the played list)
        // to favorites, and that needs a login. On tab 2 it appends every favorite to the play
        // queue. Example: on tab 0 while logged out, the toast shows and list stays null, so
        // nothing is added and no second toast appears.
        if (v.getId() == btn1.getId()) {
            List<SongInfo> list = null;
            int index = mNavBar.getCurrentIndex();
            if (index == 0 || index == 1) {
                if(index == 0){
                    if(UserControl.getInstance().getUserInfo() != null) {
                        list = PlayLIstController.getInstance().getPlaySongListCurrentpage();
                    }else {
                        ToastUtils.show("登录后才能收藏");
                    }
                }
                if (index == 1) list = PlayLIstController.getInstance().getPlayedSongList();
                if (list != null && list.size() > 0) {
                    if(UserControl.getInstance().getUserInfo() != null) {
                        FavoriteController.getInstance().addSongList(list);
                    }else {
                        ToastUtils.show("登录后才能收藏");
                    }
                }
            }else if(index == 2){
                list = FavoriteController.getInstance().getFavoriteList();
                if (list != null && list.size() > 0) {
                    PlayLIstController.getInstance().addSongList(list);
                }
            }
        }
        // The confirmation's positive button uses this fragment as its listener, so its OK press
        // returns here as R.id.btn_ok.
        if (v.getId() == btn2.getId()) {
            if (dialog == null){
                ConfirmView confirmView = new ConfirmView(mContext);
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setContentView(confirmView);
                confirmView.setPositiveButtonListener(this);
                dialog = builder.create();
                confirmView.setDialog(dialog);
            }
            dialog.show();
        }
        // Clears only the currently selected tab: the queue through the controller, and the played
        // and favorite lists through their list views.
        if (v.getId() == R.id.btn_ok) {
            dialog.dismiss();
            int currentIndex = mNavBar.getCurrentIndex();
            if (currentIndex == 0) requestSongListDelecctAll();
            if (currentIndex == 1) requestPlayedListDelecctAll();
            if (currentIndex == 2) requestFavListDelecctAll();
        }
    }

    /**
     * Each list's empty view gets its own message and a visible search button. Pressing up or
     * right from that button moves focus to btn1, and all three buttons route clicks to onClick's
     * btn_gotosearch branch. Needs the empty views and btn1 to be assigned first.
     */
    private void initEmptyView() {

        TextView txt0 = (TextView) emtpyText1.findViewById(R.id.empty_tx);
        TextView txt1 = (TextView) emtpyText2.findViewById(R.id.empty_tx);
        TextView txt2 = (TextView) emtpyText3.findViewById(R.id.empty_tx);
        txt0.setText(R.string.empty_txt);
        txt1.setText(R.string.empty_txt2);
        txt2.setText(R.string.empty_txt3);
        mSongNextListView1.setIsSelectedFragment(true);
        mSongNextListView2.setIsSelectedFragment(true);
        mSongNextListView3.setIsSelectedFragment(true);
        emptyBtn1 = (Button) emtpyText1.findViewById(R.id.btn_gotosearch);
        emptyBtn2 = (Button) emtpyText2.findViewById(R.id.btn_gotosearch);
        emptyBtn3 = (Button) emtpyText3.findViewById(R.id.btn_gotosearch);
        emptyBtn1.setVisibility(View.VISIBLE);
        emptyBtn2.setVisibility(View.VISIBLE);
        emptyBtn3.setVisibility(View.VISIBLE);
        emptyBtn1.setNextFocusUpId(btn1.getId());
        emptyBtn2.setNextFocusUpId(btn1.getId());
        emptyBtn3.setNextFocusUpId(btn1.getId());
        emptyBtn1.setNextFocusRightId(btn1.getId());
        emptyBtn2.setNextFocusRightId(btn1.getId());
        emptyBtn3.setNextFocusRightId(btn1.getId());
        emptyBtn2.setVisibility(View.VISIBLE);
        emptyBtn3.setVisibility(View.VISIBLE);
        emptyBtn1.setOnClickListener(this);
        emptyBtn2.setOnClickListener(this);
        emptyBtn1.setFocusable(true);
        emptyBtn2.setFocusable(true);
        emptyBtn1.setFocusableInTouchMode(true);
        emptyBtn2.setFocusableInTouchMode(true);
        emptyBtn3.setOnClickListener(this);
    }

    /**
     * Three tabs with text labels only (every icon id is 0); colors, width, height and side margin
     * come from resources.
     */
    public NavigationBarSetting initNavBarSetting() {
        NavigationBarSetting setting = new NavigationBarSetting();
        int[] iconList = new int[]{0,0,0,0,0};
        int[] txtList = new int[]{R.string.sdk_selected_1,R.string.sdk_selected_2,R.string.sdk_selected_3,R.string.sdk_selected_1,R.string.sdk_selected_1};
        setting.mSize = 3;
        setting.mIconList = iconList;
        setting.mTextList = txtList;
        setting.mTextColor = R.drawable.sdk_navbar_text_selector;
        setting.mBgColor = R.drawable.sdk_navbar_bg_selector2;
        setting.mWidth = R.dimen.tab_select_tab_item_w;
        setting.mHeight = R.dimen.tab_item_h;
        setting.mMaginLR = R.dimen.tab_select_tab_item_p;
        return setting;
    }

    /**
     * For tabs 0 and 1, shows only the matching list and restores the list-mode header through
     * Is_FAV(false). It then points down-focus from the header buttons at that list's first row
     * and reloads page 1. For tab 2, Is_FAV(true) does the view switching itself before the
     * favorites reload.
     */
    @SuppressLint("ResourceType")
    private void showTabList(int index) {
        if (index == 0) {
            mSongNextListView1.setVisibility(View.VISIBLE);
            mSongNextListView2.setVisibility(View.GONE);
            mSongNextListView3.setVisibility(View.GONE);
            Is_FAV(false);
            btn1.setText(R.string.fav_all);
            btn1.setNextFocusDownId(SongNextListView.mIdFirst);
            btn1.setNextFocusLeftId(R.id.btn_selected1);
            btn2.setVisibility(View.VISIBLE);
            btn2.setNextFocusDownId(SongNextListView.mIdFirst);
            btn3.setNextFocusDownId(SongNextListView.mIdFirst);
            requestSongList(1,-1,-1);
        }
        if (index == 1) {
            mSongNextListView1.setVisibility(View.GONE);
            mSongNextListView2.setVisibility(View.VISIBLE);
            mSongNextListView3.setVisibility(View.GONE);
            Is_FAV(false);
            btn1.setText(R.string.fav_all);
            btn1.setNextFocusDownId(SongNextListView.mIdFirst2);
            btn1.setNextFocusLeftId(R.id.btn_selected1);
            btn2.setNextFocusDownId(SongNextListView.mIdFirst2);
            btn2.setVisibility(View.VISIBLE);
            btn3.setNextFocusDownId(SongNextListView.mIdFirst2);
            requestPlayedList(1);
        }
        if (index == 2) {
            Is_FAV(true);
            requestFavList(1,0,0);
        }
    }

    /**
     * INVISIBLE keeps the header's space in the layout, and turning off focus on its buttons stops
     * D-pad navigation from landing on hidden controls; hidetitlell undoes both.
     */
    private void showtitlell(){
        findViewById(R.id.title_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        btn1.setFocusable(true);
        btn2.setFocusable(true);
        btn3.setFocusable(true);
    }
    private void hidetitlell(){
        findViewById(R.id.title_ll).setVisibility(View.INVISIBLE);
        findViewById(R.id.divider_line).setVisibility(View.INVISIBLE);
        btn1.setFocusable(false);
        btn2.setFocusable(false);
        btn3.setFocusable(false);
    }
    /**
     * Favorites mode hides the other lists and every header control first, then brings back btn1,
     * btn2, the storage button and the usage row only for a logged-in user, so a logged-out user
     * sees just the list. List mode shows btn1 and btn2 and hides the storage controls.
     */
    @SuppressLint("ResourceType")
    public void Is_FAV(boolean is_fav) {
        Is_fav = is_fav;
        if (is_fav) {
            mSongNextListView1.setVisibility(View.GONE);
            mSongNextListView2.setVisibility(View.GONE);
            btn1.setNextFocusDownId(SongNextListView.mIdFirst3);
            btn1.setNextFocusLeftId(R.id.btn_selected);
            btn1.setText(R.string.addallsong);
            btn1.setVisibility(View.GONE);
            btn2.setNextFocusDownId(SongNextListView.mIdFirst3);
            btn2.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setNextFocusDownId(SongNextListView.mIdFirst3);
            tv_songer2.setVisibility(View.GONE);
            v_2.setVisibility(View.GONE);
            v_3.setVisibility(View.GONE);
            mSongNextListView3.setVisibility(View.VISIBLE);

            ll_Space_progress.setVisibility(View.GONE);
            btn_selected.setVisibility(View.GONE);
            // Storage figures are refreshed before the usage row becomes visible, so the row does
            // not show stale numbers.
            if (UserControl.getInstance().getUserInfo() != null ){
                showDisplay_size(null);
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn_selected.setVisibility(View.VISIBLE);
                ll_Space_progress.setVisibility(View.VISIBLE);
                btn_selected.setNextFocusLeftId(R.id.btn_selected);
                btn_selected.setNextFocusDownId(SongNextListView.mIdFirst3);

            }

        } else {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            v_2.setVisibility(View.VISIBLE);
            v_3.setVisibility(View.VISIBLE);
            tv_songer2.setVisibility(View.VISIBLE);
            btn_selected.setVisibility(View.GONE);
            ll_Space_progress.setVisibility(View.GONE);
        }
    }


    /**
     * When the list view returns page info, its total goes to the first tab through setTextSize1
     * and the header is shown. A null result or an exception sets 0 and hides the header. Example:
     * a total of 12 puts 12 on the queue tab.
     */
    private void requestSongList(int page, int songId, int position) {
        BasePageInfo basePageInfo = mSongNextListView1.requestSongList(false, page, null, songId, position);
        try{
            if(basePageInfo != null) {
                mNavBar.setTextSize1(basePageInfo.total);
                showtitlell();
            }else {
                hidetitlell();
                mNavBar.setTextSize1(0);
            }
        }catch (Exception e){
            hidetitlell();
            mNavBar.setTextSize1(0);
            e.printStackTrace();
        }

    }
    /**
     * Empties the play queue held by the controller.
     */
    private void requestSongListDelecctAll() {
        PlayLIstController.getInstance().clearPlayList();
    }
    /**
     * Played-list loads with songId and position at -1, meaning no particular row.
     */
    private void requestPlayedList(int page) {
        mSongNextListView2.requestPlayedSongList(false, page, null,-1,-1);
    }
    private void requestPlayedList(int page,int songId,int position) {
        mSongNextListView2.requestPlayedSongList(false, page, null,songId,position);
    }
    /**
     * Goes through the list view's requestPlayedSongList1 variant, which only onResume uses.
     */
    private void requestPlayedList1(int page,int songId,int position) {
        mSongNextListView2.requestPlayedSongList1(false, page, null,songId,position);
    }
    private void requestPlayedListDelecctAll() {
        mSongNextListView2.requestPlayedListDelecctAll();
    }
    private void requestFavList(int page,int songId,int position) {
        mSongNextListView3.requestFavSongList( false, page, null,songId,position);
    }
    /**
     * Makes the same call as requestFavList; onResume uses it to restore a position.
     */
    private void requestFavList1(int page,int songId,int position) {
        mSongNextListView3.requestFavSongList( false, page, null,songId,position);
    }
    private void requestFavListDelecctAll() {
        mSongNextListView3.requestFavListDelecctAll();
    }



    /**
     * Pairs with the register in initView, so a destroyed fragment receives no more events.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//解绑
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PointerBean pointerBean) {
    }

    @Subscribe
    public void onEvent(XiaoxiBean xiaoxiBean) {
    }

    /**
     * Refreshes the storage figures only on the favorites tab, and only once a download's pro
     * exceeds 99.
     */
    @Subscribe
    public void onEvent(EventDownload EventDownload) {
        if (Is_fav == true){
            if (EventDownload.fileInfo.pro > 99){
                showDisplay_size(EventDownload);
            }
        }
    }

    /**
     * A cache wipe refreshes the figures whatever tab is shown.
     */
    @Subscribe
    public void onEvent(EventWipeCache EventWipeCache) {
            showDisplay_size(null);
    }

    /**
     * Always reloads the current queue page first. A type of "del" or "first" then forwards the
     * event's position and page to the matching list call; an empty or other type only reloads.
     * Exceptions are logged, not rethrown.
     */
    @Subscribe
    public void onEvent(EventSongChange songChange){
        requestSongList(Current_page1,-1,-1);
        try{
            if(!TextUtils.isEmpty(songChange.getType())){
                if(songChange.getType().equals("del")){
                    mSongNextListView1.requestdelf(songChange.getPosition(),songChange.getPage());
                }else if(songChange.getType().equals("first")){
                    mSongNextListView1.requestFirstf(songChange.getPosition(),songChange.getPage());
                }
            }
        }catch (Exception e){
            KtvLg.e(e);
        }
    }

    /**
     * The event's position and page are passed as the songId and position arguments, and the
     * storage figures are then refreshed.
     */
    @Subscribe
    public void onEvent(EventFavSongChange songChange){
        requestFavList(Current_page3,songChange.getPosition(),songChange.getPage());
        showDisplay_size(null);
    }

    @Subscribe
    public void onEvent(EventPlayedSongChange songChange){
        requestPlayedList(Current_page2);
    }

    /**
     * Only records the values; no load happens until onResume.
     */
    @Subscribe
    public void onEvent(EventPlayedPageNumber playedSongNumber){
        page = playedSongNumber.getPage();
        number = playedSongNumber.getPosition();
    }

    /**
     * Refreshes favorites and played songs. If the favorites list is on screen, Is_FAV(true) hides
     * the login-only controls and page 1 reloads.
     */
    @Subscribe
    public void onEvent(EventLoginOut loginOut){
        requestFavList(Current_page3,0,0);
        requestPlayedList(Current_page2);
        if (mSongNextListView3.isShown()){
            Is_FAV(true);
            requestFavList(1,0,0);
        }
    }

    /**
     * Posting EventSongChange also makes this fragment's own queue handler reload, so all three
     * lists are refreshed after login.
     */
    @Subscribe
    public void onEvent(EventLoginIn loginOut){
        requestPlayedList(Current_page2);
        requestFavList(Current_page3,0,0);
        EventBus.getDefault().post(new EventSongChange());
        UserControl.getInstance().Is_Have_song_permissions(mContext);
    }

    /**
     * Event types 1, 2 and 3 map to tabs 0, 1 and 2. A message with a nonzero total sets that
     * tab's count and shows the header if that tab is current; a missing message or a zero total
     * sets 0 and hides it. Focus moves to the tab button only when the type equals the current
     * index plus one and no earlier event has arrived. Example: the first event, type 2 with total
     * 5, on tab 1 sets the count to 5, shows the header and focuses mBtnList[1].
     */
    @Subscribe
    public void onEvent(EventSongInfo EventSongInfo){
        try{
            int currentIndex = mNavBar.getCurrentIndex();
            if(EventSongInfo.getMsg() != null && EventSongInfo.getMsg().total != 0){
                if(EventSongInfo.getMsg().total != 0){
                switch (EventSongInfo.getType()){
                    case 1:
                        mNavBar.setTextSize1(EventSongInfo.getMsg().total);
                        if (currentIndex == 0)
                            showtitlell();
                        if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                            if (myEventSongInfo == null)
                            mNavBar.mBtnList[0].requestFocus();
                        }
                        break;
                    case 2:
                        mNavBar.setTextSize2(EventSongInfo.getMsg().total);
                        if (currentIndex == 1)
                            showtitlell();
                        if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                            if (myEventSongInfo == null)
                                mNavBar.mBtnList[1].requestFocus();
                        }
                        break;
                    case 3:
                        mNavBar.setTextSize3(EventSongInfo.getMsg().total);
                        if (currentIndex == 2)
                            showtitlell();
                        if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                            if (myEventSongInfo == null)
                                mNavBar.mBtnList[2].requestFocus();
                        }
                        break;
                    }
                }
            }else{
                switch (EventSongInfo.getType()){
                    case 1:
                        mNavBar.setTextSize1(0);
                        if (currentIndex == 0)
                            hidetitlell();
                        if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                            if (myEventSongInfo == null)
                            mNavBar.mBtnList[0].requestFocus();
                        }
                        break;
                    case 2:
                        mNavBar.setTextSize2(0);
                        if (currentIndex == 1)
                            hidetitlell();
                        if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                            if (myEventSongInfo == null)
                                mNavBar.mBtnList[1].requestFocus();
                        }
                        break;
                    case 3:
                        mNavBar.setTextSize3(0);
                        if (currentIndex == 2)
                            hidetitlell();
                       if(mNavBar.getCurrentIndex() + 1 == EventSongInfo.getType()){
                           if (myEventSongInfo == null)
                               mNavBar.mBtnList[2].requestFocus();
                       }
                        break;
                }
            }
            // The first type-2 result triggers one reload of queue page 1, and is_first is then
            // cleared so later ones do not.
            if (EventSongInfo.getType() == 2){
                if (is_first)
                    requestSongList(1,-1,-1);
                is_first = false;
            }
            // Stored so that later events no longer take focus.
            myEventSongInfo = EventSongInfo;
        }catch (Exception e){
        }
    }

    /**
     * Sizes come from FileControl in bytes. Each is shown in M when its truncated megabyte value
     * is at most 1000, and otherwise in G with at most one decimal. Example: total 3221225472 and
     * available 1073741824 give used 2147483648, shown as "已用2G", "剩余1G" and "共3G", with a
     * progress of 66.
     */
    private void showDisplay_size(EventDownload EventDownload){
        try {
            long sdAvailableSize = FileControl.getSDAvailableSize();  //剩余空间
            long sdTotalSize = FileControl.getSDTotalSize();  //全部空间
            long Already_used =  sdTotalSize - sdAvailableSize;  //已经使用
            // Returns before touching any text, so the previous figures stay when the used or
            // total size is zero or negative.
            if (Already_used <= 0 || sdTotalSize <= 0)
                return;
            NumberFormat numberInstance=NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(1);
            // Megabytes come from integer division, so the G figure is computed from already
            // truncated megabytes.
            if (Already_used/1024/1024 <= 1000){
                tv_Already_used.setText("已用" + Already_used/1024/1024 + "M");
            }else {
                tv_Already_used.setText("已用" + numberInstance.format(Already_used/1024/1024 * 1.0 / 1024) + "G");
            }
            if (sdAvailableSize/1024/1024 <= 1000){
                tv_Surplus.setText("剩余" + sdAvailableSize/1024/1024 + "M");
            }else {
                tv_Surplus.setText("剩余" + numberInstance.format(sdAvailableSize/1024/1024 * 1.0 / 1024) + "G");
            }
            if (sdTotalSize/1024/1024 <= 1000){
                tv_total.setText("共" + sdTotalSize/1024/1024 + "M");
            }else {
                tv_total.setText("共" + numberInstance.format(sdTotalSize/1024/1024 * 1.0 / 1024) + "G");
            }
            Log.e("Space_progress",((int) (Already_used * 1.0/sdTotalSize * 100) + ""));
            // The percentage is truncated toward zero by the int cast.
            Space_progress.setProgress(((int) (Already_used * 1.0/sdTotalSize * 100)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // is_show drops whenever the fragment leaves the foreground.
        is_show = false;
    }

    /**
     * A pending page and position reload that page on the current tab with the position as the
     * target, and the queue tab also calls requestplay. Both values are reset afterwards so this
     * runs once per event. With nothing pending, focus goes to the first tab.
     */
    @Override
    public void onResume() {
        is_show = true;
        // All three lists null means initView has not bound them yet.
        if (mSongNextListView1 == null && mSongNextListView2 == null && mSongNextListView3 == null){
            mNavBar.mBtnList[0].requestFocus();
        }else {
            if (number != -1){
                int currentIndex = mNavBar.getCurrentIndex();
                if (currentIndex == 0){
                    // The recorded page is passed both as the page and as the position argument.
                    requestSongList(page,number,page);
                    mSongNextListView1.requestplay(number,page);
                }
                if (currentIndex == 1){
                    requestPlayedList1(page,number,page);
                }
                if (currentIndex == 2){
                    requestFavList1(page,number,page);
                }
                page = -1;
                number = -1;
            }else {
                mNavBar.mBtnList[0].requestFocus();
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        is_show = false;
    }
}
