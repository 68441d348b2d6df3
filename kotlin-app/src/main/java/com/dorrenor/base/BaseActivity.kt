/*
 * Gives each screen a shared base: onCreate keeps the screen on, runs onCreateViewFront, inflates
 * the layout through the lazy data binding, styles the status bar, optionally registers with
 * EventBus and schedules a delayed data load, and finally calls initActivity. Subclasses steer
 * these steps by overriding the boolean and colour hooks, and receive later callbacks through
 * getDelayData, getCustomDelayData, onFirstResume or onNoFirstResume, onCustomKeyDown and
 * haveNetCallBack. A weakly held Handler delivers the delayed calls, and onDestroy undoes the
 * EventBus registration, the pending messages, the binding and the entry in ActivityStackManager.
 * Helpers cover a loading dialog, animated custom dialogs, fragment switching, starting activities
 * and checking running services.
 */
package com.dorrenor.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.dorrenor.dialog.CustomWaitDialog
import com.dorrenor.dialog.Effectstype
import com.dorrenor.dialog.LowNetDialog
import com.dorrenor.dialog.NiftyDialogBuilder
import com.dorrenor.event.EmptyEvent
import com.dorrenor.network.event.EventNetEntity
import com.dorrenor.utils.KLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

abstract class BaseActivity<VB: ViewDataBinding> : AppCompatActivity(), KLogger {

    companion object {
        // 延迟时间
        const val DELAY_TIME: Long = 2000
        // 延迟的msg
        const val DELAY_CODE: Int = 0x01
        /**
         * A separate message code, so the delay queued by setDelayTime and the one queued in
         * onCreate reach different callbacks in DelayHandler.
         */
        const val CUSTOM_DELAY_CODE: Int = 0x02
    }



    /**
     * 延迟的Handler
     */
    private class DelayHandler(baseActivity: BaseActivity<*>) :Handler() {
        /**
         * The activity is held only weakly, so a pending message does not keep a closed activity
         * alive; once it has been collected, the ?. calls below make the message do nothing.
         */
        private val mBaseActivity = WeakReference<BaseActivity<*>>(baseActivity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val baseActivity = mBaseActivity.get()
            // Message codes other than the two known ones are ignored.
            when(msg.what){
                DELAY_CODE->baseActivity?.getDelayData()
                CUSTOM_DELAY_CODE-> baseActivity?.getCustomDelayData()
            }
        }
    }

    private var mDelayHandler: DelayHandler? = null               //获取网络数据的handler

    /**
     * Starts at 2000 ms and is overwritten by delayTime() only when isInitDelayData() is true;
     * setDelayTime does not change it.
     */
    protected var mDelayTime: Long = DELAY_TIME                 //延迟时间
    /**
     * True between onResume and onPause; onKeyDown reads it to drop key presses while the screen
     * is not in the foreground.
     */
    private var mIsOnResume = false                             //是否可见

