/*
 * Shows a QR image with a title and description chosen by the camera type given in the launching
 * Intent. The companion's startActivity stores the type under CAMERA_TYPE, and initActivity reads
 * it back, sets the two texts and loads the image through GlideUtils.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityServiceCameraBinding
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseActivity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.provider.UserProvider
import org.koin.java.KoinJavaComponent

/**
 * @Description 客服二维码 问题反馈
 */
class ServiceCameraActivity : BaseActivity<ActivityServiceCameraBinding>() {
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    companion object{
        private const val CAMERA_TYPE = "CAMERA_TYPE"
        const val SERVICE_CAMERA = 1
        const val QUESTION_CAMERA = 2
        fun startActivity(context: Context?, cameraType: Int) {
            val intent = Intent(context, ServiceCameraActivity::class.java).apply {
                putExtra(CAMERA_TYPE, cameraType)
            }
            context?.startActivity(intent)
        }
    }

    private var mCameraType = SERVICE_CAMERA
    override fun initActivity(savedInstanceState: Bundle?) {
        // A missing extra falls back to SERVICE_CAMERA, and any value other than SERVICE_CAMERA,
        // not only QUESTION_CAMERA, gets the feedback texts.
        mCameraType = intent.getIntExtra(CAMERA_TYPE, SERVICE_CAMERA)
        val binding = mBinding
        // Both branches take the image URL from UserProvider's serverCamera, so only the title and
        // description depend on the type.
        val imageUrl = if (mCameraType == SERVICE_CAMERA){
            binding.tvServiceCamera.text = getString(R.string.service_camera)
            binding.tvCameraDesc.text = getString(R.string.service_camera_desc)
            UserProvider.getInstance().serverCamera
        }else{
            binding.tvServiceCamera.text = getString(R.string.question_feed_back)
            binding.tvCameraDesc.text = getString(R.string.submit_desc)
            UserProvider.getInstance().serverCamera
        }
        GlideUtils.displayImage(binding.ivImage,imageUrl)
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_service_camera
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

}
