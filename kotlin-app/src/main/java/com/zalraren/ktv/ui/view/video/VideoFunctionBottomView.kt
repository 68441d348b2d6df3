/*
 * Implements the row of seven song-control buttons under a video player: original or
 * accompaniment, replay, ordered songs, pause or play, skip, tuning and picture quality. initVideo
 * has to be called with a TVVideoView first, because nearly every action goes through that player
 * and does nothing while it is null. A click either acts on the player directly or opens a dialog
 * through the top activity's fragment manager. Each dialog removes the player's bottom delay
 * handler, sets a shown flag, and on dismiss clears the flag, sends the handler again and
 * refocuses the button recorded in mSelectType. The ordered-song list is owned here and mirrored
 * into its dialog, while reorder, delete, picture and playback events go out through
 * OnFunctionBottomListener and OnSeekResetListener.
 */
package com.zalraren.ktv.ui.view.video

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.dialog.PlayAdvertisementDialog
import com.zalraren.ktv.dialog.ShowAlreadySongDialog
import com.zalraren.ktv.dialog.ShowPictureQualityDialog
import com.zalraren.ktv.dialog.ShowSortVolumeDialog
import com.zalraren.ktv.dialog.SwitchSongDialog
import com.zalraren.ktv.dialog.SwitchVideoPlayTypeDialog
import com.zalraren.ktv.view.ImageAndTextTopSortBottomView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.zalraren.ktv.widget.video.TVVideoView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseApplication
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider

import kotlin.math.abs

/**
 * Both constructors end in initView, so inflation and listener wiring happen the same way whether
 * the view is built in code or from XML.
 */
class VideoFunctionBottomView : BaseLinearLayout {

    companion object {
        /**
         * Accompaniment is kept as a 0 to 100 percentage, and getAccompaniment maps it onto the
         * music stream's own range.
         */
        const val VIDEO_ACCOMPANIMENT_MAX = 100
        const val VIDEO_ACCOMPANIMENT_MIN = 0

        /**
         * Bounds for mVolumeProgress, which turnUpVolume and turnDownVolume move one whole step at
         * a time.
         */
        const val VIDEO_VOLUME_MAX = 12
        const val VIDEO_VOLUME_MIN = -12

        /**
         * Status codes for OnSeekResetListener.onSingStatus; only 1, 2 and 3 are sent here, and 0,
         * 1, 3 and 4 are also reused as focus indices in mSelectType.
         */
        const val VIDEO_ORIGINAL = 0
        const val VIDEO_ONLY_RESET_SING = 1
        const val VIDEO_PAUSE = 2
        const val VIDEO_PLAY = 3
        const val VIDEO_ALREADY = 4

        /**
         * Head index: setTopAlreadyData inserts moved songs here, and nextAlreadySongPlay always
         * reports this position to onVideoPlayComplete.
         */
        const val ALREADY_POSITION = 0

        const val VIDEO_ACCOMPANIMENT = 1

        const val VIDEO_PICTURE_HIGH = 0
        const val VIDEO_PICTURE_ORDINARY = 1

        @JvmField
        val VIDEO_VOLUME_INIT: Float = 1f

    }

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * XML inflation path; like the single-argument constructor, it ends in initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Button views are looked up in initView and are all nullable, so every access below uses safe
     * calls.
     */
    private var mVideoAccompaniment: ImageAndTextTopSortBottomView? = null
    private var mVideoAlreadyOrdered: ImageAndTextTopSortBottomView? = null
    private var mVideoPause: ImageAndTextTopSortBottomView? = null
    private var mVideoPictureQuality: ImageAndTextTopSortBottomView? = null
    private var mVideoResetSing: ImageAndTextTopSortBottomView? = null
    private var mVideoSwitchSing: ImageAndTextTopSortBottomView? = null
    private var mVideoTuning: ImageAndTextTopSortBottomView? = null

    /**
     * Held only while the ordered-song dialog is open, so setAlreadyData, setTopAlreadyData and
     * deleteItemNotifyAdapter can refresh it live; its onDismiss sets it back to null.
     */
    private var mShowAlreadySongDialog: ShowAlreadySongDialog? = null//已点歌曲
    /**
     * Created only when pausing full-screen playback; nextSong and the resume branch of
     * setVideoPauseOrPlay dismiss it and drop the reference.
     */
    private var mPlayAdvertisementDialog: PlayAdvertisementDialog? = null//广告

    private var onFunctionBottomListener: OnFunctionBottomListener? = null//切歌，播放，手机点歌
    private var onSeekResetListener: OnSeekResetListener? = null

    /**
     * Each flag is set when its dialog opens and cleared in that dialog's dismiss callback;
     * isHaveDialogShow ORs all five.
     */
    private var mIsAlreadyDialogShow: Boolean = false//已点歌曲是否显示
    private var mIsPictureDialogShow: Boolean = false//画质是否显示
    /**
     * Also blocks getSystemAccompaniment and the remote-key volume and pitch methods while the
     * tuning dialog owns those values.
     */
    private var mIsVolumeDialogShow: Boolean = false//音量是否显示
    private var mIsPlayTypeDialogShow: Boolean = false//播放方式或提示是否显示
    private var mIsAdvertisementDialogShow: Boolean = false//广告是否显示

