/*
 * Shows a two-level category screen: the left view lists second-level sorts, the right view shows
 * labels for the chosen sort plus a paged song list, and the top view sits above both.
 * initActivity reads the "songCode" extra, registers the view listeners and requests the detail
 * data, whose callback fills the left view. Choosing a left entry or a new label stores that code
 * in mCode, resets paging and calls searchSong; songListCallback then replaces or appends the
 * list. Focus listeners keep flags that onCustomKeyDown and setViewSongFocus read, and they move
 * focus between views by blocking or allowing each view's descendant focus.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityVarietyDetailBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.song.SongTopView
import com.zalraren.ktv.ui.view.variety.VarietyDetailLeftView
import com.zalraren.ktv.ui.view.variety.VarietyDetailRightView
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.variety.VarietyDetailCallBack
import com.zalraren.ktv.ui.viewmodel.variety.VarietyDetailViewModel
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListTwoEntity
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * function:综艺列表
 * <summary>
 * 1、进入页面显示第一个一级分类对应的二级分类和二级分类对应的歌曲列表
 */
class VarietyDetailActivity : BaseActivity<ActivityVarietyDetailBinding>() {

    /**
     * Injected lazily through Koin; every network call goes through it, and results come back to
     * one of the two callback objects below.
     */
    private val mVarietyDetailViewModel: VarietyDetailViewModel by viewModel()

    /**
     * Set true by a left key and false by right, down or up; setViewSongFocus reads it to decide
     * whether labels stay blocked.
     */
    private var mIsKeyLeft = false
    /**
     * Holds the intent code for the detail request at first, then the code of the selected
     * second-level label; searchSong sends it as treetopics_code.
     */
    private var mCode: String? = null
    /**
     * Total from the last successful song response, or 0 after a reset or a null total; right and
     * down moves only enter the song list when it is above 0.
     */
    private var mSongCount = 0
    /**
     * Reset to INIT_PAGE on every category change and incremented by onNextPage; songListCallback
     * compares it with INIT_PAGE to choose between replacing and appending.
     */
    private var mSongPage = INIT_PAGE
    /**
     * Last label position reported by the right view, so that refocusing the same label does not
     * send a new query.
     */
    private var mRightOldPosition = -1
    /**
     * Starts at -1, so the first selection from the left view always differs and triggers a load.
     */
    private var mLeftOldPosition = -1
    /**
     * Last position focused in the left view; an up key at position 0 sends focus to the top view.
     */
    private var mLeftPosition = -1
    private var mIsLabelFocus = false
    private var mIsLeftViewFocus = false
    private var mIsSongListLeftBoundary = false
    /**
     * Stays true until the right view's first focus callback; until then labels stay focusable
     * when the left view gains focus, and that first callback does not search.
     */
    private var mIsFirstInPage = true

