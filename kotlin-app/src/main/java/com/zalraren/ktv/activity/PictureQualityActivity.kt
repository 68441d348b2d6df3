/*
 * Lets the user pick low or high picture quality and saves the pick through UserProvider.
 * initActivity loads the stored setting into mPictureSet, forces LOW_PICTURE when the server lacks
 * high quality, and marks the matching row; row clicks change only mPictureSet and the radio
 * marks, and nothing is written until the confirm button is pressed.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityPictureQualityBinding
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseActivity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ToastUtils

/**
 * @Description 画质选择
 *
 */
class PictureQualityActivity : BaseActivity<ActivityPictureQualityBinding>() {
    private var mPictureSet:Int = NO_PICTURE
    companion object{
        const val NO_PICTURE = -1
        const val HIGH_PICTURE = 0
        const val LOW_PICTURE = 1
    }
    override fun initActivity(savedInstanceState: Bundle?) {
        val binding = mBinding
        mPictureSet = UserProvider.getInstance().pictureSet
        // Forcing LOW here keeps the screen from opening with high quality marked when the server
        // cannot serve it.
        if (!UserProvider.getInstance().isServerHighPictureSet()){
            mPictureSet = LOW_PICTURE
        }

        when (mPictureSet) {
            LOW_PICTURE -> {
                binding.llLeft.requestFocus()
                binding.rbLeft.setFocus(true)
                binding.rbRight.setFocus(false)
            }
            HIGH_PICTURE -> {
                binding.llRight.requestFocus()
                binding.rbLeft.setFocus(false)
                binding.rbRight.setFocus(true)
            }
            else -> {
                binding.llRight.requestFocus()
            }
        }

        binding.llLeft.setOnClickListener {
            mPictureSet = LOW_PICTURE
            binding.rbLeft.setFocus(true)
            binding.rbRight.setFocus(false)
        }
        binding.llRight.setOnClickListener {
            mPictureSet = HIGH_PICTURE
            binding.rbLeft.setFocus(false)
            binding.rbRight.setFocus(true)
        }

        binding.btvConfig.setOnViewClickListener(object :BorderTextView.OnViewClickListener{
            override fun onViewClick(v: View) {
                // The check is repeated because clicking the right row can still set HIGH_PICTURE
                // after the downgrade at start.
                if (!UserProvider.getInstance().isServerHighPictureSet() && mPictureSet == HIGH_PICTURE){ // 服务端不支持高画质
                    ToastUtils.showToast(getString(R.string.video_play_type_error))
                    return
                }
                // The value is written as the current video setting and as the stored pictureSet
                // before the screen closes.
                UserProvider.getInstance().setCurrentVideoPictureSet(mPictureSet)
                UserProvider.getInstance().pictureSet = mPictureSet
                finish()
            }
        })

        // Exit closes without saving, so row clicks are dropped.
        binding.btvExit.setOnViewClickListener(object :BorderTextView.OnViewClickListener{
            override fun onViewClick(v: View) {
                finish()
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_quality
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }


}