    /**
     * Obtained from the application instance in initListener, right before the first
     * getSystemAccompaniment call reads from it.
     */
    private var mAudioManager: AudioManager? = null//系统相关设置

    /**
     * Owned copy of the ordered songs, with position 0 as the head handed on as the next song;
     * each mutation below is followed by a refresh of the dialog if it is open.
     */
    private var mAlreadySongList: MutableList<SongSmallEntity>? = mutableListOf()//已点歌曲数据

    /**
     * 歌曲播放 数据
     */
    private var mIjkVideoView: TVVideoView? = null
    /**
     * Public so callers can read the last percentage; it is written by getSystemAccompaniment, the
     * tuning dialog and the up and down methods.
     */
    var mAccompaniment: Int = 50//伴奏音量（系统音量 0-100）

    /**
     * -12--12，0原音
     */
    private var mVolumeProgress: Double = 0.0//声调进度 -12到12之间  0为原声 音量（从左到右，从-12到12）
    /**
     * Recomputed from mVolumeProgress by getVolume, or taken directly from the tuning dialog; for
     * example, progress -6 gives 1 - 6 * 0.05 = 0.7.
     */
    private var mVolume: Float = VIDEO_VOLUME_INIT//该值为权重   (-12到0和0到12对应音频权重：从左到右，从0.4到1.7)  滑动条处对应的音调对应的值。
    /**
     * Stays -1 until setLocalPicture or the picture dialog sets it, and is passed to the picture
     * dialog as its current selection.
     */
    private var mLocalPictureSet: Int = -1//本地视频是否是高清

    /**
     * Written by every focus listener and read by requestVideoBottomFocus, so focus returns to the
     * same button after a dialog closes.
     */
    private var mSelectType = 0//保持焦点：0原唱伴奏 1重唱 2已点 3暂停 4切歌 5调音 6画质

