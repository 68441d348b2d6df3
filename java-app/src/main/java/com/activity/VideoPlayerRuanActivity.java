/*
 * Full-screen karaoke player activity built on IjkVideoView and IjkMediaPlayer. It runs in one of
 * two modes: song mode plays the queue kept by PlayLIstController, and common-video mode
 * (isGongbo) plays startup or common videos one after another. In song mode, initData or playNext
 * calls PostPlayed to get an address from the server, then calls playSong. playSong picks an
 * address, and setPlayUrl chooses a local, streaming or network source. onPrepared then starts a
 * 500 ms PROGRESS_CHANGED poll on myHandler. That poll drives stall detection, reloads through
 * tryPlaySongRetry and setPlayUrl, and the move to the next song, using shared counters and
 * playSongPosition. A PopupWindow control bar, remote-control keys and EventBus events from other
 * screens and voice commands all feed the same pause, replay, next and track-switch paths.
 */
package com.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.activity.LoadView.LoadDialog;
import com.alibaba.fastjson.JSON;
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
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PadUtil;
import com.github.dalveto.utils.UMConfigureUtil;
import com.garlelin.Recording.AudioRecorder;
import com.garlelin.Recording.Status;
import com.alvilor.activity.UserAgreementActivity;
import com.alvilor.adapter.SongItemAdapter;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.AddPointExceptionHandlingBean;
import com.alvilor.bean.SHOWOriginalPpartnerBean;
import com.alvilor.bean.VideoBooleanBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpLogUtil;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.model.OkhttpCallBack.AdvertisementCallBack;
import com.model.OkhttpCallBack.PostPlayedCallBack;
import com.model.OkhttpInfo.AdvertisementInfo;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PostPlayedInfo;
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
import com.jaldavio.view.LeshiDialogView;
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
import com.service.WbsocketService;
import com.zensaTra.model.SongInfo;
import com.tv.example.fragments.TracksFragment;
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
import com.telrodex.WFSActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import trace.PlaybackTracer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.newtv.ottsdk.NewtvSdk;

