/*
 * Shows a row of three focusable buttons under the search keyboard, each with a gradient text
 * label, for choosing the full keyboard, the nine-key keyboard or the WE_CHAT_LOGIN option. A
 * click sends that button's TVSwitchKeyBordView type constant to the OnViewCLickListener, and the
 * host decides what happens next. On every focus change the button's label is repainted. It gets
 * the two-colour highlight only when focus leaves the button while the linked keyboard view's
 * current type matches that button; otherwise it is painted plain. Without an earlier call to
 * setTVKeyBoardView, no label is ever highlighted. Focus changes on the mBvWx button are also
 * passed to the OnFocusChangeListener.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.view.BorderScanRoundView
import com.zalraren.ktv.view.GradientColorTextView
import com.zalraren.ktv.view.base.BaseLinearLayout

class SearchKeyBoardBottomView : BaseLinearLayout {

    /**
     * These button containers receive the clicks and focus changes, while the mTv* labels below
     * only display the resulting state.
     */
    private var mBvAll: BorderScanRoundView? = null
    private var mBvT9: BorderScanRoundView? = null
    private var mBvWx: BorderScanRoundView? = null
    private var mTvAll: GradientColorTextView? = null
    private var mTvT9: GradientColorTextView? = null
    private var mTvWx: GradientColorTextView? = null
    /**
     * Set only through setTVKeyBoardView; while it is null, every focus change paints the label
     * plain.
     */
    private var mTVKeyBordView: TVSwitchKeyBordView? = null
    /**
     * Gets the button's keyboard type on each click; while it is null, clicks do nothing.
     */
    private var onViewClickListener: OnViewCLickListener? = null
    /**
     * Typed as the nested interface declared at the end of this class, not
     * View.OnFocusChangeListener, and told only about focus on the mBvWx button.
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context) : super(context){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Attaching with true makes this view the parent, so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_key_board_bottom, this, true)
        mBvAll = findViewById(R.id.bv_all)
        mBvT9 = findViewById(R.id.bv_t9)
        mBvWx = findViewById(R.id.bv_wx)
        mTvAll = findViewById(R.id.tv_all)
        mTvT9 = findViewById(R.id.tv_t9)
        mTvWx = findViewById(R.id.tv_wx)

        // Using the same colour at both ends of the gradient shows each label as plain text with
        // no highlight.
        mTvAll?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
        mTvT9?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
        mTvWx?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))

        // Each button sends a different constant (for example, the nine-key button sends
        // NINE_KEYBOARD), so the listener can tell the buttons apart without inspecting the view.
        mBvAll?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (onViewClickListener != null) {
                    onViewClickListener?.onViewClick(v, TVSwitchKeyBordView.ALL_KEYBOARD)
                }
            }
        })

        mBvT9?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (onViewClickListener != null) {
                    onViewClickListener?.onViewClick(v, TVSwitchKeyBordView.NINE_KEYBOARD)
                }
            }
        })

        mBvWx?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (onViewClickListener != null) {
                    onViewClickListener?.onViewClick(v, TVSwitchKeyBordView.WE_CHAT_LOGIN)
                }
            }
        })

        mBvT9?.setOnFocusChangeListener(object : BorderScanRoundView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                // The highlight is applied on losing focus, not on gaining it. For example,
                // leaving this button while getKeyBoardType() is NINE_KEYBOARD paints the
                // two-colour gradient; gaining focus, or any other type, resets the label to
                // plain.
                if ((mTVKeyBordView != null && !focus)
                        && mTVKeyBordView?.getKeyBoardType() == TVSwitchKeyBordView.NINE_KEYBOARD) {
                    mTvT9?.setGradientColor(Color.parseColor("#FF9966"), Color.parseColor("#FF5E62"))
                } else {
                    mTvT9?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
                }
            }
        })

        mBvAll?.setOnFocusChangeListener(object : BorderScanRoundView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if ((mTVKeyBordView != null && !focus)
                        && mTVKeyBordView?.getKeyBoardType() == TVSwitchKeyBordView.ALL_KEYBOARD) {
                    mTvAll?.setGradientColor(Color.parseColor("#FF9966"), Color.parseColor("#FF5E62"))
                } else {
                    mTvAll?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
                }
            }
        })

        mBvWx?.setOnFocusChangeListener(object : BorderScanRoundView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if ((mTVKeyBordView != null && !focus)
                        && mTVKeyBordView?.getKeyBoardType() == TVSwitchKeyBordView.WE_CHAT_LOGIN) {
                    mTvWx?.setGradientColor(Color.parseColor("#FF9966"), Color.parseColor("#FF5E62"))
                } else {
                    mTvWx?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
                }
                // Called for both gaining and losing focus, after the label has been repainted.
                onFocusChangeListener?.onRightBoundryFocus(focus)
            }
        })
    }

    /**
     * Must be called before a label can be highlighted, because every focus check reads this
     * view's getKeyBoardType().
     */
    fun setTVKeyBoardView(tvKeyBordView: TVSwitchKeyBordView) {
        mTVKeyBordView = tvKeyBordView
    }

    /**
     * Clears all highlights so the next focus loss can mark the new keyboard. Nothing is repainted
     * if mTvAll or mTvT9 was not found, while a missing mTvWx is simply skipped by the safe call.
     */
    fun switchKeyBoard() {
        if (mTvAll == null) {
            return
        }
        if (mTvT9 == null) {
            return
        }

        mTvT9?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
        mTvAll?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
        mTvWx?.setGradientColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F0F0F0"))
    }

    fun setOnFocusChangeListener(focusChangeListener: OnFocusChangeListener?) {
        onFocusChangeListener = focusChangeListener
    }

    fun getOnViewClickListener(): OnViewCLickListener? {
        return onViewClickListener
    }

    /**
     * Does the same as setOnViewCLickListener below; both set the one shared listener, and the
     * last call wins.
     */
    fun setOnViewClickListener(onViewCLickListener: OnViewCLickListener?) {
        onViewClickListener = onViewCLickListener
    }

    fun setOnViewCLickListener(onViewCLickListener: OnViewCLickListener?) {
        onViewClickListener = onViewCLickListener
    }

    /**
     * type is one of the three TVSwitchKeyBordView constants sent by the buttons.
     */
    public interface OnViewCLickListener {

        fun onViewClick(view: View?, type: Int)
    }

     interface OnFocusChangeListener{
        fun onRightBoundryFocus(focus: Boolean)
    }
}