    /**
     * Inflates with attachToRoot true, so the buttons become children of this layout and
     * findViewById on this view finds them; listeners are wired only after every lookup.
     */
    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_video_function_sort_bottom, this, true)
        mVideoAccompaniment = findViewById(R.id.video_accompaniment)
        mVideoAlreadyOrdered = findViewById(R.id.video_already_ordered)
        mVideoPause = findViewById(R.id.video_pause)
        mVideoPictureQuality = findViewById(R.id.video_picture_quality)
        mVideoResetSing = findViewById(R.id.video_reset_sing)
        mVideoSwitchSing = findViewById(R.id.video_switch_sing)
        mVideoTuning = findViewById(R.id.video_tuning)
        initListener()
    }


    /**
     * 恢复时控制焦点
     */
    fun requestAccompanimentFocus() {
        // Unlike requestVideoBottomFocus, this ignores mSelectType and always targets the original
        // or accompaniment button.
        mVideoAccompaniment?.requestRootFocus()
    }


    /**
     * 获取系统音量
     */
    fun getSystemAccompaniment() {
        // While the tuning dialog is open it owns the accompaniment value, so the system volume is
        // not read back over it.
        if (mIsVolumeDialogShow) {
            return
        }
        if (null != mAudioManager) {
            // Integer math scales the stream volume to a percentage; for example, 7 of a maximum
            // of 15 gives 700 / 15 = 46, truncated.
            mAccompaniment =
                mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager!!.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC
                )
        }
        getMaiKeFengVolume()
    }

    /**
     * Empty hook; it is still called after reading the system volume and after toggling original
     * and accompaniment.
     */
    fun getMaiKeFengVolume() {

    }

    private fun initListener() {
        // Must come before getSystemAccompaniment, which would leave mAccompaniment at its default
        // of 50 if the manager were null.
        mAudioManager =
            BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        getSystemAccompaniment()

        //----曲控按钮  监听器聚焦 保持焦点
        mVideoAccompaniment?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            // Each focus listener records its button's index and calls sendVideoBottomDelayHandler
            // on the player, so the delay restarts whenever focus moves along the bar.
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = VIDEO_ORIGINAL
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        // The literals 2, 6 and 5 used for ordered songs, picture and tuning must stay in step
        // with the cases in requestVideoBottomFocus.
        mVideoAlreadyOrdered?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = 2
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        mVideoPause?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = VIDEO_PLAY
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        mVideoPictureQuality?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = 6
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        mVideoResetSing?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = VIDEO_ONLY_RESET_SING
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        mVideoTuning?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = 5
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })
        mVideoSwitchSing?.setOnFocusChangeListener(object : BaseImageAndTextLinearLayout.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                if (isFocus) {
                    mSelectType = VIDEO_ALREADY
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                }
            }
        })

        //----曲控按钮   原声伴奏
        mVideoAccompaniment?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                // Returns early while BaseConstant.isFastDoubleClick reports a repeat; every
                // button except skip checks this in its click handler.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                switchVolume()
            }
        })
        //----曲控按钮  已点歌曲
        mVideoAlreadyOrdered?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                showSongAlreadyDialog()

            }
        })
        //----曲控按钮  播放暂停
        mVideoPause?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                setVideoPauseOrPlay()

            }
        })
        //----曲控按钮  画质
        mVideoPictureQuality?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                showPictureQualityDialog()
            }
        })
        //----曲控按钮  重唱
        mVideoResetSing?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                resetSing()
            }
        })
        //----曲控按钮  切歌
        mVideoSwitchSing?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                // There is no debounce at this point because nextSong runs isFastDoubleClick(3000)
                // itself, which also guards calls to it from elsewhere.
                nextSong()
            }
        })
        //----曲控按钮  调音
        mVideoTuning?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                showSortVolumeDialog()
            }
        })

        // Syncs the button icon and label with the shared BaseConstant.IS_ORIGIN_SING flag, which
        // may already be set before this view exists.
        updateVolumeUI()
    }


    /**
     * 原唱与伴奏互相切换
     */
    fun switchVolume() {

        // The whole toggle is skipped when no player is set, so IS_ORIGIN_SING only flips together
        // with an audio change.
        mIjkVideoView?.apply {
            // true xor flag negates the flag, flipping the mode shared with switchOriginSing,
            // switchAccompaniment and getCurrentIsOriginal.
            BaseConstant.IS_ORIGIN_SING = (true xor BaseConstant.IS_ORIGIN_SING)
            var info = trackInfo
            // With three or more entries in trackInfo, the mode is chosen with setAccompaniment(0
            // or 1). With fewer entries, or a null trackInfo counted as 0, setVolume sets one
            // argument to 1 and the other to 0.
            if ((info?.size ?: 0) >= 3) {
                if (BaseConstant.IS_ORIGIN_SING) {
                    setAccompaniment(0)
                } else {
                    setAccompaniment(1)
                }
            } else {
                if (BaseConstant.IS_ORIGIN_SING) {
                    setVolume(1f, 0f)
                } else {
                    setVolume(0f, 1f)
                }
            }

            // This local mVolume shadows the pitch-weight field and only carries the hint text.
            var mVolume = ""
            // The button always shows the mode a press would switch to, while the hint names the
            // mode just entered.
            if (BaseConstant.IS_ORIGIN_SING) {
                mVolume = this@VideoFunctionBottomView.context.getString(R.string.video_original)
                mVideoAccompaniment?.setImageResource(R.drawable.ic_video_accompaniment)
                mVideoAccompaniment?.setImageText(this@VideoFunctionBottomView.context.getString(R.string.video_accompaniment))
            } else {
                mVolume = this@VideoFunctionBottomView.context.getString(R.string.video_accompaniment)
                mVideoAccompaniment?.setImageResource(R.drawable.ic_video_original)
                mVideoAccompaniment?.setImageText(this@VideoFunctionBottomView.context.getString(R.string.video_original))
            }
            // Shown with auto-close on; while it is up the bottom delay handler is removed, and
            // its dismiss callback restores the handler and focus.
            showImageHintDialog(mVolume, true)
            getMaiKeFengVolume()

        }
    }

    /**
     * Makes the same icon and text choice as switchVolume and the two switch methods, without
     * touching the player, for when IS_ORIGIN_SING was changed without going through them.
     */
    fun updateVolumeUI() {

        if (BaseConstant.IS_ORIGIN_SING) {
            mVideoAccompaniment?.setImageResource(R.drawable.ic_video_accompaniment)
            mVideoAccompaniment?.setImageText(context.getString(R.string.video_accompaniment))
        } else {
            mVideoAccompaniment?.setImageResource(R.drawable.ic_video_original)
            mVideoAccompaniment?.setImageText(context.getString(R.string.video_original))
        }
    }

    /**
     * Forces accompaniment instead of toggling and shows no hint; it is reached from play-type
     * choice 2. Like switchVolume, it changes nothing while the player is null.
     */
    fun switchAccompaniment() {
        mIjkVideoView?.apply {
            BaseConstant.IS_ORIGIN_SING = false
            var info = trackInfo
            if ((info?.size ?: 0) >= 3) {
                setAccompaniment(1)
            } else {
                setVolume(0f, 1f)
            }

            mVideoAccompaniment?.setImageResource(R.drawable.ic_video_original)
            mVideoAccompaniment?.setImageText(this@VideoFunctionBottomView.context.getString(R.string.video_original))
        }
    }


    /**
     * Counterpart for play-type choice 0: forces original sound through track 0, or setVolume(1f,
     * 0f) when there are fewer than three tracks.
     */
    fun switchOriginSing() {
        mIjkVideoView?.apply {
            BaseConstant.IS_ORIGIN_SING = true
            var info = trackInfo
            if ((info?.size ?: 0) >= 3) {
                setAccompaniment(0)
            } else {
                setVolume(1f, 0f)
            }

            mVideoAccompaniment?.setImageResource(R.drawable.ic_video_accompaniment)
            mVideoAccompaniment?.setImageText(this@VideoFunctionBottomView.context.getString(R.string.video_accompaniment))
        }
    }


    /**
     * Reads the shared BaseConstant flag rather than a field of this view.
     */
    fun getCurrentIsOriginal(): Boolean {
        return BaseConstant.IS_ORIGIN_SING
    }

    /**
     * 重唱
     */
    fun resetSing() {
        // Seeks to the start and restarts whether or not playback was paused, then gives the
        // button its playing look and reports status 1.
        if (null != mIjkVideoView) {
            mIjkVideoView?.seekTo(0)
            mIjkVideoView?.start()
            mIjkVideoView?.playVideoUI()

            setVideoImagePause(false)//播放
            //播放信号
            if (null != onSeekResetListener)
                onSeekResetListener?.onSingStatus(VIDEO_ONLY_RESET_SING)
        }
    }

    /**
     * 切歌
     */
    fun nextSong() {
        // The 3000 argument applies inside the method, so every caller of nextSong is guarded, not
        // just the button.
        if (BaseConstant.isFastDoubleClick(3000)) {
            return
        }
        if (null != mIjkVideoView) {
            // The player is not touched here: the list head goes to onVideoPlayComplete, the same
            // path as natural completion, and starting the next song is left to that listener.
            nextAlreadySongPlay()//触发数据刷新已点歌曲列表

            setVideoImagePause(false)//播放
            //关闭广告页
            if (null != mPlayAdvertisementDialog) {
                mPlayAdvertisementDialog!!.dismiss()
            }
            // Cleared even when it was already null, so the next pause creates a new dialog.
            mPlayAdvertisementDialog = null

            //播放信号
            if (null != onSeekResetListener)
                // Reports the same status 1 that resetSing sends.
                onSeekResetListener?.onSingStatus(VIDEO_ONLY_RESET_SING)
        }
    }


    /**
     * 播放暂停
     */
    fun setVideoPauseOrPlay() {
        mIjkVideoView?.apply {
            // Only state 3 takes the pause branch; every other state takes the start branch.
            if (this.currentState == 3) {//播放中
                this.pause()//暂停
                setVideoImagePause(true)//暂停
                // refreshPlayVideoUI reads currentState again and, when it is no longer 3, sets
                // the paused icon and reports status 2 itself, in addition to the report below.
                refreshPlayVideoUI()
                // The dialog appears only for full-screen playback; pauseVideoAdvertisement
                // applies the remaining conditions.
                pauseVideoAdvertisement()//加载广告
            } else {
                mIjkVideoView?.playVideoUI()
                this.start()//播放
                setVideoImagePause(false)//播放
                //关闭广告页
                if (null != mPlayAdvertisementDialog) {
                    mPlayAdvertisementDialog!!.dismiss()
                }
                mPlayAdvertisementDialog = null
            }
            //播放信号
            if (null != onSeekResetListener) {
                // Decided from the player's state after the action: 4 reports pause, and anything
                // else, including a start that has not yet reached state 3, reports play.
                if (this.currentState == 4) {//已暂停
                    onSeekResetListener?.onSingStatus(VIDEO_PAUSE)
                } else {
                    onSeekResetListener?.onSingStatus(VIDEO_PLAY)
                }
            }
        }
    }

    /**
     * 暂停
     */
    fun setVideoPause() {
        // Does nothing unless the state is 3, so repeated calls neither pause again nor report
        // again.
        mIjkVideoView?.apply {
            if (this.currentState == 3) {
                this.pause()//暂停
                setVideoImagePause(true)//暂停
                //播放信号
                if (null != onSeekResetListener)
                    onSeekResetListener?.onSingStatus(VIDEO_PAUSE)

                pauseVideoAdvertisement()
            }
        }
    }

    /**
     * 播放
     */
    fun setVideoPlay() {
        mIjkVideoView?.apply {
            // Starts from any state other than 3; unlike setVideoPauseOrPlay, it neither calls
            // playVideoUI nor dismisses the pause dialog.
            if (this.currentState != 3) {
                this.start()//播放
                setVideoImagePause(false)//播放
                //播放信号
                if (null != onSeekResetListener)
                    onSeekResetListener?.onSingStatus(VIDEO_PLAY)
            }
        }
    }


    /**
     * Derives the pause button look and the reported status from the player state alone, so it
     * fits after state changes made outside this view.
     */
    fun refreshPlayVideoUI() {
        mIjkVideoView?.apply {
            if (this.currentState == 3) {
                setVideoImagePause(false)//播放
                mIjkVideoView?.playVideoUI()
                //播放信号
                if (null != onSeekResetListener) onSeekResetListener?.onSingStatus(
                    VIDEO_PLAY
                )
            } else {
                setVideoImagePause(true)//暂停
                // When the state is not 3, pauseVideoUI is used only if isScreenVideo is true;
                // otherwise playVideoUI is called.
                if (this.isScreenVideo) {
                    mIjkVideoView?.pauseVideoUI()
                } else {
                    mIjkVideoView?.playVideoUI()
                }
                //播放信号
                if (null != onSeekResetListener)
                    onSeekResetListener?.onSingStatus(VIDEO_PAUSE)
            }
        }
    }


    fun setVideoImagePause(isPause: Boolean) {
        // The play label and icon are shown while paused, so the button always names the action a
        // press would take.
        mVideoPause ?: return
        if (isPause) {
            mVideoPause?.setImageText(context.getString(R.string.video_play))
            mVideoPause?.setImageResource(R.drawable.ic_video_sing_play)
        } else {
            mVideoPause?.setImageText(context.getString(R.string.video_pause))
            mVideoPause?.setImageResource(R.drawable.ic_video_pause)
        }
    }


    /**
     * 调音，音量，原唱，背景音乐....
     */
    private fun showSortVolumeDialog() {
        // Dialogs are hosted by the top activity's fragment manager, so nothing opens while that
        // activity is finishing.
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }
        mIjkVideoView?.removeVideoBottomDelayHandler()
        mIsVolumeDialogShow = true
        // The dialog starts from mVolumeProgress and returns the final progress on dismiss. Pitch
        // changes reach the player live through onAudioPitch, while accompaniment changes only
        // update mAccompaniment here.
        ShowSortVolumeDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
            .setData(mVolumeProgress)
            .setCallback(object : ShowSortVolumeDialog.Callback {
                override fun onDismiss(volumeProgress: Double) {
                    mVolumeProgress = volumeProgress
                    mIsVolumeDialogShow = false
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                    requestVideoBottomFocus()
                }

                override fun onAccompaniment(accompaniment: Int) {
                    mAccompaniment = accompaniment
                }

                override fun onAudioPitch(volume: Float) {
                    mVolume = volume
                    mIjkVideoView?.setAudioPitch(volume)
                }

            })
    }

    /**
     * 动态替换为自定义 dialog
     */
    private fun showImageHintDialog(hint: String?, isAutoClose: Boolean) {
        // Reads no state of its own; the hint text and the auto-close choice both come from the
        // caller.
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }
        mIsPlayTypeDialogShow = true
        mIjkVideoView?.removeVideoBottomDelayHandler()

        SwitchSongDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
            ?.setData(hint, isAutoClose)
            ?.setCallback(object : SwitchSongDialog.Callback {
                override fun onDismiss() {
                    mIsPlayTypeDialogShow = false
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                    requestVideoBottomFocus()
                }
            })


    }

    /**
     * 动态替换为自定义 dialog---广告
     */
    private fun pauseVideoAdvertisement() {
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }
        // When Constant.isMLXYPrivate() returns true, the pause dialog is never shown.
        if (Constant.isMLXYPrivate()) {
            return
        }
        if (null != mIjkVideoView) {
            // Only full-screen playback gets the dialog, and the finishing-activity check is
            // repeated before the flag is set.
            if (mIjkVideoView!!.isScreenVideo) {
                if (ActivityStackManager.isTopActivityFinish()) {
                    return
                }
                mIsAdvertisementDialogShow = true
                mIjkVideoView?.removeVideoBottomDelayHandler()
                // The returned instance is kept so dismissVideoAdvertisement, nextSong and
                // resuming play can close it.
                mPlayAdvertisementDialog =
                    PlayAdvertisementDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                mPlayAdvertisementDialog?.setCallback(object : PlayAdvertisementDialog.Callback {
                    // This callback does not clear mPlayAdvertisementDialog; only nextSong and
                    // setVideoPauseOrPlay set it to null.
                    override fun onCloseDialog() {
                        mIsAdvertisementDialogShow = false
                        mIjkVideoView?.sendVideoBottomDelayHandler()
                        requestVideoBottomFocus()
                    }
                })

            }
        }


    }

    /**
     * 关闭广告
     */
    fun dismissVideoAdvertisement() {
        // Only dismisses; the reference stays set, unlike in the resume paths.
        if (null != mPlayAdvertisementDialog) {
            mPlayAdvertisementDialog!!.dismiss()
        }
    }

    /**
     * 播放方式：原唱 伴唱 播放 暂停
     */
    private fun showPlayTypeDialog() {
        // Opens with the current mode and with whether the state is 3. Choice 0 forces original,
        // choice 2 forces accompaniment, and any other value toggles pause and play.
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }
        mIsPlayTypeDialogShow = true
        mIjkVideoView?.removeVideoBottomDelayHandler()
        SwitchVideoPlayTypeDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
            .setData(BaseConstant.IS_ORIGIN_SING, mIjkVideoView?.currentState == 3)
            ?.setCallback(object : SwitchVideoPlayTypeDialog.Callback {
                override fun onViewSelectType(selectType: Int) {
                    when (selectType) {
                        0 -> {
                            switchOriginSing()
                        }
                        2 -> {
                            switchAccompaniment()
                        }
                        else -> {
                            setVideoPauseOrPlay()
                        }
                    }
                }

                override fun onDismiss() {
                    mIsPlayTypeDialogShow = false
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                    requestVideoBottomFocus()
                }

            })
    }

    /**
     * 音量加减，系统音量
     */
    //系统音量加
    fun turnUpAudioAccompaniment() {
        if (mIsVolumeDialogShow) {
            return
        }
        // Clamps at 100: from 99, 99 + 1 is not below 100, so the value is set to 100. Every press
        // is then written straight to the music stream.
        if (mAccompaniment + 1 < VIDEO_ACCOMPANIMENT_MAX) {
            mAccompaniment++
        } else {
            mAccompaniment = VIDEO_ACCOMPANIMENT_MAX
        }
        //系统音量设置伴奏
        setAudioAccompaniment()

    }

    //系统音量减
    fun turnDownAudioAccompaniment() {
        if (mIsVolumeDialogShow) {
            return
        }
        // Mirror of the increase: from 1 the value drops to 0 and stays at 0 on further presses.
        if (mAccompaniment - 1 > VIDEO_ACCOMPANIMENT_MIN) {
            mAccompaniment--
        } else {
            mAccompaniment = VIDEO_ACCOMPANIMENT_MIN
        }
        setAudioAccompaniment()
    }

    fun turnUpVolume() {
        if (mIsVolumeDialogShow) {
            return
        }
        // Moves one whole step within -12 to 12. The weight is applied even at a bound, which just
        // resends the same value.
        if (mVolumeProgress < VIDEO_VOLUME_MAX) {
            mVolumeProgress++
        }
        setAudioPitch()
    }

    fun turnDownVolume() {
        if (mIsVolumeDialogShow) {
            return
        }
        if (mVolumeProgress > VIDEO_VOLUME_MIN) {
            mVolumeProgress--
        }
        setAudioPitch()
    }

    //设置调音  ---ijk调整音调
    private fun setAudioPitch() {
        // Keeps mVolume in step with mVolumeProgress; the tuning dialog's onAudioPitch path sets
        // mVolume directly instead.
        mVolume = getVolume(mVolumeProgress)
        mIjkVideoView?.setAudioPitch(mVolume)
    }

    //通过调音等级，计算出音调的权重值
    private fun getVolume(volume: Double): Float {
        // Piecewise linear with a different slope on each side: -6 gives 1 - 6 * 0.05 = 0.7, and
        // +6 gives 1 + 6 * 0.0583 = 1.35.
        return if (volume < 0) {
            VIDEO_VOLUME_INIT - (abs(volume) * 0.049999999999999996).toFloat()
        } else {
            VIDEO_VOLUME_INIT + (abs(volume) * 0.05833333333333333).toFloat()
        }
    }

    //设置系统音量（伴奏）
    private fun setAudioAccompaniment() {
        //系统音量设置伴奏
        mAudioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            getAccompaniment(mAccompaniment), 0
        )


    }

    //系统音量伴奏  0-100 ---0-最大值
    private fun getAccompaniment(accompaniment: Int): Int {
        var volume = 0
        if (null != mAudioManager) {
            // Truncating integer math means a round trip through getSystemAccompaniment can change
            // the percentage: 46% of a maximum of 15 sets 690 / 100 = 6, which reads back as 600 /
            // 15 = 40.
            volume = mAudioManager!!.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            ) * accompaniment / 100
        }
        // For example, 5% of a maximum of 15 gives 75 / 100 = 0, which this step raises.
        if (accompaniment > 0 && volume == 0) {
            volume = 1
        } //伴奏大于0但换算后为0时取1
        return volume
    }


    /**
     * 设置画质
     */
    private fun showPictureQualityDialog() {
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }
        mIjkVideoView?.removeVideoBottomDelayHandler()
        mIsPictureDialogShow = true
        // The dialog is seeded with mLocalPictureSet, so it receives -1 if nothing has set a value
        // yet.
        ShowPictureQualityDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
            .setData(mLocalPictureSet)
            ?.setCallback(object : ShowPictureQualityDialog.Callback {
                override fun onDismiss() {
                    mIsPictureDialogShow = false
                    mIjkVideoView?.sendVideoBottomDelayHandler()
                    requestVideoBottomFocus()
                }

                override fun onLocalPicture(selectType: Int) {
                    //判断是否是高清
                    if (!UserProvider.getInstance().isServerHighPictureSet) {
                        return
                    }
                    mLocalPictureSet = selectType
                    if (null != onFunctionBottomListener) {
                        onFunctionBottomListener?.pictureSwitch(mLocalPictureSet)
                    }

                }

            })
    }

    /**
     * Stores the picture setting without notifying the listener; the next picture dialog opens
     * with this value.
     */
    fun setLocalPicture(mLocalPictureSet: Int) {
        this.mLocalPictureSet = mLocalPictureSet
    }

    /**
     * 已点歌曲
     */
    fun showSongAlreadyDialog() {
        mIjkVideoView?.removeVideoBottomDelayHandler()
        mIsAlreadyDialogShow = true
        if (ActivityStackManager.isTopActivityFinish()) {
            return
        }

        // The dialog is filled from mAlreadySongList. Its top and delete events only go to the
        // listener, and the list here changes only when setTopAlreadyData or
        // deleteItemNotifyAdapter is called.
        mShowAlreadySongDialog =
            ShowAlreadySongDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                ?.refreshAdapter(mAlreadySongList)?.setAlreadySongTitle()
        mShowAlreadySongDialog?.setCallback(object : ShowAlreadySongDialog.Callback {
            override fun onDismiss() {
                mIsAlreadyDialogShow = false
                mIjkVideoView?.sendVideoBottomDelayHandler()
                mShowAlreadySongDialog = null
                requestVideoBottomFocus()
            }

            override fun onTopAlreadySong(position: Int, songSmallEntity: SongSmallEntity) {

                if (null != onFunctionBottomListener) {
                    onFunctionBottomListener?.onTopAlreadySongItem(position, songSmallEntity)
                }
            }

            override fun onDeleteAlreadySong(position: Int, disposeId: String?) {
                if (null != onFunctionBottomListener) {
                    onFunctionBottomListener?.onDeleteAlreadySongItem(position, disposeId)
                }
            }
        })

        // Sent whether or not show returned a dialog, since it does not read
        // mShowAlreadySongDialog.
        if (null != onFunctionBottomListener) {
            onFunctionBottomListener?.onAlreadySongBottomShow()
        }
    }

    /**
     * 关闭已点歌曲
     */
    fun onAlreadyDialogDismiss() {
        // Only dismisses; mShowAlreadySongDialog is set back to null in the onDismiss callback
        // wired in showSongAlreadyDialog.
        if (null != mShowAlreadySongDialog) {
            mShowAlreadySongDialog!!.dismiss()
        }
    }


    /**
     * 给已点歌曲设置数据
     */
    fun setAlreadyData(mList: List<SongSmallEntity>?, isNeedClear: Boolean) {
        // A null list always empties the stored list. A non-null list replaces it when isNeedClear
        // is true. With isNeedClear false, it is added only if the stored list is empty, so three
        // stored songs plus a new list of five leaves the three.
        if (null == mList) {
            if (null != mAlreadySongList) {
                mAlreadySongList!!.clear()
            }
        }
        mList?.let {
            if (isNeedClear) {
                mAlreadySongList?.clear()
            }
            if ((mAlreadySongList?.size ?: 0) == 0) {
                mAlreadySongList?.addAll(it)
            }
        }
        // Refreshes the dialog only while it is open; otherwise the data waits for the next
        // showSongAlreadyDialog.
        mShowAlreadySongDialog?.refreshAdapter(mAlreadySongList)
        mShowAlreadySongDialog?.setAlreadySongTitle()
    }

    /**
     * 移到顶部   item
     */
    fun setTopAlreadyData(position: Int) {
        // Positions at or past the size are ignored. Otherwise the song moves to the head:
        // position 2 of [a, b, c] gives [c, a, b].
        if (null == mAlreadySongList || mAlreadySongList!!.size == 0 || position >= mAlreadySongList!!
                .size
        ) {
            return
        }
        val remove = mAlreadySongList!![position]
        mAlreadySongList!!.removeAt(position)
        mAlreadySongList!!.add(ALREADY_POSITION, remove)
        mShowAlreadySongDialog?.refreshAdapter(mAlreadySongList)

    }

    /**
     * Returns the same mutable list typed as read-only, so callers see later changes made here.
     */
    val alreadyListData: List<SongSmallEntity>?
        get() = mAlreadySongList

    /**
     * 已点歌曲删除数据
     */
    fun deleteItemNotifyAdapter(position: Int) {
        // Positions at or past the end remove nothing, but the dialog is still refreshed and its
        // title reset.
        mAlreadySongList?.let {
            if (position < it.size) {
                it.removeAt(position)
            }
            mShowAlreadySongDialog?.refreshAdapter(it)
        }
        mShowAlreadySongDialog?.setAlreadySongTitle()
    }

    fun onViewDestroy() {
        // Any exception from dismiss is printed and swallowed so teardown continues; the reference
        // is cleared only when dismiss does not throw.
        try {
            mShowAlreadySongDialog?.dismiss()
            mShowAlreadySongDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 设置播放器并监听播放完成
     */
    fun initVideo(mIjkVideoView: TVVideoView) {
        // Must run before the player-dependent methods do anything; it also registers a status
        // listener that advances through nextAlreadySongPlay when a song completes.
        this.mIjkVideoView = mIjkVideoView
        this.mIjkVideoView?.setOnVideoStatusListener(object : TVVideoView.OnVideoStatusListener {
            override fun onVideoPlayComplete() {
                // A completion that arrives while isFastDoubleClick reports a repeat, such as just
                // after another guarded press, is ignored.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                //自动播放完毕
                nextAlreadySongPlay()
            }

        })
    }

    fun nextAlreadySongPlay() {
        // The elvis-let branch covers a null list, and the apply branch sends the list only when
        // it has songs. The listener therefore gets null for both the null and empty cases, never
        // an empty list.
        mAlreadySongList ?: let {
            onFunctionBottomListener?.onVideoPlayComplete(ALREADY_POSITION, null)
        }
        mAlreadySongList?.apply {
            if (this.size > 0) {
                onFunctionBottomListener?.onVideoPlayComplete(ALREADY_POSITION, this)
            } else {
                onFunctionBottomListener?.onVideoPlayComplete(ALREADY_POSITION, null)
            }
        }
    }

    /**
     * 焦点监听 记住当前焦点
     */
    fun requestVideoBottomFocus() {
        // Maps the recorded index back to a button; values outside 0 to 6 request no focus.
        when (mSelectType) {
            0 -> {
                mVideoAccompaniment?.requestRootFocus()
            }
            1 -> {
                mVideoResetSing?.requestRootFocus()
            }
            2 -> {
                mVideoAlreadyOrdered?.requestRootFocus()
            }
            3 -> {
                mVideoPause?.requestRootFocus()
            }
            4 -> {
                mVideoSwitchSing?.requestRootFocus()
            }
            5 -> {
                mVideoTuning?.requestRootFocus()
            }
            6 -> {
                mVideoPictureQuality?.requestRootFocus()
            }
        }

    }

    /**
     * 判断是否显示 dialog
     */
    fun isHaveDialogShow(): Boolean {
        // True while any of the five flags is set, that is, between a dialog opening here and its
        // dismiss callback.
        return mIsAlreadyDialogShow || mIsPictureDialogShow || mIsVolumeDialogShow || mIsPlayTypeDialogShow || mIsAdvertisementDialogShow
    }

    /**
     * 是否有焦点
     */
    private fun isVideoBottomFocus(): Boolean {
        // Applies hasViewFocus to each of the seven buttons in turn and stops at the first that
        // reports focus.
        return this.hasViewFocus(mVideoAccompaniment) || this.hasViewFocus(mVideoAlreadyOrdered) ||
                this.hasViewFocus(mVideoPause) || this.hasViewFocus(mVideoPictureQuality) ||
                this.hasViewFocus(mVideoResetSing) || this.hasViewFocus(mVideoSwitchSing) ||
                this.hasViewFocus(mVideoTuning)
    }

    /**
     * 控制视频播放
     */
    fun setOnViewClickListener(onSeekResetListener: OnSeekResetListener?) {
        // Only one listener is kept; passing null stops status reports.
        this.onSeekResetListener = onSeekResetListener
    }

    /**
     * Receives 1, 2 or 3 from the playback methods above, and only when a listener has been set.
     */
    interface OnSeekResetListener {
        /**
         * @param mSingStatus 1 重唱
         * 2 暂停
         * 3 播放
         */
        fun onSingStatus(mSingStatus: Int)
    }

    /**
     * 手机点歌，切歌，播放完成
     */
    fun setOnFunctionBottomListener(onFunctionBottomListener: OnFunctionBottomListener?) {
        // Only one listener is kept; with null, ordered-song, picture and completion events are
        // dropped.
        this.onFunctionBottomListener = onFunctionBottomListener
    }

    /**
     * onVideoPlayComplete also fires for manual skips through nextSong; its position is always 0,
     * and its list is null whenever there is no song.
     */
    interface OnFunctionBottomListener {
        /**
         * 已点歌曲拉起通知显示
         */
        fun onAlreadySongBottomShow()

        /**
         * 重播当前歌曲或播放已点歌曲
         *
         * @param list 已点列表数据
         */
        fun onVideoPlayComplete(position: Int, list: List<SongSmallEntity>?)

        /**
         * 视频画质切换通知
         *
         * @param pictureSet 是否是高清
         */
        fun pictureSwitch(pictureSet: Int)

        /**
         * 已点歌曲item点击事件，通知置顶数据
         *
         * @param position 移到最顶部 所在原先的位置
         */
        fun onTopAlreadySongItem(position: Int, songSmallEntity: SongSmallEntity?)

        /**
         * 已点歌曲item点击事件，通知删除数据
         *
         * @param position 被删除歌曲所在的位置
         */
        fun onDeleteAlreadySongItem(position: Int, songId: String?)
    }
}
