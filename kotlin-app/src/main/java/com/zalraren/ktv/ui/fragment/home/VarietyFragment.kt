/*
 * Builds a home page in two requests: lazyDelayLoad inflates a layout into the binding's content
 * container, keeps its top view and root container, and asks the view model for body data. Only
 * after the body callback runs is the header data requested, so body always comes before header.
 * The body callback hands data to setViewData, adds the back button, sets mIsLoadSuccess and posts
 * LoadingEvent(true) on EventBus. The header callback fills mViewTop when it succeeds. Pausing
 * cancels tagged requests, and refreshLoad requests the body again only while mIsDataSuccess is
 * false.
 */
package com.zalraren.ktv.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentHomeVarietyBinding
import com.zalraren.ktv.ui.view.home.variety.VarietyTopView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.VarietyViewModel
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

class VarietyFragment : BaseHomeFragment<FragmentHomeVarietyBinding>() {

    /**
     * Assigned in lazyDelayLoad and again in addViewFront, so header data goes to whichever view
     * was assigned last.
     */
    private var mViewTop: VarietyTopView? = null
    /**
     * Koin resolves the VarietyViewModel lazily, on first access.
     */
    private val mViewModel by viewModel<VarietyViewModel>()

    /**
     * One callback object serves both the body and the header requests.
     */
    private val mCallBack = object : HomeViewCallBack {
        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
        }

        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // On failure, msg is shown with a null guard and the top view keeps its current
            // content.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            } else {
                // 设置静态资源数据
                mViewTop?.setData(data)
            }
        }

        override fun homeAreaBodyListCallBack(
            data: List<HomeBodyDataAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            // A failure only adds a toast; setViewData still runs, even with null data, and the
            // back button is told whether the request succeeded.
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            }
            setViewData(data)
            // 添加返回按钮
            addBackButton(isSuccess)
            // 请求头部数据
            homeAreasHear()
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

    override fun actionsOnViewInflate() {
        mBinding?.holder = this
    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        // With no binding the layout is skipped, but the body request still goes out; mViewTop?.
        // in the callback tolerates the null view.
        if (mBinding != null) {
            val viewLayout =
                LayoutInflater.from(context).inflate(R.layout.lazy_fragment_home_variety, null)

            mViewTop = viewLayout.findViewById(R.id.view_variety_top)
            mViewRoot = viewLayout.findViewById(R.id.view_root)
            mBinding!!.llContent.addView(viewLayout)
        }

        homeAreasBody()
    }

    override fun onPause() {
        super.onPause()
        // Cancels requests registered under tag "1006" whenever the fragment pauses.
        RequestTagManager.cancelRequest("1006")
    }

    override fun refreshLoad() {
        super.refreshLoad()
        // Only the body is requested again; the header follows through the body callback.
        if (!mIsDataSuccess) {
            homeAreasBody()
        }
    }

    override fun addViewFront() {
        // Returns without adding views when the fragment has no context.
        val context = context ?: return
        // 头部
        mViewTop = VarietyTopView(context)
        val paramsLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins scale with the screen ratios and truncate: heightRadio 1.5 gives 42*1.5 = 63 px,
        // and widthRadio 1.33 gives 32*1.33 = 42.56, so 42 px.
        paramsLayout.topMargin = (42 * mScreenManager.heightRadio).toInt()
        paramsLayout.leftMargin = (32 * mScreenManager.widthRadio).toInt()
        paramsLayout.rightMargin = (33 * mScreenManager.widthRadio).toInt()
        mViewTop?.clipChildren = false
        mViewTop?.layoutParams = paramsLayout
        mViewRoot?.addView(mViewTop)

        // While data has not loaded successfully, a blank spacer 15*heightRadio px tall goes below
        // the top view.
        if (!mIsDataSuccess) {
            val view = View(context)
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (15 * mScreenManager.heightRadio).toInt()
            )
            mViewRoot?.addView(view)
        }
    }

    override fun initFragment(view: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_variety
    }

    /**
     * 获取静态资源的数据
     */
    @SuppressLint("HandlerLeak")
    fun homeAreasHear() {
        mViewModel.homeAreasHear(mCallBack)
    }

    /**
     * 获取首页内容的数据
     */
    @SuppressLint("HandlerLeak")
    fun homeAreasBody() {
        mViewModel.homeAreasBody(mCallBack)
    }

}
