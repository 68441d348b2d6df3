/*
 * Builds the store page of the home screen from two requests made through ShopViewModel.
 * lazyDelayLoad attaches a lazily inflated layout and requests the body areas. The body callback
 * fills the page and only then requests the header areas, whose result feeds the ShopTopView that
 * addViewFront creates. mIsDataSuccess decides whether a refresh asks for the body again and
 * whether a spacer is added.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeShopBinding
import com.zalraren.ktv.ui.view.home.shop.ShopTopView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.ShopViewModel
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.LoadingEvent
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description 门店界面
 */
class ShopFragment : BaseHomeFragment<FragmentHomeShopBinding>() {
    private var mViewShopTop: ShopTopView? = null
    private val mViewModel: ShopViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_shop
    }

    override fun initFragment(view: View, savedInstanceState: Bundle?) {

    }

    override fun actionsOnViewInflate() {
        mBinding?.holder = this
    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        mBinding?.run {
            // Inflating with a null parent ignores the root's layout params from the XML, so
            // llContent supplies default ones in addView.
            val mView = LayoutInflater.from(context).inflate(R.layout.lazy_fragment_home_shop, null)
            mViewRoot = mView.findViewById(R.id.view_root)
            llContent.addView(mView)
        }

        homeAreasBody()
    }

    override fun isNeedFirstHiddenLabel(): Boolean {
        return true
    }

    override fun isNeedHiddenLabel(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()

        // Cancels requests registered under the tag "1006" in RequestTagManager, so they stop
        // while the fragment is paused.
        RequestTagManager.cancelRequest("1006")
    }

    override fun refreshLoad() {
        super.refreshLoad()

        // Requests the body again only when the earlier load did not succeed; a page that loaded
        // successfully is left as it is.
        if (!mIsDataSuccess) {
            homeAreasBody()
        }
    }

    override fun addViewFront() {
        val context = context ?: return

        mViewShopTop = ShopTopView(context)
        val mParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Margins are design values scaled by the screen ratios; with a height ratio of 1.5 the
        // top margin is 42 × 1.5 = 63 px, truncated by toInt.
        mParam.topMargin = (42 * mScreenManager.getHeightRadio()).toInt()
        mParam.leftMargin = (33 * mScreenManager.getWidthRadio()).toInt()
        mParam.rightMargin = (33 * mScreenManager.getWidthRadio()).toInt()
        mViewShopTop?.clipChildren = false
        mViewShopTop?.layoutParams = mParam
        mViewRoot?.addView(mViewShopTop)

        // When data has not loaded successfully, adds a blank strip 15 scaled units tall below the
        // top view.
        if (!mIsDataSuccess) {
            val mView = View(context)
            mView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (15 * mScreenManager.getHeightRadio()).toInt()
            )
            mViewRoot?.addView(mView)
        }
    }

    private val mCallBack: HomeViewCallBack = object : HomeViewCallBack {
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            } else {
                // If addViewFront has not created mViewShopTop yet, the safe call skips the data.
                mViewShopTop?.setData(data)
            }
        }

        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {

        }

        override fun homeAreaBodyListCallBack(
            data: List<HomeBodyDataAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            }
            // The body is set and the back button added even on failure, with data possibly null;
            // isSuccess tells addBackButton which case applies.
            setViewData(data)
            addBackButton(isSuccess)
            // On this path the header is requested only after the body result arrives, so the two
            // requests run one after the other.
            homeAreasHear()
            // Marks loading as done and posts LoadingEvent(true) whether or not the body request
            // succeeded.
            mIsLoadSuccess = true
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
    }

    fun homeAreasHear() {
        mViewModel.homeAreasHear(mCallBack)
    }

    fun homeAreasBody() {
        mViewModel.homeAreasBody(mCallBack)
    }
}
