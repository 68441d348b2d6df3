/*
 * Plays karaoke song videos, and in a second "gongbo" mode a series of broadcast videos, in an
 * IjkVideoView, with a bottom PopupWindow control bar and two fragments for adding songs and for
 * the selected-song list. A normal song starts in initEng → PostPlayed, which reports the song to
 * the server through reqInterface; the success callback calls playSong → setPlayUrl, which picks a
 * local, LAN or streamed source and starts the view. onPrepared then starts myHandler's 500 ms
 * PROGRESS_CHANGED loop, which tracks stalls, elapsed time and prompts. Completion, the next-song
 * button and errors near the end go through playNext, which checks the pay status before
 * PostPlayed runs again. Most state is kept in public flags shared by these paths, and on channels
 * where CIBNInit() is true every player call is mirrored to PlayerClient.
 */
package com.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.cibntv.terminalsdk.bean.PlayerClientBean;
import cn.cibntv.terminalsdk.player.PlayerClient;

import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.ui.IAdContainer;
import com.danikula.videocache.CacheListener;
import com.garlelin.audio.PMAudioTrack;
import com.garlelin.puremic.aidl.client.control.Audio.AudioController;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PlayInfo;
import com.model.entity.PlaySong;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventExitGongBo;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventNoNet;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSetAudio;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventUpdateTime;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.SettingPlayTypeDialogView;
import com.jaldavio.view.SettingPlayTypeSureDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.SelviTor.ActivityManagerApplication;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.pc.parentcalendar.config.AppConfig;
import com.calnevel.ScoreView;
import com.calnevel.effects.RoundImageView;
import com.service.WbsocketService;
import com.zensaTra.model.SongInfo;
import com.utils.AudioManagerUtil;
import com.utils.DateCollectionUtil;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.utils.UpdateSingforfreeUtil;
import com.utils.UserInfoUtil;
import com.utils.languageUtil;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.views.VideoPhoneConnectView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import com.model.OkhttpInfo.AdvertisementInfo;
import com.jaldavio.model.IsSong;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.LogUtil;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;
import com.alvilor.fileoperation.LogUtils;
import com.github.dalveto.utils.KtvLg;
import com.service.WsUtil;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.imageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.telrodex.WFSActivity;

import tv.danmaku.ijk.media.example.fragments.TracksFragment;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * 视频播放器：一个视频底层view、一个底部控制popupwindow，以及点歌和已点歌曲两个fragment。
 */

