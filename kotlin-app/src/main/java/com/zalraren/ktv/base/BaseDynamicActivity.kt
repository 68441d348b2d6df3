/*
 * Builds a vertical stack of HomeDynamicRecyclerView rows inside mViewRoot from a list of area
 * entities, with margins scaled by the ScreenManager width and height ratios. setViewData clears
 * the root and calls addViewFront, then adds one row per entity. It calls addViewFirst(true) right
 * after the first row, or addViewFirst(false) when the list is empty, so subclasses can place
 * their own views around the rows. A subclass must set mViewRoot before calling setViewData, or no
 * rows are added while the hooks still run.
 */
package com.zalraren.ktv.base

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.home.HomeDynamicRecyclerView
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.view.BackTopView
import com.dorrenor.base.BaseActivity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.KLogger
import com.dorrenor.view.PxLinearLayout
import org.koin.java.KoinJavaComponent

abstract class BaseDynamicActivity<VB : ViewDataBinding> : BaseActivity<VB>(), KLogger {

    protected var mViewRoot: PxLinearLayout? = null
    protected val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    /**
     * False after setViewData gets no rows, set back to true once a first row is added, and read
     * by addBackButton.
     */
    protected var mIsDataSuccess = true

    protected fun setViewData(data: MutableList<HomeBodyDataAreaEntity>?) {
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
                val view = HomeDynamicRecyclerView(this)
                if (i == 0) {
                    view.setData(data?.get(i)?.topics_list, data?.get(i)?.name, isNeedFirstHiddenLabel())
                } else {
                    view.setData(data?.get(i)?.topics_list, data?.get(i)?.name, isNeedFirstHiddenLabel())
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Margins are design values times the screen ratio, truncated by toInt; a width
                // ratio of 1.5 gives 30 on the left and 49 (from 49.5) on the right.
                params.leftMargin = (mScreenManager.getWidthRadio() * 20).toInt()
                params.rightMargin = (mScreenManager.getWidthRadio() * 33).toInt()
                if (i == 0) {
                    val viewRoot = mViewRoot
                    // A child count of zero means addViewFront added nothing above the first row,
                    // so the first row gets the larger gap: with a height ratio of 1.5 that is 63
                    // instead of 28 (28.5 truncated).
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
                // Runs once per call, so views added by addViewFirst(true) land between the first
                // and second rows.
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

    /**
     * Appends the back-to-top control after everything else in mViewRoot, with a top margin of 24
     * or 38 scaled units chosen by isSuccess. It is skipped only when the last data was empty and
     * the subclass asks for the button to be hidden.
     */
    fun addBackButton(isSuccess: Boolean) {
        if (!mIsDataSuccess && isNeedHiddenBackButton()) {
            return
        }
        val backTopView = BackTopView(this)
        backTopView.setClipChildren(false)
        mViewRoot?.addView(backTopView)
        // The cast relies on mViewRoot giving the view LinearLayout.LayoutParams when it was added
        // without explicit params.
        val params = backTopView.layoutParams as LinearLayout.LayoutParams
        if (isSuccess) {
            params.topMargin = (mScreenManager.getHeightRadio() * 24).toInt()
        } else {
            params.topMargin = (mScreenManager.getHeightRadio() * 38).toInt()
        }
        params.bottomMargin = (mScreenManager.getHeightRadio() * 37).toInt()
        backTopView.setGravity(Gravity.CENTER_HORIZONTAL)
        backTopView.setLayoutParams(params)
        val nestedScrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        backTopView.setNestedScrollView(nestedScrollView)
    }


}
