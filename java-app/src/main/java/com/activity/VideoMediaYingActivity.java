/*
 * Full-screen karaoke MV player. It plays the current song from PlayLIstController through one
 * MediaPlayer drawn on a SurfaceView, or, when isGongbo is set, cycles carousel videos and images
 * until a key closes it. setPlayUrl picks a song's source: a direct stream, the local caching
 * proxy, or a local address. playSongUrl opens that source, and onPrepared starts playback and the
 * 500 ms PROGRESS_CHANGED loop in myHandler, which moves the seek bar, detects stalls and
 * schedules the song-name overlays and the trial-count hint. Each start and restart is reported to
 * /addplaysongs, whose reply can close the player, log out or change VIP state. Remote keys, a
 * bottom PopupWindow controller, two song-list fragments and EventBus events all feed the same
 * button handlers, while myHandler's delayed messages hold the timers and are cleared when
 * playback stops or the activity is destroyed.
 */
package com.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.RecordThread;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.model.OkhttpCallBack.PostPlayedCallBack;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PostPlayedInfo;
import com.model.entity.PlaySong;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventNoNet;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.AudioManagerUtil;
import com.utils.FileControl;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.utils.OtherUtil;
import com.utils.UserInfoUtil;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MV点歌
 */

public class VideoMediaYingActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnKeyListener, PopupWindow.OnDismissListener,
        View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Message codes handled by the switch in myHandler. The values used there must stay distinct,
     * because duplicate case labels do not compile.
     */
    private static final int CENTRE_SHOW_SONG = 10;
    private static final int END_SHOW_SONG = 11;
    private static final int SHOWSELSONGS = 13;
    private static final int SWICHSOUND = 14;
    private static final int NEXTSONG = 15;
    private static final int FINISH_VIDEO = 16;
    private static final int HINTRESIDUESONGS = 17;
    private static final int GONGBO_IMAGES_CHANGED = 4;
    private static final int NETPLAY = 3;
    private static final int CONCEAL_SHOW_SONG = 12;
    private static final int BACK_PREESS = 2;
    private static final int HIDE_CONTROLER = 1;
    private static final int PROGRESS_CHANGED = 0;
    private static final int GONGBO_CHANGED = 3;
    private static final int HEAD_SHOW_SONG = 9;
    /**
     * PLAYNEXT, AGAINPLAY and NETPLAY are retry modes passed to tryPlaySongRetry, not handler
     * messages. They are compared only in that method's switch, so sharing numbers with the
     * message codes above does not mix the two.
     */
    private static final int PLAYNEXT = 2;
    private static final int AGAINPLAY = 1;
    private static final int PLAYLODING = 5;
    private static final int AGAINPLAYING = 4;
    private static final int PLAYNET = 8;
    private static final int DOWN_SPEED = 7;
    private static final int NOJUMP_START = 6;

    /**
     * Milliseconds the controller popup stays up after the last key press, focus change or
     * seek-bar release before HIDE_CONTROLER dismisses it.
     */
    protected static final int TIME = 5000;
    protected boolean maddSongFlag;
    protected boolean loadNetSong;
    protected boolean mSelectedSongFlag;
    protected View videoconver;
    protected boolean finishFlag;
    protected boolean firstShowControler;
    /**
     * Static, so every instance of the activity shares these values. getScreenSize refreshes them,
     * and controlHeight is a quarter of the height, for example 270 on a 1080-pixel-high display.
     */
    protected static int screenWidth = 0;
    protected static int screenHeight = 0;
    protected static int controlHeight = 0;
    protected SurfaceView vv = null;
    protected MediaPlayer mMediaPlayer;
    protected SeekBar seekBar = null;
    protected TextView durationTextView = null;
    protected TextView playedTextView = null;
    protected GestureDetector mGestureDetector = null;
    protected TextView btnService = null;
    protected TextView btnSwip = null;
    protected TextView btnRestart = null;
    protected TextView btnPause = null;
    protected TextView btnNext = null;
    protected TextView btnSelected = null;
    protected TextView btnAddsong = null;
    protected View controlView = null;
    protected PopupWindow controler = null;
    protected VideoFragment fragment;
    protected VideoSelectFragment seletedfragment;
    protected boolean mSelectedFragmentAdded;
    protected boolean maddSongFragmentAdded;
    protected SoundControllView mSoundControllView;

    protected RecordThread recordThread;
    protected TextView phonescanlecodetext;
    /**
     * isPaused drives the pause button's toggle. userPause, set alongside it, stops the buffering
     * recovery in PROGRESS_CHANGED from restarting playback the user paused.
     */
    protected boolean isPaused = false;
    /**
     * When true the activity runs in carousel mode: showController and hideController do nothing,
     * no name overlays or trial hints appear, and dispatchKeyEvent finishes on any key.
     */
    protected Boolean isGongbo = false;

    protected SongInfo mCurrentSong;

    protected boolean mFirstToastFlag = true;
    /**
     * Static flags outlive a single activity instance, so a value set during one session carries
     * into the next within the same process.
     */
    protected static boolean testKeyDownFlag = false;

    /**
     * Free-space threshold taken from FileControl. setPlayUrl plays through the cache proxy only
     * while SD free space stays above it.
     */
    private long SDMaxPoint = FileControl.SDMaxPoint;
    /**
     * Static choice of audio track or channel. swichSound flips it, and onPrepared reapplies it to
     * each newly prepared song, so the choice carries from song to song.
     */
    protected static boolean isBanchang = false;

    /**
     * Shared by the UP, LEFT and RIGHT key handlers: a first press clears it and a delayed message
     * restores it after one second, so a second press inside that second acts.
     */
    protected static boolean mFirstFlag = true;
    protected static boolean mFirstVolFlag = true;
    protected FrameLayout mMainlinearLayout;

    protected int mErrowFlag;
    protected final int RETRY_TIME = 3;
    protected final int RETRY_NEXT_SONG = 5;
    protected int retryCount;
    protected ProgressBar progressBar1;
    protected LinearLayout loadingLayout;
    protected TextView textnextSongName;
    protected TextView textCurrSongName;
    protected TextView textScanTip;
    /**
     * Playback position in ms saved by onPause and sought back to by onResume. Zero means there is
     * nothing to restore.
     */
    private int playedTime;
    protected ImageView imageGongbo;
    private ImageView imageGongbo1;
    protected File mCacheFile;
    protected long mCacheLength;
    /**
     * Latest cache percentage, 0 to 100, reported by mCacheListener for the song being played
     * through the proxy.
     */
    private int downloadBar;
    private int playBar;
    /**
     * Snapshot of downloadBar taken when a stall is detected. Playback resumes once the cache has
     * grown more than 5 points past it.
     */
    private int db;
    /**
     * Position seen by the previous PROGRESS_CHANGED tick. An equal value while playing counts as
     * a stall, and onPrepared seeks back to it after a network recovery.
     */
    private int oldPositon;
    protected boolean isUserLoaclVideo;
    /**
     * Times a cached song was restarted after buffering. On the next long stall with a value of 2,
     * the player skips to the following song.
     */
    private int blockCount;
    protected boolean isStartDowm;
    private LinearLayout residueSongsHint;
    private TextView loginOrbuy;
    private TextView dialogTimer;
    private TextView userState;
    private TextView residueSongs;
    protected int volResetTime;
    /**
     * Carousel item whose images are still being shown one by one. mImagesIndex is the next image
     * to load, and 0 means a new item is fetched.
     */
    protected CommonPlayInfo.DataBean mData;
    protected int mImagesIndex;
    protected GlideUtils glide;
    protected TextView textloadingspeed;
    protected boolean isStartUp;
    /**
     * Download root directory. setPlayUrl empties it when space runs low, and a network loss
     * passes it to deleteLongTimeSong.
     */
    private File file;
    /**
     * True when the song plays straight from its address without the cache proxy. Stall recovery
     * then counts isNetSongCount instead of waiting for cache progress.
     */
    private boolean isNetSong;
    private String playPath_url;
    /**
     * Counts how often a direct stream recovered from buffering. A long stall at a count of 4
     * skips to the next song.
     */
    private int isNetSongCount;
    private boolean isRestSong = true;
    private boolean isPrepared;
    private boolean isShowReSongs;
    private boolean isPlayNext;
    private boolean isPlayOver;
    private String songCode;
    private int test;
    private int videoTimers;

    //记录播放歌曲的链接，便于保存本地用
    private SongInfo playPath_SongInfo;
    /**
     * Set when the network returns while a close is pending, so onPrepared seeks the reopened
     * source back to oldPositon.
     */
    private boolean isnetRecover;

    /**
     * Toggle used by a single screen tap and by the MENU key.
     */
    protected void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    protected void showController() {
        // In carousel mode the controller never appears, and it is also held back while either
        // song-list fragment is visible on screen.
        if (!isGongbo) {
            if (fragment != null && !fragment.isHidden()) {
                return;
            }
            if (seletedfragment != null && !seletedfragment.isHidden()) {
                return;
            }
            if (!controler.isShowing()) {
                // The popup is focusable, so moving focus to the pause button lets the D-pad walk
                // its buttons right away.
                controler.showAtLocation(mMainlinearLayout,
                        Gravity.BOTTOM | Gravity.CENTER_VERTICAL, 0, 0);
                if (!firstShowControler) {
                    firstShowControler = true;
                }

                btnPause.requestFocus();
            }
            // Runs even when the popup is already showing, so every request pushes the auto-hide
            // back by TIME.
            hideControllerDelay();
        }
    }

    /**
     * Static size fields are refreshed here from initListener and after every configuration
     * change.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        controlHeight = screenHeight / 4;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the launch flags before anything plays. isStartUp forces carousel mode and also
        // makes playGongBo take start-up items instead of timed ones.
        finishFlag = false;
        isGongbo = intent.getBooleanExtra("isCommonvideo", false);
        isStartUp = intent.getBooleanExtra("startupinfo", false);
        if (isStartUp) {
            isGongbo = true;
        }
        // controler is still null when onCreate routes the launch intent through here. Only
        // intents delivered to an already running activity stop the current source and restart
        // through initData.
        if (controler != null) {
            // Cleared so that onResume does not seek the new source to the previous song's
            // position.
            playedTime = 0;
            try {
                if (vv != null) {
                    stopPlaySong();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initData(null);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Three sources in priority order: an explicit URI in the intent plays as-is, carousel
        // mode starts the carousel, and otherwise the playlist's current song is reported and
        // played. With none of these, nothing starts.
        mUri = getIntent().getData();
        if (mUri != null) {
            playSongUrl(mUri.getPath());
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        } else if (isGongbo) {
            // 开始轮播宣传片
            playGongBo();
        } else {
            if (PlayLIstController.getInstance().getmCurrentPlaySong() != null) {
                SongInfo playSongInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
                playPath_SongInfo = playSongInfo;
                PostPlayed(playSongInfo);
                playSong(playSongInfo);//开始正常的点歌
            }
        }
    }

    /**
     * Shows one carousel step. Type 2 items play a video through the cache proxy. Type 1 items
     * show one image per call and schedule GONGBO_CHANGED for the next step. A null item closes
     * the activity.
     */
    private void playGongBo() {
        CommonPlayInfo.DataBean data;
        //判断是否为图片
        if (mImagesIndex > 0) {
            data = mData;
        } else {
            if (isStartUp) {
                //开机轮播
                data = PlayLIstController.getInstance().getNextStartVideo();
            } else {
                //定时轮播
                data = PlayLIstController.getInstance().getNextCoomonVideo();
            }
        }
        if (data != null) {
            if (data.getType() == 2) {//视频
                if (!TextUtils.isEmpty(data.getVideo())) {
                    // The loading spinner appears only when neither carousel image is on screen.
                    if (imageGongbo.getVisibility() == View.GONE && imageGongbo1.getVisibility() == View.GONE) {
                        progressBarSetVisable(View.VISIBLE);
                    }

                    // Going through the shared HttpProxyCacheServer means a video shown again can
                    // be served from the local cache instead of the network.
                    HttpProxyCacheServer proxy = PcApplication.getProxy(this);
                    String proxyAdress = proxy.getProxyUrl(data.getVideo());


                    if (proxyAdress != null) {
                        stopPlaySong();
                        playSongUrl(proxyAdress);
                    }
                } else {
                    // An item without a video URL moves on. In carousel mode playNext calls back
                    // into this method for the following item.
                    playNext();
                }
            } else if (data.getType() == 1) {//图片
                //将从后台获取到的图片切成数组，然后进行轮播
                if (!TextUtils.isEmpty(data.getImages())) {
                    if (data.getImages().contains(",")) {
                        // Example with "a,b,c": successive calls show a in imageGongbo, b in
                        // imageGongbo1 and c in imageGongbo, then the index wraps to 0 and the
                        // next call fetches a new item.
                        String[] datas = data.getImages().split(",");
                        if (mImagesIndex < datas.length) {
                            mData = data;
                            // Alternating between the two stacked views lets the fade transition
                            // run over the previous image instead of a blank view.
                            if (mImagesIndex % 2 == 0) {
                                glide.getGlideRequestManager().load(datas[mImagesIndex]).placeholder(R.drawable.corner_trasn).transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.anim_alpha)).into(imageGongbo);
                            } else {
                                glide.getGlideRequestManager().load(datas[mImagesIndex]).placeholder(R.drawable.corner_trasn).transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.anim_alpha)).into(imageGongbo1);
                            }
                            mImagesIndex++;
                            if (mImagesIndex == datas.length) {
                                mImagesIndex = 0;
                            }
                        }
                    } else {
                        // A single image, with no comma, always goes into imageGongbo1, and
                        // mImagesIndex stays 0.
                        glide.loadIntoImageViewAsyn(data.getImages(), R.drawable.corner_trasn, true, imageGongbo1);
                    }
                }
                // The next image or item is shown after 5 s, but only while isGongbo is still set.
                myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, 5000);
                imageGongbo.setVisibility(View.VISIBLE);
                imageGongbo1.setVisibility(View.VISIBLE);
            }
        } else {
            // No more carousel items closes the player.
            finish();
        }
    }

    /**
     * Shared path for the next button, the RIGHT double press, completion, errors and stall skips.
     * In carousel mode it only advances the carousel.
     */
    protected void playNext() {
        if (isGongbo) {
            playGongBo();
        } else {
            // Read by EventCloseDialog to decide whether to continue to the next song; onPrepared
            // clears it again.
            isPlayNext = true;
            stopPlaySong();
            SongInfo next = PlayLIstController.getInstance().needPlayNextSong();//获取下一首
            if (next != null) {
                PostPlayed(next);
                playSong(next);
            } else {
                // An empty queue ends the session with a toast instead of leaving a stopped player
                // on screen.
                Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }


    /**
     * Reports a song start to /addplaysongs. The request carries the user id, a millisecond
     * timestamp and a signature built from both, plus the analytics channel and app version. The
     * response can log out, refresh the selected list, toggle VIP state through UserInfoUtil, or
     * close the player.
     */
    private void PostPlayed(final SongInfo songListInfo) {
        final long time = System.currentTimeMillis();
        OkHttpUtils.get()
                .url(System.getProperty("ktv.base.url", "https://api.ktv.example") + "/addplaysongs")
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("uid", LoginControl.getInstance().getUidDate())
                .addParams("alid", songListInfo.id)
                .addParams("songscode", songListInfo.code)
                .addParams("timestamp", String.valueOf(time))
                .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time))
                .addParams("umengchannel", AnalyticsConfig.getChannel(PcApplication.getAppContext()))
                .addParams("version", OtherUtil.getversionName())
                .build().execute(new PostPlayedCallBack() {

            // Network failures are ignored, so playback continues unreported.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PostPlayedInfo response, int id) {
                // Each status branch except 200 ends by closing the player. Status 10000 also logs
                // the user out, and 1002 refreshes the selected-song list first.
                if (response.getStatus_code().equals("10000")) {
                    ToastUtils.show(response.getMsg());
                    LoginControl.getInstance().loginOut();
                    finish();
                } else if (response.getStatus_code().equals("1002")) {
                    ToastUtils.show(response.getMsg());

                    SongControl.getInstance().requestSelectedSongList(0, null);
                    finish();
                } else if (response.getStatus_code().equals("200")) {
                    //歌曲正常播放 关闭VIP
                    if (response.getMsg().equals("0")) {
                        if (BaseConfig.isvip == 1) {
                            UserInfoUtil.UserInfo(0, null, false, mContext, songListInfo);//关闭VIP，更新UI
                        }
                    } else {//被授权歌曲播放 开启VIP 更新已点 次数
                        if (BaseConfig.isvip == 0) {
                            //开启VIP 免费点播到期
                            UserInfoUtil.UserInfo(0, null, false, mContext, songListInfo);
                        }
                        // Request code 123 is handled in onRequestPermissionsResult, which
                        // downloads playPath_url on grant and closes the player on denial.
                        playPath_SongInfo = songListInfo;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = VideoMediaYingActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                VideoMediaYingActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                            }

                        }
                        EventBus.getDefault().post(new EventPlayedSongChange());
                        EventBus.getDefault().post(new EventSongChange());//播放成功
                    }
                } else if (response.getStatus_code().equals("1005")) {
                    // Without a token this posts a login event. With one it refreshes user info
                    // with code 100. The player closes in both cases.
                    if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                        EventBus.getDefault().post(new EventLoginIn());
                    } else {
                        UserInfoUtil.UserInfo(100, null, false, mContext, songListInfo);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Same report as PostPlayed but for a restart: alid is sent empty, no storage permission is
     * requested and EventSongChange is not posted, so the name overlay is not redrawn here.
     */
    private void RestartPostPlayed(final SongInfo songListInfo) {
        final long time = System.currentTimeMillis();
        OkHttpUtils.get()
                .url(System.getProperty("ktv.base.url", "https://api.ktv.example") + "/addplaysongs")
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("uid", LoginControl.getInstance().getUidDate())
                .addParams("alid", "")
                .addParams("songscode", songListInfo.code)
                .addParams("timestamp", String.valueOf(time))
                .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time))
                .addParams("umengchannel", AnalyticsConfig.getChannel(PcApplication.getAppContext()))
                .addParams("version", OtherUtil.getversionName())
                .build().execute(new PostPlayedCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PostPlayedInfo response, int id) {
                if (response.getStatus_code().equals("10000")) {
                    ToastUtils.show(response.getMsg());
                    LoginControl.getInstance().loginOut();
                    finish();
                } else if (response.getStatus_code().equals("1002")) {
                    ToastUtils.show(response.getMsg());
                    SongControl.getInstance().requestSelectedSongList(0, null);
                    finish();
                } else if (response.getStatus_code().equals("200")) {
                    if (response.getMsg().equals("0")) {//歌曲正常播放 关闭VIP
                        if (BaseConfig.isvip == 1) {
                            UserInfoUtil.UserInfo(0, null, false, mContext, songListInfo);//关闭VIP，更新UI
                        }
                    } else {
                        if (BaseConfig.isvip == 0) {
                            UserInfoUtil.UserInfo(0, null, false, mContext, songListInfo);
                        }
                        EventBus.getDefault().post(new EventPlayedSongChange());
                    }
                } else if (response.getStatus_code().equals("1005")) {
                    if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                        EventBus.getDefault().post(new EventLoginIn());
                    } else {
                        UserInfoUtil.UserInfo(00, null, false, mContext, songListInfo);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Address last handed to setPlayUrl. The retry modes and the network-recovery path reopen it
     * without going back to the playlist.
     */
    private String playSongPath;
    protected Uri mUri;
    /**
     * Guards END_SHOW_SONG so it is sent once per pass. HEAD_SHOW_SONG sets it back to true for
     * the next pass.
     */
    private boolean isEndShowSong = true;
    /**
     * Countdown shown by the trial hint. onPrepared and the hint's own expiry reset it to 8.
     */
    private int timers = 8;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every message below runs on the UI thread and may touch views and the player directly.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            int seconds = 0;
            int minutes = 0;
            int hour = 0;
            switch (msg.what) {
                // 改变滑动条进度
                case PROGRESS_CHANGED:
                    // Ticks only while the player is live: stopPlaySong and onDestroy remove this
                    // message before the player is released.
                    int position = mMediaPlayer.getCurrentPosition();
                    // Positions of 20 ms or less leave the bar where it is, such as right after a
                    // source opens.
                    if (position > 20) {
                        seekBar.setProgress(position);
                    }
                    // The cover view hides on the first tick at which frames are actually playing.
                    if (mMediaPlayer.isPlaying() && (videoconver.getVisibility() == View.VISIBLE)) {
                        videoconver.setVisibility(View.GONE);
                    }

                    //判断该视频是否加载完毕
                    if (oldPositon == position && mMediaPlayer.isPlaying()) {
                        if (loadingCount > 4) {
                            db = downloadBar;
                            progressBarSetVisable(View.VISIBLE);
                            showDownloadSpeed();

                            //判断是否为常规视频
                            if (mMediaPlayer.isPlaying() && !isNetSong && !isGongbo) {
                                ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可以先暂停或重新播放");
                                mMediaPlayer.pause();
                            }

                            // Repeated trouble on the same song skips to the next one instead of
                            // pausing again. Both counters are zeroed so the new song starts
                            // fresh.
                            if (blockCount == 2 || isNetSongCount == 4) {
                                blockCount = 0;
                                isNetSongCount = 0;
                                tryPlaySongRetry(PLAYNEXT);
                            }

                        }
                        loadingCount++;
                    } else {
                        // Position moved, so the stall counter restarts. The branches below decide
                        // whether the spinner can go away for each source kind.
                        loadingCount = 0;
                        if (loadingLayout.getVisibility() == View.VISIBLE && position != 0 && isUserLoaclVideo) {
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        } else if (loadingLayout.getVisibility() == View.VISIBLE && position != 0 && (downloadBar - db > 5 || downloadBar == 100)) {
                            if (!mMediaPlayer.isPlaying() && !userPause) {
                                mMediaPlayer.start();
                                blockCount++;
                            }
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        } else if (loadingLayout.getVisibility() == View.VISIBLE && position != 0 && isNetSong) {
                            isNetSongCount++;
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        }
                        // The placeholder text means no speed was measured yet, so once the player
                        // is playing again the spinner is simply removed.
                        if (loadingLayout.getVisibility() == View.VISIBLE && mMediaPlayer.isPlaying() && textloadingspeed.getText().equals("正在缓冲。。。")) {//网络OK的 进度条
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        }
                    }
                    oldPositon = position;

                    // Example: position 3725000 ms gives 3725 s, 62 min and 1 h, then seconds 5
                    // and minutes 2, shown as 01:02:05.
                    seconds = position / 1000;
                    minutes = seconds / 60;
                    hour = minutes / 60;
                    seconds = seconds % 60;
                    minutes = minutes % 60;

                    if (oldPositon > 0) {
                        playedTextView.setText(String.format("%02d:%02d:%02d",
                                hour, minutes, seconds));
                    }
                    /**展示剩余歌曲*/
                    if (minutes == 0 && seconds == 10 && residueSongsHint.getVisibility() == View.GONE && !isShowReSongs && !isGongbo) {
                        isShowReSongs = true;
                        showResidueSongs(false);
                    }
                    // Within the last 15 s the names are shown until the end. Example: a 240000 ms
                    // song triggers at 225000 ms.
                    if (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() < 15000 && isEndShowSong && !isGongbo) {
                        myHandler.sendEmptyMessage(END_SHOW_SONG);
                        isEndShowSong = false;
                    }
                    // Self-rescheduling, so the loop runs until the message is removed.
                    myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                case BACK_PREESS:
                    // Closes the two-second window opened by the first back press.
                    backPressed = false;
                    break;
                case GONGBO_CHANGED://轮播宣传片
                    if (isGongbo) {
                        playGongBo();
                    }
                    break;
                case DOWN_SPEED:
                    // showDownloadSpeed reposts this every 500 ms while the spinner is visible,
                    // and stops once the spinner is hidden.
                    showDownloadSpeed();
                    break;
                case PLAYNET:
                    // Posted 10 s after a NETPLAY retry and cancelled by onPrepared. Reaching it
                    // means the direct stream never prepared, so the player skips to the next
                    // song.
                    tryPlaySongRetry(PLAYNEXT);
                    break;
                case PLAYLODING:
                    if (loadingCount1 < 2) {
                        ToastUtils.show(R.string.net_slow_hint2);
                        tryPlaySongRetry(AGAINPLAY);
                    }
                    if (loadingCount1 == 2) {
                        ToastUtils.show(R.string.net_slow_hint2);
                        tryPlaySongRetry(NETPLAY);
                    }
                    loadingCount1++;
                    break;
                case HEAD_SHOW_SONG:
                    // Sent 10 s after onPrepared or 8 s after a restart. It hides the names and
                    // schedules their return at half the duration. For a 240000 ms song prepared
                    // at 0, they reappear at 130 s for 8 s.
                    isEndShowSong = true;
                    sendEmptyMessage(CONCEAL_SHOW_SONG);
                    sendEmptyMessageDelayed(CENTRE_SHOW_SONG, (mMediaPlayer.getDuration() / 2));
                    break;
                case CENTRE_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
                    break;
                case END_SHOW_SONG:
                    // Shows the names for the rest of the song and drops any pending hide or show
                    // steps, so nothing hides them again.
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    removeMessages(HEAD_SHOW_SONG);
                    removeMessages(CENTRE_SHOW_SONG);
                    removeMessages(END_SHOW_SONG);
                    removeMessages(CONCEAL_SHOW_SONG);
                    break;
                case CONCEAL_SHOW_SONG:
                    textCurrSongName.setVisibility(View.GONE);
                    textnextSongName.setVisibility(View.GONE);
                    break;
                case SHOWSELSONGS:
                    // These three delayed messages end the one-second double-press window of the
                    // UP, LEFT and RIGHT keys.
                    mFirstFlag = true;
                    break;
                case SWICHSOUND:
                    mFirstFlag = true;
                    break;
                case NEXTSONG:
                    mFirstFlag = true;
                    break;
                case FINISH_VIDEO:
                    // Posted 3 s after a network loss. EventNoNet removes it if the network
                    // returns first.
                    finish();
                    break;
                case HINTRESIDUESONGS:
                    // Countdown trace: the hint shows 8s, 7s and so on, one step every 1.5 s. When
                    // timers reaches 0, or a login or trial dialog is open, it resets to 8 and
                    // hides the hint, about 12 s after it appeared.
                    if (residueSongsHint.getVisibility() == View.VISIBLE) {
                        dialogTimer.setText(timers + "s");
                        if (timers == 0 || MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing() || MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing()) {
                            timers = 8;
                            removeMessages(HINTRESIDUESONGS);
                            residueSongsHint.setVisibility(View.GONE);
                            residueSongs.setText("");
                            return;
                        }
                    }
                    timers--;
                    sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 体验版试唱停止或未登录
     *
     * @param isNextSong 是否为下一首
     */
    private void showResidueSongs(boolean isNextSong) {
        // Trial gate, called 10 s into a song (isNextSong false) and on a restart (true). Users
        // who are logged out or not VIP spend one unit of BaseConfig.remain and see the countdown
        // hint. At zero they are either paused with a dialog event or shown the trial dialog. VIP
        // users never see the hint.
        if (UserControl.getInstance().getUserInfo() == null) {//未登陆
            if (BaseConfig.remain <= 0) {//剩余次数为0
                if (!isNextSong) {//非切歌，如果剩余次数为零则暂停，弹框提示
                    btnPause.requestFocus();
                    // Simulating the pause button keeps the icon and the isPaused and userPause
                    // flags consistent. Because the button toggles, this pauses only if playback
                    // is not already paused.
                    btnPause.performClick();
                    EventBus.getDefault().post(new EventShowReSongs(false, VideoMediaYingActivity.this));
                } else {//  切歌弹框，如果剩余次数为零则弹窗，原生MV不允许播放。
                    MyUtil.showResidueSongs(this);
                }
            } else {
                // Example: with remain 3, the hint shows 2 and the countdown starts. When it
                // reaches 0, the next call takes the blocking branch.
                BaseConfig.remain--;
                residueSongsHint.setVisibility(View.VISIBLE);
                residueSongs.setText("" + BaseConfig.remain);
                userState.setText("登录后尽享更多试唱歌曲");
                loginOrbuy.setText("进行登录");
                myHandler.sendEmptyMessage(HINTRESIDUESONGS);
            }
        } else {
            if (BaseConfig.isvip != 1) {//未开通会员
                if (BaseConfig.remain <= 0) {
                    if (!isNextSong) {//非切歌，如果剩余次数为零则暂停，弹框提示
                        btnPause.requestFocus();
                        btnPause.performClick();
                        EventBus.getDefault().post(new EventShowReSongs(false, VideoMediaYingActivity.this));
                    } else {//原生MV不允许播放。
                        MyUtil.showResidueSongs(this);
                    }
                } else {
                    BaseConfig.remain--;
                    residueSongsHint.setVisibility(View.VISIBLE);
                    residueSongs.setText("" + BaseConfig.remain);
                    userState.setText("升级会会员所有歌曲任点");
                    loginOrbuy.setText("进行升级");
                    myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                }
            } else {//开通会员
                residueSongsHint.setVisibility(View.GONE);
                residueSongs.setText("");
            }
        }
    }

    //切换视频的源链接
    private void tryPlaySongRetry(int retryType) {
        // AGAINPLAY reopens the same address through setPlayUrl. PLAYNEXT skips with a toast.
        // NETPLAY reopens the address directly, bypassing the cache, with a 10 s deadline. Both
        // reopen modes do nothing if no address was ever set.
        SongInfo retry = PlayLIstController.getInstance().getmCurrentPlaySong();
        switch (retryType) {
            case AGAINPLAY://重连原来播放
                if (playSongPath != null) {
                    stopPlaySong();
                    setPlayUrl(retry, playSongPath);
                }
                break;
            case PLAYNEXT:
                ToastUtils.show("您当前网络可能不好，将自动切换下一首歌");
                playNext();
                break;
            case NETPLAY:
                if (playSongPath != null) {
                    // Marking the source as direct switches stall handling to the isNetSongCount
                    // rule.
                    isNetSong = true;
                    stopPlaySong();
                    playSongUrl(playSongPath);
                    myHandler.sendEmptyMessageDelayed(PLAYNET, 10000);
                }
                break;
            default:
                break;
        }

    }

    private int loadingCount;
    private int loadingCount1;


    /**
     * 判断下载速度
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Speed readout for the spinner, outside carousel mode only. The app's received bytes are
     * sampled every 500 ms.
     */
    private void showDownloadSpeed() {
        if (!isGongbo && loadingLayout.getVisibility() == View.VISIBLE) {
            long nowTotalRxBytes = getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            // KB received times 1000 divided by elapsed ms gives KB per second. For example, 256
            // KB over 500 ms gives 512. Equal timestamps divide by the clock value instead, so the
            // division never hits zero.
            long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp == lastTimeStamp ? nowTimeStamp : (nowTimeStamp - lastTimeStamp)));// 毫秒转换
            textloadingspeed.setVisibility(View.VISIBLE);
            textloadingspeed.setText(String.valueOf(speed) + "KB/S");
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;
            // Removing before posting keeps at most one pending speed tick, however often this is
            // called.
            myHandler.removeMessages(DOWN_SPEED);
            myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
        }

    }

    private long getTotalRxBytes() {
        // Counts bytes received by this app's UID only, converted to KB. Devices without per-UID
        // statistics report 0.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(getApplicationInfo().uid) / 1024);//转为KB
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The download root is resolved before onNewIntent, since later storage cleanup and
        // deleteLongTimeSong use it.
        String filePath = FileDirManager.getRootPath();
        file = new File(filePath);

        // Runs before super.onCreate so isGongbo and isStartUp are set before the rest of onCreate
        // and the view setup read them.
        onNewIntent(getIntent());

        glide = new GlideUtils(this);

        super.onCreate(savedInstanceState);
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(true);
        // Static flag, so the volume-key hint appears once per process and never in carousel mode.
        if (mFirstVolFlag && !isGongbo) {
            mFirstVolFlag = false;
            ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
        }

        Boolean fitstPlay = PreferencesManager.getInstance().getBoolean(
                "firstplay", true);

        if (!isGongbo && fitstPlay) {
            PreferencesManager.getInstance().putBoolean("firstplay", false);
        }
        ToastUtils.showTest("硬解");
    }

    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        myWindow.setFlags(flag, flag);
    }

    @Override
    public int provideLayoutResId() {
        // Layout that holds the SurfaceView, the two carousel images, the loading layout and the
        // fragment containers looked up below.
        return R.layout.player_android_mediaplayer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The controller popup and its buttons must exist before initListener attaches handlers to
        // them.
        initControlView();

        imageGongbo = (ImageView) findViewById(R.id.img_gongbo);
        imageGongbo1 = (ImageView) findViewById(R.id.img_gongbo1);
        vv = (SurfaceView) findViewById(R.id.vv);

        videoconver = findViewById(R.id.videocover);
        fullscreen();
        mMainlinearLayout = (FrameLayout) findViewById(R.id.llmain);

        progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        textloadingspeed = (TextView) findViewById(R.id.loadingspeed);

        residueSongsHint = (LinearLayout) findViewById(R.id.residue_songs_ll);
        residueSongs = (TextView) findViewById(R.id.residue_songs_tv);
        userState = (TextView) findViewById(R.id.user_state_tv);
        loginOrbuy = (TextView) findViewById(R.id.login_buy_tv);

        dialogTimer = (TextView) findViewById(R.id.timer_tv);
        // The sound-control view lives inside its own dialog. finish and onStop read its
        // accompaniment volume to save it.
        mSoundControllView = new SoundControllView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog = builder.create();
        mSoundControllView.setDialog(dialog);

        textCurrSongName = (TextView) findViewById(R.id.cursong_name);
        textnextSongName = (TextView) findViewById(R.id.nextsong_name);
        textScanTip = (TextView) findViewById(R.id.phonescanlecode);
        // Both fields refer to the same binding-code view.
        phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);





        // The binding code is shown only to a logged-in user who is not a family user, and only
        // when the server supplied a non-empty code.
        if (UserControl.getInstance().getUserInfo() != null
                && !UserControl.getInstance().getUserInfo().isFamilyUser()
                && ServerTimeControl.getInstance().getCode() != null
                && ServerTimeControl.getInstance().getCode().length() > 0) {
            String tagstring = "手机点歌验证码："
                    + ServerTimeControl.getInstance().getCode()
                    + ", 输入可与当前设备绑定";
            SpannableStringBuilder style = new SpannableStringBuilder(tagstring);
            // The prefix "手机点歌验证码：" has 8 characters, so the red span from 8 to 8 plus the code
            // length covers exactly the code.
            style.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    8,
                    ServerTimeControl.getInstance().getCode().length()
                            + 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phonescanlecodetext.setText(style);
            phonescanlecodetext.setVisibility(View.VISIBLE);
        } else {
            phonescanlecodetext.setVisibility(View.GONE);
        }

        // Registered here and unregistered in finish and onDestroy, so the @Subscribe handlers
        // below act only while this screen is alive.
        EventBus.getDefault().register(this);
    }

    private void fullscreen() {
        // Pins the SurfaceView to all four edges of a RelativeLayout parent so video fills the
        // screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vv.setLayoutParams(layoutParams);
    }

    private void initControlView() {
        // Controller popup built in code. Being focusable, it receives keys while shown, and its
        // key listener is onKey.
        controlView = new MyVideoControllView(mContext);
        controler = new PopupWindow(controlView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(com.pc.umeng.R.style.umeng_socialize_dialog_animations);
        durationTextView = (TextView) controlView.findViewById(R.id.duration);
        playedTextView = (TextView) controlView.findViewById(R.id.has_played);
        btnService = (TextView) controlView.findViewById(R.id.btn_service);
        btnSwip = (TextView) controlView.findViewById(R.id.btn_swipmusic);
        btnService.setVisibility(View.GONE);
        // The service button appears only for logged-in users who are not family users.
        if (UserControl.getInstance().getUserInfo() != null
                && !UserControl.getInstance().getUserInfo().isFamilyUser()) {
            btnService.setVisibility(View.VISIBLE);
        }
        btnRestart = (TextView) controlView.findViewById(R.id.btn_restart);
        btnPause = (TextView) controlView.findViewById(R.id.btn_pause);

        btnNext = (TextView) controlView.findViewById(R.id.btn_next_song);
        btnSelected = (TextView) controlView.findViewById(R.id.btn_selected);
        btnAddsong = (TextView) controlView.findViewById(R.id.btn_addsong);

        seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
    }

    @Override
    public void initListener() {
        controlView.setOnKeyListener(this);
        controler.setOnDismissListener(this);
        btnService.setOnFocusChangeListener(this);
        btnSwip.setOnFocusChangeListener(this);
        btnRestart.setOnFocusChangeListener(this);
        btnPause.setOnFocusChangeListener(this);
        btnNext.setOnFocusChangeListener(this);
        btnSelected.setOnFocusChangeListener(this);
        btnAddsong.setOnFocusChangeListener(this);

        btnService.setOnClickListener(this);
        btnSelected.setOnClickListener(this);
        btnAddsong.setOnClickListener(this);
        btnSwip.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        getScreenSize();

        // Single taps are confirmed only after the double-tap timeout, so each tap toggles the
        // controller at most once.
        mGestureDetector = new GestureDetector(
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        showOrDisMissController();

                        return true;
                    }
                });
    }

    /**
     * Starts one playlist song. Stall counters reset, the old progress loop and trial countdown
     * stop, and the controller's hide timer restarts. If the song has no address yet, playback
     * waits for checkSongUrl to succeed.
     */
    void playSong(final SongInfo songListInfo) {
        blockCount = 0;
        isNetSongCount = 0;
        mCurrentSong = songListInfo;
        ShowSongName();
        try {
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);
            cancelDelayHide();
            hideControllerDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (songListInfo != null) {
            String adress = songListInfo.palyUrl;
            songCode = songListInfo.code;

            // A missing or empty address is fetched asynchronously. On success palyUrl is read
            // again from the same object before playing.
            if (adress != null && !adress.equals("")) {
                setPlayUrl(songListInfo, adress);
            } else {
                PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                    @Override
                    public void onSuccess(Object data, long tag) {
                        songCode = songListInfo.code;
                        String adress = songListInfo.palyUrl;
                        setPlayUrl(songListInfo, adress);
                        super.onSuccess(data);
                    }

                    @Override
                    public void onFailed(APIStatus status, long tag) {
                        // On failure only a toast appears, and the screen stays on the stopped
                        // previous source.
                        ToastUtils.show("歌曲网络请求失败");
                        super.onFailed(status);
                    }
                });
            }
        } else {
            // A null song means the queue is empty, so the player closes.
            Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Picks how an address is played. The streaming setting plays it directly. No local path, or a
     * 192.168 LAN path, goes through the cache proxy when storage allows. Any other local path
     * plays the address without the proxy and prefetches the next song.
     */
    private void setPlayUrl(SongInfo songListInfo, String adress) {
        loadingCount1 = 0;
        mFirstToastFlag = true;
        playSongPath = adress;
        // getSongPlayPath returns null when no local copy exists for the song.
        String playPath = SongPathController.getInstance().getSongPlayPath(songListInfo);//判断是否本地视频，否的话返回null

        if (LoginControl.getInstance().GetIs_Streaming_Media()) {
            isNetSong = true;
            playSongUrl(adress);
        } else if (playPath == null || playPath.contains("http://192.168")) {//常规视频
            isUserLoaclVideo = false;
            // When free space is at or below SDMaxPoint, the whole download root is emptied first.
            // If space is still short, the song streams directly instead of being cached.
            if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                try {
                    FileControl.deleteAllFiles(file);
                } catch (Exception e) {

                }
                //再次判断内存：若不足直接网络
                if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                    isNetSong = true;
                    playSongUrl(adress);
                } else {
                    setNetPlayVideo(adress);
                }
            } else {//内存足够直接网络缓存
                setNetPlayVideo(adress);
            }
        } else {//用户使用本地视频
            // Local copies skip the cache, so prefetching the next song happens here instead of at
            // 100% cache progress.
            playSongUrl(adress);
            try {
                proxyNextSong();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isUserLoaclVideo = true;
            ToastUtils.showTest("使用本地地址" + playPath + "播放");
        }
    }


    /**
     * Opens any source. Each call makes a fresh MediaPlayer. Errors thrown while opening post
     * PLAYNET at once, which skips to the next song.
     */
    private void playSongUrl(String Url) {
        try {
            // A fresh player is made for each source. The holder callback hands it the surface in
            // surfaceCreated; a surface that already exists is handed over here.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(Url);
            holder = vv.getHolder();
            holder.addCallback(this);
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                // When the surface already exists, surfaceCreated will not run again, so the
                // display is attached here. Otherwise surfaceCreated attaches it later.
                mMediaPlayer.setDisplay(holder);
            }
            // Registering listeners after prepareAsync still works: the player delivers events
            // through the main thread's looper, which cannot run them before this method returns.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            myHandler.removeMessages(PLAYNET);
            myHandler.sendEmptyMessage(PLAYNET);
        }
    }

    /**
     * The field is not cleared, so until playSongUrl assigns a new player, calls on mMediaPlayer
     * reach the released instance. The progress loop is removed first for that reason.
     */
    private void stopPlaySong() {
        myHandler.removeMessages(PROGRESS_CHANGED);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            // Feeds the stall recovery rule in PROGRESS_CHANGED. isStartDowm is true while a
            // download is running.
            downloadBar = percentsAvailable;
            isStartDowm = true;
            // A fully cached song triggers the next song's prefetch.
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
     * Plays through the cache proxy. Background downloads pause so they do not compete for
     * bandwidth, and onStop resumes them. The cache listener is keyed by the original address, so
     * its percentages belong to this song.
     */
    private void setNetPlayVideo(String adress) {
        isNetSong = false;
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        String proxyAdress = proxy.getProxyUrl(adress);
        String cacheadress = FileDirManager.getRootPath() + "/" + MyMd5FileNameGenerator.getExtension(adress) + ".download";

        mCacheFile = new File(cacheadress);
        Download.PauseAllDownload();//暂停后台下载
        proxy.registerCacheListener(mCacheListener, adress);

        if (proxyAdress != null) {
            // The stall counter is reset before opening so old counts do not carry over to the new
            // source.
            loadingCount = 0;
            playSongUrl(proxyAdress);
        }
    }

    /**
     * Prepares the next queued song. Without a local copy, the proxy URL is requested for its
     * address, fetched first through checkSongUrl if missing. A 192.168 LAN path is downloaded
     * through FavoriteController, asking for storage permission first on Android 6.0 and later.
     */
    private void proxyNextSong() {
        SongInfo nextsong = PlayLIstController.getInstance().getNextSong();
        if (nextsong != null) {
            String palyPath = SongPathController.getInstance().getSongPlayPath(nextsong);
            if (palyPath == null) {
                if (nextsong.palyUrl != null) {
                    HttpProxyCacheServer proxy = PcApplication.getProxy(this);
                    proxy.getProxyUrl(nextsong.palyUrl);
                } else {
                    PlayLIstController.getInstance().checkSongUrl(nextsong, new APICallback() {
                        @Override
                        public void onSuccess(Object data, long tag) {
                            PlaySong songurldata = (PlaySong) data;
                            HttpProxyCacheServer proxy = PcApplication.getProxy(VideoMediaYingActivity.this);
                            proxy.getProxyUrl(songurldata.date);
                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }
                    });
                }
            } else {
                if (palyPath.contains("http://192.168")) {
                    //本地磁盘
                    playPath_url = palyPath;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkCallPhonePermission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        } else {
                            FavoriteController.getInstance().downLoadSong(palyPath);
                        }

                    } else {
                        FavoriteController.getInstance().downLoadSong(palyPath);
                    }

                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // A denial closes the player.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FavoriteController.getInstance().downLoadSong(playPath_url);
                } else {
                    ToastUtils.show("请打开软件的文件读取权限");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any pending hide so the popup closes TIME ms after the latest activity.
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    protected void progressBarSetVisable(int visibility) {
        // In carousel mode the speed text is hidden. Resetting the text on hide stops the previous
        // video's speed from flashing when the spinner next appears.
        if (isGongbo) {
            textloadingspeed.setText("正在缓冲。。。");
            textloadingspeed.setVisibility(View.GONE);
        }
        //防止闪现上一次的视频速度
        if (visibility == View.GONE) {
            textloadingspeed.setText("正在缓冲。。。");
        }
        loadingLayout.setVisibility(visibility);
    }

    /**
     * Fills the two overlay texts from the playlist's current and next songs. Without a next song,
     * the next text shows the empty-song string. In carousel mode both stay hidden.
     */
    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo curSong = PlayLIstController.getInstance()
                    .getmCurrentPlaySong();
            if (curSong != null) {
                textCurrSongName.setText("正在播放： " + curSong.name + "—"
                        + curSong.singer);
                textCurrSongName.setVisibility(View.VISIBLE);
            } else {
                textCurrSongName.setVisibility(View.GONE);
            }
            SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
            if (nextSong != null) {
                textCurrSongName.setVisibility(View.VISIBLE);
                textnextSongName.setText("下一首： " + nextSong.name + "—"
                        + nextSong.singer);
            } else {
                textnextSongName.setText(R.string.emptey_song);
            }
        } else {
            textCurrSongName.setVisibility(View.GONE);
            textnextSongName.setVisibility(View.GONE);
        }
    }

    public void setLeftIcon(TextView button, int icon1) {
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing without them.
        Drawable drawable = getResources().getDrawable(icon1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void finish() {
        // 保存音量状态
        mSoundControllView.getSaveVolBanzhou();
        // Volume state is read and the EventBus registration dropped before the activity goes
        // away, so no event handler runs during teardown.
        finishFlag = true;
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        // While the add-song fragment is up, touches go to normal handling so the fragment gets
        // them. Otherwise a confirmed single tap toggles the controller.
        if (maddSongFlag) {
            flag = super.onTouchEvent(event);
        } else {
            flag = mGestureDetector.onTouchEvent(event);
            if (flag != true) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                flag = super.onTouchEvent(event);
            }
        }
        return flag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Sizes are refreshed after rotation or a screen change, and the controller is shown so
        // its layout follows.
        getScreenSize();
        showController();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // Reset first so a failed position read leaves nothing to restore in onResume.
        playedTime = 0;
        if (mMediaPlayer != null) {
            try {
                playedTime = mMediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        setLeftIcon(btnPause, R.drawable.ctr_play);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restores the position saved in onPause and restarts playback, turning the button icon
        // back to pause.
        if (playedTime > 0) {
            mMediaPlayer.seekTo(playedTime);
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        }
        hideControllerDelay();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Clears the flag that lets showStartServerDialog open its dialog.
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(false);
        if (controler.isShowing()) {
            controler.dismiss();
        }
        testKeyDownFlag = false;
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(PLAYNET);
        myHandler.removeMessages(HINTRESIDUESONGS);
        myHandler.removeMessages(HEAD_SHOW_SONG);
        myHandler.removeMessages(CENTRE_SHOW_SONG);
        myHandler.removeMessages(END_SHOW_SONG);
        // Drops every pending message, including FINISH_VIDEO, DOWN_SPEED and GONGBO_CHANGED, so
        // no delayed step touches a released player or destroyed views.
        myHandler.removeCallbacksAndMessages(null);
        stopPlaySong();
        super.onDestroy();
        //移除缓冲监听属性
        try {
            HttpProxyCacheServer proxy = PcApplication.getProxy(this);
            // The listener was registered per song address, so it is unregistered from the shared
            // proxy here to stop callbacks into this activity.
            proxy.unregisterCacheListener(mCacheListener);
        } catch (Exception e) {

        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * The player is paused when the activity is no longer visible; onResume resumes it and
     * onDestroy releases it. The accompaniment and mic volumes are saved for the next session.
     */
    @Override
    public void onStop() {
        // Resumes the background downloads that setNetPlayVideo paused.
        Download.startDownLoad();
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        PreferencesManager.getInstance().putInt("volbanzhou",
                mSoundControllView.getSaveVolBanzhou());

        PreferencesManager.getInstance().putInt("volmic",
                SoundControllView.volmic);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key while the controller shows pushes its auto-hide back.
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                exit();
                break;
            // The UP, LEFT and RIGHT actions need a second press within one second and are skipped
            // while a song-list fragment is visible. mFirstFlag is shared, so a second press of
            // any of the three inside the window acts.
            case KeyEvent.KEYCODE_DPAD_UP:
                if ((!(fragment != null && !fragment.isHidden()))
                        && (!(seletedfragment != null && !seletedfragment
                        .isHidden())) && (!ListPlayActivity.On_ListPlayActivity)) {
                    if (mFirstFlag) {
                        mFirstFlag = false;
                        myHandler.sendEmptyMessageDelayed(SWICHSOUND, 1000);
                        ToastUtils.show("再按一次上方向键切换原伴唱");
                    } else {
                        myHandler.removeMessages(SHOWSELSONGS);
                        myHandler.removeMessages(NEXTSONG);
                        swichSound();
                        mFirstFlag = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if ((!(fragment != null && !fragment.isHidden()))
                        && (!(seletedfragment != null && !seletedfragment
                        .isHidden()))) {
                    // When ListPlayActivity's flag is set, LEFT leaves the player at once.
                    if (ListPlayActivity.On_ListPlayActivity) {
                        exit();
                        break;
                    }
                    if (mFirstFlag) {
                        mFirstFlag = false;
                        myHandler.sendEmptyMessageDelayed(SHOWSELSONGS, 1000);
                        ToastUtils.show("再按一次左方向键显示以点歌曲列表");
                    } else {
                        myHandler.removeMessages(SWICHSOUND);
                        myHandler.removeMessages(NEXTSONG);
                        showSelectedSongFragment();
                        mFirstFlag = true;
                    }

                }

                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((!(fragment != null && !fragment.isHidden()))
                        && (!(seletedfragment != null && !seletedfragment
                        .isHidden())) && (!ListPlayActivity.On_ListPlayActivity)) {
                    if (mFirstFlag) {
                        mFirstFlag = false;
                        myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
                        ToastUtils.show("再按一次右方向键可以播放下一曲");
                    } else {
                        myHandler.removeMessages(SWICHSOUND);
                        myHandler.removeMessages(SHOWSELSONGS);
                        playNext();
                        mFirstFlag = true;
                    }
                }

                break;
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();
                break;
        }
        // The add-song fragment's view gets first refusal of each key. Back is then offered to the
        // fragment, and hides it if the fragment did not use it.
        if (fragment != null) {
            boolean flg = fragment.mMainView.canBack2(keyCode, event);
            if (flg) {
                return true;
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK) {
                boolean flag = fragment.onKeyDown(keyCode, event);
                if (flag) {
                    return true;
                } else {
                    if (!fragment.isHidden()) {
                        hideAddSongFragment();
                        return true;
                    }
                }
            }
        }

        // Back closes a visible selected-song fragment and the key is consumed. Any other key
        // falls through to the confirm and show-controller logic.
        if (seletedfragment != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && !seletedfragment.isHidden()) {
            hideSelectedSongFragment();
        } else {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // While the trial hint is visible, confirm keys open login for logged-out users or
                // the VIP purchase screen otherwise, instead of showing the controller.
                if (residueSongsHint.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    if (UserControl.getInstance().getUserInfo() == null) {
                        MyUtil.showLoginDialogView(this);
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }
                } else {
                    showController();
                }
            }
            return super.onKeyDown(keyCode, event);
        }


        return true;
    }

    protected boolean backPressed;

    @Override
    public void onBackPressed() {
        // Two back presses within 2 s are needed to leave. BACK_PREESS clears the flag after the
        // window.
        if (!backPressed) {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.show(R.string.doubleclickexit);
            return;
        } else {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        vv.destroyDrawingCache();
                    } catch (Exception e) {

                    }

                }
            };
            thread.start();
        }

        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        // In carousel mode every key event, down or up, ends the activity before normal dispatch.
        if (isGongbo) {
            finish();
            return true;
        }
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        flag = super.dispatchKeyEvent(event);
        return flag;
    }

    @Subscribe
    public void onEvent(EventTransform event) {
        try {
            showController();
            btnSwip.requestFocus();
            btnSwip.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventStopPlay event) {
        try {
            showController();
            btnPause.requestFocus();
            btnPause.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventNextSong event) {
        try {
            showController();
            btnNext.requestFocus();
            btnNext.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventResSong event) {
        try {
            showResidueSongs(true);
            isShowReSongs = false;
            showController();
            btnRestart.requestFocus();
            btnRestart.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventVolChange event) {
        try {
            if (event.upOrDown) {
                AudioManagerUtil.addvolume(mContext);
            } else {
                AudioManagerUtil.reducevolume(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(EventMicVolChange event) {
        try {
            mSoundControllView.setFocus(2);
            if (event.upOrDown) {
                mSoundControllView.onVolKeyUp();
            } else {
                mSoundControllView.onVolkeyDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(EventCleanSong event) {
    }

    @Subscribe
    public void onEvent(EventCloseDialog event) {
        try {
            MyUtil.LoginDialog.dismiss();
            if (isPlayNext) {
                playNext();
            } else {
                btnPause.requestFocus();
                btnPause.performClick();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventStopServer event) {
        finish();
    }

    @Subscribe
    public void onEvent(EventStartServer event) {
        showStartServerDialog();
    }

    /**
     * The dialog opens only while this player is marked open, which onCreate sets and onDestroy
     * clears.
     */
    public void showStartServerDialog() {
        ServerTimeControl control = ServerTimeControl.getInstance();
        if (control.isOpenMVAvtivity()) {
            control.showStartServerDialog(mContext);
        }
    }

    @Subscribe
    public void onEvent(EventSongChange event) {
        try {
            ShowSongName();
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Audio service lookups go to the application context, so the AudioManager keeps no
        // reference to this activity after it is destroyed.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (!Context.AUDIO_SERVICE.equals(name)) {
                    return super.getSystemService(name);
                } else {
                    return getApplicationContext().getSystemService(name);
                }
            }
        });
    }

    /**
     * 歌曲遥控
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                hideController();
                AudioManagerUtil.reducevolume(mContext);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                hideController();
                AudioManagerUtil.addvolume(mContext);
                break;
            case KeyEvent.KEYCODE_BACK:
                hideController();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void hideController() {
        // Carousel mode never shows the popup, so it is never dismissed there either. Dismissing
        // also cancels the pending auto-hide.
        if (!isGongbo && controler.isShowing()) {
            controler.dismiss();
            cancelDelayHide();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Moving focus between controller buttons counts as activity and delays the auto-hide.
        hideControllerDelay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
                ToastUtils.show(R.string.call_service);
                PlayLIstController.getInstance().postService();
                break;
            case R.id.btn_swipmusic:
                swichSound();
                hideControllerDelay();
                break;
            case R.id.btn_restart:
                // Restart reports again through RestartPostPlayed. The name overlays are shown and
                // their cycle restarts 8 s later, and playback seeks to 0 and resumes, leaving
                // both pause flags false.
                isShowReSongs = false;
                RestartPostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
                myHandler.removeMessages(HEAD_SHOW_SONG);
                myHandler.removeMessages(CENTRE_SHOW_SONG);
                myHandler.removeMessages(END_SHOW_SONG);
                myHandler.removeMessages(CONCEAL_SHOW_SONG);
                textCurrSongName.setVisibility(View.VISIBLE);
                textnextSongName.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8000);
                hideControllerDelay();
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
                setLeftIcon(btnPause, R.drawable.ctr_pause);
                btnPause.setText(R.string.ctr_pasue);
                isPaused = false;
                userPause = false;
                break;
            case R.id.btn_pause:
                // 暂停
                cancelDelayHide();
                if (isPaused) {

                    if (loadingLayout.getVisibility() == View.VISIBLE) {//网络OK的 进度条
                        progressBarSetVisable(View.GONE);
                    }
                    userPause = false;
                    mMediaPlayer.start();
                    setLeftIcon(btnPause, R.drawable.ctr_pause);

                    hideControllerDelay();
                    btnPause.setText(R.string.ctr_pasue);
                } else {
                    userPause = true;
                    mMediaPlayer.pause();
                    setLeftIcon(btnPause, R.drawable.ctr_play);

                    btnPause.setText(R.string.ctr_pasue2);
                }
                isPaused = !isPaused;
                break;
            case R.id.btn_next_song:
                playNext();
                hideControllerDelay();
                break;
            case R.id.btn_selected:
                // Opening one song list always hides the other, so at most one covers the video.
                showSelectedSongFragment();
                hideAddSongFragment();
                break;
            case R.id.btn_addsong:
                showAddSongFragment();
                hideSelectedSongFragment();
                break;

            default:
                break;
        }
    }

    /**
     * Flips the static track choice and applies it. The first switch of each song also clears the
     * "firstToastplay" preference, since setPlayUrl sets mFirstToastFlag true for each song.
     */
    private void swichSound() {
        if (mMediaPlayer != null) {
            isBanchang = !isBanchang;
            setVolChanel();
            if (mFirstToastFlag) {
                mFirstToastFlag = false;
                PreferencesManager.getInstance().putBoolean("firstToastplay",
                        false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setVolChanel() {
        if (!isGongbo) {
            // Any failure reading track info leaves the sound unchanged.
            MediaPlayer.TrackInfo[] info = null;
            try {
                info = mMediaPlayer.getTrackInfo();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (info.length >= 3) {
                if (!isBanchang) {
                    mySetVolChanle(1);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip);
                    btnSwip.setText(getResources().getText(
                            R.string.ctr_swipmusic2));
                } else {
                    mySetVolChanle(2);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip2);
                    btnSwip.setText(getResources().getText(
                            R.string.ctr_swipmusic));
                }
            } else {
                if (isBanchang) {
                    mMediaPlayer.setVolume(0.0f, 1.0f);
                    ToastUtils.show("该歌曲没有原伴唱");
                } else {
                    ToastUtils.show("该歌曲没有原伴唱");
                    mMediaPlayer.setVolume(1.0f, 0.0f);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void mySetVolChanle(int track) {
        if (isUserLoaclVideo) {
            myRestVolChanle(track);
        } else {
            int localvolResetTime = mMediaPlayer.getCurrentPosition();
            myRestVolChanle(track);
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(localvolResetTime);
            mMediaPlayer
                    .setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myRestVolChanle(int track) {
        // 设置音轨
        try {
            // selectTrack takes an index into getTrackInfo. Failures only print, so the previous
            // track keeps playing.
            mMediaPlayer.selectTrack(track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSelectedSongFragment() {
        // commitAllowingStateLoss lets the change run even after state has been saved, as when
        // events arrive during teardown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (seletedfragment != null)
            ft.hide(seletedfragment);
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = false;
    }

    private void hideAddSongFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null)
            ft.hide(fragment);
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = false;
    }

    /**
     * The fragment is created and added once, then only shown and hidden. The added flag prevents
     * a second copy in the container.
     */
    private void showAddSongFragment() {
        hideController();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!maddSongFragmentAdded) {
            fragment = new VideoFragment();
            ft.add(R.id.addsongfragment, fragment);
            maddSongFragmentAdded = true;
        }
        ft.show(fragment);
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = true;
        fragment.requestCurFocus();
    }

    private void showSelectedSongFragment() {
        hideController();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!mSelectedFragmentAdded) {
            seletedfragment = new VideoSelectFragment();
            ft.add(R.id.selectsongfragment, seletedfragment);
            mSelectedFragmentAdded = true;
        }
        ft.show(seletedfragment);
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = true;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            // User drags are clamped, so dragging to the end seeks to duration minus 100 ms, for
            // example 239900 for a 240000 ms song. Updates from the progress loop have fromUser
            // false and never seek.
            if (progress >= mMediaPlayer.getDuration()) {
                mMediaPlayer.seekTo(mMediaPlayer.getDuration() - 100);
            } else {
                mMediaPlayer.seekTo(progress);
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While the thumb is held, the controller cannot auto-hide. Release restarts the TIME
        // delay.
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches whichever player playSongUrl created last, so the surface follows source
        // changes.
        mMediaPlayer.setDisplay(holder);
    }

    private SurfaceHolder holder;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, so a failed song
        // moves on through playNext.
        return false;
    }

    private boolean userPause;

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        mMediaPlayer = mp;
        mCacheLength = 0;
        timers = 8;
        isShowReSongs = false;
        isPlayNext = false;
        isPlayOver = false;
        isRestSong = true;

        //网络恢复后跳回原来的播放位置
        if (isnetRecover && oldPositon > 50) {
            isnetRecover = false;
            mMediaPlayer.seekTo(oldPositon);
        }

        // The seek bar works in ms. Example: 245000 ms becomes 245 s and is shown as 00:04:05.
        int duration = mMediaPlayer.getDuration();
        seekBar.setMax(duration);
        duration = duration / 1000;
        int hour;
        int minutes = duration / 60;
        hour = minutes / 60;
        int seconds = duration % 60;
        minutes = minutes % 60;
        durationTextView.setText(String.format("%02d:%02d:%02d",
                hour, minutes, seconds));
        imageGongbo.setVisibility(View.GONE);

        if (imageGongbo1 != null) {
            imageGongbo1.setVisibility(View.GONE);
        }
        // A prepared source cancels the NETPLAY deadline and restarts the progress loop from a
        // single tick.
        myHandler.removeMessages(PLAYLODING);
        myHandler.removeMessages(PLAYNET);
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.sendEmptyMessage(PROGRESS_CHANGED);
        // Reapplies the track choice carried over from earlier songs, so the switch survives song
        // changes.
        if (isBanchang) {
            setVolChanel();
        }
        mMediaPlayer.start();
        mMediaPlayer.setLooping(false);

        setLeftIcon(btnPause, R.drawable.ctr_pause);
        hideControllerDelay();

        if (!isGongbo) {
            // The name cycle starts 10 s in, hiding the names that ShowSongName put up at the
            // start.
            myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback end, or an unhandled error, advances to the next song or carousel item.
        isPlayOver = true;
        playNext();
    }

    //检测是否有网络
    @Subscribe
    public void onEvent(EventNoNet event) {
        try {
            // With no network the player stops, the song's file is passed to
            // deleteLongTimeSong, and the activity closes after 3 s. Any other state, while that
            // close is pending, cancels it and reopens playSongPath.
            if (event.netWorkState == NetUtil.NETWORK_NONE) {
                ToastUtils.showLong("检测不到网络连接，请检查");
                if (vv != null) {
                    progressBarSetVisable(View.VISIBLE);//显示
                    showDownloadSpeed();
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    stopPlaySong();
                    FileControl.deleteLongTimeSong(file, songCode);
                    myHandler.sendEmptyMessageDelayed(FINISH_VIDEO, 3000);
                }
            } else if (myHandler.hasMessages(FINISH_VIDEO)) {
                myHandler.removeMessages(FINISH_VIDEO);
                // oldPositon keeps the last position seen, which onPrepared uses for the jump back
                // once the reopened source is ready.
                isnetRecover = true;
                playSongUrl(playSongPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
