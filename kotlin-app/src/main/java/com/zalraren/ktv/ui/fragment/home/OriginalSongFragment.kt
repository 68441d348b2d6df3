/*
 * Builds the original-song home tab in stages. After the lazy layout is inflated, a body request
 * fills the page, adds the back button and chains a static-area request. That result feeds a top
 * view and a recently-sung view, and can start a multi-topic request whose songs fill the top view
 * and a sort view. All three requests answer on the one shared mCallBack, whose handlers start
 * each next step. The views are attached to mViewRoot, which is set only when lazyDelayLoad runs.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeOriginalSongBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.home.original.OriginalLatelySingView
import com.zalraren.ktv.ui.view.home.original.OriginalSortView
import com.zalraren.ktv.ui.view.home.original.OriginalTopView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.OriginalViewModel
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.LoadingEvent
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import com.dorrenor.view.PxLinearLayout
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class OriginalSongFragment : BaseHomeFragment<FragmentHomeOriginalSongBinding>() {

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this fragment.
     */
    private val mViewModel by viewModel<OriginalViewModel>()

    /**
     * Null until addViewFront creates it; every later use goes through ?., so a callback that
     * arrives first leaves these views untouched.
     */
    private var mOriginalTop: OriginalTopView? = null
    private var mOriginalSort: OriginalSortView? = null
    private var mOriginalLatelySing: OriginalLatelySingView? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_home_original_song

    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }

    override fun actionsOnViewInflate() {
        // Passes this fragment to the data-binding layout as its holder variable.
        mBinding?.holder = this
    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        mBinding?.run {
            // Inflated with no parent and then appended to llContent; its view_root child becomes
            // mViewRoot, the container that addViewFront fills.
            val lazyViewRoot =
                LayoutInflater.from(context)
                    .inflate(R.layout.lazy_fragment_home_original_song, null)
            mViewRoot = lazyViewRoot.findViewById<PxLinearLayout>(R.id.view_root)
            llContent.addView(lazyViewRoot)
        }
        // Starts the chain: body, then static areas, then possibly multi-topic songs.
        homeAreasBody()
    }

    override fun onPause() {
        // Runs the base pause handling first, then cancels this tab's outstanding requests.
        super.onPause()
        //取消该标签下的请求
        RequestTagManager.cancelRequest("1006")
    }

    override fun refreshLoad() {
        super.refreshLoad()
        // Repeats the body request, and with it the whole chain, only while mIsDataSuccess is
        // false.
        if (!mIsDataSuccess) {
            homeAreasBody()
        }
    }

    override fun addViewFront() {
        // Adds the top, recently-sung and sort views to mViewRoot in that order, which is their
        // order on screen. Margins are design values scaled by the screen ratios and truncated:
        // with widthRadio 0.75, 33 becomes 24.75 and then 24 px. If context is null, no view is
        // created; if mViewRoot is null, the views are created but not attached.
        context?.let {
            mOriginalTop = OriginalTopView(it)
            val lpTop = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpTop.topMargin = (42.0 * mScreenManager.heightRadio).toInt()
            lpTop.leftMargin = (33.0 * mScreenManager.widthRadio).toInt()
            lpTop.rightMargin = (33.0 * mScreenManager.widthRadio).toInt()
            // With clipChildren false, child content may draw outside this view's bounds.
            mOriginalTop?.clipChildren = false
            mOriginalTop?.layoutParams = lpTop
            mViewRoot?.addView(mOriginalTop)

            mOriginalLatelySing = OriginalLatelySingView(it)
            val lpLatelySing = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpLatelySing.topMargin = (19.0 * mScreenManager.heightRadio).toInt()
            lpLatelySing.leftMargin = (33.0 * mScreenManager.widthRadio).toInt()
            lpLatelySing.rightMargin = (33.0 * mScreenManager.widthRadio).toInt()
            mOriginalLatelySing?.clipChildren = false
            mOriginalLatelySing?.layoutParams = lpLatelySing
            mViewRoot?.addView(mOriginalLatelySing)

            mOriginalSort = OriginalSortView(it)
            val lpSort = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpSort.topMargin = (19.0 * mScreenManager.heightRadio).toInt()
            lpSort.leftMargin = (33.0 * mScreenManager.widthRadio).toInt()
            lpSort.rightMargin = (33.0 * mScreenManager.widthRadio).toInt()
            mOriginalSort?.clipChildren = false
            mOriginalSort?.layoutParams = lpSort
            mViewRoot?.addView(mOriginalSort)
        }

    }

    /**
     * Called from the body callback, so it runs after every body response.
     */
    fun homeAreasHear() {
        mViewModel.homeAreasHear(mCallBack)
    }

    fun homeAreasBody() {
        mViewModel.homeAreasBody(mCallBack)
    }

    /**
     * The three codes are passed through unchanged, and the reply arrives in
     * multiTopicsSongCallBack.
     */
    fun setMultiTopicsSong(code1: String?, code2: String?, code3: String?) {
        mViewModel.multiTopicsSong(code1, code2, code3, mCallBack)
    }

    private val mCallBack = object : HomeViewCallBack {
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // On failure the recently-sung view is hidden and the top view keeps its earlier data.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
                mOriginalLatelySing?.hasGone()
            } else {
                mOriginalTop?.setData(data)
                // Elvis binds tighter than >, so null data counts as 0. Index 9 is read, so at
                // least ten entries are needed: with exactly 10, the codes of entries 3, 8 and 9
                // are sent. With 9 or fewer, the section is hidden and no song request is made.
                if (data?.size ?: 0 > 9) {
                    setMultiTopicsSong(
                        data?.get(3)?.treeTopics_code,
                        data?.get(8)?.treeTopics_code,
                        data?.get(9)?.treeTopics_code
                    )
                    // Shown again because an earlier failed or short response may have hidden it.
                    mOriginalLatelySing?.hasVisibility()

                    mOriginalLatelySing?.setData(data)
                } else {
                    mOriginalLatelySing?.hasGone()
                }
            }
        }

        override fun homeAreaBodyListCallBack(
            data: List<HomeBodyDataAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // A failure only adds a toast; the page is still filled, the static request still runs
            // and the loaded flag and event are still set.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            }
            setViewData(data)
            addBackButton(isSuccess)
            homeAreasHear()
            mIsLoadSuccess = true
            //更新页面加载状态
            EventBus.getDefault().post(LoadingEvent(true))
        }

        override fun multiTopicsSongCallBack(
            data: List<SongDataEntity>?,
            msg: String?,
            sortLeftCode: String?,
            sortRightCode: String?,
            isSuccess: Boolean
        ) {
            // A failed or null reply changes nothing and shows no toast. Index 0 goes to the top
            // view; indices 1 and 2 go to the sort view, so a two-entry list updates only the top
            // view.
            if (isSuccess && data != null) {
                if (data.size > 0) {
                    mOriginalTop?.setSongData(data[0]?.data)
                }
                if (data.size > 2) {
                    mOriginalSort?.setData(
                        data[1]?.data, data[2]?.data,
                        sortLeftCode, sortRightCode
                    )
                }
            }
        }

        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {

        }
    }

}
