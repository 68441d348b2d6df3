/*
 * Runs the home screen of a remote-driven karaoke-style app. It has three parts: a ViewPager2 of
 * home tab fragments picked from UserProvider's area codes, one TVVideoView that plays the current
 * song in a small window or full screen, and a lazily built BottomView that holds the playback
 * control panel. Playback runs in a loop: HomeViewModel answers through mAlreadySongCallBack,
 * nextSong asks for the head queued song's play address, and the callback starts it through
 * playPictureVideoStart. When nothing is queued, songs from a free topic list are cycled instead.
 * The queue lives in mVideoBottom once the panel exists and in mAlreadySongList before that, so
 * callbacks check mVideoBottom first. EventBus subscribers and WebSocket messages drive remote
 * control, login changes and network state, and the playback commands are gated on mIsActivity,
 * which onResume sets and onPause clears.
 */
package com.zalraren.ktv

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalraren.ktv.activity.UnionLoginActivity
import com.zalraren.ktv.activity.VideoDetailActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.activity.VipUserAccountActivity
import com.zalraren.ktv.base.BaseSocketActivity
import com.zalraren.ktv.databinding.ActivityMainBinding
import com.zalraren.ktv.dialog.CameraSingDialog
import com.zalraren.ktv.dialog.ExitAppNoticeDialog
import com.zalraren.ktv.entity.event.KeyBoardFocusEvent
import com.zalraren.ktv.entity.event.SortVolumeEvent
import com.zalraren.ktv.entity.event.VideoBackEvent
import com.zalraren.ktv.entity.event.VideoEvent
import com.zalraren.ktv.extension.hasInVisibility
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.manager.FileDownloaderManager
import com.zalraren.ktv.manager.MaiKeFengManager
import com.zalraren.ktv.receiver.ApplicationStatusReceiver
import com.zalraren.ktv.receiver.HomeWatcherReceiver
import com.zalraren.ktv.services.WebSocketService
import com.zalraren.ktv.socket.entity.SocketConnectStatus
import com.zalraren.ktv.ui.fragment.home.ApplicationCenterFragment
import com.zalraren.ktv.ui.fragment.home.ChildSpecialFragment
import com.zalraren.ktv.ui.fragment.home.ElderSpecialFragment
import com.zalraren.ktv.ui.fragment.home.OriginalSongFragment
import com.zalraren.ktv.ui.fragment.home.RecommendFragment
import com.zalraren.ktv.ui.fragment.home.ShopFragment
import com.zalraren.ktv.ui.fragment.home.SongStandFragment
import com.zalraren.ktv.ui.fragment.home.VarietyFragment
import com.zalraren.ktv.ui.view.home.stand.StandTopView
import com.zalraren.ktv.ui.view.video.VideoFunctionBottomView
import com.zalraren.ktv.ui.view.video.VideoSeekBarView
import com.zalraren.ktv.ui.viewmodel.home.AlreadySongCallBack
import com.zalraren.ktv.ui.viewmodel.home.HomeViewModel
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeVideoEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.view.CustomNestedScrollView
import com.zalraren.ktv.view.viewpager2.ViewPager2
import com.zalraren.ktv.widget.video.TVVideoView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseFragment
import com.dorrenor.bottom.BottomView
import com.dorrenor.dialog.LowNetDialog
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.AlreadySongChangeEvent
import com.dorrenor.event.BackTopEvent
import com.dorrenor.event.LoadingEvent
import com.dorrenor.event.MainFunctionEvent
import com.dorrenor.event.TokenEvent
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.network.event.ApplicationConnectEntity
import com.dorrenor.network.event.ApplicationKeyBoardEntity
import com.dorrenor.network.event.EventNetEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.BasePreference
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import com.dorrenor.view.PxRelativeLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Kotlin runs property initializers and the init block in declaration order. The init block below
 * therefore sees mFragmentList and the lazy fragment delegates only because they are declared
 * above it.
 */
class MainActivity : BaseSocketActivity<ActivityMainBinding>() {
    /**
     * Becomes true after the first already-song list response, whether it succeeded or failed.
     * Until then, nextSong and songListCallback will not fall back to free songs, and
     * searchFreeSong will not run.
     */
    private var mIsResponseAlreadySongList = false
    /**
     * Index into mFreeSongList of the free song now playing. nextSong moves it forward before use
     * and wraps it to 0.
     */
    private var mFreeSingPosition = 0
    /**
     * Counts consecutive failed play-address lookups and is reset to 0 on any usable URL.
     * playSongCallBack stops retrying free songs once it reaches 10.
     */
    private var mPlayErrorSum = 0

    /**
     * Created once on the first onResume. It is registered on every onResume and unregistered on
     * every onPause, so registrations stay balanced.
     */
    private var mOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val mViewModel by viewModel<HomeViewModel>()
    /**
     * Tab fragments in the order of UserProvider's area codes, filled by the init block. Its size
     * sets the ViewPager2 offscreen limit, and its indices match pager positions.
     */
    internal val mFragmentList: ArrayList<BaseFragment<*>> = ArrayList()
    private var mHomeKeyReceiver: HomeWatcherReceiver? = null
    private var mBottomView: BottomView? = null
    private var mVideoBottom: VideoFunctionBottomView? = null
    private var mVideoBottomRootLayout: PxRelativeLayout? = null
    /**
     * True while the bottom panel is shown, from showVideoBottom until the dismiss listener runs.
     * While true, isSupportVideoShortcutKey refuses D-pad shortcuts.
     */
    private var mIsVideoDialogShow = false
    /**
     * Set by VideoBackEvent. onResume consumes it once to scroll to the top and reselect the home
     * label.
     */
    private var mIsVideoBack = false
    /**
     * Flips to true on the video view's first pre-play callback. A login screen asked for before
     * then is deferred through mIsJumpLogin.
     */
    private var mIsFirstVideoPre = false
    /**
     * A login screen launch waiting for the first video preparation. It is set by logout or token
     * events that arrive before mIsFirstVideoPre becomes true.
     */
    private var mIsJumpLogin = false
    /**
     * Mirrors the focus flag of KeyBoardFocusEvent type 1. It is internal so the key and focus
     * listener classes created in initActivity can read it.
     */
    internal var mIsStandRecommendTop = false

    private val mVarietyFragment by lazy {
        VarietyFragment()
    }

    private val mSongStandFragment by lazy {
        SongStandFragment()
    }

    private val mShopFragment by lazy {
        ShopFragment()
    }

    private val mRecommendFragment by lazy {
        RecommendFragment()
    }

    private val mOriginalSongFragment by lazy {
        OriginalSongFragment()
    }

    private val mElderSpecialFragment by lazy {
        ElderSpecialFragment()
    }

    private val mChildSpecialFragment by lazy {
        ChildSpecialFragment()
    }

    private val mApplicationCenterFragment by lazy {
        ApplicationCenterFragment()
    }

