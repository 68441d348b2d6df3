/*
 * Hosts a single player view as its only child and forwards playback, volume, track, seek and
 * full-screen calls to it. The player type comes from the user's stored play type, with the soft
 * types collapsed to their base view. The child is a VideoView-based, ijk texture or ijk surface
 * player. The child's completion and prepare callbacks are relayed to listeners held on this view,
 * and on prepare an accompaniment track is chosen first. switchVideoView swaps the child at
 * runtime, and every forwarding member returns 0, false or null while no child exists.
 */
package com.zalraren.ktv.widget.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseVideoView
import com.zalraren.ktv.manager.MaiKeFengManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

import tv.danmaku.ijk.media.player.misc.ITrackInfo

class TVVideoView : FrameLayout {
    /**
     * Read at call time by the relay installed in addVideoView, so a listener set once keeps
     * working after switchVideoView replaces the child. It is called only after the accompaniment
     * track has already been set.
     */
    var onVideoPreListeners: TVVideoView.OnVideoPreListener? = null
        set

    /**
     * Completion counterpart of onVideoPreListeners; a null value makes the child's completion
     * event go nowhere.
     */
    var onVideoStatusListeners: TVVideoView.OnVideoStatusListener? = null

    companion object {
        /**
         * Play type codes compared against the styled attribute and UserProvider's playType. Codes
         * 4 and 5 are never kept in mVideoType, because initialization and switchVideoView both
         * map them to 1 and 2.
         */
        const val VIDEO_SURFACE_VIEW = 1
        const val VIDEO_TEXTURE_VIEW = 2
        const val VIDEO_ANDROID_VIEW = 3
        const val VIDEO_SURFACE_SOFT_VIEW = 4
        const val VIDEO_TEXTURE_SOFT_VIEW = 5
        const val VIDEO_VIDEO_VIEW = 6
    }


    /**
     * Current player child, replaced by each addVideoView call.
     */
    private var mBaseVideoView: BaseVideoView? = null
    /**
     * Holds the mapped type, so a stored play type of 5 is kept as 2 and produces the texture
     * player. Code 6 and unknown codes fall through to the surface player in createVideoView.
     */
    private var mVideoType = VIDEO_SURFACE_VIEW

    /**
     * Set only from the layout attribute, so it stays false for views built with the
     * single-argument constructor. It reaches only the texture and surface players.
     */
    private var mIsVideoScreen:Boolean = false

    constructor(context: Context) : super(context) {
        initTVVideoView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTVVideoView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr) {
        initTVVideoView(context, attrs)
    }

    /**
     * Runs from every constructor and always ends with one child attached.
     */
    private fun initTVVideoView(context: Context, attrs: AttributeSet?) {
        if (null != attrs) {
            // The TypedArray must be recycled after reading, which happens once both attributes
            // are read.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TVVideoView)
            mVideoType = ta.getInteger(R.styleable.TVVideoView_tvVideoType,
                    VIDEO_SURFACE_VIEW)
            // mIsVideoScreen has to be read before addVideoView below, because createVideoView
            // passes it into the ijk players.
            mIsVideoScreen = ta.getBoolean(R.styleable.TVVideoView_tvVideoScreen, false)
            ta.recycle()
        }
        // The user's stored play type overrides the layout attribute; soft types map to their base view
        mVideoType = UserProvider.getInstance().playType
        // For example, a stored play type of 4 becomes 1, while 3 stays 3 and gives the
        // VideoView-based player.
        mVideoType = when(mVideoType){
            VIDEO_SURFACE_SOFT_VIEW -> VIDEO_SURFACE_VIEW
            VIDEO_TEXTURE_SOFT_VIEW -> VIDEO_TEXTURE_VIEW
            else ->  mVideoType
        }
        addVideoView(mVideoType)
    }