public class VideoPlayerRuanActivity extends BaseActivity implements TracksFragment.ITrackHolder,
        OnFocusChangeListener, OnClickListener, android.widget.SeekBar.OnSeekBarChangeListener,
        OnDismissListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, OnKeyListener {
    private static final int GONGBO_CHANGED = 3;
    private static final int GONGBO_IMAGES_CHANGED = 4;
    // 定义整型变量，用来设置最长显示时长
    protected static final int TIME = 5000;
    /**
     * What codes for myHandler messages. Some values repeat: HIDE_CONTROLER and AGAINPLAY are both
     * 1, and BACK_PREESS and PLAYNEXT are both 2. A switch takes each value only once, so
     * myHandler acts only on the constants it uses as case labels.
     */
    private static final int HIDE_CONTROLER = 1;
    private static final int PROGRESS_CHANGED = 0;
    private static final int AGAINPLAY = 1;
    private static final int PLAYNEXT = 2;
    private static final int BACK_PREESS = 2;
    private static final int NETPLAY = 3;
    private static final int AGAINPLAYING = 4;
    private static final int NOJUMP_START = 6;
    /**
     * SHOWSELSONGS, SWICHSOUND and NEXTSONG each do only one thing when they arrive: they set
     * mFirstFlag back to true. That closes the 1 s window for the second press of a direction key.
     */
    private static final int SHOWSELSONGS = 13;
    private static final int SWICHSOUND = 14;
    private static final int NEXTSONG = 15;
    private static final int FINISH_VIDEO = 16;
    private static final int HINTRESIDUESONGS = 17;
    /**
     * Posted 15 s after every setPlayUrl and removed by onPrepared. If it arrives, the source did
     * not prepare in time, and myHandler reloads or restarts the song.
     */
    private static final int PLAYLODING = 5;
    /**
     * Posted 10 s after a type-3 restart in tryPlaySongRetry. onPrepared removes it, so it only
     * fires when the restarted source also fails to prepare; the song is then skipped.
     */
    private static final int PLAYNET = 8;
    /**
     * Drives showSpeedState, which posts this message to itself every 500 ms to refresh the
     * download speed on the loading dialog until something removes it.
     */
    private static final int DOWN_SPEED = 7;
    /**
     * The song-name banner uses these four codes. HEAD hides the names about 10 s after prepare
     * and schedules CENTRE at half the duration. CENTRE shows them and schedules CONCEAL 8 s
     * later. END shows them for the last 15 s and cancels all pending steps.
     */
    private static final int HEAD_SHOW_SONG = 9;
    private static final int CENTRE_SHOW_SONG = 10;
    private static final int END_SHOW_SONG = 11;
    private static final int CONCEAL_SHOW_SONG = 12;
    /**
     * Hides the phone-connect hint. Judgetodisplay posts it 30 s after showing the hint.
     */
    private static final int HINTPHONECONNECTVIEW = 18;
    /**
     * Hides the add-song panel on one channel. It is pushed back on each key press, tap or
     * EventUpdateTime, so the panel closes after a stretch without input.
     */
    private static final int HINTVIDEOFRAGMENT = 19;
    /**
     * Closes the voice-search song list. It is re-posted 10 s ahead whenever an item in that list
     * changes focus.
     */
    private static final int HINTVOICESONGLIST = 20;
    /**
     * Posted 5 s after a common video starts. The first poll with a positive position removes it.
     * If it fires, the video never advanced, so the player closes through FINISH_VIDEO.
     */
    private static final int GONGBO_LOAD_TIMEOUT = 21;
    private TextView residueSongs;
    private ImageView logo_img;
    /**
     * Set when the network comes back (EventNoNet) and cleared when PostPlayed gets a response.
     * While it is set, onPrepared restarts from 0 if the earlier position had passed 50 ms.
     */
    private boolean isnetRecover;
    /**
     * Filled by getScreenSize. They are static, so every instance shares them. controlHeight is a
     * quarter of the screen height.
     */
    protected static int screenHeight;
    protected static int screenWidth;
    protected static int controlHeight;
    // record the press of the Back Key
    protected boolean backPressed;
    // is start up mode
    protected boolean isStartUp;
    /**
     * Set to true once finish() runs for this instance.
     */
    protected boolean finishFlag;
    // Progressdialog
    protected LoadDialog progressBar1;
    protected LinearLayout loadingLayout;
    protected ProgressBar progressbar2;
    // video display
    protected IjkVideoView vv = null;
    // the seekbar
    protected SeekBar seekBar = null;
    // duration
    protected TextView durationTextView = null;
    // the middle played time
    protected TextView playedTextView = null;
    // mediacontroller, use to Detect steer gesture
    protected GestureDetector mGestureDetector = null;
    /**
     * Song most recently passed to playSong. It labels the log lines, and onError passes it to
     * SongPathController to drop that song's stored play path.
     */
    protected SongInfo mCurrentSong;
    // user service
    protected LinearLayout btnService = null;
    // change sound
    protected LinearLayout btnSwip = null;
    protected ImageView btnSwipImg = null;
    protected TextView btnSwipText = null;
    // restart the play
    protected LinearLayout btnRestart = null;
    // pause
    protected LinearLayout btnPause = null;
    // pause and play image
    protected ImageView btnPauseImg = null;
    // pause and play text
    protected TextView btnPauseText = null;
    // add sound
    protected LinearLayout btnSoundConsole = null;
    // next song
    protected LinearLayout btnNext = null;
    // select song
    protected LinearLayout btnSelected = null;
    // favorite song
    protected LinearLayout btnFavorite = null;
    protected ImageView btnFavoriteImg = null;
    protected TextView btnFavoriteText = null;
    protected LinearLayout btnAddsong = null;
    protected LinearLayout btn_change_Sharpness = null;
    /**
     * controlView is a MyVideoControllView shown inside the controler PopupWindow at the bottom of
     * mMainlinearLayout. Every control-bar button is looked up from controlView, not from the
     * activity layout.
     */
    protected View controlView = null;
    protected PopupWindow controler = null;
    // is pause the play
    protected boolean isPaused = false;
    // repeat Addsong flag
    protected boolean maddSongFlag;
    /**
     * Set once the add-song panel has been shown.
     */
    protected boolean maddSongFragmentAdded;
    // show playing song information which is in the center
    protected TextView textCurrSongName = null;
    /**
     * Hint view inviting the user to connect a phone. Judgetodisplay shows it and
     * HINTPHONECONNECTVIEW hides it.
     */
    private View phoneConnectView;
    // show the next song information
    protected TextView textnextSongName = null;
    protected TextView textScanTip = null;
    protected TextView phonescanlecodetext = null;
    /**
     * Cover shown from playSong until showSeekbarPlayed sees the player running past 50 ms. It
     * keeps the previous frame or a blank surface hidden while a new source loads.
     */
    protected View videoconver;
    //Addsong
    protected VideoFragment fragment = null;
    // repeat SelectedSong flag
    protected boolean mSelectedSongFlag;
    /**
     * Guards the selected-songs panel so VideoSelectFragment is created and added only once. Later
     * shows reuse the same instance through show and hide.
     */
    protected boolean mSelectedFragmentAdded;
    // 	SelectedSong
    protected VideoSelectFragment seletedfragment = null;
    protected TextView textloadingspeed;
    private TextView tt;
    private TextView tt1;
    private TextView tt2;
    private TextView tt3;
    private TextView tt4;
    private TextView tt5;
    private TextView tt6;
    private TextView tt7;
    protected GlideUtils glide;
    /**
     * Common-video mode flag. onNewIntent copies it from the startupinfo extra. In this mode the
     * control bar and song banners stay off, and onError, onCompletion and the poll use their
     * common-video branches. It is a boxed Boolean read through auto-unboxing.
     */
    protected Boolean isGongbo = false;
    protected TextView exitGongbo;
    protected ImageView imageGongbo;

    /**
     * When set, onDestroy does not post VideoBooleanBean(false). PostPlayed's 1005 path and the
     * AddPointExceptionHandlingBean handler set it before closing.
     */
    private boolean vipIsShow = false;

    private ImageView imageGongbo1;


    // is first play
    protected boolean mFirstToastFlag = true;
    // the max space for the sdcard
    private long SDMaxPoint = FileControl.SDMaxPoint;

    protected int mErrowFlag;
    protected int retryCount;

    protected boolean firstShowControler;// first play for show controler

    protected FrameLayout mMainlinearLayout;

    /**
     * Makes END_SHOW_SONG go out only once per song. showSeekbarPlayed clears it when it sends
     * END, and HEAD_SHOW_SONG sets it back.
     */
    private boolean isEndShowSong = true;
    private byte[] micData;
    private byte[] mixData;
    /**
     * Counts consecutive polls that saw position 0. A poll with progress resets it, and so does
     * the skip after 30 polls.
     */
    private int loadErrorCount = 0; //播放seek监听拉流错误次数
    /**
     * Main-thread handler behind every timed step: the 500 ms progress poll, control-bar
     * auto-hide, the back-press window, load timeouts and retries, the song-name banner, the
     * free-song countdown and panel auto-hide. It uses the no-argument Handler constructor, so it
     * binds to the looper of the thread that creates the activity. onDestroy clears all of its
     * messages.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Progress poll, run every 500 ms while something plays. Every branch re-posts it,
                // except when a completion path (playCompleNext) takes over.
                case PROGRESS_CHANGED:// update time schedule on metion report
                    // show time of video has alpryed.
                    int i = vv.getCurrentPosition();
                    // show the model of progress bar
                    seekBar.setProgress(i);
                    // A common video counts as finished when less than 1000 ms remain. For
                    // example, duration 30000 and position 29200 leave 800, so the poll stops and
                    // playCompleNext fetches the next common video. onCompletion can do the same.
                    if(isGongbo){
                        if((vv.getDuration()>0 && vv.getDuration() - vv.getCurrentPosition() < 1000)){
                            KtvLg.i("MediaPlayer_TAG","软解 播放完成 -> 公播");
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            playCompleNext("播放完成 PROGRESS");
                        }else {
                            // A negative duration means the source is not prepared yet, so the
                            // loading layout stays up. The first poll with a positive position
                            // hides it and cancels the 5 s GONGBO_LOAD_TIMEOUT.
                            if (vv.getDuration() < 0)
                                progressBarSetVisable(View.VISIBLE);
                            else if (i > 0) {
                                progressBarSetVisable(View.GONE);
                                myHandler.removeMessages(GONGBO_LOAD_TIMEOUT);
                            }
                            KtvLg.i("MediaPlayer_TAG", "软解 播放进度 -> 公播 " + " getCurrentPosition：" + vv.getCurrentPosition() + " getDuration:" + vv.getDuration());
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        }
                    }else {
                        // Song mode with progress: keep the furthest position reached in
                        // playSongPosition so a later reload can seek back to it. Clear the
                        // failure counter and let showSeekbarPlayed do stall checks and labels.
                        if (i > 0) {
                            if(playSongPosition < vv.getCurrentPosition())
                                playSongPosition = vv.getCurrentPosition();
                            loadErrorCount = 0;
                            showSeekbarPlayed(i);
                        }else {
                            // no progress yet: count the failed polls and reload or skip
                            loadErrorCount++;
                            String playUrl = mCurrentSong != null ? mCurrentSong.getName() + "-" + mCurrentSong.getSinger() : "";
                            KtvLg.i("MediaPlayer_TAG","软解 播放进度 -> loadErrorCount："+loadErrorCount+" getCurrentPosition："+i
                                    +" getDuration:" + vv.getDuration()+" "+playUrl);
                            progressBarSetVisable(View.VISIBLE);
                            // Negative duration means the player still has no stream info. Polls
                            // run every 500 ms, so the reloads at counts 10 and 20 come about 5 s
                            // and 10 s after progress stopped, and the skip at 30 comes after
                            // about 15 s.
                            int Duration = vv.getDuration();
                            if(Duration < 0){
                                if((loadErrorCount==10) || (loadErrorCount==20)){
                                    // A NetUtil state of zero or less is handled as no network.
                                    // The song is skipped, since reloading from the same address
                                    // cannot help.
                                    if (NetUtil.getNetWorkState(getBaseContext()) <= 0) {
                                        ToastUtils.showLong("您当前网络已断开，请检查网络");
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("网络断开");
                                    }else {
                                        ToastUtils.showShort("歌曲加载异常，尝试重新加载歌曲");
                                        Constants.COUNT_LOAD_REPLAY++;
                                        SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
                                        // Reload from the best position. setPlayUrl reads
                                        // playSongPosition as its seek target, so the position
                                        // must be stored before stopPlayback and release reset the
                                        // player to 0.
                                        if(playSongPath != null) {
                                            if(!isGongbo) {
                                                if (playSongPosition < vv.getCurrentPosition())
                                                    playSongPosition = vv.getCurrentPosition();
                                                vv.stopPlayback();
                                                vv.release(true);
                                                setPlayUrl(currentPlaySong,playSongPath);
                                            }
                                        }
                                    }
                                }
                                // After 30 empty polls, give up on this song. Resetting the
                                // counter gives the next song its own 30 polls.
                                if(loadErrorCount>=30){
                                    if (NetUtil.getNetWorkState(getBaseContext()) <= 0) {
                                        ToastUtils.showLong("您当前网络已断开，请检查网络");
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("网络断开");
                                    }else {
                                        ToastUtils.showShort("歌曲加载异常，尝试切换下一首歌曲");
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("加载异常");
                                    }
                                    loadErrorCount = 0;
                                }
                            }else if(loadErrorCount>=30){
                                if (NetUtil.getNetWorkState(getBaseContext()) <= 0) {
                                    ToastUtils.showLong("您当前网络已断开，请检查网络");
                                    Constants.COUNT_LOAD_NEXT++;
                                    playNext("网络断开");
                                }else {
                                    ToastUtils.showShort("歌曲加载超时，尝试切换下一首歌曲");
                                    Constants.COUNT_LOAD_NEXT++;
                                    playNext("加载超时");
                                }
                                loadErrorCount = 0;
                            }
                        }
                        // Always re-arm the poll in song mode. The remove first keeps only one
                        // pending copy, even when another path posted one already.
                        myHandler.removeMessages(PROGRESS_CHANGED);
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    }
                    break;

                // Posted by hideControllerDelay TIME ms (5 s) after the last interaction.
                case HIDE_CONTROLER:// hide of controler
                    hideController();
                    break;

                // Arrives 2 s after the first back press. After it, the next press counts as a
                // first press again and only shows the exit hint.
                case BACK_PREESS:// the backPressed variable is retrun true.
                    backPressed = false;
                    break;

                // Counts the 15 s load timeouts for one song. The retry calls setPlayUrl, which
                // sets loadingCount back to 0, so the count is read before the call and written
                // back after it. Trace: timeouts with counts 0 and 1 reload from the kept
                // position. The timeout with count 2 restarts from zero with tryPlaySongRetry(3).
                // That path posts PLAYNET instead of a new PLAYLODING, so the chain ends there.
                case PLAYLODING:
                    int playLoadingTimes = loadingCount + 1;
                    if (loadingCount < 2) {
                        tryPlaySongRetry(1);
                    }
                    if (loadingCount == 2) {
                        tryPlaySongRetry(3);
                    }
                    loadingCount = playLoadingTimes;
                    break;

                // The type-3 restart did not prepare within 10 s, so skip the song, or report the
                // lost network and skip.
                case PLAYNET:
                    tryPlaySongRetry(2);
                    break;

                case DOWN_SPEED:
                    showSpeedState();
                    break;

                case SHOWSELSONGS:
                    mFirstFlag = true;
                    break;

                case SWICHSOUND:
                    mFirstFlag = true;
                    break;

                case NEXTSONG:
                    mFirstFlag = true;
                    break;

                // Shared exit route, also used by the other places that leave common-video mode.
                // The agreement screen opens when BaseConfig.is_privacy is 1 and the stored
                // is_privacy is still 0; otherwise MainActivity opens. In song mode the player
                // just closes.
                case FINISH_VIDEO:
                    if (isGongbo) {// when finished play video, finish and call other activity.
                        int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                        if (BaseConfig.is_privacy == 1 && privacy == 0) {
                            startActivity(new Intent(VideoPlayerRuanActivity.this, UserAgreementActivity.class));
                        } else {
                            startActivity(new Intent(VideoPlayerRuanActivity.this, MainActivity.class));
                        }
                    }
                    finish();
                    break;

                // Near the end of the song, keep both names visible until the song changes.
                // Removing every banner message stops a pending CONCEAL from hiding them again.
                case END_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    myHandler.removeMessages(HEAD_SHOW_SONG);
                    myHandler.removeMessages(CENTRE_SHOW_SONG);
                    myHandler.removeMessages(END_SHOW_SONG);
                    myHandler.removeMessages(CONCEAL_SHOW_SONG);
                    break;
                // Free-song hint countdown for non-VIP users, ticking every 1.5 s. timers starts
                // at 8, and the first tick is immediate. The label goes from 8s down to 0s, about
                // 12 s later, and then the hint closes. An open login or remaining-songs dialog
                // closes it at once. While the hint is hidden the tick keeps decrementing and
                // re-posting.
                case HINTRESIDUESONGS:
                    if (BaseConfig.isvip != 1) {
                        if (residueSongsHint.getVisibility() == View.VISIBLE) {
                            dialogTimer.setText(timers + "s");
                            if (timers == 0 || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing())
                                    || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
                                timers = 8;
                                removeMessages(HINTRESIDUESONGS);
                                residueSongsHint.setVisibility(View.GONE);
                                residueSongs.setText("");
                                return;
                            }
                        }
                        timers--;
                        this.sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                    }
                    break;
                // CONCEAL hides the names. CENTRE shows them again and schedules CONCEAL 8 s
                // later, so the names stay on screen about 8 s in the middle of the song.
                case CONCEAL_SHOW_SONG:
                    textCurrSongName.setVisibility(View.GONE);
                    textnextSongName.setVisibility(View.GONE);
                    break;
                case CENTRE_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
                    break;
                // Arrives 10 s after onPrepared, or 8 s after a replay. It hides the names now and
                // brings them back at half the duration. For a 240000 ms song, CENTRE arrives
                // 120000 ms after this message.
                case HEAD_SHOW_SONG:
                    isEndShowSong = true;
                    this.sendEmptyMessage(CONCEAL_SHOW_SONG);
                    myHandler.sendEmptyMessageDelayed(CENTRE_SHOW_SONG, vv.getDuration() / 2);
                    break;
                case HINTVIDEOFRAGMENT:
                    hideAddSongFragment();
                    break;
                case HINTVOICESONGLIST:
                    MyUtil.closeSongListDialogView();
                    break;
                // Hides the phone-connect hint if it is still shown.
                case HINTPHONECONNECTVIEW:
                    if (phoneConnectView.isShown())
                        phoneConnectView.setVisibility(View.GONE);
                    handler.removeMessages(HINTPHONECONNECTVIEW);
                    break;
                // The common video showed no progress within 5 s. Hide the loading layout, stop
                // the poll and leave through FINISH_VIDEO.
                case GONGBO_LOAD_TIMEOUT:
                    progressBarSetVisable(View.GONE);
                    myHandler.sendEmptyMessage(FINISH_VIDEO);
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    ToastUtils.showShort("公播视频加载超时");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private TextView dialogTimer;
    private LinearLayout residueSongsHint;
    private int timers = 8;
    /**
     * Set when a song start posts VideoBooleanBean(true). onDestroy then posts the matching false,
     * unless vipIsShow is set.
     */
    private boolean hasStopSmallScreen = false;

    /**
     * A cancelled Timer accepts no new tasks, and a TimerTask can be scheduled only once, so each
     * countdown gets a new timer and task.
     */
    Timer timer = new Timer();
    // updates the countdown on the exit button while a public video must play
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // recLen counts the seconds left before a must-play common video may be exited.
                // The label shows it next to the exit text, and at 0 the timer stops and the plain
                // text stays.
                exit_gongbo.setText(getResources().getString(R.string.exit_gongbo_text) + "   " + recLen + "S");
                if (recLen <= 0) {
                    timer.cancel();
                    exit_gongbo.setText(R.string.exit_gongbo_text);
                }
            }
        }
    };
    /**
     * Runs on the Timer's background thread. It only decrements recLen and sends message 1 to
     * handler, which changes the label on the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            recLen--;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Cache progress for the current file from the video cache proxy. downloadBar feeds
     * showSeekbarPlayed's decision to resume after a stall. At 100 percent the current file is
     * complete, so caching of the next song starts through proxyNextSong, and any failure there is
     * only logged. onDestroy unregisters this listener.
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
     * On one channel, starts WbsocketService when it is not running. onResume and onPrepared both
     * call it, so repeated calls do nothing while the service is up.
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

    @Override
    public int provideLayoutResId() {
        return R.layout.playmedia_ruanjie_layout;
    }

    /**
     * Request code 123 comes from proxyNextSong's storage permission request. A grant starts the
     * download of playPath_url. A denial in common-video mode leaves the player the same way
     * FINISH_VIDEO does. Request code 2 starts AudioRecorder with a listener that only logs the
     * chunk bounds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FavoriteController.getInstance().downLoadSong(playPath_url);
                } else {
                    if (isGongbo) {
                        int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                        if (BaseConfig.is_privacy == 1 && privacy == 0) {
                            startActivity(new Intent(this, UserAgreementActivity.class));
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                        finish();
                    }
                }
                break;
            case 2:
                AudioRecorder.getInstance().createDefaultAudio("录音");
                AudioRecorder.getInstance().startRecord(new AudioRecorder.RecordStreamListener() {
                    @Override
                    public void recordOfByte(byte[] data, int begin, int end) {
                        KtvLg.e("recordOfByte","begin:"+begin+" end:"+end+" data:"+data.length);
                    }
                });
                break;
        }
    }

    @Override
    public void attachBaseContext(Context newbase) {
        // hand out the application's audio service instead of the activity's
        super.attachBaseContext(new ContextWrapper(newbase) {
            @Override
            public Object getSystemService(String name) {
                if ("audio".equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    private void initShowInfo() {
        tt = (TextView) findViewById(R.id.tt);
        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        tt3 = (TextView) findViewById(R.id.tt3);
        tt4 = (TextView) findViewById(R.id.tt4);
        tt5 = (TextView) findViewById(R.id.tt5);
        tt6 = (TextView) findViewById(R.id.tt6);
        tt7 = (TextView) findViewById(R.id.tt7);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    // set use ofService
    private void initControlView() {
        // The control bar is built once per activity. All button references below come from
        // controlView, so they are valid even while the popup is hidden.
        controlView = new MyVideoControllView(mContext);
        controler = new PopupWindow(
                controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        // A focusable popup receives remote keys while it shows. The key listener set in
        // initListener closes it on back.
        controler.setFocusable(true);
        controler.setTouchable(true);
        //set the text of duration
        durationTextView = (TextView) controlView.findViewById(R.id.duration);
        // set the text of played
        playedTextView = (TextView) controlView.findViewById(R.id.has_played);
        // set user service
        btnService = (LinearLayout) controlView.findViewById(R.id.btn_service);
        // The service button is shown only to logged-in users who are not family users.
        btnService.setVisibility(View.GONE);

        if (UserControl.getInstance().getUserInfo() != null && !UserControl.getInstance().getUserInfo().isFamilyUser()) {
            btnService.setVisibility(View.VISIBLE);
        }

        // set the button of change sound
        btnSwip = (LinearLayout) controlView.findViewById(R.id.btn_swipmusic);
        btnSwipImg = (ImageView) controlView.findViewById(R.id.btn_swipmusic_img);
        btnSwipText = (TextView) controlView.findViewById(R.id.btn_swipmusic_text);
        // set replay
        btnRestart = (LinearLayout) controlView.findViewById(R.id.btn_restart);
        // set pause and play button
        btnPause = (LinearLayout) controlView.findViewById(R.id.btn_pause);
        btnPauseImg = (ImageView) controlView.findViewById(R.id.btn_pause_img);
        btnPauseText = (TextView) controlView.findViewById(R.id.btn_pause_text);
        // set the next song button
        btnNext = (LinearLayout) controlView.findViewById(R.id.btn_next_song);
        btnSoundConsole = (LinearLayout) controlView.findViewById(R.id.btn_sound_console);
        // select song
        btnSelected = (LinearLayout) controlView.findViewById(R.id.btn_selected);
        // favorite or collect the song
        btnFavorite = (LinearLayout) controlView.findViewById(R.id.btn_favorite);
        btnFavoriteImg = (ImageView) controlView.findViewById(R.id.btn_collect_img);
        btnFavoriteText = (TextView) controlView.findViewById(R.id.btn_collect_text);
        // add song Button
        btnAddsong = (LinearLayout) controlView.findViewById(R.id.btn_addsong);
        btn_change_Sharpness = (LinearLayout) controlView.findViewById(R.id.btn_change_Sharpness);
        // The quality button is hidden on one channel.
        if (MyUtil.getChannel().equals("baiyunlu"))
            btn_change_Sharpness.setVisibility(View.GONE);
        // seekbar of the play progress
        seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
        resumeFavoriteBtn();
        // The vocal choice lives in StaticClassBean, so it carries over from song to song. True
        // selects track 1 and shows the icon for switching back. False selects track 0.
        if (StaticClassBean.SHOWOriginalPpartner) {
            StaticClassBean.SHOWOriginalPpartner = true;
            isBanchang = true;
            mySetVolChanle(1);
            setControlerIcon(btnSwipImg, R.drawable.ctr_swip2);
            btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic));
        } else {
            StaticClassBean.SHOWOriginalPpartner = false;
            isBanchang = false;
            mySetVolChanle(0);
            setControlerIcon(btnSwipImg, R.drawable.ctr_swip);
            btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic2));
        }
        // Optional button in the control-bar layout that closes the player, hence the null check.
        LinearLayout view = (LinearLayout) controlView.findViewById(R.id.scale_reduce_video_bt);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Static vocal choice shared by every instance. setVolChanel maps true to track 1, or to the
     * right channel only when the file has fewer than three tracks.
     */
    protected static boolean isBanchang;
    /**
     * Makes the volume-key tip appear once per process, on the first song-mode onCreate.
     */
    protected static boolean mFirstVolFlag = true;
    protected static boolean mFirstKeyFlag1 = true;
    protected static boolean mFirstKeyFlag2 = true;
    protected static boolean mFirstKeyFlag3 = true;
    /**
     * Shared by the up, left and right keys. It is false while waiting for the second press within
     * 1 s, and the SWICHSOUND, SHOWSELSONGS and NEXTSONG messages set it back to true.
     */
    protected static boolean mFirstFlag = true;
    protected static boolean testKeyDownFlag;
    /**
     * Guard against stacked skips. playNext, error skips and the next button clear it, and
     * onPrepared sets it again. While it is false, the next button and the right key do nothing.
     */
    public static boolean isPlayNext = true;
    /**
     * Seconds left before a must-play common video can be left. playGongBo sets it and TimerTask
     * decrements it.
     */
    public static int recLen = 0;
    /**
     * Last percentage reported by mCacheListener. lastDownloadBar is a snapshot taken when a stall
     * is seen. Playback resumes once the download has grown by more than 5 points since then.
     */
    private int downloadBar;
    private int lastDownloadBar;
    protected boolean isStartDowm;
    protected boolean isUserLoaclVideo;
    protected File mCacheFile;
    protected long mCacheLength = 0;
    protected IMediaPlayer.OnCompletionListener completionListener;
    /**
     * Set after an early-error reload in dealWithErrorPlay. onPrepared clears it and seeks to 0 if
     * the earlier position had passed 50 ms.
     */
    private boolean reconnect;
    /**
     * Reset to 0 by onNewIntent. onResume seeks to it only when it is positive while paused.
     */
    private int playedTime;
    /**
     * Underlying player, taken from onPrepared. It is null before the first preparation, so
     * swichSound and showSpeedState check it.
     */
    private IjkMediaPlayer mMediaPlayer;
    private boolean isShowDangbenAd;

    protected int mImagesIndex;
    /**
     * When mImagesIndex is positive, playGongBo replays mData instead of asking PlayLIstController
     * for the next video.
     */
    protected CommonPlayInfo.DataBean mData;

    private File file;
    private SongInfo playPath_SongInfo;
    /**
     * Address of the next song's stored file, remembered while the storage permission request is
     * open, so onRequestPermissionsResult can start the download.
     */
    private String playPath_url;
    /**
     * Address the current song was last started with. Every reload path hands it back to
     * setPlayUrl or setVideoPath.
     */
    private String playSongPath;
    /**
     * Time of the last handled player error. Errors that arrive within 500 ms of it only restart
     * the poll.
     */
    private long lastPlayErrorTimeMillis = 0;
    /**
     * Reloads spent on the current song in dealWithErrorPlay. Early errors allow three and later
     * errors six. playNext, playCompleNext and dealWithReplay reset it.
     */
    private int countErrorTimes = 0;
    Intent wfserviceIntent;
    /**
     * Advertisement dialog shown on pause. It is created once and reused, and resuming, the next
     * song or any volume change closes it.
     */
    Dialog builder;

    /**
     * controlHeight is a quarter of the height, for example 270 on a 1080-pixel screen.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        controlHeight = screenHeight / 4;
    }

    /**
     * Shows the current and next song names from PlayLIstController and stores the current name in
     * BaseConfig.song_name. Common-video mode hides both.
     */
    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (currentPlaySong != null) {
                textCurrSongName.setText("正在播放： " + currentPlaySong.name + "—" + currentPlaySong.singer);
                textCurrSongName.setVisibility(View.VISIBLE);
                BaseConfig.song_name = currentPlaySong.name;
            } else {
                textCurrSongName.setVisibility(View.GONE);
            }
            SongInfo ckNextSong = PlayLIstController.getInstance().getNextSong();
            if (ckNextSong != null) {
                textnextSongName.setVisibility(View.VISIBLE);
                textnextSongName.setText("下一首： " + ckNextSong.name + "—" + ckNextSong.singer);
            } else {
                // With no next song the text shows the empty-list string, and the view keeps its
                // earlier visibility.
                textnextSongName.setText(R.string.emptey_song);
            }
        } else {
            textCurrSongName.setVisibility(View.GONE);
            textnextSongName.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the poll with a positive position. It removes the cover once playback has passed
     * 50 ms, handles stalls and buffering, updates the played-time label, and triggers the early
     * move to the next song and the end-of-song banner.
     */
    private void showSeekbarPlayed(int i) {
        if (vv.isPlaying() && i > 50) {
            if (videoconver.getVisibility() == View.VISIBLE || loadingLayout.getVisibility() == View.VISIBLE) {
                videoconver.setVisibility(View.GONE);
                progressBarSetVisable(View.GONE);
            }
        }
        // stalled: audio cache nearly empty while playing, or the position did not move
        if((vv.isPlaying() && mMediaPlayer.getAudioCachedBytes() < 700)
                || (oldPositon == i && !IjkVideoView.VVisPause)
                || (oldPositon == i && vv.isPlaying())){
            // Stall escalation, counted in consecutive stalled polls. From the 4th stall (about 2
            // s) the loading layout and speed show. On the 7th (about 3.5 s) the song reloads from
            // its kept position and blockCount rises. Once blockCount reaches 2, the next stall
            // past three polls skips the song instead.
            if(loadingCount1 > 2){
                lastDownloadBar = downloadBar;
                progressBarSetVisable(View.VISIBLE);
                showSpeedState();
                if(blockCount >= 2){
                    loadingCount1 = 0;
                    blockCount = 0;
                    Constants.COUNT_STUCK_NEXT++;
                    tryPlaySongRetry(2);
                }else if(vv.isPlaying() && !isGongbo)
                        ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可尝试重新加载或切换清晰度");
            }
            if(loadingCount1 >= 6){
                loadingCount1 = 0;
                blockCount ++;
                Constants.COUNT_STUCK_REPLAY++;
                tryPlaySongRetry(1);
            }else {
                loadingCount1++;
            }
            KtvLg.i("MediaPlayer_TAG","软解 播放进度 -> loadingCount1:"+loadingCount1+" blockCount:"+blockCount);
        }else {
            loadingCount1 = 0;
            if(loadingLayout.getVisibility() == View.VISIBLE){
                if(mMediaPlayer.getAudioCachedBytes() > 1000000 ||
                        downloadBar - lastDownloadBar > 5 || downloadBar == 100)
                {
                    if(!vv.isPlaying() && !userPause){
                        vv.start();
                        blockCount ++;
                        if (HttpOKUrl.wlds_verification) {
                            WldsLog.logUpload1(4, "", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                    .getCurrentPlaySongForWldsLog(), getMovieLength());
                        }
                    }
                    progressBarSetVisable(View.GONE);
                    myHandler.removeMessages(DOWN_SPEED);
                }
            }
        }
        // Stored for the next poll. An unchanged position between polls is one of the stall
        // signals.
        oldPositon = i;
        // formatTime
        int second = i / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        second %= 60;
        minute %= 60;
        if(i > 0)
        playedTextView.setText(String.format(
                "%02d:%02d:%02d", hour, minute, second));
        String playUrl = mCurrentSong != null ? mCurrentSong.getName() + "-" + mCurrentSong.getSinger() : "";
        long dSecond = vv!=null?vv.getDuration():100;
        dSecond/=1000;
        long dMinute = dSecond / 60;
        long dHour = dMinute / 60;
        dSecond %= 60;
        dMinute %= 60;
        PlaybackTracer.mark();
        KtvLg.i("MediaPlayer_TAG","软解 播放进度 -> "+String.format(
                "%02d:%02d:%02d", hour, minute, second)+" 总长度："+ String.format(
                "%02d:%02d:%02d", dHour, dMinute, dSecond)+" position:"+playSongPosition+" "+playUrl);
        // Songs move on from the poll when less than 1 s remains, rather than waiting for
        // onCompletion, which acts only in common-video mode here.
        if((vv.getDuration()>0 && vv.getDuration() - vv.getCurrentPosition() < 1000) && !isGongbo){
            KtvLg.i("MediaPlayer_TAG","软解 播放完成 -> 主动触发切歌");
            playCompleNext("播放完成 PROGRESS");
        }
        // 当前时长减去设置进度条的值小于一定的值就提前显示下一首，
        if (vv.getDuration() - vv.getCurrentPosition() < 15000 && isEndShowSong && !isGongbo) {
            myHandler.sendEmptyMessage(END_SHOW_SONG);
            isEndShowSong = false;
        }
    }
    private boolean isShowReSongs;
    private ImageView close;


    /**
     * requestWindowFeature only works before any content is added, so this runs at the start of
     * onCreate, ahead of super.onCreate.
     */
    private void HideStatusBar() {
        // 隐藏状态栏和标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Duration in ms for the Wlds log. It returns 0 when vv is missing or the player reports a
     * negative duration before preparation.
     */
    private int getMovieLength() {
        int length = 0;
        if (vv != null) {
            length = vv.getDuration();
        }
        if (length < 0) {
            return 0;
        }
        return length;
    }

    private boolean isPrepared;

    /**
     * Static record of the last known connectivity. EventNoNet sets it false on loss. A reconnect
     * is acted on only while it is still false, so repeated "online" events run the recovery once.
     */
    private static boolean saveIsInternet;//保存断网状态
    private boolean isPlayOver;
    /**
     * blockCount counts reloads and buffered restarts in one song. loadingCount counts 15 s load
     * timeouts. loadingCount1 counts consecutive stalled polls.
     */
    private int blockCount;
    private int loadingCount;
    private int loadingCount1;
    //当前isRandomSong是否播放的随机歌曲
    public boolean isRandomSong = false;
    /**
     * Proxy address of the current common video. onError deletes the file behind it when it is a
     * local path rather than an http address.
     */
    private String gongboSongPath;
    private TextView exit_gongbo;
    /**
     * Starts playback for the current mode. onNewIntent also runs it again with a null bundle.
     * Common-video mode goes to playGongBo. Song mode asks the server for the address of the
     * queue's current song through PostPlayed and tells listeners with VideoBooleanBean(true) that
     * the full-screen player is active. Any exception from the request setup is only logged.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        glide = new GlideUtils(this);
        if(isGongbo){
            playGongBo();
        }else {
            SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
            playPath_SongInfo = currentPlaySong;
                try {
                    PostPlayed(currentPlaySong);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            EventBus.getDefault().post(new VideoBooleanBean(true));
            hasStopSmallScreen = true;
            KtvLg.i("EventBus_TAG_Ruan","VideoBooleanBean hasStopSmallScreen -> "+playPath_SongInfo);

        }
        saveIsInternet = Utils.isNetworkAvailable(this);
    }

    /**
     * Asks the server for a song's play address and, on success, plays it. The response data
     * supplies the addresses, default type and pay flag. The song leaves the queue, becomes the
     * current song and is announced over EventBus before playSong runs. Each failure code starts
     * its own path: 1002 reloads the selected list, 1005 shows a login or remaining-songs prompt
     * depending on token and channel, and 10000 logs out and closes.
     */
    private void PostPlayed(final SongInfo currentPlaySong) {
        final SongInfo retry = currentPlaySong;
        CommonInterface.PLAYSONGSURL("播放歌曲接口",retry.id,retry.code,new ReqInterface(){
            @Override
            public void dispose(String levelName,Object obj,Object other) {
                KtvLg.i("VideoView_TAG","播放歌曲接口 dispose-> "+obj.toString());
                // A song without an id is played without being removed from the queue.
                if(retry.id!=null)
                    PlayLIstController.getInstance().removeSong(retry, false, 0, 0);
                // If the response does not parse, the song keeps the addresses it already had.
                // playSong then fetches one with checkSongUrl when palyUrl is empty.
                SongInfo songInfo = DataFactory.getInstanceByJson(obj.toString(), SongInfo.class);
                isnetRecover = false;
                if(songInfo != null) { // 存在播放地址返回
                    retry.palyUrl = songInfo.data;
                    retry.playUrl2 = songInfo.playUrl2;
                    retry.defaulttype = songInfo.defaulttype;

                    retry.is_pay = songInfo.is_pay;

                }
                playPath_SongInfo = retry;
                PlayLIstController.getInstance().setmCurrentPlaySong(retry);
                EventBus.getDefault().post(new EventPlayedSongChange());
                EventBus.getDefault().post(new EventSongChange());
                if (HttpOKUrl.wlds_verification) {
                    // A fresh random suffix per song, for the Wlds log entries that follow.
                    Random random = new Random();
                    WldsLog.setRandomStr("-" + random.nextInt());
                    WldsLog.logUpload1(0, "", "", "", retry, getMovieLength());
                }
                playSong(retry);
                // The played-song list gets the song at its front only when the list exists, but
                // the total is raised in every case.
                if(ClickedBroadcastCollectList.getBroadcast().getData()!=null){
                    ClickedBroadcastCollectList.getBroadcast().getData().add(0, retry);
                }
                ClickedBroadcastCollectList.getBroadcast().setTotal(ClickedBroadcastCollectList.getBroadcast().getTotal()+1);
            }
            @Override
            public void fail(String levelName,Object obj,Object other) {
                KtvLg.i("VideoView_TAG","播放歌曲接口 fail -> "+obj.toString()+" "+other.toString());
                switch (obj.toString()){
                    case "1002":
                        SongControl.getInstance().requestSelectedSongList(0L,null);
                        break;
                    case "1005":
                        if (MyUtil.getChannel().equals("baiyunlu")) {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                MyUtil.showLoginDialogView(mContext);
                            } else {
                                MyUtil.showResidueSongs(mContext);
                                finish();
                            }
                        } else {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                EventBus.getDefault().post(new EventLoginIn(retry));
                            } else {
                                vipIsShow = true;
                                EventBus.getDefault().post(new EventShowReSongs(true, mContext));
                                finish();
                            }
                        }
                        break;
                    case "10000":
                        LoginControl.getInstance().loginOut();
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Reports a replay to the list-play endpoint, signed with uid and timestamp. Nothing is sent
     * on the list-play screen or for random songs. Status 10000 logs out and closes. Status 1002
     * reloads the selected list and closes. Status 200 keeps the song current, may refresh user
     * info and restarts the auto-hide. Status 1005 prompts login or refreshes user info, and
     * closes in both cases. Network errors are ignored.
     */
    private void RestartPostPlayed(final SongInfo retry) {
        if (!NewListPlayActivity.On_ListPlayActivity && !isRandomSong) {
            isRandomSong = false;
            long currentTimeMillis = System.currentTimeMillis();
            OkHttpUtils.get().url(Contants.URL_SONG_LIST_PLAY_ADD)
                    .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                    .addParams("uid", LoginControl.getInstance().getUidDate())
                    .addParams("alid", "")
                    .addParams("songscode", retry.code)
                    .addParams("timestamp", "" + currentTimeMillis)
                    .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), currentTimeMillis))
                    .addParams("umengchannel", MyUtil.getChannel())
                    .addParams("version", OtherUtil.getversionName())
                    .addParams("version_new", OtherUtil.getversionName1())
                    .build()
                    .execute(new PostPlayedCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(PostPlayedInfo info, int id) {
                            if (info.getStatus_code().equals("10000")) {
                                LoginControl.getInstance().loginOut();
                                ToastUtils.show(info.getMsg());
                                finish();
                            } else if (info.getStatus_code().equals("1002")) {
                                SongControl.getInstance().requestSelectedSongList(0L, null);
                                ToastUtils.show(info.getMsg());
                                finish();
                            } else if (info.getStatus_code().equals("200")) {
                                PlayLIstController.getInstance().setmCurrentPlaySong(retry);
                                // A msg of "0" refreshes user info only for VIP users. Any other
                                // msg refreshes it only when isvip is 0.
                                if (info.getMsg().equals("0")) {
                                    if (BaseConfig.isvip == 1) {
                                        UserInfoUtil.UserInfo(0L, null, false, mContext, retry);
                                    }
                                } else if (BaseConfig.isvip == 0) {
                                    UserInfoUtil.UserInfo(0L, null, false, mContext, retry);
                                }
                                hideControllerDelay();
                                EventBus.getDefault().post(new EventPlayedSongChange());
                            } else if (info.getStatus_code().equals("1005")) {
                                if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                    EventBus.getDefault().post(new EventLoginIn(retry));
                                    finish();
                                } else {
                                    UserInfoUtil.UserInfo(0L, null, false, mContext, retry);
                                }
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Binds the player views and loads the native player libraries before any playback can start.
     * EventBus registration comes last, so events only reach this activity once every view they
     * touch exists.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // initail cotrolvier
        initControlView();
        StaticClassBean.SHOWSoundControllView(this);
        vv = (IjkVideoView) findViewById(R.id.vv);
        close = (ImageView) findViewById(R.id.btn_close);
        phoneConnectView = findViewById(R.id.phone_connect_view);
        // Loads the player's native libraries with the default loader, at most once per process.
        // This must happen before any IjkMediaPlayer is used.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoconver = findViewById(R.id.videocover);
        /**
         * 视频加载动画
         */
        mMainlinearLayout = (FrameLayout) findViewById(R.id.llmain);
        progressBar1 = (LoadDialog) findViewById(R.id.progressbar1);
        progressbar2 = (ProgressBar) findViewById(R.id.progressbar2);
        // Common videos and the list-play screen use the plain spinner instead of the dialog that
        // shows song name and singer.
        if (isGongbo || NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
        }
/**
 * loading效果
 */

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        textloadingspeed = (TextView) findViewById(R.id.loadingspeed);
        residueSongsHint = (LinearLayout) findViewById(R.id.residue_songs_ll);
        residueSongs = (TextView) findViewById(R.id.residue_songs_tv);
        userState = (TextView) findViewById(R.id.user_state_tv);
        loginOrbuy = (TextView) findViewById(R.id.login_buy_tv);
        dialogTimer = (TextView) findViewById(R.id.timer_tv);
        exitGongbo = (TextView) findViewById(R.id.exit_gongbo);
        logo_img = (ImageView) findViewById(R.id.logo_img);
        setPlayerLogoImg();
        // The logo is hidden on one channel.
        if(MyUtil.getChannel().equals("taoxia")) {
            logo_img.setVisibility(View.GONE);
        }
        /**
         * 中英文设置
         */
        if (languageUtil.Is_Taiwan(mContext)) {
            // 台湾专用
            exitGongbo.setText(R.string.tw_exit_gongbo_text);
        }
        StaticClassBean.SHOWSoundControllView(this);
        textCurrSongName = (TextView) findViewById(R.id.cursong_name);
        //showed name of the nextsong
        textnextSongName = (TextView) findViewById(R.id.nextsong_name);
        textScanTip = (TextView) findViewById(R.id.phonescanlecode);

        // textScanTip and phonescanlecodetext are the same view.
        phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);
        // The pairing code is shown only to logged-in non-family users, and only when the server
        // supplied one. The red span starts after the 8-character prefix, so a 6-character code is
        // colored from index 8 to 14.
        if (UserControl.getInstance().getUserInfo() != null && !UserControl.getInstance().getUserInfo().isFamilyUser() && ServerTimeControl.getInstance().getCode() != null && ServerTimeControl.getInstance().getCode().length() > 0) {
            String s = "手机点歌验证码：" + ServerTimeControl.getInstance().getCode() + ", 输入可与当前设备绑定";
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.RED), 8, 8 + ServerTimeControl.getInstance().getCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phonescanlecodetext.setText(style);
            phonescanlecodetext.setVisibility(View.VISIBLE);
        } else {
            phonescanlecodetext.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);

        initShowInfo();
    }

    /**
     * 隐藏添加歌曲界面
     */
    private void hideAddSongFragment() {
        FragmentTransaction fragementTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            fragementTransaction.hide(fragment);
        }
        try {
            fragementTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maddSongFlag = false;
        if (MyUtil.getChannel().equals("baiyunlu"))
            myHandler.removeMessages(HINTVIDEOFRAGMENT);
    }

    /**
     * 显示添加歌曲界面
     */
    private void showAddSongFragment() {
        hideController();
        FragmentTransaction fragementTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new VideoFragment();
            fragementTransaction.add(R.id.addsongfragment, fragment);
        }
        maddSongFragmentAdded = true;
        fragementTransaction.show(fragment);
        fragment.requestCurFocus();
        try {
            fragementTransaction.commitAllowingStateLoss();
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
     * 隐藏已点歌曲界面
     */
    private void hideSelectedSongFragment() {
        FragmentTransaction fragementTransaction = getSupportFragmentManager().beginTransaction();
        if (seletedfragment != null) {
            fragementTransaction.hide(seletedfragment);
        }
        try {
            fragementTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = false;
    }

    /**
     * 显示已点歌曲界面
     */
    private void showSelectedSongFragment() {
        hideController();
        FragmentTransaction fragementTransaction = getSupportFragmentManager().beginTransaction();
        if (!mSelectedFragmentAdded) {
            seletedfragment = new VideoSelectFragment();
            fragementTransaction.add(R.id.selectsongfragment, seletedfragment);
            mSelectedFragmentAdded = true;
        }
        fragementTransaction.show(seletedfragment);
        try {
            fragementTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedSongFlag = true;
    }

    /**
     * 播放公播视频
     */
    private void playGongBo( ) {
        CommonPlayInfo.DataBean data;
        if (mImagesIndex > 0)
            data = mData;
        else if (isStartUp)//开始前视频if 优先播放开始前视频
            data = PlayLIstController.getInstance().getNextStartVideo();
        else
            data = PlayLIstController.getInstance().getNextCoomonVideo();
        if (data == null) {
            if (isGongbo) {// when finished play video, finish and call other activity.
                int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacy == 0) {
                    startActivity(new Intent(this, UserAgreementActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
            finish();
            return;
        }
        if (!TextUtils.isEmpty(data.getVideo())) {
            KtvLg.i("VideoView_TAG", "软解 公播 "+data.getVideo());
            // A must-play time starts a 1 s countdown. For a value of 15, recLen is 15, the first
            // tick comes after 1 s, and the label reaches 0 and stops 15 s later. The logo is
            // hidden while it runs.
            if(data.getMust_play_time() > 0) {
                exit_gongbo = (TextView) findViewById(R.id.exit_gongbo);
                recLen = data.getMust_play_time();
                logo_img.setVisibility(View.GONE);
                task.cancel();
                timer.cancel();
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        recLen--;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(task, 1000, 1000);
            }
            // Plays through the cache proxy's address when it gives one, otherwise straight from
            // the video URL. Then it arms the poll and the 5 s load timeout.
            gongboSongPath = PcApplication.getProxy(this).getProxyUrl(data.getVideo());
            KtvLg.e("setPlayUrl_TAG","公播 本地播放地址:" + gongboSongPath + ":前面没带地址就是空");
            if(gongboSongPath != null) {
                KtvLg.i("VideoView_TAG", "软解 公播 本地播放地址 "+gongboSongPath);
                vv.setVideoPath(gongboSongPath);
                vv.start();
            }else {
                vv.setVideoPath(data.getVideo());
                vv.start();
            }
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            myHandler.removeMessages(GONGBO_LOAD_TIMEOUT);
            myHandler.sendEmptyMessageDelayed(GONGBO_LOAD_TIMEOUT, 5000);
        }else
            playNext("playGongBo");
    }

    private TextView userState;
    private TextView loginOrbuy;

    private int videoTimers;

    /**
     * Spends one free song for guests and non-VIP users, shows the remaining count and starts the
     * hint countdown. For example, remain 3 becomes 2 and the hint shows 2. With nothing left,
     * flag false pauses playback through the pause button and posts EventShowReSongs with the
     * login state, and flag true shows the remaining-songs dialog directly. VIP users get the hint
     * hidden.
     */
    private void showResidueSongs(boolean flag) {
        if (UserControl.getInstance().getUserInfo() == null) {
            if (BaseConfig.remain <= 0) {
                if (!flag) {
                    btnPause.requestFocus();
                    btnPause.performClick();
                    EventBus.getDefault().post(new EventShowReSongs(false, this));
                } else {
                    MyUtil.showResidueSongs(this);
                }
            } else {
                BaseConfig.remain -= 1;
                residueSongsHint.setVisibility(View.VISIBLE);
                residueSongs.setText("" + BaseConfig.remain);
                userState.setText("登录后尽享更多试唱歌曲");
                loginOrbuy.setText("进行登录");
                myHandler.sendEmptyMessage(HINTRESIDUESONGS);
                UpdateSingforfreeUtil.UpdateSingforfree();
            }
        } else {
            if (BaseConfig.isvip != 1) {
                if (BaseConfig.remain <= 0) {
                    if (!flag) {
                        btnPause.requestFocus();
                        btnPause.performClick();
                        EventBus.getDefault().post(new EventShowReSongs(true, this));
                    } else {
                        MyUtil.showResidueSongs(this);
                    }
                } else {
                    BaseConfig.remain -= 1;
                    residueSongsHint.setVisibility(View.VISIBLE);
                    residueSongs.setText("" + BaseConfig.remain);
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
     * 初始化监听
     */
    @Override
    public void initListener() {
        controlView.setOnKeyListener(this);
        btnService.setOnFocusChangeListener(this);
        btnSwip.setOnFocusChangeListener(this);
        btnRestart.setOnFocusChangeListener(this);
        btnPause.setOnFocusChangeListener(this);
        btnNext.setOnFocusChangeListener(this);
        btnSelected.setOnFocusChangeListener(this);
        btnFavorite.setOnFocusChangeListener(this);
        btnAddsong.setOnFocusChangeListener(this);
        btnSoundConsole.setOnFocusChangeListener(this);
        btn_change_Sharpness.setOnFocusChangeListener(this);
        btnService.setOnClickListener(this);
        btnSelected.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnAddsong.setOnClickListener(this);
        btnSoundConsole.setOnClickListener(this);
        btn_change_Sharpness.setOnClickListener(this);
        btnSwip.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        close.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        controler.setOnDismissListener(this);
        // get the width and the heigth of screen
        getScreenSize();
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(isGongbo){
                    int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy == 1 && privacy == 0) {
                        startActivity(new Intent(VideoPlayerRuanActivity.this, UserAgreementActivity.class));
                    } else {
                        startActivity(new Intent(VideoPlayerRuanActivity.this, MainActivity.class));
                    }
                    finish();
                }else {
                    showOrDisMissController();
                    // On one channel a tap also restarts the 5 s add-song panel timeout.
                    if (MyUtil.getChannel().equals("baiyunlu")) {
                        myHandler.removeMessages(HINTVIDEOFRAGMENT);
                        myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 5000);
                    }
                }
                return true;
            }
        });
        //set the listener of player
        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);
    }

    /**
     * Does nothing in common-video mode or while either song panel is visible. The first call that
     * finds the popup hidden shows it and focuses the default button, which depends on the
     * channel. Every call refreshes the favorite state, restarts the auto-hide and re-evaluates
     * the phone-connect hint.
     */
    public void showController() {
        if (isGongbo) {
            return;
        }
        //you can use Video and open SelectSongs or Addsongs
        if ((fragment == null || fragment.isHidden())
                && (seletedfragment == null || seletedfragment.isHidden())) {
            if (!controler.isShowing()) {
                controler.showAtLocation(mMainlinearLayout,
                        Gravity.BOTTOM, 0, 0);
                if (languageUtil.Is_Taiwan(mContext)) {
                    close.setVisibility(View.VISIBLE);
                }
                if (!firstShowControler)
                    firstShowControler = true;
                if (MyUtil.getChannel().equals("baiyunlu"))
                    btnAddsong.requestFocus();
                else
                    btnPause.requestFocus();
            }
            resumeFavoriteBtn();
            hideControllerDelay();
            Judgetodisplay();
        }
    }

    public void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * The phone-connect hint shows for logged-in users on two channels, or for anyone outside
     * startup mode. Pad channels never show it. Once shown, it hides after 30 s.
     */
    private void Judgetodisplay() {
        if (UserControl.getInstance().getUserInfo() != null
                && (MyUtil.getChannel().equals("taoxia") || MyUtil.getChannel().equals("baiyunlu"))) {
            if (PadUtil.isPadChannel()) {
                phoneConnectView.setVisibility(View.GONE);
            } else {
                phoneConnectView.setVisibility(View.VISIBLE);
                myHandler.removeMessages(HINTPHONECONNECTVIEW);
                myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30000);
            }
        } else if (phoneConnectView != null && !isStartUp) {
            if (PadUtil.isPadChannel()) {
                phoneConnectView.setVisibility(View.GONE);
            } else {
                phoneConnectView.setVisibility(View.VISIBLE);
                myHandler.removeMessages(HINTPHONECONNECTVIEW);
                myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30000);
            }
        }
    }

    // hide controler
    private void hideController() {
        if (isGongbo) {
            return;
        }
        //if the controler has shown the controler will destory
        if (controler.isShowing()) {
            controler.dismiss();
            cancelDelayHide();
        }
    }

    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * In startup common-video mode any key leaves the player, going to the agreement or main
     * screen, and consumes the key. Otherwise a key while the control bar shows only pushes back
     * its auto-hide and then dispatches normally.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isGongbo && isStartUp) {
                int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacy == 0) {
                    startActivity(new Intent(VideoPlayerRuanActivity.this, UserAgreementActivity.class));
                } else {
                    startActivity(new Intent(VideoPlayerRuanActivity.this, MainActivity.class));
                }
            finish();
            return true;
        }
        // control the display of controler
        if (controler.isShowing()) {
            hideControllerDelay();
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * Replaces any pending hide, so the bar closes TIME ms (5 s) after the last call.
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        // delay hide the controler
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Besides closing, it posts EventExitGongBo in common-video mode, saves the accompaniment
     * volume, unregisters from EventBus and clears PlayLIstController's current song.
     */
    @Override
    public void finish() {
        if(isGongbo)
            exitGongbo.setVisibility(View.GONE);
        if (isGongbo) {
            EventBus.getDefault().post(new EventExitGongBo());
        }
        StaticClassBean.mSoundControllView.getSaveVolBanzhou();
        finishFlag = true;
        EventBus.getDefault().unregister(this);
        PlayLIstController.getInstance().setmCurrentPlaySong(null);
        super.finish();
    }

    /**
     * Chooses the mode from the startupinfo extra. onCreate calls it before super.onCreate with
     * the launch intent; controler is still null then, so only the mode flags change. For a later
     * intent it stops and releases the current source and starts over through initData.
     */
    @Override
    public void onNewIntent(Intent intent) {
        isStartUp = intent.getBooleanExtra("startupinfo", false);
        isGongbo = isStartUp;
        if (controler != null) {
            playedTime = 0;
            if (vv != null) {
                try {
                    vv.stopPlayback();//停止已有的播放
                    vv.release(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            initData(null);
        }
        super.onNewIntent(intent);
    }

    /**
     * Order of handling: restart the auto-hide timers, then home, direction and menu keys, then
     * back inside the song panels, then enter, center and down. Anything not consumed goes to
     * super.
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
        //home key
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            //stop video
            vv.stopPlayback();
            vv.release(true);
            // communicate with othe activity
            if (isGongbo) {
                    int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy == 1 && privacy == 0) {
                        startActivity(new Intent(VideoPlayerRuanActivity.this, UserAgreementActivity.class));
                    } else {
                        startActivity(new Intent(VideoPlayerRuanActivity.this, MainActivity.class));
                    }
            }
            finish();
        }
        // Up needs two presses within 1 s to switch the vocal track. Left opens the played list
        // the same way, and right plays the next song. On the list-play screen these keys toggle
        // the bar instead. Nothing happens while a song panel is open.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if ((fragment == null || fragment.isHidden())
                    && (seletedfragment == null || seletedfragment.isHidden())) {
                if (!NewListPlayActivity.On_ListPlayActivity) {
                    // The first press of any direction key arms the shared flag and posts a 1 s
                    // reset. A second press inside that second does the action and removes the
                    // other keys' pending resets. So up followed by left within 1 s opens the
                    // played list.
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
                } else
                    showOrDisMissController();
            }
        }
        // menu key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOrDisMissController();
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            //向左方向键，显示已点歌曲
            if ((fragment == null || fragment.isHidden())
                    && (seletedfragment == null || seletedfragment.isHidden())) {
                if (!NewListPlayActivity.On_ListPlayActivity) {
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
                } else
                    showOrDisMissController();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //向右方向键，下一首
            if ((fragment == null || fragment.isHidden())
                    && (seletedfragment == null || seletedfragment.isHidden())) {
                if (!NewListPlayActivity.On_ListPlayActivity) {
                    if (mFirstFlag) {
                        mFirstFlag = false;
                        myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
                        ToastUtils.show("再次点击右方向键可以播放下一曲");
                    } else {
                        // isPlayNext blocks another skip until the next song has prepared.
                        if(isPlayNext) {
                            isPlayNext = false;
                            myHandler.removeMessages(SWICHSOUND);
                            myHandler.removeMessages(SHOWSELSONGS);
                            playNext("点击右方向键");
                            mFirstFlag = true;
                        }
                    }
                } else
                    showOrDisMissController();
            }
        }
        // The add-song panel handles its own keys first. Back closes the panel when it has
        // nothing left to go back to.
        if (fragment != null) {
            // The add-song panel's main view gets the key first. Back then goes to the fragment,
            // and if it has nothing left to go back to and is visible, the panel closes.
            if (fragment.mMainView.canBack2(keyCode, event)) {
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
        // 选歌板块的返回
        if (seletedfragment != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && !seletedfragment.isHidden()) {
                hideSelectedSongFragment();
                return true;
            }
        }
        // While the remaining-songs hint is visible, enter and centre open login or upgrade.
        // Otherwise they, and down, show the bar.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER|| keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
            if (residueSongsHint.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(this);
                } else {
                    Toast.makeText(mContext, "ruan" + ":onKeyDown:" + keyCode, Toast.LENGTH_LONG).show();
                    // One channel opens the activation-code dialog. Every other channel opens the
                    // VIP purchase screen.
                    if ("estar".equals(MyUtil.getChannel())) {
                        ActivationCodeDialogView leShiDialogView = new ActivationCodeDialogView(mContext);
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setContentView(leShiDialogView);
                        CustomDialog customDialog = builder.create();
                        leShiDialogView.setDialog(customDialog);
                        customDialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }
                }
            }else
                showController();
        }
        return super.onKeyDown(keyCode, event);

    }

    //设置声道
    private void setVolChanel() {
        if (isGongbo) {
            return;
        }
        EventBus.getDefault().post(new SHOWOriginalPpartnerBean(isBanchang));
        // 设置伴唱与原唱之间的切换
        if (getTrackInfo().length >= 3) {
            if (!isBanchang) {
                mySetVolChanle(0);
                setControlerIcon(btnSwipImg, R.drawable.ctr_swip);
                btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic2));
            } else {
                mySetVolChanle(1);
                setControlerIcon(btnSwipImg, R.drawable.ctr_swip2);
                btnSwipText.setText(getResources().getText(R.string.ctr_swipmusic));
            }
        } else {
            if (isBanchang) {
                // 设置伴唱
                mMediaPlayer.setVolume(0.0f, 1.0f);// 左声道，右声道
                ToastUtils.show("该歌曲没有原伴唱");
            } else {
                ToastUtils.show("该歌曲没有原伴唱");
                // 设置原唱
                mMediaPlayer.setVolume(1.0f, 0.0f);// 左声道，右声道
            }
        }
    }

    /**
     * Needs the player from onPrepared, so it does nothing before the first preparation. The first
     * switch also stores firstToastplay as false.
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
     * Sets both the track and the selected-track index on the view. Failures are only logged.
     */
    private void mySetVolChanle(int num) {
        try {
            if (vv != null) {
                vv.setTrack(num);
                vv.setSelectTrack(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int oldPositon;

    private void setControlerIcon(ImageView view, int icon) {
        view.setImageResource(icon);
    }

    /**
     * True after the user paused. It stops showSeekbarPlayed from restarting playback once
     * buffering is done.
     */
    private boolean userPause;// 点击暂停/播放时

    /**
     * The favorite icon shows as selected only for a logged-in user whose current song code is a
     * key in the favorites map.
     */
    private void resumeFavoriteBtn() {
        if (UserControl.getInstance().getUserInfo() != null) {
            SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (currentPlaySong != null) {
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentPlaySong.code)) {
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

    /**
     * Key listener of the control bar: back closes it and consumes the key, and every other key
     * passes on.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideController();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_service) {
            // call service
            ToastUtils.show(R.string.call_service);
            PlayLIstController.getInstance().postService();

        } else if (v.getId() == R.id.btn_swipmusic) {
            // change sound
            KtvLg.i("MediaPlayer_TAG","软解 onClick 切换音轨");
            swichSound();
            hideControllerDelay();
        } else if (v.getId() == R.id.btn_restart) {
            dealWithReplay("遥控器点击重唱");
        } else if (v.getId() == R.id.btn_pause) {
            // Pause and resume share one button. While paused the auto-hide is cancelled so the
            // bar stays. Resuming hides any loading layout and the ad dialog and re-arms the
            // auto-hide. Pausing reports to the Wlds log when verification is on; otherwise it
            // requests the pause advertisement.
            cancelDelayHide();
            if (isPaused) {
                if(loadingLayout.getVisibility() == View.VISIBLE)
                    progressBarSetVisable(View.GONE);
                vv.start();
                userPause = false;
                setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
                hideControllerDelay();
                btnPauseText.setText(R.string.ctr_pasue);
                KtvLg.i("MediaPlayer_TAG","软解 onClick 播放");
                if (builder != null) {
                    builder.dismiss();
                }
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload1(2, "", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                            .getCurrentPlaySongForWldsLog(), getMovieLength());
                }
            } else {
                vv.pause();
                userPause = true;
                setControlerIcon(btnPauseImg, R.drawable.ctr_play);
                btnPauseText.setText(R.string.ctr_pasue2);
                KtvLg.i("MediaPlayer_TAG","软解 onClick 暂停");
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload1(12, "", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                            .getCurrentPlaySongForWldsLog(), getMovieLength());
                }else
                    showadvertisement();
            }
            // Flip the pause state only after the player and labels match the new state.
            isPaused = isPaused ? false : true;
        } else if (v.getId() == R.id.btn_next_song) {
            KtvLg.i("MediaPlayer_TAG","软解 onClick 切歌 "+isPlayNext);
            //next song
            if(isPlayNext) {
                isPlayNext = false;
                myHandler.removeMessages(PROGRESS_CHANGED);
                myHandler.removeMessages(HINTRESIDUESONGS);
                playNext("点击切歌");
                hideControllerDelay();
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                            .getCurrentPlaySongForWldsLog(), getMovieLength());
                }
            }
        } else if (v.getId() == R.id.btn_sound_console) {
            //add sound controller
            StaticClassBean.mSoundControllView.setFocus(3);

        } else if (v.getId() == R.id.btn_selected) {
            // display the selected song
            showSelectedSongFragment();
            hideAddSongFragment();
        } else if (v.getId() == R.id.btn_favorite) {
            // add favorite song
            if (UserControl.getInstance().getUserInfo() == null) {
                MyUtil.showLoginDialogView(mContext);
            } else {
                //get current playsong
                SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
                //判断收藏的歌是否在收藏列表
                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(currentPlaySong.code)) {
                    //执行取消收藏操作
                    FavoriteController.getInstance().removeSong(currentPlaySong, 0, 0);
                    //change the button style
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_unselect);
                    btnFavoriteText.setText(getString(R.string.btn_fav));
                } else {
                    //执行添加收藏操作
                    FavoriteController.getInstance().addSong(currentPlaySong);
                    setControlerIcon(btnFavoriteImg, R.drawable.ctr_favorite_select);
                    btnFavoriteText.setText(getString(R.string.denglu_40));
                }
            }
        } else if (v.getId() == R.id.btn_addsong) {
            //add song
            showAddSongFragment();
            hideSelectedSongFragment();
        } else if (v.getId() == R.id.btn_close) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_change_Sharpness) {
            //choose song playquality
            openSettingPlayTypeDialogView();
        } else if (v.getId() == R.id.btn_restart) {
            dealWithReplay("遥控器点击重唱");
        }else if (v.getId() == R.id.btn_restart) {
            dealWithReplay("遥控器点击重唱");
        }

    }

    /**
     * Restarts the current song from zero. It reports the replay, resets the name banner (shown
     * now, hidden again by HEAD_SHOW_SONG after 8 s), hides the free-song hint and zeroes the
     * labels. With a known address and song mode the player is rebuilt through setPlayUrl. Without
     * one it only seeks to 0 and starts.
     */
    private void dealWithReplay(String logMsg) {
        KtvLg.i("MediaPlayer_TAG","软解 onClick 重唱");
        isShowReSongs = false;
        RestartPostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
        myHandler.removeMessages(HEAD_SHOW_SONG);
        myHandler.removeMessages(CENTRE_SHOW_SONG);
        myHandler.removeMessages(END_SHOW_SONG);
        myHandler.removeMessages(CONCEAL_SHOW_SONG);
        myHandler.removeMessages(HINTRESIDUESONGS);
        residueSongsHint.setVisibility(View.GONE);
        textCurrSongName.setVisibility(View.VISIBLE);
        textnextSongName.setVisibility(View.VISIBLE);
        myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8000);
        // restart play
        hideControllerDelay();
        timers = 8;
        seekBar.setProgress(0);
        playedTextView.setText(String.format(
                "%02d:%02d:%02d", 0, 0, 0));
        SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
        if(playSongPath != null && !isGongbo) {
            // Zeroing playSongPosition keeps setPlayUrl from seeking back to where the song was,
            // and zeroing the error count gives the replay a full set of retries.
            countErrorTimes = 0;
            playSongPosition = 0;
            vv.stopPlayback();
            vv.release(true);
            setPlayUrl(currentPlaySong,playSongPath);
        }else {
            vv.seekTo(0);
            vv.start();
        }
        userPause = false;
        setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
        btnPauseText.setText(R.string.ctr_pasue);
        isPaused = false;
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload1(7, "", vv.getCurrentPosition() + "", bufferTime + "", PlayLIstController.getInstance()
                    .getCurrentPlaySongForWldsLog(), getMovieLength());
        }
    }

    /**
     * Handles player errors by position. An error within 500 ms of the previous one only restarts
     * the poll. Common-video mode marks isPlaySucceed false and leaves. For songs, less than 1 s
     * left counts as finished. Before 3 s there are up to three reloads from scratch. Later there
     * are up to six reloads that resume at the best position. Past those limits the song is
     * skipped.
     */
    private void dealWithErrorPlay(int what, int extra) {
        Constants.COUNT_ERROR_BACK++;
        // ignore errors that arrive within 500 ms of the previous one
        if (System.currentTimeMillis() - lastPlayErrorTimeMillis > 500) {
            lastPlayErrorTimeMillis = System.currentTimeMillis();
            if (isGongbo) {
                PreferencesManager.getInstance().putBoolean("isPlaySucceed", false);
                int privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                if (BaseConfig.is_privacy == 1 && privacy == 0) {
                    startActivity(new Intent(this, UserAgreementActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            } else {
                try {
                    if (vv.getDuration() > 0 && vv.getDuration() - vv.getCurrentPosition() < 1000) {
                        KtvLg.i("MediaPlayer_TAG", "软解 onError -> 播放完成，触发切歌");
                        isPlayNext = false;
                        myHandler.removeMessages(PROGRESS_CHANGED);
                        myHandler.removeMessages(HINTRESIDUESONGS);
                        playNext("播放完成 onError");
                        hideControllerDelay();
                        if (HttpOKUrl.wlds_verification) {
                            WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                    .getCurrentPlaySongForWldsLog(), getMovieLength());
                        }
                    } else if (vv.getDuration() > 0 && vv.getCurrentPosition() < 3000) {
                        KtvLg.i("MediaPlayer_TAG", "软解 onError -> 播放错误，重新加载，errorTimes：" + countErrorTimes);
                        // An early error reloads the same address from the start, after passing
                        // the song code to FileControl.deleteLongTimeSong with the download root.
                        // reconnect makes onPrepared seek to 0 if the earlier playback had passed
                        // 50 ms.
                        if (countErrorTimes < 3 && !TextUtils.isEmpty(playSongPath)) {
                            ToastUtils.showShort("播放错误，尝试重新加载歌曲");
                            showSpeedState();
                            String songCode = this.songCode;
                            if (songCode != null) {
                                FileControl.deleteLongTimeSong(file, songCode);
                            }
                            Constants.COUNT_ERROR_REPLAY++;
                            vv.stopPlayback();
                            vv.release(true);
                            vv.setVideoPath(playSongPath);
                            vv.start();
                            reconnect = true;
                            countErrorTimes++;
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        } else {
                            ToastUtils.showShort("播放错误，尝试播放失败，自动切换下一首");
                            isPlayNext = false;
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.removeMessages(HINTRESIDUESONGS);
                            Constants.COUNT_ERROR_NEXT++;
                            playNext("播放错误");
                            hideControllerDelay();
                            if (HttpOKUrl.wlds_verification) {
                                WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                        .getCurrentPlaySongForWldsLog(), getMovieLength());
                            }
                        }
                    } else {
                        KtvLg.i("MediaPlayer_TAG", "软解 onError -> PROGRESS_CHANGED");
                        // For a later error, for example at 120000 ms of a 240000 ms song,
                        // playSongPosition becomes 120000 and setPlayUrl seeks there.
                        // countErrorTimes is shared with the early branch, so reloads spent there
                        // count toward the six.
                        if (countErrorTimes < 6 && !TextUtils.isEmpty(playSongPath)) {
                            if (playSongPosition < vv.getCurrentPosition()) {
                                playSongPosition = vv.getCurrentPosition();
                            }
                            countErrorTimes++;
                            ToastUtils.showShort("软解播放错误，onError -> what:" + what + " extra:" + extra
                                    + " position:" + playSongPosition + " countError:" + countErrorTimes);
                            progressBarSetVisable(View.VISIBLE);
                            showSpeedState();
                            loadingCount = 0;
                            blockCount = 0;
                            Constants.COUNT_ERROR_REPLAY++;
                            SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
                            if (playSongPath != null && !isGongbo) {
                                vv.stopPlayback();
                                vv.release(true);
                                setPlayUrl(currentPlaySong, playSongPath);
                            }
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        } else {
                            ToastUtils.showShort("播放错误，尝试播放失败，自动切换下一首");
                            isPlayNext = false;
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.removeMessages(HINTRESIDUESONGS);
                            Constants.COUNT_ERROR_NEXT++;
                            playNext("播放错误");
                            hideControllerDelay();
                            if (HttpOKUrl.wlds_verification) {
                                WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                        .getCurrentPlaySongForWldsLog(), getMovieLength());
                            }
                        }
                    }
                } catch (Exception e) {
                    KtvLg.i("MediaPlayer_TAG", "软解 onError -> 异常：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            KtvLg.i("MediaPlayer_TAG", "软解 onError -> PROGRESS_CHANGED ErrorTimeMillis");
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
        }
    }

    /**
     * playSongPosition is reset so a reload after returning starts fresh. When returning paused
     * with a saved playedTime, it seeks there, resumes and restores the pause button. isPaused is
     * cleared in every case.
     */
    @Override
    public void onResume() {
        KtvLg.e("VideoRuan_TAG","onResume "+playSongPosition);
        playSongPosition = 0;
        if (playedTime > 0 && isPaused) {
            vv.seekTo(playedTime);
            if (!vv.isPlaying())
                vv.start();
            setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            btnPauseText.setText(R.string.ctr_pasue);
            if (builder != null) {
                builder.dismiss();
            }
        }
        isPaused = false;
        hideControllerDelay();
        detectionWS();
        super.onResume();
        UMConfigureUtil.onResume(this);//友盟
    }

    /**
     * setPlayUrl stores the start time here. onPrepared turns it into the load time in ms: started
     * at t and prepared at t+1800 gives 1800, which the Wlds log reports.
     */
    long bufferTime = 0;
    @Override
    public void onPause() {
        KtvLg.e("VideoRuan_TAG","onPause");
        super.onPause();
        UMConfigureUtil.onPause(this);
    }

    /*
     * onCompletionListener, can play next song
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        KtvLg.i("MediaPlayer_TAG","软解 onCompletion");
        if (AudioRecorder.status != Status.STATUS_NO_READY && AudioRecorder.status != Status.STATUS_READY) {
        }
        if(isGongbo){
            myHandler.removeMessages(PROGRESS_CHANGED);
            isPlayOver = true;
            if (HttpOKUrl.wlds_verification) {
                WldsLog.logUpload1(3, "0", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                        .getCurrentPlaySongForWldsLog(), getMovieLength());
            }
            playNext("播放完成 onCompletion");
        }
    }

    /**
     * Leaving the foreground resumes background downloads, resets tone and pitch values and closes
     * the player. It stays open only while one of two purchase screens is on top.
     */
    @Override
    public void onStop() {
        Download.startDownLoad();
        SoundControllView.toneVol = 1.0f;
        SoundControllView.progressRes = 0 ;
        if (!MyUtil.getTopActivity(mContext).equals("com.jaldavio.activity.MycenterNewOwnBuyActivity")
                && !MyUtil.getTopActivity(mContext).equals("com.jaldavio.activity.MycenterNewBuyTypeActivity")) {
            finish();
        }
        super.onStop();
    }

    /**
     * Two presses within 2 s exit. On one channel the first press exits. Playback is stopped and
     * released before the activity goes away.
     */
    @Override
    public void onBackPressed() {
        if (!backPressed && !MyUtil.getChannel().equals("laike_code")) {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.show(R.string.doubleclickexit);
        } else {
            if (HttpOKUrl.wlds_verification) {
                WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                        .getCurrentPlaySongForWldsLog(), getMovieLength());
            }
            vv.stopPlayback();//退出播放
            vv.release(true);
            super.onBackPressed();
        }
    }

    /**
     * Common-video mode moves to the next video through playGongBo. Song mode first resets the
     * resume position, error count, skip guard and tone. Then it takes the next song from the
     * queue, zeroes the labels, restarts the poll and asks the server for its address through
     * PostPlayed. An empty queue stops playback, shows the empty-list toast, posts
     * EventLoginIn(true) and closes.
     */
    public void playNext(String logMsg) {
        if(HttpOKUrl.wlds_verification) {
            WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                    .getCurrentPlaySongForWldsLog(), getMovieLength());
        }
        if(isGongbo){
            playGongBo();
        }else {
            playSongPosition = 0;
            countErrorTimes = 0;
            isPlayNext = false;
            SoundControllView.toneVol = 1.0f;
            SoundControllView.progressRes = 0 ;
            SongInfo songInfo = PlayLIstController.getInstance().needPlayNextSong();
            if (songInfo != null) {
                KtvLg.i("MediaPlayer_TAG","软解 播放进度 -> playNextSong "+songInfo.getName() + "-" + songInfo.getSinger()+" msgLog:"+logMsg);
                vv.stopPlayback();//停止已有的播放
                vv.release(true);
                seekBar.setProgress(0);
                playedTextView.setText(String.format(
                        "%02d:%02d:%02d", 0, 0, 0));
                myHandler.removeMessages(PROGRESS_CHANGED);
                myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);

                PostPlayed(songInfo);
            } else {
                KtvLg.i("MediaPlayer_TAG","软解 播放列表为空 -> finish.");
                vv.stopPlayback();
                vv.release(true);
                Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EventLoginIn(true));
                finish();
            }
        }

    }

    /**
     * Same steps as playNext. The only difference is the completion flag it sends to the Wlds log:
     * "0" here, where playNext sends "1".
     */
    public void playCompleNext(String logMsg) {
        if(HttpOKUrl.wlds_verification) {
            WldsLog.logUpload1(3, "0", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                    .getCurrentPlaySongForWldsLog(), getMovieLength());
        }
        if(isGongbo){
            playGongBo();
        }else {
            playSongPosition = 0;
            countErrorTimes = 0;
            isPlayNext = false;
            SoundControllView.toneVol = 1.0f;
            SoundControllView.progressRes = 0 ;
            SongInfo songInfo = PlayLIstController.getInstance().needPlayNextSong();
            if (songInfo != null) {
                KtvLg.i("MediaPlayer_TAG","软解 播放进度 -> playNextSong "+songInfo.getName() + "-" + songInfo.getSinger()+" msgLog:"+logMsg);
                vv.stopPlayback();//停止已有的播放
                vv.release(true);
                seekBar.setProgress(0);
                playedTextView.setText(String.format(
                        "%02d:%02d:%02d", 0, 0, 0));
                myHandler.removeMessages(PROGRESS_CHANGED);
                myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);

                PostPlayed(songInfo);
            } else {
                KtvLg.i("MediaPlayer_TAG","软解 播放列表为空 -> finish.");
                vv.stopPlayback();
                vv.release(true);
                Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EventLoginIn(true));
                finish();
            }
        }

    }
    /**
     * Best position reached in the current song, in ms. Reload paths raise it to the current
     * position. setPlayUrl takes it as its seek target and zeroes it. A new song, a replay and
     * onResume reset it.
     */
    private int playSongPosition = 0;
    /**
     * doRead runs only while this is true, and it sets it false, so mixing output is set up at
     * most once.
     */
    private boolean stopRead = true;
    private FileOutputStream fRec;
    private FileOutputStream fScore;
    private final String recFilePath = Environment.getExternalStorageDirectory() + "/newrec.wav";
    private final String scoreFilePath = Environment.getExternalStorageDirectory() + "/score.wav";
    /**
     * Sets up mixing output once. It deletes any old score file, opens a new stream for it, passes
     * side-audio parameters to the player and sets the mix output path. It needs mMediaPlayer from
     * onPrepared.
     */
    public void doRead() {
        if (!stopRead)//如果当前已经在执行 则不会执行
            return;
        new File(scoreFilePath).delete();
        stopRead = false;
        try {
            fScore = new FileOutputStream(scoreFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setSideAudioParam( 48000 , 2, 1);
        mMediaPlayer.setMixOutPutPath(recFilePath);
    }

    /**
     * Prefetches the next song. With no stored path, asking the proxy for a URL begins caching:
     * the known palyUrl is used, or one fetched with checkSongUrl. A stored path on a 192.168
     * address is downloaded instead, after the storage permission check on Android M and later. A
     * denied permission arrives as request 123.
     */
    private void proxyNextSong(){
        SongInfo songInfo = PlayLIstController.getInstance().getNextSong();
        if(songInfo != null) {
            String playPath = SongPathController.getInstance().getSongPlayPath(songInfo);
            if (playPath == null) {
                // warm up the proxy cache for the next song
                if (songInfo.palyUrl != null) {
                    PcApplication.getProxy(this).getProxyUrl(songInfo.palyUrl);
                } else {
                    PlayLIstController.getInstance().checkSongUrl(songInfo, new APICallback() {
                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }

                        @Override
                        public void onSuccess(Object data, long time) {
                            PlaySong playSong = (PlaySong)data;
                            PcApplication.getProxy(VideoPlayerRuanActivity.this).getProxyUrl(playSong.date);
                            super.onSuccess(data);
                        }
                    });
                }
            } else if (playPath.contains("http://192.168")) {
                playPath_url = playPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        FavoriteController.getInstance().downLoadSong(playPath);
                    }
                } else {
                    FavoriteController.getInstance().downLoadSong(playPath);
                }
            }
        }

    }

    /*
    * a sync seek bar
    */
    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar,
                                  int progress, boolean fromUser) {

        // Only drags by the user seek. A target at or past the end is pulled 100 ms back: with
        // duration 200000 and a drag to 200000 the seek goes to 199900.
        if (fromUser) {//判断视频进度是否由用户改变
            KtvLg.i("MediaPlayer_TAG","软解 onProgressChanged "+fromUser);
            if (progress >= vv.getDuration()) {
                vv.seekTo(vv.getDuration() - 100);
            } else {
                vv.seekTo(progress);
            }
        }

    }


    /*
    * 清除消息
    */
    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        // 清除隐藏控制栏的消息，拖动时控制栏不消失
        myHandler.removeMessages(HIDE_CONTROLER);
    }


    /*
   * 在拖拽结束的时候，滚动条消失
   */
    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // 控制播放器的隐藏，在那Time后开始执行
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Taps go to the gesture detector first. Only events it does not consume reach the default
     * handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = mGestureDetector.onTouchEvent(event);
        if (!result) {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Confirms a quality change: date 0 is the HD choice and 1 is standard. Confirming clears
     * palyUrl, so playSong fetches a fresh address through checkSongUrl under the new format saved
     * in VIDEOTYPE and LOCALFORMAT. HD is accepted only when AppConfig.VIDEOFORMAT is "0".
     */
    private void OpenSettingtypeSureDialogView(final int date) {
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(mContext);
        setttingView.tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
                currentPlaySong.palyUrl = null;
                if (date == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {
                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                        setttingView.dismissDialog();
                        playSong(currentPlaySong);
                    } else {
                        ToastUtils.show("您的设备不支持高清播放");
                    }
                } else if (date == 1) {
                    DateCollectionUtil.Datecollection("", "5");
                    PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    setttingView.dismissDialog();
                    playSong(currentPlaySong);
                }
            }
        });
        setttingView.tv_cancle.setOnClickListener(new OnClickListener() {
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
     * Choosing the type that is already saved only closes the dialog. A different type asks for
     * confirmation through OpenSettingtypeSureDialogView.
     */
    private void openSettingPlayTypeDialogView() {
        final SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(mContext);
        setttingView.HD_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 0) {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(0);
                } else {
                    setttingView.dismissDialog();
                }
            }
        });
        setttingView.Standard_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 1) {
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
     * Records the cache file path, built from the download root,
     * MyMd5FileNameGenerator.getExtension of the URL and a .download suffix. Then it plays the URL
     * and seeks when a positive position is given.
     */
    private void setNetPlayVideo(String url, int position) {
        String cachePath = FileDirManager.getRootPath() + "/" + MyMd5FileNameGenerator.getExtension(url) + ".download";
        mCacheFile = new File(cachePath);
        vv.setVideoPath(url);
        vv.start();
        if (position > 0) {
            vv.seekTo(position);
        } else {
            vv.start();
        }
    }

    /**
     * Central load step for playSong and every reload. It resets the load counters, stores the
     * address, arms the 15 s PLAYLODING timeout and takes playSongPosition as its seek target. The
     * source is chosen in this order: the given address when the streaming flag is on, then a
     * stored local path not on 192.168 (with prefetch of the next song), then the given address
     * when storage is low, and otherwise setNetPlayVideo. In the direct branches a positive seek
     * target calls seekTo instead of start.
     */
    private void setPlayUrl(SongInfo songInfo, String playSongPath) {
        bufferTime = System.currentTimeMillis();
        loadingCount = 0;
        loadingCount1 = 0;
        this.playSongPath = playSongPath;
        KtvLg.e("setPlayUrl_TAG", "playSongPath " + this.playSongPath);
        myHandler.sendEmptyMessageDelayed(PLAYLODING, 15000);
        String localPath = SongPathController.getInstance().getSongPlayPath(songInfo);
        int seekPosition = playSongPosition;
        playSongPosition = 0;
        KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localPath + ":前面没带地址就是空");
        if (LoginControl.getInstance().GetIs_Streaming_Media()) {
            KtvLg.e("setPlayUrl_TAG", "GetIs_Streaming_Media, " + seekPosition);
            vv.setVideoPath(playSongPath);
            if (seekPosition > 0) {
                vv.seekTo(seekPosition);
            } else {
                vv.start();
            }
            return;
        }
        if (localPath != null && !localPath.contains("http://192.168")) {
            KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo, " + seekPosition);
            vv.setVideoPath(localPath);
            if (seekPosition > 0) {
                vv.seekTo(seekPosition);
            } else {
                vv.start();
            }
            try {
                proxyNextSong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isUserLoaclVideo = true;
            return;
        }
        isUserLoaclVideo = false;
        if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
            KtvLg.e("setPlayUrl_TAG", "SDMaxPoint, " + seekPosition);
            vv.setVideoPath(playSongPath);
            if (seekPosition > 0) {
                vv.seekTo(seekPosition);
            } else {
                vv.start();
            }
            return;
        }
        KtvLg.e("setPlayUrl_TAG", "setNetPlayVideo, " + seekPosition);
        setNetPlayVideo(playSongPath, seekPosition);
    }

    /**
     * One channel uses a built-in logo. Everywhere else the gugan0 setting picks one of three
     * server images, never cached, with a placeholder; any other value leaves the view unchanged.
     */
    private void setPlayerLogoImg() {
        if (MyUtil.getChannel().equals("singa_tv")) {
            logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
        } else {
            int logoType = PcApplication.getHelper().getInt("gugan0", 0);
            if (logoType == 0) {
                Glide.with(this).load(HttpOKUrl.IMG_URL + "kaimai_logo1.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
            } else if (logoType == 1) {
                Glide.with(this).load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
            } else if (logoType == 2) {
                Glide.with(this).load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
            }
        }
    }

    private void showLetvDialog() {
        LeshiDialogView leshiDialogView = new LeshiDialogView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(leshiDialogView);
        CustomDialog customDialog = builder.create();
        leshiDialogView.setDialog(customDialog);
        customDialog.show();
    }

    /**
     * Shows the player's TCP speed on the loading dialog and calls itself again every 500 ms
     * through DOWN_SPEED until that message is removed. Common-video mode skips it.
     */
    private void showSpeedState() {
        if (isGongbo) {
            return;
        }
        if (mMediaPlayer != null) {
            long tcpSpeed = mMediaPlayer.getTcpSpeed();
            progressBar1.SetSpeed(NetUtil.formatedSpeed(tcpSpeed, 1000));
        }
        myHandler.removeMessages(DOWN_SPEED);
        myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
    }

    /**
     * Fetches the pause advertisement. The dialog is created once, placed at the top 67 dp down,
     * and reused. A failed request shows the fallback ad view in the layout instead. A response
     * shows the image, except on one channel. In the dialog, direction keys dismiss it; enter or
     * center dismiss it and resume through the pause button. No key is consumed.
     */
    private void showadvertisement() {
        if (builder == null) {
            builder = new Dialog(mContext, R.style.RoundDialog);
            Window window = builder.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            attributes.y = FontDisplayUtil.getDpValue(mContext, 67);
            window.setAttributes(attributes);
        }
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + currentTimeMillis);
        params.put("umengchannel", "" + MyUtil.getChannel());
        params.put("signature", MD5.md5String("YOUR_SIGN_SECRETtimestamp=" + currentTimeMillis));
        String url = Contants.URL_ADVERTISEMENT;
        KtvLg.i("showAdvertisement", "URL -> " + url);
        KtvLg.i("showAdvertisement", "params -> " + params);
        KtvLg.i("showAdvertisement", "URL -> " + HttpLogUtil.getHttpGetUrlStr(url, params));
        OkHttpUtils.get().url(url)
                .addParams("timestamp", "" + currentTimeMillis)
                .addParams("umengchannel", "" + MyUtil.getChannel())
                .addParams("signature", MD5.md5String("YOUR_SIGN_SECRETtimestamp=" + currentTimeMillis))
                .build()
                .execute(new AdvertisementCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.i("VideoPlayerRuan", "showAdvertisement onError -> " + e.getMessage());
                        isShowDangbenAd = true;
                        ((RelativeLayout) findViewById(R.id.dangbei_vido_ad)).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(AdvertisementInfo info, int id) {
                        if (info != null && !MyUtil.getChannel().equals("baiyunlu")) {
                            KtvLg.i("VideoPlayerRuan", "showAdvertisement onError -> " + JSON.toJSONString(info));
                            builder.getWindow().setContentView(R.layout.dialog_advertisement);
                            builder.show();
                            ImageView imageView = (ImageView) builder.findViewById(R.id.iv_advertisement);
                            SpannableStringBuilder tip = new SpannableStringBuilder("按方向键可以消除广告");
                            tip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goldenrod)), 1, 4,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) builder.findViewById(R.id.cancle_text)).setText(tip);
                            Glide.with(getBaseContext()).load(info.getData().getImg())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(imageView);
                            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // direction keys only close the advertisement
                                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                                            dialog.dismiss();
                                            btnPause.requestFocus();
                                            btnPause.performClick();
                                        }
                                        return false;
                                    }
                                    dialog.dismiss();
                                    return false;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Type 1 reloads the current song from the furthest position through setPlayUrl. Type 2 gives
     * up and plays the next song, with a message that depends on the network. Type 3 restarts the
     * same address from zero and arms PLAYNET, so a second failure skips the song.
     */
    private void tryPlaySongRetry(int type) {
        SongInfo currentPlaySong = PlayLIstController.getInstance().getmCurrentPlaySong();
        KtvLg.i("MediaPlayer_TAG", "软解 播放进度 -> type:" + type + " loadingCount1:" + loadingCount1
                + " blockCount:" + blockCount);
        if (type == 1) {
            // reload the current song from the last position
            if (playSongPath != null && !isGongbo) {
                ToastUtils.showLong("您的网络有点慢，将尝试重新加载歌曲");
                if (playSongPosition < vv.getCurrentPosition()) {
                    playSongPosition = vv.getCurrentPosition();
                }
                vv.stopPlayback();
                vv.release(true);
                setPlayUrl(currentPlaySong, playSongPath);
            }
        } else if (type == 2) {
            // give up on the current song
            if (NetUtil.getNetWorkState(this) <= 0) {
                KtvLg.i("MediaPlayer_TAG", "软解 播放进度 -> 您当前网络已断开，请检查网络");
                ToastUtils.showLong("您当前网络已断开，请检查网络");
                playNext("网络断开");
            } else {
                ToastUtils.showLong("您的网络有点慢，将自动切换下一首歌");
                playNext("网络卡住");
            }
        } else if (type == 3) {
            // restart the current song from the beginning
            if (playSongPath != null && !isGongbo) {
                ToastUtils.showLong("您的网络有点慢，将尝试重新加载网络歌曲");
                playSongPosition = 0;
                vv.stopPlayback();
                vv.release(true);
                vv.setVideoPath(playSongPath);
                vv.start();
                myHandler.sendEmptyMessageDelayed(PLAYNET, 10000);
            }
        }
    }

    /**
     * Track calls from TracksFragment go straight to the video view.
     */
    @Override
    public void deselectTrack(int stream) {
        vv.deselectTrack(stream);
    }

    @Override
    public void selectTrack(int stream) {
        vv.selectTrack(stream);
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (vv == null) {
            return -1;
        }
        return vv.getSelectedTrack(trackType);
    }

    /**
     * Returns null when the view is not bound yet. Callers such as setVolChanel read the length of
     * the result.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        if (vv == null) {
            return null;
        }
        return vv.getTrackInfo();
    }

    /**
     * Screen sizes are re-read, and the control bar is shown again so it fits the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getScreenSize();
        showController();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Marks the list-play screen as inactive and registers this activity for
     * ActivityManagerApplication's bulk destroy. onNewIntent sets isStartUp and isGongbo from the
     * launch intent before super.onCreate; with controler still null it changes nothing else. The
     * first song-mode start also shows the volume-key tip once per process.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NewListPlayActivity.On_ListPlayActivity = false;
        ActivityManagerApplication.addDestoryActivity(this);
        String rootPath = FileDirManager.getRootPath();
        file = new File(rootPath);
        HideStatusBar();
        onNewIntent(getIntent());
        glide = new GlideUtils(this);
        super.onCreate(savedInstanceState);
        if (mFirstVolFlag && !isGongbo) {
            mFirstVolFlag = false;
            ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
        }
        boolean firstPlay = PreferencesManager.getInstance().getBoolean("firstplay", true);
        if (!isGongbo && firstPlay) {
            PreferencesManager.getInstance().putBoolean("firstplay", false);
        }
        ToastUtils.showTest("软解");
    }

    /**
     * Posts VideoBooleanBean(false) to match the true posted at song start, unless vipIsShow is
     * set. It then clears every pending handler message, releases the player and ends native
     * profiling, logging any failure, unregisters the cache listener, and on one channel stops
     * WbsocketService.
     */
    @Override
    public void onDestroy() {
        if (!vipIsShow && hasStopSmallScreen) {
            EventBus.getDefault().post(new VideoBooleanBean(false));
        }
        EventBus.getDefault().unregister(this);
        if (AudioRecorder.status != Status.STATUS_NO_READY && AudioRecorder.status != Status.STATUS_READY) {
        }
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
            myHandler.removeCallbacksAndMessages(null);
            ToastUtils.cancelshow();
            vv.stopPlayback();
            vv.release(true);
            IjkMediaPlayer.native_profileEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PcApplication.getProxy(this).unregisterCacheListener(mCacheListener);
        ActivityManagerApplication.DestoryActivity(this);
        if (MyUtil.getChannel().equals("baiyunlu")
                && WFSActivity.isServiceRunning(this, WbsocketService.class.getName())) {
            wfserviceIntent = new Intent(this, WbsocketService.class);
            ToastUtils.showLong("停止ws服务");
            stopService(wfserviceIntent);
        }
        super.onDestroy();
    }

    /**
     * Drops the stored source before handling the error, so a retry fetches it again. In
     * common-video mode the local file is deleted; for songs the stored play path is cleared.
     * Returning true marks the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        KtvLg.i("MediaPlayer_TAG", "软解 onError -> what:" + what + " extra:" + extra);
        if (isGongbo) {
            if (gongboSongPath != null && !gongboSongPath.startsWith("http")) {
                DownloadMp4.getInstance().deleteMp4FileWithPath(gongboSongPath);
            }
        } else {
            SongPathController.getInstance().DelectSongPlayPath(mCurrentSong);
        }
        dealWithErrorPlay(what, extra);
        return true;
    }

    /**
     * Any focus move among the control-bar buttons keeps the bar up another 5 s.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        hideControllerDelay();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        ToastUtils.show("" + what);
        return false;
    }

    /**
     * Runs when a new source is ready. It records the load time, re-opens next-song skips, keeps
     * the player instance and re-applies the vocal track. It also sets the seek bar maximum and
     * the duration label and cancels the load timeouts. Song mode then starts the poll and
     * schedules the name banner; common-video mode shows the exit text. With Wlds verification on,
     * the program id is checked on a worker thread.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onPrepared(IMediaPlayer mp) {
        KtvLg.i("MediaPlayer_TAG", "软解 onPrepared");
        bufferTime = System.currentTimeMillis() - bufferTime;
        isPlayNext = true;
        if (builder != null) {
            builder.dismiss();
        }
        loadingCount = 0;
        isPrepared = true;
        isShowReSongs = false;
        isPlayOver = false;
        mMediaPlayer = (IjkMediaPlayer) mp;
        mCacheLength = 0;
        // After a reload caused by an error or a reconnect, restart from zero, but only if the
        // earlier playback had passed 50 ms.
        if ((reconnect || isnetRecover) && oldPositon > 50) {
            reconnect = false;
            isnetRecover = false;
            vv.seekTo(0);
        }
        setVolChanel();
        showController();
        int duration = vv.getDuration();
        seekBar.setMax(duration);
        videoTimers = duration;
        // For example, a duration of 245000 ms gives 245 s, 4 min and 0 h, so the label reads
        // 00:04:05.
        int second = duration / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        second %= 60;
        minute %= 60;
        durationTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        try {
            myHandler.removeMessages(PLAYLODING);
            myHandler.removeMessages(PLAYNET);
            myHandler.removeMessages(HINTRESIDUESONGS);
            residueSongsHint.setVisibility(View.GONE);
            setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
            hideControllerDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isGongbo) {
            if (exitGongbo != null) {
                exitGongbo.setVisibility(View.GONE);
            }
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
        } else {
            if (exitGongbo != null) {
                exitGongbo.setVisibility(View.VISIBLE);
            }
            progressBarSetVisable(View.GONE);
        }
        Judgetodisplay();
        timers = 8;
        detectionWS();
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload1(7, "", vv.getCurrentPosition() + "", bufferTime + "", PlayLIstController.getInstance()
                    .getCurrentPlaySongForWldsLog(), getMovieLength());
            if (PlayLIstController.getInstance().getmCurrentPlaySong() != null) {
                final String secondcode = "" + PlayLIstController.getInstance().getmCurrentPlaySong().secondcode;
                // Without a secondcode the id from the last successful query is used, with the
                // stored default. Each query runs on a new thread, and a failed query comes back
                // to the UI thread to skip the song.
                if (TextUtils.isEmpty(secondcode)) {
                    // fall back to the last checked program id
                    final String codeValue = PreferencesManager.getInstance().getString("wl_query_code", "default_cut_mp4");
                    if (TextUtils.isEmpty(codeValue)) {
                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                        WldsLog.showLog("歌曲鉴权失败 id 为空");
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid
                                    + " && id=" + codeValue + " && type=program");
                            if (!NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, codeValue, "program")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                                        WldsLog.showLog("歌曲鉴权失败 " + codeValue + " 该节目已下线");
                                        isPlayNext = false;
                                        myHandler.removeMessages(PROGRESS_CHANGED);
                                        myHandler.removeMessages(HINTRESIDUESONGS);
                                        playNext("歌曲鉴权失败");
                                        hideControllerDelay();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    PreferencesManager.getInstance().putString("wl_query_code", secondcode);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid
                                    + " && id=" + secondcode + " && type=program");
                            if (!NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, secondcode, "program")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                                        WldsLog.showLog("歌曲鉴权失败 " + secondcode + " 该节目已下线");
                                        isPlayNext = false;
                                        myHandler.removeMessages(PROGRESS_CHANGED);
                                        myHandler.removeMessages(HINTRESIDUESONGS);
                                        playNext("歌曲鉴权失败");
                                        hideControllerDelay();
                                    }
                                });
                            } else {
                                WldsLog.showLog("歌曲鉴权通过 " + secondcode);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Shows the loading UI and names, resets blockCount and chooses an address. With LOCALFORMAT
     * "0", defaulttype "0" prefers palyUrl and "1" prefers palyUrl2; with LOCALFORMAT "1" the
     * preference is reversed, and the other address is the fallback. For example, LOCALFORMAT "1"
     * with defaulttype "0" and both set plays palyUrl2. Any other value of either starts nothing.
     * An empty palyUrl is first fetched with checkSongUrl.
     */
    public void playSong(final SongInfo songListInfo) {
        KtvLg.i("MediaPlayer_TAG", "软解 playSong 播放权限 +++++++ -> " + songListInfo.getName() + "-" + songListInfo.getSinger());
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HINTRESIDUESONGS);
        mCurrentSong = songListInfo;
        String name = songListInfo.name;
        // Songs with a name get the dialog with name and singer, except on the list-play screen.
        // Otherwise the plain spinner shows.
        if (name != null && !name.equals("") && !NewListPlayActivity.On_ListPlayActivity) {
            progressbar2.setVisibility(View.GONE);
            progressBar1.setVisibility(View.VISIBLE);
            progressBar1.SetSinger(songListInfo.singer);
            progressBar1.SetSongName(songListInfo.name);
        } else {
            progressbar2.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
        }
        showSpeedState();
        blockCount = 0;
        ShowSongName();
        progressBarSetVisable(View.VISIBLE);
        videoconver.setVisibility(View.VISIBLE);
        residueSongsHint.setVisibility(View.GONE);
        cancelDelayHide();
        hideControllerDelay();
        String palyUrl = songListInfo.palyUrl;
        songCode = songListInfo.code;
        if (palyUrl != null && !palyUrl.equals("")) {
            // pick the address by the local format and the song's default type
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
            PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                @Override
                public void onFailed(APIStatus status, long time) {
                    super.onFailed(status);
                }

                @Override
                public void onSuccess(Object data, long time) {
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
                    super.onSuccess(data);
                }
            });
        }
    }

    /**
     * In common-video mode the speed text is also hidden and reset, so only the spinner shows.
     */
    public void progressBarSetVisable(int visibility) {
        if (isGongbo) {
            textloadingspeed.setText("正在缓冲。。。");
            textloadingspeed.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(visibility);
    }

    /**
     * Shows the start-server dialog only while ServerTimeControl reports the player screen as
     * open.
     */
    public void showStartServerDialog() {
        ServerTimeControl serverTimeControl = ServerTimeControl.getInstance();
        if (serverTimeControl.isOpenMVAvtivity()) {
            serverTimeControl.showStartServerDialog(mContext);
        }
    }

    /**
     * After a song change the name banner hides 8 s later.
     */
    @Subscribe
    public void onEvent(EventSongChange change) {
        KtvLg.i("EventBus_TAG_Ruan", "EventSongChange");
        try {
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote switch of the vocal track, done as a click on the track button so the icon and label
     * update with it.
     */
    @Subscribe
    public void onEvent(EventTransform transform) {
        KtvLg.i("EventBus_TAG_Ruan", "EventTransform");
        try {
            showController();
            btnSwip.requestFocus();
            btnSwip.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Done as a click on the pause button, so a paused player resumes instead of pausing.
     */
    @Subscribe
    public void onEvent(EventStopPlay play) {
        KtvLg.i("EventBus_TAG_Ruan", "EventStopPlay");
        try {
            showController();
            btnPause.requestFocus();
            btnPause.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the ad dialog and marks the player as playing, then skips through the next button.
     * Removing the poll keeps it from acting on the outgoing song.
     */
    @Subscribe
    public void onEvent(EventNextSong song) {
        KtvLg.i("EventBus_TAG_Ruan", "EventNextSong");
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                    .getCurrentPlaySongForWldsLog(), getMovieLength());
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
    }

    /**
     * Remote replay: closes the ad dialog, marks the player as playing and runs the same replay
     * path as the restart button.
     */
    @Subscribe
    public void onEvent(EventResSong song) {
        KtvLg.i("EventBus_TAG_Ruan", "EventResSong");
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
            dealWithReplay("小程序点击重唱");
            if (HttpOKUrl.wlds_verification) {
                WldsLog.logUpload1(7, "", vv.getCurrentPosition() + "", bufferTime + "", PlayLIstController.getInstance()
                        .getCurrentPlaySongForWldsLog(), getMovieLength());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volume changes go to the sound control view with focus 1. In configurations where volume
     * control is closed, a toast sends the user to the TV remote, or on one channel to the speaker
     * remote.
     */
    @Subscribe
    public void onEvent(EventVolChange change) {
        KtvLg.i("EventBus_TAG_Ruan", "EventVolChange");
        try {
            MyUtil.getChannel();
            if (builder != null) {
                builder.dismiss();
            }
            if (AudioManagerUtil.isCloseVolControl()) {
                if (MyUtil.getChannel().equals("taoxia")) {
                    Toast.makeText(this, "请使用音响遥控器调节音量", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请使用电视遥控器调节音量", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (StaticClassBean.mSoundControllView != null) {
                    StaticClassBean.mSoundControllView.setFocus(1);
                    if (change.upOrDown) {
                        StaticClassBean.mSoundControllView.onVolKeyUp();
                    } else {
                        StaticClassBean.mSoundControllView.onVolkeyDown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key changes use the sound control view with focus 3, unless AudioManagerUtil reports the
     * control as closed.
     */
    @Subscribe
    public void onEvent(EventMicVolChange change) {
        KtvLg.i("EventBus_TAG_Ruan", "EventMicVolChange");
        try {
            if (builder != null) {
                builder.dismiss();
            }
            if (AudioManagerUtil.isCloseMicVolControl()) {
                ToastUtils.showSHORT("当前渠道不支持升降调控制");
            } else {
                if (StaticClassBean.mSoundControllView != null) {
                    StaticClassBean.mSoundControllView.setFocus(3);
                    if (change.upOrDown) {
                        StaticClassBean.mSoundControllView.onVolKeyUp();
                    } else {
                        StaticClassBean.mSoundControllView.onVolkeyDown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pitch is applied only when it differs from the current value.
     */
    @Subscribe
    public void onEvent(EventSetAudio audio) {
        KtvLg.i("EventBus_TAG_Ruan", "EventSetAudio");
        if (audio.getPitch() != vv.getAudioPitch()) {
            vv.setAudioPitch(audio.getPitch());
        }
    }

    @Subscribe
    public void onEvent(EventCleanSong song) {
        KtvLg.i("EventBus_TAG_Ruan", "EventCleanSong");
    }

    /**
     * A missing or already closed login dialog only logs the exception.
     */
    @Subscribe
    public void onEvent(EventCloseDialog dialog) {
        KtvLg.i("EventBus_TAG_Ruan", "EventCloseDialog");
        try {
            MyUtil.LoginDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the add-song panel only when its view has nothing left to go back to.
     */
    @Subscribe
    public void onEvent(EventCloseVideoFragment closeFragment) {
        KtvLg.i("EventBus_TAG_Ruan", "EventCloseVideoFragment");
        if (fragment != null) {
            if (fragment.mMainView.canBack()) {
                return;
            }
            hideAddSongFragment();
        }
    }

    /**
     * Acts only on one channel. After closing any open remaining-songs dialog, logged-in users get
     * the activation-code dialog or the VIP purchase screen, and guests get the login dialog.
     */
    @Subscribe
    public void onEvent(EventShowReSongs songs) {
        KtvLg.i("EventBus_TAG_Ruan", "EventShowReSongs");
        if (MyUtil.getChannel().equals("baiyunlu")) {
            if (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing()) {
                MyUtil.ReSongsDialog.dismiss();
            }
            if (songs.isLogin) {
                if ("estar".equals(MyUtil.getChannel())) {
                    ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(mContext);
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setContentView(activationCodeDialogView);
                    CustomDialog customDialog = builder.create();
                    activationCodeDialogView.setDialog(customDialog);
                    customDialog.show();
                } else {
                    MycenterBuyVipActivity.startMe(songs.mContent);
                }
            } else {
                MyUtil.showLoginDialogView(songs.mContent);
            }
        }
    }

    /**
     * Pushes the add-song panel's auto-hide 5 s ahead.
     */
    @Subscribe
    public void onEvent(EventUpdateTime time) {
        KtvLg.i("EventBus_TAG_Ruan", "EventUpdateTime");
        myHandler.removeMessages(HINTVIDEOFRAGMENT);
        myHandler.sendEmptyMessageDelayed(HINTVIDEOFRAGMENT, 5000);
    }

    @Subscribe
    public void onEvent(EventLoginIn in) {
        KtvLg.i("EventBus_TAG_Ruan", "EventLoginIn");
    }

    @Subscribe
    public void onEvent(EventStopServer server) {
        KtvLg.i("EventBus_TAG_Ruan", "EventStopServer");
        finish();
    }

    @Subscribe
    public void onEvent(EventStartServer server) {
        KtvLg.i("EventBus_TAG_Ruan", "EventStartServer");
        showStartServerDialog();
    }

    @Subscribe
    public void onEvent(EventNoNet net) {
        KtvLg.i("EventBus_TAG_Ruan", "EventNoNet");
        try {
            // NETWORK_NONE stops playback, deletes this song's partial cache and closes the player
            // after 3 s. A later event with the network back and playback not paused cancels the
            // close, restarts the poll and sets isnetRecover, so onPrepared starts from 0.
            if (net.netWorkState == NetUtil.NETWORK_NONE) {
                // saveIsInternet is cleared only when the system also reports no network, so a
                // later online event can trigger the recovery branch below.
                if (!Utils.isNetworkAvailable(this)) {
                    saveIsInternet = false;
                }
                ToastUtils.showLong("检测不到网络连接，请检查");
                if (vv != null) {
                    progressBarSetVisable(View.VISIBLE);
                    showSpeedState();
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    vv.stopPlayback();
                    if (songCode != null) {
                        FileControl.deleteLongTimeSong(file, songCode);
                    }
                    myHandler.sendEmptyMessageDelayed(FINISH_VIDEO, 3000);
                }
            } else if (!IjkVideoView.VVisPause && !saveIsInternet && vv != null && Utils.isNetworkAvailable(this)) {
                ToastUtils.showLong("检测到网络断开重连");
                isnetRecover = true;
                myHandler.removeMessages(FINISH_VIDEO);
                myHandler.removeMessages(PROGRESS_CHANGED);
                myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                saveIsInternet = Utils.isNetworkAvailable(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventLoginOut out) {
        KtvLg.i("EventBus_TAG_Ruan", "EventLoginOut");
        Judgetodisplay();
    }

    /**
     * Code 1005 closes the player and sets vipIsShow, so onDestroy skips the
     * VideoBooleanBean(false) post.
     */
    @Subscribe
    public void onEvent(AddPointExceptionHandlingBean bean) {
        KtvLg.i("EventBus_TAG_Ruan", "AddPointExceptionHandlingBean");
        if ("1005".equals(bean.getException())) {
            vipIsShow = true;
            finish();
        }
    }

    /**
     * Voice search: with a name or a song title, close the bar and both panels and open the result
     * list, which closes after 10 s without focus movement.
     */
    @Subscribe
    public void onEvent(XiaoxiBean bean) {
        KtvLg.i("EventBus_TAG_Ruan", "语音搜索：" + bean.getName() + "-" + bean.getSongName());
        if (!TextUtils.isEmpty(bean.getName()) || !TextUtils.isEmpty(bean.getSongName())) {
            hideController();
            hideAddSongFragment();
            hideSelectedSongFragment();
            MyUtil.showSongListDialogView(mContext, bean.getName(), bean.getSongName(),
                    new SongItemAdapter.OnItemFocusChangeListener() {
                        @Override
                        public void onFocusChange(boolean hasFocus) {
                            if (myHandler != null) {
                                myHandler.removeMessages(HINTVOICESONGLIST);
                                myHandler.sendEmptyMessageDelayed(HINTVOICESONGLIST, 10000);
                            }
                        }
                    });
            myHandler.removeMessages(HINTVOICESONGLIST);
            myHandler.sendEmptyMessageDelayed(HINTVOICESONGLIST, 10000);
        }
    }

    /**
     * Voice commands run the same paths as the buttons. Play and Pause act only when the state
     * differs, where the pause button toggles. OriginTrack and Track set isBanchang directly
     * instead of flipping it. UpTone and DownTone move the sound control view with focus 3.
     * Unknown actions are ignored.
     */
    @Subscribe
    public void onEvent(Xiaoxi2Bean bean) {
        KtvLg.i("EventBus_TAG_Ruan", "语音控制：" + bean.getActionx());
        String actionx = bean.getActionx();
        switch (actionx) {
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
                        WldsLog.logUpload1(7, "", vv.getCurrentPosition() + "", bufferTime + "", PlayLIstController.getInstance()
                                .getCurrentPlaySongForWldsLog(), getMovieLength());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ToNext":
                MyUtil.closeSongListDialogView();
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload1(3, "1", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                            .getCurrentPlaySongForWldsLog(), getMovieLength());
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
            case "UpTone":
                try {
                    if (builder != null) {
                        builder.dismiss();
                    }
                    StaticClassBean.mSoundControllView.setFocus(3);
                    StaticClassBean.mSoundControllView.onVolKeyUp();
                } catch (Exception e) {
                    e.printStackTrace();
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
            case "Play":
                MyUtil.closeSongListDialogView();
                if (isPaused) {
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        progressBarSetVisable(View.GONE);
                    }
                    vv.start();
                    userPause = false;
                    isPaused = false;
                    setControlerIcon(btnPauseImg, R.drawable.ctr_pause);
                    hideControllerDelay();
                    btnPauseText.setText(R.string.ctr_pasue);
                    KtvLg.i("MediaPlayer_TAG", "软解 onClick 播放");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload1(2, "", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                .getCurrentPlaySongForWldsLog(), getMovieLength());
                    }
                }
                break;
            case "Pause":
                MyUtil.closeSongListDialogView();
                if (!isPaused) {
                    vv.pause();
                    userPause = true;
                    isPaused = true;
                    setControlerIcon(btnPauseImg, R.drawable.ctr_play);
                    btnPauseText.setText(R.string.ctr_pasue2);
                    KtvLg.i("MediaPlayer_TAG", "软解 onClick 暂停");
                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload1(12, "", vv.getCurrentPosition() + "", "", PlayLIstController.getInstance()
                                .getCurrentPlaySongForWldsLog(), getMovieLength());
                    } else {
                        showadvertisement();
                    }
                }
                break;
            case "Track":
                isBanchang = true;
                setVolChanel();
                if (mFirstToastFlag) {
                    mFirstToastFlag = false;
                    PreferencesManager.getInstance().putBoolean("firstToastplay", false);
                }
                break;
            case "DownTone":
                try {
                    if (builder != null) {
                        builder.dismiss();
                    }
                    StaticClassBean.mSoundControllView.setFocus(3);
                    StaticClassBean.mSoundControllView.onVolkeyDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Code of the song passed to playSong. On early errors and network loss it is handed to
     * FileControl.deleteLongTimeSong.
     */
    private String songCode;
}
