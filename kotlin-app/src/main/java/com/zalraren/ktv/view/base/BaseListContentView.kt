/*
 * Base for paged search-result list views: it holds the accumulated entries, the listeners and the
 * paging state, and leaves drawing to subclasses through empty open hooks such as notifyData.
 * setData appends a page and setClearData replaces the list; both update mOldDataSize. getNextPage
 * checks that counter together with mCanRequestNextPage before asking the listener for another
 * page. Each request blocks further ones until setCanNextPage(true) is called, so callers must
 * reopen paging once their load finishes.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.util.AttributeSet

import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.dorrenor.entity.BaseSearchListEntity

import java.util.ArrayList

/**
 *  列表View
 *
 **/
open class BaseListContentView : BaseLinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Grows across setData calls; only setClearData and clearAllData empty it.
     */
    var mData: MutableList<BaseSearchListEntity> = ArrayList()

    var onViewNextPageListeners: OnViewNextPageListener? = null

    var onViewItemCLickListeners: OnViewItemClickListener? = null

    var onSingerItemClickListeners: OnSingerItemClickListener? = null

    var onFocusChangeListeners: OnFocusChangeListener? = null

    fun setOnViewNextPageListener(onViewNextPageListener: OnViewNextPageListener?) {
        onViewNextPageListeners = onViewNextPageListener
    }

    fun setOnViewItemClickListener(onViewItemCLickListeners: OnViewItemClickListener?) {
        this.onViewItemCLickListeners = onViewItemCLickListeners
    }

    fun setOnSingerItemClickListener(onSingerItemClickListener: OnSingerItemClickListener?) {
        this.onSingerItemClickListeners = onSingerItemClickListener
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        onFocusChangeListeners = onFocusChangeListener
    }

    /**
     * An empty page sets the counter to 3 so getNextPage stops. A non-empty page resets it to 0. A
     * null result adds one, so starting from 0, three nulls in a row reach 3 and also stop paging.
     * notifyData runs in every case so subclasses can redraw.
     */
    open fun setData(data: List<BaseSearchListEntity>?) {
        if (data != null) {
            mOldDataSize = if (data.isEmpty()) {
                3
            } else {
                0
            }
            mData.addAll(data)
        } else {
            mOldDataSize++
        }
        notifyData()
    }

    /**
     * Same counter rules as setData, but the list is emptied first, so a null argument leaves it
     * empty.
     */
    open fun setClearData(data: List<BaseSearchListEntity>?) {
        mData.clear()
        if (data != null) {
            mOldDataSize = if (data.isEmpty()) {
                3
            } else {
                0
            }
            mData.addAll(data)
        } else {
            mOldDataSize++
        }
        notifyData()
    }

    open fun noData() {

    }

    open fun clearData() {

    }


    /**
     * Paging is allowed only below 3: for example 0 after a full page, 1 and 2 after null results,
     * and 3 after an empty page or a third null.
     */
    var mOldDataSize = 0

    open fun haveData() {

    }


    open fun nextPositionFocus() {

    }

    open fun frontPositionFocus() {

    }

    /**
     * Cleared by getNextPage when it fires a request and set again only through setCanNextPage.
     */
    var mCanRequestNextPage = true

    /**
     * Unlike setClearData, this leaves mOldDataSize unchanged, so paging stays blocked if the last
     * page was empty.
     */
    open fun clearAllData() {
        mData.clear()
        notifyData()
    }

    open fun notifyData() {

    }

    /**
     * 播放歌曲
     */
    open fun setPlaySongUrl(playUrl: String?) {

    }

    /**
     * 收藏歌曲
     */
    open fun setCollectSong(isCollect: Boolean) {

    }

    fun getNextPage() {

        // The flag is cleared before the callback, so a call to getNextPage made from inside
        // onNextPage does not fire a second request.
        if (onViewNextPageListeners != null && mCanRequestNextPage && mOldDataSize < 3) {
            mCanRequestNextPage = false
            onViewNextPageListeners?.onNextPage()
        }
    }


    fun setCanNextPage(canNextPage: Boolean) {
        mCanRequestNextPage = canNextPage
    }


    /**
     * The base versions of both methods return false on every call; subclasses may override them.
     */
    open fun updatePreviousPageDate(): Boolean {
        return false
    }

    open fun updateNextPageDate(): Boolean {
        return false
    }

    open fun resetItemContentFocus() {

    }

    open fun requestItemFocus() {

    }

    open fun isHaveViewFocus(): Boolean {
        return false
    }

    open fun onBack() {

    }

    open fun onDestroy() {

    }

    interface OnViewNextPageListener {
        fun onNextPage()
        fun onDownBottom(isBottom: Boolean)
        fun onFocus(focus: Boolean, position: Int)


    }

    interface OnViewItemClickListener {
        fun onCollectSong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onAddSong(position: Int, searchType: Int, data: BaseSearchListEntity)
    }

    interface OnFocusChangeListener {
        fun onFocusPosition(focus: Boolean, position: Int)
        fun onLeftBoundary(focus: Boolean)
        fun onRightBoundary(focus: Boolean)

    }

    interface OnSingerItemClickListener {
        fun onSingerItemClick(position: Int, data: SingerEntity)
    }
}
