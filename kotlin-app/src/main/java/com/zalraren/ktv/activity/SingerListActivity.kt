/*
 * Shows a singer browser with a vertical category list that drives paged singer searches, and the
 * results fill viewSongList. At start it shows a dialog and requests only the categories; their
 * reply fills mLabelList and the adapter. When focus lands on a different category, the page
 * resets to 1, the list clears and a search starts; next-page events raise mSingerPage and search
 * again. Both kinds of reply arrive through the shared mSingerTypeCallBack, which reads
 * mSingerPage to choose between appending and replacing. mOldPosition and mIsLabelFocus are also
 * read by onCustomKeyDown to steer D-pad up and right.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivitySingerListBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.adapter.VerticalLabelAdapter
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.ui.viewmodel.singer.SingerTypeCallBack
import com.zalraren.ktv.ui.viewmodel.singer.SingerViewModel
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.view.base.BaseListContentView
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**歌手列表页
 */
class SingerListActivity : BaseActivity<ActivitySingerListBinding>() {

    companion object {
        /**初始分类位置*/
        const val INIT_LABEL_POSITION = -1

        /**启动activity*/
        fun startActivity(context: Context?) {
                val intent = Intent(context, SingerListActivity::class.java)
                context?.startActivity(intent)
        }
    }
    /**是否已有歌手数据,已有数据时搜索不再显示加载框*/
    private var mIsHaveData = false
    /**分类列表是否有焦点*/
    private var mIsLabelFocus = false
    /**选中的分类Code*/
    private var mSearchCode:String? = null
    /**选中的分类名称*/
    private var mSearchTitle:String? = null

    /**
     * Created lazily on first use inside initActivity, with vertical orientation.
     */
    private val mVerticalLabelAdapter: VerticalLabelAdapter by lazy { VerticalLabelAdapter(this, RecyclerView.VERTICAL) }

    private val mSingerViewModel by viewModel<SingerViewModel>()

    /**当前搜索页码*/
    private var mSingerPage = 1

