/*
 * Hosts a video player in a RelativeLayout and drives it through one song after another.
 * initVideoView inflates a SurfaceView layout or a TextureView layout, depending on
 * Params.surfaceview_textureview. setPath picks a URL and calls release and then initPlayer.
 * initPlayer builds an IMediaPlayer with createPlayer, wires its listeners and calls loadPlay,
 * which prepares asynchronously; onPrepared then starts playback. A Handler shows and hides the
 * loading view and the controller. The full-screen methods move mContainer between this view and
 * the activity content, and they share Params.resize with oneViewVideoSizeChanged.
 */
package com.lordato.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.lordato.bean.NsSongInfo;
import com.lordato.bean.Params;
import com.lordato.listener.IOnDefaultListener;
import com.lordato.listener.OnVideoControlListener;
import com.lordato.utils.DisplayUtils;
import com.lordato.view.LoadView;
import com.pc.chbase.utils.ToastUtils;
import com.utils.Net.NetUtil;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

@SuppressLint("NewApi")
public class LordaToView extends RelativeLayout {
    private static final String TAG = "LordaToView";
    // all possible internal states
    private static final int STATE_ERROR         = -1;
    private static final int STATE_IDLE          = 0;
    private static final int STATE_PREPARING     = 1;
    private static final int STATE_PREPARED      = 2;
    private static final int STATE_PLAYING       = 3;
    private static final int STATE_PAUSED        = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * The current lifecycle state, one of the STATE_ values. It is set by loadPlay, by the player
     * listeners and by release, and isInPlaybackState reads it.
     */
    private              int mCurrentState 		  = STATE_IDLE;

    /**
     * Decode modes compared with the solid_soft argument of createPlayer. They are separate from
     * the player type codes that follow, even though Ijkplayer_solid and Ijkplayer both equal 1.
     */
    public static final int Ijkplayer_soft            = 0;
    public static final int Ijkplayer_solid           = 1;
    public static final int Ijkplayer            = 1;//声色播放器
    /**
     * Player type codes compared with Params.playerType in createPlayer; any value other than 3 or
     * 6 builds an IjkMediaPlayer.
     */
    public static final int MediaPlayer                         = 3;
    public static final int ExoMediaPlayer                      = 6;

    /**
     * Passed as the IjkMediaPlayer "audio-track" option when a player is created, so a change here
     * applies only to the next player that createPlayer builds.
     */
    public static int select_track = 2;

