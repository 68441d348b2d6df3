/*
 * Shows a paged list of songs on a remote-control screen, loaded by topic code, by singer name, or
 * from a ranking category column. The companion startActivity packs the extras, and initData reads
 * them on creation and on every new intent, resets paging and picks a branch by list type.
 * searchSong builds the request parameters and calls the view model; mSongListCallBack then fills
 * the header, the images and the list. Key handling moves focus between the sort column, the list,
 * the top bar and the play view by switching each container's descendantFocusability.
 * mSearchSongCallBack handles the results of add, collect and play requests, each of which first
 * opens the HTTP dialog.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivitySongListBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.ui.view.song.list.SongListPlayView
import com.zalraren.ktv.ui.view.song.list.SongListSortView
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.song.SongListCallBack
import com.zalraren.ktv.ui.viewmodel.song.SongListViewModel
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.base.BaseListContentView
import com.dorrenor.base.BaseActivity
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class SongListActivity : BaseActivity<ActivitySongListBinding>() {
    companion object {
        /**
         * List type values passed as songListType. Only SING_SORT shows the sort column and loads
         * categories before any songs, and only SING_SPECIAL_SONG queries by singer name rather
         * than by topic code.
         */
        const val SING_FREE = 1
        const val SING_SORT = 2
        const val SING_SINGER_IMAGE = 3
        const val SING_SPECIAL_SONG = 4
        /**
         * First page number. A response for this page replaces the list rows, and a response for
         * any later page is appended to them.
         */
        const val INIT_PAGE = 1

        /**
         * @param songListType one of SING_FREE, SING_SORT, SING_SINGER_IMAGE, SING_SPECIAL_SONG
         * @param songCode 列表的code
         * @param singerName 歌手名
         * @param backImage 背景图
         * @param smallBackImage 小图
         */
        fun startActivity(
            context: Context?, songListType: Int,
            songCode: String?, singerName: String?,
            backImage: String?, smallBackImage: String?
        ) {
            // These extra keys must match the ones read in initData. With a null context nothing
            // is started.
            val intent = Intent(context, SongListActivity::class.java)
            intent.putExtra("songListType", songListType)
            intent.putExtra("singerName", singerName)
            intent.putExtra("code", songCode)
            intent.putExtra("back_img", backImage)
            intent.putExtra("small_back_image", smallBackImage)
            context?.startActivity(intent)
        }
    }

    private val mSongListViewModel: SongListViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_song_list
    override fun translucentStatusBar(): Boolean = true
    /**
     * True when the last song response held at least one row. While it is false and the sort
     * column has focus, the RIGHT key is swallowed.
     */
    private var mIsSongHaveDate = false
    private var mIsSortListFocus = false
    /**
     * Current page number, incremented by onNextPage and reset to INIT_PAGE whenever the list
     * source changes.
     */
    private var mSongPage = INIT_PAGE
    private var mCode: String? = null
    private var mSingerName: String? = null
    private var mBackImage: String? = null
    private var mSmallBackImage: String? = null
    /**
     * The default matches the fallback initData uses when the songListType extra is missing.
     */
    private var mSingType = SING_SINGER_IMAGE
    /**
     * The left and right boundary flags are set by the list's focus listener and read by the LEFT
     * and RIGHT key handling.
     */
    private var mIsLeftBoundary = false
    private var mIsRightBoundary = false
    /**
     * Position of the focused sort item. UP at position 0 unblocks the other containers.
     */
    private var mSortListPosition = 0

    /**
     * When the activity is reused, initData re-reads the extras and restarts from page 1.
     * mIsFirstLoadSongList is not reset here, so the automatic focus request made after the first
     * load does not happen again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData(intent)
    }

    private fun initData(intent: Intent?) {
        // Missing extras fall back to defaults, and missing strings become empty, so the later
        // isEmpty checks treat an absent image and an empty one the same way.
        mSingType = intent?.getIntExtra("songListType", SING_SINGER_IMAGE) ?: SING_SINGER_IMAGE
        mSingerName = intent?.getStringExtra("singerName") ?: ""
        mCode = intent?.getStringExtra("code") ?: ""
        mSmallBackImage = intent?.getStringExtra("small_back_image") ?: ""
        mBackImage = intent?.getStringExtra("back_img") ?: ""
        mBinding.viewList.setSongType(mSingType)
        // Page and rows are reset before loading, so rows from a previous intent are not mixed
        // with the new source.
        mSongPage = INIT_PAGE
        mBinding.viewList.clearData()
        when (mSingType) {
            SING_SORT -> {//点歌排行
                mBinding.bivImage.visibility = View.GONE
                mBinding.viewSongListSort.visibility = View.VISIBLE
                // No songs are requested here; songSortListCallback takes the first category's
                // code and calls searchSong itself.
                mSongListViewModel.rankingMoreList(mSongListCallBack)
            }
            SING_FREE, SING_SINGER_IMAGE, SING_SPECIAL_SONG -> {
                mBinding.bivImage.visibility = View.VISIBLE
                mBinding.viewSongListSort.visibility = View.GONE
                // For special songs the small image is hidden when none was passed, and the
                // background is always loaded with the placeholder as fallback.
                if (mSingType == SING_SPECIAL_SONG) {
                    if (StringUtils.isEmpty(mSmallBackImage)) {
                        mBinding.bivImage.hasGone()
                    } else {
                        mBinding.bivImage.hasVisibility()
                        GlideUtils.displayImage(mBinding.bivImage, mSmallBackImage)
                    }
                    GlideUtils.displayImage(
                        mBinding.ivGround,
                        mBackImage,
                        R.mipmap.variety_detail_ground
                    )
                } else {
                    // For the other types only non-empty images are loaded now; empty ones can
                    // later be filled from listimg and backgroundimg in songListCallback.
                    if (!StringUtils.isEmpty(mSmallBackImage)) {
                        GlideUtils.displayImage(mBinding.bivImage, mSmallBackImage)
                    }
                    if (!StringUtils.isEmpty(mBackImage)) {
                        GlideUtils.displayImage(
                            mBinding.ivGround,
                            mBackImage,
                            R.mipmap.variety_detail_ground
                        )
                    }
                }
                searchSong(true)
            }
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        initData(intent)
        // Each time a category gains focus, its code becomes the source, paging restarts, the
        // title changes, and the earlier request tagged by that id is cancelled. mIsSongHaveDate
        // is cleared so RIGHT stays blocked until the new response arrives, and the load runs
        // without the loading view.
        mBinding.viewSongListSort.setOnFocusChangeListener(object :
            SongListSortView.OnFocusChangeListener {
            override fun onFocus(name: String, code: String, focus: Boolean, position: Int) {
                mIsSortListFocus = focus
                if (focus) {
                    mSortListPosition = position
                    mCode = code
                    mSongPage = INIT_PAGE
                    mBinding.songListTop.setCenterContent(StringUtils.getNotNullParam(name))
                    RequestTagManager.cancelRequest("1007")
                    mIsSongHaveDate = false
                    searchSong(false)
                }
            }
        })
        // The result comes back through mSearchSongCallBack, whose handlers dismiss the dialog
        // opened here.
        mBinding.viewSongPlay.setOnVideoClickListener(object :
            SongListPlayView.OnVideoClickListener {
            override fun onVideoClick() {
                showHttpDialog()
                mSongListViewModel.addFirstAlreadySongPlay(mSearchSongCallBack)
            }
        })
        mBinding.viewList.setOnViewNextPageListener(object :
            BaseListContentView.OnViewNextPageListener {
            // The page is incremented before the request, so the response is appended rather than
            // replacing the rows.
            override fun onNextPage() {
                ++mSongPage
                searchSong(false)
            }

            // When focus is true, setViewSongFocus blocks the top bar, the sort column and the
            // play view.
            override fun onDownBottom(focus: Boolean) {
                setViewSongFocus(focus)
            }

            override fun onFocus(focus: Boolean, position: Int) {

            }
        })
        mBinding.viewList.setOnFocusChangeListener(object :
            BaseListContentView.OnFocusChangeListener {
            override fun onLeftBoundary(focus: Boolean) {
                mIsLeftBoundary = focus
            }

            override fun onRightBoundary(focus: Boolean) {
                mIsRightBoundary = focus
            }

            override fun onFocusPosition(focus: Boolean, position: Int) {

            }
        })
        mBinding.viewList.setOnViewItemClickListener(object :
            BaseListContentView.OnViewItemClickListener {
            override fun onPlaySong(
                position: Int,
                subPosition: Int,
                entity: BaseSearchListEntity
            ) {
                // Only SongSmallEntity rows are handled; other entity types are ignored.
                if (entity is SongSmallEntity) {
                    VideoDetailHandlerActivity.startActivity(
                        this@SongListActivity,
                        entity.code,
                        entity.name,
                        entity.singer
                    )
                }
            }

            override fun onDownloadSong(
                position: Int,
                subPosition: Int,
                entity: BaseSearchListEntity
            ) {

            }

            override fun onAddSong(
                position: Int,
                subPosition: Int,
                entity: BaseSearchListEntity
            ) {
                if (entity is SongSmallEntity) {
                    addAlreadySong(entity)
                }
            }

            override fun onCollectSong(
                position: Int,
                subPosition: Int,
                entity: BaseSearchListEntity
            ) {
                if (entity is SongSmallEntity) {
                    // An is_favorite value of "1" removes the favourite, and any other value adds
                    // it. collectSongCallBack then updates the row with isCollect.
                    if (entity.is_favorite == "1") {
                        deleteCollectSong(entity.code)
                    } else {
                        collectSong(entity)
                    }
                }
            }
        })
    }

    /**
     * Returning true consumes the key; every other path falls through to the base class.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {//上
                // Inside the sort column, UP on the first item unblocks the other containers so
                // focus can leave, and UP on any other item keeps them blocked.
                if (mIsSortListFocus) {
                    if (mSortListPosition == 0) {
                        setViewSortSongFocus(false)
                    } else {
                        setViewSortSongFocus(true)
                    }
                } else if (mBinding.viewList.isHaveViewFocus() && mBinding.viewList.updatePreviousPageDate()) {
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {//下
                // DOWN reacts only to ACTION_DOWN, while the other directions react to whatever
                // action is passed in.
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    if (mIsSortListFocus) {
                        setViewSortSongFocus(true)
                    } else if (mBinding.viewList.isHaveViewFocus()) {
                        if (mBinding.viewList.updateNextPageDate()) {
                            return true
                        }
                    } else if (mBinding.viewSongTop.hasViewFocus()) {
                        mBinding.viewList.requestItemFocus()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {//左
                // At the list's left edge with the sort column shown, the column is unblocked and
                // its selected item is refocused.
                if (mIsLeftBoundary && mBinding.viewSongListSort.isVisibility()) {
                    mBinding.viewSongListSort.descendantFocusability =
                        ViewGroup.FOCUS_AFTER_DESCENDANTS
                    mBinding.viewSongListSort.setSelectItemPosition()
                    return true
                } else if (mBinding.viewSongPlay.hasViewFocus()) {
                    mBinding.viewList.requestItemFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {//右
                // This keeps focus from moving into the list before the chosen category has
                // delivered any rows.
                if (!mIsSongHaveDate && mIsSortListFocus) {
                    return true
                } else if (mIsRightBoundary) {
                    mBinding.viewSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    mBinding.viewSongListSort.descendantFocusability =
                        ViewGroup.FOCUS_AFTER_DESCENDANTS
                    mBinding.viewSongPlay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    mBinding.viewSongPlay.requestViewFocus()
                    return true
                } else {
                    setViewSortSongFocus(false)
                }
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * Blocks or unblocks the top bar, the list and the play view, leaving the sort column alone.
     * The top bar's state serves as the marker: if it already matches the request, the others are
     * left untouched. For example, two DOWN presses in the sort column block all three on the
     * first press and return early on the second.
     */
    private fun setViewSortSongFocus(isFocus: Boolean) {
        if (isFocus) {
            if (mBinding.viewSongTop.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                return
            }
            mBinding.viewSongTop.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mBinding.viewList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mBinding.viewSongPlay.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            if (mBinding.viewSongTop.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                return
            }
            mBinding.viewSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mBinding.viewList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mBinding.viewSongPlay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    /**
     * Same pattern as setViewSortSongFocus, but it toggles the sort column in place of the list,
     * so the list keeps focus.
     */
    fun setViewSongFocus(isFocus: Boolean) {
        if (isFocus) {
            if (mBinding.viewSongTop.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                return
            }
            mBinding.viewSongTop.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mBinding.viewSongListSort.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mBinding.viewSongPlay.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            if (mBinding.viewSongTop.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                return
            }
            mBinding.viewSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mBinding.viewSongListSort.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mBinding.viewSongPlay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    /**
     * When isNeedLoad is true the loading overlay is shown. songListCallback hides it, and so does
     * songSortListCallback when no categories arrive. Both branches ask for 16 rows per page.
     */
    private fun searchSong(isNeedLoad: Boolean) {
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        if (mSingType == SING_SPECIAL_SONG) {
            searchSongList()
        } else {
            val map = ParameterUtils.getCommonParameter()
            map["treetopics_code"] = StringUtils.getNotNullParam(mCode)
            // per_page and page are put into the map returned by the signing call, after that
            // call.
            val allParameter = ParameterUtils.getSignatureAllParameter(map)
            allParameter["per_page"] = "16"
            allParameter["page"] = mSongPage.toString()
            mSongListViewModel.newTopicsList(allParameter, mSongListCallBack)
        }
    }

    /**
     * Requests songs whose singer field matches the singer name with the left_like match type,
     * using ordertype 0.
     */
    private fun searchSongList() {
        //按歌手名获取
        val map = ParameterUtils.getCommonParameter()
        val allParameter = ParameterUtils.getSignatureAllParameter(map)
        allParameter["ordertype"] = "0"
        allParameter["filter[0].matchType"] = "left_like"
        allParameter["filter[0].matchName"] = "singer"
        allParameter["filter[0].matchValue"] = StringUtils.getNotNullParam(mSingerName)
        allParameter["per_page"] = "16"
        allParameter["page"] = mSongPage.toString()
        mSongListViewModel.songList(allParameter, mSongListCallBack)
    }

    /**
     * 收藏歌曲
     * @param songEntity
     */
    private fun collectSong(songEntity: SongSmallEntity) {
        showHttpDialog()
        mSongListViewModel.collectSong(songEntity, mSearchSongCallBack)
    }

    /**
     * Sends the song code to be removed from favourites. The result arrives in
     * collectSongCallBack.
     */
    private fun deleteCollectSong(songCode: String?) {
        showHttpDialog()
        val map = ParameterUtils.getCommonParameter()
        map["songCode"] = StringUtils.getNotNullParam(songCode)
        ParameterUtils.getSignatureAllParameter(map)
        mSongListViewModel.deleteCollectSong(map, mSearchSongCallBack)
    }

    /**
     * 添加已唱歌曲
     * @param songEntity
     */
    private fun addAlreadySong(songEntity: SongSmallEntity) {
        showHttpDialog()
        mSongListViewModel.addAlreadySong(songEntity, mSearchSongCallBack)
    }


    /**
     * Only the first songListCallback moves focus into the list; later loads keep the current
     * focus.
     */
    private var mIsFirstLoadSongList = true
    private var mSongListCallBack = object : SongListCallBack {
        // isSuccess is not checked: a null data gives an empty title (except for special songs), a
        // total of 0 and an empty row list. For example, a total of 42 shows "共 42 首".
        override fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean) {
            mBinding.viewLoading.hasGone()
            if (mSingType == SING_SPECIAL_SONG) {
                mBinding.songListTop.setCenterContent(mSingerName)
            } else {
                mBinding.songListTop.setCenterContent(StringUtils.getNotNullParam(data?.name))
            }
            mBinding.songListTop.setRightContent(
                StringUtils.getStringBuilder().append("共 ")
                    .append(data?.total ?: 0).append(" 首")
                    .toString(), data?.total ?: 0
            )
            if (mSingType == SING_FREE || mSingType == SING_SINGER_IMAGE) {
                // Images from the response are used only where the intent supplied none, so images
                // passed in take priority.
                if (!StringUtils.isEmpty(data?.listimg) && StringUtils.isEmpty(mSmallBackImage)) {
                    mSmallBackImage = data?.listimg
                    GlideUtils.displayImage(mBinding.bivImage, mSmallBackImage)
                }
                if (!StringUtils.isEmpty(data?.backgroundimg) && StringUtils.isEmpty(mBackImage)) {
                    mBackImage = data?.backgroundimg
                    GlideUtils.displayImage(mBinding.ivGround, mBackImage, R.mipmap.variety_detail_ground)
                }
            }
            mBinding.viewList.setCanNextPage(true)
            // For example, a response with 16 rows sets the flag to true, while an empty or null
            // list sets it to false.
            mIsSongHaveDate = (data?.data?.size ?: 0) > 0
            // For example, on page 2 the rows are appended with setData, and on page 1
            // setClearData replaces them.
            if (mSongPage > INIT_PAGE) {
                mBinding.viewList.setData(data?.data)
            } else {
                mBinding.viewList.setClearData(data?.data)
            }
            if (mIsFirstLoadSongList) {
                mBinding.viewList.requestItemFocus()
                mIsFirstLoadSongList = false
            }
        }

        // The column is filled with the current mCode passed in, which is then replaced by the
        // first entry's code, and the first page loads with the loading view.
        override fun songSortListCallback(
            data: MutableList<SongListSortEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            mBinding.viewSongListSort.setData(data, mCode)
            if (data != null && data.size > 0) {
                mBinding.songListTop.setCenterContent(StringUtils.getNotNullParam(data[0]?.name))
                mCode = data[0]?.code
                searchSong(true)
            } else if (data == null || data.size == 0) {
                mBinding.viewList.hiddenBottomIcon()
                mBinding.viewLoading.hasGone()
            }
        }
    }

    /**
     * addSongCallBack is empty, so those results neither dismiss a dialog nor show a message.
     */
    private var mSearchSongCallBack = object : SearchSongCallBack<String> {
        override fun addSongCallBack(info: String?, msg: String?, isSuccess: Boolean) {

        }

        override fun collectSongCallBack(
            data: String?,
            isCollect: Boolean,
            msg: String?,
            isSuccess: Boolean
        ) {
            // Closes the dialog opened by collectSong or deleteCollectSong before the result is
            // handled.
            dismissHttpDialog()
            if (isSuccess) {
                mBinding.viewList.setCollectSong(isCollect)
            } else {
                // On failure the server message is shown, or the http_error string when that
                // message is null.
                ToastUtils.showToast(
                    StringUtils.getNotNullParam(
                        msg,
                        this@SongListActivity.getString(R.string.http_error)
                    )
                )
            }
        }

        override fun addAlreadySongCallBack(
            info: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (isSuccess) {
                // On success the already-sung count in the top bar and the play view are
                // refreshed.
                ToastUtils.showToast(StringUtils.getNotNullParam("添加成功"))
                //更新已点歌曲数量
                mBinding.viewSongTop.setAlreadySum()
                mBinding.viewSongPlay.updateData()
            } else {
                ToastUtils.showToast(
                    StringUtils.getNotNullParam(
                        msg,
                        this@SongListActivity.getString(R.string.http_error)
                    )
                )
            }
        }

        override fun playSongCallBack(
            videoPath: String?,
            videoLowPath: String?,
            msg: String?,
            isDownload: Boolean,
            name: String?,
            singerName: String?,
            pictureSet: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            if (isSuccess) {
                // On failure only the dialog is dismissed, and no message is shown.
                VideoDetailActivity.startActivity(this@SongListActivity, videoPath, videoLowPath, name, singerName, pictureSet, false, false)
            }
        }
    }

    override fun onDestroy() {
        // The play view is released before the base class tears down the activity.
        mBinding.viewSongPlay.onDestroyView()
        super.onDestroy()
    }

    /**
     * The play view and the already-sung count are refreshed on every resume, including the return
     * from screens started here.
     */
    override fun onResume() {
        super.onResume()
        mBinding.viewSongPlay.updateData()
        mBinding.viewSongTop.setAlreadySum()
    }
}
