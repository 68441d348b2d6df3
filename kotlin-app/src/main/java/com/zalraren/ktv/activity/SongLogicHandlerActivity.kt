/*
 * Takes a song code and a source type from the intent extras written by startActivity and stores
 * them in initActivity. It then passes the code at once to PageHandlerViewModel.collectSong, with
 * mPageHandlerCallBack as the reply target. The screen uses the translucent base activity.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseTranslucentActivity
import com.zalraren.ktv.databinding.ActivityHandlerVideoCollectBinding
import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerCallBack
import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**点歌逻辑处理
 */
class SongLogicHandlerActivity : BaseTranslucentActivity<ActivityHandlerVideoCollectBinding>() {

    companion object {
        const val VIDEO_SONG_CODE = "VIDEO_SONG_CODE" //歌曲代码
        const val VIDEO_NAME = "VIDEO_NAME" //歌名
        const val VIDEO_TYPE = "VIDEO_TYPE" //来源

        /**来源,已点歌曲*/
        const val ALREADY_SONG_LIST = 1

        /**启动activity
         * @param songCode 歌曲code
         * @param videoType 来源,如 ALREADY_SONG_LIST
         */
        fun startActivity(context: Context?, songCode: String?, videoType: Int) {
            val intent = Intent(context, SongLogicHandlerActivity::class.java)
            intent.putExtra(VIDEO_SONG_CODE, songCode)
            // Stored as an Int and read back with getIntExtra, which falls back to -1 when the
            // extra is missing.
            intent.putExtra(VIDEO_TYPE, videoType)
            context?.startActivity(intent)
        }
    }


    /**歌曲代码*/
    private var mSongCode: String? = null

    /**来源*/
    private var mVideoType = -1

    /**点歌收藏操作类*/
    private val mPageHandlerViewModel by viewModel<PageHandlerViewModel>()


    /**收藏网络回调*/
    private val mPageHandlerCallBack = object : PageHandlerCallBack {
        override fun collectSongCallBack(
            info: String?,
            isCollect: Boolean,
            msg: String?,
            isSuccess: Boolean
        ) {
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The code is null when the extra is absent and is passed on unchanged.
        mSongCode = intent.getStringExtra(VIDEO_SONG_CODE)
        mVideoType = intent.getIntExtra(VIDEO_TYPE, -1)

        songAddress(mSongCode)
    }

    /**收藏歌曲*/
    private fun songAddress(songCode: String?) {
        // Sends the possibly null song code and the shared callback to the view model; nothing
        // waits on the result here.
        mPageHandlerViewModel.collectSong(
            songCode,
            mPageHandlerCallBack
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_handler_video_collect

    override fun translucentStatusBar(): Boolean = true

}