    /**
     * Default main (non-low) song URL, built from the ktv.media.url system property, or its fixed
     * default, plus a fixed file path. initVideo writes it into UserProvider only when no video
     * URL is stored there yet; after that this field always mirrors the stored or last played URL.
     */
    private var mVideoPath: String? = System.getProperty("ktv.media.url", "http://media.example") + "/50439431.mp4?sign=SIGN_PLACEHOLDER&t=e0b5f8e4"
    private var mVideoName: String? = null
    private var mSingerName: String? = null
    private var mVideoLowPath:String? = null
    /**
     * Picture-quality choice: 0 plays the main URL, 1 plays the low URL, and any other value, such
     * as the initial -1, lets UserProvider.getPlayUrl choose with the song's default type.
     */
    private var mPictureSet = -1

    /**
     * Local copy of the queued songs, used only while mVideoBottom is null. Once the panel exists,
     * callbacks clear it and null it through clearAlreadySongData, so the panel's list is the
     * single source.
     */
    private var mAlreadySongList: List<SongSmallEntity>? = ArrayList()
    /**
     * Free-sing songs from newTopicsList. They are cycled by nextSong when the queue is empty.
     */
    private var mFreeSongList: MutableList<SongSmallEntity>? = ArrayList()
    /**
     * Topic code taken from the HomeVideoEntity event. searchFreeSong needs it to request the
     * free-sing list.
     */
    private var mFreeSingCode: String? = null
    private var mIsOnResumeAlreadySongList = true
    /**
     * Type of the current home tab, read by switchTableSetGround and onNoFirstResume to choose the
     * background and whether video plays. Only "1" keeps the video window visible.
     */
    internal var mType: String? = "1"
    /**
     * Entries passed to the exit dialog when back is pressed outside full screen. It is internal
     * so other classes can fill it.
     */
    internal var mBackExitDataList: MutableList<HomeBodyAreaListDetailEntity?> = ArrayList()
    /**
     * Set by AddFirstAlreadyEvent. It makes the next already-song list response start the head
     * song even after the first response, and suppresses the loading dialog in nextSong. It is
     * cleared once that song is requested.
     */
    private var mIsSwitchAlreadySong = false
    /**
     * False between onPause and onResume. WebSocket playback commands are ignored while false.
     */
    private var mIsActivity = true
    private val mFileDownloaderManager: FileDownloaderManager by KoinJavaComponent.inject(FileDownloaderManager::class.java)
    /**
     * Set in the init block when the song stand tab is present. It gates focus handoff to that
     * fragment and the pause on resume.
     */
    private var mIsHaveSongStand = false
    /**
     * Once true it stays true, so searchFreeSong sends at most one request for each activity
     * instance.
     */
    private var mIsRequestFreeSing = false

