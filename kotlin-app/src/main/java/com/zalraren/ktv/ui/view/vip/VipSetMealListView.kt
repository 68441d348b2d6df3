/*
 * Shows a vertical list of VIP packages beneath two pay-method buttons, AliPay and PayPal, and
 * reports focus, clicks and pay-method changes to one OnChangePayListener. Focus on the buttons is
 * the selection itself. A focus gain sets mPayType and restyles both buttons. A focus loss keeps
 * the "chosen" stroke when focus leaves the pair. setData passes the current pay type to the
 * adapter and preselects the first package while the top row is not visible, so setHasPayPal
 * should run before setData. setSelectItem returns focus to the stored method, and clearAdapter
 * empties the list without touching it mid-layout.
 */
package com.zalraren.ktv.ui.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.ServiceCameraActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.ui.view.adapter.VipSetMealListAdapter
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipPackageListEntity
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.SpaceItemVerticalDecoration
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.view.PxLinearLayout

class VipSetMealListView : BaseLinearLayout {
    private var mRecyclerView: RecyclerView? = null
    private var mBtvVipExchange: BorderTextView? = null
    private var mTvAliPay: TextView? = null
    private var mTvPayPal: TextView? = null
    private var mLlTop: PxLinearLayout? = null
    private var mTvVipTop: TextView? = null
    /**
     * Holds VIP_PAY_ZFB or VIP_PAY_PAY_PAL. It changes only when a pay button gains focus, so it
     * keeps the last method focused.
     */
    private var mPayType = VIP_PAY_ZFB
    /**
     * Holds one listener at a time, and a later setOnChangePayListener replaces it.
     */
    private var onChangePayListeners: OnChangePayListener? = null
    private var mSpaceDecoration: SpaceItemVerticalDecoration? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vip_set_meal_list, this, true)
        mRecyclerView = findViewById(R.id.recycler_view)
        mBtvVipExchange = findViewById(R.id.btv_vip_exchange)
        mTvAliPay = findViewById(R.id.tv_ali_pay)
        mTvPayPal = findViewById(R.id.tv_pay_pal)
        mLlTop = findViewById(R.id.ll_top)
        mTvVipTop = findViewById(R.id.tv_vip_top)
        val layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = layoutManager
        // The 0.0 factor makes space 0 for any height ratio, so the decoration is built with zero
        // spacing.
        val space = (mScreenManager.getHeightRadio() * 0.0).toInt()
        mSpaceDecoration = SpaceItemVerticalDecoration(space, true)
        mSpaceDecoration?.let { mRecyclerView?.addItemDecoration(it) }
        mRecyclerView?.adapter = mVipSetMealListAdapter
        // The adapter's focus and click events are forwarded to the outer listener, so the list
        // has no selection logic of its own here.
        mVipSetMealListAdapter.setOnFocusChangeListener(object : VipSetMealListAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int) {
                if (onChangePayListeners != null)
                    onChangePayListeners?.onFocus(focus, position)
                // This runs on focus loss as well as gain, each time scrolling the list to the
                // item whose focus changed.
                layoutManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
            }

            override fun onItemClick(data: VipPackageListEntity, position: Int) {
                // A flagged fast double click is dropped before it reaches the listener.
                if (BaseConstant.isFastDoubleClick()) return
                if (onChangePayListeners != null)
                    onChangePayListeners?.onItemClick(data, position)
            }
        })

        mBtvVipExchange?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                // The exchange button opens ServiceCameraActivity with the argument 1, whatever
                // the current pay type.
                ServiceCameraActivity.startActivity(context, 1)
            }
        })
        mBtvVipExchange?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mBtvVipExchange?.setTextColor(ContextCompat.getColor(context, R.color.vip_select_button_text))
                } else {
                    mBtvVipExchange?.setTextColor(ContextCompat.getColor(context, R.color.home_white))
                }
            }
        })
        // Focus is requested before the listener below is attached, so this first focus runs none
        // of the restyling. mPayType keeps its default VIP_PAY_ZFB.
        mTvAliPay?.requestFocus()
        mTvAliPay?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    // On gaining focus AliPay becomes the pay type and gets the filled
                    // vip_radio_ground style. PayPal is reset to the unselected stroke, then
                    // listeners hear onPayChange(0).
                    mPayType = VIP_PAY_ZFB
                    mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.vip_select_button_text))
                    mTvAliPay?.setBackgroundResource(R.drawable.vip_radio_ground)
                    mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    mTvPayPal?.setBackgroundResource(R.drawable.vip_un_select_stroke)
                    if (onChangePayListeners != null)
                        onChangePayListeners?.onPayChange(0)
                } else {
                    // When focus moves straight to PayPal, AliPay looks unselected. When focus
                    // moves elsewhere, such as into the package list, AliPay keeps the vip_money
                    // colour and vip_select_stroke, marking it as the chosen method.
                    if (mTvPayPal?.hasFocus() == true) {
                        mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        mTvAliPay?.setBackgroundResource(R.drawable.vip_un_select_stroke)
                    } else {
                        mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.vip_money))
                        mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.vip_money))
                        mTvAliPay?.setBackgroundResource(R.drawable.vip_select_stroke)
                    }
                }
            }
        }
        // This mirrors the AliPay listener with the roles swapped, reporting onPayChange(1) on
        // gain.
        mTvPayPal?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    mPayType = VIP_PAY_PAY_PAL
                    mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.vip_select_button_text))
                    mTvPayPal?.setBackgroundResource(R.drawable.vip_radio_ground)
                    mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    mTvAliPay?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    mTvAliPay?.setBackgroundResource(R.drawable.vip_un_select_stroke)
                    if (onChangePayListeners != null)
                        onChangePayListeners?.onPayChange(1)
                } else {
                    if (mTvAliPay?.hasFocus() == true) {
                        mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        mTvPayPal?.setBackgroundResource(R.drawable.vip_un_select_stroke)
                    } else {
                        mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.vip_money))
                        mTvPayPal?.setTextColor(ContextCompat.getColor(context, R.color.vip_money))
                        mTvPayPal?.setBackgroundResource(R.drawable.vip_select_stroke)
                    }
                }
            }
        }
        mTvAliPay?.setOnClickListener {
        }
        mTvPayPal?.setOnClickListener {
        }
    }

    /**
     * The adapter is created lazily on first use, which is the initView call made from each
     * constructor.
     */
    private val mVipSetMealListAdapter by lazy {
        VipSetMealListAdapter(context, 1)
    }

    fun setOnChangePayListener(onChangePayListener: OnChangePayListener) {
        onChangePayListeners = onChangePayListener
    }

    /**
     * A null or empty list is ignored, so the items shown before stay in place.
     */
    fun setData(listEntity: List<VipPackageListEntity>?) {
        if (listEntity != null && listEntity.size > 0) {
            mSpaceDecoration?.setSize(listEntity.size)
            mVipSetMealListAdapter.setPayType(mPayType)
            // The first entry is flagged isSelectFocus only while isVisibility reports mLlTop as
            // not visible. A null mLlTop yields false, so no entry is flagged. The flag is set on
            // the caller's own entity object.
            if (mLlTop?.let { !isVisibility(it) } == true)
                listEntity[0].isSelectFocus = true
            mVipSetMealListAdapter.refreshAdapter(listEntity)
        }
    }

    fun clearAdapter() {
        // While the RecyclerView is computing a layout, the clear is posted to run after that
        // pass. Otherwise it runs at once. Nothing happens if the RecyclerView was not found.
        mRecyclerView?.let {
            if(it.isComputingLayout){
                it.post {
                    mVipSetMealListAdapter.clearAdapter()
                }
            }else{
                mVipSetMealListAdapter.clearAdapter()
            }
        }
    }

    /**
     * Returns the method focused last, as 0 for AliPay or 1 for PayPal.
     */
    fun getPayType(): Int {
        return mPayType
    }

    /**
     * Only 0 maps to AliPay, and any other stored value focuses PayPal. Regaining focus runs that
     * button's listener again, which restyles the buttons and repeats onPayChange.
     */
    fun setSelectItem() {
        if (mPayType == 0)
            mTvAliPay?.requestFocus()
        else
            mTvPayPal?.requestFocus()
    }

    /**
     * A value of 1 shows the mLlTop row and hides the tv_vip_top text. Any other value does the
     * reverse. The setting also decides whether setData preselects the first package.
     */
    fun setHasPayPal(payType: Int) {
        if (payType == 1) {
            mLlTop?.let {
                hasVisibility(it)
            }
            mTvVipTop?.let {
                hasGone(it)
            }
        } else {
            mLlTop?.let {
                hasGone(it)
            }
            mTvVipTop?.let {
                hasVisibility(it)
            }
        }
    }

    /**
     * onPayChange receives 0 or 1, matching VIP_PAY_ZFB and VIP_PAY_PAY_PAL.
     */
    interface OnChangePayListener {
        fun onFocus(focus: Boolean, position: Int)
        fun onPayChange(payType: Int)
        fun onItemClick(data: VipPackageListEntity?, position: Int)
    }

    companion object {
        /**
         * The code elsewhere uses the literals 0 and 1 in place of these constants, so their
         * values must stay 0 and 1.
         */
        const val VIP_PAY_ZFB = 0x0000
        const val VIP_PAY_PAY_PAL = 0x0001
    }
}
