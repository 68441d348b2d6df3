/*
 * Overlay controls (a title bar, and a bottom bar with a play/pause button, a seek bar and time
 * labels) drawn over an IMediaPlayer, which must be set through setMediaPlayer before any show,
 * toggle or touch path runs. Progress refresh and auto-hide run on two parallel paths that share
 * mShowing and mDragging. One path uses posted Runnables (show(int), mShowProgress, mFadeOut,
 * hide). The other uses messages on the handler field (show(), show_handle,
 * setProgresscycle_handle, mFadeout_handle). Dragging the seek bar halts both refresh loops until
 * release, then seeks and starts playback. checkShowError picks an error code from network state
 * for the error view.
 */
package com.lordato.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.lordato.bean.IVideoInfo;
import com.lordato.listener.OnVideoControlListener;
import com.lordato.utils.DisplayUtils;
import com.lordato.utils.NetworkUtils;
import com.lordato.utils.StringUtils;
import com.lordato.view.JsVideoErrorView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NsVideoController extends FrameLayout {

    private static final String TAG = "NsVideoController";

    /**
     * Milliseconds the bars stay up after show(), which passes it to show_handle to schedule the
     * fade message.
     */
    public static final int DEFAULT_SHOW_TIME = 12000;
    /**
     * True while the bars are visible; both refresh loops test it and stop rescheduling once hide
     * or mFadeout_handle clears it.
     */
    private boolean mShowing;
    /**
     * Set while the seek bar is touched; setProgress then returns 0 without touching views, and
     * neither loop reschedules.
     */
    private boolean mDragging;
    private IMediaPlayer mPlayer;
    private OnVideoControlListener onVideoControlListener;
    private IVideoInfo videoInfo;    // 视频信息

    /**
     * Position in ms the user has dragged to; seeked to on release, then reset to 0.
     */
    private long mDraggingProgress; //拖动距离
    // handler 消息类型
    private static final int setProgress = 0;
    private static final int show_controller = 2;
    private static final int mFadeout_controller = 3;

    /**
     * 显示进度
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {


            Log.e(TAG , "mShowProgress==run");
            long pos = setProgress();        // 设置进度条 的进度
            if (!mDragging && mShowing && mPlayer.isPlaying()) {
                // Aligns the next tick with the next whole second of playback: at pos 2350 ms the
                // delay is 1000 - 350 = 650 ms.
                long delayMillis = 1000 - (pos % 1000);
                Log.e(TAG, "run: " + delayMillis);
                postDelayed(mShowProgress, delayMillis);
            }

        }
    };


    public NsVideoController(Context context) {
        super(context);
        init();
    }

    public NsVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NsVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view must come before initControllerPanel, which looks up the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.video_media_controller, this);
        initControllerPanel();
    }

    private View mControllerTitle;
    private View mControllerBottom;
    private ImageView mVideoPlayState;
    private TextView mVideoProgress;
    private TextView mVideoDuration;
    private TextView mVideoTitle;
    private SeekBar mPlayerSeekBar;
    private JsVideoErrorView mErrorView;

    private void initControllerPanel() {
        Log.e(TAG, "initControllerPanel");
        mControllerTitle = findViewById(R.id.video_controller_title);
        mVideoTitle = mControllerTitle.findViewById(R.id.video_title);
        mControllerBottom = findViewById(R.id.video_controller_bottom);
        mPlayerSeekBar = mControllerBottom.findViewById(R.id.player_seek_bar);
        mVideoPlayState = mControllerBottom.findViewById(R.id.player_pause);
        mVideoProgress = mControllerBottom.findViewById(R.id.player_progress);
        mVideoDuration = mControllerBottom.findViewById(R.id.player_duration);
        mVideoPlayState.setOnClickListener(mOnPlayerPauseClick);
        mVideoPlayState.setImageResource(R.mipmap.ic_video_pause);
        mPlayerSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mErrorView = (JsVideoErrorView) findViewById(R.id.video_controller_error);
        // The seek bar works in thousandths of the duration; setProgress and onProgressChanged
        // both scale by 1000.
        mPlayerSeekBar.setMax(1000);
    }

    public void setVideoInfo(IVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        // videoInfo must be non-null here; a null title leaves the previous text in place.
        if (videoInfo.getVideoTitle() != null) {
            mVideoTitle.setText(videoInfo.getVideoTitle() + "");
        }
    }

    /**
     * 设置进度条 的进度
     * @return 当前播放位置
     */
    private long setProgress() {
        // While dragging, the bar and the position label keep the user's drag value instead of the
        // player's.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mPlayerSeekBar != null) {
            if (duration > 0) {
                // Example: position 30000 ms of a 120000 ms duration gives 1000*30000/120000 =
                // 250. Multiplying first, in long, keeps precision. A duration of 0 or less leaves
                // the bar where it was, while the labels still update.
                long pos = 1000L * position / duration;
                mPlayerSeekBar.setProgress((int) pos);
            }
        }
        mVideoProgress.setText(StringUtils.stringForTime(position));
        mVideoDuration.setText(StringUtils.stringForTime(duration));
        return position;
    }

    /**
     * 通过 handler 循环刷新进度
     */
    private void setProgresscycle_handle() {
        // Handler counterpart of mShowProgress with the same delay arithmetic, but it re-sends a
        // message, so removeMessages(setProgress) cancels it rather than removeCallbacks.
        long pos = setProgress();
        if (!mDragging && mShowing && mPlayer.isPlaying()) {
            long delayMillis = 1000 - (pos % 1000);
            Log.e(TAG, "run: " + delayMillis);
            handler.sendEmptyMessageDelayed(setProgress, delayMillis);
        }
    }



    public void setMediaPlayer(IMediaPlayer player) {
        // updatePausePlay dereferences the player, so the player passed here must be non-null.
        mPlayer = player;
        updatePausePlay();
    }


    /**
     * Show the controller on screen. It will go away
     * automatically after 12 seconds.
     */
    public void show() {
        Log.e(TAG, " LordaToView====show()done");
        // Takes the handler path; show(int) uses posted Runnables instead, so each path has to be
        // cancelled with its own calls.
        show_handle(DEFAULT_SHOW_TIME);
    }

    /**
     * 通过 handler 显示控制栏，timeout 毫秒后自动隐藏
     */
    public void show_handle(int timeout) {
        Log.e(TAG, "LordaToView---show_handle----");
        // mShowing is set before the first progress message is queued, since
        // setProgresscycle_handle only reschedules while it is true.
        mShowing = true;
        handler.sendEmptyMessage(setProgress);
        mControllerTitle.setVisibility(VISIBLE);
        mControllerBottom.setVisibility(VISIBLE);
        // A timeout of 0 or less keeps the bars until hidden. Otherwise any pending fade is
        // dropped first, so repeated calls restart the countdown instead of stacking.
        if (timeout > 0) {
            handler.removeMessages(mFadeout_controller);
            handler.sendEmptyMessageDelayed(mFadeout_controller, timeout);
        }
    }

    /**
     * Show the controller on screen. It will go away
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     *                the controller until hide() is called.
     */
    public void show(int timeout) {
        mShowing = true;
        updatePausePlay();
        // The first tick runs on the next looper pass, and mShowProgress reschedules itself while
        // the bars show.
        post(mShowProgress);    // 开始 显示 进度条和播放进度
        if (timeout > 0) {
            removeCallbacks(mFadeOut);
            postDelayed(mFadeOut, timeout); //n 秒后自动 隐藏
        }
    }


    /**
     * 隐藏
     */
    private void hide() {
        // The early return makes repeated calls harmless. Only the Runnable tick is removed; a
        // queued handler progress message runs once more, then stops because mShowing is false.
        if (!mShowing) {
            return;
        }
        mControllerTitle.setVisibility(GONE);
        mControllerBottom.setVisibility(GONE);
        removeCallbacks(mShowProgress);
        mShowing = false;
    }

    /**
     * 通过 handler 隐藏
     */
    public void mFadeout_handle() {
        Log.e(TAG, "LordaToView---mFadeout_handle----");
        if (!mShowing) {
            return;
        }
        mControllerTitle.setVisibility(GONE);
        mControllerBottom.setVisibility(GONE);
        // Handler-path mirror of hide: it drops the queued progress message instead of the
        // Runnable.
        handler.removeMessages(setProgress);
        mShowing = false;
    }

    /**
     * 取消 handler
     */
    public void release() {
        // Removes only the posted Runnables; messages already queued on handler are not touched
        // here.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }




    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };




    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Keeps the bars up for an hour (3600000 ms) and drops the handler's fade message, so
            // neither path hides them mid-drag.
            show(3600000);
            handler.removeMessages(mFadeout_controller);
            mDraggingProgress = mPlayer.getCurrentPosition();
            mDragging = true;
            // Stops the tick that show(3600000) just posted; it is posted again in
            // onStopTrackingTouch.
            removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user moves count, so the bar updates made by setProgress don't feed back here.
            if (!fromuser) return;
            // Inverse of setProgress: progress 250 of a 120000 ms duration gives 120000*250/1000 =
            // 30000 ms.
            long newPosition = (mPlayer.getDuration() * progress) / 1000L;
            mDraggingProgress = newPosition;
            if (mVideoProgress != null) {
                mVideoProgress.setText(StringUtils.stringForTime((int) mDraggingProgress));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mPlayer.seekTo((int) mDraggingProgress);
            // play() calls show(), which queues a progress message. That message is handled after
            // this callback returns, by which time mDragging is cleared below, so the refresh
            // resumes.
            play();
            mDragging = false;
            mDraggingProgress = 0;
            // Restarts the Runnable tick as well, since it was removed when the drag began.
            post(mShowProgress);
        }
    };


    private View.OnClickListener mOnPlayerPauseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread constructing this view; messages
     * run there one at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "============handle====test");
            switch (msg.what) {
                case setProgress:
                    setProgresscycle_handle();
                    break;
                case show_controller:
                    show();
                    break;
                case mFadeout_controller:
                    mFadeout_handle();
                    break;
            }
        }
    };

    /**
     * 暂停播放
     */
    private void doPauseResume() {
        // Branches on the player's current state; both branches refresh the icon and restart the
        // timed display.
        if (mPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        mPlayer.pause();
        updatePausePlay();
        show();
    }

    /**
     * 播放
     */
    private void play() {
        mPlayer.start();
        updatePausePlay();
        show();
    }

    /**
     * 播放 暂停 播放按钮状态切换
     */
    public void updatePausePlay() {
        // The pause image shows while playing and the play image otherwise, so the icon reflects
        // the action a tap will take.
        if (mPlayer.isPlaying()) {
            mVideoPlayState.setImageResource(R.mipmap.ic_video_pause);
        } else {
            mVideoPlayState.setImageResource(R.mipmap.ic_video_play);
        }
    }



    /**
     * 横竖屏 的处理
     */
    public void toggleVideoLayoutParams() {
        DisplayUtils.isPortrait(getContext());
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggleVideoLayoutParams();
    }

    /**
     * 标题和底部控制栏的显示切换
     */
    public void toggleDisplay() {
        // Hiding goes through the Runnable path's hide, while showing goes through the handler
        // path's show().
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        this.onVideoControlListener = onVideoControlListener;
    }

    /**
     * 检查网络情况
     * 有网络
     *      WIFI
     *      移动网络
     * 无网络
     * @param isRetry 是否点击了 重试
     */
    public void checkShowError(boolean isRetry) {
        boolean isConnect = NetworkUtils.isNetworkConnected(getContext());        // 网络是否可用
        boolean isMobile = NetworkUtils.isMobileConnected(getContext());    // 是否处于移动网络状态
        boolean isWifi = NetworkUtils.isWifiConnected(getContext());
        // Order of checks: no network pauses and shows code 4 before any other condition is looked
        // at.
        if (!isConnect) {
            mPlayer.pause();
            showError(4);
        } else {  // 处于有网络状态
              // (!isMobile || isWifi) means not solely on mobile data; with the view at code 4
              // this only hides the error view and leaves the player paused.
              if (mErrorView.getCurStatus() == 4 && (!isMobile || isWifi)) {
                  mErrorView.setVisibility(GONE);
              } else {
                  // Code 1 when there is no video info.
                  if (videoInfo == null) {   // 如果 videoInfo 为空的话 必须重新加载一次
                      showError(1);
                  } else {
                      // Mobile data without Wi-Fi gives code 3 unless mAllowUnWifiPlay is set.
                      // Calling the error view directly leaves the control bars visible, unlike
                      // showError.
                      if (isMobile && !isWifi && !mAllowUnWifiPlay) {       // 移动网络状态 并且不允许移动播放
                          mErrorView.showError(3);
                          mPlayer.pause();
                      } else {
                          // On a retry neither branch shows anything; without one, code 2 is
                          // shown.
                          if (isWifi && isRetry && mErrorView.getCurStatus() == 3) {
                              // 已在 WIFI 下点击重试，不显示错误
                          } else if (!isRetry) {
                              showError(2);
                          }
                      }
                  }
              }
        }

    }


    /**
     * Starts false, so checkShowError reports code 3 on mobile-only connections.
     */
    private boolean mAllowUnWifiPlay;
    /**
     * 重试
     */
    private void retry(int errorType) {
        Log.i("DDD", "retry " + errorType);
        // Codes 1, 2 and 4 are handled; any other code does nothing.
        switch (errorType) {
            case 1:   // 播放条目有问题的时候 ErrorView +一个重试设置
                if (onVideoControlListener != null) {
                    onVideoControlListener.onRetry(errorType);
                }
                break;
            case 2:  // 重试
                reload();
                break;
            case 4:
                if (NetworkUtils.isNetworkConnected(getContext())) {        // 网络已经连接

                    if (videoInfo == null) { // 先判断播放数据是否可用
                        // Without video info this falls back to code 1, so the listener handles
                        // the retry.
                        retry(1);
                    } else {
                        // Resumes the existing player if it still reports playable; otherwise it
                        // reloads.
                        if (mPlayer.isPlayable()) {
                            mPlayer.start();
                        } else {    // 如果不可用的话还是重新reload一下
                            reload();
                        }
                    }

                } else {
                    Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * ijkplayer----reload-----
     */
    private void reload() {
    }

    /**
     * 显示错误信息
     *
     * @param code
     */
    private void showError(int code) {
        mErrorView.showError(code);
        // Showing an error also hides the bars, which stops the Runnable progress tick.
        hide();
    }

    public void hideErrorView() {
        mErrorView.hideError();
    }


}
