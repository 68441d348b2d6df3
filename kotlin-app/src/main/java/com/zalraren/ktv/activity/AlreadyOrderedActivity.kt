/*
 * Shows three song lists (ordered, collected and history) in one list view, with a side panel that
 * switches between them and shows their counts. Taps on list rows call AlreadyViewModel with the
 * shared mLocalSongCallBack, and its methods then update the counts, the visible views and the
 * list rows. Each request first shows the loading dialog, and the matching callback dismisses it.
 * mSelectType is the shared state: callbacks check it so that results for a tab that is not shown
 * only update that tab's count label. The count fields are adjusted by one on add, delete and
 * collect, so the labels stay correct without a reload.
 */
package com.zalraren.ktv.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityAlreadyOrderedBinding
import com.zalraren.ktv.dialog.ClearSongDialog
import com.zalraren.ktv.dialog.InsufficientMemoryDialog
import com.zalraren.ktv.dialog.ToastDialogUtils
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.already.AlreadyMemoryView
import com.zalraren.ktv.ui.viewmodel.already.AlreadyViewModel
import com.zalraren.ktv.ui.viewmodel.home.LocalSongCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseListContentView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.AlreadySongChangeEvent
import com.dorrenor.event.CollectSongChangeEvent
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ClientUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import com.tbruyelle.rxpermissions3.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @Description: 已点歌曲页面
 */
class AlreadyOrderedActivity : BaseActivity<ActivityAlreadyOrderedBinding>() {

    /**
     * Injected lazily by Koin on first access; every request in this screen goes through it.
     */
    private val mViewModel by viewModel<AlreadyViewModel>()
    /**
     * Which tab the list currently shows. It starts as ALREADY_SONG, which matches the
     * ordered-list load that initActivity issues at startup.
     */
    internal var mSelectType: Int = AlreadyMemoryView.ALREADY_SONG
    /**
     * Kept in step with the list by the count callbacks and by the ±1 changes in the add and
     * delete callbacks.
     */
    internal var mAlreadySongSum: Int = 0 //用于保存已点歌曲数量 用于准确更新 UI
    /**
     * Changed by ±1 in collectSongCallBack, so collecting or removing a song needs no count
     * reload.
     */
    internal var mCollectSongSum: Int = 0 //用于保存收藏歌曲数量 用于准确更新 UI
    /**
     * Set by the list's onLeftBoundary callback. The DPAD handling reads it to decide when LEFT
     * moves focus to the side panel and when UP/DOWN step by item on the collect tab.
     */
    private var mIsLeftBoundary: Boolean = false

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.viewAlreadyMemory.setOnFocusChangeListener(object : AlreadyMemoryView.OnFocusChangeListener {
            override fun onViewFocus(selectType: Int) {
                // Focus coming back to the tab that is already selected is ignored, so the list is
                // neither reset nor reloaded.
                if (mSelectType == selectType) return
                // Focus is reset to row 0 before the new tab's data arrives, so the new list does
                // not keep a row index from the old one.
                mBinding.viewSongList.setFocusPosition(0)
                mSelectType = selectType
                updateListDate()
            }
        })