    companion object {
        /**
         * Starts MainActivity from any context. A null context makes this a no-op because of the
         * safe call.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, MainActivity::class.java)
            context?.startActivity(intent)
        }
    }

    init{
        // Builds the tab list from the area codes in order. For example, ["2","1","8"] gives
        // Recommend, SongStand, ApplicationCenter. Null entries and unknown codes such as "7" add
        // nothing.
        val staticAreaHeadType: List<String?>? = UserProvider.getInstance().staticAreaHeadType
        if (staticAreaHeadType != null) {
            for (i in staticAreaHeadType.indices) {
                staticAreaHeadType[i]
                    ?.let {
                        // Each fragment is a lazy singleton, so a code that appears twice adds the
                        // same fragment instance twice.
                        when (it) {
                            "0" -> {
                                //综艺
                                mFragmentList.add(mVarietyFragment)
                            }
                            "1" -> {
                                //点歌台
                                mIsHaveSongStand = true
                                // Recorded so that exiting full screen can return focus to this
                                // fragment and onNoFirstResume can pause video on other tabs.
                                mFragmentList.add(mSongStandFragment)
                            }
                            "2" -> {
                                //推荐
                                mFragmentList.add(mRecommendFragment)
                            }
                            "3" -> {
                                //原唱
                                mFragmentList.add(mOriginalSongFragment)
                            }
                            "4" -> {
                                //儿童
                                mFragmentList.add(mChildSpecialFragment)
                            }
                            "5" -> {
                                //中老年
                                mFragmentList.add(mElderSpecialFragment)
                            }
                            "6" -> {
                                //购物
                                mFragmentList.add(mShopFragment)
                            }
                            "8" -> {
                                //应用中心
                                mFragmentList.add(mApplicationCenterFragment)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Order matters here. The video view and bottom panel are set up before the pager and the song
     * requests, because the song callbacks write into mVideoBottom when it exists and otherwise
     * buffer into mAlreadySongList.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        // Clears any saved seek position, so a fresh activity does not resume a previous song
        // mid-way.
        BasePreference.getInstance().putLong(this, "VIDEO_SEEK", 0L)
        UserProvider.getInstance().clearVideoData()
        initLinstener()
        initVideo()
        initVideoBottom()

        requestPermission()
        // Offscreen limit by tab count: 8 or more tabs keep 7 pages, 7 tabs keep 6, and 6 or fewer
        // keep 5. For example, 4 tabs get a limit of 5, which keeps every page alive.
        if (mFragmentList.size >= 8) {
            mBinding.viewPager.offscreenPageLimit = 7
        } else if (mFragmentList.size == 7) {
            mBinding.viewPager.offscreenPageLimit = 6
        } else {
            mBinding.viewPager.offscreenPageLimit = 5
        }
        mBinding.viewPager.adapter = MainActivityPagerAdapter(this, this)
        // Swiping is disabled, so pages change only through the home label's selection and focus
        // handling.
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewHomeLabel.setOnFocusChangeListener(MainActivityStandFocusListener(mBinding, this))
        mBinding.scrollView.setNestedScrollOnKeyListener(MainActivityNestedScrollKeyListener(mBinding, this))
        val homeCodePosition = UserProvider.getInstance().getHomeCodePosition("1")
        // A negative position from UserProvider falls back to the first tab. The bounds check
        // below also skips a stored position of 5 when only 4 tabs exist.
        var currentPosition = if (homeCodePosition > -1) homeCodePosition else 0
        if (currentPosition < mFragmentList.size) {
            mBinding.viewPager.setCurrentItem(currentPosition, false)
            mBinding.scrollView.setCurrentFragment(mFragmentList[currentPosition])
        }
        // The Wi-Fi status display and the network receiver are set up only when the application
        // center tab exists. onDestroy unregisters mNetStatusReceiver only if it was created here.
        if (mFragmentList.contains(mApplicationCenterFragment)) {
            mBinding.viewStandTop.initWifiStatus()
            registerReceiver()
        }
        // With no tabs at all, a LowNetDialog is shown on the top activity with the no-page-data
        // message.
        if (mFragmentList.size == 0) {
            LowNetDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                .setData(getString(R.string.no_page_data), 11)
        }
        // Starts the first already-song list request. Its callback sets mIsResponseAlreadySongList
        // and can start playback or the free-song lookup.
        updateSongDate()
        mViewModel.topicsTypeData(mHomeCallBack)
        mViewModel.userInfoData(false, mHomeCallBack)
        mViewModel.announce(mHomeCallBack)
        mViewModel.advertisement()
        mViewModel.uploadFile()
        downloadSplashVideo()
    }

    /**
     * Registers the home key receiver, which onDestroy unregisters.
     */
    private fun initLinstener() {
        registerHomeKeyReceiver()
    }

    /**
     * Downloads the splash video only when a URL is set and its file name is not already present
     * locally, so an existing copy is never fetched again.
     */
    private fun downloadSplashVideo() {
        val userProvider = UserProvider.getInstance()
        if (!StringUtils.isEmpty(userProvider.splashVideoUrl)) {
            if (!FileUtils.isLocalHaveMusic(FileUtils.getMusicName(userProvider.splashVideoUrl))) {
                mFileDownloaderManager.requestDownload(userProvider.splashVideoUrl)
            }
        }
    }

    /**
     * Favorite and play lists are requested only for a logged-in user. The already-song list is
     * always requested with argument 1.
     */
    private fun updateSongDate() {
        if (UserProvider.getInstance().isLogin) {
            mViewModel.collectSongList()
            mViewModel.playSongList()
        }
        mViewModel.alreadySongList(1, mAlreadySongCallBack)
    }

    /**
     * Seeds UserProvider with the default song when nothing is stored, then copies the stored song
     * back into the fields. After this, the fields and UserProvider agree.
     */
    private fun initVideo() {
        UserProvider.getInstance().setCurrentVideoPictureSet(-1)
        if (StringUtils.isEmpty(UserProvider.getInstance().videoUrl)) {
            UserProvider.getInstance().setVideoData(
                mVideoPath,
                mVideoLowPath,
                mVideoName,
                mSingerName,
                UserProvider.getInstance().currentVideoPicture
            )
        }
        mVideoPath = UserProvider.getInstance().videoUrl
        mVideoName = UserProvider.getInstance().videoName
        mSingerName = UserProvider.getInstance().singerName
        mVideoLowPath = UserProvider.getInstance().lowVideoUrl
        // Uses the stored picture setting only when the server marks high picture quality as
        // allowed. Otherwise it forces 1, the low URL.
        mPictureSet = if (UserProvider.getInstance().isServerHighPictureSet) {
            UserProvider.getInstance().currentVideoPicture
        } else {
            1
        }
        mBinding.rlRootVideo.setOnClickListener {
            getVideoClick()
        }
        mBinding.viewStandTop.setOnViewClickListener(object : StandTopView.OnViewClickListener{
            override fun onCameraSingClick(view: View) {
                if (!isFinishActivity()) {
                    CameraSingDialog.show(supportFragmentManager)
                }
            }
        })
        mBinding.rlRootVideo.setOnFocusChangeListener(MainActivityVideoFocusListener(mBinding))
        mBinding.videoView.zeroScreen()
        mBinding.videoView.setOnVideoStatusListener(object : TVVideoView.OnVideoStatusListener {
            override fun onVideoPlayComplete() {
                if (mVideoBottom != null) {
                    FileUtils.writeTxtToAppendFile("视频播放完成，视频view未初始化")
                    return
                }
                nextSong(0, mAlreadySongList)
                FileUtils.writeTxtToAppendFile("视频播放完成，正在播放下一首")
            }
        })
        mBinding.videoView.setOnVideoPreListener(object : TVVideoView.OnVideoPreListener {
            // Only the first pre-play callback does anything. A logout that arrived earlier opens
            // the login screen here.
            override fun onVideoPlayPre() {
                if (!mIsFirstVideoPre) {
                    mIsFirstVideoPre = true
                    if (mIsJumpLogin) {
                        UnionLoginActivity.startActivity(this@MainActivity)
                    }
                }
            }
        })
    }

    /**
     * Builds the bottom panel once, so mVideoBottom exists, and then hides it. This is why the
     * song callbacks normally take the mVideoBottom branch.
     */
    private fun initVideoBottom() {
        showVideoBottom()
        mBottomView?.dismissBottomView()
    }

    /**
     * Ignored on fast double clicks. The first click enters full screen and hides the home scroll
     * view. The bottom panel is shown only when the video view reports that it needs it.
     */
    private fun getVideoClick() {
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        if (!mBinding.videoView.isScreenVideo) {
            val scrollView = mBinding.scrollView
            scrollView.visibility = View.GONE
            mBinding.videoView.intoFullScreen()
            mVideoBottom?.refreshPlayVideoUI()
        }
        if (mBinding.videoView.isNeedBottomView) {
            mBinding.videoView.isNeedBottomView = false
            showVideoBottom()
        }
    }

    /**
     * The first call builds the BottomView and wires its panel to the view model. Later calls only
     * show it again. In both cases it refreshes the title and next-song text and applies
     * mPictureSet to the panel.
     */
    private fun showVideoBottom() {
        // Starts the video view's bottom delay handler. The dismiss listener below removes it
        // again.
        mBinding.videoView.sendVideoBottomDelayHandler()
        mIsVideoDialogShow = true
        if (mBottomView == null) {
            mBottomView = BottomView(
                this,
                R.style.BottomViewTheme_Defalut, R.layout.view_video_bottom
            )
            mBottomView?.setAnimation(R.style.bottomStyle)
            // On first build the dialog is shown with its root layout invisible. Clicking that
            // layout dismisses it and marks the video view as needing the panel next time.
            mBottomView?.dismissBottomView()
            mBottomView?.showBottomView(false, 0f)
            mBottomView?.run {
                mVideoBottomRootLayout = view.findViewById(R.id.rl_layout)
                val mSeekBar = view.findViewById<View>(R.id.view_seek_bar) as VideoSeekBarView
                mVideoBottom = view.findViewById(R.id.video_bottom)
                mVideoBottomRootLayout.hasInVisibility()
                mSeekBar.setVideoView(mBinding.videoView)
                mSeekBar.setLoopPlay(true)
                mSeekBar.setVideoBottom(mVideoBottom)
                mVideoBottomRootLayout?.setOnClickListener {
                            mBinding.videoView.isNeedBottomView = true
                            mBottomView?.dismissBottomView()
                        }
                mVideoBottom?.apply {
                    setOnFunctionBottomListener(object :
                        VideoFunctionBottomView.OnFunctionBottomListener {
                        override fun onAlreadySongBottomShow() {
                            mViewModel.localAlreadySongList(mAlreadySongCallBack)
                        }

                        override fun onVideoPlayComplete(position: Int, list: List<SongSmallEntity>?) {
                            nextSong(position, list)
                            FileUtils.writeTxtToAppendFile("视频播放完成回调，正在播放下一首")
                        }

                        override fun onDeleteAlreadySongItem(id: Int, eventId: String?) {
                            showHttpDialog()
                            mViewModel.deleteAlreadySong(id, eventId, mAlreadySongCallBack)
                        }

                        override fun onTopAlreadySongItem(id: Int, songSmallEntity: SongSmallEntity?) {
                            showHttpDialog()
                            mViewModel.topAlreadySong(id, songSmallEntity, mAlreadySongCallBack)
                        }

                        // Changing quality keeps the current position. It saves the seek point,
                        // loads the low URL for 1 or the main URL otherwise, restarts playback and
                        // stores the new choice in UserProvider.
                        override fun pictureSwitch(localPicture: Int) {
                            // Choosing the quality already in use does nothing, so the stream is
                            // not reloaded.
                            if (mPictureSet == localPicture) {
                                return
                            }
                            mPictureSet = localPicture
                            UserProvider.getInstance()
                                .setVideoSeek(mBinding.videoView.currentPosition.toLong())
                            if (mPictureSet == 1) {
                                mBinding.videoView.setVideoPath(mVideoLowPath)
                            } else {
                                mBinding.videoView.setVideoPath(mVideoPath)
                            }
                            mBinding.videoView.start()
                            UserProvider.getInstance().setVideoData(
                                mVideoPath,
                                mVideoLowPath,
                                mVideoName,
                                mSingerName,
                                localPicture
                            )
                        }
                    })
                }
            }
            // On dismiss the shortcut keys work again, because mIsVideoDialogShow becomes false.
            // The video view is also flagged to show the panel on the next click.
            mBottomView?.setOnDialogDismissListener(object :  BottomView.OnDialogDismissListener{
                override fun onDialogDismiss() {
                    mIsVideoDialogShow = false
                    mBinding.videoView.isNeedBottomView = true
                    mBinding.videoView.removeVideoBottomDelayHandler()
                }
            })
        } else {
            // On later shows the root layout is made visible again before the dialog is re-shown.
            mVideoBottomRootLayout.hasVisibility()
            mBottomView?.dismissBottomView()
            mBottomView?.showBottomView()
        }
        setSingLyric(mVideoBottom?.alreadyListData)
        mVideoBottom?.requestAccompanimentFocus()
        mVideoBottom?.setLocalPicture(mPictureSet)
    }

    /**
     * Picks what plays next. When the queue is empty and the first queue response has arrived, it
     * moves to the next free song. Otherwise it asks the view model to play the head of
     * alreadySongList; the position argument is passed along so the callback can remove that
     * entry.
     */
    fun nextSong(position: Int, alreadySongList: List<SongSmallEntity>?) {
        // Before the first queue response this takes the queue branch, where an empty list only
        // restarts the current video.
        if (isNoAlreadySong() && mIsResponseAlreadySongList) {
            UserProvider.getInstance().isCurrentPlayAlreadySong = false
            if (mFreeSongList != null) {
                // Advance, then wrap. With 3 free songs, position 2 becomes 3 and wraps to 0. With
                // an empty list it wraps to 0 and nothing is requested.
                mFreeSingPosition++
                if (mFreeSingPosition >= mFreeSongList!!.size) {
                    mFreeSingPosition = 0
                }
                if (mFreeSongList!!.size > 0) {
                    songAddress(mFreeSongList!![mFreeSingPosition]?.code, mFreeSongList!![mFreeSingPosition]?.name,
                        mFreeSongList!![mFreeSingPosition]?.singer, true)
                    FileUtils.writeTxtToAppendFile("视频播放当前无已点歌曲下一首免费试唱:歌曲code" + mFreeSongList!![mFreeSingPosition]?.code)
                }
            }
        } else {
            // A non-empty queue was expected but the given list is empty, so the current video is
            // restarted instead of leaving the player idle.
            if (alreadySongList == null || alreadySongList.isEmpty()) {
                FileUtils.writeTxtToAppendFile("有已点歌曲，数据获取错误")
                if (!StringUtils.isEmpty(mVideoPath)) {
                    mBinding.videoView.restartVideo()
                }
                return
            }
            // Marks that a queued song is playing, so a later queue refresh in
            // alreadySongDataCallBack will not start another one.
            UserProvider.getInstance().isCurrentPlayAlreadySong = true
            if (!mIsSwitchAlreadySong) {
                showHttpDialog()
            }
            mViewModel.addAlreadySongPlay(position, alreadySongList[0], mAlreadySongCallBack)
            FileUtils.writeTxtToAppendFile("有已点歌曲，正在获取已点歌曲地址进行播放")
        }
    }

    /**
     * Stores the current song in UserProvider, then starts the URL chosen by mPictureSet: 0 plays
     * the main URL, 1 plays the low URL, and anything else goes to getPlayUrl with defaultType.
     * The accompaniment track is set after start: 0 when the panel reports original singing,
     * otherwise 1, including when the panel does not exist yet.
     */
    fun playPictureVideoStart(videoUrl: String?, lowVideoUrl: String?, defaultType: String?) {
        UserProvider.getInstance().setVideoData(
            mVideoPath,
            mVideoLowPath,
            mVideoName,
            mSingerName,
            mPictureSet
        )
        when (mPictureSet) {
            0 -> mBinding.videoView.setVideoPath(videoUrl)
            1 -> mBinding.videoView.setVideoPath(lowVideoUrl)
            else -> mBinding.videoView.setVideoPath(
                UserProvider.getInstance().getPlayUrl(videoUrl, lowVideoUrl, defaultType)
            )
        }
        mBinding.videoView.start()
        if (mVideoBottom != null && mVideoBottom!!.getCurrentIsOriginal()) {
            mBinding.videoView.setAccompaniment(0)
        } else {
            mBinding.videoView.setAccompaniment(1)
        }
    }

    /**
     * True only when both stores are empty: the local list is null or empty, and the panel is
     * absent or its list is null or empty.
     */
    fun isNoAlreadySong(): Boolean {
        return mAlreadySongList.isNullOrEmpty()
            && (mVideoBottom == null || mVideoBottom!!.alreadyListData == null
                || mVideoBottom!!.alreadyListData?.size == 0)
    }

    /**
     * Signs the common parameters plus the song code and asks for the play address. The answer
     * arrives in playSongCallBack with the given name and singer.
     */
    private fun songAddress(songCode: String?, name: String?, singerName: String?, isNeedDialog: Boolean) {
        if (isNeedDialog) {
            showHttpDialog()
        }
        val map = ParameterUtils.getCommonParameter()
        map["songscode"] = StringUtils.getNotNullParam(songCode)
        mViewModel.playAddress(
            ParameterUtils.getSignatureAllParameter(map),
            mAlreadySongCallBack,
            name,
            singerName
        )
    }

    /**
     * Refreshes the queued count and sets the title to the current song. The next-song line shows
     * the head of the given list, or the no-song text when the list is null or empty.
     */
    fun setSingLyric(alreadySongList: List<SongSmallEntity>?) {
        mBinding.viewStandTop.setAlreadySum()
        if (!alreadySongList.isNullOrEmpty()) {
            mBinding.videoView.setTitle(
                StringUtils.getStringBuilder().append(getString(R.string.song_playing))
                    .append(StringUtils.getNotNullParam(mVideoName)).toString()
            )
            if (alreadySongList.size >= 1) {
                mBinding.videoView.setNextSong(
                    StringUtils.getStringBuilder()
                        .append(getString(R.string.song_next)).append("：")
                        .append(alreadySongList[0]?.name)
                        .toString()
                )
            } else {
                mBinding.videoView.setNextSong(getString(R.string.song_no))
            }
        } else {
            mBinding.videoView.setTitle(
                StringUtils.getStringBuilder().append(getString(R.string.song_playing))
                    .append(StringUtils.getNotNullParam(mVideoName)).toString()
            )
            mBinding.videoView.setNextSong(getString(R.string.song_no))
        }
    }

    /**
     * Empties the local queue and drops it. Once the panel exists, callbacks call this before
     * writing the panel's list, so only one store holds songs.
     */
    fun clearAlreadySongData(){
        (mAlreadySongList as? MutableList<SongSmallEntity>)?.clear()
        mAlreadySongList = null
    }

    private var mAlreadySongCallBack = object : AlreadySongCallBack{
        // On success the response goes into the panel, or into the local list if the panel does
        // not exist yet. The head song starts only on the first response, or after a switch
        // request, and only when no queued song is already playing. The flag is set even on
        // failure, so free-song fallback can proceed.
        override fun alreadySongDataCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            if (isSuccess) {
                if (mVideoBottom != null) {
                    clearAlreadySongData()
                    mVideoBottom?.setAlreadyData(info,true)
                    mIsOnResumeAlreadySongList = false
                    if ((!mIsResponseAlreadySongList || mIsSwitchAlreadySong) && !isNoAlreadySong()) {
                        if (!UserProvider.getInstance().isCurrentPlayAlreadySong) {
                            nextSong(0, mVideoBottom?.alreadyListData)
                            mIsSwitchAlreadySong = false
                        }
                    }
                    setSingLyric(mVideoBottom?.alreadyListData)
                } else {
                    mAlreadySongList = info
                    setSingLyric(mAlreadySongList)
                }
                EventBus.getDefault().post(AlreadySongChangeEvent(true))
            }
            // Set after the branch above, so nextSong called inside it still sees the pre-response
            // state.
            mIsResponseAlreadySongList = true
            searchFreeSong()
        }

        // Removes the deleted entry by position from whichever store is active and refreshes the
        // title and count. A failure only closes the loading dialog.
        override fun deleteAlreadySongCallBack(
            position: Int,
            id: String?,
            msg: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (isSuccess) {
                if (mVideoBottom != null) {
                    clearAlreadySongData()
                    mVideoBottom?.deleteItemNotifyAdapter(position)
                    setSingLyric(mVideoBottom?.alreadyListData)
                } else {
                    (mAlreadySongList as? MutableList<SongSmallEntity>)?.removeAt(position)
                }
                mBinding.viewStandTop.setAlreadySum()
            }
        }

        // Moves the entry to the top only when the panel exists and the request succeeded. The
        // loading dialog closes either way.
        override fun topAlreadySongCallBack(
            position: Int,
            id: String?,
            msg: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (mVideoBottom != null) {
                if (isSuccess) {
                    mVideoBottom?.setTopAlreadyData(position)
                    setSingLyric(mVideoBottom?.alreadyListData)
                }
            }
        }

        // The requested entry is removed from the queue whether or not its address came back, so a
        // failing song is not retried. For example, a failing head song is dropped and the next
        // one is tried, until both stores are empty.
        override fun addAlreadySongPlayCallBack(
            position: Int,
            songSmallEntity: SongSmallEntity?,
            msg: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (!isSuccess) {
                mPlayErrorSum++
            }
            if (mVideoBottom != null) {
                clearAlreadySongData()
                mVideoBottom?.deleteItemNotifyAdapter(position)
            } else {
                (mAlreadySongList as? MutableList<SongSmallEntity>)?.removeAt(position)
            }
            // Success requires a non-empty play URL. The new song starts from position 0 with the
            // stored quality setting.
            if (isSuccess && !StringUtils.isEmpty(songSmallEntity?.palyUrl)) {
                mPlayErrorSum = 0
                mVideoPath = songSmallEntity?.palyUrl
                mVideoLowPath = songSmallEntity?.playUrl2
                mVideoName = songSmallEntity?.name
                mSingerName = songSmallEntity?.singer
                UserProvider.getInstance().setVideoSeek(0L)
                setSingLyric(mVideoBottom?.alreadyListData)
                playPictureVideoStart(mVideoPath, mVideoLowPath, songSmallEntity?.defaulttype)
                FileUtils.writeTxtToAppendFile(
                    StringUtils.getStringBuilder()
                        .append("当前已点歌曲接口调用成功，正在播放歌曲mVideoPath ==").append(mVideoPath).append("==")
                        .append(mVideoLowPath)
                        .append("songSmallEntity?.defaulttype==")
                        .append(songSmallEntity?.defaulttype).toString()
                )
            } else {
                // Stops when both stores are empty. The failed entry was already removed above, so
                // this ends the retry chain.
                if ((mVideoBottom == null || mVideoBottom!!.alreadyListData == null
                            || mVideoBottom!!.alreadyListData?.size == 0)
                    && (mAlreadySongList?.size ?: 0) == 0
                ) {
                    FileUtils.writeTxtToAppendFile("当前已点歌曲全部播放失败")
                    return
                }
                if (mVideoBottom != null) {
                    nextSong(0, mVideoBottom?.alreadyListData)
                } else {
                    nextSong(0, mAlreadySongList)
                }
                FileUtils.writeTxtToAppendFile("当前已点歌曲接口调用失败，正在播放下一首")
            }
        }

        // Replaces the free list with the new topic songs. If nothing is queued and the first
        // queue response has arrived, the first free song is requested without a loading dialog.
        // mFreeSingPosition is left unchanged.
        override fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean) {
            if (isSuccess && data != null && data.data != null) {
                mFreeSongList?.clear()
                mFreeSongList?.addAll(data.data!!)
                if (isNoAlreadySong() && mIsResponseAlreadySongList){
                    if (data.data!!.size > 0) {
                        songAddress(data.data!![0]?.code, data.data!![0]?.name, data.data!![0]?.singer, false)
                    }
                    setSingLyric(mFreeSongList)
                }
            }
        }

