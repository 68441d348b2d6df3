/*
 * Builds the elder-mode recommended area page with the same lazy load and request chain as the
 * children's page, but with a single country area. Lazy loading inflates the area layout into the
 * binding's content container and requests the body areas. The body callback renders them and then
 * requests the static header. The country view is created hidden in addViewFirst and becomes
 * visible only when the header response succeeds with more than 3 items.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeElderSpecialBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.home.elder.ElderCountryView
import com.zalraren.ktv.ui.viewmodel.home.ElderSpecialViewModel
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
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
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 中老年模式-推荐/专区页面
 */
class ElderSpecialFragment : BaseHomeFragment<FragmentHomeElderSpecialBinding>() {


    //ViewModel
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ElderSpecialViewModel>() }
    //数据回调
    private val mCallBack = object : HomeViewCallBack {

        // Any failure, null list, or list of 3 or fewer items hides the country area. For example,
        // 4 items show it and pass the whole list to setData.
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
                mViewElderCountry?.hasGone()
            } else {
                if (data != null && data.size > 3) {
                    mViewElderCountry?.hasVisibility()
                    mViewElderCountry?.setData(data)
                } else {
                    mViewElderCountry?.hasGone()
                }
            }

        }

        override fun multiTopicsSongCallBack(
            data: List<SongDataEntity>?,
            msg: String?,
            sortLeftCode: String?,
            sortRightCode: String?,
            isSuccess: Boolean
        ) {
            //多专区暂不请求
        }

        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            //最新无此模块
        }

        // Follows the same order as the children's page: the body goes to setViewData even on
        // failure, the back button is added, and then the header is requested.
        override fun homeAreaBodyListCallBack(
            data: List<HomeBodyDataAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            }
            setViewData(data)
            addBackButton(isSuccess)
            homeAreasHear()
            // Loading is flagged done and LoadingEvent(true) is posted whether or not the request
            // succeeded.
            mIsLoadSuccess = true
            EventBus.getDefault().post(LoadingEvent(true))
        }
    }

    //中老年国家专区
    private var mViewElderCountry: ElderCountryView? = null


    override fun getLayoutId() = R.layout.fragment_home_elder_special

    override fun actionsOnViewInflate() {
        // Exposes this fragment to the data-binding layout through its holder variable.
        mBinding?.holder = this
    }

    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * Inflates the lazy layout into llContent only when the binding exists, but the body request
     * is sent either way.
     */
    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        val binding = mBinding
        if (binding != null) {
            val llView = LayoutInflater.from(context).inflate(
                R.layout.lazy_fragment_home_elder_special, null
            )
            // This is the container that addViewFirst adds the country view into.
            mViewRoot = llView.findViewById<PxLinearLayout>(R.id.view_root)
            binding.llContent.addView(llView)
        }
        homeAreasBody()
    }

    /** 添加view上 */
    override fun addViewFirst(isDataSuccess: Boolean) {
        // Without a context, mViewElderCountry stays null, and later header callbacks leave the
        // page unchanged.
        val context = context ?: return
        //中老年国家专区
        val viewCountry = ElderCountryView(context)
        mViewElderCountry = viewCountry
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The top margin is 28 scaled by heightRadio without data and 6 with data; at 1.5 that
        // gives 42 or 9 px.
        if (!isDataSuccess) {
            //没有数据开场白
            params.topMargin = (mScreenManager.heightRadio * 28).toInt()
        } else {
            //数据请求成功
            params.topMargin = (mScreenManager.heightRadio * 6).toInt()
        }
        //国家专区比较特殊，向左延伸点
        params.leftMargin = (mScreenManager.widthRadio * 20).toInt()
        // The left margin uses 20 instead of 33, so at widthRadio 1.5 the area starts 30 px from
        // the left and ends 49 px from the right.
        params.rightMargin = (mScreenManager.widthRadio * 33).toInt()
        viewCountry.setClipChildren(false)
        viewCountry.setLayoutParams(params)
        // Starts hidden, and only a successful header response with more than 3 items makes it
        // visible.
        viewCountry.hasGone()
        mViewRoot?.addView(viewCountry)
    }

    /** 中老年模式静态专区头部数据请求 */
    fun homeAreasHear() {
        // The result returns through homeAreaStaticListCallBack.
        mViewModel.homeAreasHear(mCallBack)
    }

    /** 中老年模式专区主体数据请求 */
    fun homeAreasBody() {
        // The result returns through homeAreaBodyListCallBack, which then requests the header.
        mViewModel.homeAreasBody(mCallBack)
    }

    override fun onPause() {
        super.onPause()
        // Cancels requests under the same tag as the children's page whenever this fragment
        // pauses.
        RequestTagManager.cancelRequest("1006")
    }

    override fun isNeedFirstHiddenLabel() = true

    override fun refreshLoad() {
        super.refreshLoad()
        // The body is re-requested only while the page has no data.
        if (!mIsDataSuccess){
            //本页面为数据展示和请求，当页面一开始没有数据时，可以进行数据刷新
            homeAreasBody()
        }
    }

}
