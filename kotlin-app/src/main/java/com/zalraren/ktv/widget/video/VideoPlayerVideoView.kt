/*
 * Embeds a platform VideoView in a FrameLayout inside this BaseVideoView and forwards the base
 * class's play, pause, seek and stop calls to it, while mirroring each change into setCurrentState
 * and mTargetState. The inner view is built only the first time a path arrives while mPath still
 * equals the empty string; later paths reuse it. MediaPlayer callbacks drive the flow: prepared
 * restores a saved position and then resumes or pauses, error reloads the same path before giving
 * up, and completion notifies the status listener. Buffering ticks in onVideoPercent refresh a
 * download speed, hide the loading view and save the playback position.
 */
package com.zalraren.ktv.widget.video

import android.content.Context
import android.media.MediaPlayer
import android.net.TrafficStats
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.zalraren.ktv.base.BaseVideoView
import com.zalraren.ktv.manager.MaiKeFengManager
import com.dorrenor.base.BaseApplication
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils

/**
 * <p>
 * 文件描述：VideoView播放
 */
class VideoPlayerVideoView: BaseVideoView {

    constructor(context: Context) : super(context){
        initVideoView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initVideoView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initVideoView(context)
    }

    companion object {
        var select_track = 2
    }

    private var mVideoView: VideoView? = null
    private var mContainer : FrameLayout? = null

    /**
     * Both baselines start at 0, so the first speed sample is measured against the epoch and all
     * bytes counted so far, which gives a tiny value.
     */
    private var lastTotalRxBytes : Long = 0
    private var lastTimeStamp : Long = 0

    private var mIsDestroy = true
    private fun initVideoView(context: Context){
        mContext  = context
    }

    /**
     * Each call adds a new container to this view, so it must run only once per instance, which
     * setVideoPath ensures through the empty mPath check.
     */
    private fun createVideoView(){
        mVideoView = VideoView(mContext)
        mContainer = FrameLayout(mContext)
        val layoutParams= FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(mContainer,layoutParams)
        val layoutParams2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        mVideoView?.layoutParams = layoutParams2
        mContainer?.removeView(mVideoView)//此前创建但未被remove的布局，需要在此测试时被移除，为下次布局移除做准备
        mContainer?.addView(mVideoView,0,layoutParams2)
        setCurrentState(STATE_PREPARING)
        mVideoView?.isFocusable = false
        mVideoView?.isFocusableInTouchMode = false
        mVideoView?.setOnPreparedListener(mPreparedListener)
        mVideoView?.setOnErrorListener(mErrorListener)
        mVideoView?.setOnCompletionListener(mCompletionListener)
    }

    /**
     * State is set to PLAYING before preparation finishes, so the prepared listener sees
     * mTargetState as PLAYING unless something changes it in between.
     */
    override fun setVideoPath(path: String?) {
        if(StringUtils.isEmpty(path)){
            return
        }
        MaiKeFengManager.getInstance().trackDestroy()
        if(TextUtils.equals("",mPath)){
            mPath = path!!
            createVideoView()
        }else{
            mPath = path!!
        }
        showDownloadSpeed()
        mVideoView?.stopPlayback()
        mVideoView?.setVideoPath(mPath)
        setCurrentState(STATE_PLAYING)
        mVideoView?.start()
        super.setVideoPath(path)
    }

    /**
     * When not yet in a playback state, the position is only stored in mSeekWhenPrepared, and any
     * immediate seek clears that pending value.
     */
    override fun seekTo(msec: Int) {
        if(isInPlaybackState){
            mSeekStartTime = System.currentTimeMillis()
            mVideoView?.seekTo(msec)
            mSeekWhenPrepared = 0
        }else{
            mSeekWhenPrepared = msec.toLong()
        }
    }

    override fun getCurrentPosition(): Int {
        return if(mVideoView != null){
            mVideoView?.currentPosition!!
        }else{
            0
        }
    }

    /**
     * Speed is bytes per second: for example, 2,000,000 new bytes over 500 ms gives 2,000,000 *
     * 1000 / 500 = 4,000,000. The baselines update only while the loading view is visible, so the
     * next sample after it reappears spans the whole hidden interval.
     */
    internal fun showDownloadSpeed(){
        if(isVisibilityLoading()){
            val total = getTotalRxBytes() //获取所有流量的统计
            val time = System.currentTimeMillis()
            val totalDiff = (total - lastTotalRxBytes) * 1000
            val elapsed = time - lastTimeStamp
            val lastSpeed = if (elapsed > 0) totalDiff / elapsed else 0L
            updateSpeed(lastSpeed)
            lastTimeStamp = time
            lastTotalRxBytes = total
        }
    }