    /**
     * The state the caller is aiming for. release(false) leaves it unchanged, and release(true)
     * resets it to idle.
     */
    private              int mTargetState     = STATE_IDLE;
    private SurfaceHolder mholder;
    private IMediaPlayer mMediaPlayer = null;
    /**
     * Used only in the TextureView layout: the first SurfaceTexture is kept so it can be
     * reattached, and mSurface wraps it for the player.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private TextView subtitleDisplay;
    private int mCurrentBufferPercentage;
    private int mSeekWhenPrepared;
    private String path;
    private Context mContext;
    // 模板控制器
    private NsVideoController mediaController;
    private LoadView loadingView;
    private int initWidth,initHeight;
    private IOnDefaultListener onDefaultListener;
    private SurfaceView surfaceView;
    private RelativeLayout mContainer;
    private TextureView mTextureView;
    RelativeLayout root;
    private Map<String, String> mHeaders;
    private int error_count=0;
    /**
     * Set on every player in initPlayer. The IjkMediaPlayer is created with "start-on-prepared"
     * set to 0, so playback begins only when this listener calls start.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG, "onPrepared: ");
            mCurrentState = STATE_PREPARED;
            if( Params.surfaceview_textureview==2) {
                if (mSurface != null) {
                }
            }
            mMediaPlayer.start();
            // Cancels a pending show_loading so the loading view does not appear after preparation
            // has already finished.
            handler.removeMessages(show_loading);
            handler.sendEmptyMessage(hide_loading);
            mediaController.hideErrorView();
        }
    };
    /**
     * Stops and releases any current player, then returns a new player without storing it; the
     * caller must assign the result. For example, type 6 gives IjkExoMediaPlayer, type 3 gives
     * AndroidMediaPlayer, and 1, null or anything else gives IjkMediaPlayer.
     */
    public IMediaPlayer createPlayer(Integer playerType,int solid_soft) {
        IMediaPlayer mediaPlayer = null;
        // The old instance is released here but mMediaPlayer still points to it until the caller
        // replaces the field.
        if (null != mMediaPlayer ) {
            mMediaPlayer.stop();
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setSurface(null);
            mMediaPlayer.release();
        }
        // A null type falls into the IjkMediaPlayer branch.
        if(playerType==null)
            playerType = Ijkplayer;
        switch (playerType) {
            case ExoMediaPlayer:
                mediaPlayer = new IjkExoMediaPlayer(mContext);
                break;
            case MediaPlayer:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case Ijkplayer:
            default:
                IjkMediaPlayer native_media = new IjkMediaPlayer();
                mediaPlayer = native_media;
                native_media.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
                // solid_soft 0 selects software decoding and 1 selects hardware decoding; any
                // other value sets neither option, so the player keeps its own default.
                if(solid_soft==Ijkplayer_soft) {
                    Log.e(TAG, "======soft==" + 0);
                    native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);//软解码
                }else if(Ijkplayer_solid==solid_soft){
                    Log.e(TAG, "======sold==" + solid_soft);
                    native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);//硬解码
                    native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                    native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
                }
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                // A buffer limit of 20 * 1024 * 1024 = 20,971,520 bytes.
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 20 * 1024 * 1024);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,"skip_loop_filter", 48);
                native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio-track", select_track);
                // these boards skip the extra format/codec options
                if (!Build.BOARD.equals("mt5399") && !Build.BOARD.equals("AML7366-M6C") && !Build.BOARD.equals("mt5505")) {
                    native_media.setOption(1, "flush_packets", 1);
                    native_media.setOption(1, "analyzemaxduration", 100);
                    native_media.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
                }
                Log.e("create player","create player2");
                // Passes AUDIO_SESSION_ID_GENERATE to the native player.
                native_media.setAudioTrack((long) AudioManager.AUDIO_SESSION_ID_GENERATE);
                break;
        }
        return mediaPlayer;
    }
    /**
     * Requires a non-null mMediaPlayer, because stop is called before release checks for null.
     */
    public void destroy(){
        mMediaPlayer.stop();
        release(false);
        mediaController.release();
    }
    public LordaToView(Context context) {
        super(context);
        mContext = context;
        initVideoView(context);
    }

    public LordaToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView(context);
    }

    public LordaToView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView(context);
    }

    /**
     * Params.surfaceview_textureview set to null or 1 gives the SurfaceView layout, and 2 gives
     * the TextureView layout, which is wrapped in a black mContainer. With any other value,
     * loadingView and mediaController stay null. mContainer is created only in the TextureView
     * branch.
     */
    private void initVideoView(Context context) {
        if(Params.surfaceview_textureview==null){
            LayoutInflater.from(getContext()).inflate(R.layout.mvideo_view, this);
            surfaceView = (SurfaceView)findViewById(R.id.video_surface);
            // Keeps the video surface beneath the window, so views in this window, including
            // the loading view and controller, are drawn above it.
            surfaceView.setZOrderOnTop(false);
            SurfaceHolder mSurfaceHolder = surfaceView.getHolder();
            mSurfaceHolder.addCallback(new SurfaceViewHolder());
            loadingView = (LoadView) findViewById(R.id.mvideo_loading);
            mediaController = (NsVideoController) this.findViewById(R.id.mvideo_controller);
            Log.e(TAG,"finish===initVideoView");
        }else{
            if(1==Params.surfaceview_textureview){
                LayoutInflater.from(getContext()).inflate(R.layout.mvideo_view, this);
                surfaceView = (SurfaceView)findViewById(R.id.video_surface);
                surfaceView.setZOrderOnTop(false);
                SurfaceHolder mSurfaceHolder = surfaceView.getHolder();
                mSurfaceHolder.addCallback(new SurfaceViewHolder());
                loadingView = (LoadView) findViewById(R.id.mvideo_loading);
                mediaController = (NsVideoController) this.findViewById(R.id.mvideo_controller);
                Log.e(TAG,"finish===initVideoView");
            }else if(2==Params.surfaceview_textureview){
                mContainer = new RelativeLayout(mContext);
                mContainer.setBackgroundColor(Color.BLACK);
                final LayoutParams rlp = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                this.addView(mContainer, rlp);
                LayoutInflater.from(getContext()).inflate(R.layout.mvideo2_view, mContainer);
                // The lookups run on this view, which now contains mContainer, so they find the
                // views inflated into it.
                mTextureView = (TextureView)findViewById(R.id.video_textureview);
                mTextureView.setSurfaceTextureListener(new TextureViewListener());
                loadingView = (LoadView) findViewById(R.id.mvideo_loading);
                mediaController = (NsVideoController) this.findViewById(R.id.mvideo_controller);
                Log.e(TAG,"finish===inittexttureVideoView");
            }

        }

    }
    /**
     * Called from setPath after release(false), so each song gets a fresh player. The listeners
     * are set before loadPlay so that onPrepared and onError catch the first preparation.
     */
    public void initPlayer() {
        Log.e(TAG,"==initPlayer===");
        mMediaPlayer = createPlayer(Params.playerType,Params.soild_soft);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);//前缓冲监听
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                           int sar_num, int sar_den) {
            }
        });

        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mCurrentBufferPercentage = percent;
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            public void onCompletion(IMediaPlayer player) {

                mCurrentState = STATE_PLAYBACK_COMPLETED;
                mTargetState = STATE_PLAYBACK_COMPLETED;
                Log.e(TAG,"OnCompletionListener");
                nextPlay(null);

            }
        });
        // Each error shows the loading view after 200 ms. On the third error in a row, counted by
        // error_count, the user gets a toast, nextPlay(null) runs and the count goes back to 0.
        // Errors one and two only show the loading view.
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {

                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                handler.removeMessages(show_loading);
                handler.sendEmptyMessageDelayed(show_loading,200);
                error_count++;
                if(error_count>=3){
                    ToastUtils.show("您的网络有问题，可以切换一下普清版!系统自动为您播放下一首");
                    nextPlay(null);
                    error_count=0;
                }
                // Returning false reports the error to the player as not handled.
                return false;
            }
        });

        // The controller gets the new instance each time, because every song replaces the player
        // object.
        mediaController.setMediaPlayer(mMediaPlayer);

        loadPlay();
    }
    /**
     * Walks the chain of ContextWrapper base contexts until it finds an Activity, and returns null
     * if none is found. The full-screen and resize methods use the result directly, so the view's
     * context must lead to an Activity.
     */
    public static  Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
    /**
     * Does nothing when there is no player. reset runs before release, and the field is set to
     * null so later null checks (showLoading, the TextureView callback) see that no player exists.
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // Gives up the focus that loadPlay requested with the same null listener.
            am.abandonAudioFocus(null);
        }
    }

    /**
     * True only in the prepared, playing, paused or completed states, and only when a player
     * exists.
     */
    public boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * Needs path and mMediaPlayer to be set. Audio focus is requested first, then the data source
     * and surface are set, and prepareAsync returns at once. The outcome arrives later through
     * mPreparedListener or the error listener.
     */
    public void loadPlay(){
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            Log.e(TAG,"==loadPlay==="+path);
            mCurrentState = STATE_IDLE;
            mMediaPlayer.setDataSource(path);
            // In the TextureView layout, the Surface may already exist from an earlier song. It is
            // attached here unless the player already has a surface.
            if(mSurface!=null&&!mMediaPlayer.getHasSurface())
                    mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            handler.removeMessages(hide_loading);
            // Loading is shown only if preparation takes longer than 300 ms. onPrepared removes
            // show_loading and sends hide_loading, so a fast prepare never shows it.
            handler.sendEmptyMessageDelayed(show_loading,300);
            // The state is set to playing as soon as prepareAsync returns; onPrepared later sets
            // it to prepared.
            mCurrentState = STATE_PLAYING;
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + path, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + path, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open content: " + path, ex);
        }
        // This runs after every catch, so even after an IOException the target state ends as
        // playing while the current state stays error.
        mTargetState = STATE_PLAYING;
    }
    /**
     * A non-null song is loaded at once. For null, a toast is shown and setPath(null) returns
     * without changing the player.
     */
    public void nextPlay(NsSongInfo songInfo){
        if(songInfo!=null){
           setPath(songInfo);
        }else{
            if(songInfo==null) {
                ToastUtils.show("获取内容视频出错,为您点播下一个");
            }
            setPath(songInfo);
        }
    }
    /**
     * Set to 0 until a surface exists. The first SurfaceView creation starts loading, and later
     * creations only resume the player. The TextureView path sets it to 1 on its first texture.
     */
    int has_create =0;
    public class SurfaceViewHolder implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated===" );
            initWidth = getWidth();
            initHeight = getHeight();
            mMediaPlayer.setDisplay(holder);
            if(has_create==0){
                loadPlay();
            }else{
                mMediaPlayer.start();
            }
            has_create =1;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Log.e(TAG, "surfaceChanged===" + width + "======" + height + "====");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "surfaceDestroyed===" );
        }
    }
    public class TextureViewListener implements TextureView.SurfaceTextureListener{

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if(mSurfaceTexture==null){
                Log.e(TAG,"onSurfaceTextureAvailable1");
                mSurfaceTexture = surface;
                if (mSurface == null)
                    mSurface = new Surface(surface);
                if (mMediaPlayer != null &&!mMediaPlayer.getHasSurface())
                    mMediaPlayer.setSurface(mSurface);
                has_create=1;
            }else{
                Log.e(TAG,"onSurfaceTextureAvailable2");
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            }
        }
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.e(TAG,"onSurfaceTextureSizeChanged");
        }
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.e(TAG,"onSurfaceTextureDestroyed");
            // Returning false tells the TextureView not to release the SurfaceTexture, so
            // mSurfaceTexture stays usable for the reattach in onSurfaceTextureAvailable.
            return false;

        }
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    }
    /**
     * Params.defaulttype 0 selects getPalyUrl, and any other value selects getPalyUrl2.
     * release(false) keeps mTargetState, and initPlayer then builds and loads a new player for the
     * chosen URL.
     */
    public void setPath(NsSongInfo songInfo) {
        if(songInfo==null)
            return;
        if( Params.defaulttype==0)
        {
            path = songInfo.getPalyUrl();
        }
       else{
            path = songInfo.getPalyUrl2();

        }
        release(false);
        initPlayer();
    }
    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        mediaController.setOnVideoControlListener(onVideoControlListener);
    }
    /**
     * Resizes this whole view to exactly width by height pixels, using this layout's LayoutParams.
     */
    public void onVideoSizeChanged(final int width, final int height){
        android.util.Log.e("LordaToView","onVideoSizeChanged width=="+width+"=="+"height"+height);
        LayoutParams layout = new LayoutParams(width, height);
        android.util.Log.i("LordaToView", "onVideoSizeChanged: layout.height = " + layout.height + ", layout.width = " + layout.width + "=FrameLayout.LayoutParams.FILL_PARENT=" + LayoutParams.FILL_PARENT+"==FrameLayout.LayoutParams.FILL_PARENT=="+ LayoutParams.FILL_PARENT);
        ViewGroup act = (ViewGroup) getActivity(mContext).findViewById(android.R.id.content);
         ViewGroup mContainer = (ViewGroup)this.getParent();

        this.setLayoutParams(layout);

    }
    /**
     * Resizes only the SurfaceView inside this layout, with zero margins, so it requires the
     * SurfaceView layout; surfaceView is not set in the TextureView layout.
     */
    public void onSurfaceViewVideoSizeChanged(final int width, final int height){

        android.util.Log.i("LordaToView", "onVideoSizeChanged: width = " + width + ", height = " + height+"==mSurfaceView.getWidth()="+ surfaceView.getWidth()+"==mSurfaceView.getHeight()="+surfaceView.getHeight());
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
        layout.setMargins(0,0,0,0);
         layout.height = height;
         layout.width = width;
        android.util.Log.i("LordaToView", "onVideoSizeChanged: layout.height = " + layout.height + ", layout.width = " + layout.width + "=FrameLayout.LayoutParams.FILL_PARENT=" + LayoutParams.FILL_PARENT+"==FrameLayout.LayoutParams.FILL_PARENT=="+ LayoutParams.FILL_PARENT);

        surfaceView.setLayoutParams(layout);

    }
    /**
     * The same values as Params.surfaceview_textureview uses in initVideoView: 1 for the
     * SurfaceView layout and 2 for the TextureView layout.
     */
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    ViewGroup.LayoutParams playerLayoutParams;
    /**
     * 进入全屏
     */
    public void entFullScreen() {
        Log.e(TAG,"  surfaceview_textureview "+Params.surfaceview_textureview);

        {
            ViewGroup act = (ViewGroup) getActivity(mContext).findViewById(android.R.id.content);
            removeView(mContainer);
            FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            act.addView(mContainer,lpParams);
            handler.removeMessages(hide_control);
            handler.removeMessages(show_control);
            handler.sendEmptyMessageDelayed(show_control, 200);
            Params.resize = 1;
        }

    }
    /***
     * 退出全屏
     * @return
     */
    public boolean exFullScreen() {
        Log.e(TAG,"  surfaceview_textureview "+Params.surfaceview_textureview);
        ViewGroup act = (ViewGroup) getActivity(mContext).findViewById(android.R.id.content);
        act.removeView(mContainer);
        FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, lpParams);

        handler.removeMessages(show_control);
        handler.removeMessages(hide_control);
        handler.sendEmptyMessage(hide_control);
        Params.resize = 0;
        return true;
    }
    /**
     * Toggles the given view on Params.resize. At 0, the view gets a fixed 1700 x 1280 pixels; the
     * display size read first is overwritten. At 1, the view gets 419 x 240 dp with an 18 dp left
     * and 10 dp top margin. Each branch flips the flag, and entFullScreen and exFullScreen also
     * write it.
     */
    public void oneViewVideoSizeChanged(final LordaToView view) {
        if(Params.resize==0) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(outPoint.x, outPoint.y);
            layout.setMargins(0, 0, 0, 0);
            layout.height = 1280;
            layout.width = 1700;
            view.setLayoutParams(layout);

            Params.resize = 1;
        }else {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(mContext, 419), DisplayUtils.dp2px(mContext, 240));
            layout.setMargins(DisplayUtils.dp2px(mContext, 18), DisplayUtils.dp2px(mContext, 10), 0, 0);
            view.setLayoutParams(layout);
            Params.resize = 0;
        }
    }
    /**
     * Implements IOnDefaultListener. Only onPrepared acts: it starts the player, shows the
     * controller and hides the error view. The other callbacks do nothing, and onError and onInfo
     * return false.
     */
    public class onDefaultListener implements IOnDefaultListener {
        @Override
        public boolean onError(IMediaPlayer player, int what, int extra){
            return false;

        }

        @Override
        public boolean onInfo(IMediaPlayer player, int what, int extra){
            return false;

        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen){

        }

        @Override
        public void onPrepared(IMediaPlayer player){
            mMediaPlayer.start();
            mediaController.show();
            mediaController.hideErrorView();
        }

        @Override
        public void onCompletion(IMediaPlayer player){

        }

        @Override
        public void onBufferingUpdate(IMediaPlayer player, int percent){

        }

        @Override
        public void onSeekComplete(IMediaPlayer player){

        }

        @Override
        public void onTimedText(IMediaPlayer player, IjkTimedText text){

        }
    }
    /**
     * Requires a non-null mMediaPlayer, as does pause; both act on the current instance.
     */
    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        // Pauses only while playing, so calling it twice or before playback has no effect on the
        // player.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
    private void hideLoading() {
        Log.e(TAG, "hideLoading--done");
        loadingView.setVisibility(GONE);
    }

    /**
     * The speed is read from the player at the moment the view is shown and is not refreshed
     * afterwards in this method.
     */
    private void showLoading() {
        Log.e(TAG, "showLoading--done");

        // AndroidMediaPlayer is not asked for a TCP speed.
        if(mMediaPlayer!=null&& Params.playerType!=MediaPlayer) {
            long speed = mMediaPlayer.getTcpSpeed();
            // The speed is formatted with NetUtil.formatedSpeed, passing 1000 as its second
            // argument.
            loadingView.SetSpeed(NetUtil.formatedSpeed(speed, 1000));
        }
        loadingView.setVisibility(VISIBLE);
    }
    /**
     * Message codes for handler.
     */
    public static final int hide_loading = 0;
    public static final int show_loading = 1;
    public static final int hide_control = 2;
    public static final int show_control= 3;
    public NsVideoController getMediaController() {
        return mediaController;
    }

    public void setMediaController(NsVideoController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the view, and view updates run there. Delayed show_loading and show_control messages can be
     * cancelled with removeMessages before they fire.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case hide_loading:{
                    Log.e(TAG, "============hide_loading");
                    hideLoading();
                }
                break;
                case show_loading:{
                    Log.e(TAG, "============show_loading");
                    showLoading();
                }
                break;
                case hide_control:{
                    // Delegates hiding the controller to mFadeout_handle, which exFullScreen
                    // triggers at once.
                    mediaController.mFadeout_handle();
                }
                break;
                case show_control:{
                    Log.e(TAG, "============show_control");
                    mediaController.show();
                }
                break;
            }
        }
    };
}
