/*
 * Combines a horizontal, focusable strip of category labels with a song list, and passes their
 * events out through two listener interfaces. initView inflates the layout and wires the label
 * adapter and the SongListView callbacks. OnFocusChangeListener receives label and song-list
 * focus, while OnViewDataListener receives paging and song actions. Selection state is held in the
 * isSelect and isInitData flags on the entities in mLabelList. setTopListData resets it to the
 * first label, and focusing another label moves it, with mOldPosition naming the row to redraw.
 */
package com.zalraren.ktv.ui.view.variety

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.VarietyLabelAdapter
import com.zalraren.ktv.ui.view.song.list.SongListView
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListTwoEntity
import com.zalraren.ktv.view.TVFocusRecyclerView
import com.zalraren.ktv.view.base.BaseListContentView
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity

/**
 * 包名:com.zalraren.ktv.ui.view.variety
 */
class VarietyDetailRightView : LinearLayout {
    /**
     * Lazy, so it is built on first access inside initView, after the superclass constructor has
     * made context available.
     */
    private val mVarietyLabelAdapter by lazy { VarietyLabelAdapter(context, 1) }

    private var mVarietyLabelRecyclerView: TVFocusRecyclerView? = null
    private var mViewSongList: SongListView? = null
    /**
     * Owns the label entities whose flags setTopListData and setSelectItem rewrite; handed to the
     * adapter through refreshAdapter.
     */
    private var mLabelList: MutableList<VarietySortListTwoEntity>? = ArrayList()
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * Public, and also assigned by setOnViewDataListener; both paths set the same listener.
     */
    var onOnViewDataListeners: OnViewDataListener? = null

    // old item 上次选择的Item position
    private var mOldPosition = 0

    // 标签栏居中显示管理器
    private var mCenterLayoutManager: CenterLayoutManager? = null


