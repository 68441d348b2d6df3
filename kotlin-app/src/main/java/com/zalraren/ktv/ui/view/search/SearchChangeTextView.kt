/*
 * A key-input bar with clear and delete buttons that builds search text in two parallel buffers:
 * the main text and a TW-mode companion. append adds key input, delete trims one character and
 * clear empties both buffers. After each of these, the main text is reported to
 * OnViewChangeListener, with an empty buffer sent as "". resetData and clearData change the
 * buffers silently, with no callback. Focus changes on the delete button are forwarded as
 * onRightBoundryFocus.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

class SearchChangeTextView : BaseLinearLayout {

    private var mTvClear: ImageAndTextRadioView? = null
    private var mTvDelete: ImageAndTextRadioView? = null

    private var onViewChangeListener: OnViewChangeListener? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * Main input buffer; every onViewChange reports its content.
     */
    private val mStringBuilder = StringBuilder()
    /**
     * Companion buffer filled only in TW mode or by resetData, and read back through getTWData.
     */
    private val mTWStringBuilder = StringBuilder()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_delete, this, true)

        this.mTvClear = findViewById<ImageAndTextRadioView>(R.id.tv_clear)
        this.mTvDelete = findViewById<ImageAndTextRadioView>(R.id.tv_delete)

        mTvClear?.apply {
            setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
                override fun onViewClick(view: View) {
                    // Empties both buffers. Because mStringBuilder is then empty, the listener
                    // always receives "" here.
                    val length = mStringBuilder.length
                    if (length > 0) {
                        mStringBuilder.clear()
                    }
                    if (mTWStringBuilder.length > 0) {
                        mTWStringBuilder.clear()
                    }
                    if (onViewChangeListener != null) {
                        if (mStringBuilder.isNotEmpty()) {
                            onViewChangeListener?.onViewChange(mStringBuilder.toString())
                        } else {
                            onViewChangeListener?.onViewChange("")
                        }
                    }
                }
            })
        }

        mTvDelete?.apply {
            setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
                override fun onViewClick(view: View) {
                    // Backspace: drops one trailing character from each non-empty buffer on its
                    // own, so "ab" becomes "a". It then reports the main text, or "" when nothing
                    // is left.
                    val length = mStringBuilder.length
                    if (length > 0) {
                        mStringBuilder.deleteCharAt(mStringBuilder.lastIndex)
                    }
                    if (mTWStringBuilder.length > 0) {
                        mTWStringBuilder.deleteCharAt(mTWStringBuilder.lastIndex)
                    }
                    if (onViewChangeListener != null) {
                        if (mStringBuilder.isNotEmpty()) {
                            onViewChangeListener?.onViewChange(mStringBuilder.toString())
                        } else {
                            onViewChangeListener?.onViewChange("")
                        }
                    }
                }
            })

            // Only the delete button's focus is forwarded to the outer listener.
            setOnFocusChangeListener(object : ImageAndTextRadioView.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    this@SearchChangeTextView.onFocusChangeListener?.onRightBoundryFocus(focus)
                }
            })
        }

    }

    /**
     * In TW mode the content is split on commas. For "ab,cd" the main buffer gets "ab" and the TW
     * buffer gets "cd", and any third part is ignored. Otherwise the whole content is appended.
     * The listener hears the main text after every call, even when nothing was added.
     */
    fun append(content: String?) {
        var text = content

        if (UserProvider.getInstance().isLanguageTW) {
            val list = content?.split(",")
            text = list?.get(0)
            if (!TextUtils.isEmpty(list?.get(1))) {
                mTWStringBuilder.append(list?.get(1))
            }
        }

        if (!TextUtils.isEmpty(text)) {
            mStringBuilder.append(text)
        }

        if (mStringBuilder.isNotEmpty()) {
            onViewChangeListener?.onViewChange(mStringBuilder.toString())
        } else {
            onViewChangeListener?.onViewChange("")
        }
    }

    /**
     * True when either button holds focus; a missing child counts as unfocused.
     */
    fun hasViewFocus(): Boolean {
        return mTvClear?.hasViewFocus() == true || mTvDelete?.hasViewFocus() == true
    }

    /**
     * Unlike the clear button, this does not notify onViewChangeListener.
     */
    fun clearData() {
        mStringBuilder.clear()

        mTWStringBuilder.clear()
    }

    fun getTWData(): String {
        return mTWStringBuilder.toString()
    }

    /**
     * Seeds both buffers with the same content without notifying the listener, so later deletes
     * trim both from that shared text.
     */
    fun resetData(content: String?) {
        mStringBuilder.clear()

        mTWStringBuilder.clear()

        mTWStringBuilder.append(StringUtils.getNotNullParam(content))
        mStringBuilder.append(StringUtils.getNotNullParam(content))
    }

    fun setOnViewChangeListener(onViewChangeListener: OnViewChangeListener?) {
        this.onViewChangeListener = onViewChangeListener
    }

    /**
     * The calls in this class never pass null; an empty buffer is reported as "".
     */
    interface OnViewChangeListener {
        fun onViewChange(content: String?)
    }


    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onRightBoundryFocus(focus: Boolean)
    }

    companion object {
        const val VIEW_CLEAR = 1
        const val VIEW_DELETE = 2
    }
}
