/*
 * Dialog that shows a slow-network message and closes itself three seconds after its views are set
 * up. Callers create it with show and may set the message, text size and back-key behaviour
 * through the setData overloads before initViews runs. initViews fills in the text, scales its
 * size by the screen width ratio and posts a delayed dismiss message. DelayHandler holds the
 * dialog only weakly and dismisses it only if it is still showing.
 */
package com.dorrenor.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.dorrenor.base.BaseDialog
import com.dorrenor.base.R
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.StringUtils
import java.lang.ref.WeakReference
import org.koin.java.KoinJavaComponent

class LowNetDialog : BaseDialog() {


    private var mTvContent: TextView? = null
    private var mMsg: String? = null
    private var mIsFinishActivity = false

    private var mHandler: DelayHandler? = null

    //文字字体大小（单位：sp）
    private var mTextSize: Int = 14;
    companion object {
        private val TAG = LowNetDialog::class.java.simpleName
        /**
         * With a null FragmentManager, the dialog is returned without being shown.
         */
        fun show(fm: FragmentManager?): LowNetDialog {
            val frag = LowNetDialog()

            if (null != fm) {
                frag.show(fm, TAG)
            }

            return frag
        }

        /**
         * Delay before the automatic dismiss, in milliseconds.
         */
        const val TIME_DELAY = 3000L
    }
    //屏幕适配管理
    private val mScreenManager:ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    override fun initViews(v: View?) {
        // Skips setup when the dialog is already showing, so a second timer is not posted.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        mTvContent=v?.findViewById(R.id.tv_content)
        mTvContent?.text=(StringUtils.getNotNullParam(mMsg, getString(R.string.net_slow_fail)))
        //动态设置字体大小
        if(mTextSize!=0&&mTvContent!=null){
            // The size is in sp, scaled by the screen width ratio. Example: 14 × 1.5 = 21 sp.
            // A size of 0 keeps the layout's size.
            mTvContent!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, (mScreenManager.getWidthRadio()*mTextSize).toFloat())
        }
        //启动延时3s消失handler
        if (mHandler == null) {
            // The handler is created once and reused on later setups.
            mHandler = DelayHandler(this)
        }
        // handleMessage does not read the message code; any message it receives dismisses the
        // dialog.
        mHandler?.sendEmptyMessageDelayed(2, TIME_DELAY)
    }

    override fun setOnKeyListener(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on ACTION_DOWN, so the matching key-up does not repeat the work.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (mIsFinishActivity) {
                // Drops the pending dismiss so it cannot run after the activity is finished.
                mHandler?.removeCallbacksAndMessages(null)
                if (dialog != null && dialog!!.isShowing) {
                    dismiss()
                }

                activity?.finish()
            }
        }
        // Always returns false, so the key is never reported as handled.
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_low_net
    }



    override fun getDimAmount(): Float {
        return 0f
    }

    override fun isShouldEventBus(): Boolean {
        return true
    }

    fun setData(isFinishActivity: Boolean) {
        this.mIsFinishActivity = isFinishActivity
    }


    /**
     * A textSize of 0 keeps the layout's own size.
     */
    fun setData(msg: String?,textSize:Int) {
        this.mMsg = msg
        this.mTextSize=textSize

    }

    fun setData(isFinishActivity: Boolean, msg: String?) {
        this.mIsFinishActivity = isFinishActivity
        this.mMsg = msg
    }



    /**
     * The no-argument Handler uses the looper of the thread that creates it, here the one running
     * initViews.
     */
    private class DelayHandler(toastDialogUtils: LowNetDialog) :
        Handler() {
        private val mBaseActivityWeakReference: WeakReference<LowNetDialog> = WeakReference(toastDialogUtils)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val mBaseActivity: LowNetDialog? = mBaseActivityWeakReference.get()
            // Does nothing if the dialog is gone or was already dismissed.
            if (mBaseActivity?.dialog?.isShowing == true) {
                mBaseActivity.dismiss()
            }
        }
    }



}