    private fun addVideoView(type: Int) {
        // The child is attached before its listeners are set, and each new child gets its own
        // relay objects.
        mBaseVideoView = createVideoView(type)
        addView(mBaseVideoView)
        mBaseVideoView?.setOnVideoStatusListener(object : BaseVideoView.OnVideoStatusListener {
            override fun onVideoPlayComplete() {
                if (null != this@TVVideoView.onVideoStatusListeners) {
                    onVideoStatusListeners?.onVideoPlayComplete()
                }
            }

        })
        mBaseVideoView?.setOnVideoPreListener(object : BaseVideoView.OnVideoPreListener {
            override fun onVideoPlayPre() {
                // When BaseConstant.IS_ORIGIN_SING is false, track 1 is selected, and when it is
                // true, track 0. This happens before the external listener runs, so that listener
                // sees the track already applied.
                if (!BaseConstant.IS_ORIGIN_SING){
                    this@TVVideoView.setAccompaniment(1)
                }else {
                    this@TVVideoView.setAccompaniment(0)
                }
                if (null != this@TVVideoView.onVideoPreListeners) {
                    onVideoPreListeners?.onVideoPlayPre()
                }
            }

        })
    }

    /**
     * VIDEO_ANDROID_VIEW yields the Android VideoView player, VIDEO_TEXTURE_VIEW the ijk texture
     * player; every other value, including unknown ones, gets the ijk surface player.
     */
    private fun createVideoView(type: Int): BaseVideoView {
        return when (type) {
            VIDEO_ANDROID_VIEW -> VideoPlayerVideoView(context)
            VIDEO_TEXTURE_VIEW -> VideoPlayerTextureView(context).apply { setIsScreenVideo(mIsVideoScreen) }
            else -> VideoPlayerSurfaceView(context).apply { setIsScreenVideo(mIsVideoScreen) }
        }
    }


    fun pauseVideoUI() {
        mBaseVideoView?.pauseVideoUI()
    }

    fun playVideoUI() {
        mBaseVideoView?.playVideoUI()
    }


    /**
     * 切换播放类型
     */
    fun switchVideoView(type: Int) {
        // Switching to the current type is a no-op. As in initialization, soft types are stored
        // as their base view type, and the new child starts with no path loaded.
        val mappedType = when (type) {
            VIDEO_SURFACE_SOFT_VIEW -> VIDEO_SURFACE_VIEW
            VIDEO_TEXTURE_SOFT_VIEW -> VIDEO_TEXTURE_VIEW
            else -> type
        }
        // The mapping runs before the comparison, so switching from 2 to 5 returns at once and
        // keeps the current player.
        if (mVideoType == mappedType) {
            return
        }
        mVideoType = mappedType
        // Clears the old child so that only one player is attached; addVideoView then overwrites
        // mBaseVideoView with the new one.
        removeAllViews()
        addVideoView(mappedType)
    }

    val videoType: Int
        get() = mVideoType

    fun onResume() {
        mBaseVideoView?.onResume()
    }

    fun setVolume(volumeLeft: Float, volumeRight: Float) {
        mBaseVideoView?.setVolume(volumeLeft, volumeRight)
    }

    fun setAccompaniment(trackInfo: Int) {
        mBaseVideoView?.setAccompaniment(trackInfo)
    }

    fun switchVideos(trackInfo: Int) {
        mBaseVideoView?.switchVideos(trackInfo)
    }

    fun start() {
        mBaseVideoView?.start()
    }

    fun pause() {
        mBaseVideoView?.pause()
    }

    /**
     * Returns 0 when there is no child, rather than the child's own value.
     */
    val duration: Int
        get() = mBaseVideoView?.getDuration() ?: 0

    val currentPosition: Int
        get() = mBaseVideoView?.getCurrentPosition() ?: 0

    fun onVideoPercent() {
        mBaseVideoView?.onVideoPercent()
    }

    fun seekTo(max: Int) {
        mBaseVideoView?.seekTo(max)
    }

