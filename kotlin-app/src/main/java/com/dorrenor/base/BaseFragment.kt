/*
 * Base fragment that inflates a data-binding layout, can register with the default EventBus, and
 * runs a delayed lazy load once per view. onCreateView builds the binding and marks the view
 * created, then onViewCreated hands control to initFragment. Each onResume posts a LoadingEvent
 * and either refreshes (already loaded) or schedules lazyLoad, whose 500 ms callback onPause
 * cancels. onDestroyView drops the binding and the loaded flag, so the next view loads again.
 */
package com.dorrenor.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dorrenor.dialog.CustomWaitDialog
import com.dorrenor.event.EmptyEvent
import com.dorrenor.event.LoadingEvent
import com.dorrenor.utils.KLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VB : ViewDataBinding> : Fragment(), KLogger {

    companion object {
        /**
         * Delay in milliseconds between onResume and lazyDelayLoad; a pause before it elapses
         * cancels that load.
         */
        const val DELAY_TIME = 500L
    }

    /**
     * Fragment状态
     */
    private var mIsCreateView = false   //是否已创建布局

    /**
     * Set only by the lazyLoad callback and cleared in onDestroyView; on resume it decides between
     * refreshLoad and lazyLoad.
     */
    private var mIsLoaded = false       //是否已加载数据

    var mBinding: VB? = null       //DataBinding
        protected set

    var mCustomWaitDialog: CustomWaitDialog? = null   //等待弹出框

    /**
     * Bound to the looper of the thread that constructs the fragment; it holds the pending
     * lazy-load callback.
     */
    private val mHandler: Handler = Handler()




     var mIsLoadSuccess = false  //数据加载是否成功

    fun isLoadDataSuccess(): Boolean {
        return mIsLoadSuccess
    }

    /**
     * 获取layout的id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化fragment布局
     */
    abstract fun initFragment(view: View, savedInstanceState: Bundle?)

    /**
     * 可以在此进行填充数据前一些配置操作
     */
    open fun actionsOnViewInflate(): Unit {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps this instance across configuration changes; mBinding is released with each view
        // and inflated again below.
        retainInstance = true

        // Inflated once per view; actionsOnViewInflate likewise runs on each inflate.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(
                inflater,
                getLayoutId(), container, false
            )
            actionsOnViewInflate()
        }

        // The isRegistered check keeps repeated onCreateView calls from registering twice; only
        // onDestroy unregisters.
        if (isShouldEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        // Never reset in this class, so it stays true after the first view is created.
        mIsCreateView = true
        if (mBinding == null)
            return super.onCreateView(inflater, container, savedInstanceState)

        // The root is detached from any previous parent before being returned.
        val mRootView = mBinding!!.root
        (mRootView.parent as? ViewGroup)?.removeView(mRootView)

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        mBinding?.lifecycleOwner = this
        initFragment(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is normally released with each view in onDestroyView.
        mBinding?.unbind()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.unbind()
        mBinding = null
        // Cleared so that the next view's first resume runs lazyLoad again instead of refreshLoad.
        mIsLoaded = false
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped here so that showHttpDialog builds a new dialog after the fragment is attached
        // again.
        mCustomWaitDialog?.dismiss()
        mCustomWaitDialog = null
    }

    override fun onResume() {
        super.onResume()
        onLodeData()
    }

    private fun onLodeData() {
        // Posted on every resume, before the choice between refresh and lazy load; refreshLoad
        // then posts a true event.
        val event = LoadingEvent(false)
        EventBus.getDefault().post(event)
        if (mIsLoaded) {      //加载过了
            refreshLoad()
        }
        // Lazy loading starts once per view, after the view exists and while the user-visible hint
        // is set.
        if (!mIsLoaded && mIsCreateView && userVisibleHint) {
            lazyLoad()
        }
    }

    open fun lazyLoad() {
        // Example: a resume at t schedules this for t+500 ms; a pause at t+300 ms removes it,
        // leaving mIsLoaded false, so the next resume schedules it again.
        mHandler.postDelayed({
            mIsLoaded = true
            lazyDelayLoad()
        }, DELAY_TIME)
    }

    open fun lazyDelayLoad() {
    }

    override fun onPause() {
        super.onPause()
        // Removes every pending callback and message on this handler, not only the lazy load.
        mHandler.removeCallbacksAndMessages(null)
    }

    open fun refreshLoad() {
        EventBus.getDefault().post(LoadingEvent(true))
    }

    /**
     * 等待对话框
     */
    fun showHttpDialog() {
        // Skips showing once the host activity is finishing or destroyed.
        if ((activity?.isFinishing == true) || (activity?.isDestroyed == true)) {
            return
        }
        // One dialog is created lazily and reused until onDetach dismisses and drops it.
        if (mCustomWaitDialog == null)
            mCustomWaitDialog = CustomWaitDialog(activity)

        mCustomWaitDialog?.show()
    }

    fun dismissHttpDialog() {
        mCustomWaitDialog?.dismiss()
    }

    /**
     * 一般用于跳转界面
     */
    open fun goActivity(context: Context, cla: Class<*>?) {
        val intent = Intent()
        // cla must be non-null; a null class throws NullPointerException here.
        intent.setClass(context, cla!!)
        startActivity(intent)
    }

    /**
     * 用于跳转界面（传值）
     */
    open fun goActivityOneValues(context: Context, cla: Class<*>?, title: String, key: String, value: String) {
        val intent = Intent()
        intent.setClass(context, cla!!)
        intent.putExtra(key, value)
        // Besides the caller's key, the title always goes under the fixed key "title".
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Override to return true to register in onCreateView.
     */
    protected open fun isShouldEventBus(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(emptyEvent: EmptyEvent) {

    }

}
