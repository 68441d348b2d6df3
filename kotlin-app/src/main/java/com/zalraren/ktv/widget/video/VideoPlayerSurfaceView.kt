/*
 * Plays a video path through an ijkplayer instance that draws on a SurfaceView, which is built
 * inside this view when the first non-empty path arrives. For that first path the player is not
 * loaded until the surface reports surfaceChanged. Later paths reload directly through load(),
 * which has createPlayer tear down the old player and set up a new one before preparing
 * asynchronously. The player callbacks then drive the rest. onPrepared restores the saved position
 * and starts or pauses. Buffering and info events show or hide the loading view and save progress.
 * Errors retry once and then report completion. These callbacks share mPath, mIsDestroy,
 * mIsCookFinish, mTargetState and mVideoLoadErrorSum.
 */
package com.zalraren.ktv.widget.video

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalraren.ktv.base.BaseVideoView
import com.zalraren.ktv.manager.MaiKeFengManager
import com.zalraren.ktv.widget.video.view.CustomSurfaceView
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * 功能描述:Surface方式播放视频
 */
class VideoPlayerSurfaceView : BaseVideoView {

    /**
     * Stays null until the first path builds it. load() hands its holder to the player as the
     * display, so every later player draws on this same surface.
     */
    private var surfaceView: CustomSurfaceView? = null
    private var mContainer: FrameLayout? = null

    constructor(context: Context) : super(context) {
        initVideoView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initVideoView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initVideoView(context)
    }

    private fun initVideoView(context: Context) {
        mContext = context
    }

    /**
     * Written only by the surface callbacks below. It decides whether surfaceChanged may trigger a
     * load.
     */
    private var mIsDestroy = true
    internal val TAG = "SurfacePlayerView"
    //监听播放内容缓冲
    internal var mIsCookFinish = true

    /**
     * 设置Surface视图路径
     */
    override fun setVideoPath(path: String?) {
        // An empty or null path is reported as finished playback so the caller can move on. The
        // current player is left untouched.
        if (StringUtils.isEmpty(path)) {
            onVideoStatusListeners?.run {
                this.onVideoPlayComplete()
            }
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放开始:").append("SurfaceView路径为空").toString())
            return
        }
        // Called for every non-empty path, on the first load and on each reload.
        MaiKeFengManager.getInstance().trackDestroy()
        //第一次加载
        if (TextUtils.equals("", mPath)) {
            mPath = path!!
            // Nothing is loaded here. The first player is created when the new surface fires
            // surfaceChanged.
            createSurfaceView()
        } else {
            mPath = path!!
            load()
        }
        // The base class is called only after the local load or surface setup has started, on both
        // branches.
        super.setVideoPath(path)
    }

    /**
     * 初次加载-创建SurfaceView
     */
    private fun createSurfaceView() {
        mContainer = FrameLayout(mContext)
        val flParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The container fills this view, and the surface fills the container and is centred in it.
        addView(mContainer, flParams)
        surfaceView = CustomSurfaceView(mContext)
        surfaceView?.run {
            holder?.addCallback(LmnSurfaceCallback())
        }
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        surfaceView?.run {
            holder?.setType(SurfaceHolder.SURFACE_TYPE_NORMAL)
        }
        surfaceView?.run {
            layoutParams = lp
        }
        mContainer?.run {
            // On a freshly built container the removal does nothing. Together with the add at
            // index 0, it keeps the surface as the bottom child.
            removeView(surfaceView)
        }
        mContainer?.run {
            addView(surfaceView, 0, lp)
        }
    }

