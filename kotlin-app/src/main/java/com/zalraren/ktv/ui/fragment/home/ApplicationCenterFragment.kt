/*
 * Builds a home tab that loads area data through ApplicationCenterViewModel when the lazy load
 * fires, and again on refresh until a load succeeds. The HomeViewCallBack result either shows the
 * message as a toast or fills one ApplicationTopView, which is created lazily and added to
 * llContent once. Clicking an item in that view shows the HTTP dialog and requests the application
 * list. That callback hides the dialog and passes the list to the view. Pausing cancels requests
 * tagged "1010" and clears the view's data.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseHomeFragment
import com.zalraren.ktv.databinding.FragmentApplicationCenterBinding
import com.zalraren.ktv.ui.view.home.application.ApplicationTopView
import com.zalraren.ktv.ui.viewmodel.application.ApplicationCallBack
import com.zalraren.ktv.ui.viewmodel.home.ApplicationCenterViewModel
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.LoadingEvent
import com.dorrenor.manager.RequestTagManager
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ApplicationCenterFragment : BaseHomeFragment<FragmentApplicationCenterBinding>() {
    internal var mApplicationTopView: ApplicationTopView? = null


    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }


    override fun actionsOnViewInflate() {
        mBinding?.holder = this

    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()
        homeAreasHear()
    }

    override fun onPause() {
        super.onPause()
        RequestTagManager.cancelRequest("1010")
        mApplicationTopView?.clearData()
    }

    override fun refreshLoad() {
        super.refreshLoad()
        // Reloads only when the last area load failed, so after a success a refresh keeps the data
        // already shown.
        if (!mIsDataSuccess) {
            homeAreasHear()
        }
    }


    fun homeAreasHear() {
        mViewModel.homeAreasHear(mCallBack)
    }

    /**
     * Created on first use with no synchronization, so it should only be read from one thread.
     */
    internal val mViewModel: ApplicationCenterViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ApplicationCenterViewModel>() }
    private val mCallBack = object : HomeViewCallBack {
        override fun homeAreaStaticListCallBack(data: List<HomeStaticAreaEntity>?, msg: String?, isSuccess: Boolean) {
            mIsDataSuccess = isSuccess
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            } else {
                context?.let {
                    // The view is built once per fragment instance and reused by later loads, so
                    // its item click listener is attached only once.
                    if (mApplicationTopView == null) {
                        mApplicationTopView = ApplicationTopView(it)
                        mApplicationTopView?.let {
                            it.setOnItemClickListener {
                                showHttpDialog()
                                mViewModel.appApplicationListData(mApplicationCallBack)
                            }
                        }
                    }

                }
                mApplicationTopView?.let {
                    // indexOfChild returns -1 when the view is not yet a child, so repeated loads
                    // do not add it twice.
                    if (mBinding?.llContent?.indexOfChild(it) == -1) {
                        mBinding?.llContent?.addView(it)
                    }
                    it.setData(data)
                }

            }
            // Set and posted on both success and failure, so LoadingEvent listeners learn the load
            // finished whatever its outcome; mIsDataSuccess alone decides whether refreshLoad
            // retries.
            mIsLoadSuccess = true
            EventBus.getDefault().post(LoadingEvent(true))

        }

        // The remaining callbacks are left empty because this tab only uses the static area list.
        override fun multiTopicsSongCallBack(data: List<SongDataEntity>?, msg: String?, sortLeftCode: String?, sortRightCode: String?, isSuccess: Boolean) {

        }

        override fun newsTopicsSongCallBack(data: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {

        }

        override fun homeAreaBodyListCallBack(data: List<HomeBodyDataAreaEntity>?, msg: String?, isSuccess: Boolean) {

        }


    }

    override fun getLayoutId() = R.layout.fragment_application_center

    internal var mApplicationCallBack: ApplicationCallBack = object : ApplicationCallBack {

        override fun applicationListDateCallBack(data: List<ApplicationCenterEntity>?) {
            dismissHttpDialog()
            // A null list leaves the view unchanged, but the dialog is dismissed either way.
            data?.let {
                mApplicationTopView?.setApplicationData(it.toMutableList())
                mApplicationTopView?.jumpAppData()
            }

        }
    }
}
