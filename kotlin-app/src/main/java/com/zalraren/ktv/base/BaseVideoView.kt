/*
 * Wraps an IMediaPlayer in a FrameLayout that also serves as a MediaController.MediaPlayerControl.
 * It keeps two states: currentState is what the player is actually in, and mTargetState is what
 * callers last asked for. Start, pause and seek requests made before the player reaches a playback
 * state are therefore recorded, not lost. It also manages overlays inside the host activity's
 * rl_root_video container: a top view with lyric, camera and logo children, a pause view and a
 * loading view. It resizes that container between full screen, a small window and zero size. A
 * weakly referencing DelayHandler drives the timed UI steps; setVideoURI, onResume and
 * onVideoPercent are empty open hooks here.
 */
package com.zalraren.ktv.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.RelativeLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.ui.view.video.VideoSingLyricView
import com.zalraren.ktv.ui.view.video.WeChatCameraView
import com.zalraren.ktv.utils.NetUtil
import com.zalraren.ktv.view.HomeLogoView
import com.zalraren.ktv.view.VideoLoadingView
import com.dorrenor.event.MainFunctionEvent
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.NotchUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

open class BaseVideoView : FrameLayout, MediaController.MediaPlayerControl {

    /**
     * Context passed to the constructor, used to reach the host Activity and inflate overlays;
     * mAppContext is used only to fetch the AudioManager.
     */
    var mContext: Context
    @JvmField
    var mAppContext: Context
    /**
     * Created lazily by the send methods. One instance carries every message kind, so
     * removeCallbacksAndMessages(null) in sendDelayHandler cancels all pending timers at once.
     */
    private var mHandler: DelayHandler? = null

    /**
     * Set to null by stopPlayback and release; each player call in this class checks for null
     * before touching it.
     */
    @JvmField
    var mMediaPlayer: IMediaPlayer? = null
    /**
     * 当前播放视频的播放路径
     */
    @JvmField
    var mPath: String = ""

    /**
     * Inflated once from view_video_top and reused across full-screen entries; its lyric and
     * camera children are looked up again each time it is attached.
     */
    private var mView: View? = null
    private var mViewSingLyRic: VideoSingLyricView? = null
    /**
     * 当前视频是否为全屏播放
     */
    @JvmField
    var mIsScreenVideo: Boolean = false
    @JvmField
    var mIsVideoStart: Boolean = false
    /**
     * True from pauseVideoUI until playVideoUI. intoFullScreen reads it to put the pause view
     * back, and exitFullScreen reads it to take the pause view down.
     */
    private var mIsPausePlay: Boolean = false
    private var mPauseView: View? = null
    @JvmField
    protected var mLoadingView: VideoLoadingView? = null
    @JvmField
    var mVideoLoadErrorSum: Int = 0
    private var mViewWeChatCamera: WeChatCameraView? = null
    /**
     * 视频加载开始时间和开始加载结束时间
     */
    @JvmField
    protected var mPrepareStartTime: Long = 0
    @JvmField
    var mPrepareEndTime: Long = 0
    /**
     * Stamped with wall-clock milliseconds by seekTo, only when the seek is sent straight to the
     * player.
     */
    @JvmField
    protected var mSeekStartTime: Long = 0
    @JvmField
    var mSeekEndTime: Long = 0
    @JvmField
    protected var mIsLoopPlay: Boolean = false

    fun setOnVideoStatusListener(onVideoStatusListener: OnVideoStatusListener?) {
        this.onVideoStatusListeners = onVideoStatusListener
    }

    fun setOnVideoPreListener(onVideoPreListener: OnVideoPreListener?) {
        this.onVideoPreListeners = onVideoPreListener
    }

    fun setLoadingViewVisibility(isVisibility: Boolean) {
        Log.w("数据返回接收测试","====nnn$isVisibility")
        if (mPath != null && !mPath!!.contains("http")) {
            if (mLoadingView != null) {
                mLoadingView!!.hasGone()
            }
            return
        }
        // The loading view belongs to the activity layout, not this view. It is found by id once
        // and cached; if it is absent, nothing is shown.
        if (mLoadingView == null) {
            mLoadingView = getActivity(mContext)?.findViewById(R.id.view_video_loading)
            Log.w("数据返回接收测试","====aaa")
        }
        if (mLoadingView == null) {
            return
        }
        if (isVisibility) {
            mLoadingView!!.hasVisibility()
            Log.w("数据返回接收测试","====ccc")
        }else{
            Log.w("数据返回接收测试","====bbb")
            if (mLoadingView != null) {
                mLoadingView!!.setVideoSpeed("0B/s")
            }
            mLoadingView!!.hasGone()
        }
    }

