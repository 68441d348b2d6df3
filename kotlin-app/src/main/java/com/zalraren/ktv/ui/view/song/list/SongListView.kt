/*
 * Shows a focusable song list for a TV screen and runs a one-at-a-time download queue for songs
 * picked from it. Row buttons pass login, VIP and double-click checks before being forwarded to
 * the listeners held by BaseListContentView. setPlaySongUrl then appends the URL to two parallel
 * lists: the URLs, and the mData row each one came from. mDownloadPosition indexes both lists;
 * FileDownloaderManager callbacks update the row at that index, and downloadNext advances it. A
 * Handler ticks once a second to turn the latest byte count into a speed label, while keyboard
 * focus is kept in mSongFocusPosition and pushed to rows through each entity's isRequestFocus
 * flag.
 */
package com.zalraren.ktv.ui.view.song.list

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.UnionLoginActivity
import com.zalraren.ktv.activity.VipUserAccountActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.manager.FileDownloaderManager
import com.zalraren.ktv.ui.view.adapter.SongListAdapter
import com.zalraren.ktv.view.SpaceItemVerticalDecoration
import com.zalraren.ktv.view.TVDownRecyclerView
import com.zalraren.ktv.view.base.BaseListContentView
import com.zalraren.ktv.view.manager.SongListBottomLayoutManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxLinearLayout
import com.dorrenor.view.PxRelativeLayout
import java.lang.ref.WeakReference
import org.koin.java.KoinJavaComponent

@Suppress("DEPRECATION", "unused")
class SongListView : BaseListContentView {
    private val mSongListAdapter by lazy { SongListAdapter(context, 1) }
    private val mFileDownloaderManager: FileDownloaderManager by KoinJavaComponent.inject(FileDownloaderManager::class.java)//文件下载帮助类
    /**
     * Row of the last play, add, download or collect action; setCollectSong and setPlaySongUrl
     * read it to know which row to update, so it has to be set before they run.
     */
    private var mSongPosition = 0                           //点击，收藏，下载的position
    private var mSongFocusPosition = 0                      //光标position
    private var mIsSongListFocus = false                    //SongListView是否有焦点
    /**
     * True from downloadMusic until onError or onFinish; while it is true, setPlaySongUrl only
     * queues new URLs instead of starting them.
     */
    private var mIsDownloading = false                      //是否正在下载
    /**
     * Index into both mSongDownloadList and mDownloadDataListPosition of the active entry; once
     * the queue drains it equals the list size, which is exactly the index the next appended URL
     * gets.
     */
    private var mDownloadPosition = 0                       //当前下载在下载列表中的position
    /**
     * Written by onDownload; mLastTotalBytes below holds its value from the previous handler tick.
     */
    private var mCurrentTotalBytes: Long = 0                //当前下载的字节
    private var mLastTotalBytes: Long = 0                   //上次下载的字节

