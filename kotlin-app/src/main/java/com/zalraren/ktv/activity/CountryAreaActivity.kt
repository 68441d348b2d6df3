/*
 * A screen for choosing a country dialing area. On start it asks LoginViewModel for the list with
 * signed common parameters, and mCallBack hands the result to the list view. Picking an entry
 * posts its content as a ReturnEvent on the default EventBus for subscribers, then closes the
 * screen.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityCountryAreaActivityBinding
import com.zalraren.ktv.entity.event.ReturnEvent
import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.ui.viewmodel.login.entity.CountryAreaEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.interfaces.CallBack
import com.dorrenor.utils.ParameterUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/* 国家区号选择 */
class CountryAreaActivity : BaseActivity<ActivityCountryAreaActivityBinding>() {

    private val mLoginModel by viewModel<LoginViewModel>()

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.apply {
            viewCountryArea.setReturnType(1)
            viewCountryArea.setOnViewSelectListener{ _, content, _ ->
                if(BaseConstant.isFastDoubleClick()) return@setOnViewSelectListener
                EventBus.getDefault().post(ReturnEvent(content))
                finish()
            }
            // The common parameters are signed before the request, and the list arrives
            // asynchronously through mCallBack.
            mLoginModel.countryArea(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()), mCallBack)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_country_area_activity
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * The data parameter is non-null, so the list is passed straight to the view with no empty
     * check.
     */
    private var mCallBack = object : CallBack<List<CountryAreaEntity>>{
        override fun callBack(data: List<CountryAreaEntity>) {
            mBinding.viewCountryArea.setData(data)
        }
    }

}
