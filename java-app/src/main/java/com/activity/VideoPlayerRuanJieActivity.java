/*
 * Full-screen karaoke video player that plays the playlist's current song. On a load failure it
 * reloads the song once and then skips, and when a song finishes it moves on to the next one. A
 * public mode (isGongbo, which the startup extra also switches on) instead cycles public videos
 * and timed image slides, and any key closes it. A load starts in initData or onNewIntent and runs
 * through playSong and setPlayUrl, which choose a local path, a direct URL or a caching proxy URL
 * depending on free storage. onPrepared confirms it by cancelling the watchdogs and starting the
 * 500 ms progress loop. myHandler carries the timed steps (progress and stall checks, controller
 * auto-hide, download speed, back-press window, slides, watchdogs). The popup controller, two
 * lazily added song fragments and EventBus remote commands all reach the same button handlers.
 */
package com.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

import butterknife.ButterKnife;

import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.RecordThread;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.media.player.misc.ITrackInfo;
import com.baidu.cloud.media.player.misc.a_2;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.control.ServerTimeControl;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.entity.PlaySong;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.LeshiDialogView;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.utils.FileControl;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerRuanJieActivity extends BaseActivity implements
        View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Main-thread handler built in the instance initializer at the end of the class; the message
     * codes below select its cases, and most are posted with sendEmptyMessageDelayed, so every
     * delay in this class is in milliseconds.
     */
    Handler myHandler;
    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER = 1;
    private static final int BACK_PREESS = 2;
    private static final int GONGBO_CHANGED = 3;
    private static final int GONGBO_IMAGES_CHANGED = 4;
    private static final int DOWN_SPEED = 7;
    private static final int PLAYLODING = 5;
    private static final int NOJUMP_START = 6;
    private static final int PLAYFAILE = 8;


    /**
     * Controller auto-hide delay in ms; hideControllerDelay and onStopTrackingTouch reschedule
     * HIDE_CONTROLER with it, so the bar disappears 5 s after the latest key, focus change or
     * seek.
     */
    private static final int TIME = 5000;

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int controlHeight = 0;
    private static final int SCREEN_FULL = 0;
    private static final int SCREEN_DEFAULT = 1;
    /**
     * Reloads already tried for the current song; tryPlayNextWithRetry compares it with RETRY_TIME
     * and playNext resets it to 0, so with RETRY_TIME 1 a failing song is reloaded once and a
     * second failure skips to the next song.
     */
    private int retryCount;
    private final int RETRY_TIME= 1;

    /**
     * Static, so the test flag and the original/accompaniment choice outlive this activity
     * instance; isBanchang carries over to the next song and the next player, swichSound flips it
     * and setVolChanel maps it to an audio track or a stereo side.
     */
    private static boolean testKeyDownFlag = false;
    private static boolean isBanchang = true;

    private BDCloudVideoView vv = null;
    private SeekBar seekBar = null;
    private TextView durationTextView = null;
    private TextView playedTextView = null;

    private GestureDetector mGestureDetector = null;
    private TextView btnService = null;
    private TextView btnSwip = null;
    private TextView btnRestart = null;
    private TextView btnPause = null;
    private TextView btnNext = null;
    private TextView btnSelected = null;
    private TextView btnAddsong = null;

    /**
     * 视图
     */
    private View controlView = null;

    /**
     * popupwindow
     */
    private PopupWindow controler = null;

    private boolean isPaused = false;
    /**
     * True for the public mode from the isCommonvideo extra, or when startupinfo forces it; it
     * switches playNext, error handling, the controller and key dispatch over to the playGongBo
     * loop.
     */
    private Boolean isGongbo = false;
    /**
     * Set in finish and cleared in onNewIntent; tryPlayNextWithRetry checks it so late errors,
     * watchdogs or stall checks start no new load on a closing activity.
     */
    private boolean finishFlag;
    private boolean backPressed;
    /**
     * Position in ms saved by onPause and restored by onResume; onNewIntent zeroes it so a new
     * request doesn't resume the old song's position.
     */
    private int playedTime;
    /**
     * The slide item being stepped through while mImagesIndex is above 0, so playGongBo keeps
     * showing its images before fetching a new item.
     */
    private CommonPlayInfo.DataBean mData;
    private boolean mFirstToastFlag = true;

    protected int mErrowFlag;

    private FrameLayout  mMainlinearLayout;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar1;
    private TextView textloadingspeed;
    private ImageView imageGongbo ;

    private SoundControllView mSoundControllView;

    private TextView textCurrSongName;

    private TextView textnextSongName;

    private TextView textScanTip;

    /**
     * Cache file of the song streamed through the proxy, paired with mCacheLength, its size at the
     * previous 500 ms poll; showDownloadSpeed turns the growth between polls into a speed.
     */
    private File mCacheFile;
    /**
     * The ktv folder on external storage, set in onCreate and wiped by setPlayUrl when free space
     * is low.
     */
    private File file;

    private long mCacheLength;
    /**
     * Underlying player captured in onPrepared; it stays null until the first prepare, which is
     * why swichSound checks it before touching tracks.
     */
    private BDCloudMediaPlayer mMediaPlayer;
    private GlideUtils glide;
    /**
     * Index of the next image in a comma-separated slide list; 0 means playGongBo fetches a fresh
     * item.
     */
    private int mImagesIndex;

    private TextView phonescanlecodetext;
    /**
     * Free-space threshold in bytes: 1024*1024*250 = 262,144,000. At or below it setPlayUrl clears
     * the ktv folder and, if space is still short, streams without the caching proxy.
     */
    private long SDMaxPoint = 1024*1024*250;
    /**
     * Mic capture thread: started in onCreate at volume 0, stopped in onStop and replaced in
     * onRestart; each new instance is handed to mSoundControllView.
     */
    private RecordThread recordThread;
    /**
     * True when setPlayUrl played a local path, false when it fell back to the network URL.
     */
    private boolean isUserLoaclVideo;
    private View videoconver;
    /**
     * From the startupinfo extra; it forces the public mode and makes playGongBo take items from
     * the startup list instead of the common list.
     */
    private boolean isStartUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and fullscreen flag are set before super.onCreate, since
        // requestWindowFeature must run before any content is added.
        HideStatusBar();//隐藏标题栏状态栏
        // Reads the mode flags from the launch intent before super.onCreate; while the controller
        // popup does not exist yet, onNewIntent skips its reload branch and only sets isGongbo,
        // isStartUp and finishFlag.
        onNewIntent(getIntent());
        super.onCreate(savedInstanceState);
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ktv";
        file = new File(filePath);
        // Marks the player as open, so showStartServerDialog acts on EventStartServer; onDestroy
        // clears it.
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(true);
        recordThread = new RecordThread();
        // The mic starts muted here; onRestart uses the mic slider's saved level instead.
        recordThread.setVol(0.0f);
        recordThread.start();
        // The thread is created only here, after the sound panel exists, so it is passed to the
        // panel again.
        mSoundControllView.setRecordThread(recordThread);
        // mFirstVolFlag is static, so the volume-key hint shows once per process and not in the
        // public mode.
        if(mFirstVolFlag &&!isGongbo){
            mFirstVolFlag = false;
            ToastUtils.showCenterToast(this, "按音量键可以调整歌曲的伴奏和麦克风音量", 1);

        }

        // The firstplay preference is written false before the dialog opens, so it appears once
        // while that preference persists, only on brands whose lowercase name contains "and" or
        // equals "mbx", and not in the public mode.
        Boolean fitstPlay = PreferencesManager.getInstance().getBoolean("firstplay",true);
        if ((Build.BRAND.toLowerCase().contains("and")||Build.BRAND.toLowerCase().equals("mbx")) && !isGongbo&&fitstPlay){
            PreferencesManager.getInstance().putBoolean("firstplay",false);
            showLetvDialog();
        }

        ToastUtils.showTest("软解");
    }

    /**
     * Builds a CustomDialog around a LeshiDialogView and gives the dialog to the view before
     * showing it.
     */
    public  void showLetvDialog() {
         final LeshiDialogView view = new LeshiDialogView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(view);
        final CustomDialog dialog = builder.create();
        view.setDialog(dialog);
        dialog.show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        // A new request re-enables the retry logic that finish disabled.
        finishFlag = false;
        isGongbo = intent.getBooleanExtra("isCommonvideo", false);
        isStartUp = intent.getBooleanExtra("startupinfo", false);
        // The startup list plays through the same public-mode path.
        if (isStartUp) {
            isGongbo = true;
        }
        // With the popup present the activity is already set up, so the current video is stopped,
        // its render reset and initData reloads from the new intent; zeroing playedTime keeps
        // onResume from seeking into the new item.
        if (controler != null){
            playedTime = 0;
            try {
                if (vv != null) {
                    vv.stopPlayback();
                    vv.reSetRender();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            initData(null);
        }
        super.onNewIntent(intent);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.baidu_playmedia_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initControlView();
        ButterKnife.bind(this);
        imageGongbo = (ImageView) findViewById(R.id.img_gongbo);
        vv = (BDCloudVideoView) findViewById(R.id.vv);
        vv.showCacheInfo(false);
        videoconver = findViewById(R.id.videocover);
        fullscreen();
        mMainlinearLayout = (FrameLayout) findViewById(R.id.llmain);
        progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        textloadingspeed = (TextView) findViewById(R.id.loadingspeed);
        // The volume panel is wrapped in a dialog that it keeps a handle to; the record thread is
        // passed again in onCreate and onRestart whenever a new one is created.
        mSoundControllView = new SoundControllView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog = builder.create();
        mSoundControllView.setDialog(dialog);
        mSoundControllView.setRecordThread(recordThread);
        textCurrSongName = (TextView) findViewById(R.id.cursong_name);
        textnextSongName = (TextView) findViewById(R.id.nextsong_name);
        // textScanTip and phonescanlecodetext both refer to the same verification-code view.
        textScanTip = (TextView) findViewById(R.id.phonescanlecode);
        phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);

        // The binding code is shown only for a logged-in non-family user with a non-empty code
        // from ServerTimeControl.
        if (UserControl.getInstance().getUserInfo()!=null&&!UserControl.getInstance().getUserInfo().isFamilyUser()&&ServerTimeControl.getInstance().getCode() != null&&ServerTimeControl.getInstance().getCode().length() >0 ) {
            String tagstring = "手机点歌验证码：" + ServerTimeControl.getInstance().getCode() + ", 输入可与当前设备绑定";
            SpannableStringBuilder style = new SpannableStringBuilder(tagstring);
            // The prefix "手机点歌验证码：" is 8 characters, so the span from 8 to 8 + code length covers
            // exactly the code; a 4-digit code colours characters 8 to 11 red, end index 12
            // exclusive.
            style.setSpan(new ForegroundColorSpan(Color.RED), 8, 8+ ServerTimeControl.getInstance().getCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phonescanlecodetext.setText(style);
            phonescanlecodetext.setVisibility(View.VISIBLE);
        }else{
            phonescanlecodetext.setVisibility(View.GONE);
        }

        // Event subscriptions start here; finish and onDestroy unregister them.
        EventBus.getDefault().register(this);

    }

    @Override
    public void finish() {
        mSoundControllView.getSaveVolBanzhou();
        finishFlag = true;
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * Stretches the video view over its parent by aligning it to all four edges; these
     * RelativeLayout rules take effect only when the parent is a RelativeLayout.
     */
    private void fullscreen(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vv.setLayoutParams(layoutParams);
    }


    /**
     * 初始化控制条
     */
    private void initControlView() {
        controlView = new MyVideoControllView(mContext);
        // Full-width, content-height popup, made focusable so it takes key events while shown,
        // which is why initListener puts a key listener on controlView.
        controler = new PopupWindow(controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(com.pc.umeng.R.style.umeng_socialize_dialog_animations);
        // Views are looked up in controlView, not the activity layout, because the bar lives in
        // the popup's own window.
        durationTextView = (TextView) controlView.findViewById(R.id.duration);
        playedTextView = (TextView) controlView.findViewById(R.id.has_played);
        btnService = (TextView) controlView.findViewById(R.id.btn_service);
        btnSwip = (TextView) controlView.findViewById(R.id.btn_swipmusic);
        // Hidden unless a logged-in non-family user is present, the same rule as the
        // verification-code text in initView.
        btnService.setVisibility(View.GONE);

        if (UserControl.getInstance().getUserInfo()!=null&&!UserControl.getInstance().getUserInfo().isFamilyUser()) {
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
        // While the focusable popup is showing it receives keys instead of onKeyDown. Volume and
        // back first hide the bar; the volume keys then go to the sound panel, and back only
        // closes the bar. Other keys return false and keep their default handling.
        controlView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        hideController();
                        mSoundControllView.onVolKeyUp();
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        hideController();
                        mSoundControllView.onVolkeyDown();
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
        });
        // Focus moves between these bar buttons restart the 5 s hide timer through onFocusChange.
        btnService.setOnFocusChangeListener(this);
        btnSwip.setOnFocusChangeListener(this);
        btnRestart.setOnFocusChangeListener(this);
        btnPause.setOnFocusChangeListener(this);
        btnNext.setOnFocusChangeListener(this);
        btnSelected.setOnFocusChangeListener(this);
        btnAddsong.setOnFocusChangeListener(this);
        // Service, selected-list and add-song clicks go through onClick; the other buttons use
        // inline listeners.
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
        // 设置控制按钮的监听器
        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hide timer is stopped first so a paused bar stays on screen; it is
                // rescheduled only when resuming.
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
                // Flipped after acting, so isPaused holds the new state for the next click.
                isPaused = !isPaused;
            }
        });

        // 设置控制按钮的监听器
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playNext();
                hideControllerDelay();
            }
        });

        // Restart seeks to 0 and forces play, resetting the pause button even when playback was
        // paused.
        btnRestart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideControllerDelay();
                vv.seekTo(0);
                vv.start();
                setLeftIcon(btnPause, R.drawable.ctr_pause);
                btnPause.setText(R.string.ctr_pasue);
                isPaused = false;
            }
        });


        // 设置进度条的监听器

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress,
                                          boolean fromUser) {
                // Only user drags seek; setProgress from the progress loop also fires this
                // callback, with fromUser false.
                if (fromUser) {
                    // Clamped to 100 ms before the end: with a duration of 240,000 ms, dragging to
                    // the maximum seeks to 239,900.
                    if (progress >= vv.getDuration()) {
                        vv.seekTo(vv.getDuration() - 100);
                    } else {
                        vv.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                // The bar stays up while dragging and hides 5 s after release.
                myHandler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
            }
        });

        getScreenSize();
        // A confirmed single tap, one that is not part of a double tap, toggles the bar.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                showOrDisMissController();
                return true;
            }
        });
        vv.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                                  @Override
                                  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                                      // Errors are consumed, so the player's default error
                                      // handling does not run, and go into the retry/skip path.
                                      tryPlayNextWithRetry();
                                      return true;
                                  }
                              });

        vv.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                vv.setVideoScalingMode(3);
                // Kept for the track selection and channel volume in setVolChanel and swichSound.
                mMediaPlayer = (BDCloudMediaPlayer) iMediaPlayer;
                // Zeroing the baseline makes the next speed poll only record a fresh size rather
                // than show a jump.
                mCacheLength = 0;
                progressBarSetVisable(View.GONE);
                Log.e("plyayyyy" , "gonewithprea");
                vv.setVisibility(View.VISIBLE);
                // Re-applies the stored original/accompaniment choice to the new media, with
                // dirChange true so no seek-back is done.
                setVolChanel(true);
                showController();
                int dur = vv.getDuration();
                Log.d("onCompletion", "" + dur);
                // Seek bar units are milliseconds, matching vv.seekTo and the progress loop.
                seekBar.setMax(dur);
                // Integer split of the duration: 3,725,000 ms gives 3725 s, hour 1, minute 125/60
                // = 2 and second 5, shown as 01:02:05.
                dur = dur / 1000;
                int hour = dur / 3600;
                int minute = (dur % 3600) / 60;
                int second = dur % 60;
                durationTextView.setText(String.format(
                        "%02d:%02d:%02d", hour,
                        minute, second));
                imageGongbo.setVisibility(View.GONE);
                // Preparation came in time, so the slow-network toast and the 20 s watchdog are
                // cancelled.
                myHandler.removeMessages(PLAYLODING);
                myHandler.removeMessages(PLAYFAILE);
                vv.start();
                setLeftIcon(btnPause, R.drawable.ctr_pause);
                hideControllerDelay();
                // Starts the 500 ms progress loop, which reschedules itself in handleMessage.
                myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            }
        });

        // On completion playback is stopped and the render reset before playNext, which serves
        // both modes.
        completionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                vv.stopPlayback();
                vv.reSetRender();
                playNext();
            }
        };
        vv.setOnCompletionListener(completionListener);

    }

    private void tryPlayNextWithRetry ( ) {
        // Ignored once finish has run.
        if (!finishFlag) {
            // The public mode does not retry; it moves to the next item.
            if (isGongbo) {
                playGongBo();
            } else {
               // Trace: the first failure has retryCount 0, so the current song reloads and the
               // count becomes 1; a second failure matches RETRY_TIME and playNext loads the next
               // song, resetting the count.
               if (retryCount == RETRY_TIME){
                   ToastUtils.show("视频加载失败，自动播放下一首");
                   playNext();
                } else {
                   ToastUtils.show("视频加载失败，尝试重新加载");
                   SongInfo retry = PlayLIstController.getInstance().getmCurrentPlaySong();
                   playSong(retry);
                   retryCount++;
               }

            }
        }
    }

    private void playNext() {
        if (isGongbo) {
            playGongBo();
        } else {
            // The old video is stopped and retryCount cleared before the playlist controller
            // advances, so the next song gets its own reload.
            vv.stopPlayback();
            vv.reSetRender();
            retryCount = 0;
            // A null next song reaches playSong, which shows the empty-list toast and finishes.
            SongInfo next = PlayLIstController.getInstance().needPlayNextSong();
            playSong(next);
        }
    }

    /**
     * Hides the add-song fragment if it was created. commitAllowingStateLoss avoids the exception
     * a plain commit throws after the state is saved, and the catch logs other commit failures.
     * Clearing maddSongFlag returns touches to the gesture detector.
     */
    private void hideAddSongFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.hide(fragment);
        }
        try{
            ft.commitAllowingStateLoss();
        } catch(Exception e ){
            e.printStackTrace();
        }
        maddSongFlag = false;
    }

    /**
     * The bar is hidden first so the fragment has the screen. The fragment is created and added to
     * its container once and afterwards only shown; maddSongFlag switches touch routing, and focus
     * moves into the fragment for remote navigation.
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
        try{
            ft.commitAllowingStateLoss();
        } catch(Exception e ){
            e.printStackTrace();
        }
        maddSongFlag = true;
        fragment.requestCurFocus();
    }


    /**
     * Same pattern as hideAddSongFragment; mSelectedSongFlag records that the list is closed.
     */
    private void hideSelectedSongFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (seletedfragment != null) {
            ft.hide(seletedfragment);
        }
        try{
            ft.commitAllowingStateLoss();
        } catch(Exception e ){
            e.printStackTrace();
        }
        mSelectedSongFlag = false;
    }

    /**
     * Adds VideoSelectFragment to its container once and then only shows it; unlike the add-song
     * fragment, no focus is requested.
     */
    private void showSelectedSongFragment() {
        hideController();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!mSelectedFragmentAdded) {
            seletedfragment = new VideoSelectFragment();
            ft.add(R.id.selectsongfragment, seletedfragment);
            mSelectedFragmentAdded = true;
        }
        ft.show(seletedfragment);
        try{
            ft.commitAllowingStateLoss();
        } catch(Exception e ){
            e.printStackTrace();
        }
        mSelectedSongFlag = true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        glide = new GlideUtils(this);
        // An intent carrying a data URI plays that address directly, outside the playlist, retry
        // and caching paths.
        mUri = getIntent().getData();
        if (mUri != null) {
            vv.setVideoPath(mUri.toString());
            vv.start();
            if (testKeyDownFlag) {
                testKeyDownFlag = false;
            }
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        } else {
            Bundle extras = getIntent().getExtras();
            if (isGongbo) {
                playGongBo();
            } else {
                // Without a URI the playlist's current song plays and is appended to the played
                // list; the public mode loads its next item instead.
                playSong(PlayLIstController.getInstance().getmCurrentPlaySong());
                PlayLIstController.getInstance().getPlayedSongList().add(PlayLIstController.getInstance().getmCurrentPlaySong());
            }
        }
    }

    private void playGongBo() {
        // In the public mode this hides both song-name labels.
        ShowSongName();
        CommonPlayInfo.DataBean data;
        // A slide list in progress, with the index above 0, keeps using mData; otherwise a new
        // item comes from the startup or common list.
        if (mImagesIndex > 0) {
            data = mData;
        } else {
            if (isStartUp){
                data = PlayLIstController.getInstance().getNextStartVideo();
            }else{
                data = PlayLIstController.getInstance().getNextCoomonVideo();
            }
        }
        // An exhausted list closes the player.
        if (data == null) {
            finish();
        } else {
            // Type 2 is played as a video and type 1 shown as image slides; other types display
            // nothing and schedule no next step.
            if (data.getType() == 2) {
                if (!TextUtils.isEmpty(data.getVideo())) {
                    // The loading bar is shown only when no slide image is on screen, so a video
                    // that follows slides keeps the image until onPrepared hides it.
                    if (imageGongbo.getVisibility() == View.GONE) {
                        progressBarSetVisable(View.VISIBLE);
                    }
                    // The URL goes through the application's caching proxy, so a repeated public
                    // video can be served from its cache.
                    HttpProxyCacheServer proxy = PcApplication.getProxy(this);
                    String proxyAdress = proxy.getProxyUrl(data.getVideo());
                    if (proxyAdress != null) {
                        Uri uri = Uri.parse(proxyAdress);
                        vv.setVideoPath(proxyAdress);
                        vv.start();
                    }
                } else {
                    // An empty video address skips to the next item; playNext comes back here in
                    // the public mode.
                    playNext();
                }
            } else if (data.getType() == 1) {
                if (!TextUtils.isEmpty(data.getImages())) {
                    // Comma lists advance one image per call: for "a,b,c" the calls show a, b and
                    // c as the index goes 1, 2, 3, then 3 wraps to 0 so the following call fetches
                    // a new item.
                    if (data.getImages().contains(",")) {
                        String[] datas = data.getImages().split(",");
                        if (mImagesIndex < datas.length) {
                            mData = data;
                            glide.loadIntoImageViewAsyn(datas[mImagesIndex], R.drawable.corner_trasn, true, imageGongbo);
                            mImagesIndex++;
                            if (mImagesIndex == datas.length) {
                                mImagesIndex = 0;
                            }
                        }
                    } else {
                        glide.loadIntoImageViewAsyn(data.getImages(), R.drawable.corner_trasn, true, imageGongbo);

                    }
                }
                // Each slide stays 5 s; GONGBO_CHANGED calls back here while the public mode is
                // on.
                myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, 5000);
                imageGongbo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void playSong(final SongInfo songListInfo) {
        ShowSongName();
        try {
            // The progress loop is stopped and the cover shown so the old position and frame
            // aren't displayed during the load; the progress loop removes the cover once the new
            // video plays.
            myHandler.removeMessages(PROGRESS_CHANGED);
            videoconver.setVisibility(View.VISIBLE);
            if (vv.isPlaying()) {
                vv.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (songListInfo != null) {
            // This is a 20 s watchdog. onPrepared removes it, and if preparation does not happen
            // first, the retry/skip path runs. One left by the previous load is dropped first.
            myHandler.removeMessages(PLAYFAILE);
            myHandler.sendEmptyMessageDelayed(PLAYFAILE,20000);
            progressBarSetVisable(View.VISIBLE);
            Log.e("plyayyyy" , "showatplay");
            // In song mode the bar's hide timer restarts, so a bar left from the previous song
            // goes away 5 s into the load.
            if (!isGongbo) {
                cancelDelayHide();
                hideControllerDelay();
            }
            String adress = songListInfo.palyUrl;
            // A song without a URL is looked up first; setPlayUrl then reads palyUrl back from the
            // same object, and a failed lookup goes into the retry/skip path.
            if (adress == null){
                PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback() {
                    @Override
                    public void onSuccess(Object data, long tag) {
                        setPlayUrl(songListInfo, songListInfo.palyUrl);
                        super.onSuccess(data);
                    }

                    @Override
                    public void onFailed(APIStatus status, long tag) {
                        tryPlayNextWithRetry();
                        super.onFailed(status);
                    }
                });
            }else{
                setPlayUrl(songListInfo,adress);
            }
        } else {
            // A null song means the list is empty, so the player closes.
            Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void setPlayUrl(SongInfo songListInfo, String adress) {
        mFirstToastFlag = true;
        // A non-null path from SongPathController that is not on a 192.168 address is played
        // directly; otherwise the song's network URL adress is used.
        String playPath = SongPathController.getInstance().getSongPlayPath(songListInfo);
        if (playPath != null) {
            ToastUtils.showTest(playPath);
        }
        if (playPath != null && !playPath.contains("http://192.168")) {
            Uri uri = Uri.parse(playPath);
            // Local files start 1000 ms in.
            vv.setInitPlayPosition(1000);
            vv.setVideoPath(playPath);
            vv.start();
            try {
                // With the current song local, the next song is prepared at once; exceptions there
                // are logged so playback goes on.
                proxyNextSong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isUserLoaclVideo = true;
            ToastUtils.showTest("使用本地地址"+playPath+"播放");
        }else{
            isUserLoaclVideo = false;
            // Low space: at or below SDMaxPoint the ktv folder is wiped if it exists. If space is
            // still low, or there was no folder, adress plays directly without the proxy;
            // otherwise setNetPlayVideo streams it through the cache.
            if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                if (FileControl.fileIsExists(file.getAbsolutePath())) {
                    FileControl.deleteAllFiles(file);
                    if (FileControl.getSDAvailableSize() <= SDMaxPoint) {
                        vv.setVideoPath(adress);
                        vv.start();
                    } else {
                        setNetPlayVideo(adress);
                    }
                } else {
                    vv.setVideoPath(adress);
                    vv.start();
                }
            } else {
                setNetPlayVideo(adress);
            }
        }
    }

    private void setNetPlayVideo(final String adress) {
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        // The proxy URL serves the stream while the proxy writes it to its cache.
        String proxyAdress = proxy.getProxyUrl(adress);
        ToastUtils.showTest("使用远程地址"+adress+"播放");
        // File that showDownloadSpeed polls: the name from
        // MyMd5FileNameGenerator.getExtension(adress) plus .download, under the download root.
        String cacheadress = FileDirManager.getRootPath()+"/"+MyMd5FileNameGenerator.getExtension(adress) +".download";
        mCacheFile = new File(cacheadress);
        // Starts the speed poll and an 8 s slow-network toast; onPrepared cancels the toast, and
        // the poll stops once the loading layout is hidden.
        myHandler.sendEmptyMessageDelayed(DOWN_SPEED,500);
        myHandler.sendEmptyMessageDelayed(PLAYLODING,8000);
        // Other downloads pause during streaming; onStop resumes them.
        Download.PauseAllDownload();
        // Reports cache progress for this URL so that, at 100 %, the next song is prepared;
        // onDestroy unregisters the listener.
        proxy.registerCacheListener(mCacheListener,adress);
        if (proxyAdress != null) {
            Uri uri = Uri.parse(proxyAdress);
            try {
                // The stall counter restarts from zero for the new stream.
                loadingCount = 0;
                vv.setVideoPath(proxyAdress);
                vv.start();
            } catch (Exception e) {
                tryPlayNextWithRetry();
                e.printStackTrace();
            }
        }
    }


    /**
     * A value of 100 means the current song is fully cached, so preparing the next one starts;
     * exceptions there are logged and ignored.
     */
    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            ToastUtils.showTest(""+percentsAvailable);
            if(percentsAvailable==100){
                try {
                    proxyNextSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Prepares the next queued song. Without a local path its URL, looked up first if missing, is
     * turned into a proxy URL. A path on a 192.168 address is handed to FavoriteController to
     * download. Any other local path needs nothing.
     */
    private void proxyNextSong() {
        SongInfo nextsong = PlayLIstController.getInstance().getNextSong();
        if (nextsong != null){
            String playPath = SongPathController.getInstance().getSongPlayPath(nextsong);
            if (playPath == null){
                if(nextsong.palyUrl != null){
                    HttpProxyCacheServer proxy = PcApplication.getProxy(this);
                    String proxyAdress = proxy.getProxyUrl(nextsong.palyUrl);
                }else{
                    PlayLIstController.getInstance().checkSongUrl(nextsong, new APICallback() {
                        @Override
                        public void onSuccess(Object data, long tag) {
                            PlaySong songurldata = (PlaySong)data;
                            HttpProxyCacheServer proxy = PcApplication.getProxy(VideoPlayerRuanJieActivity.this);
                            String proxyAdress = proxy.getProxyUrl(songurldata.date);
                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }
                    });
                }
            }else{
                if (playPath.contains("http://192.168")){
                    ToastUtils.showTest("开始本地缓存"+nextsong.name);
                    FavoriteController.getInstance().downLoadSong(playPath);
                }
            }
        }
    }
    /**
     * Fills the now-playing and next-song labels from the playlist controller; with no current
     * song the first label hides, a missing next song shows the emptey_song text, and the public
     * mode hides both.
     */
    private void ShowSongName() {
        if (!isGongbo) {
            SongInfo curSong = PlayLIstController.getInstance().getmCurrentPlaySong();
            if (curSong != null) {
                textCurrSongName.setText("正在播放：" + " " + curSong.name + "—" + curSong.singer);
                textCurrSongName.setVisibility(View.VISIBLE);
            } else {
                textCurrSongName.setVisibility(View.GONE);
            }
            SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
            if (nextSong != null) {
                textnextSongName.setText("下一首：" + " " + nextSong.name + "—" + nextSong.singer);
            } else {
                textnextSongName.setText(R.string.emptey_song);
            }
        }else{
            textCurrSongName.setVisibility(View.GONE);
            textnextSongName.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        if (maddSongFlag) {
            ret = super.onTouchEvent(event);
        } else {
            ret = mGestureDetector.onTouchEvent(event);
            if (!ret) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                }
                ret = super.onTouchEvent(event);
            }
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getScreenSize();
        showController();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // A playedTime of -1 discards the position; otherwise the current position is kept for
        // onResume.
        if (playedTime != -1) {
            playedTime = vv.getCurrentPosition();
        } else {
            playedTime = 0;
        }
        vv.pause();
        // The button shows the play icon to match the paused player.
        setLeftIcon(btnPause, R.drawable.ctr_play);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        }
        // Position 0 means nothing to restore, so the player is left stopped.
        if (playedTime > 0) {
            vv.seekTo(playedTime);
            vv.start();
            setLeftIcon(btnPause, R.drawable.ctr_pause);
        }
        hideControllerDelay();
        super.onResume();
    }

    /**
     * Places the icon at the button's left, sized by its minimum width and intrinsic height;
     * setCompoundDrawables draws a drawable only within bounds set beforehand, hence setBounds.
     */
    private void setLeftIcon(TextView button, int icon) {
        int padding = (AndroidUtils.getDisplayWidth() / 7
                - getResources().getDrawable(icon).getIntrinsicWidth()) / 2;
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops showStartServerDialog from opening after the player is gone.
        ServerTimeControl.getInstance().setIsOpenMVAvtivity(false);
        if (controler.isShowing()) {
            controler.dismiss();
        }
        testKeyDownFlag = false;
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.removeMessages(PLAYFAILE);
        // A null token removes every pending message and callback, including the speed, slide,
        // back-press and slow-network messages not removed above.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The player is stopped and released after super.onDestroy; failures there are logged.
        try {
            if (vv != null) {
                vv.stopPlayback();
                vv.release();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        HttpProxyCacheServer proxy = PcApplication.getProxy(this);
        // The listener is removed from the application's proxy so it no longer calls into this
        // activity.
        proxy.unregisterCacheListener(mCacheListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取屏幕大小
     */
    private void getScreenSize() {
        // Caches the display size in static fields; controlHeight is a quarter of the height, so
        // 1080 px gives 270.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        controlHeight = screenHeight / 4;

    }

    /**
     * 5秒后隐藏控制条
     */
    private void hideControllerDelay() {
        // Removing first keeps a single pending hide, so repeated calls push the deadline to 5 s
        // after the latest one.
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    private void hideController() {
        // Does nothing in the public mode, where showController doesn't display the bar;
        // dismissing also drops the pending hide.
        if(isGongbo){
        }else {
            if (controler.isShowing()) {
                controler.dismiss();
                cancelDelayHide();
            }

        }
    }

    private void showController() {
        if(isGongbo){

        }else {
            // The bar is shown only while neither song fragment is visible; the pause button takes
            // focus so remote keys land on the bar, and the hide timer restarts even if the bar
            // was already up.
            if ((fragment == null||fragment.isHidden())&& (seletedfragment ==null ||seletedfragment.isHidden())) {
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
    }

    private void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    private boolean firstShowControler;
    /**
     * Creation and visibility flags for the two song fragments: the Added flags make each fragment
     * get added once, and maddSongFlag changes touch routing in onTouchEvent.
     */
    private VideoFragment fragment;
    private boolean maddSongFragmentAdded;
    private boolean mSelectedFragmentAdded;
    private boolean maddSongFlag;
    private VideoSelectFragment seletedfragment;
    private boolean mSelectedSongFlag;

    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }


    // 隐藏标题栏状态栏
    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = getWindow();
        myWindow.setFlags(flag, flag);

    }

    /**
     * back键监听
     */
    @Override
    public void onBackPressed() {
        // Double-press exit: the first press arms backPressed and posts a 2 s BACK_PREESS message
        // that disarms it; a second press inside that window closes the activity.
        if (!backPressed) {
            backPressed = true;
            myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
            ToastUtils.showCenterToast(this, R.string.doubleclickexit, 1);
        } else {
            // The drawing-cache release and finish run on a separate thread while
            // super.onBackPressed runs on the calling thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        vv.destroyDrawingCache();
                        finish();
                    } catch (Exception e) {

                    }

                }
            };
            thread.start();
            super.onBackPressed();
        }
    }
    /**
     * Static hint flags: mFirstFlag turns the first right-arrow press of the process into a hint,
     * and mFirstVolFlag limits the volume hint in onCreate to one showing.
     */
    private static boolean mFirstFlag = true ;
    private static boolean mFirstVolFlag = true ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        Log.e("kecode", "" + event.getKeyCode());
        // Any key while the bar is visible keeps it up for another 5 s.
        if (controler.isShowing()) {
            hideControllerDelay();
        }
        switch (keyCode) {
            // Volume keys return here and never reach the fragments or the default key handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                mSoundControllView.onVolKeyUp();
                return handled;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mSoundControllView.onVolkeyDown();
                return handled;
            // The right arrow skips only while no song fragment is visible, and the first press in
            // the process shows a hint instead of skipping.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((fragment == null || fragment.isHidden()) && (seletedfragment ==null || seletedfragment.isHidden())) {
                    if(mFirstFlag){
                        ToastUtils.show("按右方向键可以播放下一曲");
                        mFirstFlag = false;
                    }else{
                        playNext();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                showOrDisMissController();
                break;
        }

        // The add-song fragment's main view may consume the key first; otherwise back goes to the
        // fragment, and if it declines while visible, the fragment is hidden.
        if (fragment != null) {
            boolean flg = fragment.mMainView.canBack2(keyCode, event);
            if (flg){
                return handled;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_BACK)) {
                boolean flag = fragment.onKeyDown(keyCode, event);
                if (flag) {
                    return handled;
                } else if ((!fragment.isHidden())) {
                    hideAddSongFragment();
                    return handled;
                }
            }
        }
        // Back closes the selected-song list when it is open.
        if (seletedfragment != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_BACK && (!seletedfragment.isHidden()) ) {
                hideSelectedSongFragment();
                return handled;
            }
        }
        // Center, enter and down bring up the bar before the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            showController();
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In the public mode every key event, down or up, closes the player and is consumed before
        // onKeyDown could see it; otherwise the hide timer is extended and dispatch goes on
        // normally.
        boolean handled = true;
        if (isGongbo) {
            finish();
        } else {
            if (controler.isShowing()) {
                hideControllerDelay();
            }
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void swichSound() {
        // Does nothing before the first onPrepared, while mMediaPlayer is null; otherwise flips
        // isBanchang and re-applies it with a seek back to the current position.
        if (mMediaPlayer != null) {
            System.out.println("是否伴唱"+isBanchang);
            isBanchang = !isBanchang;
            setVolChanel(false);
        }
    }


    /**
     * Applies isBanchang to the playing media, except in the public mode. Both candidate tracks
     * are deselected first. If the track info can't be read, the method returns there and changes
     * nothing further.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setVolChanel(boolean dirChange) {
        if (!isGongbo) {
            mMediaPlayer.deselectTrack(1);
            mMediaPlayer.deselectTrack(2);
            a_2[] trackInfo;
            try {
                trackInfo = mMediaPlayer.getTrackInfo();
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            ITrackInfo[] info = trackInfo;
            // With three or more tracks, index 1 is selected when isBanchang is false and index 2
            // when it is true, and the button shows the label and icon for switching back.
            if (info.length >= 3) {
                if (!isBanchang) {
                    mySetVolChanle(1,dirChange);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip);
                    btnSwip.setText(getResources().getText(R.string.ctr_swipmusic2));
                } else {
                    System.out.println("切换到伴唱");
                    mySetVolChanle(2,dirChange);
                    setLeftIcon(btnSwip, R.drawable.ctr_swip2);
                    btnSwip.setText(getResources().getText(R.string.ctr_swipmusic));
                }

            } else {
                if (isBanchang) {
                    mMediaPlayer.setVolume(0, 1);
                    ToastUtils.show("切换到右声道");
                } else {
                    ToastUtils.show("切换到左声道");
                    mMediaPlayer.setVolume(1, 0);
                }
            }
        }
    }

    /**
     * dirChange true, from onPrepared, just selects the track. False, from a user switch, saves
     * the position, selects the track, seeks back and starts playback once the seek completes;
     * exceptions are logged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private  void  mySetVolChanle(int track,boolean dirchange){
        try {
                if (dirchange){
                    myRestVolChanle(track);
                }else{
                    int localvolResetTime = vv.getCurrentPosition();
                    myRestVolChanle(track);
                    vv.seekTo(localvolResetTime);
                    mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                            vv.start();
                        }
                    });
                }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * selectTrack can throw IllegalStateException when the player is in the wrong state; it is
     * logged and ignored.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myRestVolChanle(int track){
        try {
            mMediaPlayer.selectTrack(track);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        // Stops mic capture, resumes the downloads paused by setNetPlayVideo, and stores the
        // accompaniment and mic volumes in preferences.
        recordThread.stopRecord();
        Download.startDownLoad();
        PreferencesManager.getInstance().putInt("volbanzhou",mSoundControllView.getSaveVolBanzhou());
        PreferencesManager.getInstance().putInt("volmic",SoundControllView.volmic);
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop ended the old thread, which runs only once, so a new one starts at the mic
        // slider's volume.
        recordThread = new RecordThread();
        // The slider level out of 100 becomes a gain from 0 to 1, so 60 gives 0.6f.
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
        // Opening one song panel hides the other, so at most one is visible.
        if(v.getId() == btnAddsong.getId()){
            showAddSongFragment();
            hideSelectedSongFragment();
        }
        if(v.getId() == btnSelected.getId()){
            showSelectedSongFragment();
            hideAddSongFragment();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }

    /** 切换原唱伴唱 */
    @Subscribe
    public void onEvent(EventTransform event) {
        // Remote commands reuse the bar: it is shown, the matching button focused and clicked, so
        // the same logic as a key press runs; the next-song and restart events below follow this
        // pattern, and errors are logged.
        try{
            showController();
            btnSwip.requestFocus();
            btnSwip.performClick();
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /** 切歌 */
    @Subscribe
    public void onEvent(EventNextSong event) {
        try{
            showController();
            btnNext.requestFocus();
            btnNext.performClick();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /** 重唱 */
    @Subscribe
    public void onEvent(EventResSong event) {
        try{
            showController();
            btnRestart.requestFocus();
            btnRestart.performClick();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /** 伴奏音量 */
    @Subscribe
    public void onEvent(EventVolChange event) {
        try{
            // Focus 1 points the panel's volume keys at the accompaniment slider, and upOrDown
            // picks the direction.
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

    /** 麦克风音量 */
    @Subscribe
    public void onEvent(EventMicVolChange event) {
        try{
            // Focus 2 points the panel's volume keys at the mic slider.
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


    /** 关闭服务 */
    @Subscribe
    public void onEvent(EventStopServer event) {
        finish();
    }

    /** 开启服务 */
    @Subscribe
    public void onEvent(EventStartServer event) {
       showStartServerDialog();
    }

    public void showStartServerDialog() {
        ServerTimeControl control  = ServerTimeControl.getInstance();
        // The dialog shows only while the open flag set in onCreate is still true.
        if(control.isOpenMVAvtivity()){
            control.showStartServerDialog(mContext);
        }
    }

    /** 歌曲切换 */
    @Subscribe
    public void onEvent(EventSongChange event) {
       try{
           ShowSongName();
       }catch (Exception e){
           e.printStackTrace();
       }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so lookups of the audio service go to the application context and
        // other services to the activity's base.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if ("audio".equals(name)) {
                    return  getApplicationContext().getSystemService(name);
                }
                return  super.getSystemService(name);
            }
        });
    }

    private int volResetTime;
    private IMediaPlayer.OnCompletionListener completionListener;
    /**
     * Position from the previous progress tick; an unchanged value while playing counts as a
     * stall.
     */
    private int oldPositon;
    /**
     * Consecutive stalled 500 ms ticks, reset when the position moves and by setNetPlayVideo.
     */
    private int loadingCount;
    private Uri mUri;

    //设置ProgressBar显示状态
    private void progressBarSetVisable(int visible) {
        // Toggles the loading overlay; in the public mode the speed text stays hidden, matching
        // showDownloadSpeed, which skips that mode.
        loadingLayout.setVisibility(visible);
        if (isGongbo) {
            textloadingspeed.setVisibility(View.GONE);
        }
    }

    private void showDownloadSpeed() {
        if (!isGongbo) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                if (mCacheFile != null && mCacheFile.exists() ) {
                    if (mCacheLength != 0) {
                        // The growth over 500 ms is doubled to a per-second figure and divided by
                        // 1024: 256,000 bytes gives 512,000 / 1024 = 500 KB/S. Values outside 0 to
                        // 3999 are not shown.
                        long speed = mCacheFile.length() - mCacheLength;
                        int showSpeed = (int) ((speed * 2) / 1024);
                        if(showSpeed >=0 && showSpeed <4000){
                            textloadingspeed.setVisibility(View.VISIBLE);
                            textloadingspeed.setText(showSpeed + "KB/S");
                        }
                    }
                    // The size becomes the baseline for the next poll, so the first poll after
                    // onPrepared only records it.
                    mCacheLength = mCacheFile.length();
                }
                // Polling continues only while the loading overlay is visible; once it is hidden
                // no new DOWN_SPEED is sent.
                myHandler.removeMessages(DOWN_SPEED);
                myHandler.sendEmptyMessageDelayed(DOWN_SPEED,500);
            }
        }
    }


    {
        // Runs as an instance initializer, so myHandler exists before onCreate; Handler() binds to
        // the looper of the thread that creates the activity.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PROGRESS_CHANGED:
                        int i = vv.getCurrentPosition();
                        // Positions of 20 ms or less leave the seek bar unchanged.
                        if (i > 20) {
                            seekBar.setProgress(i);
                        }
                        if (vv.isPlaying()){
                            // The cover put up by playSong comes down once the player reports
                            // playing.
                            if (videoconver.getVisibility() == View.VISIBLE) {
                                videoconver.setVisibility(View.GONE);
                            }
                        }
                        // An unchanged position across a tick while playing counts as a stall.
                        // From a reset count, the tick that sees 6 is the seventh in a row, about
                        // 3 s, and shows the overlay and speed. At 16, about 8 s, a slow-network
                        // toast appears; at 40, about 20 s, the retry/skip path runs. The count
                        // keeps rising, so each step fires once per stall.
                        if (oldPositon == i &&vv.isPlaying()) {
                            if (loadingCount > 5){
                                if (loadingCount == 6){
                                    progressBarSetVisable(View.VISIBLE);
                                    showDownloadSpeed();
                                }
                                if(loadingCount == 16){
                                    ToastUtils.show("您的网速可能有点慢");
                                }
                                if(loadingCount == 40){
                                    tryPlayNextWithRetry();
                                }
                            }
                            loadingCount++;
                        } else{
                            loadingCount = 0;
                           // Movement hides the overlay, except at position 0.
                           if (loadingLayout.getVisibility() == View.VISIBLE && i != 0) {
                               progressBarSetVisable(View.GONE);
                               Log.e("plyayyyy" , "gonewithpross" + i);
                            }
                        }
                        oldPositon = i;
                        i = i / 1000;
                        int hour = i / 3600;
                        int minute = (i % 3600) / 60;
                        int second = i % 60;
                        // Elapsed time uses the same h:m:s split as the duration and stays
                        // unchanged at position 0.
                        if (oldPositon > 0){
                            playedTextView.setText(String.format(
                                    "%02d:%02d:%02d", hour,
                                    minute, second));
                        }

                        // Remove-then-send keeps a single pending tick, so extra PROGRESS_CHANGED
                        // posts don't double the loop.
                        removeMessages(PROGRESS_CHANGED);
                        sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        break;
                    case HIDE_CONTROLER:

                        hideController();
                        break;
                    case BACK_PREESS:
                        backPressed = false;
                        break;
                    case GONGBO_CHANGED:
                        // A slide timer that fires after a switch to song mode is ignored.
                        if (isGongbo) {
                            playGongBo();
                        }
                        break;
                    case GONGBO_IMAGES_CHANGED:
                        break;
                    case DOWN_SPEED:
                        showDownloadSpeed();
                        break;
                    case PLAYLODING:
                        // Posted 8 s after setNetPlayVideo started; onPrepared removes it if the
                        // stream prepares first.
                        ToastUtils.show("您的网速可能有点慢");
                        break;
                    case NOJUMP_START:
                        try {
                            vv.seekTo(1);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                        break;
                    case PLAYFAILE:
                        // The 20 s watchdog from playSong fired before onPrepared removed it.
                        tryPlayNextWithRetry();
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

}
