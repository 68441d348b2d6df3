/*
 * Shows video playback progress as a seek bar on a 0 to 1000 scale, with elapsed and total time
 * labels, and lets the user seek by dragging or with remote-control keys. Callers must call
 * setVideoView before setVideoBottom. From then on, updateProgress posts a delayed message every
 * second to TimeSeekHandler. The handler reads the player position, updates the bar and labels,
 * and reposts itself until the formatted elapsed time equals the formatted duration, unless loop
 * play is on. Status callbacks from the bottom bar stop, restart or reset this chain, and
 * mCurrentTime and mOldTime hold the last shown time strings that drive the end and stall checks.
 */
package com.zalraren.ktv.ui.view.video

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.utils.DateUtil
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.zalraren.ktv.widget.video.TVVideoView
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale

/**
 * 自定义进度条
 */
class VideoSeekBarView : BaseLinearLayout {

    //最大1000，拖动实时进度
    val mMaxProgress = 1000.toLong()
    private var timeSeekBar: SeekBar? = null
    var tvPlayTime: TextView? = null
    private var tvTotalTime: TextView? = null
    //时间start
    /**
     * 作为歌曲是否结束判断的条件
     */
    var mCurrentTime = TIME_INVITE

    /**
     * Each message refreshes the bar once and schedules the next, so
     * removeCallbacksAndMessages(null) pauses ticking; it is called before every restart so that
     * only one chain of delayed messages runs.
     */
    private var mHandler = TimeSeekHandler(this)
    // 字符建设者
    private var mFormatBuilder: StringBuilder? = null
    // 字符格式化容器
    private var mFormatter: Formatter? = null
    private var videoView: TVVideoView? = null
    // 播放点击按钮
    private var videoBottom: VideoFunctionBottomView? = null

