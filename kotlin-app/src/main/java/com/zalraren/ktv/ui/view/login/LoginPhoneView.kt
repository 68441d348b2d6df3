/*
 * A TV login panel where an on-screen keyboard builds one digit string that is read as a phone
 * number or as a six-digit SMS code, depending on mode. Key selections edit mStringBuilder and
 * then call setNumberText. In phone mode setNumberText formats and validates the number; in code
 * mode it passes the digits to the code view and reports a login once six are typed. getSubmit
 * reduces the area label to its dialing code and either opens password login or asks
 * onViewLoginResultListener to send a code. startCodeCountDownTime starts a handler tick once per
 * second that gates resending, and onDestroy stops it.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.CountryAreaActivity
import com.zalraren.ktv.activity.PasswordLoginActivity
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.StringUtils
import java.lang.ref.WeakReference

class LoginPhoneView : BaseLinearLayout {
    private var mIvPhoneSuccess: AppCompatImageView? = null
    private var mTvKeyBoard: TVSwitchKeyBordView? = null
    private var mTvPhone: TextView? = null
    private var mBtvAreaName: BorderTextView? = null
    private var mBtvPassword: BorderTextView? = null
    private var mBtvCode: BorderTextView? = null
    private var mViewError: LoginErrorView? = null
    private var mViewLine: View? = null
    private var mViewCode: LoginCodeView? = null
    private var mPhone: String? = null
    /**
     * Digits typed so far, shared by phone and code modes; setCodeLogin empties it on every mode
     * switch.
     */
    private var mStringBuilder = StringBuilder()
    /**
     * True while the panel shows SMS code entry; it decides how setNumberText and the code button
     * behave.
     */
    private var mIsCodeLogin = false
    var onViewBoundaryListeners: OnViewBoundaryListener? = null
    /**
     * Assigned only in getSubmit, and holds the dialing code taken from the area label.
     */
    private lateinit var mAreaName: String

    //主线程
    private var mHandler = TimeCountDownHandler(this)

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * Seconds left before a code can be resent; 0 means the code button may resend.
     */
    private var mCurrentTime = COUNT_DOWN_TIME

    /***
     * 更新倒计时时间
     */
    private fun updateCountDownTime() {
        // Each message is one tick and handleMessage ignores its content, so an empty pooled
        // message is enough.
        val msg = Message.obtain()
        mHandler.sendMessageDelayed(msg, INTERVAL_TIME)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_login_phone, this, true)
        mBtvAreaName = findViewById(R.id.btv_area_name)
        mBtvPassword = findViewById(R.id.btv_password)
        mBtvCode = findViewById(R.id.btv_code)
        mViewError = findViewById(R.id.view_error)
        mViewLine = findViewById(R.id.view_line)
        mViewCode = findViewById(R.id.view_code)
        mTvKeyBoard = findViewById(R.id.tv_key_board)
        mTvPhone = findViewById(R.id.tv_phone)
        mIvPhoneSuccess = findViewById(R.id.iv_phone_success)

        // When Constant.isMLXYPrivate() is true, the area button starts with a default country
        // label instead of the layout's text.
        if (Constant.isMLXYPrivate()) mBtvAreaName?.text = StringUtils.getNotNullParam(context.getString(R.string.country_area_mlxy_default))
        mBtvAreaName?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                goActivity(context, CountryAreaActivity::class.java)
            }
        })

        mTvKeyBoard?.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
            override fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean, type: Int) {
                // Key 8 clears, key 11 deletes the last digit, and any other key appends its
                // content; empty content adds nothing.
                when (position) {
                    8 -> { //清空
                        if (mStringBuilder.isNotEmpty()) mStringBuilder.clear()
                        setNumberText()
                    }

                    11 -> { //删除
                        if (mStringBuilder.isNotEmpty()) mStringBuilder.deleteCharAt(mStringBuilder.lastIndex)
                        setNumberText()
                    }

                    else -> { //其他数字
                        if (!StringUtils.isEmpty(content)) mStringBuilder.append(content)
                        setNumberText()
                    }
                }
            }
        })

        // Keyboard edge events go unchanged to the host listener, if one is set.
        mTvKeyBoard?.setOnViewBoundaryListener(object : TVSwitchKeyBordView.OnViewBoundaryListener {
            override fun onViewBoundary(boundaryType: Int) {
                onViewBoundaryListeners?.onViewBoundary(boundaryType)
            }
        })

        mBtvPassword?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                getSubmit(true)
            }
        })
        mBtvCode?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                // In code mode the button resends the code, but only after the countdown reaches
                // 0; clicks during the countdown are ignored. In phone mode it submits the number
                // to request a code.
                if (mIsCodeLogin) {
                    if (mCurrentTime == 0) sendSmsCode() else return
                } else {
                    getSubmit(false)
                }
            }
        })

        mBtvCode?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                // Gaining focus on this button reports LEFT_BOUNDARY to the host, and losing it
                // reports NO_BOUNDARY. The area button at 133 does the same.
                if (focus) onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.LEFT_BOUNDARY)
                else onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.NO_BOUNDARY)
            }
        })
        mBtvAreaName?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.LEFT_BOUNDARY)
                else onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.NO_BOUNDARY)
            }
        })
    }

    fun getSubmit(isJumpPassword: Boolean) {
        // Clicks in quick succession are dropped by isFastDoubleClick.
        if (BaseConstant.isFastDoubleClick()) return
        if (!StringUtils.isEmpty(mPhone)) {
            mAreaName = mBtvAreaName?.text.toString()
            // Takes the text between "+" and the last ")". For example, "China(+86)" gives
            // startIndex 7 and lastIndex 9, so the result is "86". A label without "+" is passed
            // as it is.
            if (mAreaName.contains("+")) {
                val startIndex = mAreaName.indexOf("+") + 1
                val lastIndex = mAreaName.lastIndexOf(")")
                mAreaName = mAreaName.substring(startIndex, lastIndex)
            }
            // Clears any earlier error before moving on.
            setErrorText("")
            if (isJumpPassword) PasswordLoginActivity.startActivity(context, mPhone, mAreaName)
            else sendSmsCode()
        } else setErrorText(context.getString(R.string.phone_tips))
    }


    fun setCodeLogin(isCodeLogin: Boolean) {
        mIsCodeLogin = isCodeLogin
        mStringBuilder.clear()
        // Code mode hides the phone row and its validity icon and shows the code boxes. Leaving
        // code mode also cancels any countdown and resets the code button's text and color.
        if (mIsCodeLogin) {
            hasGone(mViewLine)
            hasGone(mBtvAreaName)
            hasGone(mTvPhone)
            hasGone(mIvPhoneSuccess)
            hasVisibility(mViewCode)
        } else {
            mHandler.removeCallbacksAndMessages(null)
            mBtvCode?.text = context.getString(R.string.phone_login_code)
            mBtvCode?.setTextColor(ContextCompat.getColor(context, R.color.home_white))
            hasVisibility(mViewLine)
            hasVisibility(mBtvAreaName)
            hasVisibility(mTvPhone)
            hasGone(mViewCode)
        }
    }

    fun isPhoneLoginPage(): Boolean {
        // Phone mode is detected by whether the phone text view is visible.
        return isVisibility(mTvPhone)
    }

    fun setAreaName(areaName: String?) {
        mBtvAreaName?.text = StringUtils.getNotNullParam(areaName)
    }

    fun setNumberText() {
        if (mIsCodeLogin) {
            mViewCode?.setContent(mStringBuilder.toString())
            codeLogin()
        } else {
            mPhone = StringUtils.getNotNullParam(mStringBuilder.toString())
            // A valid number is shown in groups of 3, 4 and the rest, so "13812345678" becomes
            // "138 1234 5678". An invalid number is shown unformatted and hides the check icon.
            if (BaseConstant.isPhoneNumber(mPhone)) {
                hasVisibility(mIvPhoneSuccess)
                mTvPhone?.let {
                    val builder = StringUtils.getStringBuilder()
                    builder.append(mPhone?.substring(0, 3)).append(" ")
                    builder.append(mPhone?.substring(3, 7)).append(" ")
                    builder.append(mPhone?.substring(7, mPhone?.length!!))
                    it.text = builder
                }
            } else {
                hasGone(mIvPhoneSuccess)
                mTvPhone?.text = mPhone
            }
        }
    }

    fun startCodeCountDownTime() {
        // Restarts at 60 seconds with the highlight color; the first tick runs after 1000 ms.
        mCurrentTime = COUNT_DOWN_TIME
        mBtvCode?.setTextColor(ContextCompat.getColor(context, R.color.shop_price_color))
        updateCountDownTime()
    }

    private fun sendSmsCode() {
        // false marks a request to send a code, so the code argument is empty.
        onViewLoginResultListener?.onViewLoginResult(false, mPhone, "", mAreaName)
    }

    private fun codeLogin() {
        // Login is reported on every edit that leaves exactly six digits, so deleting and retyping
        // the sixth digit reports again.
        if (mStringBuilder.toString().length == 6) {
            onViewLoginResultListener?.onViewLoginResult(true, mPhone, "${mStringBuilder.toString()}", mAreaName)
        }
    }

    fun onDestroy() {
        // Removing the pending ticks stops the handler from updating the view after it is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun setErrorText(title: String?) {
        // A null or empty title hides the error view; any other text shows it.
        if (!StringUtils.isEmpty(title)) mViewError?.let { hasVisibility(it) }
        else mViewError?.let { hasGone(it) }
        mViewError?.setErrorText(title)
    }

    var onViewLoginResultListener: OnViewLoginResultListener? = null

    interface OnViewLoginResultListener {
        fun onViewLoginResult(isCodeLogin: Boolean, phone: String?, smsCode: String?, areaName: String?)
    }

    interface OnViewBoundaryListener {
        fun onViewBoundary(boundaryType: Int)
    }

    fun setOnViewBoundaryListener(onViewBoundaryListener: OnViewBoundaryListener) {
        onViewBoundaryListeners = onViewBoundaryListener
    }

    private class TimeCountDownHandler(baseActivityView: LoginPhoneView) : Handler() {
        private val mBaseActivityWeakReference: WeakReference<LoginPhoneView> = WeakReference(baseActivityView)

        /**
         * Each tick decrements and shows "label(n)", then schedules the next one. Once the count
         * is below 1, it shows the plain resend label, restores the white color and stops.
         * Starting from 60, the button counts 59 down to 0, and one more tick shows the plain
         * label, about 61 seconds in all.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val loginView = mBaseActivityWeakReference.get()
            // If the view has been garbage-collected, the tick ends without scheduling another.
            if (loginView != null) {
                if (loginView.mCurrentTime < 1) {
                    loginView.mCurrentTime = 0
                    loginView.mBtvCode?.text = loginView.context.getString(R.string.reset_code)
                    loginView.mBtvCode?.setTextColor(ContextCompat.getColor(loginView.context, R.color.home_white))
                    loginView.mHandler.removeCallbacksAndMessages(null)
                } else {
                    loginView.mCurrentTime--
                    loginView.mBtvCode?.let {
                        it.text = "${loginView.context.getString(R.string.reset_code)}(${loginView.mCurrentTime})"
                    }
                    loginView.updateCountDownTime()
                }
            }
        }
    }

    companion object {
        //倒计时时间
        const val COUNT_DOWN_TIME = 60

        //间隔时间
        const val INTERVAL_TIME = 1000L
    }
}
