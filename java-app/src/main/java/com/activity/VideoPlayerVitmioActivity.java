/*
 * Plays songs from the shared playlist full-screen in an ijkplayer video view, with a pop-up
 * control bar, two song-picking fragments and a mic-volume dialog. A song normally starts through
 * PostPlayed, which hands it to playSong only when the server answers 200. setPlayUrl then picks a
 * local path, the direct URL or the caching proxy. The 500 ms PROGRESS_CHANGED loop in myHandler
 * updates the bar, detects stalls and drives the song-name banner; errors, stalls and a 20 s
 * watchdog feed tryPlayNextWithRetry, and completion calls playNext. EventBus events from
 * elsewhere press the bar's buttons, and isGongbo turns most of this behaviour off.
 */
package com.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.LeshiDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.FileControl;
import com.utils.InterfaceStitchingutil;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.example.fragments.TracksFragment;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class VideoPlayerVitmioActivity extends BaseActivity implements TracksFragment.ITrackHolder, View.OnFocusChangeListener, View.OnClickListener {

    private static final int SCREEN_FULL = 0;

    /**
     * Message codes for myHandler, from here to CONCEAL_SHOW_SONG. They must stay distinct from
     * each other because removeMessages cancels work by code.
     */
    private static final int PROGRESS_CHANGED = 0;

    private static final int HIDE_CONTROLER = 1;

    private static final int BACK_PREESS = 2;

    private static final int GONGBO_CHANGED = 3;

    private static final int GONGBO_IMAGES_CHANGED = 4;

    private static final int PLAYLODING = 5;

    private static final int NOJUMP_START = 6;

    private static final int DOWN_SPEED = 7;

    private static final int PLAYFAILE=8;

    private static final int HEAD_SHOW_SONG=9;

    private static final int CENTRE_SHOW_SONG=10;

    private static final int END_SHOW_SONG=11;

    private static final int CONCEAL_SHOW_SONG=12;

    private static final int SCREEN_DEFAULT = 1;

    /**
     * Delay in ms before the control bar hides itself. hideControllerDelay and the seek bar's
     * release both use it.
     */
    protected static final int TIME = 5000;

    /**
     * Filled by getScreenSize. These are static, so every instance of the activity shares them.
     */
    protected static int screenWidth = 0;

    protected static int screenHeight = 0;

    protected static int controlHeight = 0;

    protected static boolean testKeyDownFlag = false;

    /**
     * Static, so the choice carries over to the next song and to later instances. onPrepared
     * reapplies it when true, and setVolChanel maps true to track 1 or to the right channel only.
     */
    protected static boolean isBanchang = false;

    protected VideoFragment fragment;

    protected VideoSelectFragment seletedfragment;

    /**
     * Records whether the add-song fragment was ever added. Later shows reuse the same instance
     * instead of adding another.
     */
    protected boolean maddSongFragmentAdded;

    /**
     * Set in onPrepared. swichSound and setVolChanel need it, so track switching does nothing
     * before the first song is ready.
     */
    private IjkMediaPlayer mMediaPlayer;

    protected boolean mSelectedFragmentAdded;

    /**
     * True while the add-song fragment was last shown. onTouchEvent then skips the tap gesture.
     */
    protected boolean maddSongFlag;

    protected boolean mSelectedSongFlag;

    protected SoundControllView mSoundControllView;

    protected ImageView imageGongbo;

    /**
     * Static. The fourth and fifth attempts of tryPlayNextWithRetry set it so that setPlayUrl
     * plays the URL directly instead of through the cache proxy. The progress poll clears it once
     * the position moves.
     */
    protected static boolean loadNetSong;

    protected IjkVideoView vv = null;

    protected SeekBar seekBar = null;

    protected TextView durationTextView = null;

    protected TextView playedTextView = null;

    protected GestureDetector mGestureDetector = null;

    protected TextView btnService = null;

    protected TextView btnSwip = null;

    protected TextView btnRestart = null;

    protected TextView btnPause = null;

    protected TextView btnNext = null;

    protected TextView btnSelected=null;

    protected TextView btnAddsong=null;

    protected View controlView = null;

    protected PopupWindow controler = null;

    /**
     * Flipped only by the pause button. The progress poll reads it so that a user pause is not
     * counted as a stall.
     */
    protected boolean isPaused = false;

    protected Boolean isGongbo = false; // 是否为公播视频

    protected int mImagesIndex;

    protected boolean backPressed;

    protected GlideUtils glide;

    protected LinearLayout loadingLayout;

    protected ProgressBar progressBar1;

    protected TextView textloadingspeed;

    protected View videoconver;

    private boolean isPrepared;

    protected TextView textCurrSongName;

    protected TextView textnextSongName;

    /**
     * Position in ms seen on the previous poll tick. A tick that sees the same value counts as
     * stalled.
     */
    private int oldPositon;

    /**
     * Counts consecutive stalled ticks while the player is not playing. Reaching 10 triggers a
     * retry.
     */
    private int loadingCount;

    /**
     * Counts consecutive stalled ticks while the player reports playing. It only ever shows the
     * loading layout.
     */
    private int loadingCount1;

    protected boolean firstShowControler;

    protected boolean isStartUp; // 是否是开机信息

    protected RecordThread recordThread;

    protected TextView phonescanlecodetext;

    protected boolean mFirstToastFlag=true;

    protected FrameLayout mMainlinearLayout;

    protected boolean isStartDowm;

    /**
     * Size of mCacheFile at the previous speed sample. Zero means no sample yet; onPrepared resets
     * it to zero.
     */
    protected long mCacheLength;

    /**
     * Threshold compared with FileControl.getSDAvailableSize in setPlayUrl. At or below it, the
     * cache folder is cleared before choosing a source.
     */
    private long SDMaxPoint= FileControl.SDMaxPoint;

    /**
     * The file whose growth showDownloadSpeed measures. setNetPlayVideo names it from the song
     * URL.
     */
    protected File mCacheFile;

    /**
     * Root folder from FileDirManager. setPlayUrl deletes its contents when free space is low.
     */
    private File file;

    protected Uri mUri;

    protected int volResetTime;

    /**
     * True when the current song plays from the path SongPathController returned.
     */
    protected boolean isUserLoaclVideo;

    /**
     * Static, so the hint it guards shows once per process, not once per activity. mFirstVolFlag
     * below works the same way.
     */
    protected static boolean mFirstFlag=true;

    protected static boolean mFirstVolFlag=true;

    /**
     * Set by finish() and cleared by onNewIntent. While it is set, tryPlayNextWithRetry does
     * nothing.
     */
    protected boolean finishFlag;

    /**
     * Holds the song that is waiting for the storage-permission answer. onRequestPermissionsResult
     * plays it.
     */
    private SongInfo playPath_SongInfo;

    protected int mErrowFlag;

    /**
     * Current step in the retry ladder of tryPlayNextWithRetry. playNext resets it, and so does
     * the poll when the position moves while the loading layout shows.
     */
    protected int retryCount;

    protected final int RETRY_TIME=3;

    protected final int RETRY_NEXT_SONG=RETRY_TIME+2;

    protected SongInfo mCurrentSong;

    /**
     * Lets the progress poll post END_SHOW_SONG only once per song. HEAD_SHOW_SONG sets it back to
     * true.
     */
    private boolean isEndShowSong=true;

    /**
     * Position saved by onPause and restored by onResume. onNewIntent zeroes it so that a new
     * intent starts from the beginning.
     */
    private int playedTime;

    protected TextView textScanTip;

    private boolean proxyNextSongPlace;

    private boolean textDown;

    protected CommonPlayInfo.DataBean mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs before
        // super.onCreate.
        HideStatusBar();
        // Only reads the intent flags here. controler is still null at this point, so onNewIntent
        // does not restart playback.
        onNewIntent(getIntent());
        glide = new GlideUtils(this);
        super.onCreate(savedInstanceState);
        // This folder is kept so setPlayUrl can clear the cache when storage runs low.
        String filePath= FileDirManager.getRootPath();
        file=new File(filePath);

        // Marks the player as open. showStartServerDialog checks this flag, and onDestroy clears
        // it.
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(true);
        // The mic thread starts at volume 0. onRestart instead starts its replacement at the
        // slider's saved level.
        recordThread = new RecordThread();
        recordThread.setVol(0);
        recordThread.start();
        // mSoundControllView is built in initView, which must have run by now. recordThread did
        // not exist at that point, so the live thread is handed to the view here.
        mSoundControllView.setRecordThread(recordThread);

        // The flag is static, so the volume-key hint shows once per process and never in isGongbo
        // mode.
        if (mFirstVolFlag&&!isGongbo) {
            mFirstVolFlag=false;
            ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
        }
        // The stored value only decides whether false gets written back; nothing else here reads
        // it.
        Boolean fitstPlay=PreferencesManager.getInstance().getBoolean("firstplay",true);
        if (!isGongbo&&fitstPlay) {
            PreferencesManager.getInstance().putBoolean("firstplay",false);
        }
        ToastUtils.showTest("软解");

    }

    /**
     * Builds a CustomDialog around a LeshiDialogView, gives the view its dialog, then shows it.
     */
    public void showLetvDialog(){

        LeshiDialogView view=new LeshiDialogView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(view);
        CustomDialog dialog=builder.create();
        view.setDialog(dialog);
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() must return the new intent, because initData reads its data URI.
        setIntent(intent);
        finishFlag=false;
        // isStartUp forces isGongbo on, so a start-up intent plays in the same restricted mode.
        isGongbo=intent.getBooleanExtra("isCommonvideo",false);
        isStartUp=intent.getBooleanExtra("startupinfo",false); // 判断是否是开机信息
        if (isStartUp) {
            isGongbo=true;
        }
        // controler is non-null only after initView has run, so this branch handles an intent sent
        // to a running activity. It drops the saved position, stops the current video and runs
        // initData again for the new intent.
        if (controler!=null) {
            playedTime=0;
            try {
                if (vv!=null) {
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
    public int provideLayoutResId() {
        return R.layout.super_playmedia_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initControlView();
        imageGongbo = (ImageView) findViewById(R.id.img_gongbo);
        vv = (IjkVideoView) findViewById(R.id.vv);
        videoconver=findViewById(R.id.videocover);
        fullscreen();
        mMainlinearLayout=(FrameLayout)findViewById(R.id.llmain);

        progressBar1=(ProgressBar)findViewById(R.id.progressbar1);
        loadingLayout=(LinearLayout)findViewById(R.id.loading_layout);
        textloadingspeed=(TextView)findViewById(R.id.loadingspeed);
        mSoundControllView = new SoundControllView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog=builder.create();
        mSoundControllView.setDialog(dialog);
        mSoundControllView.setRecordThread(recordThread);
        textCurrSongName=(TextView)findViewById(R.id.cursong_name);
        textnextSongName=(TextView)findViewById(R.id.nextsong_name);
        // textScanTip and phonescanlecodetext point at the same view.
        textScanTip = (TextView) findViewById(R.id.phonescanlecode);
        phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);
        // The code line shows only for a logged-in user who is not a family user and has a
        // non-empty code.
        if (UserControl.getInstance().getUserInfo()!=null&&!UserControl.getInstance().getUserInfo().isFamilyUser()
                &&ServerTimeControl.getInstance().getCode()!=null&&ServerTimeControl.getInstance().getCode().length()>0) {
            String tagstring="手机点歌验证码："+ServerTimeControl.getInstance().getCode()+", 输入可与当前设备绑定";
            SpannableStringBuilder style=new SpannableStringBuilder(tagstring);
            // The text before the code is eight characters long, so the red span starts at index 8
            // and covers the code's length. For example, a four-character code colours indices 8
            // to 11.
            style.setSpan(new ForegroundColorSpan(Color.RED),8,8+ServerTimeControl.getInstance().getCode().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phonescanlecodetext.setText(style);
            phonescanlecodetext.setVisibility(View.VISIBLE);
        }else {
            phonescanlecodetext.setVisibility(View.GONE);
        }

        // Pairs with the unregister calls in finish and onDestroy. The @Subscribe handlers below
        // only fire after this line.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish(){

        mSoundControllView.getSaveVolBanzhou();
        // Stops tryPlayNextWithRetry from reloading a song while the activity is closing.
        finishFlag=true;
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * Stretches vv to every edge of its parent. The RelativeLayout params only take effect if that
     * parent is a RelativeLayout.
     */
    private void fullscreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vv.setLayoutParams(layoutParams);
    }

    private void initControlView() {
        controlView = new MyVideoControllView(mContext);
        // A full-width popup sized to its content. showController anchors it to the bottom of
        // mMainlinearLayout.
        controler = new PopupWindow(controlView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(com.pc.umeng.R.style.umeng_socialize_dialog_animations);
        durationTextView = (TextView) controlView.findViewById(R.id.duration);
        playedTextView = (TextView) controlView.findViewById(R.id.has_played);
        btnService = (TextView) controlView.findViewById(R.id.btn_service);
        btnSwip = (TextView) controlView.findViewById(R.id.btn_swipmusic);
        // The service button stays hidden unless there is a logged-in user who is not a family
        // user.
        btnService.setVisibility(View.GONE);
        if (UserControl.getInstance().getUserInfo()!=null) {
            if (!UserControl.getInstance().getUserInfo().isFamilyUser()) {
                btnService.setVisibility(View.VISIBLE);
            }
        }
        btnRestart = (TextView) controlView.findViewById(R.id.btn_restart);
        btnPause = (TextView) controlView.findViewById(R.id.btn_pause);
        btnNext = (TextView) controlView.findViewById(R.id.btn_next_song);
        btnSelected =(TextView)controlView.findViewById(R.id.btn_selected);
        btnAddsong=(TextView)controlView.findViewById(R.id.btn_addsong);
        seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
    }

    @Override
    public void initListener() {
        controlView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only for the keys handled here, so every other key gets the popup's
                // default handling.
                boolean flag = true;
                switch (keyCode) {
                    // The popup is focusable, so keys go to it and not to the activity. Focus 1 is
                    // the same target EventVolChange uses; EventMicVolChange uses 2.
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        hideController();
                        mSoundControllView.setFocus(1);
                        mSoundControllView.onVolKeyUp();
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        hideController();
                        mSoundControllView.setFocus(1);
                        mSoundControllView.onVolkeyDown();
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        hideController();
                        break;
                    default:
                        flag = false;
                        break;
                }
                return flag;
            }
        });
        // Every focus move among these buttons re-arms the auto-hide timer through onFocusChange,
        // so D-pad navigation keeps the bar up.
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
        btnSwip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                swichSound();
                hideControllerDelay();
            }
        });
        controler.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hide timer is cancelled first and re-armed only when resuming, so the bar
                // stays up while paused.
                cancelDelayHide();
                if (isPaused) {
                    vv.start();
                    setLeftIcon(btnPause, R.drawable.ctr_pause);
                    hideControllerDelay();
                    btnPause.setText(R.string.ctr_pasue);
                } else {
                    vv.pause();
                    setLeftIcon(btnPause, R.drawable.ctr_play);
                    btnPause.setText(R.string.ctr_pasue2);
                }
                // The flip comes last, so the branch above acts on the state before the press.
                isPaused = !isPaused;
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playNext();
                hideControllerDelay();
            }
        });
        btnRestart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RestartPostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
                // Cancels the banner cycle, shows both names, and starts the cycle again after 8 s
                // instead of the 10 s that onPrepared uses.
                myHandler.removeMessages(HEAD_SHOW_SONG);
                myHandler.removeMessages(CENTRE_SHOW_SONG);
                myHandler.removeMessages(END_SHOW_SONG);
                myHandler.removeMessages(CONCEAL_SHOW_SONG);
                hideControllerDelay();
                textCurrSongName.setVisibility(View.VISIBLE);
                textnextSongName.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG,8000);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb re-arms the 5 s hide that onStartTrackingTouch cancelled, so
                // the bar never hides mid-drag.
                myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                myHandler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Only user drags seek. The poll's own setProgress calls arrive with fromUser
                // false and are ignored.
                if (fromUser) {
                    // The bar's max is the duration in ms, so a drag to the end seeks 100 ms short
                    // of it. For a 240000 ms song, progress 240000 seeks to 239900.
                    if (progress >= vv.getDuration()) {
                        vv.seekTo(vv.getDuration() - 100);
                    } else {
                        vv.seekTo(progress);
                    }
                }
            }
        });
        getScreenSize();
        // Only a confirmed single tap toggles the bar; a double tap does not fire this callback.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                showOrDisMissController();
                return true;
            }
        });
        // Returning true marks the error as handled, so the view's own error handling is skipped
        // and only the retry ladder decides what happens next.
        vv.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {

                tryPlayNextWithRetry();
                return true;
            }
        });

        vv.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                isPrepared=true;
                // Kept for swichSound and setVolChanel. The cast assumes the view runs an
                // IjkMediaPlayer.
                mMediaPlayer=(IjkMediaPlayer) mp;
                // Restarts speed sampling, so the first sample of the next load only records a
                // length.
                mCacheLength=0;
                // Reapplies the static track choice to the new player.
                if (isBanchang) {
                    setVolChanel(true);
                }
                showController();
                // The duration in ms sets the seek range, then is split for display. For example,
                // 3725000 ms becomes 3725 s, shown as 01:02:05.
                int i = vv.getDuration();
                seekBar.setMax(i);
                i = i / 1000;
                int hour = i / 3600;
                int minute = (i % 3600) / 60;
                int second = i % 60;
                minute %= 60;
                durationTextView.setText(String.format("%02d:%02d:%02d", hour, minute,
                        second));
                imageGongbo.setVisibility(View.GONE);

                // Once the source is ready, this drops the slow-network toast queued by
                // setNetPlayVideo and the 20 s watchdog queued by playSong.
                myHandler.removeMessages(PLAYLODING);
                myHandler.removeMessages(PLAYFAILE);
                vv.start();
                setLeftIcon(btnPause, R.drawable.ctr_pause);
                hideControllerDelay();
                // Starts the song-name banner cycle handled in myHandler.
                myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG,10000);
            }
        });

        // A finished song goes through the same playNext path as the next button, including the
        // server post.
        completionListener=new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                playNext();
            }
        };
        vv.setOnCompletionListener(completionListener);
    }

    protected IMediaPlayer.OnCompletionListener completionListener;

    /**
     * Sends the current song's code to the addplaysongs endpoint with an empty alid. On status 200
     * it rewinds to 0, plays and resets the pause button. The other handled codes show the server
     * message and close the activity; the first also logs out and the second refreshes the
     * selected list. Network errors are ignored.
     */
    private void RestartPostPlayed(final SongInfo retry) {

        // The timestamp parameter and the signature must use this single reading of the clock.
        long time=System.currentTimeMillis();
        String songsCode=retry.code;
        OkHttpUtils.get()
                .url(System.getProperty("ktv.base.url", "https://songs.example") + "/addplaysongs")
                .addHeader("Authorization", "Bearer "+ BaseConfig.TOKEN)
                .addParams("uid", DeviceUuidFactory.getDeviceId())
                .addParams("alid", "")
                .addParams("songscode", songsCode)
                .addParams("timestamp",time+"")
                .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time))
                .addParams("umengchannel",AnalyticsConfig.getChannel(PcApplication.getAppContext()))
                .build()
                .execute(new PostPlayedCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PostPlayedInfo response, int id) {
                        if (response.getStatus_code().equals("10000")) {
                            ToastUtils.show(response.getMsg());
                            LoginControl.getInstance().loginOut();
                            finish();
                        }else if(response.getStatus_code().equals("1002")){
                            ToastUtils.show(response.getMsg());
                            SongControl.getInstance().requestSelectedSongList(0, null);
                            finish();
                        }else if (response.getStatus_code().equals("200")) {

                            hideControllerDelay();
                            vv.seekTo(0);
                            vv.start();
                            setLeftIcon(btnPause, R.drawable.ctr_pause);
                            btnPause.setText(R.string.ctr_pasue);
                            isPaused=false;
                            EventBus.getDefault().post(new EventPlayedSongChange());
                        }else if (response.getStatus_code().equals("1005")) {
                            ToastUtils.show(response.getMsg());
                            finish();
                        }
                    }

                });



    }


    /**
     * playNext and initData go through here, so a new song plays only after the server answers
     * 200. Retries and the permission callback call playSong directly and skip this post.
     * Unhandled status codes do nothing, and a network error only shows a toast.
     */
    private void PostPlayed(final SongInfo retry) {

        long time=System.currentTimeMillis();
        String alid=retry.id;
        String songsCode=retry.code;
        OkHttpUtils.get()
                .url(System.getProperty("ktv.base.url", "https://songs.example") + "/addplaysongs")
                .addHeader("Authorization", "Bearer "+BaseConfig.TOKEN)
                .addParams("uid", DeviceUuidFactory.getDeviceId())
                .addParams("alid", alid)
                .addParams("songscode", songsCode)
                .addParams("timestamp",time+"")
                .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time))
                .addParams("umengchannel",AnalyticsConfig.getChannel(PcApplication.getAppContext()))
                .build()
                .execute(new PostPlayedCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show("歌曲网络请求失败");
                    }

                    @Override
                    public void onResponse(PostPlayedInfo response, int id) {

                        if (response.getStatus_code().equals("10000")) {
                            ToastUtils.show(response.getMsg());
                            LoginControl.getInstance().loginOut();
                            finish();
                        }else if(response.getStatus_code().equals("1002")){
                            ToastUtils.show(response.getMsg());
                            SongControl.getInstance().requestSelectedSongList(0, null);
                            finish();
                        }else if (response.getStatus_code().equals("200")) {

                            // From Android M, writing to external storage needs a runtime grant.
                            // The song is parked in playPath_SongInfo so that
                            // onRequestPermissionsResult can play it once request 123 is answered.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                playPath_SongInfo=retry;
                                int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                                }else {
                                    playSong(retry);
                                }
                            }else {
                               playSong(retry);
                            }

                            // Both events are posted on 200 even while the permission prompt is
                            // still open. EventSongChange makes this activity refresh its name
                            // labels.
                            EventBus.getDefault().post(new EventPlayedSongChange());
                            EventBus.getDefault().post(new EventSongChange());
                        }else if (response.getStatus_code().equals("1005")) {
                            ToastUtils.show(response.getMsg());
                            finish();
                        }
                    }

                });


    }

    /**
     * This does nothing in public-play mode. The retry ladder and the last song's watchdog are
     * reset for the new song. An empty playlist closes the activity.
     */
    protected void playNext(){

        if (!isGongbo){
            retryCount=0;
            myHandler.removeMessages(PLAYFAILE);
            // The old player is stopped and released before the server round-trip, so nothing
            // plays until PostPlayed answers.
            vv.stopPlayback();
            vv.release(false);

                SongInfo songListInfo =PlayLIstController.getInstance().needPlayNextSong();
                if (songListInfo != null) {
                    PostPlayed(songListInfo);

                } else {
                    Toast.makeText(this,R.string.emptylist,Toast.LENGTH_LONG).show();
                    finish();
                }


        }
    }

    /**
     * Hides the add-song fragment if it exists. commitAllowingStateLoss lets this run after the
     * state is saved, and the flag is cleared even if the commit throws.
     */
    private void hideAddSongFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment!=null){
            ft.hide(fragment);
        }
        try {
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        maddSongFlag=false;

    }

    //点歌
    private void showAddSongFragment() {
        // The bar is hidden first. The fragment is created and added only on the first call; every
        // call then shows it.
        hideController();
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        if (!maddSongFragmentAdded){
            fragment=new VideoFragment();
            ft.add(R.id.addsongfragment,fragment);
            maddSongFragmentAdded=true;
        }
        ft.show(fragment);
        try {
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        maddSongFlag=true;
        // Asks the fragment to take focus, so the keys that follow go to it rather than to the
        // hidden bar.
        fragment.requestCurFocus();
    }

    private void hideSelectedSongFragment(){
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        if (seletedfragment!=null) {
            ft.hide(seletedfragment);
        }
        try {
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        mSelectedSongFlag=false;

    }

    //已点
    private void showSelectedSongFragment() {
        // Same pattern as showAddSongFragment: the bar is hidden, the fragment is created once,
        // and then it is shown.
        hideController();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!mSelectedFragmentAdded){
            seletedfragment=new VideoSelectFragment();
            ft.add(R.id.selectsongfragment,seletedfragment);
            mSelectedFragmentAdded=true;
        }
        ft.show(seletedfragment);
        try {
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        mSelectedSongFlag=true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        glide = new GlideUtils(this);
        // A data URI plays directly with no server post. Otherwise the playlist's current song is
        // posted, except in isGongbo mode.
        mUri = getIntent().getData();
        if (mUri != null) {
            vv.setVideoURI(mUri);
            vv.start();
            if (testKeyDownFlag) {
                testKeyDownFlag = false;
            }
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        } else {
            getIntent().getExtras();
            if (!isGongbo){
                if (PlayLIstController.getInstance().getmCurrentPlaySong()!=null) {
                    PostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
                }
            }
        }
    }

    void playSong(final SongInfo songListInfo) {
            // The labels are refreshed before loading, so the new names show while the song
            // buffers.
            ShowSongName();

        try {
            // Stops the progress poll; setPlayUrl starts it again once a source is chosen.
            myHandler.removeMessages(PROGRESS_CHANGED);
            // The cover hides the video area until the poll sees the player playing.
            videoconver.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (songListInfo != null){

            // A 20 s watchdog runs tryPlayNextWithRetry if onPrepared has not removed it by then.
            // One left by the previous load is dropped first.
            myHandler.removeMessages(PLAYFAILE);
            myHandler.sendEmptyMessageDelayed(PLAYFAILE, 20000);

            // The loading layout stays up until the poll sees the position move past 0.
            progressBarSetVisable(View.VISIBLE);

            if (!isGongbo){
                cancelDelayHide();
                hideControllerDelay();
            }

            // An empty URL is looked up first. The success callback reads palyUrl from the same
            // SongInfo rather than from data, and a failure enters the retry ladder.
            final String adress = songListInfo.palyUrl;
            if (adress==null||adress.equals("")){
                PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {

                    @Override
                    public void onSuccess(Object data,long tag) {

                        setPlayUrl(songListInfo,songListInfo.palyUrl);
                        super.onSuccess(data);
                    }

                    @Override
                    public void onFailed(APIStatus status,long tag) {

                        tryPlayNextWithRetry();
                        super.onFailed(status);
                    }

                });
            }else {
                setPlayUrl(songListInfo,adress);
            }



        }else {
            // A null song means the list is empty, so the activity closes after the toast.
            Toast.makeText(this, R.string.emptylist,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Picks the source in this order. With streaming on, the given URL plays. Otherwise, a path
     * from SongPathController that lacks the tested prefix plays as it is and the next song is
     * prepared. Otherwise, with storage present, the URL plays directly when loadNetSong is set or
     * when free space stays at or below SDMaxPoint even after clearing; if not, it plays through
     * the caching proxy. Without storage it plays directly.
     */
    private void setPlayUrl(SongInfo songListInfo,String adress){
        // Restarts the 500 ms progress poll that playSong stopped.
        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED,500);
        // Re-arms the one-time track toast in swichSound for this song.
        mFirstToastFlag=true;
        String playPath= SongPathController.getInstance().getSongPlayPath(songListInfo);
        if (playPath!=null){
            ToastUtils.showTest(playPath);
        }
        if (LoginControl.getInstance().GetIs_Streaming_Media()) {
            vv.setVideoPath(adress);
            vv.start();
        }else {
            if (playPath!=null&&!playPath.contains("http://192.168")){
                vv.setVideoPath(playPath);
                vv.start();

                try {
                    proxyNextSongPlace=true;
                    proxyNextSong();
                }catch (Exception e){
                    e.printStackTrace();
                }


                isUserLoaclVideo=true;
                ToastUtils.showTest("使用本地地址"+playPath+"播放");

            }else {
                isUserLoaclVideo=false;

                if (FileControl.sdCardExist()){
                    if (loadNetSong){
                        vv.setVideoPath(adress);
                        vv.start();
                    }else if (FileControl.getSDAvailableSize()<=SDMaxPoint){

                        // Clears the whole root folder, then measures free space again to decide
                        // between direct and proxied playback.
                        FileControl.deleteAllFiles(file);
                        if (FileControl.getSDAvailableSize()<=SDMaxPoint){
                            vv.setVideoPath(adress);
                            vv.start();
                        }else {


                            setNetPlayVideo(adress);


                        }


                    }else {


                        setNetPlayVideo(adress);


                    }
                }else {
                    vv.setVideoPath(adress);
                    vv.start();
                }
            }
        }
    }

    /**
     * Plays the URL through the local caching proxy and sets up the speed display and the prefetch
     * of the next song.
     */
    private void setNetPlayVideo(String adress) {
        textDown=false;
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        String proxyAdress = proxy.getProxyUrl(adress);

        // This is only the file whose size showDownloadSpeed samples. Its name is
        // MyMd5FileNameGenerator.getExtension of the URL followed by .download.
        String cacheadress= FileDirManager.getRootPath()+"/"+ MyMd5FileNameGenerator.getExtension(adress)+".download";
        mCacheFile=new File(cacheadress);
        // Shows the slow-network toast if onPrepared has not removed this message within 8 s.
        myHandler.sendEmptyMessageDelayed(PLAYLODING,8000);

        // Other downloads are paused while the song streams; onStop starts them again.
        Download.PauseAllDownload();
        // The listener is tied to this URL. At 100 % it calls proxyNextSong.
        proxy.registerCacheListener(mCacheListener,adress);
        // A null proxy URL starts nothing, which leaves the 20 s watchdog from playSong to trigger
        // a retry.
        if (proxyAdress!=null){
            try {
                loadingCount=0;
                vv.setVideoPath(proxyAdress);
                vv.start();
            }catch (Exception e) {
                tryPlayNextWithRetry();
                e.printStackTrace();
            }
        }
    }

    /**
     * isStartDowm is true while data arrives and false once the file is complete. onDestroy
     * unregisters this listener.
     */
    CacheListener mCacheListener= new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            isStartDowm=true;
            if (percentsAvailable==100) {
                try {
                    isStartDowm=false;

                    proxyNextSong();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Samples mCacheFile every 500 ms while the loading layout is visible. The loop stops by
     * itself once the layout is hidden, and it never runs in isGongbo mode.
     */
    private void showDownloadSpeed(){
        if (!isGongbo){
            if (loadingLayout.getVisibility()==View.VISIBLE) {
                if (mCacheFile != null&&mCacheFile.exists()) {
                    if (mCacheLength!=0) {
                        // Growth over half a second, doubled and divided by 1024, gives KB per
                        // second. For example, 256000 bytes more than the last sample gives
                        // 2*256000/1024 = 500, shown as 500KB/S.
                        int showSpeed= (int) (2*(mCacheFile.length()-mCacheLength)/1024);

                        // A negative value (the file shrank) or a value of 4000 or more leaves the
                        // text unchanged.
                        if (showSpeed>=0&&showSpeed<4000){
                            textloadingspeed.setVisibility(View.VISIBLE);
                            textloadingspeed.setText(showSpeed+"KB/S");
                        }
                    }
                    mCacheLength=mCacheFile.length();
                }
                myHandler.removeMessages(DOWN_SPEED);
                myHandler.sendEmptyMessageDelayed(DOWN_SPEED,500);
            }
        }
    }

    /**
     * Prepares the song after the current one. With no path from SongPathController it asks the
     * proxy for the URL, looking the URL up first when palyUrl is null. With a path containing the
     * tested prefix it passes the path to FavoriteController.downLoadSong. Any other path needs no
     * action.
     */
    private void proxyNextSong(){
        SongInfo nextsong=PlayLIstController.getInstance().getNextSong();
        if (nextsong!=null) {
            final String playPath= SongPathController.getInstance().getSongPlayPath(nextsong);
            if (playPath==null){
                if (nextsong.palyUrl!=null){
                    HttpProxyCacheServer proxy = PcApplication.getProxy(this);
                    // The returned proxy URL is not used here.
                    proxy.getProxyUrl(nextsong.palyUrl);
                }else {
                    PlayLIstController.getInstance().checkSongUrl(nextsong, new APICallback() {
                        @Override
                        public void onSuccess(Object data, long tag) {
                            PlaySong songurldata= (PlaySong) data;
                            HttpProxyCacheServer proxy = PcApplication.getProxy(VideoPlayerVitmioActivity.this);
                            // Here the URL comes from the PlaySong result's date field.
                            proxy.getProxyUrl(songurldata.date);
                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }
                    });
                }
            }else if (playPath.contains("http://192.168")){
                ToastUtils.showTest("开始本地缓存"+nextsong.name);
                FavoriteController.getInstance().downLoadSong(playPath);
            }
        }

    }

    /**
     * Every playback-progress tick arrives here. PROGRESS_CHANGED re-posts itself every 500 ms, so
     * it works as a polling loop. playSong removes it and setPlayUrl starts it again; a tick drops
     * any copy posted meanwhile (a retry from the tick restarts it) before re-posting, which keeps
     * exactly one loop alive per song.
     */
    Handler myHandler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    // 设置进度
                    int i = vv.getCurrentPosition();
                    // Positions of 20 ms or less leave the bar where it is.
                    if (i>20)
                    seekBar.setProgress(i);
                    // The first tick that finds the player playing removes the cover that playSong
                    // put up.
                    if (vv.isPlaying()&&videoconver.getVisibility()==View.VISIBLE) {
                        videoconver.setVisibility(View.GONE);
                    }
                    // Same position and not playing. A user pause just re-posts the tick and
                    // breaks out, skipping the time text; anything else counts as a stall.
                    if (oldPositon == i && !vv.isPlaying()) {

                        if (isPaused) {
                            myHandler.removeMessages(PROGRESS_CHANGED);
                            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                            break;
                        } else {

                            // Trace: ten stalled ticks take the counter from 0 to 10, and from the
                            // eighth tick the loading layout and speed show. The eleventh tick
                            // finds 10, resets it and retries, about 5.5 s after the stall began;
                            // the increment below then leaves the counter at 1.
                            if (loadingCount > 6) {
                                progressBarSetVisable(View.VISIBLE);
                                showDownloadSpeed();
                                if (loadingCount==10) {
                                    loadingCount=0;
                                    tryPlayNextWithRetry();
                                }
                            }
                            loadingCount++;
                        }

                    } else if (oldPositon == i && vv.isPlaying()) {

                        // The player reports playing but the position is frozen. After seven such
                        // ticks the loading layout shows; this branch never retries.
                        if (loadingCount1>6){

                            progressBarSetVisable(View.VISIBLE);
                        }
                        loadingCount1++;
                    } else {

                        // Progress resumed, so both counters and loadNetSong reset. Once the
                        // position is past 0, the loading layout hides and the retry ladder starts
                        // over.
                        loadingCount = 0;
                        loadingCount1 = 0;
                        loadNetSong = false;
                        if (loadingLayout.getVisibility() == View.VISIBLE && i != 0) {
                            retryCount=0;
                            progressBarSetVisable(View.GONE);
                        }
                    }
                    // Saved in ms, before i is converted to seconds below.
                    oldPositon = i;
                    // 格式时间
                    i /= 1000;
                    int hour = i / 3600;
                    int minute = (i % 3600) / 60;
                    int second = i % 60;
                    minute %= 60;
                    // Checks the ms value, so the played-time text stays unchanged until the
                    // position passes 0.
                    if (oldPositon>0) {
                        playedTextView.setText(String.format("%02d:%02d:%02d", hour, minute,
                                second));
                    }
                    // Within the last 15 s, the names are shown once. For a 240000 ms song this
                    // happens from position 225001 onward.
                    if (vv.getDuration()-vv.getCurrentPosition()<15000&& isEndShowSong) {
                        myHandler.sendEmptyMessage(END_SHOW_SONG);
                        isEndShowSong=false;
                    }
                    // 隔段时间 递归更新进度条的进度
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                // Posted 2 s after the first back press; it closes the double-press window.
                case BACK_PREESS:
                    backPressed = false;
                    break;
                case GONGBO_CHANGED:
                    if (isGongbo) {
                    }
                    break;
                // Posted by setNetPlayVideo. Arriving here means 8 s passed without onPrepared.
                case PLAYLODING:
                    ToastUtils.show("您的网速可能有点慢");
                    break;
                case NOJUMP_START:
                    try {
                        vv.seekTo(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DOWN_SPEED:
                    showDownloadSpeed();
                    break;
                // The 20 s watchdog from playSong fired without onPrepared having removed it.
                case PLAYFAILE:
                    tryPlayNextWithRetry();
                    break;
                // Banner cycle: HEAD hides the names now and schedules CENTRE after half the
                // duration. CENTRE shows them for 8 s. END shows them and removes all four codes,
                // so they stay visible. Delays run on clock time, not playback time. Example: a
                // 240000 ms song prepared at 0 s hides the names at 10 s, shows them from 130 to
                // 138 s, and shows them again from about 225 s.
                case HEAD_SHOW_SONG:
                    isEndShowSong=true;
                    myHandler.sendEmptyMessage(CONCEAL_SHOW_SONG);
                    myHandler.sendEmptyMessageDelayed(CENTRE_SHOW_SONG,vv.getDuration()/2);
                    break;
                case CENTRE_SHOW_SONG:
                    textCurrSongName.setVisibility(View.VISIBLE);
                    textnextSongName.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG,8*1000);
                    break;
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

            }
            super.handleMessage(msg);
        }

    };

    /**
     * Fills both labels from PlayLIstController. With no next song, the next label gets
     * R.string.emptey_song and keeps its current visibility. In isGongbo mode both labels are
     * hidden.
     */
    private void ShowSongName(){
        if (!isGongbo){
            SongInfo curSong=PlayLIstController.getInstance().getmCurrentPlaySong();
            if (curSong!=null){
                textCurrSongName.setText("正在播放： "+curSong.name+"—"+curSong.singer);
                textCurrSongName.setVisibility(View.VISIBLE);
            }else {
                textCurrSongName.setVisibility(View.GONE);
            }
            SongInfo nextSong=PlayLIstController.getInstance().getNextSong();
            if (nextSong!=null){
                textnextSongName.setVisibility(View.VISIBLE);
                textnextSongName.setText("下一首： "+nextSong.name+"—"+nextSong.singer);
            }else {
                textnextSongName.setText(R.string.emptey_song);
            }

        }else {
           textCurrSongName.setVisibility(View.GONE);
            textnextSongName.setVisibility(View.GONE);
        }
    }

    protected void tryPlayNextWithRetry() {
        // Ladder by retryCount, with RETRY_TIME 3 and RETRY_NEXT_SONG 5. Counts 0 to 2 reload the
        // same song, with the toast from 2 on. Counts 3 and 4 also set loadNetSong so setPlayUrl
        // can skip the proxy. Count 5 skips through playNext, which resets the count, so the sixth
        // failure in a row moves on.
        if (!finishFlag&&!isGongbo){

            // Retries whatever PlayLIstController reports as current, which is not necessarily the
            // SongInfo last passed to playSong.
            SongInfo retry = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (retryCount==RETRY_TIME||retryCount==RETRY_TIME+1){
                loadNetSong=true;
                ToastUtils.show("视频无法加载，尝试重新加载");
                vv.stopPlayback();
                vv.release(true);
                playSong(retry);
                retryCount++;
            }else if(retryCount==RETRY_NEXT_SONG){
                ToastUtils.show("视频加载失败，加载下一首");
                vv.stopPlayback();
                vv.release(true);
                playNext();
            }else {
                if (retryCount>1){
                    ToastUtils.show("您的网速可能有点慢");
                }
                vv.stopPlayback();
                vv.release(false);
                playSong(retry);
                retryCount++;
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While maddSongFlag is set, taps go straight to the default handling and never toggle the
        // bar.
        boolean result;
        if(maddSongFlag) {
            result= super.onTouchEvent(event);
        }else {
            result = mGestureDetector.onTouchEvent(event);
            if (!result) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                result=super.onTouchEvent(event);
            }

        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getScreenSize();
        showController();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // Saves the position for onResume. A playedTime of -1 means save nothing.
        if (playedTime!=-1) {
            playedTime=vv.getCurrentPosition();
        }else {
            playedTime=0;
        }
        vv.pause();
        setLeftIcon(btnPause, R.drawable.ctr_play);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        }
        // Resumes only when a position above 0 was saved. onNewIntent's reset to 0 skips this.
        if (playedTime>0) {
            vv.seekTo(playedTime);
            vv.start();
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        }
        hideControllerDelay();
        super.onResume();
    }
    public void setLeftIcon(TextView button, int icon1) {
        int PaddingRight = (AndroidUtils.getDisplayWidth() / 7 - getResources()
                .getDrawable(icon1).getIntrinsicWidth()) / 2;
        // Bounds use the minimum width and the intrinsic height. setCompoundDrawables draws
        // nothing without bounds, unlike the WithIntrinsicBounds variant.
        Drawable drawable = getResources().getDrawable(icon1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getIntrinsicHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onDestroy() {
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(false);
        if (controler.isShowing()) {
            controler.dismiss();
        }
        testKeyDownFlag = false;
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(PLAYFAILE);
        // Clears every pending message, including the banner and speed loops, so none of them
        // touches views after destruction.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The proxy comes from PcApplication rather than this activity, so the listener has to be
        // removed explicitly.
        PcApplication.getProxy(this).unregisterCacheListener(mCacheListener);
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("deprecation")
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // The bar's height is a quarter of the screen height; for example, 1080 gives 270.
        controlHeight = screenHeight / 4;
    }

    private void hideController() {
        // Does nothing in isGongbo mode. When it does hide the bar, it also drops the pending
        // auto-hide.
        if (!isGongbo){
            if (controler.isShowing()) {
                controler.dismiss();
                cancelDelayHide();
            }
        }
    }

    private void hideControllerDelay() {
        // Each call replaces the pending hide, so only the last call counts. Calls at 0 s and 3 s
        // hide the bar at 8 s.
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    protected void showController() {
        // The bar stays down in isGongbo mode and while either fragment is visible. Focus goes to
        // the pause button for D-pad use, and the hide timer is re-armed even when the bar was
        // already up.
        if (!isGongbo&&(fragment == null || fragment.isHidden())&&(seletedfragment==null||seletedfragment.isHidden())) {
            if (!controler.isShowing()) {
                controler.showAtLocation(mMainlinearLayout, Gravity.BOTTOM, 0, 0);
                if (!firstShowControler) {
                    firstShowControler = true;
                }
                btnPause.requestFocus();
            }
            hideControllerDelay();

        }
    }

    protected void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    private void HideStatusBar() {
        // Android rejects requestWindowFeature once the content view exists, which is why onCreate
        // calls this first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        myWindow.setFlags(flag, flag);
    }

    @Override
    public void onBackPressed() {

        // The first press arms a 2 s window and shows a hint; a second press inside that window
        // exits. BACK_PREESS closes the window.
        if (!backPressed) {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.show(R.string.doubleclickexit);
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
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=true;
        // Any key while the bar is up keeps it up for another 5 s.
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();
                break;

            // Volume keys return at once, so they reach neither the system volume handling nor the
            // fragment checks below.
            case KeyEvent.KEYCODE_VOLUME_UP:
                mSoundControllView.onVolKeyUp();
                return flag;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mSoundControllView.onVolkeyDown();
                return flag;
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Right moves to the next song only when both fragments are hidden, and the first
                // press in a process only shows a hint.
                if ((fragment!=null&&!fragment.isHidden())||(seletedfragment!=null&&!seletedfragment.isHidden())) {

                }else {
                    if (mFirstFlag) {
                        ToastUtils.show("按右方向键可以播放下一曲");
                        mFirstFlag = false;
                    }else {
                        playNext();
                    }
                }

                break;
            default:
                break;
        }

        // Once the add-song fragment exists, its view may consume the key first. BACK then goes to
        // the fragment's own handler; if that declines, a visible fragment is hidden.
        if(fragment!=null) {
            boolean flg = fragment.mMainView.canBack2(keyCode, event);
            if (flg) {
                return flag;
            }
            if (event.getAction()==KeyEvent.ACTION_DOWN&&keyCode == KeyEvent.KEYCODE_BACK) {
                boolean fra = fragment.onKeyDown(keyCode,event);
                if (fra) {
                    return true;
                }
                if (!fragment.isHidden()) {
                    hideAddSongFragment();
                    return true;
                }

            }

        }


        // BACK hides a visible selected-song fragment and returns true. Other keys get the Enter,
        // centre and down shortcut to the bar, followed by the default handling.
        if (seletedfragment!=null&&event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK&&!seletedfragment.isHidden()) {
            hideSelectedSongFragment();
        }else{

            if (keyCode==KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
                showController();

            }
            flag=super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag=false;
        // In isGongbo mode, any key event, down or up, closes the activity and is consumed.
        // Otherwise every key re-arms the hide timer before normal dispatch.
        if (isGongbo){
                finish();
                flag=true;

        }else{
            if (controler.isShowing()) {
                hideControllerDelay();
            }

            flag=super.dispatchKeyEvent(event);

        }

        return flag;
    }

    /**
     * Needs mMediaPlayer, which is set in onPrepared, and the view's track info, which is null
     * while the view has no player (between songs). Before that, the switch does nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void swichSound() {
        if (mMediaPlayer!=null&&getTrackInfo()!=null) {
            // The toast shows on the first switch after each setPlayUrl call, since that call
            // resets mFirstToastFlag.
            isBanchang = !isBanchang;
            setVolChanel(true);
            if (mFirstToastFlag) {
                ToastUtils.show(R.string.toast_playsetting);
                mFirstToastFlag=false;
                PreferencesManager.getInstance().putBoolean("firstToastplay",false);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setVolChanel(boolean dirChange){
        // With three or more tracks, track 0 or 1 is selected (1 when isBanchang is true) and the
        // button changes its icon and text. With fewer tracks, stereo balance is used instead:
        // isBanchang plays only the right channel, otherwise only the left, and a toast shows
        // either way.
        if (!isGongbo){
            ITrackInfo[] info=getTrackInfo();
            if (info.length >= 3) {
                if (!isBanchang) {
                    mySetVolChanle(0,dirChange);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip);
                    btnSwip.setText(getResources().getText(R.string.ctr_swipmusic2));
                } else {
                    mySetVolChanle(1,dirChange);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip2);
                    btnSwip.setText(getResources().getText(R.string.ctr_swipmusic));
                }
            } else {
                if (isBanchang) {
                    mMediaPlayer.setVolume(0, 1);
                    ToastUtils.show("该歌曲没有原伴唱");
                } else {
                    ToastUtils.show("该歌曲没有原伴唱");
                    mMediaPlayer.setVolume(1, 0);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mySetVolChanle(int i,boolean dirchange) {
        // Exceptions from the track switch are printed and swallowed, and the caller still updates
        // the button afterwards.
        try {
            if(dirchange) {
                myRestVolChanle(i);
            }else{
                myRestVolChanle(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void myRestVolChanle(int i){
        vv.setTrack(i);
        vv.setSelectTrack(i);

    }

    @Override
    public void onStop() {
        // Stops the mic thread; onRestart creates a new one.
        recordThread.stopRecord();
        // Restarts the downloads that setNetPlayVideo paused.
        Download.startDownLoad();
        // Saves both volumes before the player is released. volmic is a static on
        // SoundControllView.
        PreferencesManager.getInstance().putInt("volbanzhou",mSoundControllView.getSaveVolBanzhou());
        PreferencesManager.getInstance().putInt("volmic",SoundControllView.volmic);
        super.onStop();
        vv.stopPlayback();
        vv.release(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop ended the old thread, which runs only once, so a new one starts at the mic
        // slider's volume.
        recordThread = new RecordThread();
        recordThread.setVol(SoundControllView.volmic / 100f);
        recordThread.start();
        mSoundControllView.setRecordThread(recordThread);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == btnService.getId()) {
            ToastUtils.show(R.string.call_service);
            PlayLIstController.getInstance().postService();
        }
        // The two picker fragments exclude each other: opening one hides the other.
        if (v.getId() == btnAddsong.getId()) {
            showAddSongFragment();
            hideSelectedSongFragment();
        }
        if (v.getId() == btnSelected.getId()) {
            showSelectedSongFragment();
            hideAddSongFragment();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every focus move among the bar's buttons keeps the bar up for another 5 s.
        hideControllerDelay();
    }
    @Subscribe
    public void onEvent(EventTransform event){
        // Remote commands press the matching button with performClick, so they behave exactly like
        // a press. The bar is shown first so focus lands on a visible button, and exceptions are
        // printed and swallowed.
        try {
            showController();
            btnSwip.requestFocus();
            btnSwip.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventStopPlay event) {
        // Same pattern with the pause button, so the remote command toggles pause just as a press
        // would.
        try {
            showController();
            btnPause.requestFocus();
            btnPause.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventNextSong event){
        // Same pattern with the next button, which runs playNext and schedules the hide.
        try {
            showController();
            btnNext.requestFocus();
            btnNext.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventResSong event){
        // Same pattern with the restart button, which re-posts the song and restarts it when the
        // server answers 200.
        try {
            showController();
            btnRestart.requestFocus();
            btnRestart.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventVolChange event){
        try {
            mSoundControllView.setFocus(1);
            if (event.upOrDown){
                mSoundControllView.onVolKeyUp();
            }else {
                mSoundControllView.onVolkeyDown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(EventMicVolChange event){
        try {
            mSoundControllView.setFocus(2);
            if (event.upOrDown){
                mSoundControllView.onVolKeyUp();
            }else {
                mSoundControllView.onVolkeyDown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventCleanSong event) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        switch (requestCode) {
            // 123 matches the request made in PostPlayed. On denial the activity closes.
            case 123:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playSong(playPath_SongInfo);
                }else{
                    finish();
                    ToastUtils.show("请打开软件的文件读取权限");
                }
                break;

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
    public void showStartServerDialog(){
        ServerTimeControl control = ServerTimeControl.getInstance();
        // The flag is true from onCreate until onDestroy, so the dialog appears only while this
        // player exists.
        if (control.isOpenMVAvtivity()){
            control.showStartServerDialog(mContext);
        }
    }
    @Subscribe
    public void onEvent(EventSongChange event){
        try {
            ShowSongName();
            // Refreshes the names and hides them 8 s later. PostPlayed posts this event for each
            // accepted song.
            myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG,8*1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // AUDIO_SERVICE is served from the application context, so the AudioManager the
                // player fetches does not hold on to this activity. All other services come from
                // the activity as usual.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    protected void progressBarSetVisable(int visibility){
        loadingLayout.setVisibility(visibility);
        // In isGongbo mode, the speed text is hidden whenever the layout changes.
        if (isGongbo){
            textloadingspeed.setVisibility(View.GONE);
        }
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Returns null when there is no view. swichSound checks for this before switching.
        if (vv==null){
            return null;
        }
        return vv.getTrackInfo();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        // Returns -1 when there is no view to ask.
        if (vv==null){
            return -1;
        }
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
}
