/*
 * Hosts the app's main TV screen: a row of title tabs above a ViewPager of content fragments.
 * mThread reads the titles from a local JSON asset and hands them to MyHandler, which builds the
 * pager on the main thread. onCreate also registers with EventBus and starts the update check,
 * which falls back to a server announcement. For some saved microphone types it loops mic input
 * straight to an AudioTrack. Focus changes, key presses and clicks on the top-bar views drive tab
 * highlighting and navigation. onDestroy, the exit dialog and ExitAppBean all go through
 * exitConfirm, which removes the registrations and may schedule a relaunch.
 */
package com.github.dalveto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.SellaRia.PlayLIstController;
import com.SellaRia.SongPathController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.dialog.ExitDialogNewView;
import com.github.dalveto.adapter.ContentViewPagerAdapter;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.bean.Title;
import com.github.dalveto.fragment.ContentFragment;
import com.github.dalveto.iptrans.SocketMsgReceiver;
import com.github.dalveto.iptrans.TCPServerService;
import com.github.dalveto.newFragment.ContentChildrenFragment;
import com.github.dalveto.newFragment.ContentConcertFragment;
import com.github.dalveto.newFragment.ContentLanguagesFragment;
import com.github.dalveto.newFragment.ContentMallFragment;
import com.github.dalveto.newFragment.ContentOlderFragment;
import com.github.dalveto.newFragment.ContentRankFragment;
import com.github.dalveto.newFragment.ContentSubjectFragment;
import com.github.dalveto.newFragment.ContentVariety2Fragment;
import com.github.dalveto.newFragment.TilteListAdapter;
import com.github.dalveto.presenter.TitlePresenter;
import com.github.dalveto.utils.BackstageUtil;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.github.dalveto.utils.PadUtil;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.CustomViewPager;
import com.alvilor.activity.PersonalCenterActivity;
import com.alvilor.activity.PersonalLoginTypeActivity;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.EventBusModeBean;
import com.alvilor.bean.ExitAppBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.UpdateAppInfoBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.model.OkhttpCallBack.AnnounceInfoCallBack;
import com.model.OkhttpCallBack.BaseCallBack;
import com.model.OkhttpInfo.AnnounceInfo;
import com.model.OkhttpInfo.BaseInfo;
import com.model.request.UpdateAppParam;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFullScreen;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventSongPlay;
import com.jaldavio.EventBus.EventVideoTips;
import com.jaldavio.EventBus.EventViewTop;
import com.jaldavio.EventSmallScreen;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.jaldavio.view.WelfareQrCodeView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.peasun.aispeech.aiopen.AIOpenService;
import com.service.WbsocketService;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.OtherUtil;
import com.utils.download.DownloadApk;
import com.views.AnnounceContentDialogView;
import com.views.UpdataDialogView;
import com.synerel.sdk.download.DownloadManager;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every content fragment's OnFragmentInteractionListener is served by the single
 * onFragmentInteraction below. The activity also handles global focus changes, plus key events and
 * clicks on the top-bar views.
 */
