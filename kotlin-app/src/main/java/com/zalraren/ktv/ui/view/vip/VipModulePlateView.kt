/*
 * Builds a VIP panel from the view_vip_module_plate layout with one bordered exchange button. The
 * button's text turns vip_select_button_text while focused and home_white otherwise. A click opens
 * the login screen for a user who is not logged in, and the VIP exchange screen for one who is.
 */
package com.zalraren.ktv.ui.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.UnionLoginActivity
import com.zalraren.ktv.activity.VipExchangeActivity
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider

class VipModulePlateView : LinearLayout {

    private var mTvVipExchangeService: BorderTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vip_module_plate, this, true)
        mTvVipExchangeService = findViewById(R.id.btv_vip_exchange_service)
        mTvVipExchangeService?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mTvVipExchangeService?.setTextColor(ContextCompat.getColor(context, R.color.vip_select_button_text))
                } else {
                    mTvVipExchangeService?.setTextColor(ContextCompat.getColor(context, R.color.home_white))
                }
            }
        })
        mTvVipExchangeService?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Clicks that BaseConstant.isFastDoubleClick() flags are dropped, so a repeated
                // press opens no second screen.
                if (BaseConstant.isFastDoubleClick()) return
                if (!UserProvider.getInstance().isLogin()) {
                    // The top activity is read before the login screen starts, and only then
                    // passed to ActivityStackManager.removeActivity.
                    val activity = ActivityStackManager.getTopActivity()
                    UnionLoginActivity.startActivity(context)
                    ActivityStackManager.removeActivity(activity)
                } else {
                    VipExchangeActivity.startActivity(context)
                }
            }
        })
    }
}