        mBinding.viewSongList.setOnViewItemClickListener(object : BaseListContentView.OnViewItemClickListener {
            override fun onAddSong(isFirst: Int, mSelectModel: Int, songEntity: BaseSearchListEntity) {
                // Only SongSmallEntity rows are handled; any other entity type is ignored.
                if (songEntity is SongSmallEntity) {
                    // Rows flagged isShowAlreadySong are already in the ordered list, so the add
                    // action moves them to the top (result in topAlreadySongCallBack). Other rows
                    // are added to the ordered list (result in addAlreadySongCallBack).
                    if (songEntity.isShowAlreadySong) {
                        showHttpDialog()
                        mViewModel.topAlreadySong(isFirst, songEntity, mLocalSongCallBack)
                    } else {
                        addAlreadySong(songEntity)
                    }
                }
            }

            override fun onCollectSong(isFirst: Int, mSelectModel: Int, songEntity: BaseSearchListEntity) {
                if (songEntity is SongSmallEntity) {
                    // The same button does three things: flagged rows are removed from the ordered
                    // list (deleteAlreadySongCallBack); rows with is_favorite "1" are uncollected;
                    // all other rows are collected. Both collect paths report to
                    // collectSongCallBack.
                    if (songEntity.isShowAlreadySong) {
                        showHttpDialog()
                        mViewModel.deleteAlreadySong(isFirst, songEntity.id, mLocalSongCallBack)
                    } else if (songEntity.is_favorite == "1") {
                        deleteCollectSong(isFirst, songEntity.code)
                    } else collectSong(isFirst, songEntity)
                }
            }

            override fun onDownloadSong(isFirst: Int, mSelectModel: Int, songEntity: BaseSearchListEntity) {
                // Storage is checked before the permission request. The warning dialog is skipped
                // when the activity is finishing.
                if (!ClientUtils.isAvailableMemory(this@AlreadyOrderedActivity)) {
                    if (isFinishActivity()) {
                        return
                    }
                    InsufficientMemoryDialog.show(supportFragmentManager)
                    return
                }
                // The write permission is requested on every download tap. Once granted, the
                // address is fetched with isDownload = true, so playSongCallBack stores the URL in
                // the list instead of opening the player.
                RxPermissions(this@AlreadyOrderedActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            if (songEntity is SongSmallEntity) {
                                songAddress(songEntity.code, songEntity.name, songEntity.singer, true)
                            }
                        } else {
                            ToastUtils.showToast(getString(R.string.phone_write))
                        }
                    }
            }

            override fun onPlaySong(isFirst: Int, mSelectModel: Int, songEntity: BaseSearchListEntity) {
                // Row 0 of the ordered tab is the current-playing row built in
                // alreadySongDataCallBack. It has no song code, so it reopens the video from the
                // values saved in UserProvider instead of fetching an address.
                if (mSelectType == AlreadyMemoryView.ALREADY_SONG && isFirst == 0) {
                    val videoUrl = UserProvider.getInstance().videoUrl
                    val lowVideoUrl = UserProvider.getInstance().lowVideoUrl
                    val videoName = UserProvider.getInstance().videoName
                    val singerName = UserProvider.getInstance().singerName
                    val pictureSet = UserProvider.getInstance().pictureSet.toString()
                    VideoDetailActivity.startActivity(
                        this@AlreadyOrderedActivity, videoUrl, lowVideoUrl,
                        videoName, singerName, pictureSet, false, false
                    )
                    return
                }
                if (songEntity is SongSmallEntity) {
                    songAddress(songEntity.code, songEntity.name, songEntity.singer, false)
                }
            }
        })

        mBinding.viewSongClear.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                // Ignores rapid repeat taps and taps while the activity is finishing, so two
                // dialogs cannot stack.
                if (BaseConstant.isFastDoubleClick() || isFinishActivity()) return
                ClearSongDialog.show(supportFragmentManager)
                    .setCallback(object : ClearSongDialog.Callback {
                        override fun onConfigClick() {
                            showHttpDialog()
                            // Only the ordered and history tabs clear anything. The collect tab
                            // hides this button in updateListDate, so it has no branch here.
                            if (mSelectType == AlreadyMemoryView.ALREADY_SONG) {
                                mViewModel.clearAlreadySong(mLocalSongCallBack)
                            } else if (mSelectType == AlreadyMemoryView.HISTORY_SONG) {
                                mViewModel.clearHistorySong(mLocalSongCallBack)
                            }
                        }
                    })
            }
        })

        mBinding.viewSongList.setOnFocusChangeListener(object : BaseListContentView.OnFocusChangeListener {
            override fun onRightBoundary(isRight: Boolean) {}

            override fun onLeftBoundary(isLeft: Boolean) { mIsLeftBoundary = isLeft }

            override fun onFocusPosition(isFirst: Boolean, mSelectModel: Int) {}
        })
        // Refreshes the memory display once at startup.
        mBinding.viewAlreadyMemory.updateMemorySize()
        // One loading dialog covers both requests. alreadySongDataCallBack dismisses it;
        // localAllSumCallBack never touches the dialog.
        showHttpDialog()
        // Fills all three count labels before any tab has loaded.
        mViewModel.localAllSumSongList(mLocalSongCallBack)
        mViewModel.localAlreadySongList(mLocalSongCallBack)
    }

    /**
     * On every resume after the first, reloads the current tab so changes made on other screens
     * appear.
     */
    override fun onNoFirstResume() {
        super.onNoFirstResume()
        updateListDate()
    }

    /**
     * Loads the list for the current tab. Only the collect branch hides the clear button here; for
     * the other tabs its visibility is restored in their data callbacks.
     */
    internal fun updateListDate() {
        when (mSelectType) {
            AlreadyMemoryView.ALREADY_SONG -> {  //已点歌曲
                showHttpDialog()
                mViewModel.localAlreadySongList(mLocalSongCallBack)
            }

            AlreadyMemoryView.COLLECT_SONG -> {  //收藏歌曲
                mBinding.viewSongClear.hasGone()
                showHttpDialog()
                mViewModel.localCollectSongList(mLocalSongCallBack)
            }

            AlreadyMemoryView.HISTORY_SONG -> {  //历史歌曲
                showHttpDialog()
                mViewModel.localHistorySongList(mLocalSongCallBack)
            }
        }
    }

    /**
     * Pads counts from 1 to 9 to two digits: 7 gives prefix + "07", 0 gives prefix + "0", and 12
     * gives prefix + "12". Only the ordered count is also saved to UserProvider, as a string.
     */
    fun setAlreadySum() {
        if (mAlreadySongSum in 1..9) {
            mBinding.viewAlreadyMemory.setAlreadySum(
                StringUtils.getStringBuilder()
                .append(getString(R.string.already_song_one))
                .append("0")
                .append(mAlreadySongSum).toString())
        } else {
            mBinding.viewAlreadyMemory.setAlreadySum(
                StringUtils.getStringBuilder()
                .append(getString(R.string.already_song_one))
                .append(mAlreadySongSum).toString())
        }
        UserProvider.getInstance().setAlreadySongSum(mAlreadySongSum.toString())
    }

    /**
     * Uses the same two-digit padding as setAlreadySum, but the collect count is not saved
     * anywhere.
     */
    fun setCollectSum() {
        if (mCollectSongSum in 1..9) {
            mBinding.viewAlreadyMemory.setCollectSum(
                StringUtils.getStringBuilder()
                .append(getString(R.string.collect_song_one))
                .append("0")
                .append(mCollectSongSum).toString())
        } else {
            mBinding.viewAlreadyMemory.setCollectSum(
                StringUtils.getStringBuilder()
                .append(getString(R.string.collect_song_one))
                .append(mCollectSongSum).toString())
        }
    }

    /**
     * Builds the common parameter map, adds the song code under "songscode" and signs it after
     * that, so the code is part of the signed set. isDownload, name and singer are passed back in
     * playSongCallBack.
     */
    internal fun songAddress(songCode: String?, name: String?, singerName: String?, isDownload: Boolean) {
        showHttpDialog()
        val systemParameter = ParameterUtils.getCommonParameter()
        systemParameter["songscode"] = StringUtils.getNotNullParam(songCode)
        ParameterUtils.getSignatureAllParameter(systemParameter)
        mViewModel.playSongAddress(systemParameter, mLocalSongCallBack, name, singerName, isDownload)
    }

    internal fun addAlreadySong(songEntity: SongSmallEntity?) {
        showHttpDialog()
        mViewModel.addAlreadySong(songEntity, mLocalSongCallBack)
    }

    /**
     * Sends the whole entity; the result comes back in collectSongCallBack with the same isFirst.
     */
    internal fun collectSong(isFirst: Int, songEntity: SongSmallEntity?) {
        showHttpDialog()
        mViewModel.collectSong(isFirst, songEntity, mLocalSongCallBack)
    }

    /**
     * Receives the row index (isFirst from the click) as position. It is passed through so
     * collectSongCallBack can remove that row on the collect tab. The code is added under
     * "songCode" before signing.
     */
    internal fun deleteCollectSong(position: Int, songCode: String?) {
        showHttpDialog()
        val systemParameter = ParameterUtils.getCommonParameter()
        systemParameter["songCode"] = StringUtils.getNotNullParam(songCode)
        ParameterUtils.getSignatureAllParameter(systemParameter)
        mViewModel.deleteCollectSong(position, systemParameter, mLocalSongCallBack)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_already_ordered
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Reloads the ordered list whenever an AlreadySongChangeEvent is posted. No dialog is shown
     * here, but the callback still calls dismissHttpDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(alreadySongChangeEvent: AlreadySongChangeEvent?) {
        if (alreadySongChangeEvent != null) {
            mViewModel.localAlreadySongList(mLocalSongCallBack)
        }
    }

    /**
     * Reloads the collect list on each CollectSongChangeEvent. If another tab is shown, the
     * callback only updates the collect count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectSongChangeEvent: CollectSongChangeEvent?) {
        if (collectSongChangeEvent != null) {
            mViewModel.localCollectSongList(mLocalSongCallBack)
        }
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * A branch that returns true consumes the key; every other path falls through to the base
     * handler.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> { //上
                // UP inside the list first tries to turn back a page. If no page turned, at the
                // left boundary of the collect tab it steps focus back one item, and the key still
                // goes to super.
                if (mBinding.viewSongList.isHaveViewFocus()) {
                    if (mBinding.viewSongList.updatePreviousPageDate()) {
                        return true
                    } else if (mIsLeftBoundary && mSelectType == AlreadyMemoryView.COLLECT_SONG) {
                        mBinding.viewSongList.frontPositionFocus()
                    }
                } else if (mBinding.viewAlreadyMemory.hasViewClearFocus()) {
                    mBinding.viewAlreadyMemory.requestViewCollectFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> { //下
                // Acts only on ACTION_DOWN, so a key release does not move focus a second time.
                if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    // DOWN from the collect control moves focus to the clear control below it.
                    if (mBinding.viewAlreadyMemory.isCollectSongHasFocus()) {
                        mBinding.viewAlreadyMemory.requestViewClearFocus()
                        return true
                    } else if (mBinding.viewSongList.isHaveViewFocus()) {
                        // Pages forward first. If no page turned, it steps focus forward one item
                        // at the left boundary on the collect tab.
                        if (mBinding.viewSongList.updateNextPageDate()) {
                            return true
                        } else if (mIsLeftBoundary && mSelectType == AlreadyMemoryView.COLLECT_SONG) {
                            mBinding.viewSongList.nextPositionFocus()
                        }
                    } else if (mBinding.viewTopRight.hasViewFocus() && mSelectType == AlreadyMemoryView.COLLECT_SONG) {
                        mBinding.viewSongList.resetItemContentFocus()
                        return true
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> { //左
                // LEFT leaves the list only from its left edge, moving focus to the side panel.
                if (mIsLeftBoundary) {
                    mBinding.viewAlreadyMemory.requestViewFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> { //右
                // RIGHT from the panel goes to the clear button if the ordered tab has focus;
                // otherwise it goes into the list.
                if (mBinding.viewAlreadyMemory.hasViewClearFocus() || mBinding.viewAlreadyMemory.isAtLeastFocus()) {
                    if (mBinding.viewAlreadyMemory.hasViewAlreadyFocus()) {
                        mBinding.viewSongClear.requestViewFocus()
                    } else mBinding.viewSongList.requestItemFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_BACK -> { //返回
                // Releases the list before the base class handles BACK. onDestroy calls it again.
                mBinding.viewSongList.onDestroy()
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        mBinding.viewSongList.onDestroy()
        super.onDestroy()
    }

    /**
     * One callback shared by every view-model request; each method dismisses the loading dialog
     * before checking results.
     */
    internal var mLocalSongCallBack: LocalSongCallBack = object : LocalSongCallBack {
        override fun alreadySongDataCallBack(alreadyList: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            val songList = arrayListOf<SongSmallEntity>()
            dismissHttpDialog()
            // The count is updated even when another tab is shown; in that case only the label is
            // refreshed.
            mAlreadySongSum = alreadyList?.size ?: 0
            if (mSelectType != AlreadyMemoryView.ALREADY_SONG) {
                setAlreadySum()
                return
            }
            // Builds a synthetic current-playing row from UserProvider's saved names and puts it
            // first. onPlaySong treats row 0 as this entry.
            val entity = SongSmallEntity()
            entity.isCurrentPlay = true
            entity.isShowAlreadySong = true
            entity.name = StringUtils.getNotNullParam(UserProvider.getInstance().videoName)
            entity.singer = StringUtils.getNotNullParam(UserProvider.getInstance().singerName)
            songList.add(entity)
            if (songList.size == 0) {
                mBinding.viewAlreadyMemory.setAlreadySum(
                    StringUtils.getStringBuilder().append(
                        getString(R.string.already_song_one)
                    ).append("0").toString()
                )
                mBinding.viewSongClear.hasGone()
                mBinding.viewEmpty.hasVisibility()
                mBinding.viewSongList.hasGone()
            } else {
                setAlreadySum()
                mBinding.viewSongClear.hasVisibility()
                mBinding.viewSongList.hasVisibility()
                // Server rows follow the synthetic row, so 3 ordered songs give a list of 4, and
                // the empty view is hidden.
                alreadyList?.let { songList.addAll(it) }
                // A size of 1 means only the current-playing row is present, so the empty view is
                // shown above it.
                if (songList.size == 1) {
                    mBinding.viewEmpty.hasVisibility()
                } else {
                    mBinding.viewEmpty.hasGone()
                }
            }
            // The adapter always receives the rebuilt list, including the synthetic row.
            mBinding.viewSongList.setClearAdapterData(songList)
        }

        override fun collectSongDataCallBack(collectList: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            // Null counts as 0.
            mCollectSongSum = collectList?.size ?: 0
            if (mSelectType != AlreadyMemoryView.COLLECT_SONG) {
                setCollectSum()
                return
            }
            // With no songs, the label shows an unpadded "0" and the adapter is not updated; the
            // list view is just hidden.
            if (collectList == null || collectList.size == 0) {
                mBinding.viewAlreadyMemory.setCollectSum(
                    StringUtils.getStringBuilder().append(
                        getString(R.string.collect_song_one)
                    ).append("0").toString()
                )
                mBinding.viewEmpty.hasVisibility()
                mBinding.viewSongList.hasGone()
            } else {
                setCollectSum()
                mBinding.viewEmpty.hasGone()
                mBinding.viewSongList.hasVisibility()
                mBinding.viewSongList.setClearAdapterData(collectList)
            }
        }

        override fun historySongDataCallBack(historyList: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            // History results for another tab are dropped entirely; history has no count field to
            // update.
            if (mSelectType != AlreadyMemoryView.HISTORY_SONG) return
            if (historyList == null || historyList.size == 0) {
                mBinding.viewAlreadyMemory.setHistorySum(
                    StringUtils.getStringBuilder().append(
                        getString(R.string.history_song_one)
                    ).append("0").toString()
                )
                mBinding.viewEmpty.hasVisibility()
                mBinding.viewSongClear.hasGone()
                mBinding.viewSongList.hasGone()
            } else {
                // Same two-digit padding as setAlreadySum, done inline because there is no history
                // count field.
                if (historyList.size in 1..9) {
                    mBinding.viewAlreadyMemory.setHistorySum(
                        StringUtils.getStringBuilder().append(
                            getString(R.string.history_song_one)
                        ).append("0").append(historyList.size).toString()
                    )
                } else {
                    mBinding.viewAlreadyMemory.setHistorySum(
                        StringUtils.getStringBuilder().append(
                            getString(R.string.history_song_one)
                        ).append(historyList.size).toString()
                    )
                }
                mBinding.viewEmpty.hasGone()
                mBinding.viewSongClear.hasVisibility()
                mBinding.viewSongList.hasVisibility()
            }
            // Unlike the collect callback, the adapter receives the history list in both branches.
            mBinding.viewSongList.setClearAdapterData(historyList)
        }

        // Sets all three labels at once. historySum is padded by the same 1–9 rule: 4 gives "04".
        override fun localAllSumCallBack(alreadySum: Int, collectSum: Int, historySum: Int) {
            mAlreadySongSum = alreadySum
            mCollectSongSum = collectSum
            setAlreadySum()
            setCollectSum()
            if (historySum in 1..9) {
                mBinding.viewAlreadyMemory.setHistorySum(
                    StringUtils.getStringBuilder().append(
                        getString(R.string.history_song_one)
                    ).append("0").append(historySum).toString()
                )
            } else {
                mBinding.viewAlreadyMemory.setHistorySum(
                    StringUtils.getStringBuilder().append(
                        getString(R.string.history_song_one)
                    ).append(historySum).toString()
                )
            }
        }

        override fun playSongCallBack(
            url: String?, url720: String?, msg: String?,
            isDownload: Boolean, name: String?, singer: String?, pictureSet: String?, isSuccess: Boolean,
        ) {
            dismissHttpDialog()
            // On success with a non-empty url, a download stores the URL in the list and refreshes
            // memory; otherwise the player opens. Success with an empty url does nothing.
            if (isSuccess) {
                if (!StringUtils.isEmpty(url)) {
                    if (isDownload) {
                        // A picture setting of 0 selects url; any other value selects url720.
                        if (UserProvider.getInstance().getPictureSet() == 0) {
                            mBinding.viewSongList.setPlaySongUrl(url)
                        } else {
                            mBinding.viewSongList.setPlaySongUrl(url720)
                        }
                        mBinding.viewAlreadyMemory.updateMemorySize()
                    } else VideoDetailActivity.startActivity(
                        this@AlreadyOrderedActivity, url, url720, name,
                        singer, pictureSet, true, false
                    )
                }
            } else ToastUtils.showToast(
                StringUtils.getNotNullParam(
                    msg,
                    getString(R.string.http_error)
                )
            )
        }

        override fun collectSongCallBack(
            isFirst: Int, song_code: String?, isCollect: Boolean,
            msg: String?, isSuccess: Boolean,
        ) {
            dismissHttpDialog()
            if (isSuccess) {
                // On the collect tab, uncollecting removes the row at isFirst. In every other case
                // the row's collect mark is toggled in place.
                if (mSelectType == AlreadyMemoryView.COLLECT_SONG && !isCollect) {
                    mBinding.viewSongList.deleteItemNotifyAdapter(isFirst)
                } else mBinding.viewSongList.setCollectSong(isCollect)
                // Collecting adds one. Uncollecting subtracts one but never goes below zero, and
                // the empty view is shown only if the count was already 0.
                if (isCollect) {
                    mCollectSongSum += 1
                    mBinding.viewEmpty.hasGone()
                } else {
                    if (mCollectSongSum > 0) {
                        mCollectSongSum -= 1
                        mBinding.viewEmpty.hasGone()
                    } else mBinding.viewEmpty.hasVisibility()
                }
                setCollectSum()
            } else ToastUtils.showToast(
                StringUtils.getNotNullParam(
                    msg,
                    getString(R.string.http_error)
                )
            )
        }

        // Only failures are reported here; a successful clear does not reload or change the list
        // in this method.
        override fun clearAlreadySongCallBack(msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!isSuccess) ToastUtils.showToast(msg)
        }

        override fun clearHistorySongCallBack(msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!isSuccess) ToastUtils.showToast(msg)
        }

        // On success, setTopAlreadyData(isFirst, true) moves the row to the top; a failure shows
        // nothing.
        override fun topAlreadySongCallBack(isFirst: Int, songCode: String?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) mBinding.viewSongList.setTopAlreadyData(isFirst, true)
        }

        // On success, the count drops by one, never below zero, and the row at isFirst is removed
        // from the adapter.
        override fun deleteAlreadySongCallBack(isFirst: Int, songCode: String?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            } else {
                if (mAlreadySongSum > 0) mAlreadySongSum -= 1
                setAlreadySum()
                mBinding.viewSongList.deleteItemNotifyAdapter(isFirst)
            }
        }

        override fun addAlreadySongCallBack(alreadyList: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                // The toast and the count change happen only while this screen is on top of the
                // stack. A success received behind another screen leaves the count unchanged until
                // the next reload.
                if (ActivityStackManager.getTopActivity() is AlreadyOrderedActivity) {
                    ToastDialogUtils.show(supportFragmentManager)?.setData(getString(R.string.add_success))
                    mAlreadySongSum += 1
                    setAlreadySum()
                    // A count of exactly 1 means the ordered list has just gone from empty to one
                    // song, so AddFirstAlreadyEvent is posted.
                    if (mAlreadySongSum == 1) {
                        EventBus.getDefault().post(AddFirstAlreadyEvent(true))
                    }
                }
            } else ToastUtils.showToast(
                StringUtils.getNotNullParam(
                    msg,
                    getString(R.string.http_error)
                )
            )
        }

        // Intentionally empty: this screen does not use add-and-play.
        override fun addAlreadySongPlayCallBack(isFirst: Int, songCode: SongSmallEntity?, msg: String?, isSuccess: Boolean) {}
    }

    companion object {
        /**
         * The Intent is built even for a null context; startActivity is then skipped.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, AlreadyOrderedActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