        // Handles free-song play addresses from songAddress. Any non-empty URL plays and is also
        // saved as the last free video. Otherwise the next free song is tried, until mPlayErrorSum
        // reaches 10.
        override fun playSongCallBack(
            videoPath: String?,
            videoLowPath: String?,
            msg: String?,
            name: String?,
            singerName: String?,
            pictureSet: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            // A failed call that still carries a URL increments the counter here and is reset to 0
            // just below.
            if (!isSuccess || StringUtils.isEmpty(videoPath)) {
                mPlayErrorSum++
            }
            if (!StringUtils.isEmpty(videoPath)) {
                mPlayErrorSum = 0
                mVideoPath = videoPath
                mVideoLowPath = videoLowPath
                mVideoName = name
                mSingerName = singerName
                UserProvider.getInstance().setVideoSeek(0L)
                UserProvider.getInstance()
                    .setLastFreeVideoData(mVideoPath, mVideoLowPath, mVideoName,mSingerName, mPictureSet)
                setSingLyric(null)
                playPictureVideoStart(mVideoPath, mVideoLowPath, pictureSet)
                FileUtils.writeTxtToAppendFile("视频播放免费试唱歌曲接口获取成功，正在开始调用播放器播放")
            } else {
                if (mPlayErrorSum >= 10) {
                    FileUtils.writeTxtToAppendFile("视频播放免费试唱歌曲全部播放失败")
                    return
                }
                FileUtils.writeTxtToAppendFile("视频播放免费试唱歌曲播放失败正在播放下一首")
                nextSong(mFreeSingPosition, mFreeSongList)
            }
        }
    }

    /**
     * Back leaves full screen first and only opens the exit dialog when not in full screen. D-pad
     * shortcuts act only in full screen with no dialog open; otherwise the key falls through to
     * super. Volume keys resync the accompaniment and still reach super.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (mBinding.videoView.isScreenVideo) {
                    exitVideoFullScreen()
                } else {
                    showExitPageDialog()
                }
                return true
            }
            // Up and left are debounced at 500 ms, so a held key does not toggle volume or reopen
            // the queue dialog repeatedly.
            KeyEvent.KEYCODE_DPAD_UP -> if (isSupportVideoShortcutKey() && !BaseConstant.isFastDoubleClick(
                    500
                )
            ) {
                mVideoBottom?.switchVolume()
                return true
            }
            // Down from the top bar moves focus to the home label. In full screen it opens the
            // bottom panel instead.
            KeyEvent.KEYCODE_DPAD_DOWN -> if (mBinding.viewStandTop.hasViewFocus()) {
                mBinding.viewHomeLabel.setSelectItem()
                return true
            } else if (isSupportVideoShortcutKey()) {
                mBinding.videoView.isNeedBottomView = false
                showVideoBottom()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> if (isSupportVideoShortcutKey() && !BaseConstant.isFastDoubleClick(
                    500
                )
            ) {
                // 我的已点
                mVideoBottom?.showSongAlreadyDialog()
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (isSupportVideoShortcutKey()) {
                // 切歌
                mVideoBottom?.nextSong()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                mVideoBottom?.getSystemAccompaniment()
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                mVideoBottom?.getSystemAccompaniment()
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * 退出视频全屏
     */
    private fun exitVideoFullScreen() {
        // Shows the home content again before leaving full screen, then hands focus to the song
        // stand fragment when that tab exists.
        val scrollView = mBinding.scrollView
        scrollView.visibility = View.VISIBLE
        mBinding.videoView.exitFullScreen()
        if(mIsHaveSongStand){
            mSongStandFragment.requestVideoFocus()
        }
        mVideoBottom?.refreshPlayVideoUI()
    }

    /**
     * 判断视频快捷键是否支持
     *
     * @return 是否支持
     */
    private fun isSupportVideoShortcutKey(): Boolean {
        // A null mVideoBottom makes the comparison false, so shortcuts stay off until the panel
        // exists.
        return if (mBinding.videoView.isScreenVideo && !mIsVideoDialogShow) {
            mVideoBottom?.isHaveDialogShow() == false
        } else {
            false
        }
    }

    /**
     * Resets the shared picture and queue-play flags in UserProvider, so the next activity starts
     * clean. The network receiver is unregistered only if initActivity registered it.
     */
    override fun onDestroy() {
        FileUtils.writeTxtToAppendFile("MainActivityonDestroy", true)
        MaiKeFengManager.getInstance().destroyMaiKeFeng()
        UserProvider.getInstance().setCurrentVideoPictureSet(-1)
        UserProvider.getInstance().setIsCurrentPlayAlreadySong(false)
        mVideoBottom?.onViewDestroy()
        super.onDestroy()
        mNetStatusReceiver?.let { unregisterReceiver(it) }
        unregisterHomeKeyReceiver()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoEvent: VideoEvent?) {
        if (videoEvent != null) {
            if (videoEvent.isVideoDataSuccess) {
                mBinding.videoView.exitFullScreen()
            } else {
                if (videoEvent.isVideoViewFocus) {
                    mBinding.rlRootVideo.setNeedBorder(true)
                    if (videoEvent.isVideoViewClick) {
                        getVideoClick()
                    }
                } else {
                    mBinding.rlRootVideo.setNeedBorder(false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoEvent: VideoBackEvent?) {
        if (videoEvent != null && videoEvent.isVideoBack) {
            mIsVideoBack = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(keyBoardFocusEvent: KeyBoardFocusEvent?) {
        if (keyBoardFocusEvent != null && keyBoardFocusEvent.type == 1) {
            mIsStandRecommendTop = keyBoardFocusEvent.isViewFocus
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loadingEvent: LoadingEvent?) {
        if (loadingEvent != null) {
            if (loadingEvent.isSuccess) {
                mBinding.viewLoading.visibility = View.GONE
            } else {
                mBinding.viewLoading.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoEvent: MainFunctionEvent?) {
        if (videoEvent != null) {
            when (videoEvent.functionType) {
                1 -> mBottomView?.dismissBottomView()
                2 -> exitVideoFullScreen()
                3 -> mBinding.viewStandTop.setAlreadySum()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(backTopEvent: BackTopEvent?) {
        if (backTopEvent != null && backTopEvent.isTop) {
            mBinding.viewHomeLabel.setSelectItem()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tokenEvent: TokenEvent?) {
        if (tokenEvent != null) {
            if (tokenEvent.isTokenInvite) {
                ToastUtils.showToast(getString(R.string.login_out))
                mViewModel.clearLocalDbDate()
                if (mIsFirstVideoPre) {
                    mIsJumpLogin = false
                    UnionLoginActivity.startActivity(this@MainActivity)
                } else {
                    mIsJumpLogin = true
                }
            } else if (tokenEvent.status == "1005") {
                VipUserAccountActivity.startActivity(this@MainActivity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(addFirstAlreadyEvent: AddFirstAlreadyEvent?) {
        if (addFirstAlreadyEvent != null && addFirstAlreadyEvent.isSwitchAlreadySong) {
            mIsSwitchAlreadySong = true
        }
    }

    /**
     * The page callback keeps the scroll view's current fragment and the background in step with
     * the selected pager page.
     */
    override fun onResume() {
        super.onResume()
        if (mOnPageChangeCallback == null) {
            mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val scrollView: CustomNestedScrollView = mBinding.scrollView
                    scrollView.setCurrentFragment(mFragmentList[position])
                    switchTableSetGround()
                }
            }
        }
        FileUtils.writeTxtToAppendFile("MainActivitybonResume", true)
        mIsOnResumeAlreadySongList = true
        mIsActivity = true
        mBinding.viewStandTop.setAlreadySum()
        mBinding.viewStandTop.setUserData()
        // After returning from a video screen, the home page is scrolled to the top and the label
        // reselected once.
        if (mIsVideoBack) {
            mIsVideoBack = false
            mBinding.scrollView.smoothScrollTo(0, 0)
            mBinding.viewHomeLabel.setSelectItem()
        }
        mVideoBottom?.updateVolumeUI()
        mOnPageChangeCallback?.let { mBinding.viewPager.registerOnPageChangeCallback(it) }
    }

    /**
     * On every resume after the first, the microphone player is re-entered, the queue is reloaded
     * from local data, and the stored song is reloaded. Non-video tabs on a layout with a song
     * stand keep the video paused.
     */
    override fun onNoFirstResume() {
        super.onNoFirstResume()
        MaiKeFengManager.getInstance().enterPlayer()
        mViewModel.localAlreadySongList(mAlreadySongCallBack)
        startVideo(false)
        if (mIsHaveSongStand && mType != null && mType != "1") {
            mBinding.videoView.setResumePause(true)
        }
        mBottomView?.dismissBottomView()
        mVideoBottom?.setVideoImagePause(false)
    }

    /**
     * Releases the player only if playback had started. The IJK path also ends native profiling.
     * If nothing started, only the microphone player is exited.
     */
    override fun onPause() {
        super.onPause()
        FileUtils.writeTxtToAppendFile("MainActivityonPause", true)
        mIsActivity = false
        mOnPageChangeCallback?.let { mBinding.viewPager.unregisterOnPageChangeCallback(it) }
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

    override fun onStop() {
        super.onStop()
        FileUtils.writeTxtToAppendFile("MainActivityonStop", true)
    }

    /**
     * Sets the visibility and background for the current tab type. Type "1" shows the video window
     * and resumes it: start alone when the stored URL is unchanged, a full reload when it changed.
     * Types "2", "4", "5" and others pause video and hide its window; "4" and "5" add a tinted
     * overlay at 0.8 alpha.
     */
    fun switchTableSetGround() {
        if (mType == null) {
            return
        }
        when (mType) {
            "1" -> {
                mBinding.rlRootVideo.visibility = View.VISIBLE
                mBinding.viewGround.visibility = View.GONE
                if (mBinding.videoView.isVideoStart) {
                    if (mVideoPath == UserProvider.getInstance().videoUrl) {
                        startVideo(true)
                    } else {
                        startVideo(false)
                    }
                }
                mBinding.ivMainGround.setImageResource(R.drawable.home_ground)
            }
            "2" -> {
                mBinding.videoView.pause()
                mBinding.rlRootVideo.visibility = View.GONE
                mBinding.ivMainGround.setImageResource(R.mipmap.recommend_ground)
            }
            "5" -> {
                mBinding.videoView.pause()
                mBinding.viewGround.visibility = View.VISIBLE
                mBinding.rlRootVideo.visibility = View.GONE
                mBinding.ivMainGround.setImageResource(R.mipmap.elder_ground)
                mBinding.viewGround.setBackgroundColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        R.color.elder_ground
                    )
                )
                mBinding.viewGround.alpha = 0.8f
            }
            "4" -> {
                mBinding.videoView.pause()
                mBinding.viewGround.visibility = View.VISIBLE
                mBinding.rlRootVideo.visibility = View.GONE
                mBinding.ivMainGround.setImageResource(R.mipmap.child_ground)
                mBinding.viewGround.setBackgroundColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        R.color.child_ground
                    )
                )
                mBinding.viewGround.alpha = 0.8f
            }
            else -> {
                mBinding.videoView.pause()
                mBinding.viewGround.visibility = View.GONE
                mBinding.rlRootVideo.visibility = View.GONE
                mBinding.ivMainGround.setImageResource(R.drawable.home_ground)
            }
        }
    }

    /**
     * isPause true just resumes the current source. False reloads the song and quality from
     * UserProvider and sets the path again.
     */
    private fun startVideo(isPause: Boolean) {
        if (isPause) {
            mBinding.videoView.start()
        } else {
            mVideoPath = UserProvider.getInstance().videoUrl
            mVideoLowPath = UserProvider.getInstance().lowVideoUrl
            mVideoName = UserProvider.getInstance().videoName
            mSingerName = UserProvider.getInstance().singerName
            mPictureSet = if (UserProvider.getInstance().isServerHighPictureSet) {
                UserProvider.getInstance().currentVideoPicture
            } else {
                1
            }
            resetVideoPath()
        }
    }

    /**
     * The low URL is used only when it is non-empty and quality 1 is selected. Every other case
     * plays the main URL.
     */
    private fun resetVideoPath() {
        if (!StringUtils.isEmpty(mVideoLowPath) && mPictureSet == 1) {
            mBinding.videoView.setVideoPath(mVideoLowPath)
        } else {
            mBinding.videoView.setVideoPath(mVideoPath)
        }
        mBinding.videoView.start()
    }

    /**
     * Confirming exit stops WebSocketService, which ends remote control. Nothing is shown if the
     * activity is finishing.
     */
    private fun showExitPageDialog() {
        if (!isFinishActivity()) {
            ExitAppNoticeDialog.show(supportFragmentManager)
                .setData(mBackExitDataList)
                ?.setCallback(object : ExitAppNoticeDialog.Callback {
                    override fun onConfigClick() {
                        val intent = Intent(this@MainActivity, WebSocketService::class.java)
                        stopService(intent)
                    }
                })
        }
    }

    /**
     * Requests storage and audio permissions together. The combined result is true only if both
     * are granted, and only then is the old file folder deleted; otherwise a toast explains the
     * write permission.
     */
    private fun requestPermission() {
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).subscribe { aBoolean ->
                if (aBoolean) {
                    val file: String = FileUtils.getOldFilePath()
                    FileUtils.deleteFolderFile(file)
                } else {
                    ToastUtils.showToast(getString(R.string.phone_write))
                }
            }
    }

    /**
     * Dispatches remote commands by event name. Playback and volume commands are dropped while the
     * activity is paused. Song, favorite, queue, logout, payment and login events are handled even
     * when paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        if (webSocketDataEvent != null) {
            if (webSocketDataEvent.event == "stop_play") {
                //暂停或播放
                if (!mIsActivity) {
                    return
                }
                if (mVideoBottom != null) {
                    mVideoBottom!!.setVideoPauseOrPlay()
                }
            } else if (webSocketDataEvent.event == "next_song") {
                if (!mIsActivity) {
                    return
                }
                if (mVideoBottom != null) {
                    //切歌
                    mVideoBottom!!.nextSong()
                }
            } else if (webSocketDataEvent.event == "transform") {
                if (!mIsActivity) {
                    return
                }
                if (mVideoBottom != null) {
                    mVideoBottom!!.switchVolume()
                }
            } else if (webSocketDataEvent.event == "resing") {
                if (!mIsActivity) {
                    return
                }
                if (mVideoBottom != null) {
                    mVideoBottom!!.dismissVideoAdvertisement()
                    mVideoBottom!!.resetSing()
                }
            } else if (webSocketDataEvent.event == "volume_change") {
                if (!mIsActivity) {
                    return
                }
                // Volume changes adjust the panel, then post SortVolumeEvent: 3 or 4 for
                // accompaniment up or down, and 1 or 2 below for microphone up or down.
                if (webSocketDataEvent.action == "up") {
                    mVideoBottom?.getMaiKeFengVolume()
                    mVideoBottom?.turnUpAudioAccompaniment()
                    EventBus.getDefault()
                        .post(SortVolumeEvent(3))
                } else {
                    mVideoBottom?.getMaiKeFengVolume()
                    mVideoBottom?.turnDownAudioAccompaniment()
                    EventBus.getDefault()
                        .post(SortVolumeEvent(4))
                }
            } else if (webSocketDataEvent.event == "mic_volume_change") {
                if (!mIsActivity) {
                    return
                }
                if (webSocketDataEvent.action == "up") {
                    if (mVideoBottom != null) {
                        mVideoBottom!!.turnUpVolume()
                    }
                    EventBus.getDefault()
                        .post(SortVolumeEvent(1))
                } else {
                    if (mVideoBottom != null) {
                        mVideoBottom!!.turnDownVolume()
                    }
                    EventBus.getDefault()
                        .post(SortVolumeEvent(2))
                }
            } else if (webSocketDataEvent.event == "songs_play") {
                // A remote song request closes the queue dialog and any advertisement, then opens
                // the detail handler screen for that song.
                val webSocketSongDataEvent = webSocketDataEvent.song

                if (webSocketSongDataEvent != null) {
                    if (mVideoBottom != null) {
                        mVideoBottom!!.onAlreadyDialogDismiss()
                        mVideoBottom!!.dismissVideoAdvertisement()
                    }
                    VideoDetailHandlerActivity.startActivity(
                        this@MainActivity,
                        webSocketSongDataEvent.code,
                        webSocketSongDataEvent.name,
                        webSocketSongDataEvent.singer
                    )
                }
            } else if (webSocketDataEvent.event == "favorites_set") {
                if (webSocketDataEvent.action == "set") {
                    mViewModel.collectSongList()
                } else if (webSocketDataEvent.action == "del") {
                    mViewModel.deleteCollectSong(webSocketDataEvent.code)
                } else if (webSocketDataEvent.action == "clean") {
                    mViewModel.clearCollectSong()
                }
            } else if (webSocketDataEvent.event == "songs_change") {
                // Queue refreshes are skipped while the video detail screen is on top.
                if (ActivityStackManager.getTopActivity() is VideoDetailActivity) {
                    return
                }
                mViewModel.alreadySongList(1, mAlreadySongCallBack)
            } else if (webSocketDataEvent.event == "songs_add") {
                mViewModel.addAlreadySong(webSocketDataEvent.code, mAlreadySongCallBack)
            } else if (webSocketDataEvent.event == "logout") {
                //退出登录
                ToastUtils.showToast(getString(R.string.login_out))
                mViewModel.clearLocalDbDate()
                // As with TokenEvent, login opens now only if the first video preparation has
                // happened; otherwise it is deferred through mIsJumpLogin.
                if (mIsFirstVideoPre) {
                    mIsJumpLogin = false
                    UnionLoginActivity.startActivity(this@MainActivity)
                } else {
                    mIsJumpLogin = true
                }
            } else if (webSocketDataEvent.event == "showpay") {
                //充值
                VipUserAccountActivity.startActivity(this@MainActivity)
            } else if (webSocketDataEvent.event == "login_success") {
                //免密登录
                val userProvider = UserProvider.getInstance()
                // A null token is stored through getNotNullParam, then the song lists and user
                // info are reloaded.
                userProvider.setUserToken(StringUtils.getNotNullParam(webSocketDataEvent.token))
                updateSongDate()
                mViewModel.userInfoData(true, mHomeCallBack)
            }
        }
    }

    /**
     * No network shows the loading view and pauses through the panel. Restored network hides it
     * and resumes.
     */
    override fun haveNetCallBack(event: EventNetEntity?) {
        if (event != null) {
            if (event.isHaveNet) {
                mBinding.videoView.setLoadingViewVisibility(false)
                mVideoBottom?.setVideoPlay()
            } else {
                mBinding.videoView.setLoadingViewVisibility(true)
                mVideoBottom?.setVideoPause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeVideoEntity?) {
        if (event != null) {
            mFreeSingCode = event.code
            searchFreeSong()
        }
    }

    private val mHomeCallBack = MainActivityHomeCallBack(this)

    /**
     * Shows the loading dialog and requests VIP days; the result goes to mHomeCallBack.
     */
    internal fun receiveVip(days: String?) {
        showHttpDialog()
        mViewModel.receiveVip(mHomeCallBack, days)
    }

    private fun searchFreeSong() {
        // Needs the topic code and a finished queue response, and runs once. For example, if the
        // code arrives first, the later queue callback triggers it.
        if (!mIsRequestFreeSing && !StringUtils.isEmpty(mFreeSingCode) && mIsResponseAlreadySongList) {
            mIsRequestFreeSing = true
            var map = ParameterUtils.getCommonParameter()
            map["treetopics_code"] = StringUtils.getNotNullParam(mFreeSingCode)
            // per_page 16 and page 1 are added after signing, so they are not part of the signed
            // parameters.
            map = ParameterUtils.getSignatureAllParameter(map)
            map["per_page"] = "16"
            map["page"] = "1"
            mViewModel.newTopicsList(map, mAlreadySongCallBack)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEvent(applicationKeyBoardEntity: ApplicationKeyBoardEntity?) {
        // Any such event resets the shared playback flags, stops the WebSocket service and
        // finishes every activity.
        if (applicationKeyBoardEntity != null) {
            UserProvider.getInstance().setCurrentVideoPictureSet(-1)
            UserProvider.getInstance().setIsCurrentPlayAlreadySong(false)
            stopService(Intent(this, WebSocketService::class.java))
            ActivityStackManager.finishAll()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApplicationConnectEntity?) {
        if (event != null) {
            // A wired connection takes precedence and is reported without Wi-Fi. Otherwise the
            // Wi-Fi state is shown.
            if (event.isLocalNetLineConnect) {
                mBinding.viewStandTop.setHaveNet(event.isLocalNetLineConnect, false)
            } else {
                mBinding.viewStandTop.setHaveNet(false, event.isWifiConnect)
            }
        }
    }

    private var mNetStatusReceiver: ApplicationStatusReceiver? = null

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Reuses one receiver for network, Wi-Fi state and connectivity changes.
        if (mNetStatusReceiver == null) {
            mNetStatusReceiver = ApplicationStatusReceiver()
        }
        registerReceiver(mNetStatusReceiver, filter)
    }

    private fun registerHomeKeyReceiver(){
        mHomeKeyReceiver = HomeWatcherReceiver()
        // Listens for the close-system-dialogs broadcast.
        val homeFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(mHomeKeyReceiver, homeFilter)
    }

    private fun unregisterHomeKeyReceiver(){
        // Unregisters only a receiver that was registered in initLinstener.
        if(mHomeKeyReceiver != null){
            unregisterReceiver(mHomeKeyReceiver)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun isShouldRegisterEventBus(): Boolean = true
    override fun translucentStatusBar(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketConnectStatus?) {

    }
}
