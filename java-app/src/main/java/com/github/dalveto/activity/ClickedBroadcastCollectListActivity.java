/*
 * Hosts a screen with a left-hand list of three tabs, each showing a
 * ClickedBroadcastCollectListFragment created with a different "name" argument, plus toolbar
 * buttons for search, this screen, phone connection and the personal centre. Selecting a tab in
 * the list, by focus or click, goes through selectTab, which hides the shown fragment and shows or
 * creates the new one in one transaction and records it in showTabIndex. The empty_list button
 * opens a confirmation dialog that clears the list of whichever tab is current, locally or by
 * server request, and reports the result over EventBus. The activity stays registered on EventBus
 * from onCreate to onDestroy and reacts to events for the song count, totals, top-bar focus, login
 * state and voice search. The login area is redrawn in onResume and on PackageInformationBean
 * events.
 */
package com.github.dalveto.activity;

import android.app.UiModeManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.activity.PersonalCenterActivity;
import com.alvilor.adapter.ClickedBroadcastCollectListAdapter;
import com.alvilor.adapter.SongListItemAdapter;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.TextTotalBean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.fragment.ClickedBroadcastCollectListFragment;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.MemoryListView;
import com.jaldavio.EventBus.EventEmptySongs;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventWipeCache;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnGlobalFocusChangeListener so it can be attached to the decor view's tree observer
 * in onCreate; the callback only logs the old and new focused views.
 */
