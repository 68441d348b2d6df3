package com.quarevex;

import android.app.Activity;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.activity.NewListPlayActivity;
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
import com.pc.chui.ui.activity.ActivityManagerApplication;
import com.pc.chui.ui.fragment.BaseFragment;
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
import com.video.fragment.VideoSelectFragment;
import com.views.VideoPhoneConnectView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import lptv.Bean.AdvertisingBean;
import lptv.Bean.IsPayBean;
import lptv.auxiliaryclass.DataFactory;
import lptv.auxiliaryclass.LogUtil;
import lptv.fileOperation.LogUtils;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.imageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.telrodex.WFSActivity;

import tv.danmaku.ijk.media.example.fragments.TracksFragment;
import tv.danmaku.ijk.media.example.widget.media.FileMediaDataSource;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * One object receives the player, key, focus, seek-bar and popup callbacks, so its public fields
 * hold all playback state and are read across those callbacks and by the two Handlers below.
 * Several flags (mFirstFlag, isPlayNext, recLen, isBanchang, the screen sizes) are static and so
 * are shared by every instance.
 */
public class VideoFragment extends BaseFragment implements TracksFragment.ITrackHolder, View.OnFocusChangeListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnInfoListener, View.OnKeyListener {
    public IjkVideoView vv;
    public TextView tt, tt1, tt2, tt3, tt4, tt5, tt6, tt7;
    /**
     * Built only at the end of initEng; when the "baiyunlu" channel has no current song, initEng
     * returns before that point and this stays null.
     */
    public GestureDetector mGestureDetector = null;
    //滑动控制面板
    public MyVideoControllView controllView;
    //控制面板
    public PopupWindow controler;
    public SoundControllView mSoundControllView;
    public boolean firstShowControler;
    public boolean backPressed;
    public Dialog builder;
    /**
     * Shared by the UP, LEFT and RIGHT double-press logic in onKeyDown. The first arrow press
     * clears it and posts SWICHSOUND, SHOWSELSONGS or NEXTSONG one second later, and the handler
     * for that message sets it back to true. Because one flag serves all three keys, a second
     * arrow press inside that second runs the action of whichever key was pressed second.
     */
    public static boolean mFirstFlag = true;//第一次点击
    public static boolean mFirstVolFlag = true;//第一次点击
    public TextView cursong_name;
    public TextView nextsong_name;
    public TextView has_played;
    public TextView duration;
    public TextView btn_service, btn_change_Sharpness;
    public TextView btn_swipmusic;
    public TextView btn_restart;
    public TextView btn_pause;
    public TextView btn_next_song;
    public TextView btn_selected;
    public TextView btn_addsong;
    public TextView btn_sound_console;
    public TextView exit_gongbo;
    public TextView phonescanlecode;
    public ImageView effects_img;
    public ImageView btn_close;
    public VideoPhoneConnectView phone_connect_view, phone_connect_view1;
    public GlideUtils glide = null;
    public LoadDialog progressbar1;
    public ProgressBar progressbar2;
    //歌名显示
    public boolean isEndShowSong = true;
    /**
     * Media duration in milliseconds, stored by onPrepared. PROGRESS_CHANGED moves the seek bar
     * only while the position is below it, and onError compares it with the position to spot an
     * error in the last 300 ms.
     */
    public int videoTimers;
    public SeekBar seekbar;
    /**
     * Static sizes filled by getScreenSize from the default display on every initData;
     * controlHeight is a quarter of the height, e.g. 270 for a screen 1080 pixels high.
     */
    public static int controlHeight;
    public static int screenHeight;
    public static int screenWidth;

    //消息控制
    public static final int PROGRESS_CHANGED = 0;//进度条改变
    public static final int HIDE_CONTROLER = 1;//隐藏菜单
    public static final int BACK_PREESS = 2;
    /**
     * PLAYNEXT, AGAINPLAY and NETPLAY are only passed as selectors to tryPlaySongRetry's switch.
     * They reuse the numbers 2, 1 and 3 that BACK_PREESS, HIDE_CONTROLER and GONGBO_CHANGED use as
     * myHandler message codes.
     */
    public static final int PLAYNEXT = 2;//播放下一首
    public static final int AGAINPLAY = 1;//重新播放
    public static final int GONGBO_CHANGED = 3;
    public static final int GONGBO_IMAGES_CHANGED = 4;
    public static final int PLAYLODING = 5;//校验歌曲播放超时，重新加载
    public static final int NETPLAY = 3;//联网播放
    public static final int NOJUMP_START = 6;
    public static final int DOWN_SPEED = 7;//刷新网速
    public static final int PLAYNET = 8;
    public static final int HEAD_SHOW_SONG = 9;
    public static final int CENTRE_SHOW_SONG = 10;
    public static final int END_SHOW_SONG = 11;
    public static final int CONCEAL_SHOW_SONG = 12;
    public static final int SHOWSELSONGS = 13;
    public static final int SWICHSOUND = 14;
    public static final int NEXTSONG = 15;
    public static final int FINISH_VIDEO = 16;
    public static final int AGAINPLAYING = 4;//重新播放
    public static final int HINTRESIDUESONGS = 17;
    public static final int HINTPHONECONNECTVIEW = 18;
    public static final int HINTVIDEOFRAGMENT = 19;
    /**
     * Static guard against repeated skips. playNext, the next button and the second RIGHT press
     * set it false, and only onPrepared sets it back to true, so further next-song requests are
     * ignored until the new video is prepared.
     */
    public static boolean isPlayNext = true;
    public static boolean isStartDowm = false;
    /**
     * Auto-hide delay in milliseconds for the control bar, used when a seek-bar drag ends and when
     * playSong starts; hideControllerDelay uses the same 5000 as a literal.
     */
    public static final int TIME = 5000;
    public Intent wfserviceIntent;
    private Handler mHandler = new Handler();
    public LinearLayout selectsongfragment, addsongfragment;
    public LinearLayout linearlayout1;
    public VideoSelectFragment seletedfragment;
    public com.video.fragment.VideoFragment fragment = null;
    public LinearLayout residue_songs_ll;
    public LinearLayout loading_layout;
    public TextView residue_songs_tv, user_state_tv, login_buy_tv, loadingspeed;
    /**
     * Seconds shown on the trial-count panel. HINTRESIDUESONGS runs at once and then every 1.5 s,
     * showing 8, 7, ... 0; the tick that shows 0 hides the panel and restores 8. The panel
     * therefore stays up about 12 s (eight waits of 1.5 s). onPrepared and the restart button also
     * reset it to 8.
     */
    public int timers = 8;
    public boolean mFirstToastFlag = true;
    /**
     * Pause-button state, toggled on every pause click. userPause records the user's own choice
     * separately, so the stall loop in PROGRESS_CHANGED does not resume a video the user paused.
     */
    public boolean isPaused = false;
    /**
     * Latch that makes the one-minute trial prompt appear once per song; onPrepared, the restart
     * button and the EventResSong handler clear it.
     */
    public boolean isShowReSongs;
    protected Boolean isGongbo = false;
    /**
     * When positive, playGongBo replays the stored mData rather than taking a new entry from the
     * play-list controller.
     */
    public int mImagesIndex;
    public CommonPlayInfo.DataBean mData;
    /**
     * Seconds left in the current gongbo must-play countdown. The timer thread decrements it once
     * per second, and dispatchKeyEvent reads it to decide how keys are handled while isGongbo is
     * set.
     */
    public static int recLen;//时间标记
    public Timer timer = new Timer();
    /**
     * Static track choice shared across songs. True selects track index 1 in setVolChanel and
     * false selects index 0; swichSound flips it, and onPrepared applies it only while it is true.
     */
    public static boolean isBanchang = true;
    public ImageView score_end_img3;
    public TextView score_end_text1, score_end_text2, score_end_text3, timer_tv;
    public RelativeLayout score_end_relative, aaa, ccc;
    public RelativeLayout dangbei_vido_ad;
    public View videoconver;
    /**
     * isStartUp makes initData turn on gongbo mode and makes playGongBo take start videos.
     * isStartUp1 stops Judgetodisplay from showing the phone-connect hint in every case except a
     * logged-in user on the "baiyunlu" channel.
     */
    public boolean isStartUp;
    public boolean isStartUp1;

    /**
     * loadingCount counts PLAYLODING retries for the current path; loadingCount1 counts
     * consecutive PROGRESS_CHANGED ticks that looked stalled. setPlayUrl sets both to zero.
     */
    public int loadingCount, loadingCount1;
    public String songCode;

    /**
     * Playback position seen on the previous PROGRESS_CHANGED tick. An equal reading on the next
     * tick counts as no progress, and onPrepared rewinds after a reconnect only when this exceeded
     * 50 ms.
     */
    public int oldPositon;
    public int playedTime;
    public boolean mSelectedSongFlag;
    public boolean maddSongFlag;
    public boolean userPause;
    /**
     * Number of automatic resumes after buffering since playSong last reset it. Once it reaches 2,
     * the next stall that crosses the threshold skips to the next song.
     */
    public int blockCount;
    /**
     * Last path passed to setPlayUrl. The retries in tryPlaySongRetry, the restart in onError and
     * the network-recovery handler all replay it; AGAINPLAY and NETPLAY do nothing while it is
     * null.
     */
    public String playSongPath;
    //准备好才能获取到duration
    public boolean isPrepared;
    public File file;
    public long mCacheLength;
    public String playPath_url;
    public RoundImageView p_bot_iv, p_cover_iv;
    public RelativeLayout pitch1;

    /**
     * reconnect is set when onError restarts the stream, and isnetRecover when the network event
     * restarts it. Either one makes the next onPrepared seek back to 0, and the pay-status reply
     * clears both before a new song.
     */
    public boolean isNetSong, reconnect, isUserLoaclVideo, isnetRecover;
    public boolean isShowDangbenAd = false;
    /**
     * Captured from the prepared callback. It is null until the first onPrepared, and swichSound
     * and showSpeedState check for that before using it.
     */
    public IjkMediaPlayer mMediaPlayer;
    //随机播放的歌曲不上报已播
    public boolean isRandomSong = false;
    public boolean mSelectedFragmentAdded;
    public boolean maddSongFragmentAdded;
    /**
     * Free-space threshold, copied from FileControl when the fragment is built, that setPlayUrl
     * compares with FileControl.getSDAvailableSize to decide isNetSong.
     */
    public long SDMaxPoint = FileControl.SDMaxPoint;

