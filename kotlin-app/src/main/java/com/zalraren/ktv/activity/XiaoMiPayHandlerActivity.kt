/*
 * Opens a song-handling screen through the companion's startActivity, which stores a song code and
 * video type in the launch intent. During setup the activity reads both extras back and passes the
 * song code to the view model's collectSong along with a callback object. On releases before
 * Android O, orientation is set to landscape before the view is created.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityHandlerXiaomiPayBinding
import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerCallBack
import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerViewModel
import com.dorrenor.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class XiaoMiPayHandlerActivity : BaseActivity<ActivityHandlerXiaomiPayBinding>() {
    private var mSongCode: String? = null
    /**
     * -1 matches the fallback in getIntExtra, so it marks a launch with no video type.
     */
    private var mVideoType:Int = -1
    private val mPageHandlerViewModel: PageHandlerViewModel by viewModel()
    override fun onCreateViewFront() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // Keys match those written by startActivity; a missing song code stays null and goes to
        // collectSong as is.
        mSongCode = intent.getStringExtra(VIDEO_SONG_CODE)
        mVideoType = intent.getIntExtra(VIDEO_TYPE, -1)
        songAddress(mSongCode)
    }

    private fun songAddress(songCode: String?) {
        mPageHandlerViewModel.collectSong(songCode, mPageHandlerCallBack)
    }

    /**
     * Created during construction, so it exists before initActivity hands it to the view model.
     */
    private val mPageHandlerCallBack = object : PageHandlerCallBack {
        override fun collectSongCallBack(
            info: String?,
            isCollect: Boolean,
            msg: String?,
            isSuccess: Boolean
        ) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_handler_xiaomi_pay
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    companion object {
        const val VIDEO_SONG_CODE = "VIDEO_SONG_CODE"
        const val VIDEO_TYPE = "VIDEO_TYPE"

        fun startActivity(context: Context?,songCode: String?,videoType: Int) {
            val intent = Intent(context, XiaoMiPayHandlerActivity::class.java)
            intent.putExtra(VIDEO_SONG_CODE, songCode)
            intent.putExtra(VIDEO_TYPE, videoType)
            context?.startActivity(intent)
        }
    }

}
