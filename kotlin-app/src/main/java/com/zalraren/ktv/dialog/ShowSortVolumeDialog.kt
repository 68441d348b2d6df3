/*
 * Shows a dialog that adjusts two values. The first is a stepped level from -12 to 12, which
 * getVolume turns into a float multiplier and passes to the Callback. The second is a 0 to 100
 * percentage, which is scaled onto the device's STREAM_MUSIC volume. Input comes from
 * SortVolumeEvent posts, from D-pad left/right on whichever row has focus, and from seek bar
 * drags. Most steps set a bar's progress, and that bar's listener then calls setAudioPitch or
 * setAudioAccompaniment. The shared flag mIsSystemKey controls whether the accompaniment listener
 * writes back to AudioManager. Call setData before the views are built so the level bar starts at
 * that value.
 */
package com.zalraren.ktv.dialog

import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.entity.event.SortVolumeEvent
import com.zalraren.ktv.view.BorderRelativeLayout
import com.zalraren.ktv.view.CustomSeekBar
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog
import kotlin.math.abs
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowSortVolumeDialog : BaseDialog() {
    companion object {
        private val TAG: String = ShowSortVolumeDialog::class.java.simpleName
        const val UP_VOLUME: Int = 1 // 调节音量+类型
        const val DOWN_VOLUME: Int = 2 // 调节音量-类型
        const val ACCOMPANIMENT_VOLUME_UP: Int = 3 // 调节伴音+类型
        const val ACCOMPANIMENT_VOLUME_DOWN: Int = 4 // 调节伴音-类型
        /**
         * Starting percentage, used until initViews can read the real stream level.
         */
        const val VIDEO_ACCOMPANIMENT_INIT: Int = 50 // 系统音量初始值

        /**
         * Shows the dialog only when a manager is given, but returns the new instance either way.
         */
        fun show(fm: FragmentManager?): ShowSortVolumeDialog {
            val dialog = ShowSortVolumeDialog()
            if (fm != null) {
                dialog.show(fm, TAG)
            }
            return dialog
        }
    }

    override fun isShouldEventBus(): Boolean {
        return true
    }

    /**
     * When true, the accompaniment listener updates state and the callback but skips
     * setStreamVolume, so a value just read from the stream is not written back.
     */
    private var mIsSystemKey = false
    /**
     * Kept between -12 and 12 by every step method; setData can seed any value.
     */
    private var mVolumeProgress = 0.0 // 音量调节数值
    /**
     * Percentage from 0 to 100, not a stream index; getAccompaniment converts it.
     */
    var mAccompaniment = VIDEO_ACCOMPANIMENT_INIT // 伴音调节数值
    /**
     * Last multiplier computed by getVolume.
     */
    private var mVolume = 1.0f // 音量

    private var mRlVolume: BorderRelativeLayout? = null
    private var mRlAccompaniment: BorderRelativeLayout? = null

    private var mAudioManager: AudioManager? = null
    private var mVolumeSeekBar: CustomSeekBar? = null
    private var mAccompanimentBar: SeekBar? = null
    private var mTvAccompanimentTime: TextView? = null
    private var mCallback: Callback? = null

    private fun getMaiKeFengVolume() {
    }

    override fun initViews(v: View) {
        mAudioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        mVolumeSeekBar = v.findViewById(R.id.seek_bar_volume)
        mAccompanimentBar = v.findViewById(R.id.accompaniment_bar)
        val tvVolumeTime = v.findViewById<TextView>(R.id.tv_volume_time)

        mRlAccompaniment = v.findViewById(R.id.rl_accompaniment)
        mRlVolume = v.findViewById(R.id.rl_volume)
        mTvAccompanimentTime = v.findViewById(R.id.tv_accompaniment_time)

        mAccompanimentBar?.setOnSeekBarChangeListener(mSeekBarAccompanimentChangeListener)
        mAccompanimentBar?.max = 100
        if (mAudioManager != null) {
            // Integer percent of the stream maximum, for example stream 7 of max 15 gives 700 / 15
            // = 46.
            mAccompaniment = (mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager!!.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            ))
        }
        // 麦可丰音量
        getMaiKeFengVolume()

        mIsSystemKey = true
        // The listener is already attached; mIsSystemKey is true here so the current stream level
        // is shown without being written back.
        mAccompanimentBar?.progress = mAccompaniment
        mTvAccompanimentTime?.text = "$mAccompaniment"
        mIsSystemKey = false
        // Set before the listener below is attached, so the starting level does not trigger
        // onAudioPitch.
        mVolumeSeekBar?.setProgress(mVolumeProgress)

        mVolumeSeekBar?.setOnSeekBarChangeListener(object : CustomSeekBar.OnSeekBarChangeListener {
            // Runs for drags and for setProgress from the step methods, recomputing the multiplier
            // and showing the level rounded to an integer.
            override fun onProgressChanged(seekBar: CustomSeekBar?, progress: Double) {
                mVolumeProgress = progress
                setAudioPitch()
                tvVolumeTime?.text = "${mVolumeProgress.roundToInt()}"
            }

            override fun onProgressBefore() {

            }

            override fun onProgressAfter() {

            }
        })
        // Focus starts on the accompaniment row, so the first left/right presses adjust the
        // percentage.
        mRlAccompaniment?.requestFocus()
        mRlAccompaniment?.setOnClickListener {

        }
        mRlVolume?.setOnClickListener {

        }
    }

    fun setData(volumeProgress: Double): ShowSortVolumeDialog {
        mVolumeProgress = volumeProgress
        return this
    }

    /**
     * Reports the final level before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mCallback?.onDismiss(mVolumeProgress)
        super.onDismiss(dialog)
    }

    /**
     * Fires for user drags and for programmatic progress changes alike, so onAccompaniment is sent
     * even when the stream is only being displayed.
     */
    private val mSeekBarAccompanimentChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            mAccompaniment = progress
            mCallback?.onAccompaniment(mAccompaniment)
            if (!mIsSystemKey) {
                setAudioAccompaniment()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sortVolumeEvent: SortVolumeEvent?) {
        // A null event or an unknown status falls into the empty branch and is ignored.
        when (sortVolumeEvent?.volumeStatus) {
            UP_VOLUME -> {
                turnUpVolume()
            }

            DOWN_VOLUME -> {
                turnDownVolume()
            }

            ACCOMPANIMENT_VOLUME_UP -> {
                turnUpAudioAccompaniment()
            }

            ACCOMPANIMENT_VOLUME_DOWN -> {
                turnDownAudioAccompaniment()
            }

            else -> {
            }
        }
    }

    /**
     * 获取手机系统当前音量
     */
    private fun getSystemAccompaniment() {
        // Left true after this method returns, until a step method clears it, so later bar changes
        // are not written to the stream in the meantime.
        mIsSystemKey = true
        if (mAudioManager != null) {
            mAccompaniment = (mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager!!.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            ))
        }
        mAccompanimentBar?.progress = mAccompaniment

        mTvAccompanimentTime?.text = "$mAccompaniment"
    }

    /**
     * 伴音+
     */
    private fun turnUpAudioAccompaniment() {
        // Clamps to 100, for example 99 becomes 100 and 100 stays 100.
        mAccompaniment = if (mAccompaniment + 1 < 100) {
            mAccompaniment + 1
        } else {
            100
        }
        // Cleared so the listener writes the new percentage to the stream.
        mIsSystemKey = false
        // With a bar, the write goes through its listener; without one, the stream is set
        // directly.
        if (mAccompanimentBar != null) {
            mAccompanimentBar?.progress = mAccompaniment
        } else {
            setAudioAccompaniment()
        }
    }

    /**
     * 伴音-
     */
    private fun turnDownAudioAccompaniment() {
        mAccompaniment = if (mAccompaniment - 1 > 0) {
            mAccompaniment - 1
        } else {
            0
        }
        mIsSystemKey = false
        if (mAccompanimentBar != null) {
            mAccompanimentBar?.progress = mAccompaniment
        } else {
            setAudioAccompaniment()
        }
    }

    /**
     * 音量+
     */
    private fun turnUpVolume() {
        // Stops at 12, but the progress is still re-applied and the multiplier recomputed.
        if (mVolumeProgress < 12) {
            mVolumeProgress += 1.0
        }
        if (mVolumeSeekBar != null) {
            mVolumeSeekBar?.setProgress(mVolumeProgress)
        } else {
            setAudioPitch()
        }
    }

    /**
     * 音量-
     */
    private fun turnDownVolume() {
        // Stops at -12, mirroring turnUpVolume.
        if (mVolumeProgress > -12) {
            mVolumeProgress += -1.0
        }
        if (mVolumeSeekBar != null) {
            mVolumeSeekBar?.setProgress(mVolumeProgress)
        } else {
            setAudioPitch()
        }
    }

    /**
     * 调节音量数值
     */
    fun setAudioPitch() {
        // Stored as well as sent, so mVolume always matches the latest level.
        mVolume = getVolume(mVolumeProgress)
        mCallback?.onAudioPitch(mVolume)
    }

    /**
     * Below zero each step removes about 0.05 and above zero each step adds about 0.0583, so -12
     * gives 0.4, 0 gives 1.0 and 12 gives 1.7.
     */
    private fun getVolume(volumeProgress: Double): Float {
        return if (volumeProgress < 0) {
            1.0f - (abs(volumeProgress) * 0.049999999999999996).toFloat()
        } else {
            1.0f + (abs(volumeProgress) * 0.05833333333333333).toFloat()
        }
    }

    /**
     * 调节伴音音量大小
     */
    fun setAudioAccompaniment() {
        // Flag 0 sets the stream without showing the system volume UI; the label then shows the
        // percentage, not the stream index.
        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, getAccompaniment(mAccompaniment), 0)
        mTvAccompanimentTime?.text = "$mAccompaniment"
    }

    /**
     * Rounds down to a stream index, for example max 15 at 5% gives 75 / 100 = 0, which is raised
     * to 1 so a non-zero percentage never mutes; 0% stays 0, and without an AudioManager the
     * result is 0.
     */
    private fun getAccompaniment(accompaniment: Int): Int {
        var scaleNum = if (mAudioManager != null) {
            (mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * accompaniment) / 100
        } else {
            0
        }
        if (accompaniment > 0 && scaleNum == 0) {
            scaleNum = 1
        }
        return scaleNum
    }

    /**
     * 按键处理
     */
    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
            }

            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
                // Re-reads the stream into the bar and label; the key is not consumed, so the
                // system still handles it.
                getSystemAccompaniment()
            }

            // Left and right are consumed, so they change values instead of moving focus.
            KeyEvent.KEYCODE_DPAD_LEFT -> { //左
                getLeftKeyBord()
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> { //右
                getRightKeyBord()
                return true
            }

            else -> {
            }
        }
        return false
    }

    /**
     * 左键
     */
    private fun getLeftKeyBord() {
        // The accompaniment row steps by 1, floored at 0, with no throttling, unlike the level
        // row.
        if (hasViewFocus(mRlAccompaniment)) {
            mAccompaniment = if (mAccompaniment > 0) {
                mAccompaniment - 1
            } else {
                mAccompaniment
            }
            mIsSystemKey = false
            mAccompanimentBar?.progress = mAccompaniment
        } else {
            if (hasViewFocus(mRlVolume)) {
                // Presses on the level row are throttled through
                // BaseConstant.isFastDoubleClick(500), and a flagged press is dropped.
                if (BaseConstant.isFastDoubleClick(500)) {
                    return
                }

                // Subtracts 1 only while above -12, otherwise adds 0.
                mVolumeProgress += if (mVolumeProgress > -12) {
                    -1
                } else {
                    0
                }.toDouble()
                mVolumeSeekBar?.setProgress(mVolumeProgress)
            }
        }
    }

    /**
     * 右键
     */
    private fun getRightKeyBord() {
        if (hasViewFocus(mRlAccompaniment)) {
            mAccompaniment = if (mAccompaniment < 100) {
                mAccompaniment + 1
            } else {
                mAccompaniment
            }
            mIsSystemKey = false
            mAccompanimentBar?.progress = mAccompaniment
        } else {
            if (hasViewFocus(mRlVolume)) {
                if (BaseConstant.isFastDoubleClick(500)) {
                    return
                }

                // Adds 1 only while below 12, otherwise adds 0.
                mVolumeProgress += if (mVolumeProgress < 12) {
                    1
                } else {
                    0
                }.toDouble()
                mVolumeSeekBar?.setProgress(mVolumeProgress)
            }
        }
    }


    /**
     * hasFocus is also true when a child of the row holds focus.
     */
    private fun hasViewFocus(view: View?): Boolean {
        return if (view == null) {
            false
        } else view.hasFocus()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sort_volume
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    /**
     * onDismiss gets the final level, onAudioPitch the multiplier from getVolume, and
     * onAccompaniment the percentage on every bar change.
     */
    interface Callback {
        fun onDismiss(volumeProgress: Double)
        fun onAudioPitch(volume: Float)
        fun onAccompaniment(accompaniment: Int)
    }
}