    /**
     * False until setLoadingViewVisibility has found and cached the loading view.
     */
    fun isVisibilityLoading(): Boolean {
        return if (mLoadingView != null) {
            mLoadingView!!.isVisibility()
        } else false
    }

    fun setVideoSpeed(speed: String?) {
        if (mLoadingView != null) {
            mLoadingView!!.setVideoSpeed(speed)
        }
    }

    /**
     * 设置是否为全屏播放
     */
    open fun setIsScreenVideo(isScreenVideo: Boolean) {
        this.mIsScreenVideo = isScreenVideo
    }

    @JvmField
    protected var mIsNeedBottomView =true

    /**
     * 是否需要底部视图,默认需要
     */
    open fun setNeedBottomView(isNeedBottomView: Boolean) {
        this.mIsNeedBottomView = isNeedBottomView
    }

    /**
     * Declared nullable, but it returns the non-null field.
     */
    open fun isNeedBottomView(): Boolean? = mIsNeedBottomView
    /**
     * 设置是否是循环播放
     */
    open fun setLoopPlay(isLoopPlay: Boolean) {
        this.mIsLoopPlay = isLoopPlay
    }

    open fun isPrepared(): Boolean {
        return mIsPrepared
    }

    open fun isVideoStart(): Boolean {
        return mIsVideoStart
    }

    /**
     * Resolved from Koin on first access. It supplies the screen size and design-to-pixel ratios
     * used by intoFullScreen and exitFullScreen.
     */
    protected val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    /**
     * All three constructors store the application context and the given context the same way.
     */
    constructor(context: Context) : super(context) {
        mAppContext = context.getApplicationContext()
        mContext = context!!
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mAppContext = context.getApplicationContext()
        mContext = context!!
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mAppContext = context.getApplicationContext()
        mContext = context!!
    }

