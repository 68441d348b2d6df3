/*
 * Builds the original-singer screen from one request to OriginalListModel. initActivity sets the
 * base class's root view and then starts the request. On failure the callback shows the message in
 * a toast. On success it passes the fixed fields to the centre view and the topic columns to
 * setViewData, then adds the back button.
 */
package com.zalraren.ktv.activity

import android.os.Bundle

import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseDynamicActivity
import com.zalraren.ktv.databinding.ActivityOriginalSingerBinding
import com.zalraren.ktv.ui.viewmodel.original.OriginListMoreCallBack
import com.zalraren.ktv.ui.viewmodel.original.OriginalListModel
import com.zalraren.ktv.ui.viewmodel.original.entity.OriginListMoreEntity
import com.dorrenor.utils.ToastUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class OriginalSingerActivity : BaseDynamicActivity<ActivityOriginalSingerBinding>() {
    override fun initActivity(savedInstanceState: Bundle?) {
        // Set before the request starts, so it is in place before the callback runs.
        mViewRoot = mBinding.viewRoot
        mOriginalListModel.originListMore(mOriginListMoreCallBack)
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_original_singer
    }

    private val mOriginalListModel by viewModel<OriginalListModel>()
    private val mOriginListMoreCallBack: OriginListMoreCallBack = object : OriginListMoreCallBack {
        override fun originListMoreDataCallBack(data: OriginListMoreEntity?, msg: String?, isSuccess: Boolean) {
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            } else {
                data?.apply {
                    mBinding.viewOriginalCenter.setData(fixed_field_list)
                    setViewData(topics_column_list)
                    // isSuccess is always true on this branch.
                    addBackButton(isSuccess)
                }
            }
        }
    }
}