public class ClickedBroadcastCollectListActivity extends BaseActivity implements View.OnClickListener,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    private final static String TAG = "ClickedBroadcast";
    /**
     * Tab titles for the list adapter, filled in onCreate in the same order as TAGS, so list
     * position, tab index and fragment tag all agree.
     */
    List<String> stringList = new ArrayList<>();
    FragmentManager manager;
    ClickedBroadcastCollectListAdapter collectListAdapter;
    SongListItemAdapter adapter;
    /**
     * Index of the tab whose fragment is visible; -1 until the first selectTab, so that call has
     * nothing to hide. It is also read when the clear-list confirmation is accepted, and it
     * decides which list is cleared.
     */
    int showTabIndex = -1;

    /**
     * Fragment tags for tab indexes 0 to 2. They are the decimal strings of the string resource
     * ids, not the resource texts, so they don't change with locale; showFragment adds fragments
     * under these tags and getFragmentByIndex finds them again.
     */
    private final static String[] TAGS = {String.valueOf(R.string.denglu_7), String.valueOf(R.string.denglu_8), String.valueOf(R.string.denglu_9)};

    /**
     * 根据index获取该所在项对应的fragment
     *
     * @param index
     * @return
     */
    private Fragment getFragmentByIndex(int index) {
        // Out-of-range indexes, including the starting -1 of showTabIndex, give null, so callers
        // skip hiding or treat the fragment as not yet created.
        if (index < 0 || index >= TAGS.length) {
            return null;
        }
        // Null until the tab is first shown, because fragments are created lazily in showFragment.
        return manager.findFragmentByTag(TAGS[index]);
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(int index, FragmentTransaction transaction) {
        // Does nothing when no fragment exists for the index, as on the first selection while
        // showTabIndex is still -1.
        Fragment fragment = getFragmentByIndex(index);
        if (fragment != null)
            transaction.hide(fragment);
    }

    /**
     * 选中tab
     *
     * @param index
     */
    private void selectTab(int index) {
        // Reselecting the current tab is a no-op, so the item-selected listener, the item-click
        // listener and the explicit call in onCreate can all fire for one position without extra
        // transactions.
        if (index == this.showTabIndex) {
            return;
        }
        // Hiding the old tab and showing the new one share one transaction and take effect
        // together on commit. Example: moving from tab 0 to tab 2 hides the fragment tagged
        // TAGS[0] and adds or shows the one tagged TAGS[2].
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(this.showTabIndex, transaction);
        this.showTabIndex = index;
        showFragment(index, transaction);
        transaction.commit();
    }

    /**
     * 顶部按钮向下的焦点指向自身
     */
    private void setToolbarDefaultFocus() {
        linearlayout_1.setNextFocusDownId(R.id.linearlayout_1);
        linearlayout_2.setNextFocusDownId(R.id.linearlayout_2);
        linearlayout_3.setNextFocusDownId(R.id.linearlayout_3);
        empty_list.setNextFocusDownId(R.id.empty_list);
    }

    /**
     * 显示Fragment
     */
    private void showFragment(int index, FragmentTransaction transaction) {
        Fragment fragment = getFragmentByIndex(index);
        Bundle bundle = new Bundle();
        // The first visit to a tab creates its fragment with a "name" argument naming the list it
        // shows; later visits show the existing hidden instance instead of making a new one.
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = new ClickedBroadcastCollectListFragment();
                    bundle.putString("name", "已点歌曲");
                    break;
                case 1:
                    fragment = new ClickedBroadcastCollectListFragment();
                    bundle.putString("name", "已唱歌曲");
                    break;
                case 2:
                    fragment = new ClickedBroadcastCollectListFragment();
                    bundle.putString("name", "收藏歌曲");
                    break;
            }
            fragment.setArguments(bundle);
            // Added to search_container under the tab's tag, so getFragmentByIndex finds this
            // instance on later selections.
            transaction.add(R.id.search_container, fragment, TAGS[index]);
        } else {
            transaction.show(fragment);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clicked_broadcast_collect_list);
        // Registered here and unregistered in onDestroy, so events arrive for the whole lifetime,
        // even while stopped; the voice-search handler filters on isActivityStop itself.
        EventBus.getDefault().register(this);
        manager = getSupportFragmentManager();
        // Tab to open first; without the extra, tab 0.
        int defaultTab = getIntent().getIntExtra("defaultTab", 0);
        // Paired with the removal in onDestroy so the listener doesn't outlive the activity.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // initView has to run before listenerView and every other view access, since it fills the
        // view fields they use.
        initView();
        listenerView();
        // Added in tab order 0, 1, 2, matching TAGS and the cases in showFragment.
        stringList.add(getResources().getString(R.string.denglu_7));
        stringList.add(getResources().getString(R.string.denglu_8));
        stringList.add(getResources().getString(R.string.denglu_9));

        collectListAdapter = new ClickedBroadcastCollectListAdapter(this, stringList);
        //设置listView适配器
        listview_1.setAdapter(collectListAdapter);
        //listview_1获取焦点
        listview_1.requestFocus();
        // Only logs the current UI mode type; the value isn't used further.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        KtvLg.e("UI_MODE_SERVICE", uiModeManager.getCurrentModeType() + "");
        //设置当前项
        listview_1.setSelectionTriggerItemSelect(defaultTab);
        //设置选中监听器
        listview_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                KtvLg.e("listView1", "onItemSelected " + position);
                selectTab(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                KtvLg.e("listView1", "onNothingSelected ");
            }
        });
        //设置点击监听器
        listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KtvLg.e("listView1", "onItemClick " + position);
                selectTab(position);
            }
        });
        //选项卡
        selectTab(defaultTab);
        relative_layout_1.setBackgroundResource(R.color.color22);
        relative_layout_2.setBackgroundResource(R.drawable.norverex_beijing_1);

        // Shows the starting count of songs in the play list.
        update();
        // The back button is optional in the layout: findViewById gives null when it is absent,
        // and only a present button is made visible and set to finish the activity.
        ScaleContainer back = (ScaleContainer) findViewById(R.id.scale_page_back);
        if (back !=null){
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * Button that opens the clear-list confirmation for the current tab; it also takes focus when
     * a clear request fails.
     */
    private LinearLayout empty_list;
    /**
     * Top toolbar buttons; their clicks go to onClick, and focustop switches whether they can take
     * focus and clicks.
     */
    private LinearLayout linearlayout_1;
    private RelativeLayout linearlayout_2;
    private LinearLayout linearlayout_3;
    private LinearLayout linearlayout_4;
    MemoryListView listview_1;
    TextView text2;
    RelativeLayout relative_layout_1;
    RelativeLayout relative_layout_2;
    FrameLayout search_container;
    ConstraintLayout song_list_constraintlayout;
    TextView text_total;
    TextView denglu_text;
    ImageView denglu_img;
    /**
     * dialog holds the phone-connection dialog, rebuilt each time connectPhone shows one; dialog1
     * holds the clear-list confirmation, built once and reused.
     */
    CustomDialog dialog;
    CustomDialog dialog1;
    String contentCode;
    TextView search_singer;
    private RelativeLayout tab_relative;
    private RelativeLayout tab_relative1;

    @Override
    public void onDestroy() {
        // The check means unregistering is skipped when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    /**
     * 弹出连接手机的对话框
     */
    public void connectPhone() {
        // A dialog already on screen is left alone, so repeated clicks don't stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Each new dialog gets a fresh content view, and the view is handed a reference to its
        // dialog.
        MycenterConnectPhoneView phoneView = new MycenterConnectPhoneView(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(phoneView);
        dialog = builder.create();
        phoneView.setDialog(dialog);
        dialog.show();
    }

    /**
     * Driven by FocusTopBean events: true makes the four top buttons focusable, focusable in touch
     * mode and clickable; false removes all three, so they can neither take focus nor be clicked.
     */
    public void focustop(boolean b) {
        if (b) {
            linearlayout_1.setFocusable(true);
            linearlayout_2.setFocusable(true);
            linearlayout_3.setFocusable(true);
            linearlayout_4.setFocusable(true);

            linearlayout_1.setFocusableInTouchMode(true);
            linearlayout_2.setFocusableInTouchMode(true);
            linearlayout_3.setFocusableInTouchMode(true);
            linearlayout_4.setFocusableInTouchMode(true);

            linearlayout_1.setClickable(true);
            linearlayout_2.setClickable(true);
            linearlayout_3.setClickable(true);
            linearlayout_4.setClickable(true);
        } else {
            linearlayout_1.setFocusable(false);
            linearlayout_2.setFocusable(false);
            linearlayout_3.setFocusable(false);
            linearlayout_4.setFocusable(false);

            linearlayout_1.setFocusableInTouchMode(false);
            linearlayout_2.setFocusableInTouchMode(false);
            linearlayout_3.setFocusableInTouchMode(false);
            linearlayout_4.setFocusableInTouchMode(false);

            linearlayout_1.setClickable(false);
            linearlayout_2.setClickable(false);
            linearlayout_3.setClickable(false);
            linearlayout_4.setClickable(false);
        }
    }

    /**
     * Binds the view fields from the layout set by setContentView, so it must run after it.
     */
    public void initView() {
        listview_1 = (MemoryListView) findViewById(R.id.listview_1);
        linearlayout_1 = (LinearLayout) findViewById(R.id.linearlayout_1);
        linearlayout_2 = (RelativeLayout) findViewById(R.id.linearlayout_2);
        linearlayout_3 = (LinearLayout) findViewById(R.id.linearlayout_3);
        linearlayout_4 = (LinearLayout) findViewById(R.id.linearlayout_4);
        text_total = (TextView) findViewById(R.id.text_total);
        song_list_constraintlayout = (ConstraintLayout) findViewById(R.id.song_list_constraintlayout);
        relative_layout_1 = (RelativeLayout) findViewById(R.id.relative_layout_1);
        relative_layout_2 = (RelativeLayout) findViewById(R.id.relative_layout_2);
        text2 = (TextView) findViewById(R.id.text2);
        search_container = (FrameLayout) findViewById(R.id.search_container);
        denglu_text = (TextView) findViewById(R.id.denglu_text);
        denglu_img = (ImageView) findViewById(R.id.denglu_img);
        empty_list = (LinearLayout) findViewById(R.id.empty_list);
    }

    /**
     * Each of the five clicks is handled by onClick, which dispatches on the view id.
     */
    public void listenerView() {
        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
        linearlayout_3.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);
        empty_list.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_1:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.linearlayout_2:
                // Launches this same activity class again.
                startActivity(new Intent(this, ClickedBroadcastCollectListActivity.class));
                break;
            case R.id.linearlayout_3:
                // Connecting a phone needs user info; without it the login dialog is shown
                // instead.
                if (UserControl.getInstance().getUserInfo() != null) {
                    connectPhone();
                } else {
                    MyUtil.showLoginDialogView(this);
                }

                break;
            case R.id.linearlayout_4:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.empty_list:
                // The confirmation is built only on the first click and reused afterwards. Its
                // listener reads showTabIndex when OK is pressed, so it acts on the tab current at
                // that moment, not the tab current when the dialog was built.
                if (dialog1 == null) {
                    ConfirmView view = new ConfirmView(this);
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setContentView(view);
                    view.setPositiveButtonListener(this);
                    dialog1 = builder.createDim();
                    view.setDialog(dialog1);
                    view.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the OK button clears; any other id reaching this listener does
                            // nothing.
                            if (v.getId() == R.id.btn_ok) {
                                switch (showTabIndex) {
                                    case 0://已点歌曲
                                        // The queued list is cleared locally, with no server
                                        // request.
                                        PlayLIstController.getInstance().clearPlayList();
                                        break;
                                    case 1://已唱歌曲
                                        // Clears the sung list on the server; success posts
                                        // EventPlayedSongChange and a ListSongBean with total 4,
                                        // failure shows the error and posts one with total 3,
                                        // which onEvent(ListSongBean) turns into focus on
                                        // empty_list.
                                        CommonInterface.CLEARPLAYSONGS("清空已播列表", new ReqInterface() {
                                            @Override
                                            public void dispose(String s, Object rspObject, Object originalObject) {
                                                EventBus.getDefault().post(new EventPlayedSongChange());
                                                EventBus.getDefault().post(new ListSongBean("已唱歌曲", 4));
                                                ToastUtils.show("清空成功");
                                            }

                                            @Override
                                            public void fail(String s, Object error, Object errorMsg) {
                                                ToastUtils.show("清空失败：" + errorMsg.toString());
                                                EventBus.getDefault().post(new ListSongBean("已唱歌曲", 3));
                                            }
                                        });
                                        break;
                                    case 2://收藏歌曲
                                        // On success the favourites are cleared everywhere: the
                                        // change event, the in-memory favourite list, every
                                        // download task, ToolClass.deleteAll and all files under
                                        // the download root directory, then the list event with
                                        // total 4 and a cache-wipe event.
                                        CommonInterface.CLEARFAVORITES("收藏列表的清空", new ReqInterface() {
                                            @Override
                                            public void dispose(String s, Object rspObject, Object originalObject) {
                                                EventBus.getDefault().post(new EventFavSongChange());
                                                FavoriteController.getInstance().clearFavoriteArrayList();

                                                // 清空下载全部下载文件
                                                Download.removeAllDownloadTask();
                                                ToolClass.deleteAll();
                                                FileControl.deleteAllFiles(new File(FileDirManager.getRootPath()));
                                                ToastUtils.show("清空成功");
                                                EventBus.getDefault().post(new ListSongBean("收藏歌曲", 4));
                                                //清除缓存
                                                EventBus.getDefault().post(new EventWipeCache());
                                            }

                                            @Override
                                            public void fail(String s, Object error, Object errorMsg) {
                                                ToastUtils.show("清空失败：" + errorMsg.toString());
                                                EventBus.getDefault().post(new ListSongBean("收藏歌曲", 3));
                                            }
                                        });
                                        break;
                                }
                                // The dialog closes right after the request is sent; the outcome
                                // arrives later through the callbacks.
                                view.dismissDialog();
                            }
                        }
                    });

                }
                // Shown on every click, whether it was just built or is being reused.
                dialog1.show();
                break;
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Logging only; focus changes don't alter any state.
        KtvLg.e(TAG, "onGlobalFocusChanged newFocus: " + newFocus);
        KtvLg.e(TAG, "onGlobalFocusChanged oldFocus: " + oldFocus);
    }

    @Subscribe
    public void onEvent(EventEmptySongs songs) {
    }

    @Subscribe
    public void onMessageEvent(FocusTopBean bean) {
        // Passes the flag straight to focustop.
        focustop(bean.isaBoolean());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        // Login state comes from BaseConfig.TOKEN: empty means logged out, showing the login text
        // beside a 16dp icon with a 4dp left margin; otherwise the user's phone string is shown
        // beside a 21dp icon with margins of 2dp left and 5dp right.
        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {//判断是否登录，如果没有登录，就直接显示“登录”字样，并且加载图片资源
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16);
            denglu_img.setLayoutParams(layoutParams);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 4), 0, 0, 0);
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .override(FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16), FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16))
                    .placeholder(R.drawable.bg_shape_default);

            // Memory and disk caching are both off for the icon, so every resume loads the
            // drawable resource again.
            Glide.with(ClickedBroadcastCollectListActivity.this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(mRequestOptions)
                    .into(denglu_img);

        } else {//如果登陆了，就显示手机号并添加手机图片
            PackageInformationBean.UserBean userBean = UserControl.getInstance().getUserInfo();

            String phoneString = PhoneStrUtil.getNumberString(userBean.getPhone());
            denglu_text.setText(phoneString);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21);
            denglu_img.setLayoutParams(layoutParams);


            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .override(FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21), FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21))
                    .placeholder(R.drawable.bg_shape_default);

            // Same load settings as the logged-out branch, with the logged-in icon and a 21dp
            // target size.
            Glide.with(ClickedBroadcastCollectListActivity.this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(mRequestOptions)
                    .into(denglu_img);
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 2), 0, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 5), 0);

        }
    }

    @Subscribe
    public void onEvent(EventLoginIn event) {
    }

    @Subscribe
    public void onEvent(TextTotalBean bean) {
        // Shows the total text carried by the event as is.
        text_total.setText(bean.getTextTotal());
    }

    @Subscribe
    public void onEvent(EventSongChange change) {
        // Refreshes the count badge whenever the song list changes.
        update();
    }

    @Subscribe
    public void onEvent(ListSongBean bean) {
        // Total 3 is what the clear callbacks post on failure, and it returns focus to the
        // empty_list button; other totals, such as 4 on success, are ignored here.
        if (bean.getTotal() == 3) {
            empty_list.requestFocus();
        }
    }

    @Subscribe
    public void onEvent(PackageInformationBean bean) {
        // Builds the same layout as onResume, but keys off the user in the bean rather than
        // BaseConfig.TOKEN: a user gives the phone string and 21dp icon, no user gives the login
        // text and 16dp icon.
        if (bean.getUser() != null) {
            PackageInformationBean.UserBean userBean = bean.getUser();

            String phoneString = PhoneStrUtil.getNumberString(userBean.getPhone());
            denglu_text.setText(phoneString);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21);
            denglu_img.setLayoutParams(layoutParams);


            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .override(FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21), FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 21))
                    .placeholder(R.drawable.bg_shape_default);

            Glide.with(ClickedBroadcastCollectListActivity.this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(mRequestOptions)
                    .into(denglu_img);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 2), 0, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 5), 0);

        } else {
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16);
            denglu_img.setLayoutParams(layoutParams);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 4), 0, 0, 0);
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .override(FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16), FontDisplayUtil.dip2px(ClickedBroadcastCollectListActivity.this, 16))
                    .placeholder(R.drawable.bg_shape_default);

            Glide.with(ClickedBroadcastCollectListActivity.this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(mRequestOptions)
                    .into(denglu_img);
            denglu_img.setImageResource(R.drawable.norverex_gerenzhongxing);
        }

    }

    /**
     * Starts true and is false only between onStart and onStop; voice-search events that arrive
     * outside that window are dropped.
     */
    private boolean isActivityStop = true;

    @Subscribe
    public void onEvent(XiaoxiBean bean) {
        if (!isActivityStop) {
            KtvLg.i("ClickedBroadcast_TAG", "语音搜索：" + bean.getName() + "-" + bean.getSongName());
            String name = bean.getName();
            String songName = bean.getSongName();
            // A singer name with no song name opens a singer search; every other case, including
            // both empty, opens a song search that carries both values. Example: name "A" with an
            // empty song name gives the singer search; name "A" with song name "B" gives the song
            // search.
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(songName)) {
                startActivity(new Intent(getBaseContext(), SongListviewActivity.class).putExtra("contentCode", "语音歌星搜索").putExtra("name", name + ""));
            } else {
                startActivity(new Intent(getBaseContext(), SongListviewActivity.class).putExtra("contentCode", "语音歌曲搜索").putExtra("songName", songName).putExtra("name", name));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared here so voice-search events are handled while the activity is visible.
        isActivityStop = false;
        KtvLg.i("ClickedBroadcast_TAG", "onStart " + isActivityStop);

    }

    /**
     * 标记activity已不在前台，此时忽略语音搜索事件
     */
    @Override
    public void onStop() {
        super.onStop();
        isActivityStop = true;
        KtvLg.i("ClickedBroadcast_TAG", "onStop " + isActivityStop);

    }

    /**
     * Shows the number of songs in the play list in text2, capped for display: 0 gives "0", 42
     * gives "42", 150 gives "99+". Called from onCreate and on every EventSongChange.
     */
    public void update() {
        // Skipped when text2 was not found in the layout.
        if (text2 == null)
            return;
        // Any exception from reading the list is only printed, and the previous text stays.
        try {
            int total = PlayLIstController.getPlaySongList().size();
            if (total == 0) {
                text2.setText(total + "");
            } else if (total > 99) {
                text2.setText("99+");
            } else {
                text2.setText(total + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