    /** ViewBinding  */
    val mBinding: VB by lazy {
        // The first access to mBinding calls setContentView, so the lifecycleOwner line in
        // onCreate is what inflates the layout, after onCreateViewFront has run.
        DataBindingUtil.setContentView<VB>(this, getLayoutId())
    }
    /**
     * Cleared after the first onResume, so every later resume goes to onNoFirstResume.
     */
    private var mIsOnFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Runs before the binding exists, so work that must come before setContentView, such as
        // requesting window features, belongs here.
        onCreateViewFront()
        mBinding.lifecycleOwner = this
        initSystemBarTint()
        if (isShouldRegisterEventBus()) {
            // Prevents a second register call, which EventBus rejects with an exception for a
            // subscriber that is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this)
            }
        }
        if (isInitDelayData()) {
            if (mDelayHandler == null) {
                mDelayHandler = DelayHandler(this)
            }
            // Example: a subclass returning 500 from delayTime has getDelayData called about 500
            // ms after onCreate, on the looper of the thread that built the handler.
            mDelayTime = delayTime()

            mDelayHandler?.sendEmptyMessageDelayed(DELAY_CODE, mDelayTime)
        }
        // initActivity runs last, once the binding, the bar styling and the registration are in
        // place.
        initActivity(savedInstanceState)
    }

    abstract fun getLayoutId():Int
    abstract fun initActivity(savedInstanceState:Bundle?)



    override fun onDestroy() {
        super.onDestroy()
        // removeActivity also calls finish() on this activity while it is taken off the shared
        // stack.
        ActivityStackManager.removeActivity(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Drops pending delayed messages, so getDelayData and getCustomDelayData are not called
        // after destruction.
        removeAllCallBackMessage()
        mBinding.unbind()
    }

    /**
     * 设置标题样式
     * @return 标题栏背景颜色
     */
    @ColorInt
    protected open fun setStatusBarColor(): Int = ContextCompat.getColor(this, R.color.app_top)
    /**
     * 是否为透明标题栏  创建页面的时候再去修改标题颜色
     */
    protected open fun translucentStatusBar(): Boolean = false

    /**
     * 透明标题栏的时候的 状态栏颜色， textView 等颜色
     *
     * @return true 为 白色 false 为暗色
     */
    protected open fun needTranslucentStatusBarSizeColor(): Boolean = false

    /**
     * 初始化标题样式
     */
    @SuppressLint("NewApi", "ObsoleteSdkInt")
    protected open fun initSystemBarTint() {
        val window = window
        // Translucent mode lays the content under a transparent status bar; the else branch gives
        // the bar the solid colour from setStatusBarColor().
        if (translucentStatusBar()) {
            //5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这里是重点，虽然状态栏透明了但是我们app的内容整个界面会跑到状态栏下面，解决办法是给根布局加个 android:fitsSystemWindows=true这个属性
                //清除透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                //内容延伸到状态栏下面，并保持布局稳定
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                val decorView = window.decorView
                //设置悬浮的效果
                decorView.systemUiVisibility = option
                //增加系统占位符的颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏为透明色
                window.statusBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and 20 only the translucent flag is applied, without the transparent
                // colour used on API 21 and above.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // Unless a subclass returns true here, BaseConstant's light-status-bar helpers are
            // called with true, and only the first matching branch of the three runs.
            if (!needTranslucentStatusBarSizeColor()) {
                if (BaseConstant.isMiUIV6OrAbove()) {
                    BaseConstant.MIUISetStatusBarLightMode(this, true)
                } else if (BaseConstant.isFlymeV4OrAbove()) {
                    BaseConstant.setFlymeLightStatusBar(this, true)
                } else {
                    BaseConstant.setAndroidNativeLightStatusBar(this, true)
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //清除透明状态栏
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                //增加系统占位符
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                //设置背景
                window.statusBarColor = setStatusBarColor()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Before API 21 the window cannot colour the status bar itself, so
                // SystemBarTintManager paints the colour from setStatusBarColor() behind the
                // translucent bar.
                val manager = SystemBarTintManager(this)
                manager.isStatusBarTintEnabled = true
                manager.setStatusBarTintColor(setStatusBarColor())
            }
            // The same bar-content step as in the translucent branch, so both modes apply it.
            if (!needTranslucentStatusBarSizeColor()) {
                if (BaseConstant.isMiUIV6OrAbove()) {
                    BaseConstant.MIUISetStatusBarLightMode(this, true)
                } else if (BaseConstant.isFlymeV4OrAbove()) {
                    BaseConstant.setFlymeLightStatusBar(this, true)
                } else {
                    BaseConstant.setAndroidNativeLightStatusBar(this, true)
                }
            }
        }


    }


    /**
     * 是否需要注册EventBus的事件 , 需要重写该方法
     * @return true 为注册 false 为不注册
     */
    protected open fun isShouldRegisterEventBus(): Boolean = false

    /**
     * 是否需要进入页面延迟获取数据的操作 , 需要重写该方法
     * @return true 为延迟 false 为不延迟
     */
    protected open fun isInitDelayData(): Boolean = false

    /**
     * 设置默认延迟数据获取的时间,需要重写该方法
     * @return 延迟时间，单位为毫秒
     */
    protected open fun delayTime(): Long = DELAY_TIME

    /**
     * 默认延迟的消息进行数据获取的操作，需要重写该方法
     */
    open fun getDelayData() {}

    override fun onResume() {
        super.onResume()
        setOnResume()
        // Example: a first resume calls onFirstResume, and returning from another screen later
        // calls onNoFirstResume.
        if (mIsOnFirstResume) {
            onFirstResume()
            mIsOnFirstResume = false
        } else {
            onNoFirstResume()
        }

    }

    /**
     * 设置当前可见
     */
    private fun setOnResume() {
        mIsOnResume = true

    }

    /**
     * 第一次 onResume
     */
    open fun onFirstResume() {}

    /**
     * 非 第一次 onResume
     */
    open fun onNoFirstResume() {}

    /**
     * 创建视图的前置操作
     */
    open fun onCreateViewFront() {}

    override fun onPause() {
        super.onPause()
        mIsOnResume = false

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key presses that arrive while paused are reported as handled and dropped; otherwise
        // onCustomKeyDown decides.
        if(!mIsOnResume){
            return true
        }
        return onCustomKeyDown(keyCode, event)
    }

    /**
     * 自定义的 onkeyDown 方法
     */
    open fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Calls AppCompatActivity's onKeyDown directly, so the default keeps platform behaviour
        // such as Back closing the screen.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 加载中的弹出框
     */
    private var mCustomWaitDialog: CustomWaitDialog? = null

    /**
     * 展示http弹出框
     */
    fun showHttpDialog() {
        // Skipped once the activity is finishing or destroyed; a single CustomWaitDialog is
        // created lazily and reused by every later call.
        if(!isFinishing && !isDestroyed) {
            if (mCustomWaitDialog == null) {
                mCustomWaitDialog = CustomWaitDialog(this)
            }
            mCustomWaitDialog?.show()
        }
    }

    /**
     * 取消http弹出框
     */
    fun dismissHttpDialog() {
        // Does nothing if showHttpDialog never created the dialog.
        mCustomWaitDialog?.dismiss()
    }

    /**
     * 是否finish 或者 destroy
     */
    fun isFinishActivity():Boolean{
        return isFinishing || isDestroyed
    }

    /**
     * 默认的延迟消息操作，需要重写该方法
     */
    open fun getCustomDelayData() {}

    //--------------------------------------------------EventBusRegion--------------------------------------
    /**
     * 监听EventBus空事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(emptyEvent: EmptyEvent) {}

    /**
     * 检测到网络状况的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNetEntity?) {
        event?.apply {
            // A slow-network event shows LowNetDialog only when
            // BaseConstant.isFastDoubleClick(3000) returns false, and the dialog goes to the top
            // activity of ActivityStackManager, not necessarily this one, because every registered
            // activity receives the same event. Any other event, including a slow one that fails
            // that check, goes to haveNetCallBack.
            if (event.isHaveNetSlow && !BaseConstant.isFastDoubleClick(3000)) {
                // 当前网络较差，显示网络较差
                LowNetDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
            } else {
                haveNetCallBack(event)
            }
        }
    }

    open fun haveNetCallBack(event: EventNetEntity?){}

    private var effect: Effectstype? = null


    /**
     * 弹出自定义视图的对话框
     *
     * @param position 动画类型，1 为 Fadein，默认 1
     * @param view     自定义视图
     * @param cancle   点击外部是否可取消
     */
    fun dialogShow(position: Int = 1, view: View? ,cancle : Boolean): NiftyDialogBuilder {
        val dialogBuilder = NiftyDialogBuilder.getInstance(this)
        // Values 1 to 14 map to an animation; any other value keeps the effect left by this
        // activity's previous call, or null on the first call.
        when (position) {
            1 -> effect = Effectstype.Fadein
            2 -> effect = Effectstype.Slideright
            3 -> effect = Effectstype.Slideleft
            4 -> effect = Effectstype.Slidetop
            5 -> effect = Effectstype.SlideBottom
            6 -> effect = Effectstype.Newspager
            7 -> effect = Effectstype.Fall
            8 -> effect = Effectstype.Sidefill
            9 -> effect = Effectstype.Fliph
            10 -> effect = Effectstype.Flipv
            11 -> effect = Effectstype.RotateBottom
            12 -> effect = Effectstype.RotateLeft
            13 -> effect = Effectstype.Slit
            14 -> effect = Effectstype.Shake
        }
        // Each dialog animates for 400 ms, and the builder is returned after show() so the caller
        // can keep working with it.
        dialogBuilder.withDuration(400)
            .withEffect(effect)
            .isCancelableOnTouchOutside(cancle)
            .setCustomView(view, this)
            .show()
        return dialogBuilder
    }

    open fun replaceFragment(manager: FragmentManager, to: Fragment, resId: Int) {

        manager.beginTransaction().also { fragmentTransaction ->

            manager.fragments.forEach { fragmentTransaction.hide(it) }

            // A new fragment is added into resId and put on the back stack, so Back reverses the
            // add and the hides; a fragment that is already added is only shown again, with no
            // back stack entry.
            if (!to.isAdded) {
                fragmentTransaction
                    .add(resId, to)
                    .addToBackStack(null)
                    .commit()
            } else {
                fragmentTransaction
                    .show(to)
                    .commit()
            }
        }
    }

    //---------------------------------------------mDelayHandler-----------------------------------

    /**
     * 设置延迟多少秒跳转,单位为毫秒
     */
    fun setDelayTime(time: Long) {
        if (mDelayHandler == null) {
            mDelayHandler = DelayHandler(this)
        }
        // Each call queues another CUSTOM_DELAY_CODE message without cancelling earlier ones, so
        // two calls lead to two getCustomDelayData calls.
        mDelayHandler?.sendEmptyMessageDelayed(CUSTOM_DELAY_CODE, time)
    }

    /**
     * 清除所以Handler 的message
     */
    fun removeAllCallBackMessage() {
        // A null token removes every pending message and callback, covering both message codes.
        mDelayHandler?.removeCallbacksAndMessages(null)
    }




    //----------------------------Activity相关---------------------------------
    /**
     * 跳转到新的Activity
     */
    open fun goActivity(context: Context, cla: Class<*>?) {
        val intent = Intent()
        // cla must not be null, or !! throws NullPointerException; context only sets the target
        // component, and the start goes through this activity.
        intent.setClass(context, cla!!)
        startActivity(intent)
    }

    /**
     * 带值跳转到新的Activity
     * @param context
     * @param cla
     * @param key
     * @param value
     */
    open fun goActivityOneValues(context: Context, cla: Class<*>?, key: String,
                            value: String) {
        val intent = Intent()
        intent.setClass(context, cla!!)
        intent.putExtra(key, value)
        startActivity(intent)
    }

    /**
     * 判断是否有service
     */
    fun isServiceExisted(context: Context, className: String): Boolean {
        val activityManager = context.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager

        // The argument is a maximum count, so Int.MAX_VALUE asks for every entry the platform
        // reports; on newer Android versions the list covers only the caller's own services.
        val serviceList = activityManager
            .getRunningServices(Int.MAX_VALUE)

        if (serviceList.isEmpty()) {
            return false
        }
        serviceList.forEach { serviceInfo ->
            val serviceName = serviceInfo.service
            // Compares the fully qualified class name exactly, for example
            // "com.example.SyncService" matches only that string.
            if (serviceName.className == className) {
                return true
            }
        }
        return false
    }
}