    /**歌手分类列表*/
    private var mLabelList:MutableList<SingerTypeEntity>? = ArrayList()
    /**上次选中的分类位置*/
    private var mOldPosition = -1

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.run {
            /*分类recyclerView*/
            val llm = CenterLayoutManager(this@SingerListActivity, RecyclerView.VERTICAL, false)
            recyclerViewLabel.run {
                layoutManager = llm

                mVerticalLabelAdapter.setViewType(2)

                // With no item animator, the notifyItemChanged calls in setSelectItem rebind rows
                // without change animations.
                itemAnimator = null
                mVerticalLabelAdapter.setHasStableIds(true)
                // Focus may leave sideways toward the singer list but not past either end of the
                // category list; up from the first label is handled in onCustomKeyDown instead.
                setCanFocusOutHorizontal(true)
                mBinding.recyclerViewLabel.setCanFocusOutBottomVertical(false)
                setCanFocusOutTopVertical(false)
                adapter = mVerticalLabelAdapter
            }

            mVerticalLabelAdapter.setOnFocusChangeListener(object : VerticalLabelAdapter.OnFocusChangeListener {
                // A new search starts only when focus reaches a position other than mOldPosition,
                // so returning to the same label keeps the loaded pages. Example: focus moves from
                // 0 to 2, so title and code come from item 2, the page becomes 1, the list clears,
                // the loading view shows, the search runs, item 2 is marked selected and
                // mOldPosition becomes 2.
                override fun onFocus(focus: Boolean, position: Int) {
                    mIsLabelFocus = focus
                    if (focus){
                        if (mOldPosition != position){//不是同一个Item焦点!!!
                            mSearchTitle = mVerticalLabelAdapter.getItemDataByPosition(position)?.singetypename
                            mSearchCode = mVerticalLabelAdapter.getItemDataByPosition(position)?.code

                            mSingerPage = 1 //置为1,搜索下一页会累加
                            viewSongList.clearAdapter()
                            // Resetting this makes searchSinger show the loading view for the new
                            // category.
                            mIsHaveData = false
                            searchSinger()
                            // Deferred or not, setSelectItem refreshes both the previously
                            // selected label and the new one.
                            setSelectItemPosition(position)
                            mOldPosition = position
                        }
                    }
                    // Scrolls to the label on every focus event, whether focus was gained or lost.
                    llm.smoothScrollToPosition(mBinding.recyclerViewLabel, RecyclerView.State(), position)
                }
            })

            viewSongList.run {
                setOnViewNextPageListener(object : BaseListContentView.OnViewNextPageListener {
                    override fun onNextPage() {
                        // The page is raised before searching, so the callback sees mSingerPage >
                        // 1 and appends instead of replacing.
                        mSingerPage++
                        searchSinger()
                    }

                    override fun onDownBottom(isFocus: Boolean) {
                        // Forwards the list's bottom-edge focus state to setViewSongFocus, which
                        // blocks or restores focus in the top bar and labels.
                        setViewSongFocus(isFocus)  //焦点转换
                    }

                    override fun onFocus(isFocus: Boolean, position: Int) {

                    }
                })

                setOnSingerItemClickListener(object:BaseListContentView.OnSingerItemClickListener{
                    // Opens SongListActivity with the clicked singer's id, name and both image
                    // fields.
                    override fun onSingerItemClick(position: Int, data: SingerEntity) {
                        // Repeated quick clicks are dropped before anything is launched.
                        if (BaseConstant.isFastDoubleClick())
                            return

                        //跳转到歌曲列表
                        SongListActivity.startActivity(this@SingerListActivity,
                            4,
                            data?.id,
                            data?.name,
                            data?.backimg,
                            data?.smallbackimg)
                    }
                })
            }

            // The dialog is dismissed in singerTypeListCallBack; no singer search runs until a
            // label gains focus.
            showHttpDialog()
            mSingerViewModel.singerType(mSingerTypeCallBack)
        }
    }

    override fun onNoFirstResume() {
        super<BaseActivity>.onNoFirstResume()
        mBinding.viewSongTop.setAlreadySum()
    }

    /**分类搜索网络回调*/
    private val mSingerTypeCallBack = object : SingerTypeCallBack{
        // A null list leaves mLabelList and the adapter as they were, but the dialog is still
        // dismissed; msg and isSuccess are not read.
        override fun singerTypeListCallBack(
            data: List<SingerTypeEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            dismissHttpDialog()
            data?.let {
                mLabelList?.run {
                    clear()
                    addAll(it)
                }
                mVerticalLabelAdapter.refreshAdapter(mLabelList)
            }
        }

        // Handles every searchSinger reply, whether for the first page or a later one. The header
        // shows the current title and the total, or 0 when data is null. On page 1 the list is
        // replaced, and mIsHaveData becomes true only if results came back, so an empty category
        // still shows the loading view next time. Later pages append and mark data as present.
        override fun callBack(data: SearchSingerEntity?, msg: String?, isSuccess: Boolean) {
            mBinding.viewLoading.hasGone()
            mBinding.run {
                /*歌手列表数据渲染*/
                viewSingerListTop.setCenterContent(StringUtils.getNotNullParam(this@SingerListActivity.mSearchTitle))
                viewSingerListTop.setRightContent("共 ${data?.total ?: 0} 位", data?.total ?: 0)
                viewSongList.onDestroy()
                // Each reply allows next-page requests again.
                viewSongList.setCanNextPage(true)
                if (mSingerPage > 1) {
                    mIsHaveData = true
                    viewSongList.setData(data?.data)
                } else {
                    if ((data?.data?.size?:0) > 0)
                        mIsHaveData = true
                    viewSongList.setClearData(data?.data)
                }
            }
        }
    }

    /**设置选择Item,刷新该位置*/
    fun setSelectItemPosition(position: Int){
        mBinding.recyclerViewLabel.run {
            // RecyclerView throws if an adapter notify runs while it is computing layout, so the
            // update is posted to run after the current pass.
            if (isComputingLayout) {
                post(Runnable {
                    setSelectItem(position, false)
                }) }
            else {
                setSelectItem(position, false)
            }
        }
    }

    /**设置选中Item后刷新*/
    private fun setSelectItem(position: Int, focus:Boolean){
        // Clears the flags on every other row and notifies only rows that were selected before,
        // then notifies the target. Example: row 0 selected, position 3 requested, so row 0 is
        // cleared and notified, and row 3 is set and notified.
        mLabelList?.let {
            val size = it.size
            for (i in 0 until size) {
                if (i == position) {
                    it[i]?.isSelect = true
                    it[i]?.isInitData = focus  //此参数是用于,进入页面时,焦点不在而选中
                } else {
                    val wasSelected = it[i]?.isSelect == true
                    it[i]?.isSelect = false
                    it[i]?.isInitData = false
                    if (wasSelected) mVerticalLabelAdapter.notifyItemChanged(i)
                }
            }
            mVerticalLabelAdapter.notifyItemChanged(position)
        }
    }

    /**设置焦点,避免最上层歌手图标与当前最上层ViewFocus冲突*/
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up on the first label while the labels hold focus moves focus to the top view,
                // and the key is consumed.
                if (mOldPosition == 0 && mIsLabelFocus) {
                    mBinding.viewSongTop.requestViewLeftFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Right from the labels jumps into the singer list.
                if (mIsLabelFocus) {
                    mBinding.viewSongList.requestViewFocus()
                    return true
                }
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**搜索歌手*/
    private fun searchSinger() {
        // The loading view appears only while no singer data is shown, so loading later pages does
        // not cover the list.
        if (!mIsHaveData)
            mBinding.viewLoading.hasVisibility()

        // Page and code are read from the fields at call time; mSearchCode stays null until a
        // label has been focused.
        mSingerViewModel.searchSinger(mSingerPage, mSearchCode, mSingerTypeCallBack)
    }

    /**刷新列表焦点*/
    fun setViewSongFocus(isFocus: Boolean) {
        mBinding.run {
            // Only llSongTop is checked for the early return; both views are always set together,
            // so the check stands for both.
            if (isFocus) {
                if (llSongTop.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) return
                llSongTop.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                recyclerViewLabel.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                if (llSongTop.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS) return
                llSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                recyclerViewLabel.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_singer_list

    override fun translucentStatusBar(): Boolean = true
}