public class VideoPlayerRuanActivity1 extends BaseActivity implements TracksFragment.ITrackHolder,
        View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        PopupWindow.OnDismissListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, View.OnKeyListener {
    /**
     * Broadcast mode flag. onNewIntent sets it from the "startupinfo" extra, and nothing in this
     * class sets it back to false. While it is true the controller is never shown, playNext moves
     * to the next broadcast video, and key dispatch only finishes once the must-play countdown has
     * run out.
     */
    protected Boolean isGongbo = false;
    /**
     * A quarter of screenHeight, set in getScreenSize; e.g. 1080 px high gives 270.
     */
    public static int controlHeight;
    /**
     * Seconds left of the current broadcast video's must-play time. task decrements it once a
     * second, handler shows it on exit_gongbo, and dispatchKeyEvent only lets a key finish
     * broadcast mode once it is 0 or less.
     */
    public static int recLen;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Selects the audio track in setVolChanel: true selects track 1, false selects track 0;
     * swichSound flips it. Being static, the choice carries over to the next song and to later
     * instances of this activity.
     */
    public static boolean isBanchang = true;
    /**
     * What codes for myHandler, from PROGRESS_CHANGED to HINTVIDEOFRAGMENT; only the codes in its
     * switch do anything there.
     */
    public static final int PROGRESS_CHANGED = 0;
    public static final int HIDE_CONTROLER = 1;
    public static final int PLAYNEXT = 2;
    public static final int GONGBO_CHANGED = 3;
    public static final int GONGBO_IMAGES_CHANGED = 4;
    public static final int AGAINPLAYING = 4;
    public static final int PLAYLODING = 5;
    public static final int NOJUMP_START = 6;
    public static final int DOWN_SPEED = 7;
    public static final int PLAYNET = 8;
    public static final int HEAD_SHOW_SONG = 9;
    public static final int CENTRE_SHOW_SONG = 10;
    public static final int END_SHOW_SONG = 11;
    public static final int CONCEAL_SHOW_SONG = 12;
    public static final int SHOWSELSONGS = 13;
    public static final int SWICHSOUND = 14;
    public static final int NEXTSONG = 15;
    public static final int FINISH_VIDEO = 16;
    public static final int HINTRESIDUESONGS = 17;
    public static final int HINTPHONECONNECTVIEW = 18;
    public static final int HINTVIDEOFRAGMENT = 19;
    /**
     * AGAINPLAY, PLAYNEXT and NETPLAY are the type codes tryPlaySongRetry switches on. AGAINPLAY
     * is also the what of the countdown message sent to handler, a separate Handler, so sharing
     * the value 1 with HIDE_CONTROLER causes no clash.
     */
    public static final int AGAINPLAY = 1;
    public static final int NETPLAY = 3;
    /**
     * Delay in ms before the control bar hides itself, used by hideControllerDelay and
     * onStopTrackingTouch.
     */
    public static final int TIME = 5000;
    /**
     * What code that clears backPressed 2 s after the first back press. It shares the value 2 with
     * PLAYNEXT, which is only ever passed to tryPlaySongRetry and never sent to myHandler.
     */
    public static final int BACK_PREESS = 2;
    public boolean isUserLoaclVideo;
    /**
     * Window for the two-press arrow gestures in onKeyDown. The first press sets it false and
     * queues SHOWSELSONGS, SWICHSOUND or NEXTSONG for 1 s later, and that message sets it back to
     * true. A second press inside that second runs the action.
     */
    public static boolean mFirstFlag = true;
    public boolean backPressed;
    public boolean firstShowControler;
    public MyVideoControllView controllView;
    public PopupWindow controler;
    public GlideUtils glide = null;
    public boolean mSelectedFragmentAdded;
    public boolean maddSongFragmentAdded;
    public LinearLayout addsongfragment;
    public LinearLayout selectsongfragment;
    public RelativeLayout dangbei_vido_ad;
    public View videoconver;
    public LinearLayout linearlayout1;

    public LinearLayout loading_layout;
    public RelativeLayout progress_layout;
    public LinearLayout residue_songs_ll;

    public RelativeLayout pitch1;
    public RelativeLayout ccc;
    public RelativeLayout aaa;
    public RelativeLayout score_end_relative;
    public boolean isEndShowSong = true;
    /**
     * Fixed list of song codes. On the baiyunlu channel, requsetSongUrl picks one of these 15 at
     * random when there is no queued song.
     */
    public String[] codes = {"100025245912mp4", "100025245925mp4", "100025245908mp4", "100025245923mp4", "100025245935mp4",
            "50662089mp4", "50661886mp4", "50661884mp4", "50661882mp4", "50661880mp4", "50661878mp4", "50661874mp4",
            "50661872mp4", "50661870mp4", "50661868mp4",};
    /**
     * True while a song picked from codes is playing. PostPlayed reports nothing and
     * PROGRESS_CHANGED shows no residue prompt while it is set; the pay-status success path in
     * reqInterface clears it.
     */
    public boolean isRandomSong = false;
    /**
     * Free storage threshold; setPlayUrl compares FileControl.getSDAvailableSize() against it to
     * set isNetSong on the LAN or remote path.
     */
    public long SDMaxPoint = FileControl.SDMaxPoint;
    public String songCode;
    /**
     * Playback position at the previous PROGRESS_CHANGED tick. An unchanged position counts as a
     * stall, and onPrepared uses a value above 50 ms to decide whether to rewind after a
     * reconnect.
     */
    public int oldPositon;
    public boolean mSelectedSongFlag;
    public boolean maddSongFlag;
    public VideoSelectFragment seletedfragment;

    public boolean isNetSong;
    public boolean reconnect;
    public SongInfo songInfoinit;
    public boolean isShowDangbenAd;
    public IAdContainer adContainer;
    public boolean isShowReSongs;
    public Dialog builder;

    /**
     * Drives the must-play countdown. playGongBo cancels it and creates a new Timer, because a
     * cancelled java.util.Timer cannot schedule more tasks.
     */
    public Timer timer = new Timer();
    public VideoFragment fragment = null;
    /**
     * Seconds shown on timer_tv while the residue banner is up. HINTRESIDUESONGS lowers it every
     * 1.5 s, and onPrepared, btn_restart and the zero case reset it to 8.
     */
    public int timers = 8;
    public SoundControllView mSoundControllView;
    public boolean mFirstToastFlag = true;
    /**
     * True only while playback is paused by btn_pause. PROGRESS_CHANGED's auto-resume is skipped
     * while it is set, so a user pause is not undone when buffering recovers.
     */
    public boolean userPause;
    public boolean isPaused = false;//暂停播放
    public boolean isnetRecover;
    public int videoTimers;
    /**
     * Cache progress callback: stores the percentage in downloadBar for stall recovery, and at 100
     * % starts pre-caching the next song. Any exception from that is printed so the callback
     * itself does not fail.
     */
    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            downloadBar = percentsAvailable;
            isStartDowm = true;
            if (percentsAvailable == 100) {
                try {
                    isStartDowm = false;
                    proxyNextSong();//缓存完成后，开始缓存下一首歌
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public long mCacheLength;
    /**
     * Last URL given to setPlayUrl. Timeout retries, onError recovery and network recovery all
     * reload this path.
     */
    public String playSongPath;
    /**
     * LAN URL of the next song, recorded by proxyNextSong before it starts the download.
     */
    public String playPath_url;
    //视频加载速度
    public TextView loadingspeed;
    public ScoreView pitch;

    /**
     * Counts automatic resumes after a stall within one song; playSong resets it. When it has
     * reached 2 and a further long stall occurs, PROGRESS_CHANGED resets it and skips to the next
     * song.
     */
    public int blockCount;
    public LoadDialog progressbar1;
    public ProgressBar progressbar2;
    public TextView exit_gongbo;
    public IjkMediaPlayer mMediaPlayer;
    public static boolean mFirstVolFlag = true; //控制音量键提示次数
    public boolean isStartUp;
    public boolean isStartUp1;
    public GestureDetector mGestureDetector = null;
    public CommonPlayInfo.DataBean mData;
    public int mImagesIndex;
    /**
     * Main-thread handler the time-tick receiver posts its PlayerClient report to.
     */
    private Handler mHandler = new Handler();

    public TextView nextsong_name, cursong_name, residue_songs_tv, user_state_tv, login_buy_tv, pitch_text1, pitch_text, score_end_text1, score_end_text2, score_end_text3, timer_tv;
    public TextView phonescanlecode;
    //播放视频控制控件
    public TextView btn_addsong, btn_service, btn_sound_console, btn_restart, btn_next_song, btn_selected, btn_pause, btn_swipmusic, has_played, duration, btn_change_Sharpness;
    public TextView tt, tt1, tt2, tt3, tt4, tt5, tt6, tt7;
    public ImageView btn_close, effects_img, score_end_img3;
    public SeekBar seekbar;
    public IjkVideoView vv;
    public FrameLayout llmain;
    public VideoPhoneConnectView phone_connect_view, phone_connect_view1;


    public Intent wfserviceIntent;

    /**
     * Runs on each ACTION_TIME_TICK (once a minute) and on each connectivity change. On CIBNInit()
     * channels it reports the current position to PlayerClient.
     */
    private BroadcastReceiver timer_netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setTimeTick(Long.valueOf(vv.getCurrentPosition()));
                    }
                }
            });
        }
    };

    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private void registeTimerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(timer_netReceiver, filter);
    }

    /**
     * Main-thread side of the must-play countdown: writes recLen plus "S" on exit_gongbo at each
     * tick. When recLen reaches 0 it cancels timer and puts back the exit text.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AGAINPLAY) {
                exit_gongbo.setText(recLen + "S");
                if (recLen <= 0) {
                    timer.cancel();
                    exit_gongbo.setText(R.string.exit_gongbo_text);
                }
            }
        }
    };
    /**
     * Runs on the Timer thread, so it only lowers recLen and posts to handler, which owns the
     * views. playGongBo schedules a new wrapper TimerTask that calls task.run(), because one
     * TimerTask instance can be scheduled only once.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            recLen--;
            Message msg = new Message();
            msg.what = AGAINPLAY;
            handler.sendMessage(msg);
        }
    };

    /**
     * Builds the control bar first, because btn_service, btn_addsong and btn_change_Sharpness,
     * used further down, are found in its view and not in the activity layout. It then loads the
     * ijk native libraries before any player use, binds the layout views, builds the sound panel
     * dialog and registers the time-tick receiver.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        /**
         * 电影播放视频控制view
         */
        controllViewview();
        // Paired with the EventBus unregister calls in finish and onDestroy; each @Subscribe
        // onEvent method below only receives events while registered.
        EventBus.getDefault().register(this);
        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        // Starts native profiling; onDestroy ends it with native_profileEnd.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        llmain = (FrameLayout) findViewById(R.id.llmain);
        vv = (IjkVideoView) findViewById(R.id.vv);
        //加载视频转圈圈
        videoconver = findViewById(R.id.videocover);
        exit_gongbo = (TextView) findViewById(R.id.exit_gongbo);
        cursong_name = (TextView) findViewById(R.id.cursong_name);
        nextsong_name = (TextView) findViewById(R.id.nextsong_name);
        phonescanlecode = (TextView) findViewById(R.id.phonescanlecode);
        residue_songs_tv = (TextView) findViewById(R.id.residue_songs_tv);
        user_state_tv = (TextView) findViewById(R.id.user_state_tv);
        login_buy_tv = (TextView) findViewById(R.id.login_buy_tv);
        loadingspeed = (TextView) findViewById(R.id.loadingspeed);

        tt = (TextView) findViewById(R.id.tt);
        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        tt3 = (TextView) findViewById(R.id.tt3);
        tt4 = (TextView) findViewById(R.id.tt4);
        tt5 = (TextView) findViewById(R.id.tt5);
        tt6 = (TextView) findViewById(R.id.tt6);
        tt7 = (TextView) findViewById(R.id.tt7);

        pitch_text1 = (TextView) findViewById(R.id.pitch_text1);
        pitch_text = (TextView) findViewById(R.id.pitch_text);
        score_end_text1 = (TextView) findViewById(R.id.score_end_text1);
        score_end_text2 = (TextView) findViewById(R.id.score_end_text2);
        score_end_text3 = (TextView) findViewById(R.id.score_end_text3);
        timer_tv = (TextView) findViewById(R.id.timer_tv);
        btn_close = (ImageView) findViewById(com.pc.chui.R.id.btn_close);
        effects_img = (ImageView) findViewById(R.id.effects_img);
        score_end_img3 = (ImageView) findViewById(R.id.score_end_img3);
        dangbei_vido_ad = (RelativeLayout) findViewById(R.id.dangbei_vido_ad);

        pitch1 = (RelativeLayout) findViewById(R.id.pitch1);
        ccc = (RelativeLayout) findViewById(R.id.ccc);
        aaa = (RelativeLayout) findViewById(R.id.aaa);
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        score_end_relative = (RelativeLayout) findViewById(R.id.score_end_relative);

        residue_songs_ll = (LinearLayout) findViewById(R.id.residue_songs_ll);
        addsongfragment = (LinearLayout) findViewById(R.id.addsongfragment);
        selectsongfragment = (LinearLayout) findViewById(R.id.selectsongfragment);
        linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        phone_connect_view1 = (VideoPhoneConnectView) findViewById(R.id.phone_connect_view1);
        phone_connect_view = (VideoPhoneConnectView) findViewById(R.id.phone_connect_view);
        progressbar1 = (LoadDialog) findViewById(R.id.progressbar1);
        progressbar2 = (ProgressBar) findViewById(R.id.progressbar2);
        pitch = (ScoreView) findViewById(R.id.pitch);
        p_bot_iv = (RoundImageView) findViewById(R.id.p_bot_iv);
        p_cover_iv = (RoundImageView) findViewById(R.id.p_cover_iv);
        // In broadcast mode or list play, the plain spinner progressbar2 is shown in place of
        // progressbar1, the loader that shows singer, song name and speed.
        if (isGongbo || NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.VISIBLE);
            progressbar1.setVisibility(View.GONE);
        }

        if (languageUtil.Is_Taiwan(mContext)) {
            exit_gongbo.setText(R.string.tw_exit_gongbo_text);
        }

        // The sound panel is created once per activity and bound to a dim dialog;
        // btn_sound_console and mic volume events reach it through setFocus(3), and finish saves
        // its accompaniment volume.
        mSoundControllView = new SoundControllView(mContext);//声音控制面板
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog1 = builder.createDim();
        mSoundControllView.setDialog(dialog1);
        //隐藏服务按钮和扫码提示
        btn_service.setVisibility(View.GONE);
        phonescanlecode.setVisibility(View.GONE);
        initShowInfo();//初始化tt控件
        // Forwards each player info code to PlayerClient on CIBNInit() channels, and returns false
        // so the info is not marked as handled.
        vv.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnInfo(what);
                }
                return false;
            }
        });
        vv.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnCompletion(vv.getCurrentPosition());
                }
            }
        });
        vv.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setErrorLogCatch(
                            what + "", "播放器错误日志上报", vv.getCurrentPosition());
                }
                return false;
            }
        });
        registeTimerReceiver();
        // The "mobile" channel hides the add-song button and "baiyunlu" hides the sharpness
        // button; on any other channel both stay.
        switch (MyUtil.getChannel()) {
            case "mobile":
                btn_addsong.setVisibility(View.GONE);
                break;
            case "baiyunlu":
                btn_change_Sharpness.setVisibility(View.GONE);
                break;
        }
        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);

    }

    /**
     * Every control button shares this activity as focus listener, so each focus move restarts the
     * 5 s hide timer. controllView and seekbar get onKey, so Back collapses the bar, and most
     * buttons route clicks to onClick.
     */
    @Override
    public void initListener() {

        controllView.setOnKeyListener(this);
        seekbar.setOnKeyListener(this);

        btn_change_Sharpness.setOnFocusChangeListener(this);
        btn_change_Sharpness.setOnClickListener(this);

        btn_service.setOnFocusChangeListener(this);
        btn_swipmusic.setOnFocusChangeListener(this);
        btn_restart.setOnFocusChangeListener(this);

        btn_pause.setOnFocusChangeListener(this);

        btn_next_song.setOnFocusChangeListener(this);
        btn_selected.setOnFocusChangeListener(this);
        btn_addsong.setOnFocusChangeListener(this);
        btn_sound_console.setOnFocusChangeListener(this);

        btn_sound_console.setOnClickListener(this);
        btn_service.setOnClickListener(this);
        btn_selected.setOnClickListener(this);
        btn_addsong.setOnClickListener(this);
        btn_swipmusic.setOnClickListener(this);

        btn_pause.setOnClickListener(this);

        btn_next_song.setOnClickListener(this);
        btn_restart.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        seekbar.setOnSeekBarChangeListener(this);

        controler.setOnDismissListener(this);

        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);


    }

    /**
     * Reads the screen size and starts playback; onNewIntent calls it again to restart with a new
     * intent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getScreenSize();
        initEng();
    }

    /**
     * onCreate calls this with the launch intent before super.onCreate. "startupinfo" forces
     * broadcast mode and "startupinfo1" is read later by Judgetodisplay. If the control bar popup
     * already exists, the current video is stopped and released, and initData restarts playback.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        isStartUp1 = intent.getBooleanExtra("startupinfo1", false);
        isStartUp = intent.getBooleanExtra("startupinfo", false);
        if (isStartUp) {
            isGongbo = true;
        }//开机只播放公播

        if (controler != null) {
            // Zeroed so onResume does not seek the new video to the old position.
            playedTime = 0;
            try {
                if (vv != null) {
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }
                    vv.stopPlayback();
                    vv.release(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initData(null);
        }
        super.onNewIntent(intent);
    }

    public SongInfo next;


    /**
     * Returns null while vv is not bound; setVolChanel walks the returned array to count tracks.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        if (vv == null)
            return null;

        return vv.getTrackInfo();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (vv == null)
            return -1;

        return vv.getSelectedTrack(trackType);
    }

    @Override
    public void selectTrack(int stream) {
        vv.selectTrack(stream);
    }

    @Override
    public void deselectTrack(int stream) {
        vv.deselectTrack(stream);
    }

    /**
     * Runs when a source is ready. It re-enables next-song, closes the pause-ad dialog, resets the
     * load-retry count and keeps the native player for cache and speed queries. It then applies
     * the audio track, shows the bar, fills duration and the seek range, and either starts song
     * timers or shows the broadcast exit hint.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        isPlayNext = true;
        KtvLg.d("playsong", "视频加载完成");
        if (builder != null) {
            builder.dismiss();
            builder = null;
        }
        loadingCount = 0;
        isPrepared = true;
        isShowReSongs = false;
        isPlayOver = false;
        mMediaPlayer = (IjkMediaPlayer) mp;
        mCacheLength = 0;
        // After an error reload (reconnect) or a network recovery (isnetRecover), a previous
        // position above 50 ms rewinds to 0. The flags are cleared only in that case, so with a
        // position of 50 ms or less they stay set for the next prepare.
        if (reconnect || isnetRecover) {
            if (oldPositon > 50) {
                reconnect = false;
                isnetRecover = false;
                vv.seekTo(0);
            }
        }
        // Re-applies the chosen audio track on each new video, so the original or accompaniment
        // choice carries over from song to song.
        if (isBanchang) {//视频播放 设置声道
            setVolChanel();
        }
        showController();
        int duration = vv.getDuration();
        seekbar.setMax(duration);
        videoTimers = duration;
        // Splits ms into h:m:s, e.g. 245000 ms gives s = 245, m = 4, h = 0, S = 5, M = 4, shown as
        // "00:04:05".
        int s = duration / 1000;
        int m = s / 60;
        int h = m / 60;
        int S = s % 60;
        int M = m % 60;
        this.duration.setText(String.format("%02d:%02d:%02d", h, M, S));
        try {
            // The video loaded, so the pending 15 s load timeout and the 10 s stream fallback are
            // cancelled, along with any residue countdown from the previous song.
            myHandler.removeMessages(PLAYLODING);
            myHandler.removeMessages(PLAYNET);
            myHandler.removeMessages(HINTRESIDUESONGS);
            residue_songs_ll.setVisibility(View.GONE);
            setLeftIcon(btn_pause, R.drawable.ctr_pause);
            hideControllerDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Normal songs start the progress loop after 500 ms and the song-name cycle after 10 s.
        // Broadcast videos get neither and only show the exit hint.
        if (!isGongbo) {
            if (exit_gongbo != null) {
                exit_gongbo.setVisibility(View.GONE);
            }
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
        } else {
            if (exit_gongbo != null) {
                exit_gongbo.setVisibility(View.VISIBLE);
            }
            progressBarSetVisable(View.GONE);
        }
        Judgetodisplay();
        timers = 8;
        detectionWS();
    }

    protected void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    public static boolean isStartDowm;
    public int downloadBar;
    public int db;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //呼叫服务
            case R.id.btn_service:
                ToastUtils.show(R.string.call_service);
                PlayLIstController.getInstance().postService();
                break;
            //显示已点歌曲列表
            case R.id.btn_selected:
                showSelectedSongFragment();
                hideAddSongFragment();
                break;
            //显示点歌列表
            case R.id.btn_addsong:
                if (MyUtil.getChannel().equals("baiyunlu")) {
                    phone_connect_view.setVisibility(View.GONE);
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                }
                showAddSongFragment();
                hideSelectedSongFragment();
                break;
            //切换声音
            case R.id.btn_swipmusic:
                swichSound();
                hideControllerDelay();
                break;
            // Resume path: hides the loader, closes the pause-ad dialog and closes the ad
            // container if the ad request had failed and opened it. Pause path: requests an ad
            // through reqInterface. isPaused is flipped after either path, so the next click takes
            // the other one.
            case R.id.btn_pause:
                myHandler.removeMessages(HIDE_CONTROLER);
                if (isPaused) {
                    if (loading_layout.getVisibility() == View.VISIBLE) {
                        progressBarSetVisable(View.GONE);
                    }
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                    userPause = false;
                    setLeftIcon(btn_pause, R.drawable.ctr_pause);
                    hideControllerDelay();
                    btn_pause.setText(R.string.ctr_pasue);
                    if (builder != null) {
                        builder.dismiss();
                        builder = null;
                    }
                    if (isShowDangbenAd) {
                        adContainer.close();
                    }
                } else {
                    vv.pause();
                    userPause = true;
                    setLeftIcon(btn_pause, R.drawable.ctr_play);
                    btn_pause.setText(R.string.ctr_pasue2);
                    // The ad reply arrives in reqInterface under this tag: success shows an image
                    // dialog, failure opens the ad container in dangbei_vido_ad.
                    CommonInterface.ADVERTISEMENT("现获取广告的接口", reqInterface);
                }
                isPaused = !isPaused;
                break;
            //切歌
            case R.id.btn_next_song:
                // isPlayNext blocks repeated presses until onPrepared of the next video sets it
                // back to true.
                if (isPlayNext) {
                    isPlayNext = false;
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HINTRESIDUESONGS);
                    playNext();
                    hideControllerDelay();
                }
                break;
            //重新播放
            case R.id.btn_restart:
                isShowReSongs = false;
                // Reports the current song again with an empty id; the success callback then calls
                // playSong for it, while the seekTo(0) and start below restart the current video
                // at once.
                PostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong(), true);
                myHandler.removeMessages(HEAD_SHOW_SONG);
                myHandler.removeMessages(CENTRE_SHOW_SONG);
                myHandler.removeMessages(END_SHOW_SONG);
                myHandler.removeMessages(CONCEAL_SHOW_SONG);
                myHandler.removeMessages(HINTRESIDUESONGS);
                residue_songs_ll.setVisibility(View.GONE);
                cursong_name.setVisibility(View.VISIBLE);
                nextsong_name.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8000);
                hideControllerDelay();
                timers = 8;
                // Restarts from 0, which also resets the name cycle: names show now and hide 8 s
                // later through HEAD_SHOW_SONG.
                vv.seekTo(0);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
                userPause = false;
                setLeftIcon(btn_pause, R.drawable.ctr_pause);
                btn_pause.setText(R.string.ctr_pasue);
                isPaused = false;
                break;
            case com.pc.chui.R.id.btn_close:
                onBackPressed();
                break;
            case R.id.btn_sound_console:
                mSoundControllView.setFocus(3);
                break;
            case R.id.btn_change_Sharpness:
                openSettingPlayTypeDialogView();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }

    /**
     * Only drags by the user seek. A target at or past the end is clamped to 100 ms before it;
     * e.g. duration 180000 and progress 180000 seek to 179900.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (progress >= vv.getDuration()) {
                vv.seekTo(vv.getDuration() - 100);
            } else {
                vv.seekTo(progress);
            }
        }
    }

    /**
     * Stops the auto-hide while the seekbar is dragged; onStopTrackingTouch schedules it again for
     * 5 s later.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    public int loadingCount;
    public int loadingCount1;


    /**
     * Main-thread state machine for progress polling, stall handling, load timeouts, song-name
     * display, the residue countdown and delayed hides. Each case that repeats removes its own
     * pending message before queueing the next one.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Runs every 500 ms while a normal song plays. It moves the seekbar only for
                // positions above 20 ms and below the known duration, and hides the cover and
                // loader once playback is past 50 ms.
                case PROGRESS_CHANGED:
                    int time = vv.getCurrentPosition();
                    if (time > 20 && time < videoTimers)
                        seekbar.setProgress(time);
                    if (vv.isPlaying() && time > 50) {
                        if (videoconver.getVisibility() == View.VISIBLE || loading_layout.getVisibility() == View.VISIBLE) {
                            videoconver.setVisibility(View.GONE);
                            progressBarSetVisable(View.GONE);
                        }
                    }

                    // A tick counts as stalled when the player is playing with under 700 bytes of
                    // cached audio, or when the position has not moved since the last tick while
                    // playing or while IjkVideoView.VVisPause is false.
                    if (vv.isPlaying() &&
                            mMediaPlayer.getAudioCachedBytes() < 700 || time == oldPositon && !IjkVideoView.VVisPause ||
                            time == oldPositon && vv.isPlaying()) {
                        // The check comes before the increment, so action starts on the fourth
                        // stalled tick in a row (count 3), about 2 s in. It then snapshots
                        // downloadBar into db, shows the loader and speed, and pauses a playing
                        // normal song with a toast.
                        if (loadingCount1 > 2) {
                            db = downloadBar;
                            if (pitch1 != null) {
                                pitch1.setVisibility(View.GONE);
                            }
                            progressBarSetVisable(View.VISIBLE);
                            showSpeedState();
                            if (vv.isPlaying() && !isGongbo) {
                                ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可尝试重新加载或切换清晰度");
                                vv.pause();
                            }
                            // A stall after two automatic resumes in this song gives up on it and
                            // plays the next one.
                            if (blockCount == 2) {
                                blockCount = 0;
                                tryPlaySongRetry(PLAYNEXT);
                            }
                        }
                        loadingCount1++;
                    } else {
                        loadingCount1 = 0;
                        // Recovery needs the loader to be visible and one of these: more than
                        // 1,000,000 bytes of cached audio, more than 5 points of download progress
                        // since the stall (db 40 and downloadBar 46 qualify), or a finished
                        // download.
                        if (loading_layout.getVisibility() == View.VISIBLE && (mMediaPlayer.getAudioCachedBytes() > 1000000 || downloadBar - db > 5 || downloadBar == 100)) {
                            // Restarts only if the player is stopped and the user did not pause
                            // it; each automatic restart adds one to blockCount.
                            if (!vv.isPlaying() && !userPause) {
                                vv.start();
                                if (CIBNInit()) {
                                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                                }
                                blockCount++;
                            }
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        }
                    }
                    oldPositon = time;
                    // Same h:m:s split as onPrepared, but here m is minutes within the hour, so m
                    // == 1 covers positions from 60 s to 119 s.
                    int s = time / 1000;
                    int m = s / 60;
                    int h = m / 60;
                    s %= 60;
                    m %= 60;
                    if (oldPositon > 0) {
                        has_played.setText(String.format("%02d:%02d:%02d", h, m, s));
                    }
                    try {
                        // Once per song (isShowReSongs), at minute one of a paid, non-random,
                        // normal song, the remaining free plays are counted down. An exception,
                        // e.g. when there is no current song, is only logged.
                        if (!isRandomSong && m == 1 && residue_songs_ll.getVisibility() == View.GONE && !isShowReSongs && PlayLIstController.getInstance().getmCurrentPlaySong().isPay() && !isGongbo) {
                            isShowReSongs = true;
                            showResidueSongs(false);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    // With under 15 s left the names show once. isEndShowSong blocks repeats until
                    // HEAD_SHOW_SONG sets it again.
                    if (vv.getDuration() - vv.getCurrentPosition() < 15000 && isEndShowSong && !isGongbo) {
                        sendEmptyMessage(END_SHOW_SONG);
                        isEndShowSong = false;
                    }
                    // Clears any extra queued tick first, so only one PROGRESS_CHANGED loop runs.
                    removeMessages(PROGRESS_CHANGED);

                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    break;
                case DOWN_SPEED:
                    showSpeedState();
                    break;
                // Fires 15 s after setPlayUrl unless onPrepared removed it. On the first two
                // timeouts (count 0 and 1) the same URL is reloaded, and the reload queues a new
                // timeout. On the third (count 2) it switches to NETPLAY, which queues no new
                // timeout.
                case PLAYLODING:
                    if (loadingCount < 2) {//加载超时，重新播放
                        ToastUtils.show("您的网络有点慢，尝试重新加载或切换清晰度");
                        LogUtils.file("尝试重新链接");
                        // The count is taken before the retry and written back after it, because
                        // setPlayUrl, reached through AGAINPLAY, sets loadingCount to 0.
                        int count = loadingCount + 1;
                        tryPlaySongRetry(AGAINPLAY);
                        loadingCount = count;
                    } else if (loadingCount == 2) {//切换到直接流媒体
                        ToastUtils.show("您的网络有点慢，尝试重新加载或切换清晰度");
                        LogUtils.file("直接流媒体");
                        tryPlaySongRetry(NETPLAY);
                    }
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                // Ends the 2 s window in which a second back press exits.
                case BACK_PREESS:
                    backPressed = false;
                    break;
                // Queued by NETPLAY for 10 s later; reaching it means the direct stream did not
                // prepare either, so the song is skipped.
                case PLAYNET:
                    tryPlaySongRetry(PLAYNEXT);
                    break;
                // Starts the song-name cycle: re-arms the end-of-song display, hides the names now
                // and shows them again at half the duration.
                case HEAD_SHOW_SONG:
                    isEndShowSong = true;
                    myHandler.sendEmptyMessage(CONCEAL_SHOW_SONG);
                    myHandler.sendEmptyMessageDelayed(CENTRE_SHOW_SONG, vv.getDuration() / 2);
                    break;
                // Mid-song display: names stay visible for 8 s.
                case CENTRE_SHOW_SONG:
                    cursong_name.setVisibility(View.VISIBLE);
                    nextsong_name.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
                    break;
                // Shows the names and cancels every pending name message, so they stay up until
                // the song ends.
                case END_SHOW_SONG:
                    cursong_name.setVisibility(View.VISIBLE);
                    nextsong_name.setVisibility(View.VISIBLE);
                    myHandler.removeMessages(HEAD_SHOW_SONG);
                    myHandler.removeMessages(CENTRE_SHOW_SONG);
                    myHandler.removeMessages(END_SHOW_SONG);
                    myHandler.removeMessages(CONCEAL_SHOW_SONG);
                    break;
                case CONCEAL_SHOW_SONG:
                    cursong_name.setVisibility(View.GONE);
                    nextsong_name.setVisibility(View.GONE);
                    break;
                // Delayed end of the two-press window; all three codes just reopen it.
                case SHOWSELSONGS:
                case SWICHSOUND:
                case NEXTSONG:
                    mFirstFlag = true;
                    break;
                // Queued for 3 s after a network loss; a network recovery event cancels it.
                case FINISH_VIDEO:
                    finish();
                    break;
                // Runs for users whose isvip is not 1. While the banner is visible it shows
                // timers, e.g. 8s, then 7s every 1.5 s, and hides the banner after showing 0s,
                // about 12 s later.
                case HINTRESIDUESONGS:
                    if (BaseConfig.isvip != 1) {
                        if (residue_songs_ll.getVisibility() == View.VISIBLE) {
                            timer_tv.setText(timers + "s");
                            // A login or residue dialog in front also ends the countdown and
                            // resets timers to 8.
                            if (timers == 0 || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing()) || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
                                timers = 8;
                                removeMessages(HINTRESIDUESONGS);
                                residue_songs_ll.setVisibility(View.GONE);
                                residue_songs_tv.setText("");
                                return;
                            }

                        }
                        timers--;
                        sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                        break;
                    }
                    break;
                // Hides both phone-connect hints; Judgetodisplay queues this for 30 s after
                // showing one.
                case HINTPHONECONNECTVIEW:
                    if (phone_connect_view.isShown()) {
                        phone_connect_view.setVisibility(View.GONE);
                    }
                    if (phone_connect_view1.isShown()) {
                        phone_connect_view1.setVisibility(View.GONE);
                    }
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                    break;
                // Auto-hide for the add-song fragment on baiyunlu, re-armed by key presses (10 s),
                // taps and EventUpdateTime (5 s).
                case HINTVIDEOFRAGMENT:
                    hideAddSongFragment();

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * One callback object for three requests; dispose and fail switch on the tag string the
     * request was made with.
     */
    ReqInterface reqInterface = new ReqInterface() {
        @Override
        public void dispose(String name, Object message, Object d) {
            switch (name) {
                // Success of the played-song report: the reported song becomes current, the
                // controller is updated and the song starts. User info is refreshed when d is "0"
                // with isvip 1, or when d is anything else with isvip 0.
                case "添加已播歌曲":
                    PlayLIstController.getInstance().setmCurrentPlaySong(songInfoinit);
                    PlayLIstController.getInstance().CanPlayNextSongDeleteSong();
                    if (d.equals("0")) {
                        if (BaseConfig.isvip == 1) {
                            UserInfoUtil.UserInfo(0, null, false, mContext, songInfoinit);
                        }
                    } else {
                        if (BaseConfig.isvip == 0) {
                            UserInfoUtil.UserInfo(0, null, false, mContext, songInfoinit);
                        }
                    }
                    EventBus.getDefault().post(new EventPlayedSongChange());
                    EventBus.getDefault().post(new EventSongChange());
                    playSong(songInfoinit);
                    hideControllerDelay();
                    LogUtils.e("添加已播歌曲" + d);
                    break;
                // Reply to the pay-status check from playNext. A paid song for a user who is not
                // an effective VIP and has no free plays left opens the residue dialog and the
                // next song does not start.
                case "用来获取歌曲付费的状态":
                    IsSong.DataBean bean = DataFactory.getInstanceByJson(message.toString(), IsSong.DataBean.class);
                    // DataFactory's parse result is used without a null check; an ispay other than
                    // "0" or "1" leaves next.is_pay as it was.
                    if (bean.getIspay().equals("1") && !UserControl.getInstance().isVipeffectiveUser() && BaseConfig.remain <= 0) {
                        MyUtil.showResidueSongs(mContext);
                    } else {

                        if (bean.getIspay().equals("1")) {
                            next.is_pay = 1;
                        } else if (bean.getIspay().equals("0")) {
                            next.is_pay = 0;
                        }
                        // The old video is stopped and released here, and PostPlayed's success
                        // callback starts the next one, so nothing plays while that request is
                        // pending.
                        reconnect = false;
                        isnetRecover = false;
                        if (CIBNInit()) {
                            PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                        }
                        vv.stopPlayback();
                        vv.release(true);
                        isRandomSong = false;
                        PostPlayed(next, false);
                    }

                    LogUtils.e("用来获取歌曲付费的状态" + message);
                    break;
                // Pause-ad reply: skipped on baiyunlu, otherwise an image dialog at the top, moved
                // down by R.dimen.login_btn_right.
                case "现获取广告的接口":
                    if (MyUtil.getChannel().equals("baiyunlu")) {
                        return;
                    }
                    AdvertisementInfo.DataBean bean1 = DataFactory.getInstanceByJson(message.toString(), AdvertisementInfo.DataBean.class);
                    builder = new Dialog(mContext,
                            R.style.RoundDialog);
                    builder.getWindow().setContentView(
                            R.layout.dialog_advertisement);
                    builder.show();
                    Window window = builder.getWindow();
                    WindowManager.LayoutParams layoutParams = window
                            .getAttributes();
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    layoutParams.y = (int) getResources()
                            .getDimension(R.dimen.login_btn_right);
                    window.setAttributes(layoutParams);
                    ImageView iv_advertisement = (ImageView) builder.findViewById(R.id.iv_advertisement);
                    // Colours characters 1 to 3 of the hint; the span end of 4 is exclusive.
                    SpannableStringBuilder ss = new SpannableStringBuilder("按方向键可以消除广告");
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.pc.chui.R.color.goldenrod)), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) builder.findViewById(R.id.cancle_text)).setText(ss);
                    ImageLoader.getInstance().displayImage(bean1.getImg(), iv_advertisement);

                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            // Any arrow key closes the ad without changing playback.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                                    ) {
                                dialogInterface.dismiss();
                            }

                            // Enter or centre closes the ad on key down and clicks pause. Since
                            // the ad is only requested while paused, the click resumes playback.
                            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    dialogInterface.dismiss();
                                    VideoPlayerRuanActivity1.this.btn_pause.requestFocus();
                                    VideoPlayerRuanActivity1.this.btn_pause.performClick();//暂停播放
                                }
                            }
                            return false;
                        }
                    });

                    LogUtils.e("现获取广告的接口" + message);
                    break;

            }

        }

        @Override
        public void fail(String name, Object core, Object d) {
            switch (name) {
                case "添加已播歌曲":
                    // Failure codes of the played-song report: "10000" logs out and closes, "1002"
                    // refreshes the selected-song list and closes, "1005" means no plays left.
                    if (core.equals("10000")) {
                        LoginControl.getInstance().loginOut();
                        ToastUtils.show(d.toString());
                        finish();
                    } else if (core.equals("1002")) {
                        SongControl.getInstance().requestSelectedSongList(0, null);
                        ToastUtils.show(d.toString());
                        finish();
                    } else if (core.equals("1005")) {//剩余点歌次数为0
                        // On baiyunlu the player stays open behind a login or residue dialog. On
                        // other channels it posts a login event or refreshes user info, then
                        // finishes either way.
                        if (MyUtil.getChannel().equals("baiyunlu")) {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                MyUtil.showLoginDialogView(mContext);
                            } else {
                                MyUtil.showResidueSongs(mContext);
                            }
                        } else {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                EventBus.getDefault().post(new EventLoginIn(songInfoinit));
                                finish();
                            } else {
                                UserInfoUtil.UserInfo(0, null, false, mContext, songInfoinit);
                            }
                            finish();
                        }
                    }
                    LogUtils.e("添加已播歌曲" + d);
                    break;
                case "用来获取歌曲付费的状态":
                    LogUtils.e("用来获取歌曲付费的状态" + d);
                    break;
                // If the ad request fails, the pause-ad container is opened in dangbei_vido_ad,
                // and isShowDangbenAd tells the next resume to close it.
                case "现获取广告的接口":
                    isShowDangbenAd = true;
                    adContainer = DangbeiAdManager.getInstance().createVideoPauseAdContainer(VideoPlayerRuanActivity1.this);
                    adContainer.open();
                    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.dangbei_vido_ad);
                    relativeLayout.setVisibility(View.VISIBLE);
                    adContainer.setParentView(relativeLayout);
                    LogUtils.e("现获取广告的接口" + d);
                    break;
            }
        }
    };

    /**
     * Reports a song as played, and the success path in reqInterface then plays it. b true sends
     * an empty id; b false sends songInfo.id, or "" when that is empty.
     */
    public void PostPlayed(SongInfo songInfo, boolean b) {
        // List play and random songs are not reported, so nothing starts from this call in those
        // cases.
        if (NewListPlayActivity.On_ListPlayActivity || isRandomSong) {
        } else {
            isRandomSong = false;
            String didgeid = "";
            if (!TextUtils.isEmpty(songInfo.id)) {
                didgeid = songInfo.id;
            }
            songInfoinit = songInfo;
            // songInfoinit must be set before the request, as the callbacks read it to know which
            // song to play.
            if (b) {
                CommonInterface.ADDPLAYSONGS("添加已播歌曲", "", songInfo.code, reqInterface);
            } else {
                CommonInterface.ADDPLAYSONGS("添加已播歌曲", didgeid, songInfo.code, reqInterface);
            }
        }
    }

    /**
     * Only on baiyunlu: fetches a play URL for a random code from codes and plays a song made of
     * just that code and URL. On failure nothing is played.
     */
    public void requsetSongUrl() {
        if (MyUtil.getChannel().equals("baiyunlu")) {
            // Math.random() is below 1, so the index runs from 0 to codes.length - 1, 0 to 14
            // here.
            int s = (int) (Math.random() * codes.length);

            final String songCode = codes[s];
            SongControl.getInstance().requestPlayVideoUrl(songCode, new APICallback() {
                @Override
                public void onSuccess(Object data) {
                    isRandomSong = true;
                    PlayInfo info = (PlayInfo) data;
                    SongInfo songInfo = new SongInfo();
                    songInfo.code = songCode;
                    songInfo.palyUrl = (String) info.getData();
                    playSong(songInfo);

                    super.onSuccess(data);
                }

                @Override
                public void onFailed(APIStatus status) {

                    super.onFailed(status);
                }
            });
        }
    }

    /**
     * Resets playback UI for a new song (polling stopped, loader and cover shown, blockCount 0,
     * names refreshed, bar hidden after 5 s), then picks a URL through setPlayUrl. With no palyUrl
     * it first asks PlayLIstController.checkSongUrl and chooses in the callback.
     */
    public void playSong(final SongInfo songListInfo) {
        try {
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // The loader with singer and song name is used only when the song has a name and list play
        // is off; otherwise the plain spinner shows.
        if (songListInfo.name != null && !songListInfo.name.equals("") && !NewListPlayActivity.On_ListPlayActivity)
        {
            progressbar2.setVisibility(View.GONE);
            progressbar1.setVisibility(View.VISIBLE);
            progressbar1.SetSinger(songListInfo.singer);//设置加载时的歌手
            progressbar1.SetSongName(songListInfo.name);//设置加载时的歌曲
        } else {
            progressbar2.setVisibility(View.VISIBLE);
            progressbar1.setVisibility(View.GONE);
        }
        showSpeedState();
        blockCount = 0;
        ShowSongName();
        progressBarSetVisable(View.VISIBLE);
        videoconver.setVisibility(View.VISIBLE);
        residue_songs_ll.setVisibility(View.GONE);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
        String palyUrl = songListInfo.palyUrl;
        songCode = songListInfo.code;
        // This choice and the one below follow one rule: palyUrl comes first when
        // AppConfig.LOCALFORMAT equals defaulttype, palyUrl2 otherwise, and the other URL is used
        // when the first is null. E.g. LOCALFORMAT "1" and defaulttype "0" try palyUrl2 first.
        if (palyUrl == null || palyUrl.equals("")) {
            PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                @Override
                public void onSuccess(Object data, long elapsed) {
                    songCode = songListInfo.code;
                    // For a value of LOCALFORMAT or defaulttype other than "0" or "1", setPlayUrl
                    // is not called, so nothing plays and no load timeout is queued.
                    if (AppConfig.LOCALFORMAT.equals("0")) {//1为标清
                        if (songListInfo.defaulttype.equals("0")) {//0高清 1标清
                            //高清优先使用高清
                            if (songListInfo.palyUrl != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            } else {//如果没有高清使用标清
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            }
                        } else if (songListInfo.defaulttype.equals("1")) {
                            //高清优先使用高清
                            if (songListInfo.palyUrl2 != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            } else {//如果没有高清使用标清
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            }
                        }
                    } else if (AppConfig.LOCALFORMAT.equals("1")) {
                        if (songListInfo.defaulttype.equals("0")) {//0高清 1标清
                            //标清优先使用标清
                            if (songListInfo.palyUrl2 != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            } else {//如果有标清使用高清
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            }
                        } else if (songListInfo.defaulttype.equals("1")) {
                            //标清优先使用标清
                            if (songListInfo.palyUrl != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            } else {//如果有标清使用高清
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            }
                        }
                    }
                    super.onSuccess(data);
                }

                @Override
                public void onFailed(APIStatus status, long elapsed) {
                    super.onFailed(status);
                }
            });
        } else {
            if (AppConfig.LOCALFORMAT.equals("0")) {//1为标清
                if (songListInfo.defaulttype.equals("0")) {//0高清 1标清
                    //高清优先使用高清
                    if (songListInfo.palyUrl != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    } else {//如果没有高清使用标清
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    }
                } else if (songListInfo.defaulttype.equals("1")) {
                    //高清优先使用高清
                    if (songListInfo.palyUrl2 != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    } else {//如果没有高清使用标清
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    }
                }
            } else if (AppConfig.LOCALFORMAT.equals("1")) {
                if (songListInfo.defaulttype.equals("0")) {//0高清 1标清
                    //标清优先使用标清
                    if (songListInfo.palyUrl2 != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    } else {//如果有标清使用高清
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    }
                } else if (songListInfo.defaulttype.equals("1")) {
                    //标清优先使用标清
                    if (songListInfo.palyUrl != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    } else {//如果有标清使用高清
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    }
                }
            }
        }
    }


    /**
     * Starts one source and arms the 15 s load timeout. The streaming-media setting, or a missing
     * or LAN local path, plays playUrl directly; otherwise the local file plays and the next song
     * is pre-cached.
     */
    private void setPlayUrl(SongInfo songListInfo, String playUrl) {
        if (CIBNInit()) {
            PlayerClientBean videoDiscBean = new PlayerClientBean("SWWH_" + songListInfo.code, "1", songListInfo.name, 3, "音乐", 0);
            PlayerClient.getInstance().setVideoDisc(videoDiscBean);
        }
        // Both retry counters restart for each new source; PLAYLODING writes its own count back
        // after this.
        loadingCount = 0;
        loadingCount1 = 0;
        playSongPath = playUrl;
        // onPrepared removes this; if it is still queued at 15 s, the retry ladder in PLAYLODING
        // starts.
        myHandler.sendEmptyMessageDelayed(PLAYLODING, 15000);
        String songPlayPath = SongPathController.getInstance().getSongPlayPath(songListInfo);
        if (LoginControl.getInstance().GetIs_Streaming_Media()) {
            isNetSong = true;
            if (CIBNInit()) {
                PlayerClient.getInstance().setPlayDataSource(playUrl, vv.getCurrentPosition());//设置起播点
            }
            vv.setVideoPath(playUrl);
            vv.start();
            if (CIBNInit()) {
                PlayerClient.getInstance().setOnPrepared(vv.getDuration());
            }
        } else {
            if (songPlayPath == null || songPlayPath.contains("http://192.168")) {
                isUserLoaclVideo = false;
                // Either way playUrl plays; only with free space at or below SDMaxPoint is the
                // song marked as a net song.
                if (FileControl.getSDAvailableSize() > SDMaxPoint) {
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(playUrl, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(playUrl);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                } else if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                    //缓存文件夹满了之后去掉缓存
                    isNetSong = true;
                    // Each PlayerClient report is made only on CIBNInit() channels and surrounds
                    // the vv calls: data source before setVideoPath, prepared after start.
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(playUrl, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(playUrl);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                } else {
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(playUrl, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(playUrl);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                }
            } else {
                //本地有 ：先播本地，再缓存下一首
                if (CIBNInit()) {
                    // A local copy plays first, then the next song is cached, and isUserLoaclVideo
                    // records that a local file is in use.
                    PlayerClient.getInstance().setPlayDataSource(songPlayPath, vv.getCurrentPosition());
                }
                vv.setVideoPath(songPlayPath);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
                try {
                    proxyNextSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isUserLoaclVideo = true;

            }
        }
    }

    //缓存下一首歌曲
    private void proxyNextSong() {
        // Prepares the next queued song ahead of time. With no known path, it asks the proxy for a
        // URL, taken from palyUrl or, if that is null, from checkSongUrl's PlaySong.date. With a
        // LAN path it downloads the file; a local path needs nothing.
        SongInfo tempSong = PlayLIstController.getInstance().getNextSong();
        if (tempSong != null) {
            String songUrl = SongPathController.getInstance().getSongPlayPath(tempSong);
            if (songUrl == null) {
                //服务器没有这首歌,需要拿到缓存的url
                if (tempSong.palyUrl != null) {
                    PcApplication.getProxy(VideoPlayerRuanActivity1.this).getProxyUrl(tempSong.palyUrl);
                } else {
                    PlayLIstController.getInstance().checkSongUrl(tempSong, new APICallback() {
                        @Override
                        public void onSuccess(Object data, long elapsed) {
                            PlaySong newTempSong = (PlaySong) data;
                            PcApplication.getProxy(VideoPlayerRuanActivity1.this).getProxyUrl(newTempSong.date);

                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }
                    });
                }
            } else {
                //在局域网服务器上：下载到本地；已在本地则不处理
                if (songUrl.contains("http://192.168")) {
                    //是否有读写文件权限
                    playPath_url = songUrl;
                    // From Android M on, a missing storage permission gets a request (code 123) in
                    // place of the download, so this call does not download it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        } else {
                            FavoriteController.getInstance().downLoadSong(songUrl);
                        }
                    } else {
                        FavoriteController.getInstance().downLoadSong(songUrl);
                    }
                }
            }
        }
    }

    /**
     * Sets loading_layout to any visibility, despite the parameter name. In broadcast mode it also
     * hides the speed text.
     */
    protected void progressBarSetVisable(int gone) {
        if (isGongbo) {
            loadingspeed.setText("正在缓冲。。。");
            loadingspeed.setVisibility(View.GONE);
        }
        loading_layout.setVisibility(gone);
    }

    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (currentPlaySong != null) {
                cursong_name.setText("正在播放： " + currentPlaySong.name + "—" + currentPlaySong.singer);
                cursong_name.setVisibility(View.VISIBLE);
            } else {
                cursong_name.setVisibility(View.GONE);
            }
            SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
            if (nextSong != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + nextSong.name + "—" + nextSong.singer);
            } else {
                nextsong_name.setText(R.string.emptey_song);
            }
        } else {
            cursong_name.setVisibility(View.GONE);
            nextsong_name.setVisibility(View.GONE);
        }
    }


    private void showSpeedState() {
        if (isGongbo) {
            return;
        }
        // Shows the player's TCP speed on the loader; nothing is shown before the first onPrepared
        // sets mMediaPlayer.
        if (mMediaPlayer != null) {
            long tcpSpeed = mMediaPlayer.getTcpSpeed();
            progressbar1.SetSpeed(NetUtil.formatedSpeed(tcpSpeed, 1000));
        }
        // Re-queues itself every 500 ms through DOWN_SPEED until the recovery path in
        // PROGRESS_CHANGED removes it; in broadcast mode it returns first, so no loop starts.
        myHandler.removeMessages(DOWN_SPEED);
        myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
    }


    /**
     * Returns true to mark every error as handled. It first deletes the cached file for songCode
     * under the cache root, then either moves on or reloads the same path as a stream.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        try {
            // Polling stops because the position is meaningless until the reload prepares.
            myHandler.removeMessages(PROGRESS_CHANGED);
            showSpeedState();
            if (songCode != null) {
                FileControl.deleteLongTimeSong(file, songCode);
            }//删除对应的缓存文件
            //歌曲快播放完，直接播放下一首
            if (videoTimers - vv.getCurrentPosition() < 300 && videoTimers - vv.getCurrentPosition() > 0 && what != 10000) {
                // Chosen only when the error comes within the last 300 ms and what is not 10000;
                // e.g. videoTimers 200000 at position 199850 leaves 150 ms, so the next song
                // plays.
                playNext();
            } else {

                LogUtils.file("直接流媒体播放");
                LogUtils.file("vv.stopPlayback()");
                if (CIBNInit()) {
                    PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                }
                // The reload sets reconnect, so onPrepared rewinds to 0 if the last known position
                // was above 50 ms.
                vv.stopPlayback();
                isNetSong = true;
                if (CIBNInit()) {
                    PlayerClient.getInstance().setPlayDataSource(playSongPath, vv.getCurrentPosition());
                }
                vv.setVideoPath(playSongPath);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
                reconnect = true;
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return true;
    }

    /**
     * Marks the song finished and moves on; playNext checks the next song's pay status, or plays
     * the next broadcast video.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        myHandler.removeMessages(PROGRESS_CHANGED);
        isPlayOver = true;
        playNext();
    }

    /**
     * Static guard against starting two next-song requests at once; onPrepared sets it back to
     * true.
     */
    public static boolean isPlayNext = true;
    public boolean isPlayOver; //播放完成标记

    //播放下一首
    public void playNext() {
        // In broadcast mode it goes to playGongBo. Otherwise it resets the static tone values and
        // asks PlayLIstController for the next song; if there is none, baiyunlu plays a random
        // code and other channels stop, post a login event and finish.
        if (isGongbo) {
            playGongBo();
        } else {
            isPlayNext = false;
            // Tone settings are per song, so they go back to neutral before the next one.
            SoundControllView.toneVol = 1.0f;
            SoundControllView.progressRes = 0;
            next = null;
            next = PlayLIstController.getInstance().needPlayNextSong();
            if (next == null) {
                if (MyUtil.getChannel().equals("baiyunlu")) {
                    requsetSongUrl();
                } else {
                    LogUtils.file("判断这首歌有没有播放权限");
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }
                    vv.stopPlayback();
                    vv.release(true);
                    ToastUtils.show(R.string.emptylist);
                    EventBus.getDefault().post(new EventLoginIn(true));
                    finish();
                }
            } else {
                // The next song does not start here: the pay-status reply in reqInterface decides,
                // and then PostPlayed starts it.
                CommonInterface.SONGS_ISSONGPAY("用来获取歌曲付费的状态", next.code, reqInterface);
            }
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        ToastUtils.show(what + "");
        return false;
    }


    /**
     * Order matters: list play is switched off and the activity is registered for bulk destroy
     * before anything plays. The cache root file is set for onError's deletes, and window features
     * are requested before super.onCreate, because requestWindowFeature must come before any
     * content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before onNewIntent and initView read NewListPlayActivity.On_ListPlayActivity.
        NewListPlayActivity.On_ListPlayActivity = false;
        ActivityManagerApplication.addDestoryActivity(this);
        String PIC_DIRONLY = FileDirManager.getRootPath();
        file = new File(PIC_DIRONLY);

        HideStatusBar();
        onNewIntent(getIntent());
        glide = new GlideUtils(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        }
        // Static, so the volume-key hint is shown at most once per process, and not in broadcast
        // mode.
        if (mFirstVolFlag) {
            if (!isGongbo) {
                mFirstVolFlag = false;
                ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
            }
        }
        // Records that a normal song has been played once; broadcast launches leave the preference
        // unchanged.
        Boolean firstplay = PreferencesManager.getInstance().getBoolean("firstplay", true);
        if (!isGongbo) {
            if (firstplay) {
                PreferencesManager.getInstance().putBoolean("firstplay", false);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public int playedTime;

    /**
     * If onPause saved a position, seeks back to it, restarts and restores the playing button
     * state. The broadcast service check also runs again.
     */
    @Override
    public void onResume() {
        if (playedTime > 0) {
            vv.seekTo(playedTime);
            if (!vv.isPlaying()) {
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
            }
            setLeftIcon(btn_pause, R.drawable.ctr_pause);
            btn_pause.setText(R.string.ctr_pasue);
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
        }
        isPaused = false;
        hideControllerDelay();
        detectionWS();
        super.onResume();
    }



    /**
     * Reports destroy on the same six channels CIBNInit() lists, saves the position for onResume,
     * stops playback and sets the pause button to its paused state.
     */
    @Override
    public void onPause() {
        LogUtils.file("onPause()");
        LogUtils.file("vv.stopPlayback()");
        if (MyUtil.getChannel().equals("DB_CIBN") ||
                MyUtil.getChannel().equals("AL_CIBN") ||
                MyUtil.getChannel().equals("CIBN_test") ||
                MyUtil.getChannel().equals("oppo") ||
                MyUtil.getChannel().equals("new_DBAL_CIBN") ||
                MyUtil.getChannel().equals("huaweitv")) {
            PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
        }
        // A stored -1 becomes 0; any other value is replaced by the current position.
        playedTime = playedTime == -1 ? 0 : vv.getCurrentPosition();
        vv.stopPlayback();
        try {
            myHandler.removeMessages(HINTRESIDUESONGS);
            residue_songs_ll.setVisibility(View.GONE);
            residue_songs_tv.setText("");
            if (vv.isPlaying()) {
                vv.pause();
            }
            setLeftIcon(btn_pause, R.drawable.ctr_play);
            btn_pause.setText(R.string.ctr_pasue2);
            isPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    /**
     * Resets the static tone values. Unless one of the two purchase screens named below is on top,
     * the player finishes, so it only survives being covered by those screens.
     */
    @Override
    public void onStop() {
        Download.startDownLoad();
        //停止播放 将当前音量改回来
        SoundControllView.toneVol = 1;
        SoundControllView.progressRes = 0;
        if (!MyUtil.getTopActivity(mContext).equals("com.jaldavio.activity.MycenterNewOwnBuyActivity") &&
                !MyUtil.getTopActivity(mContext).equals("com.jaldavio.activity.MycenterNewBuyTypeActivity")
                ) {
            finish();
        }
        super.onStop();
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public void onDestroy() {
        // Paired with registeTimerReceiver in initView.
        unregisterReceiver(timer_netReceiver);
        try {
            // The popup is dismissed before the activity goes, so its window is not leaked.
            if (controler.isShowing()) {
                controler.dismiss();
            }
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HIDE_CONTROLER);
            myHandler.removeMessages(PLAYLODING);
            myHandler.removeMessages(HINTRESIDUESONGS);
            myHandler.removeMessages(HEAD_SHOW_SONG);
            myHandler.removeMessages(CENTRE_SHOW_SONG);
            myHandler.removeMessages(END_SHOW_SONG);
            // removeCallbacksAndMessages(null) clears every remaining message and runnable,
            // including the loop codes removed one by one above.
            myHandler.removeCallbacksAndMessages(null);
            ToastUtils.cancelshow();
            LogUtils.file("onDestroy()");
            LogUtils.file("vv.stopPlayback()");
            if (MyUtil.getChannel().equals("DB_CIBN") ||
                    MyUtil.getChannel().equals("AL_CIBN") ||
                    MyUtil.getChannel().equals("CIBN_test") ||
                    MyUtil.getChannel().equals("oppo") ||
                    MyUtil.getChannel().equals("new_DBAL_CIBN") ||
                    MyUtil.getChannel().equals("huaweitv")) {
                PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
            }
            vv.stopPlayback();
            vv.release(true);
            IjkMediaPlayer.native_profileEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the cache listener from the shared proxy, so it no longer receives callbacks for
        // this activity.
        PcApplication.getProxy(VideoPlayerRuanActivity1.this).unregisterCacheListener(mCacheListener);
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
        //销毁ws服务
        if (MyUtil.getChannel().equals("baiyunlu")) {
            // The ws service is stopped only on baiyunlu, and only while WsUtil.mConnect
            // is non-null.
            if (WsUtil.mConnect != null) {
                wfserviceIntent = new Intent(this, WbsocketService.class);
                ToastUtils.showLong("停止ws服务");
                stopService(wfserviceIntent);
            }
        }
        super.onDestroy();
    }


    /**
     * mGestureDetector is built in initEng; a confirmed single tap toggles the bar, or finishes in
     * broadcast mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = mGestureDetector.onTouchEvent(event);
        if (!b)
            return super.onTouchEvent(event);
        return b;
    }


    /**
     * Any key keeps a visible bar up for another 5 s, and on baiyunlu it re-arms the 10 s add-song
     * auto-hide. Arrows, Home and Menu are handled first, then Back for the fragments, then Enter,
     * centre and down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        if (MyUtil.getChannel().equals("baiyunlu")) {
            myHandler.removeMessages(HINTVIDEOFRAGMENT);
            myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 10000);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The arrow gestures only act when neither fragment is visible; in list play the
                // arrows just toggle the bar.
                if ((fragment == null || fragment.isHidden()) && (seletedfragment == null || seletedfragment.isHidden())) {
                    if (!NewListPlayActivity.On_ListPlayActivity) {
                        // Left: the first press shows a hint and opens a 1 s window; a second
                        // press within it shows the selected-song list.
                        if (mFirstFlag) {
                            mFirstFlag = false;
                            myHandler.sendEmptyMessageDelayed(SHOWSELSONGS, 1000);
                            ToastUtils.show("再次点击左方向键显示以点歌曲列表");
                        } else {
                            myHandler.removeMessages(SWICHSOUND);
                            myHandler.removeMessages(NEXTSONG);
                            showSelectedSongFragment();
                            mFirstFlag = true;
                        }

                    } else {
                        showOrDisMissController();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if ((fragment == null || fragment.isHidden()) && (seletedfragment == null || seletedfragment.isHidden())) {
                    if (!NewListPlayActivity.On_ListPlayActivity) {
                        if (mFirstFlag) {
                            mFirstFlag = false;
                            myHandler.sendEmptyMessageDelayed(SWICHSOUND, 1000);
                            ToastUtils.show("再次点击上方向键切换原伴唱");
                        } else {
                            myHandler.removeMessages(SHOWSELSONGS);
                            myHandler.removeMessages(NEXTSONG);
                            swichSound();
                            mFirstFlag = true;
                        }
                    } else {
                        showOrDisMissController();
                    }
                }
                break;
            // Home releases the player, finishes, stops the socket service through extiApp and
            // calls exit().
            case KeyEvent.KEYCODE_HOME:
                LogUtils.file("KEYCODE_HOME");
                LogUtils.file("vv.stopPlayback()");
                if (CIBNInit()) {
                    PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                }
                vv.stopPlayback();
                vv.release(true);
                finish();
                extiApp();
                exit();
                break;
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((fragment == null || fragment.isHidden()) && (seletedfragment == null || seletedfragment.isHidden())) {
                    if (!NewListPlayActivity.On_ListPlayActivity) {
                        if (mFirstFlag) {
                            mFirstFlag = false;
                            myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
                            ToastUtils.show("再次点击右方向键可以播放下一曲");
                        } else {
                            if (isPlayNext) {
                                isPlayNext = false;
                                myHandler.removeMessages(SWICHSOUND);
                                myHandler.removeMessages(SHOWSELSONGS);
                                playNext();
                                mFirstFlag = true;
                            }
                        }

                    } else {
                        showOrDisMissController();
                    }
                }
                break;
        }
        // The add-song fragment's own view gets the key first through canBack2. Back then goes to
        // the fragment, and if the fragment doesn't use it, hides the fragment.
        if (fragment != null) {
            boolean b = fragment.mMainView.canBack2(keyCode, event);
            if (b)
                return true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    boolean b2 = fragment.onKeyDown(keyCode, event);
                    if (b2)
                        return true;
                    if (!fragment.isHidden()) {
                        hideAddSongFragment();
                        return true;
                    }
                }
            }
        }
        // Back hides a visible selected-song list before anything else can act on it.
        if (seletedfragment != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!seletedfragment.isHidden()) {
                    hideSelectedSongFragment();
                    return true;
                }
            }
        }
        // With the free-play banner up, Enter or centre opens login for guests or the VIP purchase
        // page for logged-in users; otherwise these keys and down show the bar.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (residue_songs_ll.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(this);
                } else {
                    Toast.makeText(mContext, "ruan:onKeyDown:" + keyCode, Toast.LENGTH_LONG).show();
                    MycenterBuyVipActivity.startMe(this);
                }
            } else {
                showController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In broadcast mode no key reaches the views or onKeyDown: keys are consumed until the
     * countdown hits 0, and after that any key finishes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isGongbo) {
            if (recLen <= 0) {
                finish();
                return true;
            }
            return false;
        }
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Exit needs two back presses within 2 s; the first shows a hint and queues BACK_PREESS to end
     * the window.
     */
    @Override
    public void onBackPressed() {
        if (!backPressed) {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.show(R.string.doubleclickexit);
        } else {
            LogUtils.file("双击返回停止播放");
            LogUtils.file("vv.stopPlayback()");
            if (CIBNInit()) {
                PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
            }
            // On exit, playback and any background playback are stopped before the activity
            // closes.
            vv.stopPlayback();
            vv.stopBackgroundPlay();
            super.onBackPressed();
        }
    }


    @Override
    public void onDismiss() {
    }


    /**
     * 退出当前界面
     */
    @Override
    public void finish() {
        // Broadcast mode hides the exit hint and posts EventExitGongBo.
        if (isGongbo) {
            exit_gongbo.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventExitGongBo());
        }
        // Saves the accompaniment volume and unregisters from EventBus before the activity goes.
        mSoundControllView.getSaveVolBanzhou();
        EventBus.getDefault().unregister(this);
        // Clearing the current song means a later initEng finds none, so the next start depends on
        // the play list.
        PlayLIstController.getInstance().setmCurrentPlaySong(null);

        super.finish();
    }

    /**
     * Stops WbsocketService; used on Home, where the app is leaving.
     */
    public void extiApp() {
        wfserviceIntent = new Intent(this, WbsocketService.class);
        stopService(wfserviceIntent);
    }

    /**
     * Binds the tt text views again; the display metrics read here are not kept anywhere.
     */
    private void initShowInfo() {
        tt = (TextView) findViewById(R.id.tt);
        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        tt3 = (TextView) findViewById(R.id.tt3);
        tt4 = (TextView) findViewById(R.id.tt4);
        tt5 = (TextView) findViewById(R.id.tt5);
        tt6 = (TextView) findViewById(R.id.tt6);
        tt7 = (TextView) findViewById(R.id.tt7);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;     //得到宽度
        int height = metrics.heightPixels;   //得到高度
        float density = metrics.density;     //得到密度
        int densityDpi = metrics.densityDpi; //得到密度dpi
    }

    /**
     * Drops the title bar and sets the window to full screen; it has to run before content is set,
     * hence the call from onCreate.
     */
    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Offers the two picture modes. A choice equal to the stored BaseConfig.VIDEOTYPE (default 0)
     * just closes the dialog; a different one opens the confirm dialog with 0 or 1.
     */
    private void openSettingPlayTypeDialogView() {
        final SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(mContext);
        //高清画质
        setttingView.HD_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int videotype = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (videotype != 0) {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(0);
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        //标准画质
        setttingView.Standard_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int videotype = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (videotype != 1) {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(1);
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        CustomDialog customDialog = builder.create();
        setttingView.setDialog(customDialog);
        customDialog.show();
    }

    /**
     * On confirm, stops the mic pipeline of the active mic type, stores the new type and replays
     * the current song with it; choice 0 also needs AppConfig.VIDEOFORMAT "0". Cancel only closes.
     */
    private void OpenSettingtypeSureDialogView(final int date) {
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(mContext);
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SongInfo songListInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
                // Clearing palyUrl sends playSong through checkSongUrl, so fresh URLs are chosen
                // under the new format.
                songListInfo.palyUrl = null;
                // Only one of the two mic paths is torn down, the first flag checked winning, each
                // by pause, forced stop, track destroy and recording destroy.
                if (PMAudioTrack.WeijinMic) {
                    PMAudioTrack.mMicsdk.WMA_Pause();
                    PMAudioTrack.forceStop();
                    PMAudioTrack.mMicsdk.WMA_TrackDestroy();
                    PMAudioTrack.mMicsdk.WMA_RecDestroy();

                } else {
                    if (PMAudioTrack.CunMaiMic) {
                        AudioController.getInstance().getControlService().pause();
                        PMAudioTrack.forceStop();
                        AudioController.getInstance().getControlService().trackDestroy();
                        AudioController.getInstance().getControlService().recDestroy();
                    }
                }
                if (date == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {
                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                        // LOCALFORMAT is read by playSong's URL choice, so it must be updated
                        // before playSong runs; e.g. type 1 is stored and read back as "1".
                        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                        setttingView.dismissDialog();
                        playSong(songListInfo);
                    } else {
                        ToastUtils.show("您的设备不支持高清播放");
                    }
                } else if (date == 1) {
                    DateCollectionUtil.Datecollection("", "5");

                    PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    setttingView.dismissDialog();
                    playSong(songListInfo);

                }
            }


        });
        setttingView.tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setttingView.dismissDialog();
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        CustomDialog customDialog = builder.create();
        setttingView.setDialog(customDialog);
        customDialog.show();
    }


    /**
     * commitAllowingStateLoss lets the hide commit even after the activity state is saved, when a
     * plain commit would throw; the flag is cleared either way.
     */
    private void hideSelectedSongFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction hideSelectedTransting = fm.beginTransaction();
        if (seletedfragment != null) {
            hideSelectedTransting.hide(seletedfragment);

        }
        try {
            hideSelectedTransting.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = false;
    }

    /**
     * On baiyunlu the pending auto-hide is cancelled as well, since the fragment is already
     * hidden.
     */
    private void hideAddSongFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction hideAddTransting = fm.beginTransaction();
        if (fragment != null) {
            hideAddTransting.hide(fragment);

        }
        try {
            hideAddTransting.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = false;
        if (MyUtil.getChannel().equals("baiyunlu")) {
            myHandler.removeMessages(HINTVIDEOFRAGMENT);

        }
    }

    /**
     * Hides the bar first, because showController refuses while a fragment is visible. The
     * fragment is created and added only on the first call; later calls just show it.
     */
    private void showSelectedSongFragment() {
        hideController();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!mSelectedFragmentAdded) {
            seletedfragment = new VideoSelectFragment();
            transaction.add(R.id.selectsongfragment, seletedfragment);
            mSelectedFragmentAdded = true;
        }
        transaction.show(seletedfragment);
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = true;
    }

    private void showAddSongFragment() {
        hideController();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Created only once; later calls show the same fragment, so its state is kept between
        // openings.
        if (fragment == null) {
            fragment = new VideoFragment();
            transaction.add(R.id.addsongfragment, fragment);
        }
        maddSongFragmentAdded = true;
        transaction.show(fragment);
        // The fragment is asked for focus so D-pad input goes into it straight away.
        fragment.requestCurFocus();
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = true;
        if (MyUtil.getChannel().equals("baiyunlu")) {
            myHandler.removeMessages(HINTVIDEOFRAGMENT);
            myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 10000);

        }

    }

    /**
     * Does nothing before the first onPrepared sets mMediaPlayer; otherwise flips isBanchang and
     * applies the track.
     */
    private void swichSound() {
        //播放器未就绪时不切换
        if (mMediaPlayer == null)
            return;
        mMediaPlayer.getSeekLoadDuration();
        isBanchang = !isBanchang;
        setVolChanel();
        if (mFirstToastFlag) {
            mFirstToastFlag = false;
            PreferencesManager.getInstance().putBoolean("firstToastplay", false);
        }
    }

    /**
     * Counts video, audio and subtitle tracks in IjkMediaFormat. More than two, e.g. one video and
     * two audio tracks (3), allows a switch; two or fewer shows "no original or accompaniment" and
     * changes nothing.
     */
    private void setVolChanel() {
        if (isGongbo)
            return;
        int index = 0;
        ITrackInfo trackInfo[] = getTrackInfo();
        for (ITrackInfo info : trackInfo) {
            int trackType = info.getTrackType();
            if (info.getFormat() instanceof IjkMediaFormat) {
                switch (trackType) {
                    case ITrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    case ITrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    case ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                        index++;
                        break;
                }
            }
        }
        LogUtil.e("index: " + index);

        // isBanchang false selects track 0 and true selects track 1, with the button icon and text
        // updated to match.
        if (index > 2) {
            if (!isBanchang) {
                mySetVolChanle(0);
                setLeftIcon(btn_swipmusic, R.drawable.ctr_swip);
                btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic2));
            } else {
                mySetVolChanle(1);
                setLeftIcon(btn_swipmusic, R.drawable.ctr_swip2);
                btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic));
            }
        }else{
            ToastUtils.show("该歌曲没有原伴唱");
        }

    }

    /**
     * On baiyunlu, starts WbsocketService when it is not running; called from onPrepared and
     * onResume.
     */
    private void detectionWS() {
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (!WFSActivity.isServiceRunning(this, WbsocketService.class.getName())) {
                wfserviceIntent = new Intent(this, WbsocketService.class);
                ToastUtils.showLong("启动ws服务");
                startService(wfserviceIntent);
            }
        }
    }

    /**
     * The hint, once shown, hides 30 s later through HINTPHONECONNECTVIEW.
     */
    private void Judgetodisplay() {
        //已登录的baiyunlu渠道，或非开机启动时，显示手机连接提示
        if (UserControl.getInstance().getUserInfo() != null && MyUtil.getChannel().equals("baiyunlu")) {
            phone_connect_view.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30000);
        } else {
            if (phone_connect_view != null) {
                if (!isStartUp1) {
                    phone_connect_view.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30000);
                }
            }
        }
    }

    /**
     * setCompoundDrawables uses the bounds as set, so they must be set first: here the icon's
     * minimum width by its intrinsic height, on the left side.
     */
    private void setLeftIcon(TextView btn_pause, int icon) {

        int pause_drawablePadding = (AndroidUtils.getDisplayWidth() / 7 - getResources().getDrawable(icon).getIntrinsicWidth()) / 2;

        Drawable drawable_pause = getResources().getDrawable(icon);
        drawable_pause.setBounds(0, 0, drawable_pause.getMinimumWidth(), drawable_pause.getIntrinsicHeight());
        btn_pause.setCompoundDrawables(drawable_pause, null, null, null);
    }

    /**
     * Sets the track index on both calls; any exception, e.g. for a track that does not exist, is
     * printed and playback continues.
     */
    private void mySetVolChanle(int date) {
        try {
            vv.setTrack(date);
            vv.setSelectTrack(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run before any use of btn_*, seekbar, duration or has_played, as they live in the
     * popup's view. The popup is full width and focusable, so D-pad keys reach its buttons while
     * it shows.
     */
    public void controllViewview() {
        controllView = new MyVideoControllView(mContext);
        controler = new PopupWindow(controllView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(com.pc.umeng.R.style.umeng_socialize_dialog_animations);

        duration = (TextView) controllView.findViewById(R.id.duration);
        has_played = (TextView) controllView.findViewById(R.id.has_played);

        btn_service = (TextView) controllView.findViewById(R.id.btn_service);
        btn_swipmusic = (TextView) controllView.findViewById(R.id.btn_swipmusic);
        btn_restart = (TextView) controllView.findViewById(R.id.btn_restart);

        btn_pause = (TextView) controllView.findViewById(R.id.btn_pause);

        btn_next_song = (TextView) controllView.findViewById(R.id.btn_next_song);
        btn_selected = (TextView) controllView.findViewById(R.id.btn_selected);
        btn_addsong = (TextView) controllView.findViewById(R.id.btn_addsong);
        btn_sound_console = (TextView) controllView.findViewById(R.id.btn_sound_console);
        btn_change_Sharpness = (TextView) controllView.findViewById(R.id.btn_change_Sharpness);

        seekbar = (SeekBar) controllView.findViewById(R.id.seekbar);

    }

    public File file;


    /**
     * Reads the display size into the static fields and derives controlHeight.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();

        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        controlHeight = screenHeight / 4;
    }

    /**
     * Broadcast mode plays the next broadcast video. Otherwise the current song is reported, and
     * that report's success starts it; with no song on baiyunlu a random code plays instead. An
     * exception from PostPlayed, e.g. for a null song, is only logged.
     */
    public void initEng() {
        if (isGongbo) {
            playGongBo();
        } else {
            SongInfo songInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (songInfo == null && MyUtil.getChannel().equals("baiyunlu")) {//歌曲播放完之后，也需要走接口，临时生成歌曲
                requsetSongUrl();
                return;
            }
            try {
                PostPlayed(songInfo, false);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        // Taps: broadcast mode finishes, normal mode toggles the bar and on baiyunlu re-arms the 5
        // s add-song auto-hide.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isGongbo) {
                    finish();
                } else {
                    showOrDisMissController();
                    if (MyUtil.getChannel().equals("baiyunlu")) {
                        myHandler.removeMessages(HINTVIDEOFRAGMENT);

                        myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 5000);

                    }
                }
                return true;
            }

        });
        glide = new GlideUtils(this);
    }


    public RoundImageView p_cover_iv;

    /**
     * Picks the next broadcast item: the mData field while mImagesIndex is above 0, the start-up
     * list when launched with "startupinfo", the common list otherwise. With no item the activity
     * finishes; an item without video goes straight to the next.
     */
    private void playGongBo() {
        CommonPlayInfo.DataBean mData;

        if (mImagesIndex > 0) {
            mData = this.mData;
        } else if (isStartUp) {
            mData = PlayLIstController.getInstance().getNextStartVideo();
        } else {
            mData = PlayLIstController.getInstance().getNextCoomonVideo();
        }
        if (mData == null) {
            finish();
            return;
        }
        // playNext in broadcast mode comes straight back here, so items without video are skipped
        // one after another.
        if (TextUtils.isEmpty(mData.getVideo())) {
            playNext();
            return;
        }
        // E.g. a must-play time of 15 sets recLen to 15. Ticks start after 1 s, one per second,
        // and when it reaches 0, handler shows the exit text and keys may finish.
        if (mData.getMust_play_time() > 0) {//必播时长倒计时
            recLen = mData.getMust_play_time();
            // The old timer is cancelled and replaced so two countdowns never run together.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 1000, 1000);
        }
        // Plays through the app's caching proxy URL; a null URL plays nothing.
        String playUrl = PcApplication.getProxy(this).getProxyUrl(mData.getVideo());
        if (playUrl != null) {
            if (CIBNInit()) {
                PlayerClient.getInstance().setPlayDataSource(playUrl, vv.getCurrentPosition());//设置起播点
            }
            vv.setVideoPath(playUrl);
            vv.start();
            if (CIBNInit()) {
                PlayerClient.getInstance().setOnPrepared(vv.getDuration());
            }
        }
    }


    /**
     * Back on the bar or the seekbar only collapses the bar and is consumed, so the activity does
     * not receive it.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键按下时收起控制栏
            case KeyEvent.KEYCODE_BACK:
                hideController();
                return true;
            default:
                break;
        }
        return false;
    }

    public boolean isPrepared;

    /**
     * Does nothing in broadcast mode or while either fragment is visible. Otherwise it shows the
     * bar at the bottom, focuses add-song on baiyunlu or pause elsewhere, and restarts the hide
     * timer.
     */
    protected void showController() {
        if (isGongbo)
            return;
        if ((fragment == null || fragment.isHidden()) && (seletedfragment == null || seletedfragment.isHidden())) {
            if (!controler.isShowing()) {
                controler.showAtLocation(llmain, Gravity.BOTTOM, 0, 0);
                if (languageUtil.Is_Taiwan(mContext)) {
                    btn_close.setVisibility(View.VISIBLE);
                }
                // Marks that the bar has been shown at least once.
                if (!firstShowControler) {
                    firstShowControler = true;
                }
                if (MyUtil.getChannel().equals("baiyunlu")) {
                    btn_addsong.requestFocus();
                } else {
                    btn_pause.requestFocus();
                }
            }
            // Also runs when the bar was already showing, so each call extends its life by 5 s.
            hideControllerDelay();
        }
    }

    /**
     * Removing first keeps a single pending hide, so the bar hides 5 s after the last call.
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Does nothing in broadcast mode; the pending hide is only cleared when the bar was actually
     * showing.
     */
    private void hideController() {
        if (isGongbo)
            return;
        if (controler.isShowing()) {
            controler.dismiss();
            myHandler.removeMessages(HIDE_CONTROLER);
        }
    }

    /**
     * AGAINPLAY reloads the last URL through setPlayUrl, which queues a new timeout. NETPLAY plays
     * it directly and queues PLAYNEXT for 10 s later. PLAYNEXT skips the song. The first two do
     * nothing without a URL or in broadcast mode.
     */
    private void tryPlaySongRetry(int type) {
        SongInfo songInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
        switch (type) {
            //重新加载当前歌曲
            case AGAINPLAY:
                if (playSongPath != null && !isGongbo) {
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }
                    vv.stopPlayback();
                    setPlayUrl(songInfo, playSongPath);
                }
                break;
            //切换下一首
            case PLAYNEXT:
                ToastUtils.show("您当前网络可能不好，将自动切换下一首歌");
                playNext();
                break;
            //直接播放流媒体
            case NETPLAY:
                if (playSongPath != null && !isGongbo) {
                    isNetSong = true;
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }
                    vv.stopPlayback();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(playSongPath, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(playSongPath);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                    myHandler.sendEmptyMessageDelayed(PLAYNET, 10000);
                }
                break;
        }
    }

    /**
     * b is false from PROGRESS_CHANGED: with no free plays left it pauses through btn_pause and
     * posts EventShowReSongs. With plays left it uses one, e.g. 3 becomes 2, shows the banner and
     * countdown and updates the count through UpdateSingforfreeUtil. VIP users only get the banner
     * hidden.
     */
    private void showResidueSongs(boolean b) {
        if (UserControl.getInstance().getUserInfo() == null) {
            if (BaseConfig.remain <= 0) {
                if (!b) {
                    btn_pause.requestFocus();
                    btn_pause.performClick();//暂停播放
                    EventBus.getDefault().post(new EventShowReSongs(false, this));
                } else {
                    MyUtil.showResidueSongs(this);
                }
            } else {
                // The count is lowered locally first, then
                // UpdateSingforfreeUtil.UpdateSingforfree() runs.
                BaseConfig.remain--;

                residue_songs_ll.setVisibility(View.VISIBLE);
                residue_songs_tv.setText("" + BaseConfig.remain);
                user_state_tv.setText("登录后尽享更多试唱歌曲");
                login_buy_tv.setText("进行登录");
                myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                UpdateSingforfreeUtil.UpdateSingforfree();
            }
        } else {
            // Logged-in non-VIP users follow the same steps, but the event carries true, which
            // leads to the purchase page rather than login.
            int vipStatus = BaseConfig.isvip;
            if (vipStatus != 1) {
                if (BaseConfig.remain <= 0) {
                    if (!b) {
                        btn_pause.requestFocus();
                        btn_pause.performClick();//暂停播放
                        EventBus.getDefault().post(new EventShowReSongs(true, this));
                    } else {
                        MyUtil.showResidueSongs(this);
                    }
                } else {

                    BaseConfig.remain--;

                    residue_songs_ll.setVisibility(View.VISIBLE);
                    residue_songs_tv.setText("" + BaseConfig.remain);

                    user_state_tv.setText("升级会员所有歌曲任点");
                    login_buy_tv.setText("进行升级");
                    myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                    UpdateSingforfreeUtil.UpdateSingforfree();
                }
            } else {
                residue_songs_ll.setVisibility(View.GONE);
                residue_songs_tv.setText("");
            }
        }
    }

    /**
     * Shows the start-server dialog only when ServerTimeControl allows it.
     */
    public void showStartServerDialog() {
        ServerTimeControl myServerTimeControl = ServerTimeControl.getInstance();
        boolean openMVAvtivity = myServerTimeControl.isOpenMVAvtivity();
        if (openMVAvtivity) {
            myServerTimeControl.showStartServerDialog(mContext);
        }
    }

    /**
     * A song change hides the names after 8 s.
     */
    @Subscribe
    public void onEvent(EventSongChange event) {
        try {
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote switch of original and accompaniment: clicking the button runs the same path as a
     * D-pad press.
     */
    @Subscribe
    public void onEvent(EventTransform event) {
        try {
            showController();
            btn_swipmusic.requestFocus();
            btn_swipmusic.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote pause or resume goes through btn_pause's click, so the ad logic and flags stay
     * consistent.
     */
    @Subscribe
    public void onEvent(EventStopPlay event) {
        try {
            showController();
            btn_pause.requestFocus();
            btn_pause.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventCleanSong event) {
    }
    /**
     * An open ad dialog means playback is paused, so it is closed and the button is set back to
     * the playing state before the click. The click is still subject to the isPlayNext guard.
     */
    @Subscribe
    public void onEvent(EventNextSong event) {
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
                isPaused = false;
                btn_pause.setText(R.string.ctr_pasue);
                setLeftIcon(btn_pause, R.drawable.ctr_pause);
            }
            showController();
            btn_next_song.requestFocus();
            btn_next_song.performClick();
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cleanup as EventNextSong. isShowReSongs is cleared so the free-play countdown can run
     * again for the restarted song.
     */
    @Subscribe
    public void onEvent(EventResSong event) {
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
                isPaused = false;
                btn_pause.setText(R.string.ctr_pasue);
                setLeftIcon(btn_pause, R.drawable.ctr_pause);
            }
            isShowReSongs = false;
            showController();
            btn_restart.requestFocus();
            btn_restart.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A volume event closes the ad dialog and moves both the panel's accompaniment level and the
     * system volume.
     */
    @Subscribe
    public void onEvent(EventVolChange event) {
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            if (event.upOrDown) {
                mSoundControllView.onVolKeyUpbanzou();
                AudioManagerUtil.addvolume(mContext);
            } else {
                mSoundControllView.onVolkeyDownbanzou();
                AudioManagerUtil.reducevolume(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A mic volume event focuses the panel on the mic and raises or lowers it.
     */
    @Subscribe
    public void onEvent(EventMicVolChange event) {
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            mSoundControllView.setFocus(3);
            if (event.upOrDown) {
                mSoundControllView.onVolKeyUp();
            } else {
                mSoundControllView.onVolkeyDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pitch only when it differs from the player's current value.
     */
    @Subscribe
    public void onEvent(EventSetAudio event) {
        if (event.getPitch() != vv.getAudioPitch()) {
            vv.setAudioPitch(event.getPitch());
        }
    }

    /**
     * MyUtil.LoginDialog may be null; the exception is caught and printed.
     */
    @Subscribe
    public void onEvent(EventCloseDialog event) {
        try {
            MyUtil.LoginDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment's view may use the close itself (canBack true); only otherwise is the fragment
     * hidden.
     */
    @Subscribe
    public void onEvent(EventCloseVideoFragment event) {
        if (fragment != null) {
            boolean b = fragment.mMainView.canBack();
            if (b)
                return;
            hideAddSongFragment();
        }
    }

    /**
     * Baiyunlu only: closes the residue dialog, then opens the VIP page for logged-in users or the
     * login dialog for guests.
     */
    @Subscribe
    public void onEvent(EventShowReSongs event) {
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing()) {
                MyUtil.ReSongsDialog.dismiss();
            }
            if (event.isLogin) {
                MycenterBuyVipActivity.startMe(event.mContent);
            } else {
                MyUtil.showLoginDialogView(event.mContent);
            }
        }
    }

    /**
     * An activity update re-arms the 5 s add-song auto-hide.
     */
    @Subscribe
    public void onEvent(EventUpdateTime event) {
        myHandler.removeMessages(HINTVIDEOFRAGMENT);
        myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 5000);
    }

    /**
     * A stop-server event closes the player.
     */
    @Subscribe
    public void onEvent(EventStopServer event) {
        finish();
    }

    /**
     * A start-server event may show the start-server dialog.
     */
    @Subscribe
    public void onEvent(EventStartServer event) {
        showStartServerDialog();
    }

    @Subscribe
    public void onEvent(EventNoNet event) {
        try {
            // No network closes the player after 3 s unless a recovery event arrives first. Recovery
            // reloads playSongPath while VVisPause is false, and with isnetRecover set onPrepared
            // restarts from 0.
            if (event.netWorkState == NetUtil.NETWORK_NONE) {
                ToastUtils.showLong("检测不到网络连接，请检查");
                if (vv != null) {
                    progressBarSetVisable(View.VISIBLE);
                    showSpeedState();
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    LogUtils.file("onEvent()");
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        vv.stopPlayback();
                    }
                    if (songCode != null) {
                        FileControl.deleteLongTimeSong(file, songCode);
                    }//删除对应的缓存文件
                    //3秒后结束播放
                    myHandler.sendEmptyMessageDelayed(FINISH_VIDEO, 3000);
                }
            } else {
                // A recovery event while playback is not paused reloads playSongPath.
                if (!IjkVideoView.VVisPause) {
                    myHandler.removeMessages(FINISH_VIDEO);
                    isnetRecover = true;
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(playSongPath, vv.getCurrentPosition());//设置起播点
                    }
                    vv.setVideoPath(playSongPath);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logout changes which phone-connect hint Judgetodisplay shows.
     */
    @Subscribe
    public void onEvent(EventLoginOut lOut) {
        Judgetodisplay();
    }

    /**
     * True for six fixed channel strings; every PlayerClient report in this class is made only
     * when this is true, and onPause and onDestroy test the same six inline.
     */
    public static boolean CIBNInit() {
        return MyUtil.getChannel().equals("DB_CIBN") ||
                MyUtil.getChannel().equals("AL_CIBN") ||
                MyUtil.getChannel().equals("CIBN_test") ||
                MyUtil.getChannel().equals("oppo") ||
                MyUtil.getChannel().equals("new_DBAL_CIBN") ||
                MyUtil.getChannel().equals("huaweitv");
    }

    public RoundImageView p_bot_iv;


    /**
     * Layout that initView looks in for every findViewById except the control bar's views.
     */
    @Override
    public int provideLayoutResId() {
        return R.layout.playmedia_ruanjie_score_layout;
    }

}