    /**
     * downloadBar is the latest cache percentage from mCacheListener. db takes a snapshot of it
     * when a stall crosses the threshold, and buffering ends once downloadBar has grown more than
     * 5 points past that snapshot; e.g. a stall at 40 allows a resume at 46.
     */
    public int db, downloadBar;
    public IAdContainer adContainer;
    /**
     * Fixed song codes for random playback on the "baiyunlu" channel. requsetSongUrl multiplies
     * Math.random() by 15.0, so that multiplier has to follow the array length.
     */
    public String[] codes = {"100025245912mp4", "100025245925mp4", "100025245908mp4", "100025245923mp4",
            "100025245935mp4", "50662089mp4", "50661886mp4", "50661884mp4", "50661882mp4", "50661880mp4", "50661878mp4",
            "50661874mp4", "50661872mp4", "50661870mp4", "50661868mp4"};

    /**
     * Progress callback from the proxy cache. It records the percentage for the buffering check in
     * PROGRESS_CHANGED and, once a file reaches 100 percent, starts preparing the next song
     * through proxyNextSong; onDestroy unregisters it.
     */
    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            downloadBar = percentsAvailable;
            isStartDowm = true;
            if (percentsAvailable == 100) {
                try {
                    isStartDowm = false;
                    proxyNextSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Layout whose views initView finds by id; the control-bar views come instead from
     * controllView in controllViewview.
     */
    @Override
    protected int provideLayoutResId() {
        return com.zalraren.ktv.R.layout.playmedia_ruanjie_score_layout;
    }

    /**
     * Runs controllViewview first because the later btn_service, btn_addsong and
     * btn_change_Sharpness calls use views found in the control bar, not in this layout. The
     * EventBus registration, native profiling and time/network receiver started here are undone in
     * onDestroy, so each must stay paired with its counterpart there.
     */
    @Override
    protected void initView(View view) {
        controllViewview();
        EventBus.getDefault().register(this);
        // The ijkplayer native libraries have to be loaded before any IjkMediaPlayer is created;
        // native_profileBegin is paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        llmain = (FrameLayout) findViewById(com.zalraren.ktv.R.id.llmain);
        vv = (IjkVideoView) findViewById(com.zalraren.ktv.R.id.vv);
        videoconver = findViewById(com.zalraren.ktv.R.id.videocover);
        exit_gongbo = (TextView) findViewById(com.zalraren.ktv.R.id.exit_gongbo);
        cursong_name = (TextView) findViewById(com.zalraren.ktv.R.id.cursong_name);
        nextsong_name = (TextView) findViewById(com.zalraren.ktv.R.id.nextsong_name);
        phonescanlecode = (TextView) findViewById(com.zalraren.ktv.R.id.phonescanlecode);
        residue_songs_tv = (TextView) findViewById(com.zalraren.ktv.R.id.residue_songs_tv);
        user_state_tv = (TextView) findViewById(com.zalraren.ktv.R.id.user_state_tv);
        login_buy_tv = (TextView) findViewById(com.zalraren.ktv.R.id.login_buy_tv);
        loadingspeed = (TextView) findViewById(com.zalraren.ktv.R.id.loadingspeed);
        tt = (TextView) findViewById(com.zalraren.ktv.R.id.tt);
        tt1 = (TextView) findViewById(com.zalraren.ktv.R.id.tt1);
        tt2 = (TextView) findViewById(com.zalraren.ktv.R.id.tt2);
        tt3 = (TextView) findViewById(com.zalraren.ktv.R.id.tt3);
        tt4 = (TextView) findViewById(com.zalraren.ktv.R.id.tt4);
        tt5 = (TextView) findViewById(com.zalraren.ktv.R.id.tt5);
        tt6 = (TextView) findViewById(com.zalraren.ktv.R.id.tt6);
        tt7 = (TextView) findViewById(com.zalraren.ktv.R.id.tt7);
        pitch_text1 = (TextView) findViewById(com.zalraren.ktv.R.id.pitch_text1);
        pitch_text = (TextView) findViewById(com.zalraren.ktv.R.id.pitch_text);
        score_end_text1 = (TextView) findViewById(com.zalraren.ktv.R.id.score_end_text1);
        score_end_text2 = (TextView) findViewById(com.zalraren.ktv.R.id.score_end_text2);
        score_end_text3 = (TextView) findViewById(com.zalraren.ktv.R.id.score_end_text3);
        timer_tv = (TextView) findViewById(com.zalraren.ktv.R.id.timer_tv);
        btn_close = (ImageView) findViewById(com.pc.chui.R.id.btn_close);
        effects_img = (ImageView) findViewById(com.zalraren.ktv.R.id.effects_img);
        score_end_img3 = (ImageView) findViewById(com.zalraren.ktv.R.id.score_end_img3);
        dangbei_vido_ad = (RelativeLayout) findViewById(R.id.dangbei_vido_ad);
        pitch1 = (RelativeLayout) findViewById(R.id.pitch1);
        ccc = (RelativeLayout) findViewById(R.id.ccc);
        aaa = (RelativeLayout) findViewById(R.id.aaa);
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        score_end_relative = (RelativeLayout) findViewById(R.id.score_end_relative);
        residue_songs_ll = (LinearLayout) findViewById(com.zalraren.ktv.R.id.residue_songs_ll);
        addsongfragment = (LinearLayout) findViewById(com.zalraren.ktv.R.id.addsongfragment);
        selectsongfragment = (LinearLayout) findViewById(com.zalraren.ktv.R.id.selectsongfragment);
        loading_layout = (LinearLayout) findViewById(com.zalraren.ktv.R.id.loading_layout);
        linearlayout1 = (LinearLayout) findViewById(com.zalraren.ktv.R.id.linearlayout1);
        phone_connect_view1 = (VideoPhoneConnectView) findViewById(com.zalraren.ktv.R.id.phone_connect_view1);
        phone_connect_view = (VideoPhoneConnectView) findViewById(com.zalraren.ktv.R.id.phone_connect_view);
        progressbar1 = (LoadDialog) findViewById(com.zalraren.ktv.R.id.progressbar1);
        progressbar2 = (ProgressBar) findViewById(com.zalraren.ktv.R.id.progressbar2);
        pitch = (ScoreView) findViewById(com.zalraren.ktv.R.id.pitch);
        p_bot_iv = (RoundImageView) findViewById(com.zalraren.ktv.R.id.p_bot_iv);
        p_cover_iv = (RoundImageView) findViewById(com.zalraren.ktv.R.id.p_cover_iv);
        // In gongbo mode or inside the list-play activity, the plain ProgressBar replaces the
        // LoadDialog that shows the singer and song name; playSong makes the same choice again for
        // each song.
        if (isGongbo || NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.VISIBLE);
            progressbar1.setVisibility(View.GONE);
        }
        if (languageUtil.Is_Taiwan(mContext)) {
            exit_gongbo.setText(com.zalraren.ktv.R.string.tw_exit_gongbo_text);
        }
        //音量控制面板
        mSoundControllView = new SoundControllView(mContext);
        // The sound panel keeps the dim dialog it is placed in, so the volume and microphone
        // events below can drive it through mSoundControllView alone.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog = builder.createDim();
        mSoundControllView.setDialog(dialog);
        btn_service.setVisibility(View.GONE);

        phonescanlecode.setVisibility(View.GONE);

        initShowInfo();
        //加载信息回调

        vv.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            // Forwards the player's info code to PlayerClient on CIBNInit channels and does
            // nothing else with it.
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnInfo(what);
                }
                return false;
            }
        });

        // Reports the completion position to PlayerClient. The lines at the end of initView also
        // register this fragment's own onCompletion, onError and onPrepared on vv.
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
                    PlayerClient.getInstance().setErrorLogCatch(what + "", "播放器错误日志上报", vv.getCurrentPosition());
                }
                return false;
            }
        });
        // Registered before playback starts; onDestroy unregisters it first.
        registeTimerReceiver();
        // Channel-specific trims of the control bar: the "mobile" channel hides the add-song
        // button and "baiyunlu" hides the sharpness button; other channels keep both.
        switch (MyUtil.getChannel()) {
            case "mobile":
                //增加歌曲取消显示
                btn_addsong.setVisibility(View.GONE);
                break;
            case "baiyunlu":
                //切换清晰度取消显示
                btn_change_Sharpness.setVisibility(View.GONE);
                break;
        }
        // These registrations, repeated in initListener, route preparation, completion and errors
        // into this fragment's methods.
        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);
    }

    @Override
    protected void onCreateView(View view) {
        LogUtils.d("---onCreateView()---");
    }

    /**
     * Wires the control-bar views to this fragment. Focus moves refresh the auto-hide timer,
     * clicks reach onClick, BACK on the control bar or seek bar reaches onKey, and drags reach the
     * seek-bar callbacks.
     */
    @Override
    protected void initListener() {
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
     * Turns on gongbo mode when isStartUp is set. Then, if the control bar already exists, it
     * stops and releases any previous playback so the new source starts on a fresh player. It
     * finishes by reading the screen size and calling initEng, which picks what to play.
     */
    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        //唱歌视频
        if (isStartUp)//点歌宫播广告
        {
            isGongbo = true;
        }
        if (controler != null) {
            playedTime = 0;
            try {
                if (vv != null) {
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }
                    //播放之前调用一次
                    vv.stopPlayback();
                    //播放之前调用一次
                    vv.release(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getScreenSize();
        initEng();
    }

    /**
     * Dispatches control-bar buttons by view id. Remote phone commands reach the same branches
     * through performClick in the EventBus handlers below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_swipmusic:
                //原伴唱切换
                swichSound();
                hideControllerDelay();
                break;
            case R.id.btn_change_Sharpness:
                openSettingPlayTypeDialogView();
                break;
            case R.id.btn_service:
                //点击呼叫服务员
                ToastUtils.show(R.string.call_service);
                PlayLIstController.getInstance().postService();
                break;
            case R.id.btn_pause:
                myHandler.removeMessages(HIDE_CONTROLER);
                // isPaused is flipped after either branch. Resuming hides any loading overlay,
                // restarts vv, restores the pause icon and closes the pause advert, whether it is
                // the dialog in builder or the ad container.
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
                    // Pausing sets userPause so PROGRESS_CHANGED will not auto-resume. It also
                    // requests an advert: reqInterface shows it in a dialog on success or in the
                    // ad container on failure, and ENTER on that dialog clicks this button again
                    // to resume.
                    vv.pause();
                    userPause = true;
                    setLeftIcon(btn_pause, R.drawable.ctr_play);
                    btn_pause.setText(R.string.ctr_pasue2);
                    //暂停时请求广告
                    CommonInterface.ADVERTISEMENT("现获取广告的接口", reqInterface);
                }
                isPaused = !isPaused;
                break;
            case R.id.btn_restart:
                // Restart reports the current song again through PostPlayed, whose reply calls
                // playSong once more, and meanwhile rewinds locally. The name-display messages are
                // reset so the names show for 8 s from the restart, and the pause state is forced
                // to playing.
                isShowReSongs = false;
                SongInfo songListInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
                PostPlayed(songListInfo, true);
                myHandler.removeMessages(CONCEAL_SHOW_SONG);
                myHandler.removeMessages(HEAD_SHOW_SONG);
                myHandler.removeMessages(CENTRE_SHOW_SONG);
                myHandler.removeMessages(END_SHOW_SONG);
                myHandler.removeMessages(HINTRESIDUESONGS);
                residue_songs_ll.setVisibility(View.GONE);
                cursong_name.setVisibility(View.VISIBLE);
                nextsong_name.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8000);
                hideControllerDelay();
                timers = 8;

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
            case R.id.btn_next_song:// 下一首按钮
                // isPlayNext blocks a second skip until onPrepared. The progress loop and trial
                // countdown stop first so they do not act on the outgoing video.
                if (isPlayNext) {
                    isPlayNext = false;
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HINTRESIDUESONGS);
                    playNext();
                    hideControllerDelay();
                }
                break;
            case R.id.btn_selected:
                showSelectedSongFragment();
                hideAddSongFragment();
                break;
            case R.id.btn_addsong:
                // On the "baiyunlu" channel, the phone-connect hint and its 30 s hide timer are
                // dropped before the add-song panel opens.
                if (MyUtil.getChannel().equals("baiyunlu")) {
                    phone_connect_view.setVisibility(View.GONE);
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                }
                showAddSongFragment();
                hideSelectedSongFragment();
                break;
            case R.id.btn_sound_console:
                // Passes the same focus index 3 to the sound panel that the microphone-volume
                // event uses.
                mSoundControllView.setFocus(3);
                break;
            case com.pc.chui.R.id.btn_close:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus move among control-bar buttons restarts the 5 s hide timer, so navigating the
        // bar keeps it open.
        hideControllerDelay();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // BACK on the control bar or its seek bar hides the bar and is reported as handled; every
        // other key returns false and reaches normal handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                hideController();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The bar's max is the duration in milliseconds, so a drag to or
        // past the end seeks to 100 ms before it (e.g. duration 240000 with progress 240000 seeks
        // to 239900), while smaller values seek straight to the progress value.
        if (fromUser) {
            if (progress >= vv.getDuration()) {
                vv.seekTo(vv.getDuration() - 100);
            } else
                vv.seekTo(progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Dragging holds the control bar open; onStopTrackingTouch re-arms the hide after TIME.
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Track-holder methods delegate to vv; with no view, getTrackInfo gives null and
        // getSelectedTrack gives -1.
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
     * Runs when a source is ready. It clears the skip guard, retry counter and per-song flags,
     * closes any pause advert, keeps the player in mMediaPlayer for cache and speed queries, and
     * applies the track choice. It then shows the control bar, sizes the seek bar and cancels the
     * PLAYLODING and PLAYNET watchdogs posted by setPlayUrl and tryPlaySongRetry.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        isPlayNext = true;
        LogUtils.d("playsong", "视频加载完成");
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
        //断网重连后歌曲从头开始播
        if ((reconnect || isnetRecover) && oldPositon > 50) {
            // Both flags are cleared only inside this branch; if the old position was 50 ms or
            // less, they stay set for the next preparation.
            reconnect = false;
            isnetRecover = false;
            vv.seekTo(0);
        }

        // The track choice is reapplied only while isBanchang is true; after the user switches to
        // the other track, a new song keeps whatever track the player selects.
        if (isBanchang) {
            setVolChanel();
        }
        showController();
        // The duration in ms sets the seek bar's max and videoTimers, then prints as hh:mm:ss;
        // e.g. 245000 ms gives 245 s, which is 4 min 5 s and shows as 00:04:05.
        int duration = vv.getDuration();
        seekbar.setMax(duration);
        videoTimers = duration;
        // 音频时间更新
        duration = duration / 1000;
        int minute = duration / 60;
        int hour = minute / 60;
        int second = duration % 60;
        minute %= 60;
        this.duration.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        try {
            myHandler.removeMessages(PLAYLODING);
            myHandler.removeMessages(PLAYNET);
            myHandler.removeMessages(HINTRESIDUESONGS);
            residue_songs_ll.setVisibility(View.GONE);
            setLeftIcon(btn_pause, R.drawable.ctr_pause);
            hideControllerDelay();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开始线程，更新进度条的刻度
        if (!isGongbo) {
            if (exit_gongbo != null) {
                exit_gongbo.setVisibility(View.GONE);
            }
            // The progress loop starts 500 ms after preparation, and the song names hide after 10
            // s through HEAD_SHOW_SONG. In gongbo mode neither runs, so no stall detection or
            // trial prompt happens there.
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
        } else {

            if (exit_gongbo != null) {
                exit_gongbo.setVisibility(View.VISIBLE);
            }
            progressBarSetVisable(View.GONE);

        }
        // Judgetodisplay shows the phone-connect hint for 30 s, the trial timer restarts at 8, and
        // detectionWS starts the websocket service on the "baiyunlu" channel if it is not running.
        Judgetodisplay();
        timers = 8;
        detectionWS();
    }

    /**
     * Stops the progress loop before playNext so no further tick reads the finished video;
     * isPlayOver stays true until the next onPrepared.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        myHandler.removeMessages(PROGRESS_CHANGED);
        isPlayOver = true;
        playNext();
    }

    /**
     * Always returns true. It stops the progress loop, shows the speed readout and deletes the
     * cached file for songCode. It then either treats the error as the end of the song or replays
     * playSongPath as a stream.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        try {
            myHandler.removeMessages(PROGRESS_CHANGED);
            showSpeedState();
            if (songCode != null) {
                FileControl.deleteLongTimeSong(file, songCode);
            }
            // An error with between 0 and 300 ms left (e.g. duration 200000 at position 199850,
            // which is 150 ms) and a what code other than 10000 counts as the end and moves on.
            // Otherwise the same path restarts as a stream, and reconnect makes the next
            // onPrepared rewind to 0.
            if (videoTimers - vv.getCurrentPosition() < 300 && videoTimers - vv.getCurrentPosition() > 0 && what != 10000) {
                playNext();
            } else {
                LogUtils.file("直接流媒体播放");
                LogUtils.file("vv.stopPlayback()");
                if (CIBNInit()) {
                    PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                }//播放之前调用一次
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

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Shows the raw info code as a short toast.
        ToastUtils.show(what + "");
        return false;
    }


    /**
     * Stops WbsocketService; the HOME key calls this after releasing the player.
     */
    public void extiApp() {
        wfserviceIntent = new Intent(getActivity(), WbsocketService.class);
        getActivity().stopService(wfserviceIntent);
    }

    @Override
    public void onStart() {
        LogUtils.d("---onStart()---");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.d("---onResume()---");
        super.onResume();
    }


    @Override
    public void onPause() {
        LogUtils.d("---onPause()---");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.d("---onStop()---");
        super.onStop();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.d("---onAttach()---");
    }


    /**
     * Tears down in this order: the time/network receiver, the control bar, every pending
     * myHandler message, the player (stop, release, end of native profiling), the cache listener
     * and the EventBus registration. On the "baiyunlu" channel it also stops the websocket service
     * when it has a connection. A failure inside the try skips the rest of that block but not the
     * unregistrations after it.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(timer_netReceiver);
        try {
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
            // removeCallbacksAndMessages(null) clears every message and callback still queued on
            // myHandler, including codes not named above, so no tick touches views after teardown.
            myHandler.removeCallbacksAndMessages(null);
            ToastUtils.cancelshow();
            LogUtils.file("onDestroy()");
            LogUtils.file("vv.stopPlayback()");
            if (CIBNInit()) {
                PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
            }//播放之前调用一次
            vv.stopPlayback();
            vv.release(true);
            IjkMediaPlayer.native_profileEnd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        PcApplication.getProxy(getActivity()).unregisterCacheListener(mCacheListener);
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(getActivity());
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (WbsocketService.mConnect != null) {
                wfserviceIntent = new Intent(getActivity(), WbsocketService.class);
                ToastUtils.showLong("停止ws服务");
                getActivity().stopService(wfserviceIntent);
            }
        }
        LogUtils.d("---onDestroy()---");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("---onDestroyView()---");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d("---onDetach()---");
    }


    /**
     * 遥控器按键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles remote-control keys. Every key first refreshes the control bar's hide timer when
        // the bar is showing and, on the "baiyunlu" channel, restarts the 10 s inactivity timer
        // that hides the add-song panel. The switch then handles the arrows, MENU and HOME.
        // Afterwards, BACK goes to whichever song panel is visible, and ENTER, CENTER or DOWN
        // either answers the trial panel or shows the control bar, before super gets the key.
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        if (MyUtil.getChannel().equals("baiyunlu")) {
            // 每次按键重新计时,无操作后自动隐藏点歌界面
            myHandler.removeMessages(HINTVIDEOFRAGMENT);
            myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 10000);
        }

        switch (keyCode) {
            // Arrow keys act only while both song panels are hidden. Inside the list-play
            // activity, any of them toggles the control bar. Otherwise each needs two presses
            // within one second: UP switches the audio track, LEFT opens the played-song list and
            // RIGHT skips to the next song.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (fragment == null || fragment.isHidden()) {
                    if (seletedfragment == null || seletedfragment.isHidden()) {
                        if (NewListPlayActivity.On_ListPlayActivity) {
                            showOrDisMissController();
                        } else {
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
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (fragment == null || fragment.isHidden()) {
                    if (seletedfragment == null || seletedfragment.isHidden()) {
                        if (NewListPlayActivity.On_ListPlayActivity) {
                            showOrDisMissController();
                        } else {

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
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (fragment == null || fragment.isHidden()) {
                    if (seletedfragment == null || seletedfragment.isHidden()) {
                        if (NewListPlayActivity.On_ListPlayActivity) {
                            showOrDisMissController();
                        } else {
                            if (mFirstFlag) {
                                mFirstFlag = false;
                                myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
                                ToastUtils.show("再次点击右方向键可以播放下一曲");
                            } else if (isPlayNext) {
                                isPlayNext = false;
                                myHandler.removeMessages(SWICHSOUND);
                                myHandler.removeMessages(SHOWSELSONGS);
                                playNext();
                                mFirstFlag = true;
                            }
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();
                break;
            // HOME stops and releases the player and stops the websocket service, but it does not
            // consume the key; the key continues to the panel checks and to super.
            case KeyEvent.KEYCODE_HOME:
                LogUtils.file("KEYCODE_HOME");
                LogUtils.file("vv.stopPlayback()");
                if (CIBNInit()) {
                    PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                }
                vv.stopPlayback();
                vv.release(true);
                extiApp();
                break;
            default:
                break;
        }
        // The add-song panel gets BACK first: its own view may take the key through canBack2, then
        // its onKeyDown may take it, and only after both decline is the panel hidden.
        if (fragment != null) {
            if (fragment.mMainView.canBack2(keyCode, event)) {
                // 如果 返回键 被ViewPager捕获, 就不再闭面板
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (fragment.onKeyDown(keyCode, event)) {
                    return true;
                } else if (!fragment.isHidden()) {
                    hideAddSongFragment();
                    return true;
                }
            }
        }

        // The played-song panel has no key handler of its own here, so BACK simply hides it when
        // it is visible.
        if (seletedfragment != null) {

            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!seletedfragment.isHidden()) {
                    hideSelectedSongFragment();
                    return true;
                }
            }
        }
        // While the trial panel is up, ENTER or CENTER opens the login dialog for a guest, or,
        // after a long toast with the key code, the VIP purchase screen for a logged-in user.
        // DOWN, or these keys with the panel hidden, shows the control bar.
        if (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            if (residue_songs_ll.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {

                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(getActivity());
                } else {
                    Toast.makeText(mContext, "tester:onKeyDown:" + keyCode, Toast.LENGTH_LONG).show();
                    MycenterBuyVipActivity.startMe(getActivity());
                }
            } else {
                showController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In gongbo mode, keys never reach the control-bar logic or super: the method returns true
     * once recLen has counted down to zero or below, and false while it is still positive. Outside
     * gongbo mode, any key refreshes the hide timer of a showing control bar.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isGongbo && recLen <= 0) {
            return true;
        }
        if (isGongbo && recLen > 0) {
            return false;
        }
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDismiss() {

    }


    /**
     * Listens for the once-a-minute time tick and for connectivity changes; both go to
     * timer_netReceiver, and onDestroy unregisters it.
     */
    private void registeTimerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(timer_netReceiver, filter);

    }

    /**
     * On either broadcast, posts a task to mHandler that reports the current position to
     * PlayerClient as a time tick on CIBNInit channels; the connectivity broadcast gets no other
     * handling here.
     */
    private BroadcastReceiver timer_netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CIBNInit()) {
                        PlayerClient.getInstance()
                                .setTimeTick(Long.valueOf(vv.getCurrentPosition()));
                    }
                }
            });
        }
    };

    /**
     * Looks up the same tt views that initView already found and reads the default display metrics
     * into locals that hide the static screenWidth and screenHeight fields; those fields are
     * filled by getScreenSize instead.
     */
    private void initShowInfo() {
        tt = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt);
        tt1 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt1);
        tt2 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt2);
        tt3 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt3);
        tt4 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt4);
        tt5 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt5);
        tt6 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt6);
        tt7 = (TextView) this.findViewById(com.zalraren.ktv.R.id.tt7);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
    }

    /**
     * requestWindowFeature has to run before the activity's content view is set, so this takes
     * effect only when called early in the host activity's setup.
     */
    private void HideStatusBar() {
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Quality picker in which HD_video maps to VIDEOTYPE 0 and Standard_video to 1. Choosing the
     * value already stored just closes the picker; choosing the other value closes it and asks for
     * confirmation through OpenSettingtypeSureDialogView.
     */
    private void openSettingPlayTypeDialogView() {
        final SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(mContext);
        setttingView.HD_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vidoolocal = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (vidoolocal != 0) {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(0);
                } else {
                    setttingView.dismissDialog();
                }
            }
        });

        setttingView.Standard_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vidoolocal = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (vidoolocal != 1) {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(1);
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        //自定义dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        CustomDialog dialog = builder.create();
        setttingView.setDialog(dialog);
        dialog.show();
    }

    //切换清晰度功能
    private void OpenSettingtypeSureDialogView(final int date) {
        // Confirms a quality change to date (0 or 1). Confirming clears the current song's palyUrl
        // so playSong must fetch the address again, stops whichever microphone pipeline is active,
        // stores the choice in VIDEOTYPE and AppConfig.LOCALFORMAT (read by playSong's URL choice)
        // and replays the song. Choice 0 goes through only when AppConfig.VIDEOFORMAT is "0";
        // otherwise a toast reports no HD support and nothing changes.
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(mContext);
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SongInfo songListInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
                songListInfo.palyUrl = null;
                if (PMAudioTrack.WeijinMic) {
                    PMAudioTrack.mMicsdk.WMA_Pause();
                    PMAudioTrack.forceStop();
                    PMAudioTrack.mMicsdk.WMA_TrackDestroy();
                    PMAudioTrack.mMicsdk.WMA_RecDestroy();
                } else if (PMAudioTrack.CunMaiMic) {
                    AudioController.getInstance().getControlService().pause();
                    PMAudioTrack.forceStop();
                    AudioController.getInstance().getControlService().trackDestroy();
                    AudioController.getInstance().getControlService().recDestroy();
                }
                if (date == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {
                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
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
        //自定义dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        CustomDialog dialog = builder.create();
        setttingView.setDialog(dialog);
        dialog.show();
    }


    /**
     * 隐藏已点歌曲fragment
     */
    private void hideSelectedSongFragment() {
        // Hides the played-song panel if it was ever created. commitAllowingStateLoss, unlike
        // commit, does not throw when the activity has already saved its state, which the key and
        // event handlers here can run into.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (seletedfragment != null) {
            transaction.hide(seletedfragment);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = false;
    }

    /**
     * 隐藏搜索歌曲fragment
     */
    private void hideAddSongFragment() {

        // Hides the add-song panel and, on the "baiyunlu" channel, cancels its inactivity timer so
        // HINTVIDEOFRAGMENT does not fire on a panel that is already hidden.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.hide(fragment);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = false;
        if (MyUtil.getChannel().equals("baiyunlu")) {
            myHandler.removeMessages(HINTVIDEOFRAGMENT);
        }

    }

    /**
     * 显示已点歌曲fragment
     */
    private void showSelectedSongFragment() {
        // Hides the control bar, creates VideoSelectFragment and adds it into selectsongfragment
        // on first use only (as mSelectedFragmentAdded records), and shows it.
        hideController();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!mSelectedFragmentAdded) {
            seletedfragment = new VideoSelectFragment();
            transaction.add(com.zalraren.ktv.R.id.selectsongfragment, seletedfragment);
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

    /**
     * 显示搜索歌曲fragment
     */
    private void showAddSongFragment() {
        // Creates and adds the add-song fragment on first use, shows it and asks it to take focus.
        // On the "baiyunlu" channel it then arms the 10 s inactivity hide, which key presses, taps
        // and EventUpdateTime restart.
        hideController();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = new com.video.fragment.VideoFragment();
            transaction.add(com.zalraren.ktv.R.id.addsongfragment, fragment);
        }

        maddSongFragmentAdded = true;
        transaction.show(fragment);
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


    //音频切换
    private void swichSound() {
        // Needs mMediaPlayer, so it does nothing before the first onPrepared. It flips isBanchang
        // and reapplies the track; the first switch also stores "firstToastplay" as false in
        // preferences.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.getSeekLoadDuration();

        isBanchang = !isBanchang;
        setVolChanel();

        if (mFirstToastFlag) {
            mFirstToastFlag = false;
            PreferencesManager.getInstance().putBoolean("firstToastplay", false);
        }
    }

    /**
     * Applies isBanchang to the current video unless in gongbo mode. It counts the tracks of the
     * listed types that carry an IjkMediaFormat and switches only when there are more than two:
     * one video plus two audio tracks gives 3 and switches, while one video plus one audio gives 2
     * and only shows a toast. Index 1 is used when isBanchang is true and 0 otherwise, and the
     * button icon and label follow.
     */
    private void setVolChanel() {
        /**
         * 切换原伴唱
         */
        if (isGongbo) {
            return;
        }
        ITrackInfo[] trackInfos = getTrackInfo();
        int musicOrBan = 0;
        for (ITrackInfo info : trackInfos) {
            int trackType = info.getTrackType();
            //统计视频、音频和字幕轨道
            if (info.getFormat() instanceof IjkMediaFormat
                    && (trackType == 1 || trackType == 2 || trackType == 4)) {
                musicOrBan++;
            }
        }
        LogUtil.e("index: " + musicOrBan);
        if (musicOrBan > 2) {
            if (!isBanchang) {
                mySetVolChanle(0);
                setLeftIcon(btn_swipmusic, R.drawable.ctr_swip);
                btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic2));
            } else {
                mySetVolChanle(1);
                setLeftIcon(btn_swipmusic, R.drawable.ctr_swip2);
                btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic));
            }
        } else {
            ToastUtils.show("该歌曲没有原伴唱");
        }
    }

    /**
     * On the "baiyunlu" channel, starts WbsocketService when it is not already running; this runs
     * on every onPrepared, and onDestroy or HOME stop it.
     */
    private void detectionWS() {
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (!WFSActivity.isServiceRunning(getActivity(), WbsocketService.class.getName())) {
                wfserviceIntent = new Intent(getActivity(), WbsocketService.class);
                ToastUtils.showLong("启动ws服务");
                getActivity().startService(wfserviceIntent);
            }
        }
    }

    /**
     * Shows the phone-connect hint and posts HINTPHONECONNECTVIEW to hide it after 30 s. This
     * always happens for a logged-in user on the "baiyunlu" channel, and otherwise only while
     * isStartUp1 is false. It runs on every onPrepared and on EventLoginOut.
     */
    private void Judgetodisplay() {
        if (UserControl.getInstance().getUserInfo() != null && MyUtil.getChannel().equals("baiyunlu")) {
            phone_connect_view.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30 * 1000);
        } else if (phone_connect_view != null) {
            if (!isStartUp1) {
                phone_connect_view.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30 * 1000);
            }
        }
    }

    /**
     * Sets the button's left compound drawable at its own minimum width and intrinsic height;
     * setCompoundDrawables draws with the bounds as given, which is why setBounds must be called
     * first.
     */
    private void setLeftIcon(TextView tv, int resid) {
        int padding1 = AndroidUtils.getDisplayWidth() / 7;
        int padding2 = getResources().getDrawable(resid).getIntrinsicWidth();
        int padding4 = padding1 - padding2;
        int padding3 = padding4 / 2;
        Drawable drawable = getResources().getDrawable(resid);
        //这一步必须要做,否则不会显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Asks vv to move to audio track channel through both setTrack and setSelectTrack. Any
     * exception is printed and ignored, while setVolChanel updates the button label regardless.
     */
    private void mySetVolChanle(int channel) {
        try {
            vv.setTrack(channel);
            vv.setSelectTrack(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FrameLayout llmain;

    /**
     * Builds the control bar as a focusable, touchable PopupWindow across the full width, so
     * remote keys go to its buttons while it shows. It also finds every control-bar view; initView
     * and initListener use these views, so this must run before both.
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

    /**
     * controlHeight is a quarter of the display height, e.g. 1080 gives 270.
     */
    private void getScreenSize() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        controlHeight = screenHeight / 4;
    }

    /**
     * Starts the first video. Gongbo mode plays from the queue; otherwise the current song is
     * reported through PostPlayed, whose reply plays it. With no current song on the "baiyunlu"
     * channel, a random song is requested and the method returns before the tap detector and image
     * helper are built. PostPlayed may throw on a null song, and that is caught and logged.
     */
    public void initEng() {

        if(isGongbo){
            playGongBo();
        } else {

            SongInfo song = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (song == null && MyUtil.getChannel().equals("baiyunlu")) {
                requsetSongUrl();
                return;

            } else {
                try {
                    PostPlayed(song, false);
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

        }
        //手势 监听
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            // A confirmed single tap toggles the control bar outside gongbo mode and, on the
            // "baiyunlu" channel, restarts the add-song auto-hide at 5 s.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!isGongbo) {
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

    /**
     * 点歌统计
     */
    public void PostPlayed(SongInfo songListInfo, boolean isReSong) {
        // Reports a song as played unless inside the list-play activity or the song came from
        // requsetSongUrl. The song is kept in songInfoinit because the reply in
        // reqInterface.dispose plays that field, so a second call before the reply arrives
        // replaces the song that will start.
        if (!NewListPlayActivity.On_ListPlayActivity && !isRandomSong) {
            isRandomSong = false;
            String id = "";
            if (!TextUtils.isEmpty(songListInfo.id)) {
                id = songListInfo.id;
            }
            songInfoinit = songListInfo;
            CommonInterface.ADDPLAYSONGS("添加已播歌曲", "", songListInfo.code, reqInterface);
        }
    }


    protected void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Picks one of codes at random and asks for its video URL; e.g. Math.random() of 0.999 gives
     * (int)14.985 = 14, the last entry. On success it sets isRandomSong, so PostPlayed skips the
     * report, and plays the URL directly through playSong; the song has no name, so the plain
     * progress bar shows. Failure only calls super.
     */
    public void requsetSongUrl() {
        if (MyUtil.getChannel().equals("baiyunlu")) {
            final String songCode = codes[(int) (Math.random() * 15.0)];
            SongControl.getInstance().requestPlayVideoUrl(songCode, new APICallback() {
                @Override
                public void onSuccess(Object json) {
                    isRandomSong = true;
                    PlayInfo data = (PlayInfo) json;
                    SongInfo info = new SongInfo();
                    info.code = songCode;
                    info.palyUrl = (String) data.getData();
                    playSong(info);
                    super.onSuccess(json);
                }

                @Override
                public void onFailed(APIStatus status) {
                    super.onFailed(status);
                }
            });

        }
    }

    /**
     * Prepares the screen for a new song (loading view chosen by whether the song has a name,
     * speed readout, names, cover), resets blockCount and then selects a URL. If palyUrl is empty,
     * checkSongUrl fetches the addresses first and selection runs in its success callback; on
     * failure, the loading view stays up and nothing starts.
     */
    public void playSong(final SongInfo songListInfo) {
        try {
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        if ((songListInfo.name == null || songListInfo.name.equals("")) || NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.VISIBLE);
            progressbar1.setVisibility(View.GONE);
        } else {
            progressbar2.setVisibility(View.GONE);
            progressbar1.setVisibility(View.VISIBLE);
            progressbar1.SetSinger(songListInfo.singer);
            progressbar1.SetSongName(songListInfo.name);
        }
        showSpeedState();
        blockCount = 0;
        ShowSongName();
        progressBarSetVisable(View.VISIBLE);
        videoconver.setVisibility(View.VISIBLE);
        residue_songs_ll.setVisibility(View.GONE);

        // The control bar's auto-hide restarts at TIME for each new song.
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);

        String path = songListInfo.palyUrl;
        songCode = songListInfo.code;
        if (path == null || path.equals("")) {
            //没有播放地址时异步获取
            PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                @Override
                public void onSuccess(Object json, long request_id) {
                    songCode = songListInfo.code;
                    // Same selection as the synchronous branch below, run against the song's
                    // fields once checkSongUrl reports success.
                    if (AppConfig.LOCALFORMAT.equals("0")) {
                        if (songListInfo.defaulttype.equals("0")) {
                            if (songListInfo.palyUrl != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            } else {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            }
                        } else if (songListInfo.defaulttype.equals("1")) {
                            if (songListInfo.palyUrl2 != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            } else {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            }
                        }
                    } else if (AppConfig.LOCALFORMAT.equals("1")) {
                        if (songListInfo.defaulttype.equals("0")) {
                            if (songListInfo.palyUrl2 != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            } else {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            }
                        } else if (songListInfo.defaulttype.equals("1")) {
                            if (songListInfo.palyUrl != null) {
                                setPlayUrl(songListInfo, songListInfo.palyUrl);
                            } else {
                                setPlayUrl(songListInfo, songListInfo.palyUrl2);
                            }
                        }
                    }
                    super.onSuccess(json);
                }

                @Override
                public void onFailed(APIStatus status, long request_id) {
                    super.onFailed(status);
                }
            });
        } else {
            // URL choice: when AppConfig.LOCALFORMAT equals the song's defaulttype ("0" with "0"
            // or "1" with "1"), palyUrl is preferred, otherwise palyUrl2, and the other URL is
            // used when the preferred one is null. A LOCALFORMAT or defaulttype outside "0" and
            // "1" selects nothing, and setPlayUrl is not called.
            if (AppConfig.LOCALFORMAT.equals("0")) {
                if (songListInfo.defaulttype.equals("0")) {
                    if (songListInfo.palyUrl != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    } else {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    }
                } else if (songListInfo.defaulttype.equals("1")) {
                    if (songListInfo.palyUrl2 != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    } else {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    }
                }
            } else if (AppConfig.LOCALFORMAT.equals("1")) {
                if (songListInfo.defaulttype.equals("0")) {
                    if (songListInfo.palyUrl2 != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    } else {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    }
                } else if (songListInfo.defaulttype.equals("1")) {
                    if (songListInfo.palyUrl != null) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                    } else {
                        setPlayUrl(songListInfo, songListInfo.palyUrl2);
                    }
                }
            }
        }
    }

    /**
     * Starts vv on a source for the song. It first reports the song to PlayerClient, zeroes both
     * retry counters, stores path as playSongPath and arms the 15 s PLAYLODING watchdog, which
     * onPrepared cancels.
     */
    private void setPlayUrl(SongInfo songListInfo, String path) {
        if (CIBNInit()) {
            PlayerClient.getInstance()
                    .setVideoDisc(new PlayerClientBean("SWWH_" + songListInfo.code, "1", songListInfo.name, 3, "音乐", 0));
        }
        loadingCount = 0;
        loadingCount1 = 0;
        playSongPath = path;

        //加载超时后重试
        myHandler.sendEmptyMessageDelayed(PLAYLODING, 15000);

        // url is the song's path from SongPathController, while path is the chosen remote URL.
        // With streaming on, path plays directly and nothing is fetched ahead.
        String url = SongPathController.getInstance().getSongPlayPath(songListInfo);
        if (LoginControl.getInstance().GetIs_Streaming_Media()) {

            isNetSong = true;
            if (CIBNInit()) {
                PlayerClient.getInstance().setPlayDataSource(path, vv.getCurrentPosition());
            }
            vv.setVideoPath(path);
            vv.start();
            if (CIBNInit()) {
                PlayerClient.getInstance().setOnPrepared(vv.getDuration());
            }

            return;
        }

        // When url is null or contains the fixed local-network prefix, each branch below plays
        // path, and isNetSong becomes true when free SD space is at or below SDMaxPoint. Otherwise
        // the file at url plays, and proxyNextSong starts preparing the next song.
        if (url == null || url.contains("http://192.168")) {
            isUserLoaclVideo = false;
            if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                    isNetSong = true;
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(path, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(path);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                } else {
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setPlayDataSource(path, vv.getCurrentPosition());
                    }
                    vv.setVideoPath(path);
                    vv.start();
                    if (CIBNInit()) {
                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                    }
                }
            } else {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setPlayDataSource(path, vv.getCurrentPosition());
                }
                vv.setVideoPath(path);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
            }

        } else {
            //播放本地文件
            if (CIBNInit()) {
                PlayerClient.getInstance().setPlayDataSource(url, vv.getCurrentPosition());
            }
            vv.setVideoPath(url);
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

    //预先缓存下一首歌
    private void proxyNextSong() {
        // Prepares the next song ahead of time. Without a path from SongPathController, it asks
        // the cache proxy for palyUrl, or for the address checkSongUrl returns, and sets that as a
        // data source on mMediaPlayer. A path with the local-network prefix is downloaded through
        // FavoriteController instead. Called from setPlayUrl for local files and from
        // mCacheListener at 100 percent.
        SongInfo playNextSong = PlayLIstController.getInstance().getNextSong();
        if (playNextSong != null) {
            String path = SongPathController.getInstance().getSongPlayPath(playNextSong);
            if (path == null) {
                if (playNextSong.palyUrl != null) {
                    PcApplication.getProxy(getActivity()).getProxyUrl(playNextSong.palyUrl);
                    try {
                        mMediaPlayer.setDataSource(new FileMediaDataSource(new File(playNextSong.palyUrl)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    PlayLIstController.getInstance().checkSongUrl(playNextSong, new APICallback() {
                        @Override
                        public void onSuccess(Object json, long request_id) {
                            PlaySong data = (PlaySong) json;
                            PcApplication.getProxy(getActivity()).getProxyUrl(data.date);
                            try {
                                mMediaPlayer.setDataSource(new FileMediaDataSource(new File(data.date)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            super.onSuccess(json);
                        }

                        @Override
                        public void onFailed(APIStatus status) {

                            super.onFailed(status);
                        }

                    });
                }
            } else if (path.contains("http://192.168")) {
                playPath_url = path;
                // From API 23 on, storage writes need a runtime grant. Without it, the download is
                // skipped and the permission is requested with code 123; with it, or on older
                // versions, the download starts.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        getActivity().requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                    } else {
                        FavoriteController.getInstance().downLoadSong(path);
                    }
                } else {
                    FavoriteController.getInstance().downLoadSong(path);
                }
            }
        }
    }

    /**
     * 是否显示网络加载进度条
     *
     * @param isShowProgress
     */
    protected void progressBarSetVisable(int isShowProgress) {
        // Shows or hides loading_layout; in gongbo mode it also sets the speed text to a buffering
        // message and hides it.
        if (isGongbo) {
            loadingspeed.setText("正在缓冲。。。");
            loadingspeed.setVisibility(View.GONE);
        }
        loading_layout.setVisibility(isShowProgress);
    }

    /**
     * Outside gongbo mode, shows the current and next song as "name—singer" lines, or the
     * empty-song text when nothing is queued next; in gongbo mode both lines are hidden.
     */
    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo current_song = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (current_song != null) {
                cursong_name.setText("正在播放： " + current_song.name + "—" + current_song.singer);
                cursong_name.setVisibility(View.VISIBLE);
            } else {
                cursong_name.setVisibility(View.GONE);
            }
            SongInfo next_song = PlayLIstController.getInstance().getNextSong();
            if (next_song != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + next_song.name + "—" + next_song.singer);
            } else {
                nextsong_name.setText(R.string.emptey_song);
            }
        } else {
            cursong_name.setVisibility(View.GONE);
            nextsong_name.setVisibility(View.GONE);
        }
    }

    /**
     * True for six fixed channel names; every PlayerClient report in this class is gated on it,
     * and each call reads MyUtil.getChannel() again.
     */
    public static boolean CIBNInit() {
        return MyUtil.getChannel().equals("DB_CIBN") || MyUtil.getChannel().equals("AL_CIBN")
                || MyUtil.getChannel().equals("CIBN_test") || MyUtil.getChannel().equals("oppo")
                || MyUtil.getChannel().equals("new_DBAL_CIBN") || MyUtil.getChannel().equals("huaweitv");
    }

    /**
     * 网络速度
     */
    private void showSpeedState() {
        // Shows the player's TCP speed on the LoadDialog and reschedules itself through DOWN_SPEED
        // every 500 ms. Gongbo mode returns before rescheduling, and PROGRESS_CHANGED removes
        // DOWN_SPEED once buffering ends; before the first onPrepared, only the rescheduling
        // happens.
        if (isGongbo) {
            return;
        }
        if (mMediaPlayer != null) {
            long tcpSpeed = mMediaPlayer.getTcpSpeed();
            progressbar1.SetSpeed(NetUtil.formatedSpeed(tcpSpeed, 1000));
        }
        myHandler.removeMessages(DOWN_SPEED);
        myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
    }

    /**
     * Chooses the gongbo entry: the stored mData when mImagesIndex is positive, the next start
     * video when isStartUp is set, or the next common video otherwise. It returns quietly when
     * there is none.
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
            return;
        }
        if (!TextUtils.isEmpty(mData.getVideo())) {
            // java.util.Timer accepts no tasks after cancel, and a TimerTask can be scheduled only
            // once, so each countdown gets a new Timer and a new task. recLen starts at
            // must_play_time and drops by one every second, starting one second in.
            if (mData.getMust_play_time() > 0) {
                timer.cancel();
                timer = new Timer();
                task = newCountdownTask();
                recLen = mData.getMust_play_time();
                timer.schedule(task, 1000, 1000);
            }
            // The video plays through the proxy's URL for it; when a player exists, the same path
            // is also set as a data source on mMediaPlayer.
            String videoPath = PcApplication.getProxy(getActivity()).getProxyUrl(mData.getVideo());
            if (mMediaPlayer != null && videoPath != null) {
                try {
                    mMediaPlayer.setDataSource(new FileMediaDataSource(new File(videoPath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (videoPath != null) {
                if (CIBNInit()) {
                    PlayerClient.getInstance().setPlayDataSource(videoPath, vv.getCurrentPosition());
                }
                vv.setVideoPath(videoPath);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
            }
        } else {
            // An entry without a video goes to playNext, which in gongbo mode calls playGongBo
            // again for the following entry.
            playNext();
        }
    }

    /**
     * Outside gongbo mode, resets the tone volume and progress on the sound panel, blocks further
     * skips through isPlayNext and takes the next queued song from the play-list controller.
     */
    public void playNext() {
        if (isGongbo) {
            playGongBo();
        } else {
            isPlayNext = false;
            SoundControllView.toneVol = 1.0f;
            SoundControllView.progressRes = 0;
            next = null;
            next = PlayLIstController.getInstance().needPlayNextSong();


            if (next != null) {
                // The pay-status reply in reqInterface.dispose either blocks the song with the
                // trial dialog or stops the player and passes next to PostPlayed; next is kept in
                // a field so that reply can reach it.
                CommonInterface.SONGS_ISSONGPAY("用来获取歌曲付费的状态", next.code, reqInterface);

            } else if (MyUtil.getChannel().equals("baiyunlu")) {

                requsetSongUrl();

            } else {
                // With nothing queued on channels other than "baiyunlu", the player is released,
                // an empty-list toast shows and EventLoginIn(true) is posted.
                LogUtils.file("判断这首歌有没有播放权限");
                LogUtils.file("vv.stopPlayback()");
                if (CIBNInit()) {
                    PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                }//播放之前调用一次
                vv.stopPlayback();
                vv.release(true);
                ToastUtils.show(R.string.emptylist);
                EventBus.getDefault().post(new EventLoginIn(true));
            }
        }
    }

    /**
     * Shows the bar at the bottom of llmain unless in gongbo mode or while a song panel is
     * visible. It focuses the add-song button on the "baiyunlu" channel and the pause button
     * elsewhere, and the hide timer restarts even if the bar was already showing.
     */
    protected void showController() {
        if (isGongbo) {
            return;
        }
        if (fragment != null && !fragment.isHidden()) {
            return;
        }
        if (seletedfragment != null && !seletedfragment.isHidden()) {
            return;
        }
        if (controler.isShowing() == false) {
            controler.showAtLocation(llmain, Gravity.BOTTOM, 0, 0);
            if (languageUtil.Is_Taiwan(mContext)) {
                btn_close.setVisibility(View.VISIBLE);
            }
            if (firstShowControler == false) {
                firstShowControler = true;
            }
            if (MyUtil.getChannel().equals("baiyunlu")) {
                btn_addsong.requestFocus();
            } else {
                btn_pause.requestFocus();
            }
        }
        hideControllerDelay();
    }

    /**
     * Replaces any pending hide, so the bar closes 5 s after the latest call.
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 5000);
    }

    /**
     * Does nothing in gongbo mode; otherwise dismisses a showing bar and drops its pending hide
     * message.
     */
    private void hideController() {
        if (isGongbo) {
            return;
        }
        if (controler.isShowing()) {
            controler.dismiss();
            myHandler.removeMessages(HIDE_CONTROLER);
        }
    }

    /**
     * Retry strategies chosen by mediaType. AGAINPLAY stops vv and sends playSongPath through
     * setPlayUrl again, which also re-arms PLAYLODING. NETPLAY replays it directly as a stream and
     * posts PLAYNET, which skips to the next song unless onPrepared removes it within 10 s.
     * PLAYNEXT tells the user and skips. Both replays do nothing in gongbo mode or before a path
     * exists.
     */
    private void tryPlaySongRetry(int mediaType) {
        SongInfo songListInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
        switch (mediaType) {
            case AGAINPLAY:
                if (playSongPath != null && isGongbo == false) {
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }//播放之前调用一次
                    vv.stopPlayback();

                    setPlayUrl(songListInfo, playSongPath);
                }
                break;
            case NETPLAY:
                if (playSongPath != null && isGongbo == false) {
                    isNetSong = true;
                    LogUtils.file("vv.stopPlayback()");
                    if (CIBNInit()) {
                        PlayerClient.getInstance().onPlayerDestroy(vv.getCurrentPosition());
                    }//播放之前调用一次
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
            case PLAYNEXT:
                ToastUtils.show("您当前网络可能不好，将自动切换下一首歌");
                playNext();
                break;
            default:
                break;
        }
    }

    /**
     * 试唱次数提示
     */
    private void showResidueSongs(boolean isDialog) {
        // Trial-count handling one minute into a paid song. Guests and non-VIP members with
        // BaseConfig.remain at 0 or below get the video paused by a click on the pause button and
        // an EventShowReSongs (false for guests, true for members); with isDialog true, a dialog
        // shows instead. Otherwise one trial is used: remain drops by one, the panel shows the new
        // count with a login or upgrade hint for about 12 s, and the server is updated. VIP users
        // see no panel.
        if (UserControl.getInstance().getUserInfo() == null) {
            if (BaseConfig.remain <= 0) {
                if (!isDialog) {
                    btn_pause.requestFocus();
                    btn_pause.performClick();
                    EventBus.getDefault().post(new EventShowReSongs(false, getActivity()));
                } else {
                    MyUtil.showResidueSongs(getActivity());
                }
            } else {
                BaseConfig.remain--;
                residue_songs_ll.setVisibility(View.VISIBLE);
                residue_songs_tv.setText("" + BaseConfig.remain);
                user_state_tv.setText("登录后尽享更多试唱歌曲");
                login_buy_tv.setText("进行登录");
                myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                UpdateSingforfreeUtil.UpdateSingforfree();
            }
        } else if (BaseConfig.isvip != 1) {
            if (BaseConfig.remain <= 0) {
                if (!isDialog) {
                    btn_pause.requestFocus();
                    btn_pause.performClick();
                    EventBus.getDefault().post(new EventShowReSongs(true, getActivity()));
                } else {
                    MyUtil.showResidueSongs(getActivity());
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

    /**
     * Set when a video completes and cleared by onPrepared.
     */
    public boolean isPlayOver;

    /**
     * Main scheduler. The no-argument Handler constructor binds it to the looper of the thread
     * that built the fragment, and all timed UI work of this class runs here. Some messages
     * reschedule themselves (PROGRESS_CHANGED, HINTRESIDUESONGS) while others are one-shot
     * timeouts; callers use removeMessages before posting so only one copy stays pending.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HINTRESIDUESONGS:
                    // Trial-panel countdown. Only the visible-panel branch ends it, when timers
                    // reaches 0 or a login or trial dialog is open; while isvip is 1, the message
                    // does nothing and is not posted again.
                    if (BaseConfig.isvip != 1) {
                        if (residue_songs_ll.getVisibility() == View.VISIBLE) {
                            timer_tv.setText(timers + "s");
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
                    }
                    break;
                case PROGRESS_CHANGED:
                    // Position in ms; the seek bar moves only for positions above 20 ms and below
                    // the duration.
                    int i = vv.getCurrentPosition();
                    if (i > 20 && i < videoTimers) {
                        seekbar.setProgress(i);
                    }

                    // Once the video is playing past 50 ms, the cover and the loading view go
                    // away.
                    if (vv.isPlaying() && i > 50 && (videoconver.getVisibility() == View.VISIBLE || loading_layout.getVisibility() == View.VISIBLE)) {

                        videoconver.setVisibility(View.GONE);

                        progressBarSetVisable(View.GONE);
                    }
                    //获取缓冲数值判断是否显示加载
                    if (vv.isPlaying() && mMediaPlayer.getAudioCachedBytes() < 700 || ((i == oldPositon) && !IjkVideoView.VVisPause) || (i == oldPositon && vv.isPlaying())) {
                        // A tick counts as stalled when the video is playing with under 700 bytes
                        // of cached audio, or when the position has not moved while the view is
                        // not paused or while playing. On the fourth stalled tick in a row (after
                        // loadingCount1 has counted 0, 1 and 2, about 1.5 s), the loading view and
                        // speed readout return, playback pauses with a toast outside gongbo mode
                        // and downloadBar is saved into db. If two automatic resumes have already
                        // happened, the song is skipped.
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
                            if (blockCount == 2) {
                                blockCount = 0;
                                tryPlaySongRetry(PLAYNEXT);
                            }
                        }
                        loadingCount1++;
                    } else {
                        loadingCount1 = 0;
                        // A moving tick resets the stall count. If the loading view is up,
                        // playback resumes, unless the user paused it, once more than 1,000,000
                        // bytes of audio are cached, the cache percentage has grown more than 5
                        // points since the stall, or it has reached 100. Each such resume adds one
                        // to blockCount.
                        if (loading_layout.getVisibility() == View.VISIBLE) {
                            //缓冲足够后继续播放
                            if (mMediaPlayer.getAudioCachedBytes() > 1000000 || ((downloadBar - db) > 5)
                                    || (downloadBar == 100)) {
                                if (!vv.isPlaying() && !userPause) {
                                    vv.start();
                                    if (CIBNInit()) {
                                        PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                                    }
                                    blockCount++;
                                }
                                progressBarSetVisable(View.GONE);
                                this.removeMessages(DOWN_SPEED);

                            }
                        }
                    }
                    oldPositon = i;
                    // The position is formatted like the duration in onPrepared, e.g. 3725000 ms
                    // gives 01:02:05; the label is left unchanged at position 0.
                    int time = i / 1000;
                    int minute = time / 60;
                    int hour = minute / 60;
                    int second = time % 60;
                    minute %= 60;
                    if (oldPositon > 0) {
                        has_played.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                    }
                    try {
                        //播放到第一分钟弹框提示
                        if (!isRandomSong && minute == 1 && residue_songs_ll.getVisibility() == View.GONE && !isShowReSongs && PlayLIstController.getInstance()
                                .getmCurrentPlaySong().isPay() && !isGongbo) {
                            // minute is the minute within the hour, so this matches positions from
                            // 60 s to just under 120 s (and the same span in later hours).
                            // isShowReSongs limits it to once per song, and random, free and
                            // gongbo songs are excluded.
                            isShowReSongs = true;
                            showResidueSongs(false);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }

                    //歌曲最后15秒显示歌名
                    if (((vv.getDuration() - vv.getCurrentPosition()) < 15000) && isEndShowSong && !isGongbo) {
                        // Within the last 15 s, the names are shown once; HEAD_SHOW_SONG sets
                        // isEndShowSong again for the next song.
                        sendEmptyMessage(END_SHOW_SONG);
                        isEndShowSong = false;
                    }
                    // 循环更新进度条
                    this.removeMessages(PROGRESS_CHANGED);
                    // Posts itself again every 500 ms; onCompletion, onError, playSong, skips and
                    // network loss stop it with removeMessages.
                    this.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    break;
                case BACK_PREESS:
                    backPressed = false;
                    break;
                case SHOWSELSONGS:
                    // The three double-press windows in onKeyDown close here, one second after the
                    // first press.
                    mFirstFlag = true;
                    break;
                case SWICHSOUND:
                    mFirstFlag = true;
                    break;
                case NEXTSONG:
                    mFirstFlag = true;
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                case DOWN_SPEED:
                    showSpeedState();
                    break;
                case PLAYNET:
                    // Still pending 10 s after a NETPLAY replay, which means onPrepared has not
                    // run, so the song is skipped.
                    tryPlaySongRetry(PLAYNEXT);
                    break;
                case PLAYLODING:
                    // loadingCount selects the retry. Below 2, the same path goes through
                    // setPlayUrl again, which posts a fresh 15 s PLAYLODING. At exactly 2,
                    // playback switches to the direct stream. Above 2, nothing happens. Each retry
                    // here adds one to loadingCount; a new song and onPrepared set it to 0.
                    if (loadingCount < 2) {
                        ToastUtils.show("您的网络有点慢，尝试重新加载或切换清晰度");
                        LogUtils.file("尝试重新链接");
                        // setPlayUrl, reached through tryPlaySongRetry(AGAINPLAY), sets
                        // loadingCount to 0, so the incremented count is taken before the call and
                        // written back afterwards; without that, the count could never reach 2.
                        int retries = loadingCount + 1;
                        tryPlaySongRetry(AGAINPLAY);
                        loadingCount = retries;
                    } else if (loadingCount == 2) {
                        //重新设置为直接流媒体
                        ToastUtils.show("您的网络有点慢，尝试重新加载或切换清晰度");
                        LogUtils.file("直接流媒体");
                        tryPlaySongRetry(NETPLAY);
                    }
                    break;
                case HEAD_SHOW_SONG://开头隐藏歌名,中间再显示
                    isEndShowSong = true;
                    sendEmptyMessage(CONCEAL_SHOW_SONG);
                    // Hides the names now and shows them again half the duration later, counted
                    // from this message rather than from the start; e.g. 120000 ms later for a
                    // 240000 ms video.
                    sendEmptyMessageDelayed(CENTRE_SHOW_SONG, vv.getDuration() / 2);
                    break;
                case CENTRE_SHOW_SONG://中间的时候显示歌名
                    cursong_name.setVisibility(View.VISIBLE);
                    nextsong_name.setVisibility(View.VISIBLE);
                    // The names stay visible for 8 s mid-song.
                    sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
                    break;
                case END_SHOW_SONG://结束的时候要显示歌名
                    cursong_name.setVisibility(View.VISIBLE);
                    nextsong_name.setVisibility(View.VISIBLE);
                    // Cancelling every pending name message keeps the names visible to the end.
                    removeMessages(HEAD_SHOW_SONG);
                    removeMessages(CENTRE_SHOW_SONG);
                    removeMessages(END_SHOW_SONG);
                    removeMessages(CONCEAL_SHOW_SONG);
                    break;
                case HINTVIDEOFRAGMENT:
                    //无操作时自动隐藏搜歌界面
                    hideAddSongFragment();
                    break;
                case CONCEAL_SHOW_SONG://隐藏歌名
                    cursong_name.setVisibility(View.GONE);
                    nextsong_name.setVisibility(View.GONE);
                    break;
                case HINTPHONECONNECTVIEW://隐藏手机连接提示

                    // Hides whichever phone-connect hint is on screen, 30 s after Judgetodisplay
                    // showed it.
                    if (phone_connect_view.isShown()) {
                        phone_connect_view.setVisibility(View.GONE);
                    }
                    if (phone_connect_view1.isShown()) {
                        phone_connect_view1.setVisibility(View.GONE);
                    }
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 宫播倒计时
     */
    TimerTask task = new TimerTask() {
        // Initial countdown task. playGongBo replaces it with newCountdownTask before each
        // schedule, because a TimerTask can be scheduled only once.
        @Override
        public void run() {

            recLen--;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Runs on the Timer's thread: it decrements recLen and sends message 1 to handler, which
     * updates the label on the handler's own thread.
     */
    private TimerTask newCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                recLen--;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Shows the remaining seconds, e.g. "5S". When recLen reaches 0 or less, it cancels the timer
     * and restores the exit text; dispatchKeyEvent's gongbo checks read the same recLen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    exit_gongbo.setText(recLen + "S");
                    if (recLen <= 0) {
                        timer.cancel();
                        exit_gongbo.setText(R.string.exit_gongbo_text);

                    }

                    break;
            }
        }
    };

    /**
     * Song most recently passed to PostPlayed; the played-song reply plays it, and the 1005
     * failure path uses it.
     */
    public SongInfo songInfoinit;

    /**
     * Receives replies to the CommonInterface requests, dispatched by the tag string passed at
     * each call site, so a tag changed there must change in these cases too. dispose handles
     * successes and fail handles errors.
     */
    ReqInterface reqInterface = new ReqInterface() {
        @Override
        public void dispose(String req, Object object, Object mark) {
//            object :数据类型   mark：状态判断标志
            switch (req) {
                case "添加已播歌曲":
                    // The song becomes current before playSong runs. Which mark value triggers a
                    // user-info refresh depends on the VIP flag: mark "0" refreshes VIP users, and
                    // any other mark refreshes users whose isvip is 0. The two events announce the
                    // played-list and song change.
                    PlayLIstController.getInstance().setmCurrentPlaySong(songInfoinit);
                    PlayLIstController.getInstance().CanPlayNextSongDeleteSong();
                    if (mark.equals("0")) {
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
                    PlayLIstController.getInstance().setmCurrentPlaySong(songInfoinit);
                    hideControllerDelay();
                    LogUtils.e("添加已播歌曲" + mark);

                    break;
                case "用来获取歌曲付费的状态":
                    IsPayBean isPayBean = (IsPayBean) DataFactory.getInstanceByJson(object.toString(), IsPayBean.class);
                    // A paid song ("1") for a user without a valid VIP and with no trials left
                    // opens the trial dialog and does not play. Otherwise, the pay flag is copied
                    // onto next, the old video is stopped and released, and next goes to
                    // PostPlayed with isRandomSong cleared.
                    if (isPayBean.getIspay().equals("1") && !UserControl.getInstance().isVipeffectiveUser() && BaseConfig.remain <= 0) {
                        MyUtil.showResidueSongs(mContext);
                    } else {
                        SongInfo next = VideoFragment.this.next;
                        if (isPayBean.getIspay().equals("1")) {
                            next.is_pay = 1;
                        } else if (isPayBean.getIspay().equals("0")) {
                            next.is_pay = 0;
                        }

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
                    LogUtils.e("用来获取歌曲付费的状态" + object);
                    break;
                case "现获取广告的接口":
                    // On success, except on the "baiyunlu" channel, the advert shows in a dialog
                    // kept in builder near the top of the screen, with characters 1 to 3 of the
                    // hint coloured. Arrow keys close it; ENTER or CENTER on key-down also clicks
                    // pause, which resumes playback because isPaused is already true by then.
                    if (MyUtil.getChannel().equals("baiyunlu")) {
                        return;
                    }
                    AdvertisingBean advertisingBean = (AdvertisingBean) DataFactory.getInstanceByJson(object.toString(), AdvertisingBean.class);
                    builder = new Dialog(mContext, R.style.RoundDialog);
                    builder.getWindow().setContentView(R.layout.dialog_advertisement);
                    builder.show();
                    Window dialogWindow = builder.getWindow();
                    // 获取对话框当前的参数值
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    p.y = (int) getResources().getDimension(
                            R.dimen.login_btn_right); // 新位置Y坐标
                    // 设置修改后的值
                    dialogWindow.setAttributes(p);
                    ImageView pic = (ImageView) builder.findViewById(R.id.iv_advertisement);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("按方向键可以消除广告");
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.pc.chui.R.color.goldenrod)), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView cancle_text = (TextView) builder.findViewById(R.id.cancle_text);
                    cancle_text.setText(stringBuilder);
                    ImageLoader.getInstance().displayImage(advertisingBean.getImg(), pic);
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    dialog.dismiss();
                                    break;

                                case KeyEvent.KEYCODE_ENTER:
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        dialog.dismiss();
                                        btn_pause.requestFocus();
                                        btn_pause.performClick();
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    LogUtils.e("现获取广告的接口" + object);

                    break;
            }
        }

        @Override
        public void fail(String req, Object errorCode, Object object) {
            // A failed advert request falls back to the ad manager's pause container, shown inside
            // the ad layout; the resume branch of onClick closes it while isShowDangbenAd is set.
            // Failures of the played-song report choose a recovery by errorCode: 10000 logs out,
            // 1002 reloads the selected-song list, and 1005 asks for login, shows the trial dialog
            // or refreshes user info, depending on channel and token.
            switch (req) {
                case "现获取广告的接口":
                    isShowDangbenAd = true;
                    adContainer = DangbeiAdManager.getInstance().createVideoPauseAdContainer(getActivity());
                    adContainer.open();
                    RelativeLayout pause_container = (RelativeLayout) findViewById(R.id.dangbei_vido_ad);
                    pause_container.setVisibility(View.VISIBLE);
                    adContainer.setParentView(pause_container);
                    LogUtils.e("现获取广告的接口" + object);
                    break;
                case "用来获取歌曲付费的状态":
                    LogUtils.e("用来获取歌曲付费的状态" + object);
                    break;
                case "添加已播歌曲":
                    if (errorCode.equals("10000")) {
                        //过期
                        LoginControl.getInstance().loginOut();
                        ToastUtils.show(object.toString());
                    } else if (errorCode.equals("1002")) {
                        SongControl.getInstance().requestSelectedSongList(0, null);
                        ToastUtils.show(object.toString());
                    } else if (errorCode.equals("1005")) {
                        if (MyUtil.getChannel().equals("baiyunlu")) {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                MyUtil.showLoginDialogView(mContext);
                            } else {
                                //弹框提示
                                MyUtil.showResidueSongs(mContext);
                            }
                        } else {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                EventBus.getDefault().post(new EventLoginIn(songInfoinit));
                            } else {
                                UserInfoUtil.UserInfo(0, null, false, mContext, songInfoinit);
                            }
                        }

                    }
                    LogUtils.e("添加已播歌曲" + object);
                    break;

            }
        }
    };
    public TextView pitch_text1;
    public TextView pitch_text;
    public RelativeLayout progress_layout;
    public ScoreView pitch;
    public SongInfo next;

    /**
     * Shows the server-start dialog only while ServerTimeControl reports the video activity as
     * open.
     */
    public void showStartServerDialog() {
        ServerTimeControl instance = ServerTimeControl.getInstance();
        if (instance.isOpenMVAvtivity()) {
            instance.showStartServerDialog(mContext);
        }
    }

    @Subscribe
    public void onEvent(EventStartServer server) {
        showStartServerDialog();
    }

    /**
     * After a song change, the names hide 8 s later.
     */
    @Subscribe
    public void onEvent(EventSongChange server) {
        try {
            //切歌后延时隐藏歌名
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 手机原伴唱切换
     */
    @Subscribe
    public void onEvent(EventTransform mpc) {
        // Remote commands reuse the control bar: each shows it, focuses the matching button and
        // clicks it, so the same paths run as for a remote-control press.
        try {
            showController();
            btn_swipmusic.requestFocus();
            btn_swipmusic.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机暂停
     */
    @Subscribe
    public void onEvent(EventStopPlay mpc) {
        // Toggles pause through the same button, so an advert is requested when this pauses.
        try {
            showController();
            btn_pause.requestFocus();
            btn_pause.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机切歌
     */
    @Subscribe
    public void onEvent(EventNextSong mpc) {
        // Closes any advert dialog and resets the pause button to playing before clicking next,
        // then stops the progress loop and trial countdown.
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
     * 手机重置歌曲
     */
    @Subscribe
    public void onEvent(EventResSong mpc) {
        // Same advert and pause reset as the next-song command; it also clears isShowReSongs so
        // the trial prompt can show again after the restart.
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
     * 音量调节
     *
     * @param mEventCenter
     */
    @Subscribe
    public void onEvent(EventVolChange mEventCenter) {
        // Volume commands close the advert dialog and move both the sound panel's accompaniment
        // level and the system volume one step.
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            if (mEventCenter.upOrDown) {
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
     * 麦克风调节
     *
     * @param mEventCenter
     */
    @Subscribe
    public void onEvent(EventMicVolChange mEventCenter) {
        // Microphone commands close the advert dialog, focus the panel's microphone control with
        // index 3 and step it up or down.
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            mSoundControllView.setFocus(3);
            if (mEventCenter.upOrDown) {
                mSoundControllView.onVolKeyUp();
            } else {
                mSoundControllView.onVolkeyDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调节音调
     */
    @Subscribe
    public void onEvent(EventSetAudio eventSetAudio) {
        // The pitch is set only when it differs from the current value.
        if (eventSetAudio.getPitch() != vv.getAudioPitch()) {
            vv.setAudioPitch(eventSetAudio.getPitch());
        }
    }

    /**
     * LoginDialog may be null; the resulting exception is caught and printed.
     */
    @Subscribe
    public void onEvent(EventCloseDialog mEventCenter) {
        try {
            MyUtil.LoginDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动关闭VideoFragment
     *
     * @param mEventCenter
     */
    @Subscribe
    public void onEvent(EventCloseVideoFragment mEventCenter) {
        // Same rule as BACK in onKeyDown: if the add-song panel's view can go back (canBack), the
        // panel is left open.
        if (fragment != null) {

            if (fragment.mMainView.canBack()) {
                // 如果 返回键 被ViewPager捕获, 就不再闭面板
                return;
            }

            hideAddSongFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("---onActivityResult()---");
    }

    /**
     * 试唱次数用完后跳转登录或购买会员
     *
     * @param mpc
     */
    @Subscribe
    public void onEvent(EventShowReSongs mpc) {
        // Only on the "baiyunlu" channel: closes the trial dialog, then opens VIP purchase when
        // isLogin is true and login otherwise, using the context carried in the event.
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing()) {
                MyUtil.ReSongsDialog.dismiss();
            }
            if (mpc.isLogin) {
                MycenterBuyVipActivity.startMe(mpc.mContent);
            } else {
                MyUtil.showLoginDialogView(mpc.mContent);
            }
        }
    }

    /**
     * Activity in the add-song panel restarts its auto-hide at 5 s.
     */
    @Subscribe
    public void onEvent(EventUpdateTime mpc) {
        myHandler.removeMessages(HINTVIDEOFRAGMENT);
        myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 5000);
    }

    @Subscribe
    public void onEvent(EventCleanSong cleanSong) {
    }

    /**
     * A netWorkState of -1 shows the loading view and speed readout, stops the progress loop,
     * stops playback only on CIBNInit channels, deletes the cached file for songCode and posts
     * FINISH_VIDEO for 3 s later. Any other state, unless the view is paused, removes
     * FINISH_VIDEO, sets isnetRecover so onPrepared rewinds, and replays playSongPath.
     */
    @Subscribe
    public void onEvent(EventNoNet net) {
        try {
            if (net.netWorkState == -1) {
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
                    }
                    myHandler.sendEmptyMessageDelayed(FINISH_VIDEO, 3 * 1000);

                }
            } else {
                if (IjkVideoView.VVisPause)
                    return;
                myHandler.removeMessages(FINISH_VIDEO);
                isnetRecover = true;

                if (CIBNInit()) {
                    PlayerClient.getInstance().setPlayDataSource(playSongPath, vv.getCurrentPosition());
                }
                vv.setVideoPath(playSongPath);
                vv.start();
                if (CIBNInit()) {
                    PlayerClient.getInstance().setOnPrepared(vv.getDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("---onCreate()---");
    }

    /**
     * Re-evaluates the phone-connect hint, since its rule depends on whether a user is logged in.
     */
    @Subscribe
    public void onEvent(EventLoginOut mpc) {
        Judgetodisplay();
    }


    @Subscribe
    public void onEvent(EventStopServer server) {

    }
}