    /**
     * When true, the handler skips its end-of-playback check and keeps rescheduling updates with
     * no end.
     */
    private var mIsLoopPlay: Boolean = false
    /**
     * 存储上一秒播放时间
     */
    private var mOldTime: String? = null
    //时间end

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_video_seek_bar
            , this
            , true
        )
        timeSeekBar = rootView.findViewById(R.id.time_seekBar)
        tvPlayTime = rootView.findViewById(R.id.tv_play_time)
        tvTotalTime = rootView.findViewById(R.id.tv_total_time)

        //时间start
        mFormatBuilder = StringBuilder()
        // The formatter writes into mFormatBuilder, which stringForTime clears before each call so
        // each result holds only the new time.
        mFormatter = Formatter(mFormatBuilder!!, Locale.getDefault())
        //时间end
    }

    fun setVideoView(videoView: TVVideoView?) {
        this.videoView = videoView
    }

    /**
     * Without a prior setVideoView the initial progress and initVideo are skipped; the first
     * posted update then finds no player and does not reschedule.
     */
    fun setVideoBottom(videoBottom: VideoFunctionBottomView?) {
        videoBottom ?: return
        this.videoBottom = videoBottom
        videoView?.let {
            // Scales the position to the 0 to 1000 range, e.g. 30000 ms of 120000 ms gives 250.
            timeSeekBar?.progress =
                    (mMaxProgress * it.currentPosition / it.duration).toInt()
            timeSeekBar?.max = mMaxProgress.toInt()
            videoBottom.initVideo(it)
        }
        timeSeekBar?.setOnSeekBarChangeListener(mSeekBarChangeListener)
        videoBottom.setOnViewClickListener(object : VideoFunctionBottomView.OnSeekResetListener {
            // type 1：重播（播放完成）2：恢复继续 3：重新播放 4：暂停
            override fun onSingStatus(type: Int) {
                // Types 2 and 4 only stop the tick chain; type 3 restarts it, or resets to zero
                // when the last shown time already equals the formatted duration.
                when (type) {
                    0 -> {
                    }
                    1 -> reset()
                    2 -> {
                        //恢复播放去掉handler发送消息
                        mHandler.removeCallbacksAndMessages(null)
                    }
                    3 -> {
                        mHandler.removeCallbacksAndMessages(null)
                        videoView?.let {

                            // For a 185000 ms video the end string is "03:05": "03:05" leads to
                            // reset, while "00:00" or any earlier time resumes ticking from the
                            // current position.
                            if (!(null != mCurrentTime && TIME_INVITE != mCurrentTime &&
                                        mCurrentTime == stringForTime(it.duration))) {
                                updateProgress()
                            } else {
                                //播放状态跟暂停状态（重新播放）
                                //按钮是暂停跟播放图片时需要判断当前时间
                                reset()
                            }
                        }
                    }
                    4 -> {
                        //暂停把当前的handler移除
                        mHandler.removeCallbacksAndMessages(null)
                    }
                    else -> {
                    }
                }
            }
        })
        // Starts the once-per-second update chain.
        updateProgress()
    }

    /**
     *重置开始
     */
    fun reset() {
        // Also returns the time string to TIME_INVITE so the next tick cannot match the end time
        // and stop the chain.
        timeSeekBar?.progress = 0
        this.mCurrentTime = TIME_INVITE
        mHandler.removeCallbacksAndMessages(null)
        updateProgress()
    }

    /**
     * seekBar停止touch事件监听
     */
    private val mSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // 在touch结束时回调
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Maps the bar value back to milliseconds: with a 240000 ms duration and progress 250
            // the seek target is 60000 ms.
            val progress = seekBar.progress
            videoView ?: return
            videoView?.let {
                // 获取播放位置
                val currentPosition = (it.duration * progress
                        / mMaxProgress).toInt()
                // 跳转到指定位置
                it.seekTo(currentPosition)
                // 如果目前视频没播放，则播放
                if (!it.isPlaying) {
                    // A stopped player had its tick chain removed, so starting it also restarts
                    // the chain; while playing, the running chain picks up the new position on its
                    // next tick.
                    it.start()
                    mCurrentTime = DateUtil.parseTime(currentPosition)
                    updateProgress()
                }
                // Shows the seek target at once instead of waiting up to a second for the next
                // tick.
                tvPlayTime?.text = DateUtil.parseTime(currentPosition)
            }
        }

        // 在touch开始的时候回调
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        // 当手指滑动的时候回调这个方法；遥控器左右键移动进度时直接跳转
        override fun onProgressChanged(seekBar: SeekBar, progress: Int,
                                       fromUser: Boolean) {
            // A user change while the bar is not pressed comes from key input such as left and
            // right keys, so it seeks at once as if a drag had ended.
            if (fromUser && !seekBar.isPressed) onStopTrackingTouch(seekBar)
        }
    }

    /**
     * @param timeMs 根据总时间
     * @return 获取指定时间格式化
     */
    private fun stringForTime(timeMs: Int): String {
        // Example: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, so
        // "1:02:05"; 65000 ms gives "01:05".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        mFormatBuilder?.setLength(0)
        return if (hours > 0) {
            mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * 是否循环播放
     */
    fun setLoopPlay(isLoopPlay: Boolean) {
        mIsLoopPlay = isLoopPlay
    }

    /**
     * The player's onVideoPercent runs before each tick is scheduled.
     */
    internal fun updateProgress() {
        this.videoView?.onVideoPercent()
        val currentPosition = (videoView?.currentPosition ?: 0).toLong()
        val msg = Message.obtain()
        // 将当前进度赋值给handler消息对象参数一
        msg.arg1 = currentPosition.toInt()
        // 将消息对象加入主UI线程消息循环中
        mHandler.sendMessageDelayed(msg, INTERVAL_TIME)// 1000毫秒之后继续执行

    }

    /**
     * 当前播放进度
     */
    private class TimeSeekHandler internal constructor(baseActivity: VideoSeekBarView) : Handler() {

        /**
         * Weak so that pending delayed messages do not keep the view alive; once it is collected,
         * ticks are dropped.
         */
        private val mBaseActivityWeakReference: WeakReference<VideoSeekBarView>

        init {
            mBaseActivityWeakReference = WeakReference<VideoSeekBarView>(baseActivity)
        }

        /**
         * A Handler built without a looper binds to the creating thread's looper, so this runs on
         * the view's thread and may touch views.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val baseActivity = mBaseActivityWeakReference.get()
            baseActivity ?: return

            baseActivity.videoView ?: return

            baseActivity.videoView?.let {
                // 获取当前视频播放位置并设置seekBar
                val currentPosition = it.currentPosition

                // 根据当前时间和总时间得出比例，并根据1000算出当前进度
                val progress = (baseActivity.mMaxProgress
                        * currentPosition / it.duration).toInt()

                // The formatted duration is compared as a string with mCurrentTime, e.g. 185000 ms
                // gives "03:05".
                val endTime = baseActivity.stringForTime(it.duration)
                // Reached only when the last tick already showed the end time and another tick was
                // posted; it pins the bar at 1000, shows the full duration and stops ticking.
                if (!baseActivity.mIsLoopPlay &&
                    TIME_INVITE != baseActivity.mCurrentTime &&
                    baseActivity.mCurrentTime == endTime
                ) {
                    baseActivity.videoBottom?.setVideoImagePause(true)
                    baseActivity.timeSeekBar?.progress = baseActivity.mMaxProgress.toInt()
                    baseActivity.tvPlayTime?.text = DateUtil.parseTime(it.duration)
                    baseActivity.mHandler.removeCallbacksAndMessages(null)
                } else {
                    baseActivity.mCurrentTime = baseActivity.stringForTime(currentPosition)
                    // If the formatted position equals the last tick's text, the player did not
                    // move a whole shown second, so the label is advanced by INTERVAL_ADD_TIME
                    // through DateUtil.addSecond; if that reaches endTime the pause image is
                    // shown.
                    if (!TextUtils.isEmpty(baseActivity.mOldTime) &&
                        baseActivity.mCurrentTime == baseActivity.mOldTime &&
                        TIME_INVITE != baseActivity.mCurrentTime
                    ) {
                        baseActivity.mCurrentTime = DateUtil.addSecond(
                            INTERVAL_ADD_TIME,
                            baseActivity.mCurrentTime
                        )
                        if (baseActivity.mCurrentTime == endTime) {
                            baseActivity.videoBottom?.setVideoImagePause(true)
                        }
                    }
                    // While the time is still "00:00" the bar stays where it is, e.g. at 0 after
                    // reset.
                    if (TIME_INVITE != baseActivity.mCurrentTime) {
                        baseActivity.timeSeekBar?.progress = progress
                    }
                    baseActivity.tvPlayTime?.text = baseActivity.mCurrentTime
                }
                // Kept for the stall comparison on the next tick.
                baseActivity.mOldTime = baseActivity.mCurrentTime
                baseActivity.tvTotalTime?.text = endTime
                // Reschedules unless loop play is off and the shown time has reached endTime,
                // which ends the chain at the final second.
                if (baseActivity.mIsLoopPlay ||
                    TIME_INVITE == baseActivity.mCurrentTime ||
                    baseActivity.mCurrentTime != endTime
                ) {
                    baseActivity.updateProgress()
                }//判断播放是否结束
            }
        }
    }

    companion object {
        /**
         * Start and reset value of mCurrentTime; checks against it stop a zero time from counting
         * as the end or as a stall.
         */
        const val TIME_INVITE = "00:00"
        /**
         * 总时间增加时间
         */
        const val INTERVAL_ADD_TIME = 1000
        /**
         * 每隔1000毫秒发送一次消息给handler
         */
        const val INTERVAL_TIME = 1000L
    }
}