    /**
     * Parallel to mDownloadDataListPosition: the same index in both lists names one queued URL and
     * the mData row it was requested for. Entries stay after they finish; they are removed only
     * when a collect cancel drops the active one, or when onDestroy clears both lists.
     */
    private var mSongDownloadList: MutableList<String?> = ArrayList()//进行下载的列表
    private var mDownloadDataListPosition:MutableList<Int> = ArrayList()
    private var mSongType = 0                               //歌曲类型，为1时未登录也可播放
    private var mHandler = TimeDownloadHandler(this)        //计算下载速度
    private var mRecyclerView: TVDownRecyclerView? = null   //歌曲列表
    private var mIsHiddenSongSum: Boolean = false           //是否隐藏总歌曲数
    private var mTvSongSum: TextView? = null                //总歌曲数
    private var mRlBottom: PxRelativeLayout? = null
    private var mLlTop: PxLinearLayout? = null
    private var mTvRecommend: TextView? = null
    private var mBottomManager: SongListBottomLayoutManager? = null

    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    companion object {
        const val INIT_CAN_NEXT_PAGE = 8  //初始进来的可以下一页的数量

        /**
         * Tick period of the speed handler; at one second, the byte difference between two ticks
         * is shown directly as a per-second rate.
         */
        const val INTERVAL_TIME = 1000L //多少ms执行一次
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            // The hidden-sum flag is read from index 0 of the SongListView styleable, and the
            // array is recycled right after, as TypedArray requires.
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SongListView)
            mIsHiddenSongSum = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_song_list, this, true)
        mTvSongSum = findViewById<TextView>(R.id.tv_song_sum)
        // Must run after mTvSongSum is found, because setHiddenSum works on it through a safe call
        // and would do nothing while it is null.
        setHiddenSum(mIsHiddenSongSum)
        mRecyclerView = findViewById(R.id.recycler_view)
        mRlBottom = findViewById(R.id.rl_bottom)
        mLlTop = findViewById(R.id.ll_top)
        mTvRecommend = findViewById(R.id.tv_recommend)
        mBottomManager = SongListBottomLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = mBottomManager
        //设置item间距
        mRecyclerView?.addItemDecoration(SpaceItemVerticalDecoration((10 * mScreenManager.heightRadio).toInt(), true))
        // No item animator, so the frequent notifyItemChanged calls from progress and speed
        // updates redraw rows in place with no change animation.
        mRecyclerView?.itemAnimator = null
        mSongListAdapter.setHasStableIds(true)
        mRecyclerView?.adapter = mSongListAdapter
        mSongListAdapter.setOnFocusChangeListener(object : SongListAdapter.OnFocusChangeListener {
            override fun onRightBoundary(focus: Boolean) {
                if (onFocusChangeListeners != null) {
                    onFocusChangeListeners?.onRightBoundary(focus)
                }
            }

            override fun onLeftBoundary(focus: Boolean) {
                if (onFocusChangeListeners != null) {
                    onFocusChangeListeners?.onLeftBoundary(focus)
                }
            }

            // The position is stored only when a row gains focus, so after focus leaves the list
            // requestItemFocus can restore the last focused row.
            override fun onFocus(focus: Boolean, isRequestFocus: Boolean, position: Int) {
                onFocusChangeListeners?.onFocusPosition(focus, position)
                onViewNextPageListeners?.onFocus(focus, position)
                mIsSongListFocus = focus
                if (focus) {
                    mSongFocusPosition = position
                }
            }
        })

        mSongListAdapter.setOnItemClickListener(object : BaseViewHolder.OnItemClickListener<BaseSearchListEntity> {
            override fun onItemClick(view: View?, position: Int, itemData: BaseSearchListEntity?, type: Any?) {
            }

            override fun onItemLongClick(baseViewHolder: BaseViewHolder?, position: Int, itemData: BaseSearchListEntity?, type: Any?) {
            }
        })

        mRecyclerView?.setOnScrollBottomListener(object : TVDownRecyclerView.OnScrollBottomListener {
            override fun onDownBottom(isBottom: Boolean) {
                if (onViewNextPageListeners != null) {
                    onViewNextPageListeners?.onDownBottom(isBottom)
                }
            }

            override fun onScrollBottom() {
                getNextPage()
            }
        })

        mSongListAdapter.setOnViewItemClickListener(object : SongListAdapter.OnViewItemClickListener {
            override fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                mSongPosition = position
                // mSongPosition is updated even when this fast double click is then dropped.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Without login, only songs of type 1 (set through setSongType) may play; any
                // other type opens the login screen.
                if (!UserProvider.getInstance().isLogin() && mSongType != 1) {
                    UnionLoginActivity.startActivity(context)
                    return
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onPlaySong(position, searchType, data)
                }
            }

            override fun onAddSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                mSongPosition = position
                if (!UserProvider.getInstance().isLogin()) {
                    UnionLoginActivity.startActivity(context)
                    return
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onAddSong(position, searchType, data)
                }
            }

            override fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (!UserProvider.getInstance().isLogin()) {
                    UnionLoginActivity.startActivity(context)
                    return
                }
                // A row that has already finished is ignored, and so is the row currently
                // downloading, found by matching it against the active queue entry.
                val isDownloadFinish = (mData[position] as SongSmallEntity?)?.isDownloadFinish
                if (isDownloadFinish != null && isDownloadFinish) {
                    return
                }
                // Example: with mDownloadPosition 1 and mDownloadDataListPosition [3, 5], a tap on
                // row 5 returns here.
                if (mDownloadPosition < mDownloadDataListPosition.size) {
                    if (mDownloadDataListPosition[mDownloadPosition] == position) {
                        return
                    }
                }
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Set only after every check passes, so a later setPlaySongUrl records the row
                // that was actually forwarded.
                mSongPosition = position
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onDownloadSong(position, searchType, data)
                }
            }

            override fun onCollectSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (!UserProvider.getInstance().isLogin()) {
                    UnionLoginActivity.startActivity(context)
                    return
                }
                // Collecting needs both a login and VIP status, and each missing one opens its own
                // screen.
                if (!UserProvider.getInstance().isVipUser()) {
                    VipUserAccountActivity.startActivity(context)
                    return
                }
                mSongPosition = position
                //取消收藏时停止并移除当前下载
                if (data is SongSmallEntity) {
                    // A row marked favorite ("1") and not flagged isShowAlreadySong means this tap
                    // cancels a collect; the entry dropped is the active download at
                    // mDownloadPosition, whichever row was tapped.
                    if (!data.isShowAlreadySong && data.is_favorite == "1") {
                        if (mIsDownloading) {
                            mFileDownloaderManager.onPauseDeleteFile()
                            if (mDownloadPosition < mSongDownloadList.size) {
                                mSongDownloadList.removeAt(mDownloadPosition)
                            }
                            if (mDownloadPosition < mDownloadDataListPosition.size) {
                                mDownloadDataListPosition.removeAt(mDownloadPosition)
                            }
                            mIsDownloading = false
                            // The following entry has shifted into mDownloadPosition, so stepping
                            // back one lets downloadNext step forward onto it. Example: queue [a,
                            // b, c] at index 1 (b) becomes [a, c] at index 0, and downloadNext
                            // moves to index 1 and starts c.
                            mDownloadPosition -= 1
                            downloadNext()
                        }
                    }
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onCollectSong(position, searchType, data)
                }
            }
        })

    }

    override fun isHaveViewFocus(): Boolean {
        return mIsSongListFocus
    }

    override fun updateNextPageDate(): Boolean {
        // While a smooth scroll is still running, returns true without acting, so repeated calls
        // do not start another scroll.
        if (mBottomManager?.isSmoothScrolling() == true) {
            return true
        }
        // Scrolls only when the focused row is the last visible one. Example: with rows 0–6
        // visible and focus 6, it scrolls to row 6 using the heightRadio-scaled offset and returns
        // true; with focus 4 it returns false.
        val canNextPage: Int? = mBottomManager?.findLastVisibleItemPosition()
        if (canNextPage != null) {
            if (mSongFocusPosition != canNextPage) {
                return false
            }
            mBottomManager?.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), mSongFocusPosition, (10 * mScreenManager.heightRadio).toInt(), true)
            return true
        }
        return false
    }

    override fun updatePreviousPageDate(): Boolean {
        // At row 0 there is nothing above to reveal.
        if (mSongFocusPosition == 0) {
            return false
        }
        if (mBottomManager?.isSmoothScrolling() == true) {
            return true
        }
        val canPreviousPage: Int? = mBottomManager?.findFirstVisibleItemPosition()
        if (canPreviousPage != null) {
            if (mSongFocusPosition == canPreviousPage) {
                mBottomManager?.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), mSongFocusPosition, (10 * mScreenManager.heightRadio).toInt(), false)
                return true
            }

            // Also scrolls when the focused row is one below the first visible row and that row is
            // cut off at the top. Example: first visible row 4 with a top of -12 and focus 5. A
            // missing view counts as top 0, which does not scroll.
            if (mSongFocusPosition - 1 == canPreviousPage) {
                if ((mBottomManager?.findViewByPosition(canPreviousPage)?.top ?: 0) < 0) {
                    mBottomManager?.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), mSongFocusPosition, (10 * mScreenManager.heightRadio).toInt(), false)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Writes "1" or "0" to the row stored in mSongPosition and redraws only that row.
     */
    override fun setCollectSong(isCollect: Boolean) {
        super.setCollectSong(isCollect)
        if (isCollect) {
            (mData[mSongPosition] as SongSmallEntity?)?.is_favorite = "1"
        } else {
            (mData[mSongPosition] as SongSmallEntity?)?.is_favorite = "0"
        }
        mSongListAdapter.notifyItemChanged(mSongPosition)
    }

    fun setFocusPosition(focusPosition: Int) {
        mSongFocusPosition = focusPosition
    }

    fun getFocusPosition(): Int {
        return mSongFocusPosition
    }

    //当有内容时请求移动焦点
    override fun requestItemFocus() {
        // An out-of-range focus falls back to row 0: with 5 rows and a stored focus of 7, focus
        // moves to 0, and an empty list also gives 0.
        if (mData.size <= 0 || mSongFocusPosition >= mData.size) {
            mSongFocusPosition = 0
        }
        if (mSongFocusPosition == 0) {//光标重置到第一项时滚动到顶部
            mRecyclerView?.smoothScrollToPosition(0)
        }
        // For an empty list index 0 is still out of range, so no row is marked; otherwise
        // notifyItemChanged makes the adapter rebind that row with isRequestFocus set.
        if (mSongFocusPosition < mData.size) {
            (
                    mData[mSongFocusPosition] as SongSmallEntity?)?.isRequestFocus = true
            mSongListAdapter.notifyItemChanged(mSongFocusPosition)
        }
    }

    override fun resetItemContentFocus() {
        // Unlike requestItemFocus, always moves to row 0 and scrolls to the top, even when the
        // stored position was valid.
        mSongFocusPosition = 0
        mRecyclerView?.smoothScrollToPosition(0)
        if (mSongFocusPosition < mData.size) {
            (mData[mSongFocusPosition] as SongSmallEntity?)?.isRequestFocus = true
            mSongListAdapter.notifyItemChanged(mSongFocusPosition)
        }
    }

    override fun nextPositionFocus() {
        // Stops at the last row: with 5 rows, a focus of 4 stays 4.
        if (mSongFocusPosition < mData.size - 1) {
            mSongFocusPosition += 1
            (mData[mSongFocusPosition] as SongSmallEntity?)?.isRequestFocus = true
            mSongListAdapter.notifyItemChanged(mSongFocusPosition)
        }
    }

    override fun frontPositionFocus() {
        // Does nothing at row 0 or on an empty list.
        if (mSongFocusPosition - 1 < 0 || mData.size <= 0) {
            return
        }
        mSongFocusPosition -= 1
        (mData[mSongFocusPosition] as SongSmallEntity?)?.isRequestFocus = true
        mSongListAdapter.notifyItemChanged(mSongFocusPosition)
    }

    override fun setPlaySongUrl(playUrl: String?) {
        super.setPlaySongUrl(playUrl)
        // A URL is queued in three cases: its music name is in no queued URL; it is queued but
        // FileUtils finds no local file; or the row's downloadProgress is -1, which onError
        // writes. A URL that is already queued, stored locally and not failed returns with no
        // changes.
        if (!StringUtils.isEmpty(playUrl)) {
            if (!isDownloadQueueHaveMusic(playUrl)) {
                mSongDownloadList.add(playUrl) //不存在下载列表添加
                mDownloadDataListPosition.add(mSongPosition)
            } else if (!FileUtils.isLocalHaveMusic(FileUtils.getMusicName(playUrl))) {
                mSongDownloadList.add(playUrl) //不存在本地添加
                mDownloadDataListPosition.add(mSongPosition)
            } else if ((mData[mSongPosition] as SongSmallEntity?)?.downloadProgress == -1f) {
                mSongDownloadList.add(playUrl) //之前下载失败
                mDownloadDataListPosition.add(mSongPosition)
            } else {
                return
            }
        }
        // While a download runs, the row is only flagged as waiting; otherwise the speed ticker
        // and the download both start. The appended URL sits at mDownloadPosition here, because a
        // drained queue leaves the index equal to the list size. Example: a finished queue [a]
        // leaves index 1, and b is appended at index 1.
        if (mIsDownloading) {
            (mData[mSongPosition] as SongSmallEntity? )?.isDownloadQueue = true
            mSongListAdapter.notifyItemChanged(mSongPosition)
        } else {
            (mData[mSongPosition] as SongSmallEntity?)?.isDownloadQueue = false
            updateCountDownTime()
            downloadMusic(playUrl)
        }
    }

    //下载歌曲并更新列表中的下载状态
    private fun downloadMusic(playUrl: String?) {
        // Marked busy before the request, so calls that arrive meanwhile only queue.
        mIsDownloading = true
        mFileDownloaderManager.requestDownload(playUrl)
        mFileDownloaderManager.setUpdateDownloadListener(object : FileDownloaderManager.UpdateDownloadListener {
            override fun onError(e: Throwable) {
                mIsDownloading = false
                // Each callback finds its row through the active queue entry and checks both
                // indexes, because mData may have been cleared or shortened since the URL was
                // queued.
                if (mDownloadPosition < mDownloadDataListPosition.size) {
                    if(mDownloadDataListPosition[mDownloadPosition] < mData.size){
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadFinish = false
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.downloadProgress = -1f
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadQueue = false
                        mSongListAdapter.notifyItemChanged(mDownloadDataListPosition[mDownloadPosition])
                    }
                }
                // A failure does not stop the queue; downloadNext moves on to the next entry.
                downloadNext()
            }

            override fun onFinish() {
                mIsDownloading = false
                if (mDownloadPosition < mDownloadDataListPosition.size) {
                    if(mDownloadDataListPosition[mDownloadPosition] < mData.size) {
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.downloadProgress = 100f
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadFinish = true
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadQueue = false
                        mSongListAdapter.notifyItemChanged(mDownloadDataListPosition[mDownloadPosition])
                    }
                }
                downloadNext()
            }

            override fun onStart() {
            }

            override fun onDownload(progress: Int, currentLength: Long, sumLength: Long) {
                mIsDownloading = true
                if (mDownloadPosition < mDownloadDataListPosition.size) {
                    if(mDownloadDataListPosition[mDownloadPosition] < mData.size) {
                        // Latest byte count, sampled each second by TimeDownloadHandler.
                        mCurrentTotalBytes = currentLength
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadFinish = false
                        (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.isDownloadQueue = false
                        // A progress of 0 is stored as 1 and redrawn at once, so the row shows
                        // progress as soon as the download begins. Other values are stored without
                        // a redraw; notifyDownloadSpeed redraws the row on the next tick.
                        if (progress == 0) {
                            (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.downloadProgress = 1f
                            mSongListAdapter.notifyItemChanged(mDownloadDataListPosition[mDownloadPosition])
                        } else {
                            (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.downloadProgress = progress.toFloat()
                        }
                    }
                }
            }
        })
    }

    /**
     * Advances to the next queued URL; at the end of the queue it detaches the manager's listener
     * and stops the speed ticker, leaving the index at the list size.
     */
    fun downloadNext(){
        mDownloadPosition += 1
        if (mDownloadPosition < mSongDownloadList.size) {
            downloadMusic(mSongDownloadList[mDownloadPosition])
        }else{
            onClearListener()
        }
    }

    private fun onClearListener() {
        mFileDownloaderManager.onClearListener()
        // A null token removes every pending message, which ends the self-rescheduling tick.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Type 1 lets onPlaySong go ahead without a login.
     */
    fun setSongType(songType: Int) {
        mSongType = songType
    }

    /**
     * Resets the queue state so the view starts again at index 0 with empty lists, and stops the
     * ticker.
     */
    override fun onDestroy() {
        mIsDownloading = false
        mDownloadPosition = 0
        mSongDownloadList.clear()
        mDownloadDataListPosition.clear()
        mFileDownloaderManager.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onBack(){
        mFileDownloaderManager.onBack()
    }

    override fun notifyData() {
        super.notifyData()
        hiddenBottomIcon() //显示或隐藏底部操作栏
        mSongListAdapter.refreshAdapter(mData)
    }

    /**
     * Bottom bar hidden exactly when mData is empty.
     */
    fun hiddenBottomIcon(){
        if (mData.size == 0){
            mRlBottom.hasGone()
        }else{
            mRlBottom.hasVisibility()
        }
    }

    /**
     * Empty state: the bottom bar is hidden and the top area and recommendation label are shown;
     * haveData reverses all three.
     */
    override fun noData() {
        mRlBottom.hasGone()
        mLlTop.hasVisibility()
        mTvRecommend.hasVisibility() //显示歌单为您推荐
    }

    override fun haveData() {
        mLlTop.hasGone()
        mRlBottom.hasVisibility()
        mTvRecommend.hasGone() //隐藏歌单为您推荐
    }

    //不刷新清除数据
    override fun clearData(){
        mData.clear()
        val recyclerView = mRecyclerView ?: return
        // RecyclerView rejects adapter changes during a layout pass, so in that case clearAdapter
        // is posted to run after the current pass.
        if (recyclerView.isComputingLayout) {
            recyclerView.post(object : Runnable{
                override fun run() {
                    mSongListAdapter.clearAdapter()
                }
            })
        } else {
            mSongListAdapter.clearAdapter()
        }
    }

    fun setHiddenSum(isHiddenSum: Boolean) {
        if (isHiddenSum) {
            mTvSongSum?.hasGone()
        } else {
            mTvSongSum?.hasVisibility()
        }
    }

    //设置已点（共 100 首）
    fun setSongSumText(sum: String?) {
        mTvSongSum?.hasVisibility()
        // Produces "共 <sum>首" with the caller's string used as it is, so any space before 首 comes
        // from that string or from the "0 " fallback; for example, "100 " gives "共 100 首".
        mTvSongSum?.text = StringUtils.getStringBuilder().append("共 ").append(StringUtils.getNotNullParam(sum, "0 ")).append("首").toString()
    }

    /**
     * A substring test: a queued URL counts when it contains the name FileUtils.getMusicName
     * derives from url, and null entries never match.
     */
    private fun isDownloadQueueHaveMusic(url: String?): Boolean {
        val musicName = FileUtils.getMusicName(url)
        for (musicUrl in mSongDownloadList) {
            if (musicUrl?.contains(musicName) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Writes "<speed>/s" to the active row, using "0" when the speed is missing, then redraws it;
     * that redraw also shows the progress onDownload stored without a redraw.
     */
    fun notifyDownloadSpeed(downloadSpeed: String?) {
        if (mDownloadPosition < mDownloadDataListPosition.size) {
            if(mDownloadDataListPosition[mDownloadPosition] < mData.size) {
                (mData[mDownloadDataListPosition[mDownloadPosition]] as SongSmallEntity?)?.downloadSpeed =
                    StringUtils.getStringBuilder().append(StringUtils.getNotNullParam(downloadSpeed, "0")).append("/s").toString()
                mSongListAdapter.notifyItemChanged(mDownloadDataListPosition[mDownloadPosition])
            }
        }
    }

    /**
     * Queues one empty message INTERVAL_TIME ms ahead; handleMessage calls back here, so the tick
     * continues until its messages are removed.
     */
    private fun updateCountDownTime() {
        val message = Message.obtain()
        mHandler.sendMessageDelayed(message, INTERVAL_TIME)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds it, here the thread
     * running the view's constructor. The weak reference keeps pending delayed messages from
     * holding the view; once the view is gone, the tick stops.
     */
    private class TimeDownloadHandler(songListView: SongListView) : Handler(){
        private val mBaseActivityWeakReference: WeakReference<SongListView> = WeakReference(songListView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val baseActivity: SongListView = mBaseActivityWeakReference.get() ?: return
            // Example: 3,145,728 bytes now and 1,048,576 at the last tick give 2,097,152 bytes for
            // the past second. A negative difference, as when a new download's count starts below
            // the old value, is shown as 0.
            val currentTime = baseActivity.mCurrentTotalBytes - baseActivity.mLastTotalBytes //计算每秒钟下载多少
            baseActivity.notifyDownloadSpeed(StringUtils.byteToMB(if(currentTime < 0) 0 else currentTime))
            baseActivity.mLastTotalBytes = baseActivity.mCurrentTotalBytes
            baseActivity.updateCountDownTime()
        }
    }

    /**
     * Setting the adapter to null and back makes RecyclerView drop its current views and bind from
     * scratch. With null data, mData is left empty and the adapter is not refreshed.
     */
    fun setClearAdapterData(data: List<BaseSearchListEntity>?) {
        mData.clear()
        if (data != null) {
            mData.addAll(data)
            mRecyclerView?.adapter = null
            mRecyclerView?.adapter = mSongListAdapter
            mSongListAdapter.refreshAdapter(mData)
        }
    }

    /**
     * Moves one row up to index 0, or to index 1 when isAlreadySongList is set. Example: with 6
     * rows, position 4 and the flag set, the row is removed, then inserted at 1, and rows 1–3
     * shift down by one.
     */
    fun setTopAlreadyData(position: Int, isAlreadySongList: Boolean) {
        if (mData.size == 0) {
            return
        }
        if (position < mData.size) {
            val entity = mData[position]
            mData.removeAt(position)
            if (isAlreadySongList) {
                mData.add(1, entity)
            } else {
                mData.add(0, entity)
            }
            mSongListAdapter.refreshAdapter(mData)
        }
    }

    /**
     * Refreshes through refreshAdapter with the whole list after removing the row.
     */
    fun deleteItemNotifyAdapter(position: Int) {
        mData.removeAt(position)
        mSongListAdapter.refreshAdapter(mData)
    }
}
