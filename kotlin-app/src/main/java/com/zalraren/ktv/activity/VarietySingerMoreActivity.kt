/*
 * Shows a TV screen of singer labels in a vertical list beside a four-column grid of entries,
 * starting from the catalogue code passed in the launching Intent. The flow is: initActivity
 * requests the label list, then each newly focused label stores its code in mSearchCode, clears
 * the grid and requests that label's entries. Both requests report back through the shared
 * mSingerTypeCallBack, which fills the label adapter or the grid adapter. mOldPosition,
 * mIsHaveData and mIsLabelFocus carry state between the focus listeners, the callbacks and key
 * handling.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseDynamicJumpActivity
import com.zalraren.ktv.databinding.ActivityVarietySingerMoreBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.adapter.VerticalLabelAdapter
import com.zalraren.ktv.ui.view.adapter.VerticalMoreAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.ui.viewmodel.singer.VarietySingerMoreCallBack
import com.zalraren.ktv.ui.viewmodel.singer.VarietySingerMoreViewModel
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.TVDownRecyclerView
import com.zalraren.ktv.view.manager.CenterGridManager
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * 嘉宾更多歌手界面 界面
 */
class VarietySingerMoreActivity : BaseDynamicJumpActivity<ActivityVarietySingerMoreBinding>() {
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var mLabelList: MutableList<SingerTypeEntity?> = ArrayList()
    /**
     * The label adapter is built with 1 here, and initActivity also calls setViewType(1) on it.
     */
    private val mVerticalLabelAdapter: VerticalLabelAdapter by lazy { VerticalLabelAdapter(this, 1) }
    private val mVerticalMoreAdapter: VerticalMoreAdapter by lazy { VerticalMoreAdapter(this, 1) }
    private val mVarietySingerMoreViewModel: VarietySingerMoreViewModel by viewModel()
    /**
     * Starts as the Intent's "code" and is replaced by the focused label's code, so later grid
     * requests use the label rather than the launch code.
     */
    private var mSearchCode: String? = null
    private var mSpaceItem: SpaceItemDecorationGridView? = null

    companion object {
        /**
         * Because no label index equals -1, the first label to gain focus, even position 0, always
         * counts as a change and loads its grid.
         */
        const val INIT_LABEL_POSITION = -1
        const val GRID_COUNT = 4

        /**
         * The code travels under the "code" extra, which initActivity reads back; with a null
         * context nothing is started.
         */
        fun startActivity(context: Context?, code: String?) {
            val intent = Intent(context, VarietySingerMoreActivity::class.java)
            intent.putExtra("code", code)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_variety_singer_more
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mSearchCode = intent.getStringExtra("code")

        val labelGridLayoutManager =
            CenterLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerViewLabel.layoutManager = labelGridLayoutManager
        mVerticalLabelAdapter.setViewType(1)
        mBinding.recyclerViewLabel.itemAnimator = null
        mVerticalLabelAdapter.setHasStableIds(true)
        // Focus may leave the label list sideways, toward the grid, but not past its top or bottom
        // edge.
        mBinding.recyclerViewLabel.setCanFocusOutHorizontal(true)
        mBinding.recyclerViewLabel.setCanFocusOutBottomVertical(false)
        mBinding.recyclerViewLabel.setCanFocusOutTopVertical(false)
        mBinding.recyclerViewLabel.adapter = mVerticalLabelAdapter
        mVerticalLabelAdapter.setOnFocusChangeListener(object : VerticalLabelAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int) {
                mIsLabelFocus = focus
                // Refocusing the label already shown does not fetch again, so moving between grid
                // and labels keeps the loaded entries.
                if (focus && mOldPosition != position) {
                    mSearchCode = mVerticalLabelAdapter.getItemDataByPosition(position)?.code
                    mVerticalMoreAdapter.clearAdapter()
                    // Detaching and reattaching the cleared adapter makes the grid drop its
                    // existing item views before the new label's results arrive.
                    mBinding.recyclerViewContent.adapter = null
                    mBinding.recyclerViewContent.adapter = mVerticalMoreAdapter
                    // Reset first so searchVarietySinger shows the loading view for the new label.
                    mIsHaveData = false
                    searchVarietySinger()
                    setSelectItemPosition(position)
                    mOldPosition = position
                }

                // Runs on focus loss as well as gain, so the list scrolls to the item that just
                // changed focus.
                labelGridLayoutManager.smoothScrollToPosition(
                    mBinding.recyclerViewLabel,
                    RecyclerView.State(),
                    position
                )
            }
        })

        val contentGridLayoutManager = CenterGridManager(this, GRID_COUNT)
        mBinding.recyclerViewContent.layoutManager = contentGridLayoutManager

        // The spacing scales 14 by the screen height ratio; a ratio of 1.5 gives 21, truncated by
        // toInt.
        mSpaceItem =
            SpaceItemDecorationGridView((14 * mScreenManager.heightRadio).toInt(), 0, GRID_COUNT, true)
        // The decoration is kept in mSpaceItem so the content callback can pass it the current
        // item count.
        mBinding.recyclerViewContent.addItemDecoration(mSpaceItem!!)
        mBinding.recyclerViewContent.itemAnimator = null
        mVerticalMoreAdapter.setHasStableIds(true)
        mBinding.recyclerViewContent.setItemViewCacheSize(30)
        mBinding.recyclerViewContent.adapter = mVerticalMoreAdapter
        mVerticalMoreAdapter.setOnFocusChangeListener(object : VerticalMoreAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int) {
                contentGridLayoutManager.smoothScrollToPosition(
                    mBinding.recyclerViewContent,
                    RecyclerView.State(),
                    position
                )
            }

