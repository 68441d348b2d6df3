/*
 * Shows sort categories as a vertical list in which the focused row becomes the one selected row.
 * setData stores the list and code, marks the first row selected and passes both to the adapter.
 * The adapter's focus callback then forwards each change to this view's listener, moves the
 * selection and scrolls. mDataList and mOldPosition are shared by these paths, and both selection
 * methods put off their work while the RecyclerView is computing layout.
 */
package com.zalraren.ktv.ui.view.song.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.SongListSortAdapter
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.view.SpaceItemVerticalDecoration
import com.zalraren.ktv.view.TVFocusRecyclerView
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

class SongListSortView : LinearLayout {

    companion object {
        const val INIT_LABEL_POSITION = 0
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    private var mCode: String? = null

    private val mSongListSortAdapter: SongListSortAdapter by lazy {
        SongListSortAdapter(
            context,
            1
        )
    }
    private var mRecyclerView: TVFocusRecyclerView? = null
    private var mOldPosition: Int = INIT_LABEL_POSITION
    private var mDataList: List<SongListSortEntity>? = null

    //Koin拿到mScreenManager
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_song_list_sort, this, true)
        mRecyclerView = findViewById(R.id.recycler_view)
        val contentManager =
            CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerView?.layoutManager = contentManager
        mRecyclerView?.addItemDecoration(
            SpaceItemVerticalDecoration((mScreenManager.getHeightRadio() * 0.toDouble()).toInt())
        )
        // With no item animator, notifyItemChanged redraws rows without change animations.
        mRecyclerView?.itemAnimator = null
        // This must come before the adapter is set, because RecyclerView rejects setHasStableIds
        // once the adapter has observers.
        mSongListSortAdapter.setHasStableIds(true)
        mRecyclerView?.setCanFocusOutBottomVertical(false)
        mRecyclerView?.setCanFocusOutHorizontal(true)
        mRecyclerView?.adapter = mSongListSortAdapter
        mSongListSortAdapter.setOnFocusChangeListener(object : SongListSortAdapter.OnFocusChangeListener {
            override fun onFocus(
                name: String,
                code: String,
                focus: Boolean,
                isControlRequestFocus: Boolean,
                position: Int
            ) {
                // The outer listener hears every focus change, whether focus is gained or lost,
                // before the selection moves.
                onFocusChangeListener?.onFocus(name, code, focus, position)
                if (focus) {
                    // The selection moves only when focus lands on a row other than the one last
                    // recorded: focus going from row 0 to row 2 selects row 2 and stores 2.
                    if (mOldPosition != position) {
                        setSelectItemPosition(position, focus)
                        mOldPosition = position
                    }
                }
                // Scrolls to the row unless the adapter marks this focus change as
                // isControlRequestFocus.
                if (!isControlRequestFocus) {
                    contentManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
                }
            }
        })
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * Null data keeps the adapter's rows but clears mDataList, so later selection calls do
     * nothing. Only the first row is flagged here, and the other rows keep whatever isSelect value
     * they already have.
     */
    fun setData(data: List<SongListSortEntity>?, code: String?) {
        this.mCode = code
        this.mDataList = data
        if (data != null) {
            mOldPosition = INIT_LABEL_POSITION
            if (data.size > 0) {
                //初始化默认选中第一个
                val entity = data[INIT_LABEL_POSITION]
                entity?.isSelect = true
            }
            mSongListSortAdapter.setCode(this.mCode)
            mSongListSortAdapter.refreshAdapter(data)
        }
    }

    fun setSelectItemPosition(position: Int, focus: Boolean) {
        mRecyclerView?.run {
            // RecyclerView throws if the adapter is notified while it computes layout, so the
            // update is posted to run after that. The chosen row always gets isInitData false from
            // this path.
            if (isComputingLayout) {
                post {
                    setSelectItem(position, false)
                }
            } else {
                setSelectItem(position, false)
            }
        }
    }

    fun setSelectItemPosition() {
        mRecyclerView?.run {
            // Uses the same deferral to restore the selection at mOldPosition.
            if (isComputingLayout) {
                post {
                    setSelectItem()
                }
            } else {
                setSelectItem()
            }
        }
    }

    /**
     * Inside the loop, only rows that were selected before are refreshed. Moving from row 1 to row
     * 3 in a list of four refreshes rows 1 and 3 and leaves rows 0 and 2 alone.
     */
    private fun setSelectItem(position: Int, focus: Boolean) {
        mDataList?.run {
            val size = this.size
            for (i in 0 until size) {
                if (i == position) {
                    this[i]?.isSelect = true
                    this[i]?.isInitData = focus
                } else {
                    if (this[i]?.isSelect == true) {
                        mSongListSortAdapter.notifyItemChanged(i)
                    }
                    this[i]?.isSelect = false
                    this[i]?.isInitData = false
                }
            }
            // Rows that lose the selection are refreshed above, and the chosen row is refreshed here.
            mSongListSortAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Reselects mOldPosition with isInitData and isControlRequestFocus set, and clears them on
     * every other row. Only mOldPosition is refreshed, and that happens even when mDataList is
     * null.
     */
    private fun setSelectItem() {
        mDataList?.run {
            val size = this.size
            for (i in 0 until size) {
                if (i == mOldPosition) {
                    this[i]?.isSelect = true
                    this[i]?.isInitData = true
                    this[i]?.isControlRequestFocus = true
                } else {
                    this[i]?.isSelect = false
                    this[i]?.isInitData = false
                    this[i]?.isControlRequestFocus = false
                }
            }
        }
        mSongListSortAdapter.notifyItemChanged(mOldPosition)
    }

    interface OnFocusChangeListener {
        fun onFocus(name: String, code: String, focus: Boolean, position: Int)
    }
}
