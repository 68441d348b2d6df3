/*
 * Full-screen video player for the current play list, built on a VideoView whose MediaPlayer is
 * captured in onPrepared so audio tracks can be switched. Playback starts in initData or
 * onNewIntent and goes through playSong, which picks a URL from LOCALFORMAT and defaulttype.
 * setPlayUrl then plays a local file, streams the URL directly, or streams it through the shared
 * HttpProxyCacheServer. onCompletion and every skip action call playNext, which checks with the
 * server whether the next song is paid before reporting it and playing it. myHandler runs a 500 ms
 * progress poll that moves the seek bar, detects stalls and starts reloads or skips; it also
 * schedules control-bar hiding, song-name overlays and hint countdowns. When isGongbo is set, the
 * screen cycles videos or images from PlayLIstController instead, and any key, tap or error leads
 * to the main screen or the user-agreement screen.
 */
package com.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.RecordThread;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PadUtil;
import com.github.dalveto.utils.UMConfigureUtil;
import com.google.gson.Gson;
import com.alvilor.activity.UserAgreementActivity;
import com.alvilor.adapter.SongItemAdapter;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.SHOWOriginalPpartnerBean;
import com.alvilor.bean.VideoBooleanBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.OkhttpCallBack.AdvertisementCallBack;
import com.model.OkhttpCallBack.PostPlayedCallBack;
import com.model.OkhttpInfo.AdvertisementInfo;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PostPlayedInfo;
import com.model.entity.PlaySong;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventLoginIn;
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
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.model.IsSong;
import com.jaldavio.view.SettingPlayTypeDialogView;
import com.jaldavio.view.SettingPlayTypeSureDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.Utils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView;
import com.utils.AudioManagerUtil;
import com.utils.DateCollectionUtil;
import com.utils.FileControl;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.utils.OtherUtil;
import com.utils.UpdateSingforfreeUtil;
import com.utils.UserInfoUtil;
import com.utils.download.DownloadMp4;
import com.utils.languageUtil;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;
import com.synerel.sdk.download.utils.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * Implements the key, focus, click, seek bar and MediaPlayer callbacks itself, so the control
 * buttons, the seek bar and the VideoView all report back to methods of this activity. State is
 * shared through fields that several callbacks read and write. Static fields such as isBanchang,
 * isPlayNext, mFirstFlag and recLen persist across player instances in the same process.
 */