public class MainActivity extends BaseActivity implements ContentFragment.OnFragmentInteractionListener,
        ContentMallFragment.OnFragmentInteractionListener,
        ContentRankFragment.OnFragmentInteractionListener, ContentConcertFragment.OnFragmentInteractionListener,
        ContentLanguagesFragment.OnFragmentInteractionListener, ContentChildrenFragment.OnFragmentInteractionListener,
        ContentSubjectFragment.OnFragmentInteractionListener, ContentOlderFragment.OnFragmentInteractionListener,
        ContentVariety2Fragment.OnFragmentInteractionListener, ViewTreeObserver.OnGlobalFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * MyHandler handles messages with this what value; obj carries the list of title beans that
     * mThread parsed.
     */
    private static final int MSG_NOTIFY_TITLE = 100;
    /**
     * Request code used when openAPKFile starts the installer. onActivityResult finishes the
     * activity when that install is cancelled during a forced update.
     */
    private static final int MSG_WHAT_CANCEL_NOTIFYCATION111 = 111;
    /**
     * What value posted by the task in startInstallTimer while the app is in the foreground.
     */
    private static final int MSG_WHAT_CANCEL_NOTIFYCATION999 = 999;

    /**
     * Static handle to the activity, set in initView and returned by getInstance when present.
     */
    public static MainActivity mMainActivity;
    private HorizontalGridView mHorizontalGridView;
    private CustomViewPager mViewPager;
    private TextView mOldTitle;
    /**
     * Index of the page shown. setCurrentItemPosition compares against it so the same page is not
     * set twice. onResume and onFragmentInteraction treat 0 as the home page.
     */
    private int mCurrentPageIndex = 0;
    /**
     * True when the next grid selection comes from a ViewPager swipe rather than from the grid
     * itself. onPageSelected sets it, and onChildViewHolderSelected reads it and then clears it.
     */
    private boolean isSkipTabFromViewPager = false;
    /**
     * MyHandler uses the no-argument Handler constructor, so it binds to the looper of the thread
     * that creates the activity.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Backing list of mTilteListAdapter; MyHandler appends the parsed titles to it. The field is
     * final so the adapter and this field keep pointing at the same list.
     */
    private final List<Title.DataBean> mTitleBeanList = new ArrayList<>();
    private TilteListAdapter mTilteListAdapter;
    private ImageView iv_main_tab_image_home;
    private ImageView iv_main_tab_image_common;
    private ConstraintLayout layMainBorder;
    private Group mGroup;
    /**
     * Adapter of the leanback title grid. MyHandler sets up the pager only when this is non-null,
     * which holds once initView has run.
     */
    private ArrayObjectAdapter mArrayObjectAdapter;
    private LinearLayout linearlayout_1;
    private RelativeLayout linearlayout_2;
    private LinearLayout linearlayout_3;
    private LinearLayout linearlayout_4;
    private RelativeLayout tab_relative;
    private LinearLayout linearlayout_welfare;
    private RelativeLayout tab_relative1;

    private static int SHOW1BTN = 2;
    private static int SHOW2BTN = 1;

    TextView main_view_vip;
    TextView text2;
    TextView denglu_text;
    ImageView denglu_img;
    ImageView logo_img;

    /**
     * Background loader for the title list. It picks MyTitle2.json when BaseConfig.has_mall is 1
     * and MyTitle.json otherwise. It posts the result to mHandler, because views may only be
     * changed on the main thread. initData starts it once.
     */
    private final Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            //读取本地标题JSON数据
            Title titleBean = LocalJsonResolutionUtil.JsonToObject(
                    BaseConfig.has_mall == 1 ? LocalJsonResolutionUtil.getJson(MainActivity.this, "MyTitle2.json")
                            : LocalJsonResolutionUtil.getJson(MainActivity.this, "MyTitle.json"), Title.class);
            List<Title.DataBean> dataBean = titleBean.getData();
            // A null or empty list sends no message, so no pager is built and the tabs stay empty.
            if (dataBean != null && dataBean.size() > 0) {
                Message message = Message.obtain();
                message.what = MSG_NOTIFY_TITLE;
                message.obj = dataBean;
                mHandler.sendMessage(message);
            }
        }
    });

    /**
     * Static flag that is false after onResume and true after onPause, so other classes can tell
     * whether this screen is paused.
     */
    public static boolean isMainViewPause = false;

    /**
     * The steps run in a fixed order. setContentView must come before initView's findViewById
     * calls. initView must come before initData and initListener, because the loader's result and
     * the listeners use the views it finds. EventBus is registered before any request here is
     * started.
     */
    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_all);

        EventBus.getDefault().register(this);

        // Restores the saved play type, with 2 as the default when none is stored.
        PlayLIstController.getInstance().setPlayType(PreferencesManager.getInstance().getInt("playtype", 2));
        // Starts the update check. When no update dialog follows, it usually continues to
        // getAnnounce.
        requestUpdateAPP();

        initView();
        initData();
        initListener();
        initBroadCast();//初始化网络监听广播

        // The selected-song list request starts here. update then sets the count badge from
        // PlayLIstController's current list, and onEvent(EventSongChange) refreshes it later.
        SongControl.getInstance().requestSelectedSongList(0, null);//已点列表
        SongControl.getInstance().requestCommonVideo();
        update();

        // AIOpenService is started for only one channel value.
        if (MyUtil.getChannel().equals("laike_code")) {
            Intent io = new Intent(this, AIOpenService.class);
            startService(io);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Mobile-control mode registers a receiver for the location.socketMsg action and starts
        // TCPServerService. exitConfirm unregisters and stops both under the same flag.
        if (BaseConfig.is_mobile_control == 1) {
            socketMsgReceiver = new SocketMsgReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("location.socketMsg");
            // From API level 34, context-registered receivers must state whether they are
            // exported. RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver as
            // well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(socketMsgReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(socketMsgReceiver, intentFilter);
            }
            Intent intent = new Intent(this, TCPServerService.class);
            startService(intent);
        }

        // microphone_type 0, the default, and 1 skip the mic loopback. Any other value starts it
        // here, and onDestroy stops it under the same test.
        int microphone_type = PreferencesManager.getInstance().getInt("microphone_type", 0);
        KtvLg.i("Main_TAG", "microphone_type " + microphone_type);
        if (microphone_type != 0 && microphone_type != 1) {
            startAudioRecord();
        }

        // For one channel on API level 28 or lower, a long toast appears 800 ms after start; the
        // SDK level is logged for that channel either way.
        if (MyUtil.getChannel().equals("hisense_new")) {//安卓9以下
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                KtvLg.i("Main_TAG", "getChannel -> 海信渠道 show tips.");
                // The no-argument Handler binds to the main looper, since onCreate runs on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtils.showLong("专为旧版本安卓打造");
                    }
                }, 800);
            }

            KtvLg.i("Main_TAG", "getChannel -> 海信渠道 " + Build.VERSION.SDK_INT);
        }
    }

    /**
     * exitConfirm runs before super.onDestroy. The mic loopback is stopped under the same
     * microphone_type test that started it.
     */
    @Override
    public void onDestroy() {
        KtvLg.i("MainActivity_TAG", "onDestroy -> 退出开唛应用");
        // Removes this activity's entry from BackstageUtil's map; onResume sets that entry to 1
        // and onPause sets it to 0.
        BackstageUtil.removeMap(this.getLocalClassName());
        exitConfirm();
        int microphone_type = PreferencesManager.getInstance().getInt("microphone_type", 0);
        if (microphone_type != 0 && microphone_type != 1) {
            stopAudioRecord();
        }

        super.onDestroy();
    }

    /**
     * Registers a receiver for the connectivity-change broadcast; exitConfirm unregisters it.
     */
    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * Undoes what onCreate and initListener set up, stops WbsocketService, may schedule a relaunch
     * and then calls exit(). It is reached from onDestroy, from the exit dialog's confirm and from
     * ExitAppBean.
     */
    private void exitConfirm() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
        if (BaseConfig.is_mobile_control == 1) {
            unregisterReceiver(socketMsgReceiver);
            Intent intent = new Intent(this, TCPServerService.class);
            stopService(intent);
        }

        // Drops pending title messages so that MyHandler does not touch views during teardown.
        mHandler.removeCallbacksAndMessages(null);
        mHorizontalGridView.removeOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();//得到viewtreeobserver对象
        vto.removeOnGlobalFocusChangeListener(this);//移除
        // Interrupting the loader has no effect once it has finished.
        if (mThread != null) {
            mThread.interrupt();
        }
        Intent intent = new Intent(this, WbsocketService.class);
        stopService(intent);

        // When the stored gugan1 value is 1, a one-shot alarm opens the app's launch intent, which
        // relaunches the app. The value is then reset to 0, so each setting causes one relaunch.
        int gugan1 = PcApplication.getHelper().getInt("gugan1", 0);
        if (gugan1 == 1) {//定时重新启动应用
            Context context = getBaseContext();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            // FLAG_IMMUTABLE is required for PendingIntents when targeting API level 31 or above.
            // FLAG_ONE_SHOT lets the intent be sent only once.
            PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm set for the current time is due at once. RTC alarms do not wake a
            // sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);

            PcApplication.getHelper().putInt("gugan1", 0);
        }

        KtvLg.d(TAG, "exitConfirm.");
        exit();
    }

    /**
     * Returns the static instance set in initView when one exists.
     */
    public static MainActivity getInstance() {//获取单例
        if (mMainActivity != null) {
            return mMainActivity;
        }
        return new MainActivity();
    }

    /**
     * Shows the play-list size in the badge and caps it at 99+. For example, 0 shows "0", 42 shows
     * "42" and 150 shows "99+". Before initView has found text2 it does nothing. An exception
     * while reading the list is only printed.
     */
    public void update() {
        if (text2 != null) {
            try {
                int size = PlayLIstController.getPlaySongList().size();

                if (size == 0) {
                    text2.setText(size + "");
                } else if (size > 99) {
                    text2.setText("99+");
                } else {
                    text2.setText(size + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the title loader. A second call would throw IllegalThreadStateException, since a Java
     * Thread can be started only once.
     */
    private void initData() {
        if (mThread != null) {
            mThread.start();
        }

        // With wlds verification on, APK_NUMBER is read from this app's manifest meta-data into
        // BaseConfig.
        if (HttpOKUrl.wlds_verification) {
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                BaseConfig.APK_NUMBER = appInfo.metaData.getString("APK_NUMBER");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        LoginControl.getInstance().requestLoginIn();
    }

    /**
     * Adds the global focus listener and the grid selection listener, both of which exitConfirm
     * removes. Click handlers go on the seven top-bar views, and key handlers on all of them
     * except tab_relative1.
     */
    private void initListener() {

        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();//得到viewtreeobserver对象
        vto.addOnGlobalFocusChangeListener(this);//添加
        mHorizontalGridView.addOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);

        linearlayout_welfare.setOnClickListener(this);
        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
        linearlayout_3.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);
        tab_relative.setOnClickListener(this);
        tab_relative1.setOnClickListener(this);

        linearlayout_welfare.setOnKeyListener(this);
        linearlayout_1.setOnKeyListener(this);
        linearlayout_2.setOnKeyListener(this);
        linearlayout_3.setOnKeyListener(this);
        linearlayout_4.setOnKeyListener(this);
        tab_relative.setOnKeyListener(this);

        // Swaps tab_relative's background and the VIP text color as focus enters or leaves it.
        tab_relative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tab_relative.setBackgroundResource(R.drawable.norverex_vip);
                    main_view_vip.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color27));
                } else {
                    tab_relative.setBackgroundResource(R.drawable.norverex_vip1);
                    main_view_vip.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color28));
                }
            }
        });
    }

    /**
     * Finds the views and sets up two title views: a RecyclerView with TilteListAdapter and a
     * leanback HorizontalGridView with an ArrayObjectAdapter. It also sets the VIP text, logo and
     * welfare entry from BaseConfig and channel values.
     */
    private void initView() {
        mHorizontalGridView = findViewById(R.id.hg_title);
        mViewPager = findViewById(R.id.vp_content);
        iv_main_tab_image_home = findViewById(R.id.iv_main_tab_image_home);
        iv_main_tab_image_common = findViewById(R.id.iv_main_tab_image_common);
        layMainBorder = findViewById(R.id.lay_main_border);
        // Publishes this activity through the static field that getInstance reads.
        mMainActivity = this;

        RecyclerView rvFragmentTitle = findViewById(R.id.rv_fragment_title);
        rvFragmentTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10 dp gap to the right of each title item.
        rvFragmentTitle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = Math.round(FontDisplayUtil.getDpValue(MainActivity.this.getBaseContext(), 10));
            }
        });

        mTilteListAdapter = new TilteListAdapter(mTitleBeanList);
        // Tapping a title switches the pager through setCurrentItemPosition, which skips the
        // current page.
        mTilteListAdapter.setOnTvClickListener(new TilteListAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Title.DataBean dataBean) {
                setCurrentItemPosition(position);
                KtvLg.d("mTilteListAdapter -> " + position);
            }
        });
        rvFragmentTitle.setAdapter(mTilteListAdapter);
        mGroup = findViewById(R.id.id_group);
        linearlayout_welfare = findViewById(R.id.linearlayout_welfare);
        linearlayout_1 = findViewById(R.id.linearlayout_1);
        linearlayout_2 = findViewById(R.id.linearlayout_2);
        linearlayout_3 = findViewById(R.id.linearlayout_3);
        linearlayout_4 = findViewById(R.id.linearlayout_4);
        tab_relative = findViewById(R.id.tab_relative);
        main_view_vip = findViewById(R.id.main_view_vip);
        text2 = findViewById(R.id.text2);
        denglu_text = findViewById(R.id.denglu_text);
        denglu_img = findViewById(R.id.denglu_img);
        logo_img = findViewById(R.id.logo_img);
        tab_relative1 = findViewById(R.id.tab_relative1);

        // Keeps up to 8 pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(8);
        mHorizontalGridView.setHorizontalSpacing(FontDisplayUtil.dip2px(this, 20));
        mArrayObjectAdapter = new ArrayObjectAdapter(new TitlePresenter());
        ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
        mHorizontalGridView.setAdapter(itemBridgeAdapter);

        // Leanback zooms the focused grid item by the small factor; the false argument turns off
        // dimming of unfocused items.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false);

        String topPropo = BaseConfig.topPropo;
        // An empty topPropo, or the literal text "null", falls back to the default VIP text.
        if (TextUtils.isEmpty(topPropo) || "null".equals(topPropo)) {
            main_view_vip.setText("开通VIP 限时好礼");
        } else {
            main_view_vip.setText(topPropo);
        }

        // The alternate logo is used when wlds verification and its logo flag are both on, except
        // for one channel. Otherwise setPlayerLogoImg chooses the logo.
        if (HttpOKUrl.wlds_verification && HttpOKUrl.isOpenWldsLogo && !MyUtil.getChannel().equals("2626105001")) {
            logo_img.setImageResource(R.mipmap.kaimai_logo_wlds);
        } else {
            setPlayerLogoImg();
        }

        // The welfare entry starts hidden and is shown only when isShowFuli is 1 and the channel
        // is not the excluded one.
        linearlayout_welfare.setVisibility(View.GONE);
        if (BaseConfig.isShowFuli == 1 && !MyUtil.getChannel().equals("singa_tv")) {
            linearlayout_welfare.setVisibility(View.VISIBLE);
        }

        initTabImageView();
    }

    /**
     * Two channel values and one further channel use a bundled drawable. Every other channel loads
     * the home background from IMG_URL with both Glide caches off, so each call fetches the image
     * again.
     */
    private void initTabImageView() {
        if ("DB_sx".equals(MyUtil.getChannel()) || "2626139001".equals(MyUtil.getChannel())) {
            iv_main_tab_image_home.setImageResource(R.drawable.norverex_beijing_1);
        } else if (MyUtil.getChannel().equals("singa_tv")) {
            iv_main_tab_image_home.setImageResource(R.drawable.norverex_beijing_1);
        } else {
            Glide.with(getBaseContext())
                    .load(HttpOKUrl.IMG_URL + "km_hp_01_bg.jpg")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_main_tab_image_home);
        }
    }

    /**
     * Gives the pager one page per title bean. The listener keeps the title adapter's selection
     * and the background images in step with the page shown.
     */
    private void initViewPager(List<Title.DataBean> dataBeanList) {
        ContentViewPagerAdapter adapter = new ContentViewPagerAdapter(getSupportFragmentManager());
        adapter.setData(dataBeanList);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                KtvLg.e(TAG, "onPageScrolled position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                KtvLg.e(TAG, "onPageSelected position: " + position);
                // The first onPageSelected only clears isFirstIn. Later calls mark the next grid
                // selection as swipe-driven.
                if (isFirstIn) {
                    isFirstIn = false;
                } else {
                    isSkipTabFromViewPager = true;
                }

                int oldPosition = mCurrentPageIndex;
                // mCurrentPageIndex is updated here, so setCurrentItemPosition will not set this
                // same page again when the grid follows.
                mCurrentPageIndex = position;
                mTilteListAdapter.setSelectPosition(position);

                // Hides both background images, then shows one by position. Position 0 shows the
                // home image. Every other position shows the common image: 1, 3, 4 and 5 each get
                // their own resource, and 2 or anything above 5 get norverex_beijing_1. For
                // example, position 3 shows bg_norverex_children.
                iv_main_tab_image_home.setVisibility(View.GONE);
                iv_main_tab_image_common.setVisibility(View.GONE);

                if (position == 0) {
                    iv_main_tab_image_home.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.mipmap.bg_norverex_variety);
                } else if (position == 2) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.norverex_beijing_1);
                } else if (position == 3) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.mipmap.bg_norverex_children);
                } else if (position == 4) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.bg_main_elder_image);
                } else if (position == 5) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.bg_main_language_image);
                } else {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.norverex_beijing_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Lets onPageSelected tell the first selection after setup apart from later ones.
     */
    private boolean isFirstIn = true;

    /**
     * Runs when the leanback title grid selects a child. It highlights that title in white bold,
     * updates the background for the position and switches the pager.
     */
    private final OnChildViewHolderSelectedListener onChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
            super.onChildViewHolderSelected(parent, child, position, subPosition);
            // The highlight and background only change when the position differs from the current
            // page. The flag reset and the setCurrentItemPosition call below run on every
            // selection.
            if (child != null && position != mCurrentPageIndex) {
                KtvLg.e(TAG, "onChildViewHolderSelected: 000 isSkipTabFromViewPager" + isSkipTabFromViewPager);
                TextView tvTitle = child.itemView.findViewById(R.id.tv_main_title);
                // After a swipe, the previously highlighted title goes back to color16 at normal
                // weight before the new one is highlighted.
                if (isSkipTabFromViewPager) {//来自ViewPager切换
                    if (mOldTitle != null) {
                        mOldTitle.setTextColor(getResources().getColor(R.color.color16));
                        mOldTitle.getPaint().setFakeBoldText(false);
                    }
                    tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle.getPaint().setFakeBoldText(true);//加粗
                }

                // Remembers this title so that the next swipe-driven change can remove its
                // highlight.
                mOldTitle = tvTitle;
                tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                tvTitle.getPaint().setFakeBoldText(true);//加粗

                // Uses the same position-to-background mapping as onPageSelected.
                iv_main_tab_image_home.setVisibility(View.GONE);
                iv_main_tab_image_common.setVisibility(View.GONE);

                if (position == 0) {
                    iv_main_tab_image_home.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.mipmap.bg_norverex_variety);
                } else if (position == 2) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.norverex_beijing_1);
                } else if (position == 3) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.mipmap.bg_norverex_children);
                } else if (position == 4) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.bg_main_elder_image);
                } else if (position == 5) {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.bg_main_language_image);
                } else {
                    iv_main_tab_image_common.setVisibility(View.VISIBLE);
                    iv_main_tab_image_common.setImageResource(R.drawable.norverex_beijing_1);
                }
            }
            // Cleared on every selection, so only the selection right after a swipe counts as
            // swipe-driven.
            isSkipTabFromViewPager = false;
            KtvLg.e(TAG, "onChildViewHolderSelected mViewPager != null: " + (mViewPager != null) + " position:" + position);
            // Has no effect when position already equals mCurrentPageIndex, as it does after a
            // swipe.
            setCurrentItemPosition(position);
        }

    };

    /**
     * Moves the pager only to a page other than the current one, and records the index before
     * calling setCurrentItem.
     */
    private void setCurrentItemPosition(int position) {
        if (mViewPager != null && position != mCurrentPageIndex) {
            mCurrentPageIndex = position;
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Handles the parsed title list on the main thread. The activity is looked up through a
     * WeakReference, and the message is dropped when the activity has been collected.
     */
    public class MyHandler extends Handler {
        private final WeakReference<MainActivity> mActivity;

        public MyHandler(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    case MSG_NOTIFY_TITLE:
                        List<Title.DataBean> infoList = (List<Title.DataBean>) msg.obj;
                        // Titles go into the RecyclerView adapter's list with the first one
                        // selected. The pager is built only when the grid adapter exists.
                        mTitleBeanList.addAll(infoList);
                        mTilteListAdapter.setSelectPosition(0);
                        if (activity.getArrayObjectAdapter() != null) {
                            activity.initViewPager(infoList);
                            HorizontalGridView horizontalGridView = activity.getHorizontalGridView();
                            if (infoList.size() > 0) {
                                if (horizontalGridView != null) {
                                    // Selects grid position 0. When its first child is already
                                    // laid out, that title is highlighted and remembered as the
                                    // current one.
                                    horizontalGridView.setSelectedPositionSmooth(0);
                                    View firstChild = horizontalGridView.getChildAt(0);
                                    if (firstChild != null) {
                                        mOldTitle = firstChild.findViewById(R.id.tv_main_title);
                                        mOldTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                                        mOldTitle.getPaint().setFakeBoldText(true);//加粗
                                    }
                                }
                            } else if (infoList.size() > 0) {
                                if (activity.getHorizontalGridView() != null) {
                                    horizontalGridView.setSelectedPositionSmooth(0);
                                    View firstChild = horizontalGridView.getChildAt(0);
                                    if (firstChild != null) {
                                        mOldTitle = firstChild.findViewById(R.id.tv_main_title);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Loopback audio format: 48 kHz, stereo, 16-bit PCM, used for both recording and playback.
     */
    private final static int SAMPLING_RATE_IN_HZ = 48000;
    private static final int IN_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int OUT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Computed once when the class loads. The recorder reads and the track writes in chunks of
     * RECORD_BUFFER_SIZE bytes, while the track's own buffer is PLAY_BUFFER_SIZE.
     */
    private static final int RECORD_BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLING_RATE_IN_HZ, IN_CHANNEL_CONFIG, AUDIO_FORMAT);
    private static final int PLAY_BUFFER_SIZE = AudioTrack.getMinBufferSize(SAMPLING_RATE_IN_HZ, OUT_CHANNEL_CONFIG, AUDIO_FORMAT);

    private AudioRecord mAudioRecorder = null;
    private Thread mAudioRecordingThread = null;
    /**
     * Run flag shared by the copy loop and stopAudioRecord. It is atomic so the loop thread sees
     * the value that another thread clears.
     */
    private final AtomicBoolean mAudioRecordingInProgress = new AtomicBoolean(false);

    /**
     * Starts the mic loopback at most once until stopAudioRecord runs. RECORD_AUDIO must already
     * be granted, since nothing here requests it; without it only a log line is written.
     */
    private void startAudioRecord() {
        KtvLg.i(TAG, "AudioRecord -> startAudioRecord");
        if (!mIsRecording) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                KtvLg.i(TAG, "checkSelfPermission -> has RECORD_AUDIO Permission.");
                // The DEFAULT audio source records in the loopback format. Recording is started
                // before the copy thread, which reads from mAudioRecorder.
                mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLING_RATE_IN_HZ, IN_CHANNEL_CONFIG, AUDIO_FORMAT, RECORD_BUFFER_SIZE);
                mAudioRecorder.startRecording();
                mIsRecording = true;
                mAudioRecordingInProgress.set(true);
                mAudioRecordingThread = new Thread(new RecordingRunnable(), "Recording Thread");
                mAudioRecordingThread.start();
            } else {
                KtvLg.i(TAG, "未授权录音权限");
            }
        }
    }

    /**
     * Returns early when no recorder exists. Otherwise it stops the loop flag, stops and releases
     * the recorder, and clears both references and mIsRecording.
     */
    private void stopAudioRecord() {
        KtvLg.i(TAG, "AudioRecord -> stopRecord");
        if (null == mAudioRecorder) {
            return;
        }
        // The flag is cleared before stop so the copy loop leaves after its current pass.
        mAudioRecordingInProgress.set(false);
        mAudioRecorder.stop();
        mAudioRecorder.release();
        mAudioRecorder = null;
        mAudioRecordingThread = null;
        mIsRecording = false;
    }


    /**
     * Copy loop of the mic loopback. It reads chunks into a direct ByteBuffer and writes them to a
     * streaming AudioTrack until the run flag is cleared.
     */
    public class RecordingRunnable implements Runnable {

        private RecordingRunnable() {
        }

        /**
         * Maps AudioRecord's negative read results to their constant names for the error message.
         * Any other code prints as "Unknown (code)".
         */
        private String getBufferReadFailureReason(int errorCode) {
            switch (errorCode) {
                case AudioRecord.ERROR_INVALID_OPERATION:
                    return "ERROR_INVALID_OPERATION";
                case AudioRecord.ERROR_BAD_VALUE:
                    return "ERROR_BAD_VALUE";
                case AudioRecord.ERROR_DEAD_OBJECT:
                    return "ERROR_DEAD_OBJECT";
                case AudioRecord.ERROR:
                    return "ERROR";
                default:
                    return "Unknown (" + errorCode + ")";
            }
        }

        @Override
        public void run() {
            KtvLg.i(TAG, "AudioRecord -> RecordingRunnable running...");
            // AudioRecord.read(ByteBuffer, int) requires a direct buffer, hence allocateDirect.
            ByteBuffer mGRecBuffer = ByteBuffer.allocateDirect(RECORD_BUFFER_SIZE);
            // Plays on STREAM_MUSIC in streaming mode, with the same rate and format as the
            // recorder and the minimum playback buffer.
            AudioTrack mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLING_RATE_IN_HZ, OUT_CHANNEL_CONFIG, AUDIO_FORMAT, PLAY_BUFFER_SIZE, AudioTrack.MODE_STREAM );
            try {
                mAudioTrack.play();
                // AudioTrack.setVolume exists from API level 21 and clamps the gain to the track's
                // maximum, so 16 ends up at that maximum.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(16);
                }

                while (mAudioRecordingInProgress.get()) {
                    // A negative read result is an error code. It aborts the loop with a
                    // RuntimeException that carries the name from getBufferReadFailureReason.
                    int result = mAudioRecorder.read(mGRecBuffer, RECORD_BUFFER_SIZE);
                    if (result < 0) {
                        throw new RuntimeException("Reading of audio buffer failed: " +
                                getBufferReadFailureReason(result));
                    }
                    // WRITE_BLOCKING waits until the track has taken the data. clear then resets
                    // the buffer's position for the next read.
                    mAudioTrack.write(mGRecBuffer, RECORD_BUFFER_SIZE, AudioTrack.WRITE_BLOCKING);
                    mGRecBuffer.clear();
                    KtvLg.i(TAG, "AudioRecord -> AudioRecordingInProgress, ByteBuffer:" + RECORD_BUFFER_SIZE);
                }
                // Reached after the run flag is cleared. Any exception in the loop is printed and
                // rethrown, which ends the thread.
                mAudioTrack.stop();
                mAudioTrack.release();
            } catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException("Writing of recorded audio failed", e);
            }
        }
    }

    /**
     * True between startAudioRecord and stopAudioRecord; it blocks a second recorder from being
     * created.
     */
    private boolean mIsRecording;

    /**
     * Static update values. When fileurl is non-empty, requestUpdateAPP uses these instead of
     * querying the server.
     */
    public static String releaseDate;
    public static String fileurl;
    public static String Version;

    private NetworkChangeReceiver networkChangeReceiver;
    private SocketMsgReceiver socketMsgReceiver;

    /**
     * Announcement dialog, built on first need in getAnnounce and reused afterwards.
     * showExitDialog dismisses it first.
     */
    private AnnounceContentDialogView mAnnounceContentDialogView;

    /**
     * Refreshes what may have changed while other screens were shown: the pause flag, this
     * activity's BackstageUtil entry and the login area.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();

        KtvLg.i(TAG, "onResume");

        isMainViewPause = false;
        BackstageUtil.putMap(this.getLocalClassName(), 1);
        // When BackstageUtil has recorded a move to the background, EventSongPlay(true) is posted
        // once and the flag is cleared.
        if (BackstageUtil.hasPostBackstage) {
            EventBus.getDefault().post(new EventSongPlay(true));
            BackstageUtil.hasPostBackstage = false;
        }

        // With no token, the login prompt is shown with a 16 dp icon. With a token, the user's
        // phone string is shown with a 21 dp icon and different margins.
        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
            denglu_text.setText(R.string.denglu_1);

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(this, 16);
            denglu_img.setLayoutParams(layoutParams);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 4), 0, 0, 0);

            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)//登陆图标
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);

        } else {
            // With a token but no cached user, the text keeps its previous value while the icon
            // still switches to the logged-in one.
            PackageInformationBean.UserBean userBean = UserControl.getInstance().getUserInfo();
            if(userBean != null) {
                String phoneStr = PhoneStrUtil.getNumberString(userBean.getPhone());
                denglu_text.setText(phoneStr);
            }

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(this, 21);
            denglu_img.setLayoutParams(layoutParams);

            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, FontDisplayUtil.dip2px(this, 5), 0);

        }

        // On the home page, EventSmallScreen(true) is posted on every resume.
        if (mCurrentPageIndex == 0) {
            EventBus.getDefault().post(new EventSmallScreen(true));
        }
    }

    /**
     * Marks the screen as paused and sets this activity's BackstageUtil entry to 0.
     */
    @Override
    public void onPause() {
        super.onPause();

        KtvLg.i(TAG, "onPause");
        isMainViewPause = true;
        BackstageUtil.putMap(this.getLocalClassName(), 0);

        // BackstageUtil.isAllBackstage runs 200 ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BackstageUtil.isAllBackstage();
            }
        }, 200);
    }

    /**
     * Back on key down opens the exit dialog instead of finishing the activity; all other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KtvLg.i("Main_onKeyDown", "keyCode " + keyCode + " getAction " + event.getAction() + " isLongPress " + event.isLongPress());

        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes any announcement dialog, then shows a full-screen exit dialog. Its confirm action
     * dismisses the dialog, runs exitConfirm and finishes the activity.
     */
    public void showExitDialog() {
        if (mAnnounceContentDialogView != null) {
            mAnnounceContentDialogView.dismissDialog();
        }

        ExitDialogNewView exit = new ExitDialogNewView(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(exit);
        CustomDialog dialog = builder.createFullWithBG();
        exit.setDialog(dialog);
        exit.setOnclickListener(new ExitDialogNewView.DialogOnClickListener() {
            @Override
            public void onConfirmExit() {
                dialog.dismiss();
                exitConfirm();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * True only when the border view exists and is VISIBLE.
     */
    public boolean getMainBorderVisibility() {
        if (layMainBorder != null && layMainBorder.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * isHide true sets GONE and false sets VISIBLE; nothing happens before the view is found.
     */
    public void setMainBorderVisibility(boolean isHide) {
        if (layMainBorder != null) {
            if (isHide) {
                layMainBorder.setVisibility(View.GONE);
            } else {
                layMainBorder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * getMeasuredHeight is 0 until the border has been measured; 0 is also returned when the view
     * is missing.
     */
    public int getMainBorderHeight() {
        if (layMainBorder != null) {
            KtvLg.e(TAG, "zoomOut ->  getMeasuredHeight：" + layMainBorder.getMeasuredHeight());
            return layMainBorder.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Shared callback of all content fragments. Outside the home page, the URI strings
     * uriShowTitle and uriHideTitle show or hide the title group. On page 0, and for any other
     * URI, nothing changes.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (mCurrentPageIndex != 0) {
            switch (uri.toString()) {
                case "uriShowTitle":
                    handleTitleVisible(true);
                    break;
                case "uriHideTitle":
                    handleTitleVisible(false);
                    break;
            }
        }
    }

    /**
     * Changes mGroup's visibility only when it differs from the requested one.
     */
    private void handleTitleVisible(boolean isShow) {
        if (isShow) {
            if (mGroup.getVisibility() != View.VISIBLE) {
                mGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGroup.getVisibility() != View.GONE) {
                mGroup.setVisibility(View.GONE);
            }
        }
    }

    public HorizontalGridView getHorizontalGridView() {
        return mHorizontalGridView;
    }

    public ArrayObjectAdapter getArrayObjectAdapter() {
        return mArrayObjectAdapter;
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * Update check. It returns at once without network. With the static fileurl set, it builds a
     * non-forced update from the static fields. Otherwise it queries the update endpoint. Server
     * errors, a non-200 status, list data, a null bean and parse failures all continue to
     * getAnnounce, as does inspectApp when no newer version exists.
     */
    public void requestUpdateAPP() {//检测是否需要更新APP
        nowVersion = DownloadApk.getVersion(this);
        KtvLg.i("APP强制升级", "当前版本 " + nowVersion);
        //没有网络，取消弹框
        if (!NetBroadcastReceiver.Is_Internet) {
            return;
        }

        // The static fields fill the same update state that a server reply would, with a fixed
        // description.
        if (!TextUtils.isEmpty(fileurl)) {
            updataApkurl = fileurl;
            newestVersion = Version;
            // "0" makes the update optional; only "1" forces it in inspectApp and
            // onActivityResult.
            isMustUpdata = "0";
            releaseTime = releaseDate;
            updataInfo = "针对用户进行单独的更新,请用户配合处理";
            inspectApp(nowVersion);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("channelcode", MyUtil.getChannel());
        params.put("umengchannel", MyUtil.getChannel() + "");
        String url = Contants.URL_UPDATE_APP;
        // requestUrl is built only for the log. The request passes url and params to OkHttpUtils
        // separately.
        String requestUrl = url + Contants.getParams("get", params);
        KtvLg.e("getVersion", "requestUrl " + requestUrl);

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new BaseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.e("getVersion", "onError -> " + e.toString());
                        getAnnounce();
                    }

                    @Override
                    public void onResponse(BaseInfo baseInfo, int id) {
                        KtvLg.i("getVersion", "onResponse-> " + JSON.toJSONString(baseInfo));

                        // A status code other than "200" means no update, so the announcement is
                        // fetched instead.
                        if (!baseInfo.getStatus_code().equals("200")) {
                            getAnnounce();
                            return;
                        }

                        // A list in data means there is no update object.
                        if (baseInfo.getData() instanceof ArrayList) {
                            KtvLg.i("getVersion", "onResponse ArrayList -> getAnnounce()");
                            getAnnounce();
                            return;
                        }

                        UpdateAppInfoBean updateAppInfoBean;

                        try {
                            // data is serialized back to JSON with fastjson and parsed into
                            // UpdateAppInfoBean. A null result or any exception falls back to
                            // getAnnounce.
                            updateAppInfoBean = DataFactory.getInstanceByJson(JSON.toJSONString(baseInfo.getData()), UpdateAppInfoBean.class);

                            if (updateAppInfoBean != null) {
                                KtvLg.i("getVersion", "onResponse inspectApp -> " + JSON.toJSONString(updateAppInfoBean));

                                isMustUpdata = updateAppInfoBean.getIsenforce();
                                newestVersion = updateAppInfoBean.getVersion();
                                // Each full-width full stop in the description becomes a line
                                // break in the dialog text.
                                updataInfo = updateAppInfoBean.getDesic().replaceAll("。", "\n");
                                updataTitle = updateAppInfoBean.getTitle();
                                updataApkurl = updateAppInfoBean.getApkurl();
                                releaseTime = updateAppInfoBean.getReleasetime();
                                inspectApp(nowVersion);
                            } else {
                                getAnnounce();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getAnnounce();
                        }
                    }
                });
    }

    /**
     * Fetches announcements and uses only the first item. A positive button1_type shows the reused
     * announcement dialog. An empty list, a null first item, a type of 0 or below, or a request
     * error posts EventVideoTips(true) instead.
     */
    private void getAnnounce() {
        Map<String, String> params = getAnnounceParams();
        String url = Contants.URL_NOTICE;
        String requestUrl = url + Contants.getParams("get", params);
        KtvLg.e("getAnnounce", "requestUrl " + requestUrl);

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new AnnounceInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.e("getAnnounce", "Exception " + e.getMessage());
                        EventBus.getDefault().post(new EventVideoTips(true));
                    }

                    @Override
                    public void onResponse(AnnounceInfo announceInfo, int id) {
                        KtvLg.e("getAnnounce", "设置公告图 onResponse " + JSON.toJSONString(announceInfo));

                        if (announceInfo.getData().size() == 0) {
                            KtvLg.i("getAnnounce", "未设置公告图0");
                            EventBus.getDefault().post(new EventVideoTips(true));
                            return;
                        }

                        KtvLg.i("getAnnounce", "设置公告图:" + announceInfo.getData().size());
                        if (announceInfo.getData().size() > 0) {
                            AnnounceInfo.DataBean dataBean = announceInfo.getData().get(0);

                            if (dataBean == null) {
                                KtvLg.i("getAnnounce", "dataBean null");
                                EventBus.getDefault().post(new EventVideoTips(true));
                                return;
                            }

                            // The dialog is built once with argument 1 and a full-screen
                            // CustomDialog. Later announcements only replace its content before it
                            // is shown again.
                            if (dataBean.getButton1_type() > 0) {
                                if (mAnnounceContentDialogView == null) {
                                    mAnnounceContentDialogView = new AnnounceContentDialogView(MainActivity.this, 1);
                                    CustomDialog.Builder builder5 = new CustomDialog.Builder(MainActivity.this);
                                    builder5.setContentView(mAnnounceContentDialogView);
                                    CustomDialog dialog5 = builder5.createFull();
                                    mAnnounceContentDialogView.setDialog(dialog5);
                                }

                                mAnnounceContentDialogView.setAnnounceInfo(dataBean);
                                mAnnounceContentDialogView.showDialog();
                            } else {
                                EventBus.getDefault().post(new EventVideoTips(true));
                            }
                        }
                    }
                });
    }

    /**
     * Builds the query for the announcement request.
     */
    private Map<String, String> getAnnounceParams() {
        String SIGN_ACCESS_TOKEN = LoginControl.getInstance().getUidDate();
        String target = "timestamp";
        long currentTimeMillis = System.currentTimeMillis();

        String channel = MyUtil.getChannel();

        String versionDesc = OtherUtil.getversionName();
        // The signature covers only the timestamp pair. The same currentTimeMillis value is both
        // signed and sent as the timestamp parameter, so the two always match.
        String signature = HttpOKUrl.signature(CommonInterface.ArrayStringJSON(new String[]{target, "" + currentTimeMillis}));

        Map<String, String> params;
        params = new HashMap<>();

        params.put("uid", SIGN_ACCESS_TOKEN);
        params.put("timestamp", "" + currentTimeMillis);
        params.put("umengchannel", "" + channel);
        // request_category "mobile_app" is added only for non-TV channels.
        if (!HttpOKUrl.isTvChannel()) {
            params.put("request_category", "mobile_app");
        }
        params.put("signature", signature);
        params.put("version", versionDesc);
        params.put("version_new", OtherUtil.getversionName1());

        return params;
    }

    /**
     * Compares versions by removing the dots and parsing the remaining digits as one int. For
     * example, now 2.1.5 gives 215 and newest 2.2.0 gives 220, so the update dialog is shown. Any
     * exception, such as a non-numeric version or a null newestVersion, ends the method with
     * neither a dialog nor an announcement.
     */
    private void inspectApp(String mNowVersion) {
        try {
            int now = Integer.parseInt(mNowVersion.replace(".", ""));
            int newest = Integer.parseInt(newestVersion.replace(".", ""));

            // Before the dialog is built, any earlier download of the newest version is removed.
            if (now < newest) {
                KtvLg.i("APP强制升级", "执行版本更新 " + newestVersion);
                DownloadApk.removeFile(this, newestVersion);
                UpdataDialogView view = new UpdataDialogView(this);

                // The variables do not follow their ids: cancel_text and btn_cancle both hold the
                // btn_cancle view, and btn_ok holds the view with id cancel_text. The forced
                // branch hides btn_ok and btn_cancle.
                TextView cancel_text = (TextView) view.findViewById(R.id.btn_cancle);
                TextView btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
                TextView btn_ok = (TextView) view.findViewById(R.id.cancel_text);
                TextView update_msg = (TextView) view.findViewById(R.id.update_msg);
                TextView update_version = (TextView) view.findViewById(R.id.update_version);
                TextView update_data = (TextView) view.findViewById(R.id.update_data);
                update_msg.setText(updataInfo);
                update_version.setText("发布版本：V" + newestVersion);
                update_data.setText("发布日期：" + releaseTime);

                CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                builder2.setContentView(view);
                // A dialog still open from an earlier check is cancelled and replaced.
                if (updateApkDialog != null) {
                    updateApkDialog.cancel();
                    updateApkDialog = null;
                }

                // One board value gets the dimmed dialog variant.
                if (Build.BOARD.equals("rk3288")) {
                    updateApkDialog = builder2.createDim();
                } else {
                    updateApkDialog = builder2.create();
                }

                view.setDialog(updateApkDialog);
                // Forced update hides both buttons and makes the dialog non-cancellable; onOk then
                // downloads when enough space is free.
                if (isMustUpdata.equals("1")) {
                    btn_ok.setVisibility(View.GONE);
                    btn_cancle.setVisibility(View.GONE);
                    updateApkDialog.setCancelable(false);
                    //强制更新逻辑
                    view.setOnclickListener(new UpdataDialogView.DialogOnClickListener() {
                        @Override
                        public void onOk() {
                            // getSDAvailableSize divided by 1024 twice must be more than 100 for
                            // the download to start. A result of exactly 100 shows the low-memory
                            // toast.
                            long sdSize = FileControl.getSDAvailableSize() / 1024 / 1024;
                            if (sdSize > 100) {
                                downloadApp();
                            } else {
                                ToastUtils.show(R.string.Less_memory_apk);
                            }
                        }
                    });

                } else {
                    //非强制逻辑
                    view.setOnclickListener(new UpdataDialogView.DialogOnClickListener() {
                        @Override
                        public void onOk() {

                            // Optional update: once OK is pressed the dialog can no longer be
                            // cancelled, so the download is not interrupted by Back.
                            updateApkDialog.setCancelable(false);
                            long sdSize = FileControl.getSDAvailableSize() / 1024 / 1024;
                            if (sdSize > 100) {
                                downloadApp();
                            } else {
                                ToastUtils.show(R.string.Less_memory_apk);
                            }
                        }
                    });
                }

                updateApkDialog.show();
            } else {
                getAnnounce();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the APK download through DownloadApk with newestVersion, for every channel except the
     * store case below.
     */
    private void downloadApp() {

        KtvLg.i("APP强制升级", "下载APP安装包");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//检查是否有外部存储设备访问权限
            Environment.isExternalStorageManager();
        }

        String channelCode = new UpdateAppParam().channelcode = MyUtil.getChannel();

        // For one channel, if a specific store app is installed, its details page for this package
        // opens instead and nothing is downloaded.
        if (channelCode.equals("kukaitv")) {
            if (OtherUtil.isInstalled(getApplicationContext(), "com.tianci.appstore")) {
                //跳转应用商店

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "market://" + "details" + "?id=" + getPackageName();
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;
            }

            DownloadApk.httpDownloadFile(updataApkurl, "kaimai", this, newestVersion);
            return;
        }


        DownloadApk.httpDownloadFile(updataApkurl, "kaimai", this, newestVersion);
    }

    /**
     * Update state filled by requestUpdateAPP and read by inspectApp, downloadApp and
     * onActivityResult. isMustUpdata is "1" for a forced update.
     */
    private String isMustUpdata;
    private String newestVersion;
    private String nowVersion;
    private String releaseTime;
    private String updataApkurl;
    private String updataInfo;
    private String updataTitle;
    private CustomDialog updateApkDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123) {
            int grantResult = grantResults[0];
        }

    }

    @Subscribe
    public void onEvent(EventLoginIn eventLoginIn) {
        SongPathController.getInstance().getDeviceInfo();
    }

    /**
     * BaseActivity also declares this handler. This version dismisses the shared login dialog when
     * it is showing and prints any exception.
     */
    @Override
    @Subscribe
    public void onEvent(EventCloseDialog eventCloseDialog) {
        try {
            if (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing()) {
                MyUtil.LoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Song-list changes refresh the count badge.
     */
    @Subscribe
    public void onEvent(EventSongChange eventSongChange) {
        update();
    }

    /**
     * Full-screen playback turns off paging by swipe; leaving full screen turns it back on.
     */
    @Subscribe
    public void onEvent(EventFullScreen eventFullScreen) {
        if (eventFullScreen.isFullScreen) {
            if (mViewPager != null) {
                mViewPager.setSwipeEnabled(false);
            }
        } else {
            if (mViewPager != null) {
                mViewPager.setSwipeEnabled(true);
            }
        }
    }

    /**
     * ExitAppBean exits the same way as the exit dialog's confirm.
     */
    @Subscribe
    public void onEvent(ExitAppBean exitAppBean) {
        exitConfirm();
        finish();
    }

    /**
     * A download at progress 100 is recorded by id through ToolClass.insertMeizi. Any exception,
     * including one from a null fileInfo, is only logged.
     */
    @Subscribe
    public void onEvent(EventDownload eventDownload) {
        try {
            DownloadManager.FileInfo fileInfo = eventDownload.fileInfo;
            if (fileInfo.pro == 100) {
                ToolClass.insertMeizi(fileInfo.id);
            }
        } catch (Exception e) {
            KtvLg.e(e.toString());
        }
    }

    /**
     * Updates the login area when package information arrives. With a user, it shows the phone
     * string and a 21 dp logged-in icon. Without one, it shows the login prompt and a 16 dp icon,
     * matching onResume.
     */
    @Subscribe
    public void onEvent(PackageInformationBean packageInformationBean) {
        if (packageInformationBean.getUser() != null) {
            PackageInformationBean.UserBean userBean = packageInformationBean.getUser();
            if (userBean != null) {
                denglu_text.setText(PhoneStrUtil.getNumberString(userBean.getPhone()));
            }

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(this, 21);
            denglu_img.setLayoutParams(layoutParams);

            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, FontDisplayUtil.dip2px(this, 5), 0);
        } else {
            denglu_text.setText(R.string.denglu_1);

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(this, 16);
            denglu_img.setLayoutParams(layoutParams);

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 4), 0, 0, 0);

            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);

            denglu_img.setImageResource(R.drawable.norverex_gerenzhongxing);
        }
    }

    /**
     * Adjusts focus routes and title highlighting whenever focus moves.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

        KtvLg.e(TAG, "onGlobalFocusChanged mCurrentPageIndex: " + mCurrentPageIndex);
        KtvLg.e(TAG, "onGlobalFocusChanged newFocus: " + newFocus);
        KtvLg.e(TAG, "onGlobalFocusChanged oldFocus: " + oldFocus);

        // Both views must be non-null, so focus entering or leaving the window changes nothing.
        if (newFocus != null && oldFocus != null) {
            // Banner and content views send Up focus to the title row. view4 also gets fixed Down
            // and Right targets.
            if (newFocus.getId() == R.id.view1 || newFocus.getId() == R.id.view4 ||
                    newFocus.getId() == R.id.view6 || newFocus.getId() == R.id.layout_banner_last_song
                    || newFocus.getId() == R.id.layout_banner_play_song || newFocus.getId() == R.id.layout_banner_next_song) {
                newFocus.setNextFocusUpId(R.id.tv_main_title);

                if (newFocus.getId() == R.id.view4) {
                    newFocus.setNextFocusDownId(R.id.view2);
                    newFocus.setNextFocusRightId(R.id.view6);
                }
            }

            // Moving from title to title turns the new title white bold and the old one back to
            // color16. Entering the titles makes the new one white bold. Leaving them keeps the
            // old one white bold, marking the selected tab.
            if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title) {
                TextView textView = (TextView) newFocus;
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                textView.getPaint().setFakeBoldText(true);//加粗

                TextView textView1 = (TextView) oldFocus;
                textView1.setTextColor(getResources().getColor(R.color.color16));
                textView1.getPaint().setFakeBoldText(false);
            } else if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() != R.id.tv_main_title) {
                TextView textView = (TextView) newFocus;
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                textView.getPaint().setFakeBoldText(true);//加粗

            } else if (newFocus.getId() != R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title) {
                TextView textView1 = (TextView) oldFocus;
                textView1.setTextColor(getResources().getColor(R.color.colorWhite));
                textView1.getPaint().setFakeBoldText(true);//加粗
            }

            // For two channel values, Up from a title goes to linearlayout_4. Any focus on a title
            // posts EventViewTop.
            if (newFocus.getId() == R.id.tv_main_title) {
                if (MyUtil.getChannel().equals("hisense_new") || MyUtil.getChannel().equals("2626101001")) {
                    newFocus.setNextFocusUpId(R.id.linearlayout_4);
                }

                EventBus.getDefault().post(new EventViewTop());
            }

        }
    }

    /**
     * Handles the top-bar views: the welfare QR dialog, search, the broadcast and collect list,
     * phone connection, the personal center, VIP purchase and a song list opened with fixed
     * extras.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.linearlayout_welfare:
                WelfareQrCodeView welfareQrCodeView = new WelfareQrCodeView(this);
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setContentView(welfareQrCodeView);
                CustomDialog dialog = builder.createFull();
                welfareQrCodeView.setDialog(dialog);
                dialog.show();

                break;
            case R.id.linearlayout_1://第一个
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.linearlayout_2://第二个
                intent = new Intent(this, ClickedBroadcastCollectListActivity.class);
                startActivity(intent);
                break;

            case R.id.linearlayout_3://扫一扫
                // Without a logged-in user, the login dialog is shown instead of the
                // phone-connection dialog.
                if (UserControl.getInstance().getUserInfo() == null) {//未登录状态
                    MyUtil.showLoginDialogView(MainActivity.this);
                } else {
                    connectPhone();
                }

                break;
            case R.id.linearlayout_4://第四个

                intent = new Intent(this, PersonalCenterActivity.class);
                startActivity(intent);

                break;

            // VIP needs a login. On TV channels a toast and the login dialog appear; other
            // channels open the login-type screen.
            case R.id.tab_relative:
                if (UserControl.getInstance().getUserInfo() == null) {
                    if(HttpOKUrl.isTvChannel()) {
                        Toast.makeText(this, R.string.buy_string, Toast.LENGTH_SHORT).show();
                        MyUtil.showLoginDialogView(this, null);
                    } else {
                        intent = new Intent(this, PersonalLoginTypeActivity.class);
                        startActivity(intent);
                    }
                    return;
                }

                // Once logged in, one channel uses an activation-code dialog and every other
                // channel opens MycenterBuyVipActivity.
                if ("estar".equals(MyUtil.getChannel())) {//自己授权码控制开会员
                    ActivationCodeDialogView view = new ActivationCodeDialogView(this);
                    CustomDialog.Builder builder1 = new CustomDialog.Builder(this);
                    builder1.setContentView(view);
                    CustomDialog dialog1 = builder1.create();
                    view.setDialog(dialog1);
                    dialog1.show();
                } else {
                    MycenterBuyVipActivity.startMe(this);
                }
                break;

            case R.id.tab_relative1:
                intent = new Intent(MainActivity.this, SongListviewActivity.class);
                intent.putExtra("id", 497);
                intent.putExtra("contentCode", "K歌");
                intent.putExtra("url1", "a_01_2.jpg");
                startActivity(intent);
                break;
        }

    }

    /**
     * The phone-connection dialog, kept so that connectPhone does not open a second one while it
     * is showing.
     */
    CustomDialog dialog;

    /**
     * Pad channels get a toast and no dialog.
     */
    public void connectPhone() {
        if(PadUtil.isPadChannel()){
            ToastUtils.showLong("该渠道不支持微信点歌");
            return;
        }

        // Returns while the previous dialog is still showing; a dismissed one is replaced.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        MycenterConnectPhoneView connectPhone = new MycenterConnectPhoneView(MainActivity.this);
        CustomDialog.Builder builder2 = new CustomDialog.Builder(MainActivity.this);
        builder2.setContentView(connectPhone);
        dialog = builder2.create();
        connectPhone.setDialog(dialog);
        dialog.show();
    }

    /**
     * One channel uses a bundled logo. Otherwise the stored gugan0 value picks which logo file is
     * loaded from IMG_URL, uncached, with kaimai_newlogo as the placeholder.
     */
    private void setPlayerLogoImg() {
        int type = PcApplication.getHelper().getInt("gugan0", 0);

        if (MyUtil.getChannel().equals("singa_tv")) {
            logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
        } else {
            // Values other than 0, 1 and 2 load nothing, so the logo stays as the layout set it.
            switch (type) {
                case 0:
                    Glide.with(this)
                            .load(HttpOKUrl.IMG_URL + "kaimai_logo1.png")
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .fitCenter()
                                    .placeholder(R.drawable.kaimai_newlogo))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(logo_img);
                    break;
                case 1:
                    Glide.with(this)
                            .load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png")
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .fitCenter()
                                    .placeholder(R.drawable.kaimai_newlogo))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(logo_img);
                    break;
                case 2:
                    Glide.with(this)
                            .load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png")
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .fitCenter()
                                    .placeholder(R.drawable.kaimai_newlogo))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(logo_img);
                    break;
            }
        }
    }

    /**
     * Back pressed on a top-bar view moves focus to the title grid and consumes the key. Any other
     * key or view returns false, so normal handling continues.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        KtvLg.i("Main_onKey", "keyCode " + keyCode + " getAction " + event.getAction());

        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switch (v.getId()) {
                    case R.id.linearlayout_welfare:
                    case R.id.linearlayout_1:
                    case R.id.linearlayout_2:
                    case R.id.linearlayout_3:
                    case R.id.linearlayout_4:
                    case R.id.tab_relative:
                        if (mHorizontalGridView != null) {
                            mHorizontalGridView.requestFocus();
                        }
                        return true;

                }
            }
        }
        return false;
    }

    /**
     * Looks up the active network on each connectivity-change broadcast.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override

        public void onReceive(Context context, Intent intent) {

            // Uses the outer activity's getSystemService, not the context passed in.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkInfo.getType();
            }
        }

    }


    /**
     * True when the top activity of the most recent task belongs to this package.
     */
    private boolean isForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is deprecated; from API level 21 it returns only the caller's own tasks.
        String topPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();

        return !TextUtils.isEmpty(topPackageName) && topPackageName.equals(getPackageName());
    }

    //判断是否在前台
    private boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true only when this app's process is listed with IMPORTANCE_FOREGROUND. A null
        // process list counts as not in the foreground.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the path of the downloaded APK and starts the install at once through
     * openAPKFileNew.
     */
    @Subscribe
    public void onEvent(EventBusModeBean eventBusModeBean) {
        KtvLg.i("APP强制升级", "调用安装包");
        mNewApkFilePath = eventBusModeBean.getTempStr();

        openAPKFileNew();
    }

    /**
     * Install path that uses the ".provider" authority. The installer is started for a result only
     * when some activity can handle the intent.
     */
    private void openAPKFile() {
        if (mNewApkFilePath != null) {
            try {
                KtvLg.i("APP强制升级", "执行安装．．．" + mNewApkFilePath);
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

                File file = new File(mNewApkFilePath);

                int deviceAndroidSDK = Build.VERSION.SDK_INT;
                KtvLg.i("APP强制升级", "Build.VERSION.SDK_INT -> " + deviceAndroidSDK);
                // From API level 24 a file URI cannot be shared with another app, so a content URI
                // with a read grant is used.
                if (deviceAndroidSDK >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uriFromFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

                    intent.setDataAndType(uriFromFile, "application/vnd.android.package-archive");

                    // On API level 26 and above without install permission, only a toast is shown,
                    // and the installer is still attempted.
                    if (deviceAndroidSDK >= Build.VERSION_CODES.O) {
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            KtvLg.i("APP强制升级", "没有安装权限");
                            Toast.makeText(PcApplication.getContext(), "请去设置中开启权限，允许安装来自此来源的应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    KtvLg.i("APP强制升级", "正在安装...");
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // An intent that no activity handles is skipped instead of throwing
                // ActivityNotFoundException.
                if ((getPackageManager().queryIntentActivities(intent, 0).size() > 0)) {
                    startActivityForResult(intent, MSG_WHAT_CANCEL_NOTIFYCATION111);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Installs the APK at mNewApkFilePath. From API level 24 it uses ACTION_INSTALL_PACKAGE with a
     * content URI from the ".fileProvider" authority; before that, ACTION_VIEW with a file URI.
     * FileProvider throws IllegalArgumentException for an authority the manifest does not declare.
     */
    private void openAPKFileNew() {//安装app

        KtvLg.i("APP强制升级", "执行安装．．．" + mNewApkFilePath);
        // An empty path or a missing file shows the same toast and stops.
        if (TextUtils.isEmpty(mNewApkFilePath)) {
            Toast.makeText(this, "the apk is not exists", Toast.LENGTH_LONG).show();
            return;
        }
        // 验证安装包是否存在
        File file = new File(mNewApkFilePath);
        if (!file.exists()) {
            Toast.makeText(this, "the apk is not exists", Toast.LENGTH_LONG).show();
            return;
        }
        Intent installIntent = new Intent();
        String provider = getApplicationContext().getPackageName() + ".fileProvider";
        int deviceAndroidSDK = Build.VERSION.SDK_INT;
        KtvLg.i("APP强制升级", "Build.VERSION.SDK_INT -> " + deviceAndroidSDK);
        Uri uri;
        // The new-task flag and the read grant are set only on API level 24 and above.
        if (deviceAndroidSDK >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getBaseContext(), provider, file);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
        } else {
            uri = Uri.fromFile(file);
            installIntent.setAction(Intent.ACTION_VIEW);
        }

        KtvLg.i("APP强制升级", "正在安装...");
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    Timer mInstallTimer;

    /**
     * After a 1 s delay, runs once a second on the Timer thread. While the app is in the
     * foreground it posts MSG_WHAT_CANCEL_NOTIFYCATION999 with b as obj, through mHandler so that
     * handling happens on the main thread.
     */
    private void startInstallTimer(boolean b) {
        mInstallTimer = new Timer();

        // The task checks isForeground on each run; background runs post nothing.
        TimerTask timeTast = new TimerTask() {
            @Override
            public void run() {
                if (isForeground()) {
                    Message message = Message.obtain();
                    message.obj = b;
                    message.what = MSG_WHAT_CANCEL_NOTIFYCATION999;
                    mHandler.sendMessage(message);
                }
            }
        };
        mInstallTimer.schedule(timeTast, 1000, 1000);
    }

    /**
     * Cancels the timer and forgets it; does nothing when no timer exists.
     */
    private void stopInstallTimer() {
        if (mInstallTimer != null) {
            mInstallTimer.cancel();
            mInstallTimer = null;
        }
    }

    /**
     * Request code for the unknown-sources settings screen, checked in onActivityResult.
     */
    private static final int INSTALL_PERMISS_CODE = 222;
    /**
     * Path of the downloaded APK, set from EventBusModeBean; empty until then.
     */
    String mNewApkFilePath = "";

    /**
     * Shows a toast, then after 1.5 s opens the install-unknown-apps setting for this package,
     * expecting a result. If the screen cannot be opened, another toast is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        KtvLg.i("APP强制升级", "去设置中开启此权限");
        Toast.makeText(PcApplication.getContext(), "请去设置中开启权限，允许安装来自此来源的应用", Toast.LENGTH_SHORT).show();
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(() -> {
            KtvLg.i("APP强制升级", "跳转到设置-允许安装未知来源-页面");
            try {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, INSTALL_PERMISS_CODE);

            } catch (Exception e) {
                Toast.makeText(PcApplication.getContext(), "该设备无法打开安装权限", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }, 1500);
    }

    /**
     * Finishes the activity when the openAPKFile installer is cancelled during a forced update.
     * Retries the install when the unknown-sources screen returns OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KtvLg.e("requestCode" + requestCode + "  resultCode" + resultCode + " data:" + data);

        // Cancelling returns RESULT_CANCELED with no data. During a forced update that ends the
        // activity, so the app cannot be used without updating.
        if (requestCode == MSG_WHAT_CANCEL_NOTIFYCATION111 && resultCode == RESULT_CANCELED && data == null && isMustUpdata.equals("1")) {
            finish();
        }

        if (RESULT_OK != resultCode) {
            return;
        }
        // After the unknown-sources screen, the install is retried only when
        // canRequestPackageInstalls now returns true.
        if (requestCode == INSTALL_PERMISS_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b) {
                    openAPKFileNew();
                }
            }
        }
    }
}
