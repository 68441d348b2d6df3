/*
 * Fragment version of the dynamic row builder: setViewData clears mViewRoot, runs addViewFront,
 * adds one HomeDynamicRecyclerView per area entity with screen-scaled margins, and calls
 * addViewFirst after the first row, or with false when there is no data. It returns early when the
 * fragment has no context. Rows after the first take their label flag from isNeedHiddenLabel, and
 * the back-to-top button posts a BackTopEvent. onPause frees Glide memory, and for subclasses that
 * turn off caching it also drops the built rows; refreshLoad reloads only while caching is on.
 */
package com.zalraren.ktv.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.home.HomeDynamicRecyclerView
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BackTopView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseFragment
import com.dorrenor.event.BackTopEvent
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.KLogger
import com.dorrenor.view.PxLinearLayout
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

abstract class BaseHomeFragment<VB : ViewDataBinding> : BaseFragment<VB>(), KLogger {

    protected val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    protected var mViewRoot: PxLinearLayout? = null
    /**
     * Public, so code outside the class can read it; false after empty data, or after onPause
     * drops the rows when caching is off.
     */
    public var mIsDataSuccess = true

    protected fun setViewData(data: List<HomeBodyDataAreaEntity>?) {
        // Without a context the fragment is not attached and requireContext below would throw, so
        // nothing is cleared or rebuilt.
        if (context == null) {
            return
        }
        mViewRoot?.removeAllViews()
        if (data == null || data.size == 0) {
            mIsDataSuccess = false
        }
        addViewFront()
        val size = data?.size ?: 0
        if (size == 0) {
            addViewFirst(false)
        } else {
            for (i in 0 until size) {
                val view = HomeDynamicRecyclerView(requireContext())
                // The first row uses its own label flag and later rows use isNeedHiddenLabel, so a
                // subclass can hide only the first title or all of them.
                if (i == 0) {
                    view.setData(data?.get(i)?.topics_list, data?.get(i)?.name, isNeedFirstHiddenLabel())
                } else {
                    view.setData(data?.get(i)?.topics_list, data?.get(i)?.name, isNeedHiddenLabel())
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = (mScreenManager.getWidthRadio() * 20).toInt()
                params.rightMargin = (mScreenManager.getWidthRadio() * 33).toInt()
                if (i == 0) {
                    val viewRoot = mViewRoot
                    // Same rule as the activity version: the larger 42-unit gap applies only when
                    // addViewFront left the root empty.
                    if (isNeedFirstHiddenLabel() && viewRoot != null && viewRoot.getChildCount() == 0) {
                        params.topMargin = (mScreenManager.getHeightRadio() * 42).toInt()
                    } else {
                        params.topMargin = (mScreenManager.getHeightRadio() * 19).toInt()
                    }
                } else {
                    params.topMargin = (mScreenManager.getHeightRadio() * 5).toInt()
                }
                view.setClipChildren(false)
                view.setLayoutParams(params)
                mViewRoot?.addView(view)
                if (i == 0) {
                    mIsDataSuccess = true
                    addViewFirst(true)
                }
            }
        }
    }

    open fun addViewFront() {

    }

    open fun addViewFirst(isDataSuccess: Boolean) {

    }

    protected open fun isNeedHiddenBackButton(): Boolean {
        return false
    }

    protected open fun isNeedFirstHiddenLabel(): Boolean {
        return false
    }

    protected open fun isNeedHiddenLabel(): Boolean {
        return false
    }

    fun addBackButton(isSuccess: Boolean) {
        // The data check runs before the context check, so the button is skipped whenever data was
        // empty and the subclass hides it, attached or not.
        if (!mIsDataSuccess && isNeedHiddenBackButton()) {
            return
        }
        if (context == null) {
            return
        }
        val backTopView = BackTopView(requireContext())
        backTopView.setClipChildren(false)
        mViewRoot?.addView(backTopView)
        val params = backTopView.layoutParams as LinearLayout.LayoutParams
        if (isSuccess) {
            params.topMargin = (mScreenManager.getHeightRadio() * 24).toInt()
        } else {
            params.topMargin = (mScreenManager.getHeightRadio() * 38).toInt()
        }
        params.bottomMargin = (mScreenManager.getHeightRadio() * 37).toInt()
        backTopView.setGravity(Gravity.CENTER_HORIZONTAL)
        backTopView.setLayoutParams(params)
        // The scroll view is looked up in the host activity rather than in the fragment's own
        // views. When there is no activity, neither the scroll link nor the click listener is set.
        val activity = getActivity()
        if (activity != null) {
            val nestedScrollView = activity.findViewById<NestedScrollView>(R.id.scroll_view)
            backTopView.setNestedScrollView(nestedScrollView)
            backTopView.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {

                override fun onViewClick(view: View) {
                    // Clicks are only broadcast through EventBus; whichever subscriber receives
                    // BackTopEvent does the scrolling.
                    EventBus.getDefault().post(BackTopEvent(true))
                }

            })
        }

    }

    protected open fun isNeedCacheViewDate(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        GlideUtils.clearMemory()
        // With caching off, leaving the fragment drops every row and marks the data as failed, so
        // the next setViewData rebuilds everything.
        if (!isNeedCacheViewDate()) {
            mViewRoot?.removeAllViews()
            mIsDataSuccess = false
        }
    }

    /**
     * With caching off, the base reload is skipped entirely.
     */
    override fun refreshLoad() {
        if (isNeedCacheViewDate()) {
            super.refreshLoad()
        }
    }

}