    /**
     * 设置视频音量
     */
    fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (mMediaPlayer == null) {
            return
        }
        mMediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * Null when no player exists.
     */
    fun getTrackInfo(): Array<ITrackInfo>? {
        if (mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                return mMediaPlayer!!.trackInfo
            }
        }
        return null
    }

    /**
     * 视频多音轨切换
     */
    open fun setAccompaniment(i: Int) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.setTrack(i)
            }
            switchVideos(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录当前选中的音轨
     */
    fun switchVideos(track: Int) {
        // selected_track lives in the companion object, so it is shared by every instance and
        // outlives release of the player.
        BaseVideoView.selected_track = track
    }

    /**
     * 设置音高,仅IjkMediaPlayer生效
     */
    fun setAudioPitch(pitch: Float) {
        if (mMediaPlayer is IjkMediaPlayer) {
            (mMediaPlayer as IjkMediaPlayer)!!.setPitch(pitch)
        }
    }

    @JvmField
    protected var mUri: Uri? = null
    /**
     * Holds a seek requested while not in a playback state; cleared to 0 once a seek is sent
     * straight to the player.
     */
    protected var mSeekWhenPrepared: Long = 0  // recording the seek position while preparing
    @JvmField
    protected var mCurrentPosition: Long = 0

    open fun setVideoURI(uri: Uri?) {
    }

    /**
     * Logs the path to an appended file, removes the pause overlay and restarts all handler
     * timers. Opening the player is not done in this class.
     */
    open fun setVideoPath(path: String?) {
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放开始:").append(path).toString())
        playVideoUI()
        sendDelayHandler()
    }

    /**
     * Stops then releases the player and resets both states to idle. Does nothing when there is no
     * player.
     */
    open fun stopPlayback() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.stop()
            }
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
            mMediaPlayer = null
            currentState = STATE_IDLE
            mTargetState = STATE_IDLE
            val am = mAppContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }

    /**
     * Clears every pending message, shows the top view at once (which schedules its hide after 30
     * s), then restarts the 5 s bottom timer and the 15 s reset timer.
     */
    private fun sendDelayHandler() {
        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        if (mHandler != null) {
            mHandler!!.sendEmptyMessage(HANDLER_SHOW_VIDEO_TOP_VIEW)
        }
        sendVideoBottomDelayHandler()
        sendVideoListenerDelayHandler()
    }

    /**
     * Removing before sending keeps at most one VIDEO_PLAY_ERROR_RESET pending; each call pushes
     * it 15 s past the latest call.
     */
    fun sendVideoListenerDelayHandler() {
        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
        if (mHandler != null) {
            mHandler!!.removeMessages(VIDEO_PLAY_ERROR_RESET)
        }
        if (mHandler != null) {
            mHandler!!.sendEmptyMessageDelayed(VIDEO_PLAY_ERROR_RESET, VIDEO_PLAY_ERROR_RESET_TIME)
        }
    }

    fun removeVideoListenerDelayHandler() {
        if (mHandler != null) {
            mHandler!!.removeMessages(VIDEO_PLAY_ERROR_RESET)
        }
    }

    /**
     * Same restart pattern: the bottom event fires 5 s after the most recent call, never once per
     * call.
     */
    fun sendVideoBottomDelayHandler() {
        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
        removeVideoBottomDelayHandler()
        if (mHandler != null) {
            mHandler!!.sendEmptyMessageDelayed(HANDLER_HIDDEN_BOTTOM_DELAY, HANDLER_HIDDEN_BOTTOM_DELAY_TIME)
        }
    }

    fun removeVideoBottomDelayHandler() {
        if (mHandler != null) {
            mHandler!!.removeMessages(HANDLER_HIDDEN_BOTTOM_DELAY)
        }
    }

    /**
     * 设置切换前最新的暂停状态
     */
    fun setResumePause(isResumePause: Boolean) {
        this.mIsResumePause = isResumePause
    }

    /**
     * Resets rather than stops before releasing. With clearTargetState false, mTargetState keeps
     * the last request while currentState drops to idle.
     */
    open fun release(clearTargetState: Boolean) {
        if (mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.reset()
            }
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
            mMediaPlayer = null
            currentState = STATE_IDLE
            if (clearTargetState) {
                mTargetState = STATE_IDLE
            }
            val am = mAppContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }


    /**
     * Attaches the top view without resizing the container. mIsScreenVideo becomes true even when
     * the container is not found.
     */
    fun addSingLyRicView() {
        sendDelayHandler()
        val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video)
        if (rl_root_video != null) {
            if (mView == null) {
                mView = LayoutInflater.from(mContext).inflate(R.layout.view_video_top, null)
            }
            mViewSingLyRic = mView?.findViewById(R.id.view_sing_lyric)
            mViewWeChatCamera = mView?.findViewById(R.id.view_we_chat_camera)
            val mViewLogo = mView?.findViewById<HomeLogoView>(R.id.view_logo)
            if (Constant.isMLXYPrivate() && mViewLogo != null) {
                mViewLogo.setLogoText(mContext.getString(R.string.home_top_name))
            }
            // A View may have only one parent, so re-adding an attached mView would throw.
            // Removing it first, which is a no-op when it is not a child, makes repeated calls
            // safe.
            rl_root_video.removeView(mView)
            rl_root_video.addView(mView)
        }
        mIsScreenVideo = true
    }

    /**
     * The flag is set before the container lookup, so it reflects the pause even when the overlay
     * cannot be attached.
     */
    open fun pauseVideoUI() {
        mIsPausePlay = true
        val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video) ?: return
        if (mPauseView == null) {
            mPauseView = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_song, null)
        }
        // RelativeLayout params with CENTER_HORIZONTAL, so the pause view sits centred
        // horizontally at the top of the container.
        val rlParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        if (mPauseView != null) {
            mPauseView!!.setLayoutParams(rlParams)
        }
        rl_root_video.removeView(mPauseView)  //为了防止第二次已经被加进父容器中,先移除再添加本view
        rl_root_video.addView(mPauseView)
    }

    /**
     * Clears the pause flag first; the overlay is only removed if it was ever inflated.
     */
    open fun playVideoUI() {
        mIsPausePlay = false
        if (mPauseView != null) {
            val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video) ?: return
            rl_root_video.removeView(mPauseView)
        }
    }

    /**
     * Grows the container to the screen width and the screen height plus the navigation bar
     * height, with zero top and left margins. It then re-attaches the top view, refreshes the
     * camera view and re-attaches the pause view when paused.
     */
    fun intoFullScreen() {
        if (isPlaying) {
            playVideoUI()
        }
        sendDelayHandler()
        val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video)
        val layoutParams = rl_root_video?.getLayoutParams()
        // Uses PxRelativeLayout params when the container has them, and otherwise treats them as
        // FrameLayout params; both branches do the same work.
        if (layoutParams is PxRelativeLayout.LayoutParams) {
            (layoutParams as PxRelativeLayout.LayoutParams).width = mScreenManager.getWidth().toInt()
            (layoutParams as PxRelativeLayout.LayoutParams).height = mScreenManager.getHeight().toInt() + NotchUtils.getNavigationBarHeight()
            (layoutParams as PxRelativeLayout.LayoutParams).topMargin = 0
            (layoutParams as PxRelativeLayout.LayoutParams).leftMargin = 0
            rl_root_video?.setLayoutParams(layoutParams)
            if (rl_root_video != null) {
                rl_root_video.setLayoutParams(layoutParams)
                if (mView == null) {
                    mView = LayoutInflater.from(mContext).inflate(R.layout.view_video_top, null)
                }
                mViewSingLyRic = mView?.findViewById(R.id.view_sing_lyric)
                mViewWeChatCamera = mView?.findViewById(R.id.view_we_chat_camera)
                val mViewLogo = mView?.findViewById<HomeLogoView>(R.id.view_logo)
                if (Constant.isMLXYPrivate() && mViewLogo != null) {
                    mViewLogo.setLogoText(mContext.getString(R.string.home_top_name))
                }
                rl_root_video.removeView(mView)    //为了防止第二次已经被加进父容器中,先移除再添加本view
                rl_root_video.addView(mView)
            }
        } else {
            (layoutParams as FrameLayout.LayoutParams).width = mScreenManager.getWidth().toInt()
            (layoutParams as FrameLayout.LayoutParams).height = mScreenManager.getHeight().toInt() + NotchUtils.getNavigationBarHeight()
            (layoutParams as FrameLayout.LayoutParams).topMargin = 0
            (layoutParams as FrameLayout.LayoutParams).leftMargin = 0
            rl_root_video?.setLayoutParams(layoutParams)
            if (rl_root_video != null) {
                rl_root_video.setLayoutParams(layoutParams)
                if (mView == null) {
                    mView = LayoutInflater.from(mContext).inflate(R.layout.view_video_top, null)
                }
                mViewSingLyRic = mView?.findViewById(R.id.view_sing_lyric)
                mViewWeChatCamera = mView?.findViewById(R.id.view_we_chat_camera)
                val mViewLogo = mView?.findViewById<HomeLogoView>(R.id.view_logo)
                if (Constant.isMLXYPrivate() && mViewLogo != null) {
                    mViewLogo.setLogoText(mContext.getString(R.string.home_top_name))
                }
                rl_root_video.removeView(mView)           //为了防止第二次已经被加进父容器中,先移除再添加本view
                rl_root_video.addView(mView)
            }
        }
        mIsScreenVideo = true
        // Refreshes the camera child after it has been re-fetched from mView above.
        mViewWeChatCamera?.updateData()
        // Adding the pause view after mView puts it in front of the top view.
        if (mIsPausePlay) {
            pauseVideoUI()
        }
    }

    fun setTitle(title: String?) {
        if (mViewSingLyRic != null) {
            mViewSingLyRic!!.setTitle(StringUtils.getNotNullParam(title))
        }
    }

    fun setNextSong(nextSong: String?) {
        if (mViewSingLyRic != null) {
            mViewSingLyRic!!.setNextSong(StringUtils.getNotNullParam(nextSong))
        }
    }


    /**
     * Shrinks the container to a 314x180 window at left 207, top 100, in design units scaled by
     * the ScreenManager ratios. For example, a width ratio of 2.0 gives width 628 and left margin
     * 414. Always returns true.
     */
    fun exitFullScreen(): Boolean {
        val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video)
        val layoutParams = rl_root_video?.getLayoutParams() as PxRelativeLayout.LayoutParams
        layoutParams?.width = (314 * mScreenManager.getWidthRadio()).toInt()
        layoutParams?.height = (180 * mScreenManager.getHeightRadio()).toInt()
        layoutParams?.topMargin = (100 * mScreenManager.getHeightRadio()).toInt()
        layoutParams?.leftMargin = (207 * mScreenManager.getWidthRadio()).toInt()
        rl_root_video?.setLayoutParams(layoutParams)
        if (rl_root_video != null) {
            if (mView != null) {
                rl_root_video.removeView(mView)  //移除子布局
            }
            rl_root_video.setLayoutParams(layoutParams)
        }
        // Only the pause overlay is removed here; mIsPausePlay stays set, so the next
        // intoFullScreen shows it again.
        mIsScreenVideo = false
        if (mIsPausePlay) {
            rl_root_video?.removeView(mPauseView)
        }
        return true
    }

    /**
     * Collapses the container to 0x0 with its margins untouched, detaches the top view and pauses
     * playback. Always returns true.
     */
    fun zeroScreen(): Boolean {
        val rl_root_video = getActivity(mContext)?.findViewById<ViewGroup>(R.id.rl_root_video)
        val layoutParams = rl_root_video?.getLayoutParams() as PxRelativeLayout.LayoutParams
        layoutParams?.width = 0
        layoutParams?.height = 0
        rl_root_video?.setLayoutParams(layoutParams)
        if (rl_root_video != null) {
            if (mView != null) {
                rl_root_video.removeView(mView)  //移除子布局
            }
            rl_root_video.setLayoutParams(layoutParams)
        }
        mIsScreenVideo = false
        pause()
        return true
    }

    /**
     * Updates only while the loading view is visible; tcpSpeed is 0 for players other than
     * IjkMediaPlayer.
     */
    fun updateSpeed() {
        if (isVisibilityLoading()) {
            if (mLoadingView != null) {
                mLoadingView!!.setVideoSpeed(NetUtil.formatedSpeed(tcpSpeed, 1000L))
            }
        }
    }

    fun updateSpeed(speed: Long) {
        if (isVisibilityLoading()) {
            if (mLoadingView != null) {
                mLoadingView!!.setVideoSpeed(NetUtil.formatedSpeed(speed, 1000L))
            }
        }
    }

    val isScreenVideo: Boolean
        get() {
            return mIsScreenVideo
        }

    /**
     * Toggles only the lyric and camera children; the logo and mView itself stay attached.
     */
    fun setVisibilityViewTop(isShow: Boolean) {
        if (isShow) {
            if (mViewSingLyRic != null) {
                mViewSingLyRic!!.hasVisibility()
            }
            if (mViewWeChatCamera != null) {
                mViewWeChatCamera!!.hasVisibility()
            }
        } else {
            if (mViewSingLyRic != null) {
                mViewSingLyRic!!.hasGone()
            }
            if (mViewWeChatCamera != null) {
                mViewWeChatCamera!!.hasGone()
            }
        }
    }

    interface OnVideoStatusListener {
        fun onVideoPlayComplete()
    }

    interface OnVideoPreListener {
        fun onVideoPlayPre()
    }

    @JvmField
    var onVideoPreListeners: OnVideoPreListener? = null
    @JvmField
    var onVideoStatusListeners: OnVideoStatusListener? = null
    /**
     * Last requested state: start and pause set it even when the player cannot act yet, while
     * currentState changes only when the player does.
     */
    @JvmField
    var mTargetState = STATE_IDLE
    private var currentState = STATE_IDLE
    fun getCurrentState() = currentState
    fun setCurrentState(state: Int) {
        currentState = state
    }
    @JvmField
    var mIsPrepared: Boolean = false
    @JvmField
    var mCurrentBufferPercentage: Int = 0

    // 取得TcpSpeed
    private val tcpSpeed: Long
        get() {
            if (mMediaPlayer is IjkMediaPlayer) {
                val iMediaPlayer = mMediaPlayer as IjkMediaPlayer
                return iMediaPlayer!!.tcpSpeed
            }
            return 0
        }

    /**
     * Always 0; no session id is read from the player.
     */
    override fun getAudioSessionId(): Int {
        return 0
    }

    /**
     * -1 when the player is idle, preparing or in error.
     */
    override fun getDuration(): Int {
        if (isInPlaybackState) {
            return mMediaPlayer!!.duration.toInt()
        }
        return -1
    }

    override fun getCurrentPosition(): Int {
        if (isInPlaybackState) {
            return if (mMediaPlayer != null) mMediaPlayer!!.currentPosition.toInt() else 0
        }
        return 0
    }


    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, and for any value not excluded
     * here.
     */
    val isInPlaybackState: Boolean
        get() = currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING

    open fun onVideoPercent(){

    }


    /**
     * For example, seekTo(30000) while PREPARING only stores 30000 in mSeekWhenPrepared. While
     * PLAYING it stamps mSeekStartTime, seeks at once and clears the stored value.
     */
    override fun seekTo(msec: Int) {
        if (isInPlaybackState) {
            mSeekStartTime = System.currentTimeMillis()
            if (mMediaPlayer != null) {
                mMediaPlayer!!.seekTo(msec.toLong())
            }
            mSeekWhenPrepared = 0
        } else {
            mSeekWhenPrepared = msec.toLong()
        }
    }

    override fun isPlaying(): Boolean {
        return mMediaPlayer != null && isInPlaybackState && mMediaPlayer!!.isPlaying
    }

    /**
     * The cached percentage is returned only while a player exists; otherwise 0.
     */
    override fun getBufferPercentage(): Int {

        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    /**
     * All three capability checks report false regardless of state.
     */
    override fun canPause(): Boolean {
        return false
    }

    override fun canSeekBackward(): Boolean {
        return false
    }

    override fun canSeekForward(): Boolean {
        return false
    }

    /**
     * currentState moves to PLAYING only in a playback state, but the target is recorded as
     * PLAYING in every case.
     */
    override fun start() {
        if (isInPlaybackState) {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.start()
            }

            currentState = STATE_PLAYING
        }
        mTargetState = STATE_PLAYING
    }

    @JvmField
    var mIsResumePause = false
    /**
     * currentState becomes PAUSED only if the player is actually playing. For example, a PREPARED
     * player that never started stays PREPARED, while the target still becomes PAUSED.
     */
    override fun pause() {
        if (isInPlaybackState) {
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.pause()
                currentState = STATE_PAUSED
            }
        }
        mTargetState = STATE_PAUSED
    }

    open fun onResume() {
    }

    /**
     * Holds the view weakly so delayed messages (up to 30 s) do not keep it alive; messages
     * arriving after it is collected are dropped. Handler() binds to the Looper of the thread that
     * creates it.
     */
    private class DelayHandler(baseVideoView: BaseVideoView) : Handler() {
        private val mBaseVideoView: WeakReference<BaseVideoView> = WeakReference(baseVideoView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val baseVideoView = mBaseVideoView.get() ?: return
            when (msg.what) {
                // Shows the top view and schedules its hide 30 s later; sendDelayHandler clears
                // older hides first, so the latest show wins.
                HANDLER_SHOW_VIDEO_TOP_VIEW -> {
                    baseVideoView.setVisibilityViewTop(true)
                    if (baseVideoView.mHandler != null) {
                        baseVideoView.mHandler!!.sendEmptyMessageDelayed(HANDLER_HIDDEN_VIDEO_TOP_VIEW, HANDLER_HIDDEN_DELAY_TIME)
                    }
                }
                HANDLER_HIDDEN_VIDEO_TOP_VIEW -> baseVideoView.setVisibilityViewTop(false)
                // Clears any duplicate bottom message, then posts MainFunctionEvent(1) on the
                // default EventBus for other components to handle.
                HANDLER_HIDDEN_BOTTOM_DELAY -> {
                    baseVideoView.removeVideoBottomDelayHandler()
                    EventBus.getDefault().post(MainFunctionEvent(1))
                }
                VIDEO_PLAY_ERROR_RESET -> StringUtils.isEmpty(baseVideoView.mPath)
            }
        }
    }

    companion object {
        const val VIDEO_LOG = "视频播放器"
        const val LOW_VIDEO = 1
        const val HIGH_VIDEO = 0

        /**
         * Message codes for DelayHandler; they must stay distinct because removeMessages matches
         * on these values.
         */
        const val HANDLER_SHOW_VIDEO_TOP_VIEW = 88
        const val HANDLER_HIDDEN_VIDEO_TOP_VIEW = 89
        const val HANDLER_HIDDEN_BOTTOM_DELAY = 90
        /**
         * Delays are in milliseconds: 15 s for the reset message, 30 s before hiding the top view,
         * 5 s before the bottom event.
         */
        const val VIDEO_PLAY_ERROR_RESET_TIME = 15 * 1000L
        const val VIDEO_PLAY_ERROR_RESET = 99

        const val HANDLER_HIDDEN_DELAY_TIME = 30 * 1000L
        const val HANDLER_HIDDEN_BOTTOM_DELAY_TIME = 5 * 1000L

        // all possible internal states
        const val STATE_ERROR = -1
        /**
         * Playback states compared by isInPlaybackState, start, pause and seekTo.
         */
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5

        /**
         * Walks the ContextWrapper chain recursively through base contexts until it finds an
         * Activity. Returns null for a null context or one with no Activity underneath, such as
         * the application context.
         */
        fun getActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            } else if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                return getActivity((context as ContextWrapper).getBaseContext())
            }
            return null
        }

        // 当前选中的音轨
        @JvmField
        var selected_track = 2
    }
}
