/*
 * Shows the now-playing song as a focusable card whose avatar spins only while the card has focus,
 * with a caption read from UserProvider. initView inflates the layout, builds one endless rotation
 * animator and wires click and focus handling. Focus changes call startAnimation or stopAnimation,
 * which share the animator and, before KitKat, a saved play time. Callers should call updateData
 * when the song changes and onDestroyView when done.
 */
package com.zalraren.ktv.ui.view.song.list

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.VideoDetailActivity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import java.util.Random

class SongListPlayView : LinearLayout {

    private var onVideoClickListener: OnVideoClickListener? = null

    private var mRlLayout: BorderScanRcRelativeLayout? = null
    private var mIvAvatar: AppCompatImageView? = null
    private var mTvSong: TextView? = null
    /**
     * Null after onDestroyView, so every later start, stop or cancel call does nothing.
     */
    private var mAnimator: ObjectAnimator? = null
    /**
     * Play time in milliseconds that stopAnimation saves before KitKat, where the animator is
     * cancelled instead of paused, and that startAnimation restores.
     */
    private var mAnimalTime: Long = 0
    private val mListImage: List<Int> = listOf(
        R.mipmap.load_one, R.mipmap.load_two, R.mipmap.load_three,
        R.mipmap.load_four, R.mipmap.load_five, R.mipmap.load_six, R.mipmap.load_seven,
        R.mipmap.load_eleven, R.mipmap.load_night, R.mipmap.load_ten, R.mipmap.load_twelve
    )

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_song_list_play, this, true)
        mRlLayout = findViewById(R.id.rl_layout)
        mIvAvatar = findViewById(R.id.iv_avatar)
        mTvSong = findViewById(R.id.tv_song)
        // One linear turn every 12000 ms, restarting forever: a steady 30 degrees per second.
        mAnimator = ObjectAnimator.ofFloat(mIvAvatar, View.ROTATION, 0f, 360f)
        mAnimator?.interpolator = LinearInterpolator()
        mAnimator?.duration = 12000
        mAnimator?.repeatMode = ValueAnimator.RESTART
        mAnimator?.repeatCount = ValueAnimator.INFINITE
        mRlLayout?.setOnClickListener {
            // Ignores a click that BaseConstant.isFastDoubleClick reports as coming too soon after
            // the last one.
            if (BaseConstant.isFastDoubleClick()) return@setOnClickListener
            // A song is held but is not the current one: only the listener is told, so with no
            // listener set the click does nothing.
            if (UserProvider.getInstance().isHaveAlreadySong() && !UserProvider.getInstance()
                    .getIsCurrentPlayAlreadySong()
            ) {
                if (onVideoClickListener != null) {
                    onVideoClickListener?.onVideoClick()
                }
                return@setOnClickListener
            }
            // Otherwise the detail screen opens with the provider's current video data, passing
            // the picture set as its toString text.
            VideoDetailActivity.startActivity(
                context,
                UserProvider.getInstance().getVideoUrl(),
                UserProvider.getInstance().getLowVideoUrl(),
                UserProvider.getInstance().getVideoName(),
                UserProvider.getInstance().getSingerName(),
                UserProvider.getInstance().getPictureSet().toString(),
                false,
                false
            )
        }
        // Chosen once here, so the avatar stays the same for the view's life; updateData does not
        // change it.
        mIvAvatar?.setImageResource(mListImage[songAvatarNum])
        mRlLayout?.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    startAnimation()
                } else {
                    stopAnimation()
                }
            }
        })
        updateData()
    }

    /**
     * From KitKat on, pause keeps the current angle. Older platforms save the play time and cancel
     * instead: after 3000 ms this stores 3000, with the avatar at 90 degrees.
     */
    private fun stopAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAnimator?.pause()
        } else {
            mAnimalTime = mAnimator?.currentPlayTime ?: 0
            mAnimator?.cancel()
        }
    }

    /**
     * An animator that was never started starts from 0 degrees, and one already started or paused
     * resumes. Before KitKat, start rewinds to zero, so the saved time is applied again, which
     * puts the avatar in the example back at 90 degrees.
     */
    private fun startAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mAnimator != null && mAnimator?.isStarted == false) {
                mAnimator?.start()
            } else {
                mAnimator?.resume()
            }
        } else {
            mAnimator?.start()
            mAnimator?.setCurrentPlayTime(mAnimalTime)
        }
    }

    fun requestViewFocus() {
        mRlLayout?.requestFocus()
    }

    fun hasViewFocus(): Boolean {
        return mRlLayout?.hasFocus() ?: false
    }

    fun onDestroyView() {
        if (mAnimator != null) {
            mAnimator?.cancel()
            mAnimator = null
        }
    }

    fun setOnVideoClickListener(onVideoClickListener: OnVideoClickListener?) {
        this.onVideoClickListener = onVideoClickListener
    }

    /**
     * The caption is the song_playing string, then the video name, then a hyphen and the singer
     * when the singer name is not empty. Name A with singer B ends in A-B; with no singer it ends
     * in A.
     */
    fun updateData() {
        if (!StringUtils.isEmpty(UserProvider.getInstance().getSingerName())) {
            mTvSong?.apply {
                text = StringUtils.getNotNullParam(
                    StringUtils.getStringBuilder()
                        .append(context.getString(R.string.song_playing))
                        .append(
                            UserProvider.getInstance().getVideoName()
                        ).append("-")
                        .append(UserProvider.getInstance().getSingerName()).toString()
                )
            }
        } else {
            mTvSong?.apply {
                text = StringUtils.getNotNullParam(
                    StringUtils.getStringBuilder()
                        .append(context.getString(R.string.song_playing))
                        .append(
                            UserProvider.getInstance().getVideoName()
                        ).toString()
                )
            }
        }
    }

    /**
     * A marquee only scrolls in a single-line TextView that is selected, so these settings are
     * applied together.
     */
    private fun setTextMarquee(textView: TextView?) {
        textView?.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView?.setSingleLine(true)
        textView?.isSelected = true
        textView?.isFocusable = true
        textView?.isFocusableInTouchMode = true
    }

    /**
     * A new Random on each read gives 0 through 9, which indexes the first ten images.
     */
    private val songAvatarNum: Int
        get() = Random().nextInt(10)

    interface OnVideoClickListener {
        fun onVideoClick()
    }
}
