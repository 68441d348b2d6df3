/*
 * Runs a TV search screen where the user types with an on-screen keyboard and the list shows songs
 * or singers. A change of text triggers a keyword search for the current mode, or a hot list when
 * the text is empty. Both paths share two HTTP callbacks, which render page 1 or append later
 * pages based on per-request page counters. mSearchType, both search strings and the counters are
 * shared state: a new text or mode resets the counters before the request, and callbacks drop
 * responses whose type no longer matches mSearchType. Remote-control keys go through
 * onCustomKeyDown, which uses focus flags set by the views' boundary listeners to move focus and
 * to hold DPAD_DOWN while a page is loading.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
import android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivitySearchSongBinding
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.keyboard.NineKeyBordView
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.view.search.SearchChangeTextView
import com.zalraren.ktv.ui.view.search.SearchKeyBoardBottomView
import com.zalraren.ktv.ui.view.search.SearchSwitchContentView
import com.zalraren.ktv.ui.view.search.SearchTitleView
import com.zalraren.ktv.ui.view.song.SongTopRightView
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.search.SearchViewModel
import com.zalraren.ktv.ui.viewmodel.search.entity.BaseSearchEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSongEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/***
 * 搜索歌曲或者歌手
 */
class SearchSongActivity : BaseActivity<ActivitySearchSongBinding>() {

    //0 歌曲 1、2 歌手
    private var  mSearchType =SearchSwitchContentView.SONG_LIST

    /**
     * Last text searched in song mode. Null or empty means the hot song list is shown, and
     * onNextPage and onResume check it to choose between searchSong and searchHotSong.
     */
    private var mSearchSongContent: String? = null

    /**
     * Singer-mode counterpart of mSearchSongContent, read the same way to choose between
     * searchSinger and searchHotSinger.
     */
    private var mSearchSingerContent: String? = null

    /**
     * Written by three listeners: the text view, the bottom bar and the keyboard boundary
     * listener. Whichever reported last wins. When true, DPAD_RIGHT in song mode jumps straight
     * into the song list.
     */
    private var mIsLeftKeyBoardFocus = false

    /**
     * Set from the list's onFocus. Together with mIsResetSongDataResult it decides whether
     * DPAD_DOWN is swallowed while a next page is pending.
     */
    private var mIsSongListFocus = false

    /**
     * True while viewSongTop reports boundary focus. DPAD_DOWN then goes directly to the song list
     * in song mode instead of moving one level down.
     */
    private var mIsTopKeyBoardFocus = false

    // 是等待焦点设置 返回加载更多的结果（ 初始结果）
    private var mIsResetSongDataResult = false

