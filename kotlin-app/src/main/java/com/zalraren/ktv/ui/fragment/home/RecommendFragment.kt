/*
 * Builds the recommend home tab in stages. After the lazy layout is inflated, a body request fills
 * the page and adds the back button, then a static-area request supplies a top view and a hot
 * view. Both requests answer on the shared mCallBack, which starts each next step. Its multi-topic
 * and news callbacks are empty, so this tab loads no song lists. The views go into mViewRoot,
 * which is set only when lazyDelayLoad runs.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeRecommendBinding
import com.zalraren.ktv.ui.view.home.recommend.RecommendHotView
import com.zalraren.ktv.ui.view.home.recommend.RecommendTopView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.RecommendViewModel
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

class RecommendFragment : BaseHomeFragment<FragmentHomeRecommendBinding>() {

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this fragment.
     */
    private val mViewModel by viewModel<RecommendViewModel>()

    /**
     * Null until addViewFront runs; every use goes through ?., so early callbacks skip these
     * views.
     */
    private var mViewRecommendTop: RecommendTopView? = null
    private var mViewRecommendHot: RecommendHotView? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_home_recommend

    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }

    override fun actionsOnViewInflate() {
        // Passes this fragment to the data-binding layout as its holder variable.
        mBinding?.holder = this
    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()

        mBinding?.run {
            // Inflated with no parent and then appended to llContent; view_root becomes mViewRoot,
            // the container addViewFront fills.
            val lazyViewRoot =
                LayoutInflater.from(context).inflate(R.layout.lazy_fragment_home_recommend, null)
            mViewRoot = lazyViewRoot.findViewById<PxLinearLayout>(R.id.view_root)
            llContent.addView(lazyViewRoot)
        }
        // The body callback then requests the static areas.
        homeAreasBody()
    }

    override fun onPause() {
        super.onPause()
        //取消该标签下的请求
        RequestTagManager.cancelRequest("1006")
    }

    override fun refreshLoad() {
        super.refreshLoad()
        // Re-requests the body, and so the static areas too, only while mIsDataSuccess is false.
        if (!mIsDataSuccess) {
            homeAreasBody()
        }
    }

    override fun addViewFront() {
        // Adds the top view and then the hot view, so that is their order on screen. Margins are
        // scaled and truncated: with heightRadio 1.5, the 42 top margin becomes 63 px. If context
        // is null, no view is created; if mViewRoot is null, the views are created but not
        // attached.
        context?.let {
            mViewRecommendTop = RecommendTopView(it)
            val lpTop = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpTop.topMargin = (42.0 * mScreenManager.heightRadio).toInt()
            lpTop.leftMargin = (33.0 * mScreenManager.widthRadio).toInt()
            lpTop.rightMargin = (33.0 * mScreenManager.widthRadio).toInt()
            // With clipChildren false, child content may draw outside this view's bounds.
            mViewRecommendTop?.clipChildren = false
            mViewRecommendTop?.layoutParams = lpTop
            mViewRoot?.addView(mViewRecommendTop)

            mViewRecommendHot = RecommendHotView(it)
            val lpHot = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpHot.topMargin = (19.0 * mScreenManager.heightRadio).toInt()
            lpHot.leftMargin = (33.0 * mScreenManager.widthRadio).toInt()
            lpHot.rightMargin = (33.0 * mScreenManager.widthRadio).toInt()
            mViewRecommendHot?.clipChildren = false
            mViewRecommendHot?.layoutParams = lpHot
            mViewRoot?.addView(mViewRecommendHot)
        }
    }

    fun onClick(view: View) {}

    /**
     * Called from the body callback, so it runs after every body response.
     */
    fun homeAreasHear() {
        mViewModel.homeAreasHear(mCallBack)
    }

    fun homeAreasBody() {
        mViewModel.homeAreasBody(mCallBack)
    }

    private val mCallBack = object : HomeViewCallBack {
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // On failure neither view changes; on success both views get the same static-area
            // list.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            } else {
                mViewRecommendTop?.setData(data)
                mViewRecommendHot?.setData(data)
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
            // Set on every body response, whether or not it succeeded.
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
        }

        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
        }
    }


}