            override fun onItemClick(entity: HomeBodyAreaListDetailEntity, i: Int) {
                jumpPage(entity)
            }
        })
        mBinding.recyclerViewContent.onScrollBottomListener = object : TVDownRecyclerView.OnScrollBottomListener {
            override fun onScrollBottom() {
            }

            override fun onDownBottom(isBottom: Boolean) {
                // isBottom true blocks focus in the top bar and label list; false lets it back in.
                setViewSongFocus(isBottom)
            }
        }

        // The dialog is dismissed in catalogueListCallBack, whatever the result.
        showHttpDialog()
        mVarietySingerMoreViewModel.catalogueList(mSearchCode, mSingerTypeCallBack)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the top bar's count each time the screen comes back to the front.
        mBinding.viewSongTop.setAlreadySum()
    }

    /**
     * Last label whose grid was requested; onCustomKeyDown reads it to tell whether the first
     * label is current.
     */
    private var mOldPosition: Int = INIT_LABEL_POSITION
    /**
     *  设置选中标签
     */
    fun setSelectItemPosition(position: Int) {
        // RecyclerView rejects adapter notifications during layout, so the update is posted until
        // layout finishes.
        if (mBinding.recyclerViewLabel.isComputingLayout) {
            mBinding.recyclerViewLabel.post { setSelectItem(position, false) }
        } else {
            setSelectItem(position, false)
        }
    }

    /**
     *  标签
     *  @position 当前标签选中position
     *  @isFocus 是否初始化需要聚焦
     */
    private fun setSelectItem(position: Int, isFocus: Boolean) {
        val size = mLabelList.size
        // Exactly one entry is marked selected: with size 3 and position 1, only index 1 gets
        // isSelect true. Calls from setSelectItemPosition pass isFocus false, so isInitData ends
        // false for every entry.
        for (i in 0 until size) {
            if (i == position) {
                mLabelList[i]?.isSelect = true
                mLabelList[i]?.isInitData = isFocus
            } else {
                mLabelList[i]?.isSelect = false
                mLabelList[i]?.isInitData = false
            }
        }
        mVerticalLabelAdapter.notifyItemRangeChanged(0, size)
    }

    /**
     *  网络请求成功与失败回调
     */
    private val mSingerTypeCallBack = object : VarietySingerMoreCallBack {
        /**
         *  标签展示回调
         */
        override fun catalogueListCallBack(data: List<SingerTypeEntity>?, msg: String?, isSuccess: Boolean) {
            // With null data the dialog still closes but the label list is left unchanged; msg and
            // isSuccess are not used here.
            dismissHttpDialog()
            data?.let {
                mLabelList.clear()
                mLabelList.addAll(data)
                if (data.size > 0) {
                    // The screen background comes from the first label's bgimg.
                    GlideUtils.displayImage(mBinding.ivGround, data[0]?.bgimg)
                }
                mVerticalLabelAdapter.refreshAdapter(mLabelList)
            }
        }

        /**
         *  内容展示回调
         */
        override fun catalogueListMoreCallBack(
            data: List<HomeBodyAreaListDetailEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // A failure shows msg but still hides the loading view and applies any data given.
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            }
            mBinding.viewLoading.hasGone()
            // Null data empties the grid and sets the decoration count to 0.
            if (data == null) {
                mSpaceItem?.setCountSize(0)
                mIsHaveData = false
                mVerticalMoreAdapter.clearAdapter()
            }
            data?.let {
                // Any non-null list replaces the grid, and only a non-empty one marks data as
                // present.
                mSpaceItem?.setCountSize(it.size)
                if (it.size > 0) {
                    mIsHaveData = true
                }
                mVerticalMoreAdapter.refreshAdapter(it)
            }
        }
    }

    /**
     * Set by the content callback and cleared on each label change; it controls whether the
     * loading view appears.
     */
    private var mIsHaveData = false
    private fun searchVarietySinger() {
        if (!mIsHaveData) {
            mBinding.viewLoading.hasVisibility()
        }

        // Results come back through catalogueListMoreCallBack.
        mVarietySingerMoreViewModel.catalogueTopicsList(mSearchCode, mSingerTypeCallBack)
    }

    fun setViewSongFocus(isFocus: Boolean) {
        // Each branch returns early when the top bar already has the target state, so repeated
        // bottom events change nothing.
        if (isFocus) {
            if (mBinding.llSongTop.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                return
            }
            mBinding.llSongTop.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mBinding.recyclerViewLabel.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            if (mBinding.llSongTop.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                return
            }
            mBinding.llSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mBinding.recyclerViewLabel.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    // 是否属于标签聚焦状态
    private var mIsLabelFocus = false
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Up on the first label, while a label holds focus, moves focus to the top bar's left
        // element instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mOldPosition == 0 && mIsLabelFocus) {
            mBinding.viewSongTop.requestViewLeftFocus()
            return true
        }
        return super.onCustomKeyDown(keyCode, event)
    }
}