    /**
     * Injected lazily through Koin. Every network call on this screen goes through it, and results
     * come back on mSearchCallBack, mHotCallBack or mSearchSongCallBack.
     */
    private val mSearchViewModel by viewModel<SearchViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_search_song
    }

    /**
     * Only wires listeners to the activity state and sends no request. The first load happens in
     * onResume, which uses mIsFirstInPage to decide whether the loading view is shown.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        val binding = mBinding

        binding.viewTvKeyBoard.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
            override fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean, type: Int) {
                // Key presses that produce text are appended to the input view.
                // isActivityViewFocus is then passed on to block or restore focus on the views
                // around the keyboard.
                if (!StringUtils.isEmpty(content)) {
                    binding.viewChange.append(content)
                }
                setViewKeyBoardFocus(isActivityViewFocus)
            }
        })

        // The text view and the bottom bar both write the same flag, so leaving either boundary
        // overwrites what the other reported.
        binding.viewChange.setOnFocusChangeListener(object : SearchChangeTextView.OnFocusChangeListener{
            override fun onRightBoundryFocus(focus: Boolean) {
                mIsLeftKeyBoardFocus = focus
            }
        })

        binding.viewBottom.setOnFocusChangeListener(object : SearchKeyBoardBottomView.OnFocusChangeListener{
            override fun onRightBoundryFocus(focus: Boolean) {
                mIsLeftKeyBoardFocus = focus
            }
        })

        binding.viewSongTop.setOnFocusChangeListener(object : SongTopRightView.OnFocusChangeListener {
            override fun onBoundaryFocus(focus: Boolean) {
                mIsTopKeyBoardFocus = focus
            }
        })

        binding.viewChange.setOnViewChangeListener(object : SearchChangeTextView.OnViewChangeListener {

            // Page counters are reset first so the new query always asks for page 1. SONG_LIST
            // goes to the song search and both singer modes go to the singer search. For any other
            // mode only the counters change. Before each new request, the requests under that
            // mode's tag are cancelled.
            override fun onViewChange(content: String?) {
                clearPageData()
                if (!TextUtils.isEmpty(content)) {
                    if (mSearchType == SearchSwitchContentView.SONG_LIST) {
                        //1.歌曲
                        mSearchSongContent = content
                        RequestTagManager.cancelRequest("100003")
                        searchSong(content, false)
                    } else if (mSearchType == SearchSwitchContentView.SINGER_LIST || mSearchType == SearchSwitchContentView.SINGER_SEARCH_RESULT){
                        //2.歌手
                        mSearchSingerContent = content
                        RequestTagManager.cancelRequest("100002")
                        searchSinger(content, false)
                    }
                } else {
                    // Empty text clears the label and stores the empty value, so later paging and
                    // onResume fall back to the hot list of the same mode.
                    mBinding.tvSearch.text =""
                    if (mSearchType == SearchSwitchContentView.SONG_LIST) {
                        mSearchSongContent = content
                        RequestTagManager.cancelRequest("100003")
                        searchHotSong(false, false)
                    } else if (mSearchType == SearchSwitchContentView.SINGER_LIST || mSearchType == SearchSwitchContentView.SINGER_SEARCH_RESULT) {
                        mSearchSingerContent = content
                        RequestTagManager.cancelRequest("100002")
                        searchHotSinger(false, false)
                    }
                }
            }
        })

        binding.viewBottom.setOnViewCLickListener(object : SearchKeyBoardBottomView.OnViewCLickListener {
            // The keyboard is switched to the clicked type first, then the bottom bar updates its
            // own state.
            override fun onViewClick(view: View?, type: Int) {
                binding.viewTvKeyBoard.switchKeyBoard(type)
                binding.viewBottom.switchKeyBoard()
            }
        })

        binding.viewTitle.setOnViewSelectListener(object : SearchTitleView.OnViewSelectListener {
            override fun onViewSelect(searchType: Int) {
                // Re-selecting the current tab keeps the typed text and loaded list. A different
                // tab clears both search strings and page counters through resetSearchContent and
                // loads that mode's hot list.
                if (mSearchType == searchType) {
                    return
                }
                mSearchType = searchType
                resetSearchContent()
            }
        })

        binding.viewTvKeyBoard.setOnViewBoundaryListener(object : TVSwitchKeyBordView.OnViewBoundaryListener {
            override fun onViewBoundary(boundaryType: Int) {
                // 到达边界 的焦点
                mIsLeftKeyBoardFocus = if (boundaryType == TVSwitchKeyBordView.RIGHT_BOUNDARY) {
                    true
                } else {
                    false
                }
            }
        })

        binding.viewSongList.setOnViewNextPageListener(object : SearchSwitchContentView.OnViewNextPageListener {
            // Clearing mIsResetSongDataResult makes DPAD_DOWN inside the list get swallowed until
            // getCustomDelayData sets it back. Example: in song mode with text "ab" on page 1,
            // mSearchSongPage becomes 2, and searchSong sends page=2, which mSearchCallBack
            // appends with setData.
            override fun onNextPage() {
                removeAllCallBackMessage()
                mIsResetSongDataResult = false
                Log.w("是否有焦点", "下一页===${mIsResetSongDataResult}")
                if (mSearchType == SearchSwitchContentView.SONG_LIST) {
                    if (!TextUtils.isEmpty(mSearchSongContent)) {
                        mSearchSongPage += 1
                        searchSong(mSearchSongContent, false)
                    } else {
                        mHotSongPage += 1
                        searchHotSong(false , false)
                    }
                } else if (mSearchType == SearchSwitchContentView.SINGER_LIST || mSearchType == SearchSwitchContentView.SINGER_SEARCH_RESULT) {
                    if (!TextUtils.isEmpty(mSearchSingerContent)) {
                        mSearchSingerPage += 1
                        searchSinger(mSearchSingerContent, false)
                    } else {
                        mHotSingerPage += 1
                        searchHotSinger(false, false)
                    }
                }
            }
            // Records list focus for the DPAD_DOWN guard in onCustomKeyDown.
            override fun onFocus(isFocus: Boolean, index: Int) {
                mIsSongListFocus = isFocus
            }

            // Passing true blocks focus on every other view, the keyboard included. Passing false
            // restores them, but viewSongList is not touched by setViewSongFocus.
            override fun onDownBottom(isBottom: Boolean) {
                // 处于最底部 - 焦点挂起
                setViewSongFocus(isBottom)
            }
        })

        binding.viewSongList.setOnViewItemClickListener(object : SearchSwitchContentView.OnViewItemClickListener {
            // Entities that are not SongSmallEntity are ignored by add, collect and play alike.
            override fun onAddSong(position: Int, index: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity) {
                    addAlreadySong(entity)
                }
            }
            override fun onCollectSong(position: Int, index: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity) {
                    // is_favorite "1" means the song is already collected, so the click deletes it
                    // by code. Any other value collects it. Both results land in
                    // collectSongCallBack.
                    if (entity.is_favorite == "1") {
                        deleteCollectSong(entity.code)
                    } else {
                        collectSong(entity)
                    }
                }
            }
            override fun onPlaySong(position: Int, index: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity)
                    VideoDetailHandlerActivity.startActivity(this@SearchSongActivity
                            , entity.code, entity.name, entity.singer)
            }
            override fun onDownloadSong(position: Int, index: Int, entity: BaseSearchListEntity) {}
        })

        binding.viewSongList.setOnSingerItemClickListener(object : SearchSwitchContentView.OnSingerItemClickListener {
            override fun onSingerItemClick(position: Int, data: SingerEntity) {
                // When isFastDoubleClick reports true the click is dropped, so repeated presses do
                // not each open SongListActivity.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                SongListActivity.startActivity(this@SearchSongActivity,
                        4, data?.id, data?.name, data?.backimg, data?.smallbackimg)
            }
        })

        binding.viewBottom.setTVKeyBoardView(binding.viewTvKeyBoard)
    }

    /**
     * Reloads the current mode on every resume. The else branch covers both singer modes. Only the
     * first resume passes mIsFirstInPage as true, so only that hot load shows the loading view.
     * Example: on first open in song mode with no text, searchHotSong(true, false) runs and the
     * flag then drops to false.
     */
    override fun onResume() {
        super.onResume()
        //视图每次走onResume表示强制刷新视图
        if (mSearchType == SearchSwitchContentView.SONG_LIST) {
            if (StringUtils.isEmpty(mSearchSongContent)) {
                searchHotSong(mIsFirstInPage, false)
            } else {
                searchSong(mSearchSongContent, false)
            }
        } else {
            if (StringUtils.isEmpty(mSearchSingerContent)) {
                searchHotSinger(mIsFirstInPage, false)
            } else {
                searchSinger(mSearchSingerContent, false)
            }
        }
        mIsFirstInPage = false
        // Refreshes the count on the top bar, since songs may have been added from another screen.
        mBinding.viewSongTop.setAlreadySum()
    }

    override fun onNoFirstResume() {
        // On resumes after the first, both search strings and all page counters are cleared, and
        // the list is rebuilt through resetSearchContent.
        super.onNoFirstResume()
        resetSearchContent()
    }

    /**
     * Order matters here: the strings and counters are cleared first, the list is torn down and
     * switched to the mSearchType layout, and only then is the text view reset and a request sent.
     * Because clearSearchContent has just emptied the text, the hot-list call runs with the
     * loading view shown. Only SONG_LIST and SINGER_LIST send a request from here.
     */
    fun resetSearchContent() {
        val binding = mBinding
        clearSearchContent()
        clearPageData()
        binding.viewSongList.onDestroy()
        binding.viewSongList.switchListContent(mSearchType)
        if (mSearchType == SearchSwitchContentView.SONG_LIST) {
            RequestTagManager.cancelRequest("100005")
            binding.viewChange.resetData(mSearchSongContent)
            if (!TextUtils.isEmpty(mSearchSongContent)) {
                searchSong(mSearchSongContent, true)
            } else {
                searchHotSong(true, false)
            }
        } else if (mSearchType == SearchSwitchContentView.SINGER_LIST) {
            RequestTagManager.cancelRequest("100004")
            binding.viewChange.resetData(mSearchSingerContent)
            if (!TextUtils.isEmpty(mSearchSingerContent)) {
                searchSinger(mSearchSingerContent, true)
            } else {
                searchHotSinger(true, false)
            }
        }
    }

    /**
     * Uses "" rather than null. Every check on these fields is an emptiness test, so both values
     * mean "no text".
     */
    private fun clearSearchContent() {
        mSearchSongContent = ""
        mSearchSingerContent = ""
    }

    /**
     * One 1-based counter per request kind, each sent as the "page" parameter. In the callbacks, a
     * value above 1 means append and 1 means replace.
     */
    private var mHotSongPage = 1
    private var mSearchSongPage = 1
    private var mHotSingerPage = 1
    private var mSearchSingerPage = 1

    /**
     * All four counters are reset even though only one mode is active, so any later request in
     * either mode starts at page 1.
     */
    fun clearPageData() {
        mHotSongPage = 1
        mSearchSongPage = 1
        mHotSingerPage = 1
        mSearchSingerPage = 1
    }

    private fun setSearchText(content: String?) {
        // A null query shows as whatever getNotNullParam returns for null, so the label is never
        // set to null.
        mBinding.tvSearch.text = StringUtils.getNotNullParam(content)
    }

    /**
     * When the user language is TW, the query sent to the server is the text view's getTWData
     * instead of the typed content. Otherwise the content is passed through unchanged, and the
     * caller normalises null.
     */
    private fun getUploadServerSearchData(content: String?): String? {
        return if (UserProvider.getInstance().isLanguageTW()){
            StringUtils.getNotNullParam(mBinding.viewChange.getTWData())
        } else {
            content
        }
    }

    /**
     * Starts as SONG_HOT_SEARCH and is set to SONG_SEARCH only when a keyword song result arrives.
     * From then on, every hot-song response tears the list down before filling it.
     */
    private var mSearchSongType = SONG_HOT_SEARCH

    /**
     * True until the end of the first onResume. Only then is the hot list loaded with the loading
     * view.
     */
    private var mIsFirstInPage = true

    /**
     * 搜索歌曲
     */
    private fun searchSong(content: String?, isNeedLoad: Boolean) {
        setSearchText(content)
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        val parameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        // The query is matched against pinyin_code with "right_like". Results come 16 per page
        // from mSearchSongPage, so a counter of 3 sends page=3 with per_page=16.
        parameter["filter[0].matchType"] = "right_like"
        parameter["filter[0].matchName"] = "pinyin_code"
        parameter["filter[0].matchValue"] = StringUtils.getNotNullParam(getUploadServerSearchData(content))
        parameter["per_page"] = "16"
        parameter["page"] = mSearchSongPage.toString()
        parameter["ordertype"] = "0"
        mSearchViewModel.searchSong(parameter, mSearchCallBack)
    }

    /**
     * Shared by the song and singer keyword searches. The runtime type of data tells the two
     * responses apart.
     */
    private val mSearchCallBack = object : HttpCallBack<BaseSearchEntity> {
        override fun callBack(data: BaseSearchEntity?, msg: String?, isSuccess: Boolean) {
            if (!isSuccess) {
                // On failure only a toast is shown. Control still reaches the null check and the
                // hide of the loading view below.
                ToastUtils.showToast(msg)
            } else {
                mBinding.viewSongListTop.setCenterContent(getString(R.string.search_result))
                mBinding.viewSongList.setCanNextPage(true)
                if (data is SearchSongEntity) {
                    // A song response that arrives after the user switched to a singer mode is
                    // dropped. This return also skips hiding the loading view and setDelayTime
                    // below.
                    if (mSearchType != SearchSwitchContentView.SONG_LIST) {
                        return
                    }
                    //正在搜索歌曲
                    mBinding.viewSongListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                            .append(data.total).append(" 首").toString(), data.total)
                    mBinding.viewSongList.onDestroy()
                    mSearchSongType = SONG_SEARCH
                    // Later pages are appended. On page 1 the list is replaced. An empty page 1
                    // hides the header, shows the no-data state and then asks for hot songs with
                    // isSearchNoData true, so the hot callback keeps the no-data state while it
                    // fills rows.
                    if (mSearchSongPage > 1) {
                        mBinding.viewSongList.setData(data.data)
                    } else {
                        if (data.data.isNullOrEmpty()) {
                            mBinding.viewSongListTop.hasGone()
                            mBinding.viewSongList.noData()
                            mBinding.viewSongList.setClearData(data.data)
                            //搜索无结果 展示热搜
                            searchHotSong(false, true)
                        } else {
                            mBinding.viewSongListTop.hasVisibility()
                            mBinding.viewSongList.haveData()
                            mBinding.viewSongList.setClearData(data.data)
                        }
                    }
                } else if (data is SearchSingerEntity) {
                    if (mSearchType != SearchSwitchContentView.SINGER_LIST && mSearchType != SearchSwitchContentView.SINGER_SEARCH_RESULT) {
                        return
                    }
                    //切换到歌手分区
                    mBinding.viewSongListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                            .append(data.total).append(" 位").toString(), data.total)
                    // Any singer keyword result moves the mode to SINGER_SEARCH_RESULT and
                    // switches the list to that layout. Text changes and paging still accept this
                    // mode as a singer mode.
                    mSearchType = SearchSwitchContentView.SINGER_SEARCH_RESULT
                    mBinding.viewSongList.onDestroy()
                    mBinding.viewSongList.switchListContent(SearchSwitchContentView.SINGER_SEARCH_RESULT)
                    if (mSearchSingerPage > 1) {
                        mBinding.viewSongList.setData(data.data)
                    } else {
                        if (data.data.isNullOrEmpty()) {
                            mBinding.viewSongListTop.hasGone()
                            mBinding.viewSongList.noData()
                            mBinding.viewSongList.setClearData(data.data)
                            searchHotSinger(false, true)
                        } else {
                            mBinding.viewSongListTop.hasVisibility()
                            mBinding.viewSongList.haveData()
                            mBinding.viewSongList.setClearData(data.data)
                        }
                    }
                }
            }
            // No data at all, which also covers a failure without a body, hides the header and
            // shows the no-data view.
            if (data == null) {
                mBinding.viewSongListTop.hasGone()
                mBinding.viewSongList.noData()
            }
            mBinding.viewLoading.hasGone()
            setDelayTime(1000)
        }

    }

    /**
     * 搜索歌手
     */
    private fun searchSinger(content: String?, isNeedLoad: Boolean) {
        setSearchText(content)
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        // Same request shape as searchSong, but 30 per page from mSearchSingerPage with searchtype
        // "1". The response also lands in mSearchCallBack.
        val parameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        parameter["filter[0].matchType"] = "right_like"
        parameter["filter[0].matchName"] = "pinyin_code"
        parameter["filter[0].matchValue"] = StringUtils.getNotNullParam(getUploadServerSearchData(content))
        parameter["per_page"] = "30"
        parameter["page"] = mSearchSingerPage.toString()
        parameter["searchtype"] = "1"
        mSearchViewModel.searchSinger(parameter, mSearchCallBack)
    }


    /**
     * 热门歌曲
     */
    private fun searchHotSong(isNeedLoad: Boolean, isSearchNoData: Boolean) {
        // Hot songs carry no filter. The label shows the stored song text, which is empty whenever
        // this path is reached from an empty query. isSearchNoData is handed to the view model,
        // and the callback reads it back as data.isSearchNoData.
        setSearchText(mSearchSongContent)
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        val parameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        parameter["per_page"] = "16"
        parameter["page"] = mHotSongPage.toString()
        mSearchViewModel.searchHotSong(parameter, isSearchNoData, mHotCallBack)
    }

    /**
     * Shared by hot songs and hot singers, and distinguished by the runtime type of data. It also
     * serves as the fallback after an empty keyword search.
     */
    private val mHotCallBack = object : HttpCallBack<BaseSearchEntity> {
        override fun callBack(data: BaseSearchEntity?, msg: String?, isSuccess: Boolean) {
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            } else {
                mBinding.viewSongListTop.setCenterContent(getString(R.string.search_hot))
                mBinding.viewSongListTop.hasVisibility()
                mBinding.viewSongList.setCanNextPage(true)
                if (data is SearchSongEntity) {
                    if (mSearchType != SearchSwitchContentView.SONG_LIST) {
                        return
                    }
                    //正在搜索歌曲
                    mBinding.viewSongListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                            .append(data.total).append(" 首").toString(), data.total)
                    // haveData is called only for a non-empty plain hot list. A fallback keeps the
                    // no-data state that mSearchCallBack set.
                    if (!data.data.isNullOrEmpty() && !data.isSearchNoData) {
                        mBinding.viewSongList.haveData()
                    }
                    // Teardown happens only after a keyword song search has run at least once. See
                    // mSearchSongType.
                    if (mSearchSongType != SONG_HOT_SEARCH) {
                        mBinding.viewSongList.onDestroy()
                    }
                    //表示很多页
                    if (mHotSongPage > 1) {
                        mBinding.viewSongList.setData(data.data)
                    } else {
                        mBinding.viewSongList.setClearData(data.data)
                    }

                } else if (data is SearchSingerEntity) {
                    if (mSearchType != SearchSwitchContentView.SINGER_LIST && mSearchType != SearchSwitchContentView.SINGER_SEARCH_RESULT) {
                        return
                    }
                    //切换到歌手分区
                    mBinding.viewSongListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                            .append(data.total).append(" 位").toString(), data.total)
                    if (!data.data.isNullOrEmpty() && !data.isSearchNoData) {
                        mBinding.viewSongList.haveData()
                    }
                    mBinding.viewSongList.onDestroy()
                    // A plain hot singer list switches the layout to 1. A fallback after an empty
                    // singer search uses SINGER_SEARCH_RESULT. mSearchType itself is left
                    // unchanged here.
                    if (!data.isSearchNoData) {
                        mBinding.viewSongList.haveData()
                        mBinding.viewSongList.switchListContent(1)
                    } else {
                        mBinding.viewSongList.switchListContent(SearchSwitchContentView.SINGER_SEARCH_RESULT)
                    }
                    if (mHotSingerPage > 1) {
                        mBinding.viewSongList.setData(data.data)
                    } else {
                        mBinding.viewSongList.setClearData(data.data)
                    }
                }
            }
            // With no data the list is cleared and the count reads "共 0 首", in singer mode too.
            if (data == null) {
                mBinding.viewSongList.clearAllData()
                mBinding.viewSongListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                        .append("0").append(" 首").toString(), 0)
            }
            mBinding.viewLoading.hasGone()
            setDelayTime(1000)
        }

    }

    /**
     * 热门歌手
     */
    private fun searchHotSinger(isNeedLoad: Boolean, isSearchNoData: Boolean) {
        // Hot singers are filtered by isHot equal to "1", 30 per page from mHotSingerPage, with
        // searchtype "2".
        setSearchText(mSearchSingerContent)
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        val parameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        parameter["filter[0].matchType"] = "="
        parameter["filter[0].matchName"] = "isHot"
        parameter["filter[0].matchValue"] = "1"
        parameter["per_page"] = "30"
        parameter["page"] = mHotSingerPage.toString()
        parameter["searchtype"] = "2"
        mSearchViewModel.searchHotSinger(parameter, isSearchNoData, mHotCallBack)
    }


    /**
     * 收藏歌曲
     */
    private fun collectSong(songEntity: SongSmallEntity) {
        // The progress dialog opened here is closed in collectSongCallBack, whether the call
        // succeeds or fails.
        showHttpDialog()
        mSearchViewModel.collectSong(songEntity, mSearchSongCallBack)
    }

    /**
     * One callback serves collect, delete-collect and addAlreadySong. Each handler that has a body
     * closes the progress dialog before reporting.
     */
    private val mSearchSongCallBack = object : SearchSongCallBack<String> {

        override fun collectSongCallBack(data: String?, isCollect: Boolean, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                // Only the list item is updated, using the isCollect state the view model reports.
                // No list reload happens.
                mBinding.viewSongList.setCollectSong(isCollect)
            } else {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg, getString(R.string.http_error)))
            }
        }

        override fun addSongCallBack(info: String?, msg: String?, isSuccess: Boolean) {}

        override fun addAlreadySongCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam("添加成功"))
                // Refreshes the count on the top bar after a successful add.
                mBinding.viewSongTop.setAlreadySum()
            } else {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg, getString(R.string.http_error)))
            }
        }

        override fun playSongCallBack(data: String?, videoLowPath: String?, msg: String?, isDownload: Boolean, name: String?, singerName: String?, pictureSet: String?, isSuccess: Boolean) {

        }
    }

    /**
     * 添加已点
     */
    private fun addAlreadySong(songEntity: SongSmallEntity) {
        showHttpDialog()
        mSearchViewModel.addAlreadySong(songEntity, mSearchSongCallBack)
    }

    /**
     * A null songCode is sent as whatever getNotNullParam returns for null. The result comes back
     * through collectSongCallBack like a collect.
     */
    private fun deleteCollectSong(songCode: String?) {
        showHttpDialog()
        val parameter = ParameterUtils.getCommonParameter()
        parameter["songCode"] = StringUtils.getNotNullParam(songCode)
        ParameterUtils.getSignatureAllParameter(parameter)
        mSearchViewModel.deleteCollectSong(parameter, mSearchSongCallBack)
    }

    override fun getCustomDelayData() {
        // The only place that sets the flag back to true, which lets DPAD_DOWN move into the list
        // again after onNextPage cleared it.
        mIsResetSongDataResult = true
    }

    /**
     * Returning true consumes the key. Every other path falls through to the base handler. Most
     * keys also forward a NineKeyBordEvent to the keyboard view before deciding.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // BACK closes an open keyboard and consumes the key. Only when the keyboard is
                // hidden is the list torn down and the key passed to the base class, which may
                // close the screen.
                if (mBinding.viewTvKeyBoard.isKeyBoardVisible()) {
                    // 关闭键盘
                    mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineKeyBordView.KEYBOARD_BACK))
                    return true
                } else {
                    mBinding.viewSongList.onDestroy()
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineKeyBordView.KEYBOARD_CONFIG))
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(3))
                // Jumping into the list needs the right-boundary flag and song mode. In singer
                // modes the key falls through.
                if (mIsLeftKeyBoardFocus && mSearchType == SearchSwitchContentView.SONG_LIST) {
                    mBinding.viewSongList.requestItemFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(1))
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // From the text view, UP moves focus to the title tabs. Inside the list, UP is
                // consumed when updatePreviousPageDate reports that it handled the move.
                if (mBinding.viewChange.hasViewFocus()) {
                    mBinding.viewTitle.requestViewFocus()
                }
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(2))
                if (mBinding.viewSongList.isHaveViewFocus() &&
                        mBinding.viewSongList.updatePreviousPageDate()) {
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {

                // Example: onNextPage has set mIsResetSongDataResult to false, so every DPAD_DOWN
                // with list focus is consumed until getCustomDelayData runs.
                if (mIsSongListFocus && !mIsResetSongDataResult) {
                    //用户按下了按键，请求加载下一页，但是数据还没有返回来 ，这个时候焦点掉到的是viewList 所以viewList没有获得焦点
                    return true
                }

                // From the top bar in song mode, focus goes directly to the first list item. Other
                // modes continue to the checks below.
                if (mIsTopKeyBoardFocus) {
                    if (mSearchType == SearchSwitchContentView.SONG_LIST) {
                        //不允许有第三级焦点，直接到歌曲列表
                        mBinding.viewSongList.requestItemFocus()
                        return true
                    }
                }

                // Only ACTION_DOWN events forward the keyboard event and try the list's next-page
                // move. A move the list handles consumes the key.
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(4))
                    if (mBinding.viewSongList.isHaveViewFocus() &&
                            mBinding.viewSongList.updateNextPageDate()) {
                        return true
                    }
                }
            }

            KeyEvent.KEYCODE_ENTER -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineKeyBordView.KEYBOARD_CONFIG))
            }
            else -> {}
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread. A null event is ignored. Both "logout" and "login_success"
     * refresh the keyboard data, matched case-sensitively.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        if (webSocketDataEvent != null) {
            if ("logout".equals(webSocketDataEvent.event,ignoreCase = false)) {
                mBinding.viewTvKeyBoard.updateData()
            } else if ("login_success".equals(webSocketDataEvent.event,ignoreCase = false)) {
                mBinding.viewTvKeyBoard.updateData()
            }
        }
    }

    override fun onDestroy() {
        // The list is torn down before the base class finishes destroying the activity.
        mBinding.viewSongList.onDestroy()
        super.onDestroy()
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    // 根据 isFocus 屏蔽或恢复键盘以外各视图的焦点
    fun setViewKeyBoardFocus(isFocus: Boolean) {
        // viewSongTop's state acts as the sentinel: if it already matches, all six views are left
        // as they are. setViewSongFocus writes the same sentinel, so after it blocks, this call
        // with true returns without blocking viewSongList.
        val binding = mBinding
        if (isFocus) {
            if (binding.viewSongTop.descendantFocusability == FOCUS_BLOCK_DESCENDANTS) {
                return
            }
            binding.viewSongTop.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewTitle.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewChange.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewBottom.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewSongListTop.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewSongList.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        } else {
            if (binding.viewSongTop.descendantFocusability == FOCUS_AFTER_DESCENDANTS) {
                return
            }
            binding.viewSongTop.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewTitle.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewChange.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewBottom.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewSongListTop.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewSongList.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        }
    }

    /**
     * Mirror of setViewKeyBoardFocus for when the list is at its bottom. Here the keyboard is
     * blocked instead of the list, and the same viewSongTop sentinel skips repeated calls.
     */
    fun setViewSongFocus(isFocus: Boolean) {
        val binding = mBinding
        if (isFocus) {
            if (binding.viewSongTop.descendantFocusability == FOCUS_BLOCK_DESCENDANTS) {
                return
            }
            binding.viewSongTop.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewTitle.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewChange.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewBottom.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewSongListTop.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            binding.viewTvKeyBoard.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        } else {
            if (binding.viewSongTop.descendantFocusability == FOCUS_AFTER_DESCENDANTS) {
                return
            }
            binding.viewSongTop.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewTitle.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewChange.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewBottom.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewTvKeyBoard.descendantFocusability = FOCUS_AFTER_DESCENDANTS
            binding.viewSongListTop.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        }
    }

    companion object {
        const val INIT_PAGE = 1
        /**
         * SONG_HOT_SEARCH and SONG_SEARCH are the two values that mSearchSongType takes.
         */
        const val SONG_HOT_SEARCH = 2
        const val SONG_SEARCH = 3

        fun startActivity(context: Context?) {
            // With a null context no activity is started. The Intent carries no extras, so the
            // screen always opens in song mode with empty text.
            val intent = Intent(context, SearchSongActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