    override fun getLayoutId(): Int {
        return R.layout.activity_variety_detail
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mCode = intent.getStringExtra("songCode")
        // Only a change of left position reloads: for example selecting 0 and then 2 loads twice,
        // while selecting 2 again sends no request.
        mBinding.viewVarietyLeft.setOnViewSelectListener(object :
            VarietyDetailLeftView.OnViewSelectListener {
            override fun onViewSelect(
                position: Int,
                code: String?,
                entity: MutableList<VarietySortListTwoEntity>?
            ) {
                if (mLeftOldPosition != position) {
                    mBinding.viewVarietyRight.setFocusPosition(0)
                    mBinding.viewVarietyRight.setTopListData(entity, mIsFirstInPage)
                    if (entity != null && entity.isNotEmpty()) {
                        // If the list is empty, mCode keeps its previous value and the search uses
                        // that code.
                        val secondSortListEntity = entity[0]
                        mCode = secondSortListEntity?.code
                    }
                    mSongPage = INIT_PAGE
                    mSongCount = 0
                    mBinding.viewVarietyRight.clearContentListData();
                    searchSong(true)
                }
                // Reset to 0 to match setFocusPosition(0), so focusing the first label afterwards
                // is not treated as a change.
                mRightOldPosition = 0
                mLeftOldPosition = position
            }

        })
        // While the top view has focus the song list is blocked and the labels are allowed, so
        // moving down from the top lands on a label, not a song.
        mBinding.viewVarietyTop.setOnFocusChangeListener(object : SongTopView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mBinding.viewVarietyRight.setSongListViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                }
            }

        })
        mBinding.viewVarietyLeft.setOnFocusChangeListener(object :
            VarietyDetailLeftView.OnFocusChangeListener {
            override fun onFocus(
                first: String?,
                second: String?,
                isSecond: Boolean,
                position: Int
            ) {
                // Records whether the focused item in the left view is a second-level entry;
                // right, down and up keys check this flag.
                mIsLeftViewFocus = isSecond
                mLeftPosition = position
                if (isSecond) {
                    mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    // 只显示第一个集合的焦点
                    if (!mIsFirstInPage) {
                        mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    } else {
                        mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    }
                    mBinding.viewVarietyRight.setSongListViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                }
            }
        })
        mBinding.viewVarietyRight.setOnFocusChangeListener(object :
            VarietyDetailRightView.OnFocusChangeListener {
            override fun onFocus(
                hasFocus: Boolean,
                position: Int,
                entity: VarietySortListTwoEntity?
            ) {
                // Tracks label focus; left, right and down keys use it for debouncing and routing.
                mIsLabelFocus = hasFocus
                if (hasFocus) {
                    mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    mBinding.viewVarietyRight.setSongListViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    mBinding.viewVarietyLeft.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                } else {
                    // 如果右侧歌曲列表没有焦点
                    mBinding.viewVarietyLeft.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    // When the labels lose focus to the top view the song list is blocked;
                    // otherwise the top view is blocked.
                    if (mBinding.viewVarietyTop.hasViewFocus()) {
                        mBinding.viewVarietyRight.setSongListViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    } else {
                        mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    }
                }
                // The first callback only clears the flag, because the left selection has already
                // loaded the first label's songs.
                if (mIsFirstInPage) {
                    mIsFirstInPage = false
                    return;
                }
                // A new label position starts over at page 1: for example moving from label 1 to
                // label 3 reloads, while refocusing label 3 does nothing.
                if (hasFocus && mRightOldPosition != position) {
                    // 默认选择第一个
                    mBinding.viewVarietyRight.setFocusPosition(0)
                    mCode = entity?.code
                    mSongPage = INIT_PAGE
                    mSongCount = 0
                    mBinding.viewVarietyRight.clearContentListData()
                    searchSong(true)
                }
                mRightOldPosition = position
            }

            override fun onLeftBoundary(hasFocus: Boolean) {
                // Read by the left key to decide whether focus should return to the left view.
                mIsSongListLeftBoundary = hasFocus
            }

            override fun onSongListFocusPosition(hasFocus: Boolean, position: Int) {
            }
        })
        mBinding.viewVarietyRight.setOnViewDataListener(object :
            VarietyDetailRightView.OnViewDataListener {
            override fun onPlaySong(position: Int, secondPosition: Int, entity: SongSmallEntity) {
                VideoDetailHandlerActivity.startActivity(
                    this@VarietyDetailActivity,
                    entity?.code,
                    entity?.name,
                    entity?.singer
                )
            }

            override fun onCollectSong(entity: SongSmallEntity) {
                // Toggles on the is_favorite flag: "1" removes the favorite by code, and any other
                // value adds it.
                if (entity?.is_favorite == "1") {
                    deleteCollectSong(entity.code)
                } else {
                    collectSong(entity)
                }
            }

            override fun onAddSong(position: Int, secondPosition: Int, entity: SongSmallEntity) {
                addAlreadySong(entity)
            }

            override fun onDownBottom(isLast: Boolean) {
                // Passes the flag on to setViewSongFocus, which locks focus onto the song list
                // when it is true.
                setViewSongFocus(isLast)
            }

            override fun onNextPage() {
                // The page is raised before the search so the request asks for the next page; no
                // loading view is shown, and the response is appended because the page is no
                // longer INIT_PAGE.
                mSongPage++
                searchSong(false)
            }
        })
        // Runs last, after all listeners are registered; the result arrives in
        // songSortListCallback.
        mVarietyDetailViewModel.varietyDetail(mCode, mVarietyDetailCallBack)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the top view's count on every resume.
        mBinding.viewVarietyTop.setAlreadySum()
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * function:综艺详情接口回调页面
     */
    private var mVarietyDetailCallBack = object : VarietyDetailCallBack {
        override fun songSortListCallback(
            title: String?,
            entity: VarietySortEntity?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // On failure the loading view is hidden and the left view is not filled.
            if (!isSuccess) {
                mBinding.viewLoading.hasGone()
                ToastUtils.showToast(msg)
            } else {
                // 数据写入控件中
                GlideUtils.displayImage(
                    mBinding.ivGround,
                    entity?.backgroundimg,
                    R.mipmap.variety_detail_ground
                )
                // Counts children_list and stays 0 when the entity or the list is null; the right
                // view then shows its empty state, but the left view still receives the data.
                var listSize = 0
                entity?.let {
                    entity.children_list?.let {
                        listSize = it.size
                    }
                }
                if (listSize == 0) {
                    mBinding.viewVarietyRight.hasNoListData()
                }

                mBinding.viewVarietyLeft.setData(mCode, title, entity?.children_list)
                mBinding.viewLoading.hasGone()
            }
        }

        override fun songListCallback(entity: SongDataEntity?, msg: String?, isSuccess: Boolean) {
            // Hides loading and re-enables paging on both success and failure, so a failed page
            // does not block later page requests.
            mBinding.viewLoading.hasGone()
            mBinding.viewVarietyRight.setCanNextPage(true)
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            } else {
                // A null total is stored as 0, which also blocks right and down moves into the
                // list.
                mSongCount = entity?.total ?: 0
                mBinding.viewVarietyRight.setSongSumText(entity?.total.toString())
                // 如果是第一页，清空
                if (mSongPage == INIT_PAGE) {
                    mBinding.viewVarietyRight.setContentClearListData(entity?.data)
                } else {
                    // 刷新加载更多
                    mBinding.viewVarietyRight.setContentListData(entity?.data)
                }
            }
        }
    }

    /**
     * function:界面所有歌曲的网络接口回调
     */
    private var mSearchSongCallBack = object : SearchSongCallBack<String> {
        override fun collectSongCallBack(
            data: String?,
            isCollect: Boolean,
            msg: String?,
            isSuccess: Boolean
        ) {
            // Closes the dialog opened by collectSong or deleteCollectSong; on success the right
            // view receives the new favorite state.
            dismissHttpDialog()
            if (isSuccess) {
                mBinding.viewVarietyRight.setCollectSong(isCollect)
            } else {
                ToastUtils.showToast(
                    StringUtils.getNotNullParam(
                        msg,
                        getString(R.string.http_error)
                    )
                )
            }
        }

        // Left empty; playing a song opens VideoDetailHandlerActivity directly and does not use
        // this callback.
        override fun playSongCallBack(
            data: String?,
            videoLowPath: String?,
            msg: String?,
            isDownload: Boolean,
            name: String?,
            singerName: String?,
            pictureSet: String?,
            isSuccess: Boolean
        ) {
        }

        override fun addSongCallBack(info: String?, msg: String?, isSuccess: Boolean) {
        }

        override fun addAlreadySongCallBack(
            info: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // Closes the dialog opened by addAlreadySong; on success the top view's count is
            // refreshed to include the added song.
            dismissHttpDialog()
            if (isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam("添加成功"))
                mBinding.viewVarietyTop.setAlreadySum()
            } else {
                ToastUtils.showToast(
                    StringUtils.getNotNullParam(
                        msg,
                        getString(R.string.http_error)
                    )
                )
            }
        }
    }

    /**
     * function:二级分类搜索歌曲
     */
    private fun searchSong(isNeedLoad: Boolean) {
        // Any request held under this tag is cancelled before the new one is sent.
        RequestTagManager.cancelRequest("1007")
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        val systemParam = ParameterUtils.getCommonParameter()
        // Added before signing; per_page and page are put into the map returned by the signing
        // call, after it is built.
        systemParam["treetopics_code"] = StringUtils.getNotNullParam(mCode)
        val signatureParam = ParameterUtils.getSignatureAllParameter(systemParam)
        // Pages hold 16 songs, and page numbers start at INIT_PAGE.
        signatureParam["per_page"] = "16"
        signatureParam["page"] = mSongPage.toString()
        mVarietyDetailViewModel.newTopicsList(signatureParam, mVarietyDetailCallBack)
    }

    /**
     * function:收藏歌曲
     */
    private fun collectSong(entity: SongSmallEntity?) {
        // The dialog stays open until collectSongCallBack runs.
        showHttpDialog()
        mVarietyDetailViewModel.collectSong(entity, mSearchSongCallBack)
    }

    /**
     * function:删除收藏歌曲
     */
    private fun deleteCollectSong(songCode: String?) {
        showHttpDialog()
        val systemParam = ParameterUtils.getCommonParameter()
        // A null song code is sent through StringUtils.getNotNullParam.
        systemParam["songCode"] = StringUtils.getNotNullParam(songCode)
        ParameterUtils.getSignatureAllParameter(systemParam)
        mVarietyDetailViewModel.deleteCollectSong(systemParam, mSearchSongCallBack)
    }

    /**
     * function:添加已点列表
     */
    private fun addAlreadySong(entity: SongSmallEntity?) {
        showHttpDialog()
        // The dialog stays open until addAlreadySongCallBack runs.
        mVarietyDetailViewModel.addAlreadySong(entity, mSearchSongCallBack)
    }

    /**
     * Handles D-pad keys on top of the focus flags; returning true consumes the key, and every
     * other path falls through to the base handler.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // 向左
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // While a label has focus, a second press within 300 ms is swallowed.
                if (mIsLabelFocus && BaseConstant.isFastDoubleClick(300)) {
                    return true
                }
                mIsKeyLeft = true
                // 如果顶部没有焦点，屏蔽顶部和二级分类的焦点
                if (!mBinding.viewVarietyTop.hasViewFocus()) {
                    if (!mIsLabelFocus) {
                        mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                        mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    }
                }
                // At the song list's left edge the left view is unblocked and restores its
                // selected item.
                if (mIsSongListLeftBoundary) {
                    mBinding.viewVarietyLeft.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    mBinding.viewVarietyLeft.setSelectItemPosition()
                }
            }
            // 向右
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (mIsLabelFocus && BaseConstant.isFastDoubleClick(300)) {
                    return true
                }
                mIsKeyLeft = false
                // From the left view, right goes straight into the song list and blocks the top
                // view; with no songs the key falls through.
                if (mIsLeftViewFocus && mSongCount > 0) {
                    mBinding.viewVarietyRight.setSongListViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                    mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    mBinding.viewVarietyRight.requestItemContentFocus();
                    return true
                }
            }
            // 向下
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (mIsLeftViewFocus && BaseConstant.isFastDoubleClick(300)) {
                    return true
                }
                // Down is always consumed while a label has focus, and focus only moves into the
                // content when songs exist.
                if (mIsLabelFocus) {
                    if (mSongCount > 0) {
                        mBinding.viewVarietyRight.resetItemContentFocus();
                    }
                    return true
                }
                // Only the press action can page forward; updateNextPageDate returning true means
                // the key is consumed.
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    mIsKeyLeft = false
                    if (mBinding.viewVarietyRight.isHaveViewFocus()) {
                        if (mBinding.viewVarietyRight.updateNextPageDate()) {
                            return true
                        }
                    }
                }
            }
            // 向上
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (mIsLeftViewFocus && BaseConstant.isFastDoubleClick(300)) {
                    return true
                }
                mIsKeyLeft = false
                if (mIsLeftViewFocus) {
                    if (mLeftPosition == 0) {
                        // 当二级列表的第一个获取焦点时，一级分类获取焦点
                        mBinding.viewVarietyTop.requestViewLeftFocus()
                    }
                }
                // Inside the right view, up may page backward; a false result lets normal focus
                // movement run.
                if (mBinding.viewVarietyRight.isHaveViewFocus()) {
                    if (mBinding.viewVarietyRight.updatePreviousPageDate()) {
                        return true
                    }
                }
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * function:设置右侧歌曲列表控件焦点
     */
    fun setViewSongFocus(isFocus: Boolean) {
        // True keeps focus inside the song list by blocking the top view, the left view and the
        // labels.
        if (isFocus) {
            mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            mBinding.viewVarietyLeft.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        } else {
            // False does nothing while the left view holds focus; otherwise it reopens the left
            // view, and the labels stay blocked only if the last move was left.
            if (mIsLeftViewFocus) {
                return
            }
            mBinding.viewVarietyTop.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            mBinding.viewVarietyLeft.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
            if (mIsKeyLeft) {
                mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            } else {
                mBinding.viewVarietyRight.setSongLabelViewFocus(ViewGroup.FOCUS_AFTER_DESCENDANTS)
            }
        }
    }

    companion object {

        /**
         * First page number; paging resets to it and songListCallback compares against it.
         */
        const val INIT_PAGE = 1//初始化页码
        const val SONG_SIZE_SMALL = 6//通用的small模式每次加载的歌曲数目


        /**
         * function:界面跳转
         */
        fun startActivity(context: Context?, songCode: String?) {
            // With a null context nothing starts; the code goes under "songCode", the key that
            // initActivity reads.
            context?.startActivity(
                Intent(context, VarietyDetailActivity::class.java).putExtra(
                    "songCode",
                    songCode
                )
            )
        }
    }
}
