/*
 * Builds the children's-mode recommended area page as a lazily loaded home fragment. When lazy
 * loading starts, it inflates a second layout into the binding's content container, keeps that
 * layout's root as mViewRoot, and requests the body areas. The body callback renders them and then
 * sends the static header request, so header data always follows a body response. The header
 * response decides whether the animal area and the quick-sort area get data, or whether the animal
 * area is hidden. Both area views are created in addViewFirst and are null until then, so the
 * callbacks reach them only through safe calls.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeChildSpecialBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.ui.view.home.child.ChildAnimalView
import com.zalraren.ktv.ui.view.home.child.ChildSortView
import com.zalraren.ktv.ui.viewmodel.home.ChildSpecialViewModel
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
 * 儿童模式-推荐/专区页面
 */
class ChildSpecialFragment : BaseHomeFragment<FragmentHomeChildSpecialBinding>() {


    //ViewModel
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ChildSpecialViewModel>() }
    //数据回调
    private val mCallBack = object : HomeViewCallBack {

        // Receives the static header response, which is requested only from
        // homeAreaBodyListCallBack.
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // On failure, the message is shown with StringUtils supplying a non-null value, the
            // animal area is hidden, and refreshSortPosition may change a top margin.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
                mChildAnimalView?.hasGone()
                refreshSortPosition()
            } else {
                if (data != null) {
                    // Size thresholds: more than 3 items shows and fills the animal area, and more
                    // than 8 also fills the sort area. For example, 5 items fill only the animal
                    // area, while 9 fill both, and both views receive the same full list.
                    if (data.size > 3) {
                        mChildAnimalView?.hasVisibility()
                        mChildAnimalView?.setData(data)
                        if (data.size > 8) {
                            mChildSortView?.setData(data)
                        }
                    } else {
                        // With 0 to 3 items, the animal area is hidden, but unlike the failure and
                        // null branches, refreshSortPosition is not called.
                        mChildAnimalView?.hasGone()
                    }
                } else {
                    mChildAnimalView?.hasGone()
                    refreshSortPosition()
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

        // Runs in a fixed order: the body areas go to setViewData even on failure, when data may
        // be null. The back button is then added according to isSuccess, and only after that is
        // the header requested.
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
            // Loading is flagged done and LoadingEvent(true) is posted on the default EventBus
            // whether the request succeeded or failed.
            mIsLoadSuccess = true
            EventBus.getDefault().post(LoadingEvent(true))
        }
    }

    //儿童模式儿童动物专区
    private var mChildAnimalView: ChildAnimalView? = null

    //儿童模式儿童快捷排行专区
    private var mChildSortView: ChildSortView? = null

    override fun getLayoutId() = R.layout.fragment_home_child_special

    override fun actionsOnViewInflate() {
        // Exposes this fragment to the data-binding layout through its holder variable.
        mBinding?.holder = this
    }

    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * The base lazy load runs first. If the binding is null, nothing is inflated and mViewRoot
     * keeps its previous value, but the body request is still sent.
     */
    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        val binding = mBinding
        if (binding != null) {
            // Because the parent is null, the root's XML layout parameters are not applied, and
            // addView gives it llContent's default parameters.
            val llView = LayoutInflater.from(context).inflate(
                R.layout.lazy_fragment_home_child_special, null
            )
            // This is the container that addViewFirst adds the area views into.
            mViewRoot = llView.findViewById<PxLinearLayout>(R.id.view_root)
            binding.llContent.addView(llView)
        }
        homeAreasBody()
    }

    /** 添加view上 */
    override fun addViewFirst(isDataSuccess: Boolean) {
        // Without an attached context, no views are created and both view fields keep their
        // previous values.
        val context = context ?: return
        //儿童动物专区
        val viewChildAnimal = ChildAnimalView(context)
        mChildAnimalView = viewChildAnimal
        //儿童快捷专区
        val viewChildSort = ChildSortView(context)
        mChildSortView = viewChildSort

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The top margin scales a base value by heightRadio: 28 without data and 6 with data. With
        // heightRadio 1.5, that gives 42 or 9 px after toInt truncation.
        if (!isDataSuccess) {
            //没有数据开场白
            params.topMargin = (mScreenManager.heightRadio * 28).toInt()
        } else {
            //数据请求成功
            params.topMargin = (mScreenManager.heightRadio * 6).toInt()
        }
        //左右边距
        params.leftMargin = (mScreenManager.widthRadio * 33).toInt()
        // Both sides use 33 scaled by widthRadio; for example, 1.2 gives 39.6, which truncates to
        // 39.
        params.rightMargin = (mScreenManager.widthRadio * 33).toInt()
        // With clipping off, the area's children may draw past its bounds.
        viewChildAnimal.setClipChildren(false)
        viewChildAnimal.setLayoutParams(params)

        //快捷排序
        val params2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The sort area gets 20 scaled units above and 14 below, with the same 33-unit side
        // margins as the animal area.
        params2.topMargin = (mScreenManager.heightRadio * 20).toInt()

        //左右边距
        params2.leftMargin = (mScreenManager.widthRadio * 33).toInt()
        params2.rightMargin = (mScreenManager.widthRadio * 33).toInt()
        params2.bottomMargin = (mScreenManager.heightRadio * 14).toInt()
        viewChildSort.setClipChildren(false)
        viewChildSort.setLayoutParams(params2)

        // The views are added in this order, so the animal area precedes the sort area in
        // mViewRoot.
        mViewRoot?.addView(viewChildAnimal)
        mViewRoot?.addView(viewChildSort)
    }

    /** 由于下提示没有数据，需要调整快捷排序view的位置 */
    fun refreshSortPosition(){
        // Acts only when the page has no data and the animal area is not visible. If
        // mChildAnimalView is null, the comparison is false and nothing changes. The new margin is
        // 42 scaled by heightRadio, for example 63 at 1.5.
        if (!mIsDataSuccess && mChildAnimalView?.isVisibility() == false) {
            val params = mChildSortView?.layoutParams as LinearLayout.LayoutParams
            params.topMargin = (mScreenManager.heightRadio * 42).toInt()
            mChildAnimalView?.layoutParams = params
        }
    }

    /** 儿童模式静态专区头部数据请求 */
    fun homeAreasHear() {
        // The result returns through homeAreaStaticListCallBack on the shared mCallBack.
        mViewModel.homeAreasHear(mCallBack)
    }

    /** 儿童模式专区主体数据请求 */
    fun homeAreasBody() {
        // The result returns through homeAreaBodyListCallBack, which then chains the header
        // request.
        mViewModel.homeAreasBody(mCallBack)
    }

    override fun onPause() {
        super.onPause()
        // Cancels requests registered under this tag whenever the fragment pauses;
        // ElderSpecialFragment cancels the same tag.
        RequestTagManager.cancelRequest("1006")
    }

    override fun isNeedFirstHiddenLabel() = true

    /**
     * A refresh re-requests the body only while the page has no data, so a populated page is not
     * reloaded. The header then follows through the body callback.
     */
    override fun refreshLoad() {
        super.refreshLoad()
        if (!mIsDataSuccess){
            //本页面为数据展示和请求，当页面一开始没有数据时，可以进行数据刷新
            homeAreasBody()
        }
    }


}