    constructor(context: Context) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_variety_detail_right, this, true)

        mVarietyLabelRecyclerView = findViewById<TVFocusRecyclerView>(R.id.label_recycler_view)
        mViewSongList = findViewById<SongListView>(R.id.view_song_list)

        // Used below to smooth-scroll the focused label into view.
        mCenterLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mVarietyLabelRecyclerView?.layoutManager = mCenterLayoutManager
        // With no item animator, notifyItemChanged redraws the old label at once instead of
        // cross-fading it.
        mVarietyLabelRecyclerView?.itemAnimator = null

        // RecyclerView throws if stable ids are toggled after an adapter has observers, so this
        // must stay before the adapter is attached.
        mVarietyLabelAdapter.setHasStableIds(true)
        mVarietyLabelRecyclerView?.setCanFocusOutHorizontal(true)
        mVarietyLabelRecyclerView?.adapter = mVarietyLabelAdapter
        mVarietyLabelAdapter.setOnFocusChangeListener(object :
            VarietyLabelAdapter.OnFocusChangeListener {
            // Runs on both gaining and losing focus: the outer listener and the scroll always
            // fire, but selection moves only on a gain at a new position.
            override fun onFocus(focus: Boolean, position: Int) {
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onFocus(
                        focus,
                        position,
                        mVarietyLabelAdapter.getItemDataByPosition(position)
                    )
                }
                // Order matters: setSelectItemPosition reads mOldPosition as the row to refresh,
                // so it is updated only afterwards. Example: mOldPosition 0, focus on 2 selects 2,
                // clears 0, refreshes row 0, then stores 2.
                if (focus && mOldPosition != position) {
                    setSelectItemPosition(position)
                    mOldPosition = position
                }
                mCenterLayoutManager?.smoothScrollToPosition(
                    mVarietyLabelRecyclerView,
                    RecyclerView.State(),
                    position
                )
            }
        })


        // Paging events are passed straight through; the song list's own item focus is not
        // reported through this callback.
        mViewSongList?.setOnViewNextPageListener(object : BaseListContentView.OnViewNextPageListener{
            override fun onNextPage() {
                onOnViewDataListeners?.onNextPage()
            }

            override fun onDownBottom(isBottom: Boolean) {
                onOnViewDataListeners?.onDownBottom(isBottom)
            }

            override fun onFocus(focus: Boolean, position: Int) {

            }
        })

        // Only SongSmallEntity items are forwarded; other BaseSearchListEntity types and download
        // requests produce no callback.
        mViewSongList?.setOnViewItemClickListener(object : BaseListContentView.OnViewItemClickListener{
            override fun onDownloadSong(
                position: Int,
                searchType: Int,
                data: BaseSearchListEntity
            ) {

            }

            override fun onAddSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (data is SongSmallEntity){
                    onOnViewDataListeners?.onAddSong(position,searchType,data)
                }
            }

            override fun onCollectSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (data is SongSmallEntity){
                    onOnViewDataListeners?.onCollectSong(data)
                }
            }

            override fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (data is SongSmallEntity){
                    onOnViewDataListeners?.onPlaySong(position,searchType,data)
                }
            }
        })

        // Song-list focus is reported under different names: left-boundary and position events go
        // out, right-boundary events are dropped.
        mViewSongList?.setOnFocusChangeListener(object : BaseListContentView.OnFocusChangeListener{
            override fun onLeftBoundary(focus: Boolean) {
                onFocusChangeListener?.onLeftBoundary(focus)
            }

            override fun onFocusPosition(focus: Boolean, position: Int) {
                onFocusChangeListener?.onSongListFocusPosition(focus,position)
            }

            override fun onRightBoundary(focus: Boolean) {

            }

        })

    }

    fun setCanNextPage(canNextPage : Boolean){
        mViewSongList?.setCanNextPage(canNextPage)
    }

    /**
     * Takes a ViewGroup descendantFocusability value, so callers can block or allow focus inside
     * the song list.
     */
    fun setSongListViewFocus(viewFocus : Int){
        mViewSongList?.descendantFocusability = viewFocus
    }
    fun setSongLabelViewFocus(viewFocus : Int){
        mVarietyLabelRecyclerView?.descendantFocusability = viewFocus
    }

    /**
     * oldPosition is captured now, before any post, so a deferred run still refreshes the label
     * that was selected at call time. Calling notifyItemChanged while RecyclerView is computing a
     * layout throws, hence the post. Does nothing when the label list view is absent.
     */
    fun setSelectItemPosition(position: Int) {
        if (mVarietyLabelRecyclerView != null) {
            val oldPosition = mOldPosition
            if (mVarietyLabelRecyclerView!!.isComputingLayout) {
                mVarietyLabelRecyclerView!!.post {
                    setSelectItem(
                        position,
                        false,
                        oldPosition
                    )
                }
            } else {
                setSelectItem(position, false, oldPosition)
            }
        }
    }


    fun hasNoListData(){
        mViewSongList?.hiddenBottomIcon()
    }

    /**
     * Marks exactly one entry selected and sets its isInitData to focus; all other entries get
     * both flags cleared. Callers here always pass false. An out-of-range position leaves no entry
     * selected.
     */
    private fun setSelectItem(position: Int, focus: Boolean, oldPosition: Int) {
        if (mLabelList != null) {
            val size = mLabelList!!.size
            for (i in 0 until size) {
                if (i == position) {
                    mLabelList!![i]?.isSelect = true
                    mLabelList!![position]?.isInitData = focus
                    continue
                }
                mLabelList!![i]?.isSelect = false
                mLabelList!![i]?.isInitData = false
            }
            // Only the previously selected row is refreshed; the new one holds focus and its focus
            // listener draws it. oldPosition is read before any deferral, so it still names the
            // label that was just deselected.
            mVarietyLabelAdapter.notifyItemChanged(oldPosition)
        }
    }


    /**
     * Replaces the label contents. Null data leaves the list empty. Otherwise the first label is
     * selected, and its isInitData follows isFirstInPage.
     */
    fun setTopListData(data: MutableList<VarietySortListTwoEntity>?, isFirstInPage: Boolean) {
        mLabelList?.clear()
        data?.let {
            mLabelList?.addAll(it)
        }
        if (mLabelList?.isNotEmpty() == true) {
            val size = mLabelList!!.size
            for (i in 0 until size) {
                if (i == INIT_LABEL_POSITION) {
                    mLabelList!![i]?.isInitData = isFirstInPage
                    mLabelList!![i]?.isSelect = true
                    continue
                }
                mLabelList!![i]?.isInitData = false
                mLabelList!![i]?.isSelect = false
            }
        }
        //显示选中的view
        mOldPosition = INIT_LABEL_POSITION
        mVarietyLabelRecyclerView?.clearPositionFocus()
        // Re-setting the same adapter makes RecyclerView drop its current rows. An exception here
        // is only printed, so refreshAdapter still runs.
        try {
            mVarietyLabelRecyclerView?.adapter = mVarietyLabelAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mVarietyLabelAdapter.refreshAdapter(mLabelList)
    }

    fun setFocusPosition(position: Int) {
        mViewSongList?.setFocusPosition(position)
    }

    fun requestItemContentFocus() {
        mViewSongList?.requestItemFocus()
    }

    fun resetItemContentFocus() {
        mViewSongList?.resetItemContentFocus()
    }

    /**
     * Forwards to setData. setContentClearListData below forwards to setClearData instead.
     */
    fun setContentListData(data: MutableList<SongSmallEntity>?) {
        mViewSongList?.setData(data)
    }

    fun setContentClearListData(data: MutableList<SongSmallEntity>?) {
        mViewSongList?.setClearData(data)
    }

    fun setSongSumText(sum : String){
        mViewSongList?.setSongSumText(sum)
    }

    fun clearContentListData(){
        mViewSongList?.clearData()
    }

    fun setCollectSong(isCollect: Boolean){
        mViewSongList?.setCollectSong(isCollect)
    }

    /**
     * Reports false when the song list view was not found.
     */
    fun isHaveViewFocus():Boolean{
        return mViewSongList?.isHaveViewFocus()?:false
    }

    /**
     * Each page check returns false when the song list view is absent.
     */
    fun updateNextPageDate():Boolean{
        return mViewSongList?.updateNextPageDate()?:false
    }
    fun updatePreviousPageDate():Boolean{
        return  mViewSongList?.updatePreviousPageDate()?:false
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnViewDataListener(onViewDataListener: OnViewDataListener?) {
        this.onOnViewDataListeners = onViewDataListener
    }

    companion object{
        /**
         * Index of the label selected after every setTopListData call.
         */
        const val INIT_LABEL_POSITION = 0
    }

    interface OnFocusChangeListener {
        /**
         * entity is the adapter's item at that position and may be null.
         */
        fun onFocus(focus: Boolean, position: Int, entity: VarietySortListTwoEntity?)

        fun onLeftBoundary(focus: Boolean)

        fun onSongListFocusPosition(focus : Boolean,position: Int)
    }

    /**
     * Song callbacks receive only SongSmallEntity data, because the wiring in initView filters out
     * other types.
     */
    interface OnViewDataListener {
        fun onDownBottom(isBottom: Boolean)

        fun onNextPage()

        fun onAddSong(position: Int, searchType: Int, data: SongSmallEntity)

        fun onPlaySong(position: Int, searchType: Int, data: SongSmallEntity)

        fun onCollectSong(data: SongSmallEntity)
    }
}