    /**
     * SurfaceCallBack生命周期
     */
    private inner class LmnSurfaceCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            // Only the loading view and speed display are updated here. Loading waits for
            // surfaceChanged, when the surface has a size.
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:surfaceCreated回调").append("==").append(mPath).toString())
            setLoadingViewVisibility(true)
            updateSpeed()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // mIsDestroy starts true, so the first surfaceChanged after creation loads the player.
            // Later size changes do not reload. After surfaceDestroyed, the next surfaceChanged
            // builds a fresh player on the new surface.
            if (mIsDestroy) {
                mIsDestroy = false
                load()
            }
        }

        /**
         * Only the flag is set here. The current player is not released until the next load()
         * calls createPlayer.
         */
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mIsDestroy = true
        }
    }

    /**
     * 创建播放器
     */
    private fun load() {
        // The player is always rebuilt before the data source is set, so a path is never given to
        // a player that already holds one.
        createPlayer()
        try {
            mMediaPlayer?.run {
                setDataSource(mPath)
            }
            // If setDataSource throws, this line is skipped and the catch block sets the error
            // state instead.
            setCurrentState(STATE_PREPARING)
            mMediaPlayer?.run {
                setDisplay(surfaceView?.holder)
            }
            mMediaPlayer?.run {
                prepareAsync()
            }
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:load()重新加载").append("==").append(mPath).toString())
            setLoadingViewVisibility(true)
        } catch (e: Exception) {
            // Unlike the error listener, a failure here is not retried. It goes straight to the
            // completion listeners so the caller can move on.
            e.printStackTrace()
            setCurrentState(STATE_ERROR)
            mTargetState = STATE_ERROR
            onVideoStatusListeners?.run {
                this.onVideoPlayComplete()
            }
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放开始:").append("SrufaceView加载失败").append(e.toString()).toString())
        }
    }

    override fun start() {
        // Before the player is prepared this only records the target. onPrepared calls start()
        // again once the player is ready.
        if (isInPlaybackState) {
            mMediaPlayer?.run {
                start()
            }
            setCurrentState(STATE_PLAYING)
        }
        mTargetState = STATE_PLAYING
    }

    /**
     * 初始化player
     */
    private fun createPlayer() {
        // Any previous player is stopped, detached from the surface, reset and released before a
        // new one is made, so only one native player exists per view.
        if (mMediaPlayer != null) {
            mMediaPlayer?.run {
                stop()
            }
            mMediaPlayer?.run {
                setDisplay(null)
            }
            mMediaPlayer?.run {
                reset()
            }
            mMediaPlayer?.run {
                release()
            }
            mMediaPlayer = null
        }

        // All options are set before load() calls setDataSource and prepareAsync, so each fresh
        // player is configured before it opens the path.
        val ijkMediaPlayer = IjkMediaPlayer().also {
            // 设置日志
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)

            // When playType is 4, software decoding is forced and the hardware decoder options
            // below are never set.
            if (UserProvider.getInstance().playType == TVVideoView.VIDEO_SURFACE_SOFT_VIEW) {
                //关闭硬解码
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
            } else {

                // 设置硬解/ 软解
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
                // These two options apply only on the hardware decoding branch.
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0)
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0)

            }

            // 关闭OpenSL ES
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
            //修改视频文件缓存
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 10485760)
            //指定重连
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)
            //设置音频
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio-track", select_track.toLong())
            // Each new player outputs video in the RV32 overlay pixel format.
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L)
            // 设置是否开启播放器准备好后自动播放,0关闭，1开启
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0)
            // 不检测http range支持
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)
            // 设置是否开启环路过滤: 0开启，画面质量高，解码开销大，48关闭，画面质量差点，解码开销小
            it.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L)
            // 以下板子不设置这些选项
            if (Build.BOARD != "mt5399" && Build.BOARD != "AML7366-M6C" && Build.BOARD != "mt5505") {
                // These format options, and the mpeg4 hardware decoding option below, are set only
                // when Build.BOARD is none of the three boards listed.
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L)
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L)
                //mpeg4硬解
                it.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1L)
            }
            //音频通道
            it.setAudioTrack(0)
        }
        // The player is stored before the listeners are attached, so every callback below belongs
        // to the current player.
        mMediaPlayer = ijkMediaPlayer

        mMediaPlayer?.run {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }

        mMediaPlayer?.run {
            // The listeners are attached again to each new player, because createPlayer replaces
            // the whole instance.
            setOnPreparedListener(mPreparedListener)
        }

        mMediaPlayer?.run {
            setOnInfoListener(mInfoListener)
        }

        mMediaPlayer?.run {
            setOnCompletionListener(mCompletionListener)
        }

        mMediaPlayer?.run {
            setOnErrorListener(mErrorListener)
        }

        mMediaPlayer?.run {
            setOnBufferingUpdateListener(mBufferingUpdateListener)
        }

        mMediaPlayer?.run {
            setOnSeekCompleteListener(mSeekCompleteListener)
        }

    }

    /**
     * 监听每次缓冲的刷新监听
     */
    private val mBufferingUpdateListener = IMediaPlayer.OnBufferingUpdateListener { _, percent ->
        if (BaseConstant.isFastVideoCheckDoubleClick(3000)) {
            // This comparison runs only when the 3000 check passes. If the percentage repeats the
            // previous update, the delayed handler is scheduled. For example, 40 then 40 schedules
            // it, and a later 45 removes it.
            if (mCurrentBufferPercentage == percent) {//两次相同就开始计数
                sendVideoListenerDelayHandler()
            } else {
                removeVideoListenerDelayHandler()
            }
        }
        // The new value is stored only after the comparison above, so that comparison always sees
        // the previous update.
        mCurrentBufferPercentage = percent
        updateSpeed()

        //准备完成后开始缓冲，重连次数重置
        if (mCurrentBufferPercentage > 0 && mIsPrepared) {
            // This runs once per prepare, because mIsPrepared is cleared right away. For example,
            // a retry leaves the error count at 1. Once the first buffer update above zero
            // arrives, the count drops to 0, so a later error gets a fresh retry.
            mVideoLoadErrorSum = 0
            mIsPrepared = false
        }

        // The loading view is hidden only when no buffering stall is in progress, since
        // BUFFERING_START clears mIsCookFinish.
        if (mIsCookFinish && isVisibilityLoading()) {
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnBufferingUpdateListener回调--加载完成").append("==").append(mPath).toString())
            setLoadingViewVisibility(false)
        }
        //判断是否需要记录断点
        if (!BaseConstant.isFastVideoDoubleClick(1000)) {
            // The position is saved on updates where the 1000 check returns false, not on every
            // update.
            mMediaPlayer?.run {
                // The saved position is what onPrepared seeks back to after a reload or retry.
                UserProvider.getInstance().videoSeek = currentPosition
            }
        }
    }

    /**
     * 追踪seek结束时间
     */
    private val mSeekCompleteListener = IMediaPlayer.OnSeekCompleteListener { _ ->
        mSeekEndTime = System.currentTimeMillis()
    }

    /**
     *  播放器监听缓存
     */
    private val mInfoListener = IMediaPlayer.OnInfoListener { _, what, _ ->
        when (what) {
            // A server-died code reaching the info callback is handled as a stall. The loading
            // view stays up until a buffer update arrives after BUFFERING_END.
            IMediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                mIsCookFinish = false
                setLoadingViewVisibility(true)
                updateSpeed()
                FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放").append("MEDIA_ERROR_SERVER_DIED").append("==").append(mPath).toString())
            }

            IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                // This case sets the flag to true yet shows the loading view. The next buffering
                // update may hide it again.
                mIsCookFinish = true
                setLoadingViewVisibility(true)
                updateSpeed()
                FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放").append("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK").append("==").append(mPath).toString())
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                mIsCookFinish = false
                //开始缓冲
                setLoadingViewVisibility(true)
                updateSpeed()
                FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:").append("正在缓冲").append("==").append(mPath).toString())
            }

        //缓冲结束
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                // This clears the stall, so the buffering listener may hide the loading view
                // again.
                mIsCookFinish = true
                //关闭缓冲
                setLoadingViewVisibility(false)
                FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:").append("缓冲结束").append("==").append(mPath).toString())
            }
        }
        // Returning false means the info callback does not claim the event as handled.
        false
    }

    /**
     * 全局配置-声音通道
     */
    companion object {
        var select_track = 2
    }

    /**
     * Prepared监听
     */
    var mPreparedListener: IMediaPlayer.OnPreparedListener = object : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: IMediaPlayer) {
            // The prepare end time is recorded before any seek or start that follows.
            mPrepareEndTime = System.currentTimeMillis()
            setCurrentState(STATE_PREPARED)
            mIsPrepared = true
            mIsVideoStart = true
            mIsCookFinish = true
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnPreparedListener回调").append("==").append(mPath).toString())
            // The loading view is left visible here. The first buffering update after preparing
            // hides it, as long as no stall is in progress.
            setLoadingViewVisibility(true)
            updateSpeed()
            //恢复到记录的播放进度
            val seekToInt = UserProvider.getInstance().videoSeek
            // A null or zero saved position leaves playback at the start.
            if (seekToInt != null) {
                if (seekToInt != 0L) {
                    // The saved Long position is narrowed with toInt() before seeking.
                    seekTo(seekToInt.toInt())
                }
            }
            //处理start和pause操作在prepared之后
            if (mIsResumePause) {
                setResumePause(false)
                pause()
            } else {
                if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }
            onVideoPreListeners?.run {
                this.onVideoPlayPre()
            }
        }
    }

    /**
     * 视频播放异常回调
     */
    private val mErrorListener = IMediaPlayer.OnErrorListener { mp, framework_err, implErr ->
        Log.d(TAG, "Error: $framework_err,$implErr")
        // Both the state and the target are set to error before the retry decision below.
        setCurrentState(STATE_ERROR)
        mTargetState = STATE_ERROR
        mVideoLoadErrorSum++
        Log.w("视频播放器", "====$framework_err,$implErr==$mVideoLoadErrorSum")
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnErrorListener回调").append("==").append(mPath).toString())
        setLoadingViewVisibility(true)
        updateSpeed()
        //重新连接次数
        if (mVideoLoadErrorSum < 2) {
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放失败:播放失败次数").append(mVideoLoadErrorSum).append("==").append("framework_err").append(framework_err).append("===impl_err").append(implErr).append("==").append(mPath).toString())
            // mPath is non-empty here, so this goes through load() and recreates the player. The
            // following start() sets mTargetState back to 3 after the -1 above, so onPrepared
            // starts playback.
            setVideoPath(mPath)
            // This runs after setVideoPath has queued the new prepare. Because the player is still
            // preparing, start() only records the target here.
            start()
        } else {
            //同时调用切歌
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放失败:自动切换下一首").append(mPath).toString())
            // The same completion listener is used for a finished video, so listeners cannot tell
            // an error from a normal end.
            onVideoStatusListeners?.run {
                this.onVideoPlayComplete()
            }
        }
        //返回true，不再回调播放完成
        true
    }


    /**
     * 播放完成监听
     */
    private val mCompletionListener = IMediaPlayer.OnCompletionListener {
        // Reaching here means playback finished normally. The error listener returns true, so an
        // error does not also fire this callback.
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放完成:").append("自动切换下一首").append(mPath).toString())
        // State and target are both set to 5, so a later prepare of the same player will not
        // auto-start.
        setCurrentState(STATE_PLAYBACK_COMPLETED)
        mTargetState = STATE_PLAYBACK_COMPLETED
        // The loading view is hidden before the listeners are told, so it does not stay on screen
        // while the next path is chosen.
        setLoadingViewVisibility(false)
        onVideoStatusListeners?.run {
            this.onVideoPlayComplete()
        }
    }
}
