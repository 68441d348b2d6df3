/*
 * Shows the member agent page with the user's phone or a not-logged-in label, the avatar, and two
 * images from UserProvider. The main button opens VipExchangeActivity, and the contact entry opens
 * ServiceCameraActivity. Both click handlers ignore taps that BaseConstant.isFastDoubleClick
 * reports as too quick. The main button changes its text color with focus and takes focus once
 * setup ends, so the page opens with it selected.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityVipAgentBinding
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

/**
 * 会员代办页面
 */
class VipAgentActivity : BaseActivity<ActivityVipAgentBinding>() {

    companion object {

        fun startActivity(context: Context?) {
            val intent = Intent(context, VipAgentActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * A logged-in user sees their phone number; anyone else sees the no_login text. The avatar is
     * requested either way.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        if (UserProvider.getInstance().isLogin()) {
            //用户手机号码
            mBinding.tvUserPhone.text = StringUtils.getNotNullParam(UserProvider.getInstance().getUserPhone())
        } else {
            mBinding.tvUserPhone.text = getString(R.string.no_login)
        }
        //头像
        GlideUtils.displayAvatar(mBinding.ivAvatar, UserProvider.getInstance().getUserAvatar())
        mBinding.tvButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A rapid repeat tap returns here, so one press opens the exchange screen only
                // once.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                VipExchangeActivity.startActivity(this@VipAgentActivity)
            }
        })
        //显示套餐背景图
        GlideUtils.displayImage(mBinding.ivVipAccountOne, UserProvider.getInstance().getServiceBackGroundLogo(), R.drawable.transparent_radios)
        //显示渠道图片
        GlideUtils.displayImage(mBinding.ivImage, UserProvider.getInstance().getChannelImage(), R.drawable.transparent_radios)
        // The focus listener is set before requestFocus at the end of setup, so the button's first
        // focus can already switch it to the highlight color.
        mBinding.tvButton.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mBinding.tvButton.setTextColor(ContextCompat.getColor(this@VipAgentActivity, R.color.vip_select_button_text))
                } else {
                    mBinding.tvButton.setTextColor(ContextCompat.getColor(this@VipAgentActivity, R.color.home_white))
                }
            }
        })

        mBinding.tvContactService.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // The 1 is passed unchanged to ServiceCameraActivity.startActivity.
                ServiceCameraActivity.startActivity(this@VipAgentActivity, 1)
            }
        })
        // This runs last, after all the listeners are in place, so the page opens with the main
        // button focused.
        mBinding.tvButton.requestFocus()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_agent
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
