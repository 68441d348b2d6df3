/*
 * Opens a video's detail screen by first fetching its playback data. The song code, name and
 * singer come from the launching intent; the code is sent through PageHandlerViewModel, whose
 * answer arrives in mPageHandlerCallBack. A failed answer shows the message and closes this
 * screen. A successful one stores the paths, picture and any missing names in the fields, then
 * calls setDelayTime. getCustomDelayData reads those fields to open VideoDetailActivity, and then
 * this screen closes.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseTranslucentActivity
import com.zalraren.ktv.databinding.ActivityHandlerVideoDetailBinding
import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerViewModel
import com.zalraren.ktv.ui.viewmodel.handler.VideoDetailHandlerCallBack
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class VideoDetailHandlerActivity : BaseTranslucentActivity<ActivityHandlerVideoDetailBinding>() {

    companion object {

        const val DELAY_TIME: Long = 1000

        //视频的唯一码
        const val VIDEO_SONG_CODE: String = "VIDEO_SONG_CODE"

        //视频的名字
        const val VIDEO_NAME: String = "VIDEO_NAME"

        //是否是会员
        const val IS_PAY: String = "IS_PAY"

        //视频的主播
        const val SINGER_NAME: String = "SINGER_NAME"

        /**
         * Any argument may be null, since the matching extras are read back as nullable strings;
         * with a null context nothing is started.
         */
        fun startActivity(context: Context?, songCode: String?, videoName: String?, singerName: String?) {
            val intent = Intent(context, VideoDetailHandlerActivity::class.java)
            intent.putExtra(VIDEO_SONG_CODE, songCode)
            intent.putExtra(VIDEO_NAME, videoName)
            intent.putExtra(SINGER_NAME, singerName)
            context?.startActivity(intent)
        }
    }

    /**
     * 获取视频播放地址的viewmodel
     */
    private val mPageHandlerViewModel: PageHandlerViewModel by viewModel()

    private var mVideoPath: String? = null

    private var mVideoLowPath: String? = null

    private var mSongCode: String? = null

    private var mPictureSet: String? = null

    private var mSongName: String? = null

    private var mSingerName: String? = null

    /**
     * Extras missing from the intent leave the fields null, and the request is still sent.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        mSongCode = intent.getStringExtra(VIDEO_SONG_CODE)
        mSongName = intent.getStringExtra(VIDEO_NAME)
        mSingerName = intent.getStringExtra(SINGER_NAME)
        //获取视频播放地址接口
        songAddress(mSongCode)
    }

    /**
     * 播放歌曲
     * @param songsCode String  歌曲编号
     */
    private fun songAddress(songsCode: String?) {
        // The progress dialog shown here is dismissed on both outcomes: in the failure branch, or
        // in getCustomDelayData after success.
        showHttpDialog()
        val paramsMap: HashMap<String, String> = ParameterUtils.getCommonParameter()
        paramsMap["songscode"] = StringUtils.getNotNullParam(songsCode)
        // The song code is put in the map before this call, so the map this call receives already
        // holds it.
        ParameterUtils.getSignatureAllParameter(paramsMap)
        mPageHandlerViewModel.playSongAddress(paramsMap, mPageHandlerCallBack)
    }

    /**
     * Property initializers run while the activity is constructed, so this callback already exists
     * when initActivity passes it to the view model.
     */
    private val mPageHandlerCallBack: VideoDetailHandlerCallBack = object : VideoDetailHandlerCallBack {

        override fun playSongCallBack(videoPath: String?, videoLowPath: String?, songsName: String?, singerName: String?, msg: String?, pictureSet: String?, isSuccess: Boolean) {
            if (!isSuccess) {
                ToastUtils.showToast(msg)
                dismissHttpDialog()
                finish()
            } else {
                mVideoPath = videoPath
                mVideoLowPath = videoLowPath
                mPictureSet = pictureSet
                // Names from the intent take priority; the server's values only fill gaps, for
                // example a launch without VIDEO_NAME shows songsName.
                if (StringUtils.isEmpty(mSongName)) {
                    mSongName = songsName
                }
                if (StringUtils.isEmpty(mSingerName)) {
                    mSingerName = singerName
                }
                setDelayTime(DELAY_TIME)
            }
        }
    }

    /**
     * The values passed on are the ones the success callback stored; the two booleans are passed
     * unchanged as true and false.
     */
    override fun getCustomDelayData() {
        dismissHttpDialog()
        VideoDetailActivity.startActivity(this, mVideoPath, mVideoLowPath, mSongName, mSingerName, mPictureSet, true, false)
        finish()
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_handler_video_detail
    }
}
