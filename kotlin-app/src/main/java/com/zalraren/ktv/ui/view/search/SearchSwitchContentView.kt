/*
 * Hosts exactly one list child, built from a type constant (song list, singer list or singer
 * search result), and passes every data, paging, focus and lifecycle call straight through to that
 * child. The type comes from the layout attribute at construction and can later be changed with
 * switchListContent, which builds a new child, sets its screen-scaled margins and attaches it.
 * Events raised by the child are relayed through wrapper listeners to this view's own public
 * listener fields. Those fields are read when each event fires, so callers may set them at any
 * time.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.song.list.SongListView
import com.zalraren.ktv.ui.view.song.singer.SingerListView
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.zalraren.ktv.view.base.BaseListContentView
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.view.PxLinearLayout

class SearchSwitchContentView : BaseLinearLayout {
    companion object {
        /**
         * These constants are the values read from the styleable attribute and accepted by
         * switchListContent; any other value still builds a SongListView.
         */
        const val SONG_LIST = 0
        const val SINGER_LIST = 1
        const val SINGER_SEARCH_RESULT = 2
    }

    /**
     * The only child list; each real switch replaces it with a new instance, so data loaded into
     * the previous list does not carry over.
     */
    private var mBaseListContentView: BaseListContentView? = null

    /**
     * Records which constant built the current child; setPaddingOrMargin and the equality check in
     * switchListContent both depend on it staying in step with that child.
     */
    private var mSearchType = 0

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            // Index 0 of the SearchSwitchContentView styleable holds the type; when attrs is null
            // or the attribute is absent the type stays SONG_LIST.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchSwitchContentView)
            mSearchType = typedArray.getInteger(0, SONG_LIST)
            typedArray.recycle()
        }
        // The order matters: the type must be set before the child is built, and margins are
        // written onto the child's layout params, so they come after creation and before addView.
        mBaseListContentView = createListContent(mSearchType)

        setPaddingOrMargin()
        addListContentView()

    }


    private fun createListContent(type: Int): BaseListContentView {
        return when (type) {
            SONG_LIST -> {
                SongListView(context)
            }
            SINGER_LIST -> {
                SingerListView(context)
            }
            SINGER_SEARCH_RESULT -> {
                SearchSingerResultView(context)
            }
            else -> {
                // Unknown types fall back to a song list, but mSearchType keeps the raw value, so
                // setPaddingOrMargin matches no branch and no margins or hidden-sum flag are
                // applied.
                SongListView(context)
            }
        }
    }

    /**
     * A child is always present after construction because createListContent never returns null,
     * so these forwarding calls reach it, and the Boolean ones fall back to false only without a
     * child.
     */
    fun resetItemContentFocus() {
        mBaseListContentView?.resetItemContentFocus()
    }

    fun requestItemFocus() {
        mBaseListContentView?.requestItemFocus()
    }

    fun isHaveViewFocus(): Boolean {
        return mBaseListContentView?.isHaveViewFocus() ?: false
    }

    fun updateNextPageDate(): Boolean {
        return mBaseListContentView?.updateNextPageDate() ?: false
    }

    fun updatePreviousPageDate(): Boolean {
        return mBaseListContentView?.updatePreviousPageDate() ?: false
    }


    fun setCollectSong(isCollect: Boolean) {
        mBaseListContentView?.setCollectSong(isCollect)
    }

    fun setPlaySongUrl(playUrl: String) {
        mBaseListContentView?.setPlaySongUrl(playUrl)
    }

    fun onDestroy() {
        mBaseListContentView?.onDestroy()
    }

    fun onBack() {
        mBaseListContentView?.onBack()
    }


    fun setData(data: List<BaseSearchListEntity>?) {
        mBaseListContentView?.setData(data)
    }

    fun setClearData(data: List<BaseSearchListEntity>?) {
        mBaseListContentView?.setClearData(data)
    }

    fun clearAllData() {
        mBaseListContentView?.clearAllData()
    }

    fun setCanNextPage(canNextPage: Boolean) {
        mBaseListContentView?.setCanNextPage(canNextPage)
    }

    fun noData() {
        mBaseListContentView?.noData()
    }

    fun haveData() {
        mBaseListContentView?.haveData()
    }


    /**
     * Repeating the current type does nothing, which keeps the existing child, its data and focus.
     */
    fun switchListContent(type: Int) {
        if (mSearchType != type) {
            // The old child is removed before the new one is built, so the layout never holds two
            // lists at once.
            removeAllViews()
            mSearchType = type
            mBaseListContentView = createListContent(type)
            setPaddingOrMargin()
            addListContentView()
        }
    }

    /**
     * Each type gets full-size params with its own margins, scaled by the screen ratios from the
     * base class; mScreenManager must be non-null here or the !! throws.
     */
    private fun setPaddingOrMargin() {
        when (mSearchType) {
            SONG_LIST -> {
                val layoutParams = PxLinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // For example, with heightRadio 1.5 and widthRadio 1.5 the song list gets top
                    // 6, left 72 and right 51 pixels after truncation to Int.
                    topMargin = (4 * mScreenManager!!.heightRadio).toInt()
                    leftMargin = (48 * mScreenManager!!.widthRadio).toInt()
                    rightMargin = (34 * mScreenManager!!.widthRadio).toInt()
                }
                // The cast on the next line holds because createListContent always builds a
                // SongListView for SONG_LIST.
                mBaseListContentView?.layoutParams = layoutParams
                (mBaseListContentView as SongListView).setHiddenSum(true)
            }
            SINGER_LIST -> {
                val layoutParams = PxLinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = (4 * mScreenManager!!.heightRadio).toInt()
                    leftMargin = (11 * mScreenManager!!.widthRadio).toInt()
                    rightMargin = (20 * mScreenManager!!.widthRadio).toInt()
                }
                mBaseListContentView?.layoutParams = layoutParams
            }
            SINGER_SEARCH_RESULT -> {
                val layoutParams = PxLinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = (4 * mScreenManager!!.heightRadio).toInt()
                    leftMargin = (30 * mScreenManager!!.widthRadio).toInt()
                    rightMargin = (19 * mScreenManager!!.widthRadio).toInt()
                }
                mBaseListContentView?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Called for every newly built child, so each instance gets its own wrapper listeners, which
     * then feed the same outer listener fields.
     */
    private fun addListContentView() {
        // Turning off clipping on the child lets its item views draw outside the child's bounds.
        mBaseListContentView?.clipChildren = false
        addView(mBaseListContentView)


        // Paging and focus events are forwarded as-is; if no outer listener is set they are
        // dropped.
        mBaseListContentView?.setOnViewNextPageListener(object : BaseListContentView.OnViewNextPageListener {
            override fun onNextPage() {

                if (onViewNextPageListeners != null) {
                    onViewNextPageListeners?.onNextPage()
                }
            }

            override fun onFocus(focus: Boolean, position: Int) {
                onViewNextPageListeners?.onFocus(focus, position)
            }

            override fun onDownBottom(isBottom: Boolean) {
                if (onViewNextPageListeners != null) {
                    onViewNextPageListeners?.onDownBottom(isBottom)
                }
            }
        })

        mBaseListContentView?.setOnViewItemClickListener(object : BaseListContentView.OnViewItemClickListener {
            // The position, searchType and entity from the child pass through unchanged, so
            // receivers see the child's own indices.
            override fun onAddSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onAddSong(position, searchType, data)
                }
            }

            override fun onCollectSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onCollectSong(position, searchType, data)
                }
            }

            override fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onPlaySong(position, searchType, data)
                }
            }

            override fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity) {
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onDownloadSong(position, searchType, data)
                }
            }
        })

        // Singer clicks carry a SingerEntity instead of the BaseSearchListEntity used by the song
        // callbacks.
        mBaseListContentView?.setOnSingerItemClickListener(object : BaseListContentView.OnSingerItemClickListener {
            override fun onSingerItemClick(
                position: Int,
                data: SingerEntity
            ) {
                if (onSingerItemClickListeners != null) {
                    onSingerItemClickListeners?.onSingerItemClick(position, data)
                }
            }
        })
    }

    /**
     * Public and also settable via the setter below; the wrappers read whichever value is current
     * when an event fires.
     */
    var onSingerItemClickListeners: OnSingerItemClickListener? = null

    fun setOnSingerItemClickListener(onSingerItemClickListener: OnSingerItemClickListener) {
        onSingerItemClickListeners = onSingerItemClickListener
    }

    interface OnSingerItemClickListener {
        fun onSingerItemClick(
            position: Int,
            data: SingerEntity
        )
    }

    private var onViewChangeListener: OnViewChangeListener? = null

    fun setOnViewChangeListener(onViewChangeListener: OnViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener
    }

    interface OnViewChangeListener {
        fun onViewChange(content: String)
    }


    var onViewNextPageListeners: OnViewNextPageListener? = null

    fun setOnViewNextPageListener(onViewNextPageListener: OnViewNextPageListener) {
        onViewNextPageListeners = onViewNextPageListener
    }

    interface OnViewNextPageListener {
        fun onNextPage()
        fun onFocus(focus: Boolean, position: Int)
        fun onDownBottom(isBottom: Boolean)
    }

    var onViewItemCLickListeners: OnViewItemClickListener? = null

    fun setOnViewItemClickListener(onViewItemCLickListeners: OnViewItemClickListener) {
        this.onViewItemCLickListeners = onViewItemCLickListeners
    }

    interface OnViewItemClickListener {
        fun onAddSong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onCollectSong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity)
        fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity)
    }
}
