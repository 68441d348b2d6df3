/*
 * Plays a video path through an IjkMediaPlayer that draws into a TextureView inside a full-size
 * FrameLayout child. The first setVideoPath builds the container and texture view, and the
 * texture's availability callback keeps the SurfaceTexture and calls load(), which makes a fresh
 * player, wraps the texture in a Surface and prepares asynchronously. Player callbacks drive the
 * shared state: prepare seeks to the saved position and starts if start() was asked for, buffering
 * info toggles mIsCookFinish and the loading view, and errors retry once before reporting
 * completion. Each rendered frame checks for stalls, saves the position and hides the loading view
 * once the first frame after prepare arrives.
 */
package com.zalraren.ktv.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.zalraren.ktv.R;
import com.zalraren.ktv.base.BaseVideoView;
import com.zalraren.ktv.manager.MaiKeFengManager;
import com.dorrenor.base.BaseConstant;
import com.dorrenor.provider.UserProvider;
import com.dorrenor.utils.FileUtils;
import com.dorrenor.utils.StringUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerTextureView extends BaseVideoView implements TextureView.SurfaceTextureListener {
    private String TAG = "VideoPlayerView";
    private View mView;
    private Context mContext;
    private CustomTextureView mTextureView;
    private Surface mSurface;
    private FrameLayout mContainer;
    //圆角半径
    private final static int DEFAULT_RADIOS = 10;
    /**
     * Radius in pixels, taken from the videoRadius attribute when attributes are given; otherwise
     * the default 10 is used as a raw pixel value.
     */
    private int mRadios = DEFAULT_RADIOS;
    //可用后复用的SurfaceTexture
    private SurfaceTexture mSurfaceTexture;
    /**
     * False while the player reports buffering; onSurfaceTextureUpdated hides the loading view
     * only while this is true.
     */
    private Boolean mIsCookFinish = true;

    public VideoPlayerTextureView(Context context) {
        super(context);
        initVideoView(context, null);
    }

    public VideoPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context, attrs);
    }

    public VideoPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context, attrs);
    }

    private void initVideoView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerTextureView);
            // getDimensionPixelSize converts the XML dimension to whole pixels for the current
            // density.
            mRadios = a.getDimensionPixelSize(R.styleable.VideoPlayerTextureView_videoRadius, DEFAULT_RADIOS);
        }
    }

    @Override
    public void setVideoPath(String path) {
        // An empty path is reported as a finished video, so the listener can move on instead of
        // waiting for playback that never starts.
        if (StringUtils.isEmpty(path)) {
            if (onVideoStatusListeners != null) {
                onVideoStatusListeners.onVideoPlayComplete();
            }
            FileUtils.writeTxtToAppendFile("视频播放开始:" + "TextureView路径为空");
            return;
        }
        MaiKeFengManager.Companion.getInstance().trackDestroy();
        // On the first call no container or texture view exists yet, so they are built here and
        // load() runs later from onSurfaceTextureAvailable. Later calls reload at once when
        // mSurfaceTexture exists; otherwise that callback loads the latest mPath.
        if (TextUtils.equals("", mPath)) {
            mPath = path;
            createTextureView();
            initTextureView();
            addTextureView();
            FileUtils.writeTxtToAppendFile("视频播放开始:" + "首次创建createTextureView");
        } else {
            mPath = path;
            FileUtils.writeTxtToAppendFile("视频播放开始:" + "重新加载load");
            if (mSurfaceTexture != null) {
                load();
            }
        }
        super.setVideoPath(path);
    }

    private void createTextureView() {
        // Built once, on the first path; the texture view is placed inside it rather than directly
        // in this view.
        mContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        FileUtils.writeTxtToAppendFile("视频播放:" + "执行onSurfaceTextureAvailable回调" + mPath);
        setLoadingViewVisibility(true);
        updateSpeed();
        // The first texture is kept and loaded. When the texture view is attached again, the saved
        // texture is set back on it, so the existing player keeps its Surface and no reload
        // happens.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            load();

        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            mSurface.release();
        }
        // Returning false tells TextureView not to release the SurfaceTexture, which is what lets
        // onSurfaceTextureAvailable hand the same texture back later.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        //每3秒检测一次播放位置是否停滞
        if (mMediaPlayer != null) {
            if (BaseConstant.isFastVideoCheckDoubleClick(3000)) {
                // An unchanged position since the last check is treated as a stall and hands off
                // to the delayed listener; any progress cancels it.
                if (mCurrentPosition == mMediaPlayer.getCurrentPosition()) {
                    sendVideoListenerDelayHandler();
                } else {
                    removeVideoListenerDelayHandler();
                }
            }
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        //1秒钟更新一次播放位置
        if (!BaseConstant.isFastVideoDoubleClick(1000)) {
            if (mMediaPlayer != null) {
                UserProvider.getInstance().setVideoSeek(mCurrentPosition);
            }
        }
        updateSpeed();
        //mIsCookFinish 用于判断缓冲是否结束
        if (mIsPrepared && mMediaPlayer != null && mIsCookFinish) {
            mVideoLoadErrorSum = 0;
            mIsPrepared = false;
            mVideoLoadErrorSum = 0;
            if (isVisibilityLoading()) {
                //隐藏Loading的情况下不触发
                FileUtils.writeTxtToAppendFile("视频播放:" + "执行onSurfaceTextureUpdated回调，加载完成" + mPath);
                setLoadingViewVisibility(false);
            }
        }
    }

    private void load() {
        createPlayer();
        try {
            // Order matters: the player must have its source and Surface before prepareAsync.
            // mSurfaceTexture must be non-null here, which both callers check or ensure.
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.setLooping(mIsLoopPlay);
            setCurrentState(STATE_PREPARING);
            mSurface = new Surface(mSurfaceTexture);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setCurrentState(STATE_ERROR);
            mTargetState = STATE_ERROR;
            if (onVideoStatusListeners != null) {
                onVideoStatusListeners.onVideoPlayComplete();
            }
            FileUtils.writeTxtToAppendFile("视频播放开始:" + "TextureView加载失败" + e.toString());
        }
    }

    @Override
    public void start() {
        // Before the player is prepared only the target state is recorded, and the prepared
        // callback then calls start() itself.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setCurrentState(STATE_PLAYING);
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void onResume() {
        if (!mIsResumePause) {
            start();
        }
    }

    private void createPlayer() {
        // The previous player is stopped and released before a new one replaces it, so only one
        // native player holds the Surface.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(6);
        // The soft play type turns mediacodec off so decoding runs in software; any other type
        // turns hardware decoding on and also disables its auto-rotate and resolution-change
        // handling.
        if (UserProvider.getInstance().getPlayType() == TVVideoView.VIDEO_TEXTURE_SOFT_VIEW) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        }
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"opensles", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 10485760);
        //如果想用其它音轨加这句
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio-track", selected_track);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
        // Prepared media does not start by itself; playback waits for start(), driven by
        // mTargetState.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        //断网重连
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        //以下板卡不设置这些选项
        if(!Build.BOARD.equals("mt5399") && !Build.BOARD.equals("AML7366-M6C")&& !Build.BOARD.equals("mt5505")) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
        }
        ijkMediaPlayer.setAudioTrack(0);
        mMediaPlayer = ijkMediaPlayer;
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
    }

    private IMediaPlayer.OnInfoListener mInfoListener = (iMediaPlayer, what, extra) -> {
        switch (what) {
            // Cases fall through on purpose: BUFFERING_START runs all three blocks and logs all
            // three lines, and SERVER_DIED runs the last two. Each of them ends by marking
            // buffering in progress and showing the loading view.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                FileUtils.writeTxtToAppendFile("视频播放:" + "正在缓冲" + "==" + mPath);
                // fall through
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                FileUtils.writeTxtToAppendFile("视频播放:" + "MEDIA_ERROR_SERVER_DIED" + "==" + mPath);
                // fall through
            case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
                mIsCookFinish = false;
                setLoadingViewVisibility(true);
                updateSpeed();
                FileUtils.writeTxtToAppendFile("视频播放:" + "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" + "==" + mPath);
                break;
            }
            // Clears the buffering flag so the next frame update can hide the loading view after
            // prepare.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                mIsCookFinish = true;
                setLoadingViewVisibility(false);
                FileUtils.writeTxtToAppendFile("视频播放:" + "缓冲结束" + "==" + mPath);
                break;
            }
        }
        return false;
    };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = (iMediaPlayer, percent) -> {
        mCurrentBufferPercentage = percent;
    };
    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = iMediaPlayer -> mSeekEndTime = System.currentTimeMillis();

    //视频加载完毕回调
    IMediaPlayer.OnPreparedListener mPreparedListener = iMediaPlayer -> {
        mPrepareEndTime = System.currentTimeMillis();
        mIsPrepared = true;
        mIsVideoStart = true;
        mIsCookFinish = true;
        setCurrentState(STATE_PREPARED);
        FileUtils.writeTxtToAppendFile("视频播放:" + "执行mPreparedListener回调" + mPath);
        // The loading view stays up after preparing; onSurfaceTextureUpdated hides it when the
        // first frame is drawn.
        setLoadingViewVisibility(true);
        updateSpeed();
        long progressTime = UserProvider.getInstance().getVideoSeek();
        // A saved position of zero means start from the beginning, so no seek is issued.
        if (progressTime != 0) {
            seekTo((int) progressTime);
        }
        if (mTargetState == STATE_PLAYING) {
            start();
        }
        if (onVideoPreListeners != null) {
            onVideoPreListeners.onVideoPlayPre();
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = (iMediaPlayer, what, extra) -> {
        setCurrentState(STATE_ERROR);
        mTargetState = STATE_ERROR;
        // Retries once. The first error raises the count from 0 to 1, which is below 2, so the
        // same path is reloaded. A second error before any frame is drawn after a prepare reaches
        // 2 and is reported as complete.
        mVideoLoadErrorSum++;
        if (mVideoLoadErrorSum < 2) {
            FileUtils.writeTxtToAppendFile("视频播放失败:" + "播放失败次数" + mVideoLoadErrorSum + "==" + "framework_err" + what + "===" + "impl_err" + extra + "==" + mPath);
            // setVideoPath takes its reload branch because mPath is already set, and start()
            // replaces the ERROR target set above with PLAYING, so the retried load plays once
            // prepared.
            setVideoPath(mPath);
            start();
        } else {
            FileUtils.writeTxtToAppendFile("视频播放失败:" + "自动切换下一首" + mPath);
            if (onVideoStatusListeners != null) onVideoStatusListeners.onVideoPlayComplete();
            setLoadingViewVisibility(false);
        }
        Log.d(TAG, "Error: " + what + "," + extra);
        return true;
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = (iMediaPlayer) -> {
        FileUtils.writeTxtToAppendFile("视频播放完成:" + "自动切换下一首" + mPath);
        setLoadingViewVisibility(false);
        setCurrentState(STATE_PLAYBACK_COMPLETED);
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (onVideoStatusListeners != null) onVideoStatusListeners.onVideoPlayComplete();
    };

    private void initTextureView() {
        // The texture view and its listener registration are created once and reused across paths.
        if (mTextureView == null) {
            mTextureView = new CustomTextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    private void addTextureView() {
        // Removing first keeps a repeated add from failing because the view already has a parent.
        // Index 0 puts the texture beneath any other children of the container.
        mContainer.removeView(mTextureView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mTextureView, 0, layoutParams);
    }

    //获取activity
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private int mod = 0;

    public void setMod(int mod) {
        this.mod = mod;
    }

    public int getMod() {
        return this.mod;
    }

    public void setTrack(int track) {
        // Without a player the request is dropped; it is not stored for a later player.
        if (mMediaPlayer != null) {
            mMediaPlayer.setTrack(track);
        }
    }
}