    private fun getTotalRxBytes(): Long {
        // An unsupported counter is reported as 0, which makes the next difference negative
        // against a nonzero baseline.
        return if (TrafficStats.getUidRxBytes(BaseApplication.instance.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) 0 else TrafficStats.getUidRxBytes(BaseApplication.instance.applicationInfo.uid)
    }

    override fun setAccompaniment(accompaniment: Int) {

    }

    override fun isPlaying(): Boolean {
        val isPlaying = mVideoView?.isPlaying ?: false
        return isPlaying
    }

    /**
     * Returns -1 outside a playback state, and 0 if the inner view was never created.
     */
    override fun getDuration(): Int {
        return if (isInPlaybackState) {
            mVideoView?.duration ?: 0

        } else -1
    }

    override fun pauseVideoUI() {
        setCurrentState(STATE_PAUSED)
        mTargetState = STATE_PAUSED
        mVideoView?.pause()
        super.pauseVideoUI()
    }

    override fun playVideoUI() {
        setCurrentState(STATE_PLAYING)
        mTargetState = STATE_PLAYING
        mVideoView?.start()
        super.playVideoUI()
    }

    override fun stopPlayback() {
        setCurrentState(STATE_IDLE)
        mTargetState = STATE_IDLE
        mVideoView?.stopPlayback()
    }

    /**
     * Only stops the inner player, leaving both states untouched and ignoring clearTargetState.
     */
    override fun release(clearTargetState: Boolean) {
        mVideoView?.stopPlayback()
    }

    override fun start() {
        // With no inner view the comparison is null, not false, so nothing starts, but the target
        // state is still set to PLAYING.
        if (mVideoView?.isPlaying == false) {
            mVideoView?.start()
            setCurrentState(STATE_PLAYING)
        }
        mTargetState = STATE_PLAYING
    }

    var mIsCookFinish = true
    val TAG = "SurfacePlayerView"
    private var mPreparedListener = MediaPlayer.OnPreparedListener {
        mPrepareEndTime = System.currentTimeMillis()
        setCurrentState(STATE_PREPARED)
        mIsPrepared = true // 赋值为true，表示已经准备好了
        mIsVideoStart = true //赋值为true，表示视频已经开始播放
        mIsCookFinish = true
        showDownloadSpeed()
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnPreparedListener回调").append("==").append(mPath).toString())
        // The loading view is shown here and hidden later by onVideoPercent once mIsCookFinish is
        // true and buffering reports in.
        setLoadingViewVisibility(true)
        updateSpeed()
        // The position comes from the value onVideoPercent saves, so a reload after an error
        // resumes near where playback stopped.
        val videoSeek = UserProvider.getInstance().getVideoSeek()
        if(videoSeek != null && videoSeek != 0L){
            seekTo(videoSeek.toInt())
        }
        // (a == true) || (a) 为布尔值的时候 括号可以忽略 也就是 a==true 可以简写为a
        if (mIsResumePause) {
            setResumePause(false)
            pause()
        } else if (mTargetState == STATE_PLAYING) {
            start()
        }
        if(onVideoPreListeners != null){
            onVideoPreListeners?.onVideoPlayPre()
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private val mErrorListener = MediaPlayer.OnErrorListener { mp, framework_err, impl_err ->
        Log.d(TAG, "Error: $framework_err,$impl_err")
        setCurrentState(STATE_ERROR)
        mTargetState = STATE_ERROR
        mVideoLoadErrorSum++
        Log.w("视频播放器","====$framework_err,$impl_err==$mVideoLoadErrorSum")
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnErrorListener回调").append("==").append(mPath).toString())
        setLoadingViewVisibility(true)
        updateSpeed()
        // With the counter at 0, the first error makes it 1 and reloads the same path; a second
        // error before it is reset makes it 2 and reports completion so playback moves on.
        if(mVideoLoadErrorSum < 2){
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放失败:播放失败次数").append(mVideoLoadErrorSum).append("==framework_err").append(framework_err).append("===impl_err").append(impl_err).append("==").append(mPath).toString())
            setVideoPath(mPath)
            start()
        }else{
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放失败:自动切换下一首").append(mPath).toString())
            if(onVideoStatusListeners != null){
                onVideoStatusListeners?.onVideoPlayComplete()
            }
        }
        true
    }

    override fun onVideoPercent() {
        super.onVideoPercent()
        if(BaseConstant.isFastVideoCheckDoubleClick(3000)){
            // The comparison uses the percentage stored by the previous call, because it is
            // overwritten only after this block: an unchanged value schedules the delayed handler
            // and a changed one cancels it.
            if (mCurrentBufferPercentage == mVideoView?.bufferPercentage) {
                sendVideoListenerDelayHandler()
            } else {
                removeVideoListenerDelayHandler()
            }
        }
        mCurrentBufferPercentage = mVideoView?.bufferPercentage ?: 0
        showDownloadSpeed()
        // The first buffering progress after a prepare resets the error counter, so a later
        // failure gets another reload.
        if (mCurrentBufferPercentage > 0 && mIsPrepared) {
            mVideoLoadErrorSum = 0
            mIsPrepared = false
        }
        if (mIsCookFinish && isVisibilityLoading()) {
            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放:OnBufferingUpdateListener回调--加载完成").append("==").append(mPath).toString())
            setLoadingViewVisibility(false)
        }
        // The position is saved only when the one-second check in BaseConstant passes, which
        // limits how often UserProvider is written.
        if(!BaseConstant.isFastVideoDoubleClick(1000)){
            UserProvider.getInstance().setVideoSeek((mVideoView?.currentPosition?.toLong()) ?: 0L)
        }
    }

    private val mCompletionListener = MediaPlayer.OnCompletionListener {
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("视频播放完成:自动切换下一首").append(mPath).toString())
        // Completion leaves the loading view hidden and reports the same event the error path uses
        // after repeated failures.
        setCurrentState(STATE_PLAYBACK_COMPLETED) //说明正常播放结束
        mTargetState = STATE_PLAYBACK_COMPLETED
        setLoadingViewVisibility(false)
        if(onVideoStatusListeners != null){
            onVideoStatusListeners?.onVideoPlayComplete()
        }
    }
}
