/*
 * Plays a full-screen video in one of two modes, chosen by an intent extra. In boot-clip mode it
 * covers the video with a splash view and goes to the main activity when playback ends or when a
 * key is pressed after the splash is gone. In song mode it shows a bottom control panel, the
 * queued-song list and remote-key shortcuts. Intent extras go through initIntentData, and
 * initVideo then picks the mode, the URL and the UserProvider state before starting TVVideoView.
 * Panel actions call VideoViewModel, whose results return through mAlreadySongCallBack to refresh
 * the panel and the next-song title. EventBus events and network callbacks drive the same panel,
 * onPause releases the player, and onNoFirstResume reloads the song stored in UserProvider.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent

import com.zalraren.ktv.MainActivity
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityVideoDetailBinding
import com.zalraren.ktv.dialog.ToastDialogUtils
import com.zalraren.ktv.entity.event.SortVolumeEvent
import com.zalraren.ktv.entity.event.VideoBackEvent
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.manager.MaiKeFengManager
import com.zalraren.ktv.ui.view.splash.SplashView
import com.zalraren.ktv.ui.view.video.VideoFunctionBottomView
import com.zalraren.ktv.ui.view.video.VideoSeekBarView
import com.zalraren.ktv.ui.viewmodel.home.AlreadySongCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.video.VideoViewModel
import com.zalraren.ktv.widget.video.TVVideoView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.bottom.BottomView
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.FinishPageEvent
import com.dorrenor.event.MainFunctionEvent
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.network.event.EventNetEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import com.dorrenor.view.PxRelativeLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding>() {

    /**
     * Injected by Koin. Every queued-list call made through it (load, delete, top, play) reports
     * back to mAlreadySongCallBack.
     */
    private val mViewModel: VideoViewModel by viewModel()
    /**
     * Normal-quality URL of the current song. It is replaced when the next queued song plays and
     * is reloaded from UserProvider on resume.
     */
    private var mVideoPath: String? = null
    /**
     * Low-quality URL. It is loaded whenever mPictureSet is 1.
     */
    private var mVideoLowPath: String? = null
    private var mVideoName: String? = null
    private var mSingerName: String? = null
    /**
     * Raw quality setting from the intent. UserProvider.getPictureSet turns it into mPictureSet,
     * and getPlayUrl uses it to choose the first URL.
     */
    private var mServerPictureSet: String? = null
    /**
     * Mode flag: true plays the boot clip, false plays a song. Nearly every handler below branches
     * on it.
     */
    var mIsSplash: Boolean = false
    /**
     * Created only in the boot-clip branch of initVideo and reused on later intents. Uses outside
     * that branch check isInitialized or mIsSplash first.
     */
    lateinit var mSplashView: SplashView
    /**
     * Built on the first showVideoBottom call and reused afterwards.
     */
    private var mBottomView: BottomView? = null
    /**
     * True from showVideoBottom until the panel's dismiss listener runs. While it is true,
     * isSupportVideoShortcutKey returns false.
     */
    private var mIsVideoDialogShow: Boolean = false
    /**
     * Looked up inside the panel layout, so it stays null until the first showVideoBottom. Every
     * use is null-safe for that reason.
     */
    private var mVideoBottom: VideoFunctionBottomView? = null
    /**
     * Current quality: 1 selects mVideoLowPath, and any other value selects mVideoPath. It stays
     * -1 until initVideo sets it.
     */
    private var mPictureSet: Int = -1
    /**
     * Defaults to true, the same default initIntentData passes to getBooleanExtra.
     */
    private var mIsClearSeek: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_video_detail
    }

    companion object {
        /**
         * 视频地址
         */
        const val VIDEO_PATH_KEY: String = "VIDEO_PATH_KEY"

        /**
         * 低画质视频地址
         */
        const val VIDEO_LOW_PATH_KEY: String = "VIDEO_LOW_PATH_KEY"

        /**
         * 视频名称
         */
        const val VIDEO_NAME_KEY: String = "VIDEO_NAME_KEY"

        /**
         * 歌手名称
         */
        const val VIDEO_SINGER_NAME: String = "VIDEO_SINGER_NAME"

        /**
         * 初始视频画质
         */
        const val VIDEO_PICTURE_SET: String = "VIDEO_PICTURE_SET"

        /**
         * 是否清除播放进度
         */
        const val VIDEO_IS_ClEAR_SEEK: String = "VIDEO_IS_ClEAR_SEEK"

        /**
         * 开机视频
         */
        const val VIDEO_IS_SPLASH: String = "VIDEO_IS_SPLASH"

        /**
         * Packs every argument into an extra under the keys above. A null context starts nothing.
         */
        fun startActivity(
            context: Context?, videoPath: String?, videoLowPath: String?, videoName: String?,
            singerName: String?, pictureSet: String?, isClearSeek: Boolean, isSplash: Boolean
        ) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(VIDEO_PATH_KEY, videoPath)
            intent.putExtra(VIDEO_LOW_PATH_KEY, videoLowPath)
            intent.putExtra(VIDEO_NAME_KEY, videoName)
            intent.putExtra(VIDEO_SINGER_NAME, singerName)
            intent.putExtra(VIDEO_PICTURE_SET, pictureSet)
            intent.putExtra(VIDEO_IS_ClEAR_SEEK, isClearSeek)
            intent.putExtra(VIDEO_IS_SPLASH, isSplash)
            context?.startActivity(intent)
        }
    }

    /**
     * First launch. onNewIntent repeats the same two steps, so a relaunch delivered to the running
     * instance re-reads the extras and restarts playback.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        initIntentData(intent)
        initVideo()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initIntentData(intent)
        initVideo()
    }

    /**
     * A null intent keeps the previous field values but still calls playVideoUI. Missing booleans
     * default to song mode and to clearing the seek.
     */
    private fun initIntentData(intent: Intent?) {
        intent?.apply {
            mVideoPath = getStringExtra(VIDEO_PATH_KEY)
            mVideoLowPath = getStringExtra(VIDEO_LOW_PATH_KEY)
            mVideoName = getStringExtra(VIDEO_NAME_KEY)
            mSingerName = getStringExtra(VIDEO_SINGER_NAME)
            mServerPictureSet = getStringExtra(VIDEO_PICTURE_SET)
            mIsSplash = this.getBooleanExtra(VIDEO_IS_SPLASH, false)
            mIsClearSeek = this.getBooleanExtra(VIDEO_IS_ClEAR_SEEK, true)
        }
        mBinding.videoView.playVideoUI()
    }

    /**
     * The order matters here. mPictureSet must be resolved before the song branch stores it with
     * setVideoData, and the listeners are registered after playback starts.
     */
    private fun initVideo() {
        mPictureSet = UserProvider.getInstance().getPictureSet(mServerPictureSet)
        // Drops the seek position that pictureSwitch and addAlreadySongPlayCallBack store in
        // UserProvider.
        if (mIsClearSeek) {
            UserProvider.getInstance().clearVideoSeek()
        }
        FileUtils.writeTxtToAppendFile("公共视频播放器启动");

        //进入播放器
        MaiKeFengManager.getInstance().enterPlayer()
        // The boot clip always plays mVideoPath directly, with no quality selection.
        if (mIsSplash) {//开机视频播放
            mBinding.tvExitDesc.hasVisibility();
            mBinding.videoView.setVideoPath(mVideoPath)
            mBinding.videoView.start()
            if (this::mSplashView.isInitialized.not()) {
                mSplashView = SplashView(this)
            }
            mSplashView.let {
                // The splash view is removed first if it is still attached from an earlier intent,
                // because Android's addView throws when the child already has a parent.
                val index = mBinding.rlRootVideo.indexOfChild(mSplashView)
                if (index != -1) {
                    mBinding.rlRootVideo.removeView(mSplashView)
                }
                mBinding.rlRootVideo.addView(it)
                setDelayTime(2500)
            }
            //播放完成监听
            mBinding.videoView.setOnVideoStatusListener(object : TVVideoView.OnVideoStatusListener {
                override fun onVideoPlayComplete() {
                    goMainActivity()
                }
            })
        } else {//K歌视频播放
            mBinding.tvExitDesc.hasGone();
            // getPlayUrl chooses between the two URLs using the server setting. setVideoData
            // stores the song so startVideo can reload it after a pause.
            val playUrl = UserProvider.getInstance().getPlayUrl(mVideoPath, mVideoLowPath, mServerPictureSet)
            UserProvider.getInstance().setVideoData(mVideoPath, mVideoLowPath, mVideoName, mSingerName, mPictureSet)
            mBinding.videoView.addSingLyRicView()

            //默认显示播放器悬浮框
            showVideoBottom()
            mBinding.apply {
                videoView.setVideoPath(playUrl)
                videoView.start()
                // Tapping the video toggles the panel, the same toggle as DPAD_CENTER.
                // isNeedBottomView true means the panel is hidden and the next tap shows it.
                rlRootVideo.setOnClickListener {
                    if (videoView.isNeedBottomView) {
                        videoView.isNeedBottomView = false
                        showVideoBottom()
                    } else {
                        videoView.isNeedBottomView = true
                        mBottomView?.dismissBottomView()
                    }
                }
            }
            //只加载已点列表
            mViewModel.localAlreadySongList(mAlreadySongCallBack)
        }
        // In boot-clip mode the splash is removed one second after this callback. In song mode
        // MainFunctionEvent(2) is posted, a type this activity's own handler ignores.
        mBinding.videoView.setOnVideoPreListener(object : TVVideoView.OnVideoPreListener {
            override fun onVideoPlayPre() {
                if (mIsSplash) {
                    val handler = Handler()
                    handler.postDelayed({ mBinding.rlRootVideo.removeView(mSplashView) }, 1000)
                } else {
                    EventBus.getDefault().post(MainFunctionEvent(2))
                }
            }
        })
        // Posted on every initVideo, so both first launch and each new intent announce it.
        EventBus.getDefault().post(VideoBackEvent(true))
    }


    /**
     * In boot-clip mode this also removes the splash. removeView on a view that is no longer a
     * child changes nothing, so this and the delayed removal in onVideoPlayPre can both run.
     */
    override fun getCustomDelayData() {
        super.getCustomDelayData()
        if (mIsSplash) {
            mBinding.rlRootVideo.removeView(mSplashView)
        }
    }


    /**
     * 设置歌名
     */
    fun setSingLyric(alreadyData: List<SongSmallEntity>?) {
        if (alreadyData == null) {
            mBinding.videoView.setTitle(
                StringUtils.getStringBuilder().append(getString(R.string.song_playing))
                    .append(StringUtils.getNotNullParam(mVideoName)).toString()
            )
            mBinding.videoView.setNextSong(getString(R.string.song_no))
        } else {
            mBinding.videoView.setTitle(
                StringUtils.getStringBuilder().append(getString(R.string.song_playing))
                    .append(StringUtils.getNotNullParam(mVideoName)).toString()
            )
            if (alreadyData.size >= 1) {
                mBinding.videoView.setNextSong(
                    StringUtils.getStringBuilder().append(getString(R.string.song_next)).append("：")
                        .append(alreadyData[0]?.getName()).toString()
                )
            } else {
                mBinding.videoView.setNextSong(getString(R.string.song_no))
            }
        }
    }

    /**
     * In boot-clip mode every key is consumed. Keys go to the main activity only once the splash
     * has been removed (index -1) or was never created, so presses while the splash is visible do
     * nothing.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mIsSplash) {//开机视频播放时，开机画面消失后点击任意键跳转到首页
            if (this::mSplashView.isInitialized) {
                mBinding.apply {
                    val indexOfChild = rlRootVideo.indexOfChild(mSplashView)
                    if (indexOfChild == -1) {
                        goMainActivity()
                    }
                }
            } else {
                goMainActivity()
            }
            return true
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {//上：切换音量
                    // Up and Left act only when no panel or inner dialog is showing and the press
                    // is not a fast repeat (BaseConstant.isFastDoubleClick(500)). Otherwise the key
                    // falls through to super.onCustomKeyDown.
                    if (isSupportVideoShortcutKey() && !BaseConstant.isFastDoubleClick(500)) {
                        mVideoBottom?.switchVolume()
                        return true
                    }
                }
                // In song mode Back is always consumed and never reaches super. The confirm dialog
                // opens only while ActivityStackManager reports this activity on top.
                KeyEvent.KEYCODE_BACK -> {//退出：弹框返回首页
                    if (!mIsSplash && ActivityStackManager.getTopActivity() is VideoDetailActivity) {
                        val utils = ToastDialogUtils.show(supportFragmentManager)
                        utils?.setData(true)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {//左：已点歌曲
                    if (isSupportVideoShortcutKey() && !BaseConstant.isFastDoubleClick(500)) {
                        mVideoBottom?.showSongAlreadyDialog()
                        return true
                    }
                }
                // Unlike Up and Left, Right has no fast-repeat check, so repeated presses each
                // skip a song.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {//右：播放下一首
                    if (isSupportVideoShortcutKey()) {
                        mVideoBottom?.nextSong()
                        return true
                    }
                }
                // Works even while the panel or an inner dialog is open, because it does not check
                // isSupportVideoShortcutKey.
                KeyEvent.KEYCODE_DPAD_CENTER -> {//中：显示或隐藏悬浮框
                    if (mBinding.videoView.isNeedBottomView) {
                        mBinding.videoView.isNeedBottomView = false
                        showVideoBottom()
                    } else {
                        mBinding.videoView.isNeedBottomView = true
                        mBottomView?.dismissBottomView()
                    }
                    return true
                }
                // Down only ever shows the panel, never hides it.
                KeyEvent.KEYCODE_DPAD_DOWN -> {//下:音视频设置
                    if (isSupportVideoShortcutKey()) {
                        //默认显示播放器悬浮框
                        mBinding.videoView.isNeedBottomView = false
                        showVideoBottom()
                        return true
                    }
                }
            }
        }
        // Reached by unhandled keys and by shortcut keys that were blocked by the checks above.
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * Does nothing in song mode. In boot-clip mode it leaves the player state before opening the
     * main activity and finishing.
     */
    fun goMainActivity() {
        Log.w("数据返回接收播放器", "====完成$mIsSplash")
        if (mIsSplash) {
            MaiKeFengManager.getInstance().exitPlayer()
            MainActivity.startActivity(this)
            finish()
        }
    }

    /**
     * 显示扩展框
     */
    private fun showVideoBottom() {
        mBinding.videoView.sendVideoBottomDelayHandler()
        mIsVideoDialogShow = true
        if (mBottomView == null) {
            mBottomView = BottomView(
                this, R.style.BottomViewTheme_Defalut,
                R.layout.view_video_bottom
            )
            mBottomView?.apply {
                setAnimation(R.style.bottomStyle)
                dismissBottomView()
                showBottomView(false, 0.0f)
                //初始化布局
                val rlLayout = view.findViewById<PxRelativeLayout>(R.id.rl_layout)
                val viewSeekBar = view.findViewById<VideoSeekBarView>(R.id.view_seek_bar)
                // From this point mVideoBottom is non-null, so the shortcut keys can start
                // working.
                mVideoBottom = view.findViewById<VideoFunctionBottomView>(R.id.video_bottom)
                viewSeekBar.apply {
                    this.setVideoView(mBinding.videoView)
                    setLoopPlay(true)
                    setVideoBottom(mVideoBottom)
                }
                // Tapping the outer layout hides the panel and sets the flag so the next toggle
                // shows it again.
                rlLayout.setOnClickListener {
                    mBinding.videoView.isNeedBottomView = true
                    mBottomView?.dismissBottomView()
                }
                mVideoBottom?.setOnFunctionBottomListener(object :
                    VideoFunctionBottomView.OnFunctionBottomListener {
                    // Ignored if the quality is unchanged or in boot-clip mode. Otherwise the
                    // current position is stored before the URL changes, and the stored video data
                    // is updated afterwards. Example: mPictureSet 0, type 1, position 83000 gives
                    // setVideoSeek(83000) and then mVideoLowPath is loaded.
                    override fun pictureSwitch(type: Int) {
                        //切换画质
                        if (mPictureSet != type && !mIsSplash) {
                            mPictureSet = type
                            UserProvider.getInstance().setVideoSeek(mBinding.videoView.currentPosition.toLong())
                            if (mPictureSet == 1) {
                                mBinding.videoView.setVideoPath(mVideoLowPath)
                            } else {
                                mBinding.videoView.setVideoPath(mVideoPath)
                            }
                            UserProvider.getInstance().setVideoData(mVideoPath, mVideoLowPath, mVideoName, mSingerName, mPictureSet)
                        }
                    }

                    override fun onAlreadySongBottomShow() {//已点列表显示
                        mViewModel.localAlreadySongList(mAlreadySongCallBack)
                    }

                    // Opens the loading dialog, which deleteAlreadySongCallBack closes whether the
                    // call succeeds or fails.
                    override fun onDeleteAlreadySongItem(position: Int, songId: String?) {//删除已点
                        showHttpDialog()
                        mViewModel.deleteAlreadySong(position, songId, mAlreadySongCallBack)
                    }

                    // Opens the loading dialog, which topAlreadySongCallBack closes.
                    override fun onTopAlreadySongItem(position: Int, songSmallEntity: SongSmallEntity?) {//置顶已点
                        showHttpDialog()
                        mViewModel.topAlreadySong(position, songSmallEntity, mAlreadySongCallBack)
                    }

                    // When there is no list and a current path exists, the stored free video is
                    // restored. Otherwise the view model is asked to play the list's first entry,
                    // and its result arrives in addAlreadySongPlayCallBack.
                    override fun onVideoPlayComplete(position: Int, alreadyListData: List<SongSmallEntity>?) {
                        if (alreadyListData == null && !StringUtils.isEmpty(mVideoPath)) {
                            alreadySongPlayFinishData()
                        } else {
                            showHttpDialog()
                            mViewModel.addAlreadySongPlay(position, alreadyListData?.get(0), mAlreadySongCallBack)
                        }
                    }
                })
                // Clears the panel flags so the shortcut keys work again and the next toggle shows
                // the panel.
                setOnDialogDismissListener(object : BottomView.OnDialogDismissListener {
                    override fun onDialogDismiss() {
                        mIsVideoDialogShow = false
                        mBinding.videoView.isNeedBottomView = true
                        mBinding.videoView.removeVideoBottomDelayHandler()
                    }
                })
            }
        } else {
            mBottomView?.dismissBottomView()
            mBottomView?.showBottomView()
        }
        // Runs on both paths, so the title follows the panel's current list every time the panel
        // opens.
        setSingLyric(mVideoBottom?.alreadyListData)
        mVideoBottom?.requestAccompanimentFocus()
        mVideoBottom?.setLocalPicture(mPictureSet)
    }

    /**
     * 最后一首歌播放结束
     */
    fun alreadySongPlayFinishData() {
        UserProvider.getInstance().setVideoData(
            UserProvider.getInstance().getLastFreeVideoUrl(),
            UserProvider.getInstance().getLastLowVideoUrl(),
            UserProvider.getInstance().getLastFreeVideoName(),
            UserProvider.getInstance().getLastFreeSingerName(),
            mPictureSet
        )
        UserProvider.getInstance().setIsCurrentPlayAlreadySong(false)
        ActivityStackManager.removeActivity(this@VideoDetailActivity)
    }

    /**
     * 是否支持遥控器快捷键设置
     */
    private fun isSupportVideoShortcutKey(): Boolean {
        return !mIsVideoDialogShow && mVideoBottom != null && !mVideoBottom!!.isHaveDialogShow()
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(finishPageEvent: FinishPageEvent?) {
    }

    /**
     * The panel view is cleaned up before the base class tears down the activity.
     */
    override fun onDestroy() {
        mVideoBottom?.onViewDestroy()
        super.onDestroy()
    }

    /**
     * 网络回调
     */
    override fun haveNetCallBack(event: EventNetEntity?) {
        event?.let {
            if (it.isHaveNet) {
                mBinding.videoView.setLoadingViewVisibility(false)
                mVideoBottom?.setVideoPlay()
            } else {
                mBinding.videoView.setLoadingViewVisibility(true)
                mVideoBottom?.setVideoPause()
            }
        }
    }

    /**
     * Type 1 closes the panel and type 3 reloads the local queue. Every other type is ignored
     * here, including the 2 this activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoEvent: MainFunctionEvent?) {
        videoEvent?.let {
            when (it.functionType) {
                1 -> {//关闭悬浮框
                    mBottomView?.dismissBottomView()
                }
                3 -> {//更新已点列表
                    mViewModel?.localAlreadySongList(mAlreadySongCallBack)
                }
            }
        }
    }

    /**
     * Receives every VideoViewModel result. Delete and add close the loading dialog and show msg
     * on failure, while a failed top only closes the dialog. Each success ends by refreshing the
     * title from the panel's list.
     */
    private var mAlreadySongCallBack: AlreadySongCallBack = object : AlreadySongCallBack {
        override fun alreadySongDataCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            if (!isSuccess) ToastUtils.showToast(msg) else {
                // A successful load marks the queue as playing, which alreadySongPlayFinishData
                // later clears.
                UserProvider.getInstance().setIsCurrentPlayAlreadySong(true)
                mVideoBottom?.setAlreadyData(info, true)
                setSingLyric(mVideoBottom?.alreadyListData)
            }
        }

        override fun deleteAlreadySongCallBack(position: Int, id: String?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!isSuccess) ToastUtils.showToast(msg) else {
                mVideoBottom?.deleteItemNotifyAdapter(position)
                setSingLyric(mVideoBottom?.alreadyListData)
            }
        }

        override fun topAlreadySongCallBack(position: Int, id: String?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                mVideoBottom?.setTopAlreadyData(position)
                setSingLyric(mVideoBottom?.alreadyListData)
            }
        }

        override fun playSongCallBack(videoPath: String?, videoLowPath: String?, msg: String?, name: String?, singerName: String?, pictureSet: String?, isSuccess: Boolean) {
        }

        override fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean) {
        }

        // On success the played item is removed at position. Only a non-empty play URL switches
        // the song: the seek resets to 0 and the URL follows the current quality (0 normal, 1 low,
        // anything else getPlayUrl). mPictureSet itself does not change.
        override fun addAlreadySongPlayCallBack(
            position: Int, songSmallEntity: SongSmallEntity?,
            msg: String?, isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (!isSuccess) {
                FileUtils.writeTxtToAppendFile("接口调用失败$msg")
                ToastUtils.showToast(msg);
            } else {
                mVideoBottom?.deleteItemNotifyAdapter(position)
                if (!StringUtils.isEmpty(songSmallEntity?.getPalyUrl())) {
                    mVideoPath = songSmallEntity?.getPalyUrl()
                    mVideoLowPath = songSmallEntity?.getPlayUrl2()
                    mVideoName = songSmallEntity?.getName()
                    mSingerName = songSmallEntity?.getSinger()
                    UserProvider.getInstance().setVideoSeek(0)
                    mBinding.videoView.apply {
                        when (mPictureSet) {
                            0 -> setVideoPath(mVideoPath)
                            1 -> setVideoPath(mVideoLowPath)
                            else -> {
                                val playUrl = UserProvider.getInstance()
                                    .getPlayUrl(mVideoPath, mVideoLowPath, mServerPictureSet)
                                setVideoPath(playUrl)
                            }
                        }
                        start()
                        // Carries the original or accompaniment mode over to the new song: 0 when
                        // the panel reports original, otherwise 1.
                        if (mVideoBottom != null && mVideoBottom!!.getCurrentIsOriginal()) {
                            setAccompaniment(0)
                        } else {
                            setAccompaniment(1)
                        }
                        // The stored quality comes from the song's default type, and is 0 when
                        // that value is null, not from mPictureSet.
                        UserProvider.getInstance().setVideoData(
                            mVideoPath,
                            mVideoLowPath,
                            mVideoName,
                            mSingerName,
                            songSmallEntity?.getDefaulttype()?.toInt() ?: 0
                        )
                    }
                }
                setSingLyric(mVideoBottom?.alreadyListData)
                if (mIsSplash) {
                    FileUtils.writeTxtToAppendFile(
                        "公共视频播放器，获取播放地址接口成功，正在调用播放器进行播放"
                    );
                } else {
                    FileUtils.writeTxtToAppendFile(
                        "视频播放器详情，获取播放地址接口成功，正在调用播放器进行播放"
                    );
                }
            }
        }
    }

    /**
     * A started video is stopped and released, and the ijk player type also ends native profiling.
     * If the video never started, the player state is left instead. onNoFirstResume enters the
     * player again.
     */
    override fun onPause() {
        super.onPause()
        FileUtils.writeTxtToAppendFile("VideoDetialActivityonPause", true)
        if (mBinding.videoView.isVideoStart) {
            if (mBinding.videoView.videoType == TVVideoView.VIDEO_ANDROID_VIEW || mBinding.videoView.videoType == TVVideoView.VIDEO_VIDEO_VIEW) {
                mBinding.videoView.stopPlayback()
                mBinding.videoView.release(true)
            } else {
                mBinding.videoView.stopPlayback()
                mBinding.videoView.release(true)
                IjkMediaPlayer.native_profileEnd()
            }
        } else {
            MaiKeFengManager.getInstance().exitPlayer()
        }

    }

    override fun onResume() {
        super.onResume()
        FileUtils.writeTxtToAppendFile("VideoDetialActivityonResume", true)
    }

    /**
     * Boot-clip mode only re-enters the player state. Song mode calls startVideo(false), which
     * sets the path again because onPause released the player, and then sets the panel's pause
     * image with false.
     */
    override fun onNoFirstResume() {
        //进入播放器
        MaiKeFengManager.getInstance().enterPlayer()
        if (mIsSplash) {
            return
        }
        startVideo(false)
        if (mVideoBottom != null) {
            if (mVideoBottom != null) {
                mVideoBottom?.setVideoImagePause(false)
            }
        }
    }

    /**
     * A null event is ignored, and each event string maps to one panel action. For both volume
     * events any action other than "up" counts as down. Volume events also post SortVolumeEvent: 3
     * or 4 for system volume and 1 or 2 for the microphone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        when {
            webSocketDataEvent != null -> {
                mBinding.apply {
                    when (webSocketDataEvent.event) {
                        "stop_play" -> {//停止播放
                            mVideoBottom?.setVideoPauseOrPlay()
                        }
                        "songs_play" -> {//立即播放
                            mVideoBottom?.onAlreadyDialogDismiss()
                            mVideoBottom?.dismissVideoAdvertisement()
                        }
                        "next_song" -> {//下一首
                            mVideoBottom?.nextSong()
                        }
                        "transform" -> {//切换原唱
                            mVideoBottom?.switchVolume()
                        }
                        "resing" -> {//重唱
                            mVideoBottom?.resetSing()
                        }
                        "volume_change" -> {//系统音量变化
                            if (webSocketDataEvent.action == "up") {
                                mVideoBottom?.getMaiKeFengVolume()
                                mVideoBottom?.turnUpAudioAccompaniment()
                                EventBus.getDefault().post(SortVolumeEvent(3))
                            } else {
                                mVideoBottom?.getMaiKeFengVolume()
                                mVideoBottom?.turnDownAudioAccompaniment()
                                EventBus.getDefault().post(SortVolumeEvent(4))
                            }
                        }
                        "songs_change" -> {//点歌数据刷新
                            // Unlike the local loads elsewhere, this calls alreadySongList with 1.
                            // Its result still goes through alreadySongDataCallBack.
                            mViewModel.alreadySongList(1, mAlreadySongCallBack)
                        }
                        "mic_volume_change" -> {
                            when (webSocketDataEvent.action) {
                                "up" -> {//音量增加
                                    mVideoBottom?.turnUpVolume()
                                    EventBus.getDefault().post(SortVolumeEvent(1))
                                }
                                else -> {//音量减少
                                    mVideoBottom?.turnDownVolume()
                                    EventBus.getDefault().post(SortVolumeEvent(2))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * true only resumes the current player. false reloads the song last stored by setVideoData,
     * including its quality, and sets the matching URL before starting.
     */
    private fun startVideo(isPause: Boolean) {
        if (isPause) {
            mBinding.videoView.start()
        } else {
            mVideoPath = UserProvider.getInstance().getVideoUrl()
            mVideoLowPath = UserProvider.getInstance().getLowVideoUrl()
            mVideoName = UserProvider.getInstance().getVideoName()
            mSingerName = UserProvider.getInstance().getSingerName()
            mPictureSet = UserProvider.getInstance().getCurrentVideoPicture()
            resetVideoPath()
            mBinding.videoView.start()
        }
    }

    /**
     * Uses the same rule as pictureSwitch: 1 loads the low-quality URL and any other value loads
     * the normal one.
     */
    private fun resetVideoPath() {
        when (mPictureSet) {
            1 -> mBinding.videoView.setVideoPath(mVideoLowPath)
            else -> mBinding.videoView.setVideoPath(mVideoPath)
        }
    }
}
