/*
 * Shows a short custom dialog built with NiftyDialogBuilder from the dialog_toast layout, either
 * plain with an auto-dismiss timer or with caller-supplied text. Both show overloads first dismiss
 * any dialog still on screen and clear pending handler messages, then pass the inflated view to
 * dialogShow, which picks an animation effect and displays it. The first overload stores the
 * context and queues a delayed message. DelayHandler later reads that context through a weak
 * reference and dismisses the dialog when the context is an AppCompatActivity or Fragment whose
 * activity is not finishing. onDestroy drops the stored context, which turns any later timer
 * message into a no-op.
 */
package com.zalraren.ktv.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.zalraren.ktv.R
import com.dorrenor.dialog.Effectstype
import com.dorrenor.dialog.NiftyDialogBuilder

import java.lang.ref.WeakReference

class ToastDialogUtils {

    companion object {
        // 弹窗自动关闭的延时(毫秒)
        const val TIME_DELAY = 3000L
    }

    //NiftyDialogBuilder对象
    private var mNiftyDialogBuilder: NiftyDialogBuilder? = null

    private var mTvContent: TextView? = null

    /**
     * Set only by the first show overload and cleared by onDestroy; DelayHandler reads it to
     * decide whether to dismiss.
     */
    private var mContext: Context? = null

    private var mHandler: DelayHandler? = null

    /**
     * Kept across calls, so a dialogShow position outside 1 to 14 reuses whichever effect the
     * previous call chose, or null on the very first call.
     */
    private var effect: Effectstype? = null

    fun show(context: Context, isFinishActivity: Boolean) {

        if (mNiftyDialogBuilder != null && mNiftyDialogBuilder!!.isShowing) {
            mNiftyDialogBuilder!!.dismiss()
        }

        mContext = context

        if (mHandler == null) {
            // The handler is created once and reused; messages queued by earlier calls are
            // removed below.
            mHandler = DelayHandler(this)
        }
        mHandler?.removeCallbacksAndMessages(null)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null)

        mNiftyDialogBuilder = dialogShow(context, 1, view, true)
        // Back-key handling acts only when isFinishActivity is true: on key down it closes the
        // dialog, cancels the timer, finishes the activity behind the context and clears the
        // stored context.
        mNiftyDialogBuilder?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //此处可执行销毁Activity等操作
                if (event!!.action == KeyEvent.ACTION_DOWN && isFinishActivity) {
                    dismiss()
                    mHandler?.removeCallbacksAndMessages(null)
                    when (context) {
                        is AppCompatActivity -> {
                            context.finish()
                        }
                        is Fragment -> {
                            context.activity?.finish()
                        }
                    }
                    onDestroy()
                }
            }
            // Returning false leaves the key event unconsumed, so the dialog's own back handling
            // still runs.
            return@setOnKeyListener false
        }

        // The message code 2 is never inspected; DelayHandler reacts to any message, here after
        // TIME_DELAY, which is 3 seconds.
        mHandler?.sendEmptyMessageDelayed(2, TIME_DELAY)
    }

    /**
     * Unlike the other overload, this one neither stores the context nor queues a timer, so the
     * dialog stays until it is dismissed or cancelled; it still clears a pending timer from an
     * earlier call.
     */
    fun show(context: Context, content: String) {
        mHandler?.removeCallbacksAndMessages(null)

        if (mNiftyDialogBuilder != null && mNiftyDialogBuilder!!.isShowing) {
            mNiftyDialogBuilder!!.dismiss()
        }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null)
        mTvContent = view.findViewById<TextView>(R.id.tv_content)
        // Empty content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            mTvContent?.let {
                it.text = content
            }
        }

        mNiftyDialogBuilder = dialogShow(context, 1, view, true)
    }

    fun dismiss() {
        if (mNiftyDialogBuilder == null || mNiftyDialogBuilder == null) {
        } else {
            mNiftyDialogBuilder!!.dismiss()
        }
    }

    /**
     * Maps position 1 to 14 onto an Effectstype, then shows the view with a 400 ms animation;
     * cancel controls closing on an outside touch. Both show overloads pass 1, the fade-in.
     */
    fun dialogShow(context: Context, position: Int, considerView: View, cancel: Boolean): NiftyDialogBuilder {
        val dialogBuilder = NiftyDialogBuilder.getInstance(context);
        when (position) {
            1 -> {
                effect = Effectstype.Fadein
            }
            2 -> {
                effect = Effectstype.Slideright
            }
            3 -> {
                effect = Effectstype.Slideleft
            }
            4 -> {
                effect = Effectstype.Slidetop
            }
            5 -> {
                effect = Effectstype.SlideBottom
            }
            6 -> {
                effect = Effectstype.Newspager
            }
            7 -> {
                effect = Effectstype.Fall
            }
            8 -> {
                effect = Effectstype.Sidefill
            }
            9 -> {
                effect = Effectstype.Fliph
            }
            10 -> {
                effect = Effectstype.Flipv
            }
            11 -> {
                effect = Effectstype.RotateBottom
            }
            12 -> {
                effect = Effectstype.RotateLeft
            }
            13 -> {
                effect = Effectstype.Slit
            }
            14 -> {
                effect = Effectstype.Shake
            }
            else -> {
            }
        }
        dialogBuilder.withDuration(400).withEffect(effect).isCancelableOnTouchOutside(cancel).setCustomView(
            considerView,
            context
        ).show();
        return dialogBuilder
    }

    /**
     * Only clears the context; the dialog and the handler are left as they are.
     */
    fun onDestroy() {
        mContext = null
    }

    /**
     * Holds its owner weakly, so a message waiting in the queue does not keep ToastDialogUtils
     * reachable; the no-argument Handler constructor binds it to the Looper of the thread that
     * first calls show.
     */
    private class DelayHandler(toastDialogUtils: ToastDialogUtils) : Handler() {
        private val mBaseActivityWeakReference: WeakReference<ToastDialogUtils> =
                WeakReference(toastDialogUtils)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val baseActivity: ToastDialogUtils? = mBaseActivityWeakReference.get()
            baseActivity?.let {
                baseActivity.mContext?.let {
                    // A context that is neither an AppCompatActivity nor a Fragment is ignored, so
                    // no dismissal happens for it.
                    when (baseActivity.mContext) {
                        is AppCompatActivity -> {
                            if (!(baseActivity.mContext as AppCompatActivity).isFinishing) {
                                baseActivity.dismiss()
                            }
                        }
                        is Fragment -> {
                            (baseActivity.mContext as Fragment)?.activity?.let {
                                if (!it.isFinishing) {
                                    baseActivity.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