public class VideoPlayerYingActivity extends BaseActivity implements View.OnKeyListener, View.OnFocusChangeListener,
        View.OnClickListener, PopupWindow.OnDismissListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    /**
     * What-codes for myHandler. Some share a number: HIDE_CONTROLER and AGAINPLAY are 1,
     * BACK_PREESS and PLAYNEXT are 2, and NETPLAY and GONGBO_CHANGED are 3. The switch in
     * myHandler acts on the number alone, so the delayed BACK_PREESS message sent by onBackPressed
     * is handled by the PLAYNEXT case, which clears backPressed.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER = 1;
    private static final int AGAINPLAY = 1;
    private static final int BACK_PREESS = 2;
    private static final int NETPLAY = 3;
    private static final int PLAYNEXT = 2;
    private static final int GONGBO_CHANGED = 3;
    private static final int GONGBO_IMAGES_CHANGED = 4;
    private static final int PLAYLODING = 5;
    private static final int NOJUMP_START = 6;
    private static final int AGAINPLAYING = 4;
    private static final int DOWN_SPEED = 7;
    private static final int PLAYNET = 8;
    private static final int HEAD_SHOW_SONG = 9;
    private static final int CENTRE_SHOW_SONG = 10;
    private static final int END_SHOW_SONG = 11;
    private static final int CONCEAL_SHOW_SONG = 12;
    private static final int SHOWSELSONGS = 13;
    private static final int SWICHSOUND = 14;
    private static final int NEXTSONG = 15;
    private static final int FINISH_VIDEO = 16;
    private static final int HINTRESIDUESONGS = 17;

    private static final int CLOSESOUND = 18;
    private static final int HINTPHONECONNECTVIEW = 19;
    private static final int HINTVOICESONGLIST = 20;
    /**
     * Delay in milliseconds before the control bar hides itself; both hideControllerDelay and
     * onStopTrackingTouch use it.
     */
    protected static final int TIME = 5000;
    protected static boolean isBanchang = false;// 用于控制显示原唱还是伴唱
    /**
     * Cleared when a skip starts and set again in onPrepared of the next song. Further next
     * presses, the right-arrow shortcut and the close-dialog event are ignored until the new song
     * is prepared.
     */
    public static boolean isPlayNext = true;// 点击‘切歌’控制播放状态
    /**
     * Seconds left on the isGongbo countdown. playGongBo sets it from getMust_play_time, task
     * decrements it once per second, and handler shows it.
     */
    public static int recLen;
    /**
     * Filled by getScreenSize; controlHeight is always a quarter of screenHeight.
     */
    protected static int screenWidth = 0;
    protected static int screenHeight = 0;
    protected static int controlHeight = 0;
    /**
     * Static, so the volume-key hint toast in onCreate appears only for the first player opened in
     * the process, and never in isGongbo mode.
     */
    protected static boolean mFirstVolFlag = true;
    /**
     * Arms the double-press arrow shortcuts in onKeyDown. True means the next arrow press only
     * arms; the SHOWSELSONGS, SWICHSOUND and NEXTSONG timeouts set it back to true one second
     * later.
     */
    protected static boolean mFirstFlag = true;
    protected static boolean testKeyDownFlag = false;
    /**
     * Network availability at the last check. EventNoNet only treats a connection as a reconnect
     * when this was false, so one reconnect is handled once.
     */
    private static boolean saveIsInternet = false;
    /**
     * Set when EventNoNet sees a reconnect and cleared by playNext. If it is still set in
     * onPrepared and the last polled position was above 50 ms, playback restarts from 0.
     */
    public boolean isnetRecover;
    /**
     * The VideoView's player as handed to onPrepared. It is needed for getTrackInfo, selectTrack
     * and setVolume, which VideoView does not offer. It is null until the first prepare and is set
     * back to null after a server-died error.
     */
    protected MediaPlayer mMediaPlayer;
    protected MediaPlayer.OnCompletionListener completionListener;
    protected int mErrowFlag;
    /**
     * True during the two seconds after a first back press; a second press within that window
     * leaves the screen.
     */
    protected boolean backPressed;
    protected boolean finishFlag;
    /**
     * True only while the user has paused with the pause button. The stall recovery in
     * PROGRESS_CHANGED does not restart playback while it is set.
     */
    private boolean userPause;
    /**
     * Position onResume seeks to when a paused song resumes; onNewIntent resets it to 0.
     */
    private int playedTime;
    /**
     * Data URI of the launching intent. When it is present, initData plays it directly instead of
     * the play list.
     */
    protected Uri mUri;
    /**
     * Mode flag read from the isCommonvideo extra in onNewIntent; the startupinfo extra also
     * forces it on. Most UI, key and error paths branch on it.
     */
    protected Boolean isGongbo = Boolean.FALSE;
    protected VideoView vv = null;
    protected SeekBar seekBar = null;
    protected TextView durationTextView = null;
    protected TextView playedTextView = null;
    /**
     * Image item that playGongBo is cycling through; it is reused while mImagesIndex is above 0.
     */
    protected CommonPlayInfo.DataBean mData;
    /**
     * Index of the next image in mData's comma-separated list; it wraps to 0 after the last image.
     */
    protected int mImagesIndex;
    protected FrameLayout mMainlinearLayout;
    protected VideoFragment fragment;
    protected VideoSelectFragment seletedfragment;
    /**
     * maddSongFlag is true while the add-song fragment is shown. onTouchEvent then passes touches
     * through without gesture handling.
     */
    protected boolean mSelectedSongFlag;
    protected boolean maddSongFlag;
    protected GestureDetector mGestureDetector = null;
    protected LinearLayout btnService = null;
    protected LinearLayout btnSwip = null;
    protected ImageView btnSwipImg = null;
    protected TextView btnSwipText = null;
    protected LinearLayout btnRestart = null;
    protected LinearLayout btnPause = null;
    protected ImageView btnPauseImg = null;
    protected TextView btnPauseText = null;
    protected LinearLayout btnSoundConsole = null;
    protected LinearLayout btnNext = null;
    protected LinearLayout btnSelected = null;
    protected LinearLayout btnFavorite = null;
    protected ImageView btnFavoriteImg = null;
    protected TextView btnFavoriteText = null;
    protected LinearLayout btnAddsong = null;
    protected LinearLayout btn_change_Sharpness = null;
    protected View controlView = null;
    /**
     * Control bar popup. initControlView creates it, and showController shows it at the bottom of
     * mMainlinearLayout.
     */
    protected PopupWindow controler = null;
    /**
     * Pause state as toggled by the pause button. onResume clears it, and so do the remote paths
     * that close the pause ad.
     */
    protected boolean isPaused = false;
    /**
     * Loading view that shows the song name, singer and download speed. setPlayUrl uses it only
     * for named songs while the list-play flag is off.
     */
    protected LoadDialog progressBar1;
    protected ProgressBar progressbar2;// 原来的的菊花图
    protected boolean loadNetSong;
    /**
     * While this layout is visible, the PROGRESS_CHANGED poll treats the song as buffering and
     * showDownloadSpeed keeps refreshing itself.
     */
    protected LinearLayout loadingLayout;
    protected TextView textloadingspeed;
    /**
     * setPlayUrl sets this back to true for each song. The first track switch after that stores
     * the firstToastplay preference as false.
     */
    protected boolean mFirstToastFlag = true;
    /**
     * True when the current song plays from a local file. mySetVolChanle then skips the re-seek,
     * and the poll hides the loading view as soon as the position moves.
     */
    protected boolean isUserLoaclVideo;
    protected int retryCount;
    protected int volResetTime;
    /**
     * Cover over the video. playSong shows it, and the poll hides it once the new song is playing.
     */
    protected View videoconver;
    protected TextView exitGongbo;
    protected SoundControllView mSoundControllView;
    protected TextView textCurrSongName;
    protected TextView textnextSongName;
    protected TextView textScanTip;
    protected TextView phonescanlecodetext;
    protected RecordThread recordThread;
    /**
     * Partial cache file of the proxied song, named from the URL by MyMd5FileNameGenerator with a
     * .download suffix under the download root.
     */
    protected File mCacheFile;
    protected long mCacheLength;
    protected SongInfo mCurrentSong;
    /**
     * Each fragment is added to the manager only once; later calls only show or hide it.
     */
    protected boolean mSelectedFragmentAdded;
    protected boolean maddSongFragmentAdded;
    protected boolean firstShowControler;
    /**
     * Proxy URL of the current isGongbo video. onError deletes it as a local MP4 when it does not
     * start with http.
     */
    private String gongboSongPath;
    private ImageView logo_img;

    protected GlideUtils glide;
    protected ImageView imageGongbo;
    /**
     * Set by the startupinfo extra. playGongBo then takes start-up items, and Judgetodisplay does
     * not show the phone hint.
     */
    protected boolean isStartUp;
    /**
     * URL last passed to setPlayUrl; the reload and direct-play retries start again from it.
     */
    private String playSongPath;
    /**
     * Free-storage threshold. At or below it, songs stream directly and the cache proxy is not
     * used.
     */
    private long SDMaxPoint = FileControl.SDMaxPoint;
    protected ImageView close;
    private ImageView imageGongbo1;
    private TextView exit_gongbo;
    protected boolean isStartDowm;
    protected final int RETRY_TIME = 3;
    protected final int RETRY_NEXT_SONG = 5;
    /**
     * Download root directory. EventNoNet removes the current song's file from it through
     * FileControl.
     */
    private File file;
    /**
     * True when the song is played straight from its URL rather than from a local file or through
     * the proxy. The poll counts recoveries separately for such songs.
     */
    private boolean isNetSong;
    /**
     * Resume position that setPlayUrl, or the one-argument setNetPlayVideo, uses once. It is set
     * before a quality switch so the new format continues at the same point.
     */
    private int playSongPosition;
    private LinearLayout residueSongsHint;
    private TextView residueSongs;
    private TextView userState;
    private TextView loginOrbuy;
    private TextView dialogTimer;
    private View phoneConnectView;
    /**
     * Percent of the current proxied song that is cached, as reported to mCacheListener; the stall
     * recovery compares it with db.
     */
    private int downloadBar;
    private int playBar;
    long bufferTime;
    /**
     * Code of the song being loaded; EventNoNet uses it to pick the file to delete.
     */
    private String songCode;
    private boolean isPrepared;
    /**
     * Song passed to PostPlayed from initData and on a successful report.
     */
    private SongInfo playPath_SongInfo;
    /**
     * Local-network path found by proxyNextSong. It is downloaded once storage permission request
     * 123 is granted.
     */
    private String playPath_url;
    /**
     * loadingCount counts consecutive 500 ms polls with an unchanged position while playing.
     * loadingCount1 counts PLAYLODING timeouts in the current load chain. setPlayUrl resets both.
     */
    private int loadingCount;
    private int loadingCount1;

    /**
     * Created once per activity in playGongBo. The null check there keeps task from being
     * scheduled a second time, which Timer rejects with an exception.
     */
    Timer timer;
    // 公播倒计时：每秒递减一次并通知 handler 刷新提示
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only changes the counter and posts a message;
            // handler updates the view on the main thread.
            recLen--;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Advertisement dialog opened on pause. The resume paths dismiss it and set it back to null.
     */
    Dialog builder = null;

    /**
     * Position seen by the previous PROGRESS_CHANGED poll; an equal value while playing counts as
     * a stall.
     */
    private int oldPositon;
    /**
     * Number of times the loading view was cleared for a directly streamed song. Four or more
     * during a long stall turn it into a skip.
     */
    private int isNetSongCount;

    private int videoTimers;
    private int db;
    private boolean isShowDangbenAd;
    private int test;
    /**
     * Cleared on prepare and on replay. While it is set, the pay check in the progress poll is
     * skipped.
     */
    private boolean isShowReSongs;

    /**
     * Updates the isGongbo countdown text on the main thread. Example: with must_play_time 5 the
     * text shows 4S after one second and 0S after five. At recLen -1, about six seconds in, the
     * timer is cancelled and the plain text comes back.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                exit_gongbo.setText(getResources().getString(R.string.exit_gongbo_text) + "   " + recLen + "S");
                if (recLen < 0) {
                    timer.cancel();
                    exit_gongbo.setText(R.string.exit_gongbo_text);
                }
            }
        }
    };

    /**
     * The proxy calls this as the current song's cache grows; it is registered per URL in
     * setNetPlayVideo and unregistered in onDestroy. The percent is kept for the stall recovery in
     * the poll. At 100 the next song is prepared through proxyNextSong, so its preparation starts
     * only after the current file is complete.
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
     * Asks for a window without a title bar in full-screen mode. requestWindowFeature has effect
     * only before the content view is set.
     */
    private void HideStatusBar() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Entry point for playing one song. It resets the stall counters, shows the loading cover and
     * the song names, chooses between palyUrl and palyUrl2 and hands the choice to setPlayUrl.
     * With LOCALFORMAT "0", defaulttype "0" prefers palyUrl and "1" prefers palyUrl2; LOCALFORMAT
     * "1" reverses this. Example: LOCALFORMAT "1", defaulttype "0" and palyUrl2 set plays
     * palyUrl2. Other values of either field start nothing.
     */
    public void playSong(SongInfo songListInfo) {
        KtvLg.i("MediaPlayer_TAG", "硬解 playSong 播放权限 +++++++ -> " + songListInfo.getName() + "-" + songListInfo.getSinger());

        // blockCount and isNetSongCount count recoveries toward an automatic skip, so each new
        // song starts counting from zero.
        blockCount = 0;
        isNetSongCount = 0;
        mCurrentSong = songListInfo;
        ShowSongName();
        try {
            // Stops the previous song's progress poll and hint countdown; onPrepared starts the
            // poll again for this song.
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);
            videoconver.setVisibility(View.VISIBLE);// 展示提示图片
            residueSongsHint.setVisibility(View.GONE);
            progressBarSetVisable(View.VISIBLE);
            cancelDelayHide();
            // The control bar may be showing from the previous song; it hides TIME ms after this
            // call.
            hideControllerDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String palyUrl = songListInfo.palyUrl;
        songCode = songListInfo.code;
        // This branch requires a non-empty palyUrl, so within it the palyUrl checks always pass
        // and only a null palyUrl2 changes the choice.
        if (palyUrl != null && !palyUrl.equals("")) {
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
        } else {
            // No URL is known yet. checkSongUrl runs first, and its success callback applies the
            // same URL choice, reading both URLs from songListInfo after the fetch.
            PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                @Override
                public void onFailed(APIStatus apiStatus, long currTime) {
                    // On failure only a toast appears; the loading cover shown above stays until
                    // another song or retry is loaded.
                    ToastUtils.show("歌曲网络请求失败");
                    super.onFailed(apiStatus);
                }

                @Override
                public void onSuccess(Object obj, long currTime) {
                    songCode = songListInfo.code;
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
                    super.onSuccess(obj);
                }
            });
        }
    }

    /**
     * Reports a replay of songInfo to the play-list endpoint with an empty alid; nothing is sent
     * while the list-play screen flag is set. '10000' logs out and closes the player. '1002'
     * reloads the selected-song list and closes. '200' marks the song as current, may refresh user
     * info and posts EventPlayedSongChange. '1005' posts a login request when there is no token,
     * otherwise refreshes user info, and closes in both cases. Network errors are ignored.
     */
    private void RestartPostPlayed(SongInfo songInfo) {
        if (ListPlayActivity.On_ListPlayActivity) {
            return;
        }
        // One timestamp value feeds both the timestamp parameter and the signature over uid and
        // time, so the two always match.
        long timeStamp = System.currentTimeMillis();
        OkHttpUtils.get().url(Contants.URL_SONG_LIST_PLAY_ADD).addHeader("Authorization",
                "Bearer " + BaseConfig.TOKEN).addParams("uid", LoginControl.getInstance().getUidDate()).addParams("alid", ""
        ).addParams("songscode", songInfo.code + "").addParams("timestamp", timeStamp + "").addParams("signature",
                InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), timeStamp)).addParams("umengchannel",
                MyUtil.getChannel()).addParams("version", OtherUtil.getversionName()).addParams("version_new",
                OtherUtil.getversionName1()).build().execute(new PostPlayedCallBack() {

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
                    SongControl.getInstance().requestSelectedSongList(0L, null);
                    finish();
                } else if (response.getStatus_code().equals("200")) {
                    PlayLIstController.getInstance().setmCurrentPlaySong(songInfo);
                    // User info is refreshed only when the server message and the local VIP flag
                    // disagree: "0" while BaseConfig.isvip is 1, or any other message while it is
                    // 0.
                    if (response.getMsg().equals("0")) {
                        if (BaseConfig.isvip == 1) {
                            UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                        }
                    } else {
                        if (BaseConfig.isvip == 0) {
                            UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                        }
                    }
                    EventBus.getDefault().post(new EventPlayedSongChange());
                } else if (response.getStatus_code().equals("1005")) {
                    if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                        EventBus.getDefault().post(new EventLoginIn(songInfo));
                        finish();
                    } else {
                        UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Fills the current and next song labels from PlayLIstController and stores the current name
     * in BaseConfig.song_name. Without a next song, the empty-list text is shown. In isGongbo mode
     * both labels stay hidden.
     */
    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo currentSong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (currentSong != null) {
                textCurrSongName.setText("正在播放： " + currentSong.name + "—" + currentSong.singer);
                textCurrSongName.setVisibility(View.VISIBLE);
                BaseConfig.song_name = currentSong.name;

            } else {
                textCurrSongName.setVisibility(View.GONE);
            }
            SongInfo nextSongInPlayList = PlayLIstController.getInstance().getNextSong();
            textnextSongName.setVisibility(View.VISIBLE);
            if (nextSongInPlayList != null) {
                textnextSongName.setText("下一首： " + nextSongInPlayList.name + "—" + nextSongInPlayList.singer);
            } else {
                textnextSongName.setText(R.string.emptey_song);
            }
        } else {
            textCurrSongName.setVisibility(View.GONE);
            textnextSongName.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels a pending auto-hide, so the bar stays until something schedules a new hide.
     */
    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * Restarts the current song from 0. It reports the replay, restarts the song-name overlay
     * cycle so names first hide 8 s later, and puts the pause button, seek bar and played time
     * back into the playing state. It is shared by the restart button, the remote replay event and
     * the voice Replay command.
     */
    private void dealWithReplay(String msgstr) {
        KtvLg.i("MediaPlayer_TAG", "硬解 onClick 重唱");
        isShowReSongs = false;
        RestartPostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
        // Pending overlay steps of the old cycle are removed so they do not hide or show names at
        // the wrong time after the restart.
        myHandler.removeMessages(HEAD_SHOW_SONG);
        myHandler.removeMessages(CENTRE_SHOW_SONG);
        myHandler.removeMessages(END_SHOW_SONG);
        myHandler.removeMessages(CONCEAL_SHOW_SONG);
        textCurrSongName.setVisibility(View.VISIBLE);
        textnextSongName.setVisibility(View.VISIBLE);
        myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8000);
        hideControllerDelay();
        // If mySetVolChanle ran earlier on this player, its seek-complete listener also calls
        // start when this seek finishes.
        vv.seekTo(0);
        vv.start();
        seekBar.setProgress(0);
        playedTextView.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
        setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
        btnPauseText.setText(R.string.ctr_pasue);
        isPaused = false;
        userPause = false;
        // Upload only happens when WldsLog verification is on; the same event number is sent from
        // onPrepared.
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(7, "", vv.getCurrentPosition() + "",
                    bufferTime + "", getMovieLength());
        }
    }

    /**
     * Makes the VideoView fill its RelativeLayout parent by pinning all four edges.
     */
    private void fullscreen() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vv.setLayoutParams(params);
    }

    /**
     * Duration used for log uploads. VideoView reports -1 before it is prepared, and any negative
     * value becomes 0.
     */
    private int getMovieLength() {
        int movieLength = vv != null ? vv.getDuration() : 0;
        if (movieLength < 0) {
            movieLength = 0;
        }
        return movieLength;
    }

    /**
     * Wraps the base context so that AUDIO_SERVICE always comes from the application context. An
     * AudioManager taken through this activity then holds the application context rather than the
     * activity. All other services pass through unchanged.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * In isGongbo mode every key event, down or up, leaves the player. It goes to the user
     * agreement screen when BaseConfig.is_privacy is 1 and the is_privacy preference is still 0,
     * and to MainActivity otherwise. In normal mode, while the bar shows, each key restarts its
     * hide timer and then goes through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (isGongbo) {
            int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                Intent userAgreementIntent = new Intent(this, UserAgreementActivity.class);
                startActivity(userAgreementIntent);

            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);

            }
            finish();
            return true;
        } else if (controler.isShowing()) {
            hideControllerDelay();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        if (isGongbo && null != exitGongbo) {
            exitGongbo.setVisibility(View.GONE);
        }
        if (mSoundControllView != null) {
            mSoundControllView.getSaveVolBanzhou();
        }
        finishFlag = true;
        EventBus.getDefault().unregister(this);
        super.finish();

    }

    /**
     * Receive rate since the previous call, in KB/s; it shares lastTotalRxBytes and lastTimeStamp
     * with showDownloadSpeed. When the two timestamps are equal, the current time is used as the
     * divisor so it is never zero. Example: 256 KB received in 500 ms gives 512KB/S.
     */
    public String getSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long time = nowTimeStamp == lastTimeStamp ? nowTimeStamp : nowTimeStamp - lastTimeStamp;// 毫秒
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / time);// 每秒多少kb
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return String.valueOf(speed) + "KB/S";
    }

    /**
     * Stores the display size in the static fields. Example: a height of 1080 gives controlHeight
     * 270.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        controlHeight = screenHeight / 4;
    }

    /**
     * Bytes received by this app's uid, divided by 1024 to give whole KB. TrafficStats.UNSUPPORTED
     * maps to 0, so the first speed sample after that counts from zero.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats
                .getUidRxBytes(getApplicationInfo().uid) / 1024);
    }

    /**
     * commitAllowingStateLoss keeps the hide from throwing when the activity state is already
     * saved. Clearing maddSongFlag lets onTouchEvent handle taps again.
     */
    private void hideAddSongFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.hide(fragment);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = false;
    }

    /**
     * The bar is never hidden here in isGongbo mode; showController never shows it in that mode
     * either.
     */
    private void hideController() {
        if (isGongbo) {
            return;
        }
        if (controler.isShowing()) {
            controler.dismiss();
            cancelDelayHide();
        }
    }

    /**
     * Restarts the auto-hide timer. Any earlier pending hide is dropped, so the bar hides TIME ms
     * after the last call.
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Counterpart of hideAddSongFragment for the selected-song fragment; it clears
     * mSelectedSongFlag.
     */
    private void hideSelectedSongFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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
     * Closes the sound control dialog 5 s after the last key press or EventSetAudio; each call
     * restarts the 5 s.
     */
    private void hindVoiSound() {
        myHandler.removeMessages(CLOSESOUND);
        myHandler.sendEmptyMessageDelayed(CLOSESOUND, 5000);

    }

    /**
     * Builds the control bar popup and looks up its buttons. It must run before initListener,
     * which attaches listeners to them, and before any showController. It posts
     * VideoBooleanBean(true), which onDestroy balances with false. The service button shows only
     * for a signed-in user who is not a family user.
     */
    private void initControlView() {
        EventBus.getDefault().post(new VideoBooleanBean(true));
        controlView = new MyVideoControllView(mContext);
        controler = new PopupWindow(controlView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        // Focusable, so remote keys reach the popup and its onKey handler while the bar shows.
        controler.setFocusable(true);
        controler.setTouchable(true);

        durationTextView = controlView.findViewById(R.id.duration);
        playedTextView = controlView.findViewById(R.id.has_played);
        btnService = controlView.findViewById(R.id.btn_service);
        btnService.setVisibility(View.GONE);
        if (UserControl.getInstance().getUserInfo() != null && !UserControl.getInstance().getUserInfo().isFamilyUser()) {
            btnService.setVisibility(View.VISIBLE);
        }
        btnSwip = controlView.findViewById(R.id.btn_swipmusic);
        btnSwipImg = controlView.findViewById(R.id.btn_swipmusic_img);
        btnSwipText = controlView.findViewById(R.id.btn_swipmusic_text);
        btnRestart = controlView.findViewById(R.id.btn_restart);
        btnPause = controlView.findViewById(R.id.btn_pause);
        btnPauseImg = controlView.findViewById(R.id.btn_pause_img);
        btnPauseText = controlView.findViewById(R.id.btn_pause_text);
        btnNext = controlView.findViewById(R.id.btn_next_song);
        btnSoundConsole = controlView.findViewById(R.id.btn_sound_console);
        btnSelected = controlView.findViewById(R.id.btn_selected);
        btnFavorite = controlView.findViewById(R.id.btn_favorite);
        btnFavoriteImg = controlView.findViewById(R.id.btn_collect_img);
        btnFavoriteText = controlView.findViewById(R.id.btn_collect_text);
        btnAddsong = controlView.findViewById(R.id.btn_addsong);
        btn_change_Sharpness = controlView.findViewById(R.id.btn_change_Sharpness);
        seekBar = controlView.findViewById(R.id.seekbar);
        resumeFavoriteBtn();
        // The layout may not contain scale_reduce_video_bt; when it does, that button closes the
        // player.
        View view = controlView.findViewById(R.id.scale_reduce_video_bt);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Selects the track at index vol of getTrackInfo on the captured player. Failures, such as an
     * index that is not a selectable track, are only logged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myRestVolChanle(int vol) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.selectTrack(vol);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Selects a track and, for non-local songs, seeks back to the current position so the new
     * track takes over at that point. On one board only the seek is done. Elsewhere playback
     * pauses, seeks and resumes in onSeekComplete. Local files only select the track.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void mySetVolChanle(final int vol) {
        if (isUserLoaclVideo) {// 判断本地播放的规则
            myRestVolChanle(vol);
        } else {
            if (vv != null) {
                int pos = vv.getCurrentPosition();
                myRestVolChanle(vol);
                if (Build.BOARD.equals("AML7366-M6C")) {
                    vv.seekTo(pos);
                } else {
                    vv.pause();
                    vv.seekTo(pos);
                    if (mMediaPlayer != null) {
                        // The listener stays set on mMediaPlayer after this call, so later seek
                        // completions on the same player also call start.
                        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                vv.start();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Confirms a quality switch. Type 0 needs VIDEOFORMAT "0" and stores VIDEOTYPE 0; type 1
     * stores VIDEOTYPE 1. LOCALFORMAT is then read back from the stored value and the position is
     * saved in playSongPosition. palyUrl is cleared so playSong takes the checkSongUrl branch,
     * fetches a URL for the new format and resumes at the saved point.
     */
    private void OpenSettingtypeSureDialogView(final int type) {
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(mContext);
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SongInfo song = PlayLIstController.getInstance().getmCurrentPlaySong();
                song.palyUrl = null;
                if (type == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {
                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                        AppConfig.LOCALFORMAT = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) + "";
                        setttingView.dismissDialog();
                        playSongPosition = vv.getCurrentPosition();
                        playSong(song);
                    } else {
                        ToastUtils.show("您的设备不支持高清播放");
                    }
                } else {
                    DateCollectionUtil.Datecollection("", "5");
                    PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                    AppConfig.LOCALFORMAT = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) + "";
                    setttingView.dismissDialog();
                    playSongPosition = vv.getCurrentPosition();
                    playSong(song);
                }
            }
        });
        setttingView.tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setttingView.dismissDialog();
            }
        });
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        final CustomDialog dialog = builder.create();
        setttingView.setDialog(dialog);
        dialog.show();
    }

    /**
     * Quality picker. Choosing the format already stored in VIDEOTYPE only closes the dialog;
     * choosing the other one opens the confirm dialog for it.
     */
    private void openSettingPlayTypeDialogView() {
        final SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(mContext);
        setttingView.HD_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 0) {
                    OpenSettingtypeSureDialogView(0);
                    setttingView.dismissDialog();
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        setttingView.Standard_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 1) {
                    OpenSettingtypeSureDialogView(1);
                    setttingView.dismissDialog();
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(setttingView);
        final CustomDialog dialog = builder.create();
        setttingView.setDialog(dialog);
        dialog.show();
    }

    /**
     * Prepares the next song in the list while the current one plays. If SongPathController has no
     * path for it, its URL is handed to the proxy; when palyUrl is null, the URL is fetched first
     * through checkSongUrl. A path under the local-network prefix tested here is downloaded
     * through FavoriteController, after storage permission request 123 where the platform needs
     * it, and onRequestPermissionsResult then starts that download. Any other existing path needs
     * nothing. With no next song nothing happens.
     */
    private void proxyNextSong() {
        SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
        if (nextSong != null) {
            String downloadPath = SongPathController.getInstance().getSongPlayPath(nextSong);
            if (downloadPath == null) {
                // 未下载：通过代理预先缓存下一首
                if (nextSong.palyUrl != null) {
                    PcApplication.getProxy(this).getProxyUrl(nextSong.palyUrl);

                } else {
                    PlayLIstController.getInstance().checkSongUrl(nextSong, new APICallback() {
                        @Override
                        public void onFailed(APIStatus apiStatus) {
                            super.onFailed(apiStatus);
                        }

                        @Override
                        public void onSuccess(Object obj, long currTime) {
                            PlaySong playSong = (PlaySong) obj;
                            // The fetched result is a PlaySong whose date field is the URL passed
                            // to the proxy.
                            PcApplication.getProxy(VideoPlayerYingActivity.this).getProxyUrl(playSong.date);
                            super.onSuccess(obj);
                        }
                    });
                }
            } else if (downloadPath.contains("http://192.168")) {
                playPath_url = downloadPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        FavoriteController.getInstance().downLoadSong(downloadPath);
                    }
                } else {
                    FavoriteController.getInstance().downLoadSong(downloadPath);
                }
            }
        }
    }

    /**
     * Shows the favorite button as selected only when a user is signed in and the current song's
     * code is a key in the favorites map; every other case shows it as unselected.
     */
    private void resumeFavoriteBtn() {
        if (UserControl.getInstance().getUserInfo() != null) {
            SongInfo currentSong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (currentSong != null) {
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentSong.code)) {
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_select);
                    btnFavoriteText.setText(getString(R.string.denglu_40));
                } else {
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_unselect);
                    btnFavoriteText.setText(getString(R.string.btn_fav));
                }
            } else {
                setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_unselect);
                btnFavoriteText.setText(getString(R.string.btn_fav));
            }
        } else {
            setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_unselect);
            btnFavoriteText.setText(getString(R.string.btn_fav));
        }
    }

    private void setControlerIcon(ImageView imageView, int drawableID) {
        imageView.setImageResource(drawableID);
    }

    /**
     * Plays songPath through the cache proxy. It records the .download cache file path, pauses
     * other downloads (onStop resumes them) and registers mCacheListener for this URL. Then it
     * either starts playback or seeks to pos. If the proxy returns no URL, nothing plays.
     */
    private void setNetPlayVideo(String songPath, int pos) {
        isNetSong = false;
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        String proxyUrl = proxy.getProxyUrl(songPath);
        //init cachefile
        String tempFilePath = FileDirManager.getRootPath() + "/" + MyMd5FileNameGenerator.getExtension(songPath) + ".download";
        mCacheFile = new File(tempFilePath);
        Download.PauseAllDownload();
        proxy.registerCacheListener(mCacheListener, songPath);
        if (proxyUrl != null) {
            Uri uri = Uri.parse(proxyUrl);
            try {
                vv.setVideoURI(uri);
                if (pos > 0) {
                    vv.seekTo(pos);
                } else {
                    vv.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as the two-argument form, but the resume point comes from playSongPosition
     * instead of a parameter.
     */
    private void setNetPlayVideo(String songPath) {
        isNetSong = false;
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        String proxyUrl = proxy.getProxyUrl(songPath);
        String tempFilePath = FileDirManager.getRootPath() + "/" + MyMd5FileNameGenerator.getExtension(songPath) + ".download";
        mCacheFile = new File(tempFilePath);
        Download.PauseAllDownload();
        proxy.registerCacheListener(mCacheListener, songPath);
        if (proxyUrl != null) {
            Uri uri = Uri.parse(proxyUrl);
            try {
                vv.setVideoURI(uri);
                if (playSongPosition > 0) {
                    vv.seekTo(playSongPosition);
                } else {
                    vv.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one URL for song; playSong, the retries and the server-died recovery all end here. It
     * shows the matching loading view, arms the 15 s PLAYLODING timeout, resets the stall counters
     * and the per-song toast flag, and uses playSongPosition once as the resume point. Sources are
     * tried in order: streaming-media mode plays the URL directly; a local file outside the
     * local-network prefix plays from disk and prepares the next song; otherwise the URL streams
     * directly when storage is low and through the proxy when it is not.
     */
    private void setPlayUrl(SongInfo song, String playSongPath) {
        // The named loading view is used only for songs with a name while the list-play flag is
        // off; otherwise only the plain spinner shows.
        if (song.name != null && !song.name.equals("") && !NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.GONE);
            progressBar1.setVisibility(View.VISIBLE);
            progressBar1.SetSinger(song.singer);
            progressBar1.SetSongName(song.name);
        } else {
            progressbar2.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
        }
        // PLAYLODING fires 15 s later unless onPrepared removes it first; myHandler runs the retry
        // chain from there.
        myHandler.sendEmptyMessageDelayed(PLAYLODING, 15 * 1000);
        loadingCount1 = 0;
        loadingCount = 0;
        mFirstToastFlag = true;
        this.playSongPath = playSongPath;
        KtvLg.i("VideoView_TAG", "硬解 playSongPath " + this.playSongPath);
        String localpath = SongPathController.getInstance().getSongPlayPath(song);
        KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localpath + ":前面没带地址就是空");
        // playSongPosition is zeroed here, so a saved position applies to this load only and not
        // to later retries.
        int oldposition = playSongPosition;
        playSongPosition = 0;
        if (vv == null) {
            return;
        }
        if (LoginControl.getInstance().GetIs_Streaming_Media()) {
            isNetSong = true;
            vv.setVideoPath(playSongPath);
            if (oldposition > 0) {
                vv.seekTo(oldposition);
            } else {
                vv.start();
            }
            return;
        }
        // The local-network check sends such paths to the streaming branch below, even though
        // SongPathController returned them as play paths.
        if (localpath != null && !localpath.contains("http://192.168")) {
            KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo, " + oldposition);
            vv.setVideoPath(localpath);
            if (oldposition > 0) {
                vv.seekTo(oldposition);
            } else {
                vv.start();
            }
            try {
                proxyNextSong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after playback has started; mySetVolChanle reads it to skip the re-seek for
            // files on disk.
            isUserLoaclVideo = true;
        } else {
            isUserLoaclVideo = false;
            // At or below SDMaxPoint free bytes the URI goes straight to the VideoView, so the
            // proxy cache and mCacheListener are not used for this song.
            if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                    isNetSong = true;
                    vv.setVideoURI(Uri.parse(playSongPath));
                    if (oldposition > 0) {
                        vv.seekTo(oldposition);
                    } else {
                        vv.start();
                    }
                } else {
                    setNetPlayVideo(playSongPath, oldposition);
                }
            } else {
                setNetPlayVideo(playSongPath, oldposition);
            }
        }
    }

    /**
     * For one channel a bundled logo is used. For the others, the stored gugan0 value 0, 1 or 2
     * picks one of three remote logo files, loaded with memory and disk caching off so each load
     * fetches the file from the server again. Any other value leaves the view as laid out.
     */
    private void setPlayerLogoImg() {
        if (MyUtil.getChannel().equals("singa_tv")) {
            logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
        } else {
            int LogoUrlState = PcApplication.getHelper().getInt("gugan0", 0);
            switch (LogoUrlState) {
                case 0:
                    Glide.with(this).load(HttpOKUrl.IMG_URL + "kaimai_logo1.png").apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
                    break;
                case 1:
                    Glide.with(this).load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png").apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
                    break;
                case 2:
                    Glide.with(this).load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png").apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
                    break;
            }

        }
    }

    /**
     * Applies isBanchang to the player. It is skipped in isGongbo mode and before a player has
     * been captured. The SHOWOriginalPpartnerBean event is posted before the track check, so
     * listeners see the new state even if getTrackInfo then fails.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setVolChanel() {
        if (isGongbo) {
            return;
        }
        if (mMediaPlayer == null) {
            KtvLg.i("MediaPlayer_TAG", "硬解 切换音轨 MediaPlayer is null.");
            return;
        }
        EventBus.getDefault().post(new SHOWOriginalPpartnerBean(isBanchang));
        MediaPlayer.TrackInfo[] trackInfo;
        try {
            trackInfo = mMediaPlayer.getTrackInfo();
        } catch (Exception e) {
            KtvLg.i("MediaPlayer_TAG", "硬解 切换音轨 " + e.getMessage());
            e.printStackTrace();
            return;
        }

        // With at least three tracks, for example one video and two audio tracks, index 1 is
        // selected when isBanchang is false and index 2 when it is true; the swap button's icon
        // and text follow the choice.
        if (trackInfo.length >= 3) {
            KtvLg.i("MediaPlayer_TAG", "硬解 切换音轨 isBanchang " + isBanchang);
            StaticClassBean.SHOWOriginalPpartner = isBanchang;
            if (!isBanchang) {
                mySetVolChanle(1);
                setControlerIcon(btnSwipImg, R.drawable.ctr_swip);
                btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic2));
            } else {
                mySetVolChanle(2);
                setControlerIcon(btnSwipImg, R.drawable.ctr_swip2);
                btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic));
            }
        } else {
            // With fewer tracks the stereo balance is used instead: right channel only when
            // isBanchang is true, left only when it is false, each time with a toast.
            if (isBanchang) {
                mMediaPlayer.setVolume(0, 1.0f);
                ToastUtils.show("该歌曲没有原伴唱");
            } else {
                ToastUtils.show("该歌曲没有原伴唱");
                mMediaPlayer.setVolume(1.0f, 0);
            }
        }
    }

    /**
     * Hides the bar, adds VideoFragment on first use, shows it and moves focus into it.
     * maddSongFlag makes onTouchEvent skip tap gestures while it is open.
     */
    private void showAddSongFragment() {
        hideController();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!maddSongFragmentAdded) {
            fragment = new VideoFragment();
            transaction.add(R.id.addsongfragment, fragment);
            maddSongFragmentAdded = true;
        }

        transaction.show(fragment);
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = true;
        fragment.requestCurFocus();
    }

    /**
     * While the loading layout is visible, computes the receive rate the same way getSpeed does,
     * shows it on the named loading view and schedules itself again every 500 ms. It stops on its
     * own once the layout is hidden, and callers also remove DOWN_SPEED. In isGongbo mode it does
     * nothing.
     */
    private void showDownloadSpeed() {
        if (isGongbo) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            long nowTotalRxBytes = getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            long time = nowTimeStamp == lastTimeStamp ? nowTimeStamp : nowTimeStamp - lastTimeStamp;// 毫秒
            long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / time);// 每秒多少kb
            if (progressBar1.getVisibility() == View.VISIBLE) {
                progressBar1.SetSpeed(NetUtil.formatedSpeed(speed, 1000));
            }
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;
            myHandler.removeMessages(DOWN_SPEED);
            myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
        }
    }

    /**
     * Trial-count check for guests and non-VIP users. With BaseConfig.remain at 0 or below, a
     * normal call pauses through the pause button and posts EventShowReSongs (true when signed
     * in), while back=true opens the remaining-songs dialog directly. Otherwise one trial is used:
     * remain 3 becomes 2, the hint shows 2 with a login or upgrade prompt, its countdown starts
     * and the server is updated. For VIP users the hint is only hidden.
     */
    private void showResidueSongs(boolean back) {
        if (UserControl.getInstance().getUserInfo() == null) {
            if (BaseConfig.remain <= 0) {
                if (!back) {
                    btnPause.requestFocus();
                    btnPause.performClick();
                    EventBus.getDefault().post(new EventShowReSongs(false, this));
                } else {
                    MyUtil.showResidueSongs(this);
                }
            } else {
                BaseConfig.remain = BaseConfig.remain - 1;
                residueSongsHint.setVisibility(View.VISIBLE);
                residueSongs.setText(BaseConfig.remain + "");
                userState.setText("登录后尽享更多试唱歌曲");
                loginOrbuy.setText("进行登录");
                myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                UpdateSingforfreeUtil.UpdateSingforfree();
            }
        } else {
            if (BaseConfig.isvip != 1) {
                if (BaseConfig.remain <= 0) {
                    if (!back) {
                        btnPause.requestFocus();
                        btnPause.performClick();
                        EventBus.getDefault().post(new EventShowReSongs(true, this));
                    } else {
                        MyUtil.showResidueSongs(this);
                    }
                } else {
                    BaseConfig.remain = BaseConfig.remain - 1;
                    residueSongsHint.setVisibility(View.VISIBLE);
                    residueSongs.setText(BaseConfig.remain + "");
                    userState.setText("升级会员所有歌曲任点");
                    loginOrbuy.setText("进行升级");
                    myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                    UpdateSingforfreeUtil.UpdateSingforfree();
                }
            } else {
                residueSongsHint.setVisibility(View.GONE);
                residueSongs.setText("");
            }
        }
    }

    /**
     * Same pattern as showAddSongFragment for VideoSelectFragment. It leaves focus and touch
     * handling unchanged and only sets mSelectedSongFlag.
     */
    private void showSelectedSongFragment() {
        hideController();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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

    /**
     * Fetches an ad when playback is paused and shows it in a top-centred dialog kept in builder.
     * The request is signed with an MD5 of a fixed prefix followed by the timestamp. A failed
     * request shows the ad view in the layout instead, and a null response shows nothing.
     */
    private void showadvertisement() {
        long time = System.currentTimeMillis();
        String channel = "" + MyUtil.getChannel();
        OkHttpUtils.get().url(Contants.URL_ADVERTISEMENT).addParams("timestamp", time + "").addParams("umengchannel",
                channel).addParams("signature", MD5.md5String("SIGN_KEY_PLACEHOLDERtimestamp=" + time)).build().execute(new AdvertisementCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                isShowDangbenAd = true;
                RelativeLayout dangbei_vido_ad = findViewById(R.id.dangbei_vido_ad);
                dangbei_vido_ad.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(AdvertisementInfo response, int id) {
                if (null == response) {
                    return;
                }
                builder = new Dialog(mContext, R.style.RoundDialog);
                builder.show();
                builder.getWindow().setContentView(R.layout.dialog_advertisement);
                builder.show();
                Window window = builder.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                layoutParams.y = (int) getResources().getDimension(R.dimen.login_btn_right);
                window.setAttributes(layoutParams);
                ImageView imageView = builder.findViewById(R.id.iv_advertisement);
                SpannableStringBuilder text = new SpannableStringBuilder("按方向键可以消除广告");
                // Colours characters 1 to 3 of the hint text.
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goldenrod)), 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView cancle_text = builder.findViewById(R.id.cancle_text);
                cancle_text.setText(text);

                Glide.with(getBaseContext()).load(response.getData().getImg()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Arrow keys only close the ad. ENTER or centre on key-down also resumes
                        // through the pause button, which is in its paused state here. Returning
                        // false lets the dialog handle the key as well.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            dialog.dismiss();
                            return false;
                        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                dialog.dismiss();
                                btnPause.requestFocus();
                                btnPause.performClick();
                            }
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Toggles isBanchang and applies it. It is ignored until a player has been prepared. The first
     * switch after each setPlayUrl also stores firstToastplay as false.
     */
    private void swichSound() {
        if (mMediaPlayer == null) {
            return;
        }
        isBanchang = !isBanchang;
        setVolChanel();
        if (mFirstToastFlag) {
            mFirstToastFlag = false;
            PreferencesManager.getInstance().putBoolean("firstToastplay", false);

        }
    }

    /**
     * Recovery actions. Type 1 reloads the current URL through setPlayUrl, which arms a new 15 s
     * timeout. Type 2 skips to the next song when a network is present and only warns when it is
     * not. Type 3 plays the URL directly without the proxy and checks again 10 s later with type 2
     * through PLAYNET, unless onPrepared removes that message first.
     */
    private void tryPlaySongRetry(int type) {
        SongInfo song = PlayLIstController.getInstance().getmCurrentPlaySong();
        switch (type) {
            case 1:
                if (playSongPath != null && vv != null) {
                    ToastUtils.showLong("您的网络有点慢，将尝试重新加载歌曲");
                    vv.stopPlayback();
                    setPlayUrl(song, playSongPath);
                }
                break;
            case 2:
                int netWorkState = NetUtil.getNetWorkState(this);
                if (netWorkState <= 0) {
                    ToastUtils.showLong("您当前网络已断开，请检查网络");
                } else {
                    ToastUtils.showLong("您当前网络可能不好，将自动切换下一首歌");
                    playNext();
                }

                break;
            case 3:
                if (playSongPath != null) {
                    ToastUtils.showLong("您的网络有点慢，将尝试重新加载网络歌曲");
                    isNetSong = true;
                    vv.stopPlayback();
                    vv.setVideoPath(playSongPath);
                    vv.start();
                    myHandler.sendEmptyMessageDelayed(PLAYNET, 10 * 1000);// 10s 后检查网络并尝试切歌
                }
                break;
        }
    }


    /**
     * Counter and time of the last speed sample, shared by getSpeed and showDownloadSpeed, so a
     * call to either one moves the other's sampling interval.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    /**
     * Main-thread timer for the player. The 500 ms progress poll, control bar hiding, load
     * timeouts, song-name overlay steps, hint countdowns and isGongbo image cycling all run here,
     * so callers stop a behaviour by removing its what-code. onDestroy removes every pending
     * message.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    // One poll step. The position i, in ms, drives the seek bar, the cover, stall
                    // detection and overlay timing.
                    int i = vv.getCurrentPosition();
                    // Positions of 20 ms or less are not written, so a bar reset to 0 stays there
                    // until playback has clearly moved.
                    if (i > 20) {
                        seekBar.setProgress(i);
                    }
                    if (vv.isPlaying() && videoconver.getVisibility() == View.VISIBLE) {
                        videoconver.setVisibility(View.GONE);
                    }

                    // A stall is an unchanged position while the player reports playing. Over six
                    // stalled polls loadingCount climbs from 0 to 6, and the loading view and
                    // speed appear once it is above 4. The seventh stalled poll, about 3.5 s in,
                    // reloads the song with tryPlaySongRetry(1), and setPlayUrl resets the count.
                    if (oldPositon == i && vv.isPlaying()) {
                        if (loadingCount > 4) {
                            // db records the cache percent at the moment of the stall, so the
                            // recovery below waits for more than 5 points of new data.
                            db = downloadBar;
                            progressBarSetVisable(View.VISIBLE);
                            showDownloadSpeed();
                            if (vv.isPlaying() && !isNetSong && !isGongbo) {
                                ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可尝试重新加载或切换清晰度");
                            }
                            // Two earlier forced restarts, or four direct-stream recoveries,
                            // during this song turn a further long stall into a skip to the next
                            // song.
                            if ((blockCount >= 2 || isNetSongCount >= 4) && !isGongbo) {
                                blockCount = 0;
                                isNetSongCount = 0;
                                tryPlaySongRetry(2);
                            }
                        }
                        if (loadingCount >= 6) {
                            tryPlaySongRetry(1);
                        } else {
                            loadingCount++;
                        }
                    } else {
                        // The position moved, so the stall count starts again. The branches below
                        // hide the loading view once playback has moved past 0.
                        loadingCount = 0;
                        if (loadingLayout.getVisibility() == View.VISIBLE && i != 0 && isUserLoaclVideo) {
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        } else if (loadingLayout.getVisibility() == View.VISIBLE && i != 0 &&
                                (downloadBar - db > 5 || downloadBar == 100)) {
                            // For a proxied song, playback resumes only after the cache has grown
                            // or the file is complete. Example: stalled at 40%, it restarts once
                            // downloadBar reaches 46. Each forced restart counts in blockCount.
                            if (!vv.isPlaying() && !userPause) {
                                vv.start();
                                blockCount++;
                                if (HttpOKUrl.wlds_verification) {
                                    WldsLog.logUpload(4,
                                            "", vv.getCurrentPosition() + "", "", getMovieLength());
                                }
                            }
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        } else if (loadingLayout.getVisibility() == View.VISIBLE && i != 0 && (isNetSong)) {
                            isNetSongCount++;
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        }

                        // The compared text is the buffering text that progressBarSetVisable
                        // writes. This clears a loading view that never showed a speed once the
                        // video plays.
                        if (loadingLayout.getVisibility() == View.VISIBLE && vv.isPlaying() && textloadingspeed.getText().equals("正在缓冲。。。")) {
                            progressBarSetVisable(View.GONE);
                            removeMessages(DOWN_SPEED);
                        }
                    }
                    oldPositon = i;
                    // Example: i = 3725000 gives 3725 s, 62 min and 1 h, shown as 01:02:05.
                    int currentSecond = i / 1000;// 当前秒
                    int currentMinute = currentSecond / 60;// 当前分钟
                    int currentHour = currentMinute / 60;// 当前小时
                    currentSecond = currentSecond % 60;
                    currentMinute = currentMinute % 60;
                    if (oldPositon > 0) {
                        playedTextView.setText(String.format("%02d:%02d:%02d", currentHour, currentMinute,
                                currentSecond));
                    }
                    String songName = "";
                    if (mCurrentSong != null) {
                        songName = mCurrentSong.getName() + "-" + mCurrentSong.getSinger();
                    }
                    KtvLg.i("MediaPlayer_TAG", "硬解 播放进度 -> " + String.format("%02d:%02d:%02d", currentHour,
                            currentMinute, currentSecond) + " " + songName);
                    // Once per prepared song, after the first second (currentSecond is already
                    // taken modulo 60), both audio tracks are selected in turn, ending on the one
                    // isBanchang calls for: 2 when true, 1 when false. This is skipped in isGongbo
                    // mode and while the list-play flag is set.
                    if (currentSecond > 1 && isRestSong && !isGongbo && !ListPlayActivity.On_ListPlayActivity) {
                        if (isBanchang) {
                            mySetVolChanle(1);
                            mySetVolChanle(2);
                        } else {

                            mySetVolChanle(2);
                            mySetVolChanle(1);
                        }
                        isRestSong = false;
                    }
                    // Errors from this check are ignored so the poll keeps running.
                    try {
                        if (!ServerTimeControl.getInstance().getIsOpenMVAvtivity() &&
                                residueSongsHint.getVisibility() == View.GONE && !isShowReSongs && !isGongbo) {
                            PlayLIstController.getInstance().getmCurrentPlaySong().isPay();
                        }
                    } catch (Exception e) {
                    }

                    // In the last 15 s of the song, the names show until it ends. isEndShowSong,
                    // which HEAD_SHOW_SONG sets again, makes this fire once per cycle.
                    if (vv.getDuration() - vv.getCurrentPosition() < 15000 && isEndShowSong && !isGongbo) {
                        sendEmptyMessage(END_SHOW_SONG);
                        isEndShowSong = false;
                    }
                    // The poll reschedules itself. Removing PROGRESS_CHANGED is the only way
                    // callers stop it.
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                // Also receives BACK_PREESS, which has the same value, and so ends the two-second
                // double-back window.
                case PLAYNEXT:
                    backPressed = false;
                    break;
                // Same value as NETPLAY; here it moves the isGongbo image cycle one step.
                case GONGBO_CHANGED:

                    if (isGongbo) {
                        playGongBo();
                    }
                    break;
                // Load timeout chain. loadTries is read before and written after tryPlaySongRetry
                // because setPlayUrl resets loadingCount1 to 0. Timeouts 1 and 2 reload the URL
                // and each arms another 15 s; timeout 3 plays the URL directly and queues no
                // further PLAYLODING. onPrepared removes PLAYLODING and ends the chain.
                case PLAYLODING:
                    int loadTries = loadingCount1;
                    if (loadTries < 2) {
                        tryPlaySongRetry(1);
                    }
                    if (loadTries == 2) {
                        tryPlaySongRetry(3);
                    }
                    loadingCount1 = loadTries + 1;
                    break;
                case DOWN_SPEED:
                    showDownloadSpeed();
                    break;
                case PLAYNET:
                    tryPlaySongRetry(2);
                    break;
                // Overlay cycle, started 10 s after prepare or 8 s after a replay. It hides the
                // names now, shows them again after half the song's duration and re-arms the
                // end-of-song showing. Example: a 240 s song prepared at 0 shows its names again
                // at about 130 s, for 8 s.
                case HEAD_SHOW_SONG:
                    isEndShowSong = true;
                    sendEmptyMessage(CONCEAL_SHOW_SONG);
                    sendEmptyMessageDelayed(CENTRE_SHOW_SONG, vv.getDuration() / 2);
                    break;
                case CENTRE_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
                    break;
                // Leaves the names visible and cancels the rest of the cycle until the next
                // prepare or replay.
                case END_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    myHandler.removeMessages(HEAD_SHOW_SONG);
                    myHandler.removeMessages(CENTRE_SHOW_SONG);
                    myHandler.removeMessages(END_SHOW_SONG);
                    myHandler.removeMessages(CONCEAL_SHOW_SONG);
                    break;
                case CONCEAL_SHOW_SONG:
                    textCurrSongName.setVisibility(View.GONE);
                    textnextSongName.setVisibility(View.GONE);
                    break;
                // The three double-press timeouts do the same thing: they disarm the first press.
                case SHOWSELSONGS:
                    mFirstFlag = true;
                    break;
                case SWICHSOUND:
                    mFirstFlag = true;
                    break;
                case NEXTSONG:
                    mFirstFlag = true;
                    break;
                // Sent 3 s after a network loss. In isGongbo mode it also opens the next screen
                // before closing.
                case FINISH_VIDEO:
                    if (isGongbo) {
                        int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                        if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                            Intent userAgreementIntent = new Intent(VideoPlayerYingActivity.this,
                                    UserAgreementActivity.class);
                            startActivity(userAgreementIntent);

                        } else {
                            Intent intent = new Intent(VideoPlayerYingActivity.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                    finish();
                    break;
                // Countdown of the remaining-songs hint, one step every 1.5 s starting from timers
                // = 8. It shows 8s, 7s and so on, and hides on reaching 0s, about 12 s later. It
                // hides sooner if the login or remaining-songs dialog is showing, and timers then
                // goes back to 8.
                case HINTRESIDUESONGS:
                    if (residueSongsHint.getVisibility() == View.VISIBLE) {
                        dialogTimer.setText(timers + "s");
                        if (timers == 0
                                || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing())
                                || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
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
                case CLOSESOUND:
                    removeMessages(CLOSESOUND);
                    if (mSoundControllView != null) {
                        mSoundControllView.closeDialog();
                    }
                    break;
                // Hides the phone-connect hint 30 s after Judgetodisplay showed it.
                case HINTPHONECONNECTVIEW:
                    if (phoneConnectView.isShown()) {
                        phoneConnectView.setVisibility(View.GONE);
                    }
                    handler.removeMessages(HINTPHONECONNECTVIEW);
                    break;
                // Closes the voice-search song list after 10 s without a focus change in it.
                case HINTVOICESONGLIST:
                    MyUtil.closeSongListDialogView();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds shown by the hint countdown; onPrepared resets it to 8.
     */
    private int timers = 8;
    /**
     * Allows the end-of-song name showing to fire once per overlay cycle.
     */
    private boolean isEndShowSong = true;
    /**
     * Time of the last play error that was acted on. Errors within 3 s of it are absorbed without
     * any action.
     */
    private long lastPlayErrorTimeMillis;
    /**
     * Forced restarts made by the stall recovery for the current song.
     */
    private int blockCount;
    /**
     * Set again in onPrepared, so the poll reselects the audio track once per song.
     */
    private boolean isRestSong = true;

    /**
     * Moves to the next item. In isGongbo mode playGongBo shows it. Otherwise the player stops,
     * needPlayNextSong supplies the song and the server is asked whether it is paid. A paid song
     * for a non-VIP user with BaseConfig.remain at 0 or below opens the remaining-songs dialog and
     * nothing plays. Any other answer stores is_pay, reports the song with PostPlayed and plays
     * it. With an empty list it posts EventLoginIn(true) and closes. Request errors are only
     * logged, leaving the player stopped.
     */
    public void playNext() {
        if (isGongbo) {
            playGongBo();
        } else {
            vv.stopPlayback();
            final SongInfo nextsong = PlayLIstController.getInstance().needPlayNextSong();
            if (nextsong != null) {
                KtvLg.i("MediaPlayer_TAG", "硬解 needPlayNextSong -> " + nextsong.getName() + "-" + nextsong.getSinger());
                long timeStamp = System.currentTimeMillis();
                // The signature covers the song code, the uid and this timestamp.
                OkHttpUtils.get().url(Contants.URL_ISSONGPAY).addParams("uid", LoginControl.getInstance().getUidDate()).addParams("timestamp", timeStamp + "").addParams("songcode", nextsong.code + "").addParams("signature", InterfaceStitchingutil.signature(nextsong.code, LoginControl.getInstance().getUidDate(), timeStamp) + "").build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.e("sss", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KtvLg.e("sss", response);
                        IsSong isSong = new Gson().fromJson(response, IsSong.class);
                        if (isSong.getData().getIspay().equals("1") && !UserControl.getInstance().isVipeffectiveUser() && BaseConfig.remain <= 0) {
                            MyUtil.showResidueSongs(mContext);
                        } else {
                            SongInfo songInfo = nextsong;
                            if (isSong.getData().getIspay().equals("1")) {
                                songInfo.is_pay = 1;
                            } else if (isSong.getData().getIspay().equals("0")) {
                                songInfo.is_pay = 0;
                            }
                            isnetRecover = false;
                            PostPlayed(songInfo);
                            playSong(songInfo);
                        }

                    }
                });
            } else {
                KtvLg.i("MediaPlayer_TAG", "硬解 播放列表为空 -> finish.");
                Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EventLoginIn(true));
                int privacyFlag;
                if (isGongbo) {
                    privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                        Intent userAgreementIntent = new Intent(VideoPlayerYingActivity.this,
                                UserAgreementActivity.class);
                        startActivity(userAgreementIntent);
                    } else {
                        Intent intent = new Intent(VideoPlayerYingActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
                finish();
            }
        }
    }

    /**
     * Reports the song that is about to play. With HttpOKUrl.bof4 set it calls the play-list
     * endpoint and handles the status codes as RestartPostPlayed does; on "200" it also drops the
     * song from the queue through CanPlayNextSongDeleteSong and posts EventSongChange. Without it,
     * song permission is checked and PLAYSONGSURL is called; its result removes the song from the
     * list, copies the returned URLs and fields onto songInfo and records the song in the
     * clicked-broadcast list.
     */
    public void PostPlayed(SongInfo songInfo) {
        if (HttpOKUrl.bof4) {
            long timeStamp = System.currentTimeMillis();
            OkHttpUtils.get().url(Contants.URL_SONG_LIST_PLAY_ADD).addHeader("Authorization",
                    "Bearer " + BaseConfig.TOKEN).addParams("uid", LoginControl.getInstance().getUidDate()).addParams("alid",
                    "" + songInfo.id).addParams("songscode", songInfo.code + "").addParams("timestamp", timeStamp + "").addParams("signature",
                    InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), timeStamp)).addParams("umengchannel",
                    MyUtil.getChannel()).addParams("version", OtherUtil.getversionName()).addParams("version_new",
                    OtherUtil.getversionName1()).build().execute(new PostPlayedCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(PostPlayedInfo PostPlayedInfo, final int id) {
                    if (PostPlayedInfo.getStatus_code().equals("10000")) {
                        ToastUtils.show(PostPlayedInfo.getMsg());
                        LoginControl.getInstance().loginOut();
                        finish();
                    } else if (PostPlayedInfo.getStatus_code().equals("1002")) {
                        ToastUtils.show(PostPlayedInfo.getMsg());
                        SongControl.getInstance().requestSelectedSongList(0L, null);
                        finish();
                    } else if (PostPlayedInfo.getStatus_code().equals("200")) {
                        PlayLIstController.getInstance().setmCurrentPlaySong(songInfo);
                        PlayLIstController.getInstance().CanPlayNextSongDeleteSong();
                        if (PostPlayedInfo.getMsg().equals("0")) {
                            if (BaseConfig.isvip == 1) {
                                UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                            }
                        } else {
                            if (BaseConfig.isvip == 0) {
                                UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                            }
                        }
                        playPath_SongInfo = songInfo;
                        // A grant of this request leads onRequestPermissionsResult to download
                        // playPath_url.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                            }
                        }
                        EventBus.getDefault().post(new EventPlayedSongChange());
                        EventBus.getDefault().post(new EventSongChange());
                    } else if (PostPlayedInfo.getStatus_code().equals("1005")) {
                        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                            EventBus.getDefault().post(new EventLoginIn(songInfo));
                        } else {
                            UserInfoUtil.UserInfo(0L, null, false, mContext, songInfo);
                        }
                        finish();
                    }
                }
            });
        } else {
            // Without permission for this song nothing is reported, while the callers in the shown
            // code still go on to call playSong.
            if (!UserControl.getInstance().Is_Have_song_permissions(mContext, songInfo)) {
                return;
            }
            CommonInterface.PLAYSONGSURL("播放歌曲接口", songInfo.id, songInfo.code, new ReqInterface() {

                @Override
                public void dispose(String url, Object result, Object extra) {

                    KtvLg.i("VideoView_TAG", "播放歌曲接口 dispose-> " + result.toString());
                    PlayLIstController.getInstance().removeSong(songInfo, false, 0, 0);
                    SongInfo item = DataFactory.getInstanceByJson(result.toString(), SongInfo.class);
                    if (null != item) {
                        // palyUrl takes the data field of the parsed result. playSong may already
                        // have run by now, since this callback is asynchronous.
                        songInfo.palyUrl = item.data;
                        songInfo.playUrl2 = item.playUrl2;
                        songInfo.defaulttype = item.defaulttype;
                        songInfo.secondcode = item.secondcode;
                    }
                    PlayLIstController.getInstance().setmCurrentPlaySong(songInfo);
                    PlayLIstController.getInstance().CanPlayNextSongDeleteSong();
                    EventBus.getDefault().post(new EventPlayedSongChange());
                    EventBus.getDefault().post(new EventSongChange());
                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload(0, "", "", "", getMovieLength());
                    }
                    if (null != ClickedBroadcastCollectList.getBroadcast().getData()) {
                        ClickedBroadcastCollectList.getBroadcast().getData().add(0, songInfo);
                    }

                }

                @Override
                public void fail(String url, Object result, Object extra) {
                    KtvLg.i("VideoView_TAG", "播放歌曲接口 fail -> " + result.toString() + " " + extra.toString());
                }
            });
        }
    }

    /**
     * Connects the control buttons, the seek bar and the VideoView callbacks to this activity and
     * sets up tap handling. It needs the views from initControlView and initView. Every focus
     * change among the buttons restarts the auto-hide timer.
     */
    @Override
    public void initListener() {
        controlView.setOnKeyListener(this);
        controler.setOnDismissListener(this);
        btnService.setOnFocusChangeListener(this);
        btnSwip.setOnFocusChangeListener(this);
        btn_change_Sharpness.setOnFocusChangeListener(this);
        btnRestart.setOnFocusChangeListener(this);
        btnPause.setOnFocusChangeListener(this);
        btnNext.setOnFocusChangeListener(this);
        btnSoundConsole.setOnFocusChangeListener(this);
        btnSelected.setOnFocusChangeListener(this);
        btnFavorite.setOnFocusChangeListener(this);
        btnAddsong.setOnFocusChangeListener(this);
        btnService.setOnClickListener(this);
        btnSelected.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnAddsong.setOnClickListener(this);
        btnSwip.setOnClickListener(this);
        btn_change_Sharpness.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSoundConsole.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        close.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        getScreenSize();
        // A confirmed single tap leaves the screen in isGongbo mode and toggles the control bar
        // otherwise.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isGongbo) {
                    int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                        startActivity(new Intent(VideoPlayerYingActivity.this, UserAgreementActivity.class));
                    } else {
                        Intent intent = new Intent(VideoPlayerYingActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    showOrDisMissController();
                }
                return true;
            }
        });
        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);

    }

    /**
     * Chooses what to play: the intent's data URI directly, the isGongbo sequence, or the current
     * play-list song, which is reported and then played. With no current song nothing starts.
     * saveIsInternet records the network state for EventNoNet.
     */
    @Override
    public void initData(Bundle bundle) {
        glide = new GlideUtils(this);
        mUri = getIntent().getData();
        if (mUri != null) {
            vv.setVideoURI(mUri);
            vv.start();
            setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
        } else if (isGongbo) {
            playGongBo();
        } else {
            if (PlayLIstController.getInstance().getmCurrentPlaySong() == null) {
                return;
            }
            SongInfo songInfo = PlayLIstController.getInstance().getmCurrentPlaySong();
            playPath_SongInfo = songInfo;
            PostPlayed(songInfo);
            playSong(songInfo);
        }
        saveIsInternet = Utils.isNetworkAvailable(this);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.playmedia_yingjie_layout;
    }

    /**
     * Finds the player views, sets up the sound control dialog and the phone pairing hint, and
     * registers for EventBus last, after every view the event handlers use exists.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears the static list-play flag that several checks in this activity read.
        ListPlayActivity.On_ListPlayActivity = false;
        initControlView();
        imageGongbo = findViewById(R.id.img_gongbo);
        imageGongbo1 = findViewById(R.id.img_gongbo1);
        close = findViewById(R.id.btn_close);

        phoneConnectView = findViewById(R.id.phone_connect_view);
        vv = findViewById(R.id.vv);
        videoconver = findViewById(R.id.videocover);
        exitGongbo = (TextView) findViewById(R.id.exit_gongbo);
        if (languageUtil.Is_Taiwan(mContext)) {
            exitGongbo.setText(R.string.tw_exit_gongbo_text);
        }
        fullscreen();
        mMainlinearLayout = (FrameLayout) findViewById(R.id.llmain);
        progressBar1 = (LoadDialog) findViewById(R.id.progressbar1);
        progressbar2 = (ProgressBar) findViewById(R.id.progressbar2);
        // In isGongbo mode or with the new list-play flag set, only the plain spinner is used.
        if (isGongbo || NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
        }
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        textloadingspeed = (TextView) findViewById(R.id.loadingspeed);
        residueSongsHint = (LinearLayout) findViewById(R.id.residue_songs_ll);
        residueSongs = (TextView) findViewById(R.id.residue_songs_tv);
        userState = (TextView) findViewById(R.id.user_state_tv);
        loginOrbuy = (TextView) findViewById(R.id.login_buy_tv);
        dialogTimer = (TextView) findViewById(R.id.timer_tv);
        mSoundControllView = new SoundControllView(mContext);
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        final CustomDialog dialog = builder.createDim();
        mSoundControllView.setDialog(dialog);
        textCurrSongName = (TextView) findViewById(R.id.cursong_name);
        textnextSongName = (TextView) findViewById(R.id.nextsong_name);
        textScanTip = (TextView) findViewById(R.id.phonescanlecode);
        logo_img = findViewById(R.id.logo_img);
        setPlayerLogoImg();
        if (MyUtil.getChannel().equals("taoxia")) {
            logo_img.setVisibility(View.GONE);
        }
        phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);
        // The pairing code shows only for a signed-in user who is not a family user and has a
        // non-empty code from ServerTimeControl. The span colours the code red right after the
        // 8-character prefix; for example, a 6-character code covers characters 8 to 13.
        if (UserControl.getInstance().getUserInfo() != null) {
            if (!UserControl.getInstance().getUserInfo().isFamilyUser()
                    && (ServerTimeControl.getInstance().getCode() != null && ServerTimeControl.getInstance().getCode()
                    .length() > 0)) {
                String content = "手机点歌验证码：" + ServerTimeControl.getInstance().getCode() + ", 输入可与当前设备绑定";
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.RED), 8, 8 + ServerTimeControl.getInstance().getCode()
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                phonescanlecodetext.setText(style);
                phonescanlecodetext.setVisibility(View.VISIBLE);
            } else {
                phonescanlecodetext.setVisibility(View.GONE);
            }
        } else {
            phonescanlecodetext.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Needs two presses within 2 s, except on one channel where a single press is enough. The
     * first press sets backPressed and queues BACK_PREESS, which the PLAYNEXT case of myHandler
     * handles by clearing the flag. On exit the drawing cache is released on a background thread
     * and, when verification is on, an exit event is logged.
     */
    @Override
    public void onBackPressed() {
        if (backPressed || MyUtil.getChannel().equals("laike_code")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        vv.destroyDrawingCache();
                    } catch (Exception e) {
                    }
                }
            }.start();
            if (HttpOKUrl.wlds_verification) {
                WldsLog.logUpload(3, "1", vv.getCurrentPosition() + "", "", getMovieLength());
            }
            super.onBackPressed();
        } else {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.show(R.string.doubleclickexit);
        }
    }

    /**
     * One dispatcher for all control buttons and the close button, chosen by view id. Remote
     * events and voice commands reach the same branches through performClick.
     */
    @Override
    public void onClick(View v) {
        // 服务
        if (v.getId() == R.id.btn_service) {
            ToastUtils.show(R.string.call_service);
            PlayLIstController.getInstance().postService();
        } else if (v.getId() == R.id.btn_change_Sharpness) {
            openSettingPlayTypeDialogView();
        } else if (v.getId() == R.id.btn_swipmusic) {
            KtvLg.i("MediaPlayer_TAG", "硬解 onClick 切换音轨");
            swichSound();
            hideControllerDelay();
            // 重唱
        } else if (v.getId() == R.id.btn_restart) {
            dealWithReplay("遥控器点击重唱");


            // 暂停
        } else if (v.getId() == R.id.btn_pause) {
            cancelDelayHide();
            // isPaused holds the state from before this click; it is flipped at the end of the
            // branch.
            if (isPaused) {
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    progressBarSetVisable(View.GONE);
                }
                userPause = false;
                vv.start();
                setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
                hideControllerDelay();
                btnPauseText.setText(R.string.ctr_pasue);
                KtvLg.i("MediaPlayer_TAG", "硬解 onClick 播放");
                // Resuming closes any ad dialog that was opened on pause.
                if (builder != null) {
                    builder.dismiss();
                    builder = null;
                }
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(2, "", vv.getCurrentPosition() + "", "", getMovieLength());
                }
            } else {
                userPause = true;
                vv.pause();
                setControlerIcon(btnPauseImg, R.drawable.ctr_play);
                btnPauseText.setText(R.string.ctr_pasue2);
                KtvLg.i("MediaPlayer_TAG", "硬解 onClick 暂停");
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(12, "", vv.getCurrentPosition() + "", "", getMovieLength());
                } else {
                    // The ad is requested only on pause, and only when WldsLog verification is
                    // off.
                    showadvertisement();
                }
            }
            isPaused = !isPaused;
            // 切歌
        } else if (v.getId() == R.id.btn_next_song) {
            KtvLg.i("MediaPlayer_TAG", "硬解 onClick 切歌 " + isPlayNext);
            // isPlayNext blocks repeated skips until onPrepared of the next song sets it again.
            // The progress poll and the hint countdown stop first so they do not act on the song
            // being replaced.
            if (isPlayNext) {
                isPlayNext = false;
                try {
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HINTRESIDUESONGS);
                } catch (Exception e) {
                }
                playNext();// 播放下一首歌
                hideControllerDelay();
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(3, "1", vv.getCurrentPosition() + "", "", getMovieLength());
                }
            }
            // 调音台
        } else if (v.getId() == R.id.btn_sound_console) {
            // The sound console opens unless both the volume control and the mic control are
            // closed for this channel.
            if (AudioManagerUtil.isCloseVolControl() && AudioManagerUtil.isCloseMicVolControl()) {
                Toast.makeText(mContext, "当前渠道不支持调音台控制", Toast.LENGTH_SHORT).show();
            } else {
                if (null != mSoundControllView) {
                    mSoundControllView.setFocus(3);
                }
            }
            // 收藏
        } else if (v.getId() == R.id.btn_favorite) {
            // Favorites need a signed-in user. The toggle uses the favorites map keyed by song
            // code and updates the button right away.
            if (UserControl.getInstance().getUserInfo() == null) {
                MyUtil.showLoginDialogView(mContext);
            } else {
                SongInfo currentSong = PlayLIstController.getInstance().getmCurrentPlaySong();
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentSong.code)) {
                    // is favorite
                    FavoriteController.getInstance().removeSong(currentSong, 0, 0);
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_unselect);
                    btnFavoriteText.setText(getString(R.string.btn_fav));
                } else {
                    // not favorite
                    FavoriteController.getInstance().addSong(currentSong);
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_select);
                    btnFavoriteText.setText(getString(R.string.denglu_40));
                }
            }
            // 已点歌曲
        } else if (v.getId() == R.id.btn_selected) {
            // The two fragments exclude each other: showing one hides the other.
            showSelectedSongFragment();
            hideAddSongFragment();
            // 点歌
        } else if (v.getId() == R.id.btn_addsong) {
            showAddSongFragment();
            hideSelectedSongFragment();
        } else if (v.getId() == R.id.btn_close) {
            onBackPressed();
        }
    }

    /**
     * End of song. It stops the progress poll, logs the exit when verification is on and plays the
     * next song, which in isGongbo mode is the next item.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        KtvLg.i("MediaPlayer_TAG", "硬解 onCompletion");
        myHandler.removeMessages(PROGRESS_CHANGED);
        isPlayOver = true;
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(3, "1", vv.getCurrentPosition() + "", "", getMovieLength());
        }
        playNext();
    }

    /**
     * Reads the screen size again and shows the control bar, which also restarts its hide timer.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        getScreenSize();
        showController();
        super.onConfigurationChanged(config);
    }

    /**
     * onNewIntent runs before super.onCreate, so isGongbo and isStartUp come from the intent
     * first. controler is still null at that point, so initData is not called from there. Storage
     * permission is requested on newer platforms, and the open-player flag in ServerTimeControl
     * stays set until onDestroy clears it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        String path = FileDirManager.getRootPath();
        file = new File(path);
        onNewIntent(getIntent());
        glide = new GlideUtils(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        }
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(true);
        if (mFirstVolFlag && !isGongbo) {
            mFirstVolFlag = false;
            ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
        }
        boolean firsplay = PreferencesManager.getInstance().getBoolean("firstplay", true);
        if (!isGongbo && firsplay) {
            PreferencesManager.getInstance().putBoolean("firstplay", false);
        }
        ToastUtils.showTest("硬解");
    }

    /**
     * Undoes what onCreate, initControlView and setNetPlayVideo set up: the VideoBooleanBean
     * state, the open-player flag, the popup, every pending handler message and the proxy cache
     * listener.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new VideoBooleanBean(false));
        EventBus.getDefault().unregister(this);
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(false);
        if (controler.isShowing()) {
            controler.dismiss();
        }
        testKeyDownFlag = false;
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(HEAD_SHOW_SONG);
        myHandler.removeMessages(CENTRE_SHOW_SONG);
        myHandler.removeMessages(END_SHOW_SONG);
        myHandler.removeMessages(PLAYLODING);
        myHandler.removeMessages(HINTRESIDUESONGS);
        // removeCallbacksAndMessages(null) clears all remaining messages and callbacks, including
        // the what-codes not removed one by one above.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        PcApplication.getProxy(this).unregisterCacheListener(mCacheListener);
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Removes the failing item's stored file or play path first, so the next attempt does not
     * reuse it, then acts at most once per 3 s. In isGongbo mode it stores isPlaySucceed as false
     * and leaves for the main screen or the agreement screen. For songs it shows the error codes
     * and closes the screen, except after a server-died error. Returning true marks the error as
     * handled, so VideoView shows no error dialog and does not call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KtvLg.i("MediaPlayer_TAG", "硬解 onError |" + what + "|" + extra + "|");
        if (isGongbo) {
            if (gongboSongPath != null && !gongboSongPath.startsWith("http")) {
                DownloadMp4.getInstance().deleteMp4FileWithPath(gongboSongPath);
            }
        } else {
            SongPathController.getInstance().DelectSongPlayPath(mCurrentSong);
        }
        // Errors within 3 s of the last acted-on error fall through to return true with no action,
        // so a burst of errors closes or rebuilds the player only once.
        if (System.currentTimeMillis() - lastPlayErrorTimeMillis > 3000) {
            lastPlayErrorTimeMillis = System.currentTimeMillis();
            if (isGongbo) {
                PreferencesManager.getInstance().putBoolean("isPlaySucceed", false);
                int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                    Intent userAgreementIntent = new Intent(VideoPlayerYingActivity.this,
                            UserAgreementActivity.class);
                    startActivity(userAgreementIntent);
                } else {
                    Intent intent = new Intent(VideoPlayerYingActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                ToastUtils.showLong(getString(R.string.play_error_video) + " |" + what + "|" + extra + "|");
                // When the server died, the player is released and the same song is rebuilt from
                // playSongPath, and the activity finishes only if there is no song or path.
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    try {
                        if (vv != null) {
                            vv.stopPlayback();
                        }
                        if (mMediaPlayer != null) {
                            try {
                                mMediaPlayer.stop();
                                mMediaPlayer.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mMediaPlayer = null;
                        }
                        SongInfo song = PlayLIstController.getInstance().getmCurrentPlaySong();
                        if (song != null && !TextUtils.isEmpty(playSongPath)) {
                            setPlayUrl(song, playSongPath);
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                    return true;
                }
            }
            finish();
        }
        return true;
    }

    /**
     * Remote track-switch request. It shows the bar and clicks the swap button, which toggles
     * isBanchang and restarts the hide timer.
     */
    @Subscribe
    public void onEvent(EventTransform event) {
        KtvLg.i("EventBus_TAG_Ying", "EventTransform");
        try {
            showController();
            btnSwip.requestFocus();
            btnSwip.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any focus move in the bar counts as activity and postpones hiding.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }

    /**
     * BACK on the focused popup hides the bar and is consumed, so it does not reach onBackPressed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideController();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Handles remote keys. MENU toggles the bar. LEFT, RIGHT and UP are double-press shortcuts for
     * the selected songs, the next song and the track switch; they act only when neither fragment
     * is visible, and toggle the bar instead while the list-play flag is set. HOME leaves the
     * screen, and BACK goes to a visible fragment first. ENTER, centre and DOWN show the bar or,
     * while the remaining-songs hint shows, open login or the VIP flow. Each key also restarts the
     * hide timers of the bar and the sound dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        hindVoiSound();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();// 显示控制条
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (null != fragment && !fragment.isHidden()) {
                } else if (null != seletedfragment && !seletedfragment.isHidden()) {
                } else {
                    if (ListPlayActivity.On_ListPlayActivity) {
                        showOrDisMissController();// 显示控制条
                    } else {
                        // The first press arms mFirstFlag and queues a 1 s timeout; a second arrow
                        // press within that second acts. mFirstFlag is shared, so the second press
                        // carries out its own direction's action and removes the other pending
                        // timeouts.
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
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (null != fragment && !fragment.isHidden()) {
                } else if (null != seletedfragment && !seletedfragment.isHidden()) {
                } else {
                    if (ListPlayActivity.On_ListPlayActivity) {
                        showOrDisMissController();// 显示控制条
                    } else {
                        if (mFirstFlag) {
                            mFirstFlag = false;
                            myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
                            ToastUtils.show("再按一次右方向键可以播放下一曲");
                        } else {
                            if (isPlayNext) {
                                myHandler.removeMessages(SWICHSOUND);
                                myHandler.removeMessages(SHOWSELSONGS);
                                playNext();
                                mFirstFlag = true;
                            }
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:

                if (null != fragment && !fragment.isHidden()) {
                } else if (null != seletedfragment && !seletedfragment.isHidden()) {
                } else {
                    if (ListPlayActivity.On_ListPlayActivity) {
                        showOrDisMissController();// 显示控制条
                    } else {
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
                }
                break;
            case KeyEvent.KEYCODE_HOME:
                if (isGongbo) {
                    int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                        startActivity(new Intent(this, UserAgreementActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }
                finish();
                break;
        }
        // The add-song fragment gets the first chance at every key through canBack2. On BACK it
        // may consume the key; otherwise a visible fragment is hidden.
        if (fragment != null) {
            if (fragment.mMainView.canBack2(keyCode, event)) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (fragment.onKeyDown(keyCode, event)) {
                    return true;
                }
                if (!fragment.isHidden()) {
                    hideAddSongFragment();
                    return true;
                }
            }
        }
        if (seletedfragment != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!seletedfragment.isHidden()) {
                hideSelectedSongFragment();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode ==
                KeyEvent.KEYCODE_DPAD_DOWN) {
            // Only ENTER and centre act on the hint; DOWN always goes to showController.
            if (residueSongsHint.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(this);
                } else {
                    Toast.makeText(mContext,"Ying:onKeyDown:"+keyCode,Toast.LENGTH_LONG).show();
                    // One channel gets the activation-code dialog instead of the purchase screen.
                    if ("estar".equals(MyUtil.getChannel())) {
                        ActivationCodeDialogView activationCodeView = new ActivationCodeDialogView(mContext);
                        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setContentView(activationCodeView);
                        final CustomDialog dialog = builder.create();
                        activationCodeView.setDialog(dialog);
                        dialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }
                }
            } else {
                showController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the mode flags from the intent; the start-up extra also forces isGongbo on. When the
     * screen already exists (controler is set), current playback stops and initData starts again.
     * On the call made from onCreate this restart is skipped.
     */
    @Override
    public void onNewIntent(Intent intent) {
        finishFlag = false;
        isGongbo = intent.getBooleanExtra("isCommonvideo", false);
        isStartUp = intent.getBooleanExtra("startupinfo", false);
        if (isStartUp) {
            isGongbo = true;
        }
        if (controler != null) {
            playedTime = 0;
            try {
                if (vv != null) {
                    vv.stopPlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initData(null);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        KtvLg.e("VideoYing_TAG", "onPause");
        super.onPause();
        UMConfigureUtil.onPause(this);
    }

    /**
     * Runs for each prepared source. It captures the player, resets per-song state (hint
     * countdown, track reselection, isPlayNext), puts the duration on the seek bar and its label,
     * and cancels the load timeouts. For songs it starts the progress poll and the name overlay
     * cycle, and with isBanchang set the track choice applies at once. When WldsLog verification
     * is on, a background check of the song's secondcode, or of the last stored code, may skip the
     * song.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        KtvLg.i("MediaPlayer_TAG", "硬解 onPrepared");
        isPrepared = true;
        mMediaPlayer = mediaPlayer;
        mCacheLength = 0;
        timers = 8;
        isShowReSongs = false;
        isPlayOver = false;
        isRestSong = true;
        // After a reconnect the song restarts from 0 instead of where it had reached.
        if (isnetRecover && oldPositon > 50) {
            isnetRecover = false;
            vv.seekTo(0);
        }
        if (builder != null) {
            builder.dismiss();
            builder = null;
        }
        showController();
        int max = vv.getDuration();
        seekBar.setMax(max);
        // Example: 245000 ms gives 245 s, 4 min and 0 h, shown as 00:04:05.
        int second = max / 1000;// 时长秒
        int minute = second / 60;// 时长分钟
        int hour = minute / 60;// 时长小时
        second = second % 60;
        minute = minute % 60;
        durationTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        imageGongbo.setVisibility(View.GONE);
        if (imageGongbo1 != null) {
            imageGongbo1.setVisibility(View.GONE);
        }
        try {
            myHandler.removeMessages(HINTRESIDUESONGS);
            residueSongsHint.setVisibility(View.GONE);
            myHandler.removeMessages(PLAYLODING);
            myHandler.removeMessages(PLAYNET);
            myHandler.removeMessages(PROGRESS_CHANGED);
            if (isBanchang) {
                setVolChanel();
            }
            setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            hideControllerDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isGongbo) {
            if (null != exitGongbo) {
                exitGongbo.setVisibility(View.GONE);
            }
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
        } else {
            if (null != exitGongbo) {
                exitGongbo.setVisibility(View.VISIBLE);
            }
            progressBarSetVisable(View.GONE);
        }
        Judgetodisplay();
        isPlayNext = true;
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(7, "", vv.getCurrentPosition() + "",
                    bufferTime + "", getMovieLength());
            if (PlayLIstController.getInstance().getmCurrentPlaySong() != null) {
                // secondcode is turned into a string. A non-empty code is stored in wl_query_code
                // and serves as the fallback for songs that have none.
                String songCode = PlayLIstController.getInstance().getmCurrentPlaySong().secondcode + "";
                if (TextUtils.isEmpty(songCode)) {
                    final String codeValue = PreferencesManager.getInstance().getString("wl_query_code", "default_cut_mp4");
                    if (TextUtils.isEmpty(codeValue)) {
                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                        WldsLog.showLog("歌曲鉴权失败 id 为空");
                        return;
                    }
                    // The SDK's check-query call returns its answer directly, so it runs off the
                    // main thread. A failed check goes back to the UI thread and skips to the next
                    // song, the same way the next button does.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid + " && id=" +
                                    codeValue + " && type=program");
                            boolean isCheckQuery = NewtvSdk.getInstance().getCheckQueryObj().query(
                            HttpOKUrl.wlds_appid, codeValue, "program");
                            if (!isCheckQuery) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                                        WldsLog.showLog("歌曲鉴权失败 " + songCode + " 该节目已下线");
                                        isPlayNext = false;
                                        myHandler.removeMessages(PROGRESS_CHANGED);
                                        myHandler.removeMessages(HINTRESIDUESONGS);
                                        playNext();
                                        hideControllerDelay();
                                    }
                                });
                            }
                        }
                    }).start();

                } else {
                    PreferencesManager.getInstance().putString("wl_query_code", songCode);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid + " && id=" +
                                    songCode + " && type=program");
                            boolean isCheckQuery = NewtvSdk.getInstance().getCheckQueryObj().query(
                            HttpOKUrl.wlds_appid, songCode, "program");
                            if (!isCheckQuery) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                                        WldsLog.showLog("歌曲鉴权失败 " + songCode + " 该节目已下线");
                                        isPlayNext = false;
                                        myHandler.removeMessages(PROGRESS_CHANGED);
                                        myHandler.removeMessages(HINTRESIDUESONGS);
                                        playNext();
                                        hideControllerDelay();
                                    }
                                });

                            } else {
                                WldsLog.showLog("歌曲鉴权通过 " + songCode);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Only user drags seek. A position at or past the end is pulled 100 ms back; for example, with
     * a duration of 240000 it seeks to 239900. setProgress from the poll reports fromUser as
     * false, so the poll causes no seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            KtvLg.i("MediaPlayer_TAG", "硬解 onProgressChanged " + fromUser);
            if (progress >= vv.getDuration()) {
                vv.seekTo(vv.getDuration() - 100);
            } else {
                vv.seekTo(progress);
            }
        }
    }

    /**
     * Request 123 comes from onCreate, PostPlayed and proxyNextSong. A grant downloads
     * playPath_url; a refusal in isGongbo mode leaves the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FavoriteController.getInstance().downLoadSong(playPath_url);
            } else if (isGongbo) {
                int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                    startActivity(new Intent(this, UserAgreementActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Resumes a paused song at playedTime when both are set, and closes any ad. In every case
     * isPaused is cleared and the bar's hide timer restarts.
     */
    @Override
    public void onResume() {
        KtvLg.e("VideoYing_TAG", "onResume " + playSongPosition);
        if (playedTime > 0 && isPaused) {
            vv.seekTo(playedTime);
            if (!vv.isPlaying()) {
                vv.start();
            }
            setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            btnPauseText.setText(R.string.ctr_pasue);

            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
        }
        isPaused = false;
        hideControllerDelay();
        super.onResume();
        UMConfigureUtil.onResume(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the bar visible while the seek bar is being dragged.
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * Stopping the screen ends it. Playback stops, the downloads that setNetPlayVideo paused
     * resume, and finish runs, so the player does not survive in the background.
     */
    @Override
    public void onStop() {
        vv.stopPlayback();
        Download.startDownLoad();
        try {
            vv.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hiding starts TIME ms after the drag ends.
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Touches pass straight through while the add-song fragment is open; otherwise the gesture
     * detector sees them first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maddSongFlag) {
            return super.onTouchEvent(event);
        }
        boolean flag = mGestureDetector.onTouchEvent(event);
        if (!flag) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
            }
            return super.onTouchEvent(event);
        } else {
            return flag;
        }
    }

    /**
     * Shows the next isGongbo item. While mImagesIndex is above 0 the same image item continues;
     * otherwise the next start-up item (with isStartUp) or the next common item is taken. With no
     * item the screen closes. Type 2 plays a video, through the proxy URL when one is returned,
     * and an empty video entry moves on through playNext. Type 1 shows images and schedules
     * GONGBO_CHANGED to call back here. Other types show nothing further.
     */
    public void playGongBo() {
        CommonPlayInfo.DataBean dataBean;
        if (mImagesIndex > 0) {
            dataBean = mData;
        } else if (isStartUp) {
            dataBean = PlayLIstController.getInstance().getNextStartVideo();
        } else {
            dataBean = PlayLIstController.getInstance().getNextCoomonVideo();
        }
        if (dataBean == null) {
            if (isGongbo) {
                int privacyFlag = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacyFlag == 0) {
                    startActivity(new Intent(this, UserAgreementActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
            finish();

        } else {
            if (dataBean.getType() == 2) {
                if (!TextUtils.isEmpty(dataBean.getVideo())) {
                    KtvLg.i("VideoView_TAG", "硬解 公播 " + dataBean.getVideo());
                    if (imageGongbo.getVisibility() == View.GONE && imageGongbo1.getVisibility() == View.GONE) {
                        progressBarSetVisable(View.VISIBLE);
                    }
                    // must_play_time starts the once-per-activity countdown shown in exit_gongbo
                    // and hides the logo.
                    if (dataBean.getMust_play_time() > 0) {
                        if (null == timer) {
                            timer = new Timer();
                            exit_gongbo = (TextView) findViewById(R.id.exit_gongbo);
                            recLen = dataBean.getMust_play_time();
                            logo_img.setVisibility(View.GONE);
                            timer.schedule(task, 1000, 1000);
                        }
                    }
                    gongboSongPath = PcApplication.getProxy(this).getProxyUrl(dataBean.getVideo());
                    KtvLg.e("setPlayUrl_TAG", "公播 本地播放地址:" + gongboSongPath + ":前面没带地址就是空");
                    if (gongboSongPath != null) {
                        KtvLg.i("VideoView_TAG", "软解 公播 本地播放地址 " + gongboSongPath);
                        vv.setVideoPath(gongboSongPath);
                        vv.start();
                    } else {
                        vv.setVideoPath(dataBean.getVideo());
                        vv.start();
                    }
                } else {
                    playNext();
                }
            } else if (dataBean.getType() == 1) {
                progressBarSetVisable(View.GONE);
                if (!TextUtils.isEmpty(dataBean.getImages())) {
                    // Comma-separated images alternate between the two image views by index
                    // parity. Example: "a,b,c" shows a, b and c on successive calls, then the
                    // index wraps to 0 and the next call takes a new item.
                    if (dataBean.getImages().contains(",")) {
                        String[] images = dataBean.getImages().split(",");
                        if (mImagesIndex < images.length) {
                            mData = dataBean;
                            if (mImagesIndex % 2 == 0) {
                                glide.getGlideRequestManager().load(images[mImagesIndex]).placeholder(R.drawable
                                        .corner_trasn).into(imageGongbo);
                            } else {
                                glide.getGlideRequestManager().load(images[mImagesIndex]).placeholder(R.drawable
                                        .corner_trasn).into(imageGongbo1);
                            }

                            if (++mImagesIndex == images.length) {
                                mImagesIndex = 0;
                            }
                        }
                    } else {
                        // A single image goes into imageGongbo1.
                        ImageLoader.getInstance().displayImage(dataBean.getImages(),
                                imageGongbo1);
                    }
                }
                if (dataBean.getMust_play_time() > 0) {
                    if (null == timer) {
                        timer = new Timer();
                        exit_gongbo = (TextView) findViewById(R.id.exit_gongbo);
                        recLen = dataBean.getMust_play_time();
                        timer.schedule(task, 1000, 1000);
                        myHandler.removeMessages(GONGBO_CHANGED);
                        // Each image stays for must_play_time divided by the number of start
                        // videos, in whole seconds; for example, 30 over 3 start videos gives 10
                        // s. Without must_play_time each image stays 5 s.
                        myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, dataBean.getMust_play_time() / PlayLIstController.getInstance().getStartVideo().size() * 1000);
                    } else {
                        myHandler.removeMessages(GONGBO_CHANGED);
                        myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, dataBean.getMust_play_time() / PlayLIstController.getInstance().getStartVideo().size() * 1000);
                    }
                } else {
                    myHandler.removeMessages(GONGBO_CHANGED);
                    myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, 5000);
                }
                imageGongbo.setVisibility(View.VISIBLE);
                imageGongbo1.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Shows or hides the loading layout. Hiding resets the speed text to the buffering text that
     * the poll compares against. In isGongbo mode the speed text is hidden.
     */
    public void progressBarSetVisable(int visable) {
        if (isGongbo) {
            textloadingspeed.setText("正在缓冲。。。");
            textloadingspeed.setVisibility(View.GONE);
        }
        if (visable == View.GONE) {
            textloadingspeed.setText("正在缓冲。。。");
        }

        loadingLayout.setVisibility(visable);
    }

    /**
     * Shows the bar at the bottom unless isGongbo is set or either fragment is visible, and
     * focuses the pause button when the bar appears. Each call also refreshes the favorite icon,
     * restarts the hide timer and shows the phone hint again.
     */
    public void showController() {
        if (isGongbo) {
            return;
        }
        if (null != fragment && !fragment.isHidden()) {

        } else if (null != seletedfragment && !seletedfragment.isHidden()) {

        } else {
            if (!controler.isShowing()) {
                controler.showAtLocation(mMainlinearLayout, Gravity.BOTTOM, 0, 0);
                if (languageUtil.Is_Taiwan(mContext)) {
                    close.setVisibility(View.VISIBLE);
                }
                if (!firstShowControler) {
                    firstShowControler = true;
                }
                btnPause.requestFocus();
            }
            resumeFavoriteBtn();
            hideControllerDelay();
            Judgetodisplay();
        }
    }

    /**
     * Toggles the bar; the menu key and taps use it.
     */
    public void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Shows ServerTimeControl's dialog only while its open-player flag is set.
     */
    public void showStartServerDialog() {
        ServerTimeControl serverTimeControl = ServerTimeControl.getInstance();
        if ((serverTimeControl.isOpenMVAvtivity())) {
            serverTimeControl.showStartServerDialog(mContext);
        }
    }

    /**
     * Phone-connect hint. For guests, and for signed-in users on channels other than the two named
     * here, the hint shows for 30 s; it never shows during start-up videos or on pad channels. For
     * signed-in users on those two channels it stays visible on non-pad devices.
     */
    private void Judgetodisplay() {
        if (UserControl.getInstance().getUserInfo() == null || (!MyUtil.getChannel().equals("taoxia")
                && !MyUtil.getChannel().equals("baiyunlu"))) {
            if (phoneConnectView != null && !isStartUp) {// 播放推荐视频的时候不展示提示
                if (PadUtil.isPadChannel()) {
                    phoneConnectView.setVisibility(View.GONE);
                } else {
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                    phoneConnectView.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30 * 1000);
                }
            }
        } else {
            if (PadUtil.isPadChannel()) {
                phoneConnectView.setVisibility(View.GONE);
            } else {
                phoneConnectView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set at completion and cleared on prepare.
     */
    private boolean isPlayOver;

    /**
     * Remote pause. It toggles the pause button and then requests an ad.
     */
    @Subscribe public void onEvent(EventStopPlay event) {
        KtvLg.i("EventBus_TAG_Ying", "EventStopPlay");
        try {
            showController();
            btnPause.requestFocus();
            btnPause.performClick();
            showadvertisement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote skip. It closes a pause ad and puts the pause button back to playing, then clicks
     * next, which respects the isPlayNext guard.
     */
    @Subscribe public void onEvent(EventNextSong event) {
        KtvLg.i("EventBus_TAG_Ying", "EventNextSong");
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(3, "1", vv.getCurrentPosition() + "", "", getMovieLength());
        }
        try {
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.removeMessages(HINTRESIDUESONGS);
            if (builder != null) {
                builder.dismiss();
                builder = null;
                isPaused = false;
                btnPauseText.setText(R.string.ctr_pasue);
                setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            }
            showController();
            btnNext.requestFocus();
            btnNext.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote replay. It closes a pause ad, uses or checks a trial through showResidueSongs(true),
     * then restarts the song.
     */
    @Subscribe public void onEvent(EventResSong event) {
        KtvLg.i("EventBus_TAG_Ying", "EventResSong");
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
                isPaused = false;
                btnPauseText.setText(R.string.ctr_pasue);
                setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            }
            showResidueSongs(true);
            isShowReSongs = false;
            showController();
            btnRestart.requestFocus();
            dealWithReplay("小程序点击重唱");
            if (HttpOKUrl.wlds_verification) {
                WldsLog.logUpload(7, "", vv.getCurrentPosition() + "", bufferTime + "", getMovieLength());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the volume through the sound control view. When this channel's volume control is
     * closed it shows a toast instead, with a different text for one channel.
     */
    @Subscribe public void onEvent(EventVolChange event) {
        KtvLg.i("EventBus_TAG_Ying", "EventVolChange");
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            if (AudioManagerUtil.isCloseVolControl()) {
                if (MyUtil.getChannel().equals("taoxia")) {
                    Toast.makeText(this, "请使用音响遥控器调节音量", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请使用电视遥控器调节音量", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (null != mSoundControllView) {
                    mSoundControllView.setFocus(1);
                    if (event.upOrDown) {
                        mSoundControllView.onVolKeyUp();
                    } else {
                        mSoundControllView.onVolkeyDown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the mic control. The sound view's focus 3 is used, as for the console
     * button.
     */
    @Subscribe public void onEvent(EventMicVolChange event) {
        KtvLg.i("EventBus_TAG_Ying", "EventMicVolChange");
        try {
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
            if (AudioManagerUtil.isCloseMicVolControl()) {
                ToastUtils.showSHORT("当前渠道不支持升降调控制");
            } else {
                if (null != mSoundControllView) {
                    mSoundControllView.setFocus(3);
                    if (event.upOrDown) {
                        mSoundControllView.onVolKeyUp();
                    } else {
                        mSoundControllView.onVolkeyDown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the sound dialog open for another 5 s.
     */
    @Subscribe public void onEvent(EventSetAudio event) {
        KtvLg.i("EventBus_TAG_Ying", "EventSetAudio");
        hindVoiSound();
    }

    /**
     * Only logs.
     */
    @Subscribe public void onEvent(EventCleanSong event) {
        KtvLg.i("EventBus_TAG_Ying", "EventCleanSong");
    }

    /**
     * Closing the login dialog moves on to the next song when skipping is allowed. If there is no
     * login dialog, the exception is logged and nothing else happens.
     */
    @Subscribe public void onEvent(EventCloseDialog event) {
        KtvLg.i("EventBus_TAG_Ying", "EventCloseDialog");
        try {
            MyUtil.LoginDialog.dismiss();
            if (isPlayNext) {
                playNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment's view keeps the event when canBack is true; otherwise the add-song fragment is
     * hidden.
     */
    @Subscribe public void onEvent(EventCloseVideoFragment event) {
        KtvLg.i("EventBus_TAG_Ying", "EventCloseVideoFragment");
        if (null != fragment) {
            if (fragment.mMainView.canBack()) {
                return;
            }
            hideAddSongFragment();
        }
    }

    /**
     * Only events with getIsWs set close the player; playNext posts one when the list is empty.
     */
    @Subscribe public void onEvent(EventLoginIn event) {
        KtvLg.i("EventBus_TAG_Ying", "EventLoginIn");
        if (event.getIsWs()) {
            finish();
        }
    }

    /**
     * A stop-server event closes the player at once.
     */
    @Subscribe public void onEvent(EventStopServer server) {
        KtvLg.i("EventBus_TAG_Ying", "EventStopServer");
        finish();
    }

    /**
     * A start-server event shows the dialog only while the open-player flag is set.
     */
    @Subscribe public void onEvent(EventStartServer server) {
        KtvLg.i("EventBus_TAG_Ying", "EventStartServer");
        showStartServerDialog();
    }

    /**
     * Refreshes the song names and hides them 8 s later.
     */
    @Subscribe public void onEvent(EventSongChange event) {
        KtvLg.i("EventBus_TAG_Ying", "EventSongChange");
        try {
            ShowSongName();
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe public void onEvent(EventNoNet event) {
        KtvLg.i("EventBus_TAG_Ruan", "EventNoNet");
        try {
            // With no network, playback stops, the cached song file is removed, and the player
            // closes after 3 s.
            if (event.netWorkState == NetUtil.NETWORK_NONE) {
                // saveIsInternet becomes false only when the system also reports no network, which
                // makes the reconnect branch below possible.
                if (!Utils.isNetworkAvailable(this)) {
                    saveIsInternet = false;
                }
                ToastUtils.showLong("检测不到网络连接，请检查");
                if (vv != null) {
                    progressBarSetVisable(View.VISIBLE);
                    showDownloadSpeed();
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    vv.stopPlayback();
                    FileControl.deleteLongTimeSong(file, songCode);
                    myHandler.sendEmptyMessageDelayed(FINISH_VIDEO, 3000);
                }
            } else {
                // 网络恢复后继续刷新播放进度
                if (!IjkVideoView.VVisPause && !saveIsInternet && Utils.isNetworkAvailable(this)) {
                    // A reconnect is handled only after a recorded loss and while
                    // IjkVideoView.VVisPause is false. Removing FINISH_VIDEO cancels the pending
                    // close, and isnetRecover makes the next prepare restart the song at 0.
                    ToastUtils.showLong("检测到网络断开重连");
                    isnetRecover = true;
                    myHandler.removeMessages(FINISH_VIDEO);
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    saveIsInternet = Utils.isNetworkAvailable(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Voice search. With an artist or song name it closes the bar and both fragments and shows
     * matching songs. The list closes after 10 s, and every focus change inside it restarts that
     * time.
     */
    @Subscribe public void onEvent(final XiaoxiBean event) {
        KtvLg.i("EventBus_TAG_Ying", "语音搜索：" + event.getName() + "-" + event.getSongName());
        if (!TextUtils.isEmpty(event.getName()) || !TextUtils.isEmpty(event.getSongName())) {
            hideController();
            hideAddSongFragment();
            hideSelectedSongFragment();
            SongItemAdapter.OnItemFocusChangeListener listener = new SongItemAdapter.OnItemFocusChangeListener() {
                @Override
                public void onFocusChange(boolean hasFocus) {
                    if (myHandler != null) {
                        myHandler.removeMessages(HINTVOICESONGLIST);
                        myHandler.sendEmptyMessageDelayed(HINTVOICESONGLIST, 10 * 1000);
                    }
                }
            };
            MyUtil.showSongListDialogView(mContext, event.getName(), event.getSongName(), listener);
            myHandler.removeMessages(HINTVOICESONGLIST);
            myHandler.sendEmptyMessageDelayed(HINTVOICESONGLIST, 10 * 1000);

        }

    }

    /**
     * Voice commands mapped onto the same buttons and paths as remote keys. Pause and Play both
     * toggle the pause button. DownTone and UpTone step the sound view's focus 3 control. ToNext
     * clicks next, and Replay restarts the song. Track and OriginTrack set isBanchang to true or
     * false and apply it. Unknown actions are ignored.
     */
    @Subscribe public void onEvent(Xiaoxi2Bean event) {
        KtvLg.i("EventBus_TAG_Ying", "语音控制：" + event.getActionx());
        switch (event.getActionx()) {
            case "Pause":
            case "Play":
                MyUtil.closeSongListDialogView();
                try {
                    showController();
                    btnPause.requestFocus();
                    btnPause.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DownTone":
                // The ad dialog is dismissed, but builder keeps its reference.
                try {
                    if (builder != null) {
                        builder.dismiss();
                    }
                    mSoundControllView.setFocus(3);
                    mSoundControllView.onVolkeyDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "UpTone":
                try {
                    if (builder != null) {
                        builder.dismiss();
                    }
                    mSoundControllView.setFocus(3);
                    mSoundControllView.onVolKeyUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ToNext":
                MyUtil.closeSongListDialogView();
                if (HttpOKUrl.wlds_verification) {
                    // logUpload1 also passes the current song from PlayLIstController, unlike the
                    // button path.
                    WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance().getCurrentPlaySongForWldsLog(), getMovieLength());
                }
                try {
                    if (builder != null) {
                        builder.dismiss();
                        isPaused = false;
                        btnPauseText.setText(R.string.ctr_pasue);
                        setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
                    }
                    showController();
                    btnNext.requestFocus();
                    btnNext.performClick();
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HINTRESIDUESONGS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Replay":
                MyUtil.closeSongListDialogView();
                try {
                    if (builder != null) {
                        builder.dismiss();
                        isPaused = false;
                        btnPauseText.setText(R.string.ctr_pasue);
                        setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
                    }
                    isShowReSongs = false;
                    showController();
                    btnRestart.requestFocus();
                    dealWithReplay("语音控制重唱");

                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload1(7, "", vv.getCurrentPosition() + "", bufferTime + "",
                        PlayLIstController.getInstance().getCurrentPlaySongForWldsLog(), getMovieLength());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Track":
                // Unlike swichSound, this sets the state directly, so repeating the command keeps
                // the same track.
                isBanchang = true;
                setVolChanel();
                if (mFirstToastFlag) {
                    mFirstToastFlag = false;
                    PreferencesManager.getInstance().putBoolean("firstToastplay", false);

                }
                break;
            case "OriginTrack":
                isBanchang = false;
                setVolChanel();
                if (mFirstToastFlag) {
                    mFirstToastFlag = false;
                    PreferencesManager.getInstance().putBoolean("firstToastplay", false);

                }
                break;
        }

    }

}