    val isPlaying: Boolean
        get() = mBaseVideoView?.isPlaying() ?: false

    val trackInfo: Array<ITrackInfo>?
        get() = mBaseVideoView?.getTrackInfo()

    fun setLoopPlay(isLoopPlay: Boolean){
        mBaseVideoView?.setLoopPlay(isLoopPlay)
    }

    val currentState: Int
        get() = mBaseVideoView?.getCurrentState() ?: 0

    fun setAudioPitch(newPitch: Float) {
        mBaseVideoView?.setAudioPitch(newPitch)
    }

    fun setVideoPath(url: String?) {
        mBaseVideoView?.setVideoPath(url)
    }

    fun restartVideo() {
        // Reloads the URL kept by UserProvider and does nothing when it is empty. The stored seek
        // position is set to 0 before the path is handed to the child.
        val url = UserProvider.getInstance().getVideoUrl()
        if (!StringUtils.isEmpty(url)) {
            UserProvider.getInstance().setVideoSeek(0L)
            mBaseVideoView?.setVideoPath(url)
        }
    }

    fun setResumePause(isResumePause:Boolean){
        mBaseVideoView?.setResumePause(isResumePause)
    }

    val isScreenVideo: Boolean
        get() = mBaseVideoView?.isScreenVideo ?: false

    var isNeedBottomView: Boolean
        get() = mBaseVideoView?.isNeedBottomView() ?: false
        set(isNeedBottomView) {
            mBaseVideoView?.setNeedBottomView(isNeedBottomView)
        }

    fun stopPlayback() {
        // The manager is told to exit before the child stops playback.
        MaiKeFengManager.getInstance().exitPlayer()
        mBaseVideoView?.stopPlayback()
    }

    /**
     * quitView is passed through unchanged, and its meaning is decided by the child.
     */
    fun release(quitView: Boolean) {
        mBaseVideoView?.release(quitView)
    }

    fun isPrepared():Boolean{
        return mBaseVideoView?.isPrepared()?:false
    }

    val isVideoStart: Boolean
        get() = mBaseVideoView?.isVideoStart() ?: false

    fun setLoadingViewVisibility(isVisibility:Boolean){
        mBaseVideoView?.setLoadingViewVisibility(isVisibility)
    }

    fun sendVideoBottomDelayHandler(){
        mBaseVideoView?.sendVideoBottomDelayHandler()
    }

    fun removeVideoBottomDelayHandler(){
        mBaseVideoView?.removeVideoBottomDelayHandler()
    }

    fun intoFullScreen(){
        mBaseVideoView?.intoFullScreen()
    }

    fun addSingLyRicView(){
        mBaseVideoView?.addSingLyRicView()
    }

    fun setTitle(title: String?) {
        // The title goes through StringUtils.getNotNullParam before it reaches the child, and
        // setNextSong does the same with its text.
        mBaseVideoView?.setTitle(StringUtils.getNotNullParam(title))
    }

    fun setNextSong(nextSong: String?){
        mBaseVideoView?.setNextSong(StringUtils.getNotNullParam(nextSong))
    }


    fun exitFullScreen():Boolean{
        return mBaseVideoView?.exitFullScreen()?:false
    }

    fun zeroScreen():Boolean{
        return mBaseVideoView?.zeroScreen()?:false
    }

    /**
     * Same effect as assigning onVideoStatusListeners directly; passing null detaches the current
     * listener.
     */
    fun setOnVideoStatusListener(onVideoStatusListener: TVVideoView.OnVideoStatusListener?) {
        this.onVideoStatusListeners = onVideoStatusListener
    }

    interface OnVideoStatusListener {
        fun onVideoPlayComplete()
    }

    fun setOnVideoPreListener(onVideoPrepareListener: TVVideoView.OnVideoPreListener?){
        this.onVideoPreListeners = onVideoPrepareListener
    }

    interface OnVideoPreListener{
        fun onVideoPlayPre()
    }

}
