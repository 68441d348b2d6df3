/*
 * Shows a paged list of songs for one topic code, with a header built from the same response:
 * name, total count, profile fields and a background image. The screen is opened through
 * startActivity in the companion, which stores the code under an extra that initActivity reads
 * back. initActivity wires the list's paging and item listeners, then requests page 1, and each
 * later page increments mSongPage before repeating the same request. Collect, uncollect and add
 * actions show a progress dialog, and the shared mSearchSongCallBack object dismisses it when the
 * result arrives.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityOriginalSingerListBinding
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.song.SongListCallBack
import com.zalraren.ktv.ui.viewmodel.song.SongListViewModel
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.base.BaseListContentView
import com.dorrenor.base.BaseActivity
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class OriginalSingerListActivity : BaseActivity<ActivityOriginalSingerListBinding>() {

    private val mSongListViewModel: SongListViewModel by viewModel()

    /**
     * Read once from the launch intent and may be null, so it always passes through
     * StringUtils.getNotNullParam before going into a request.
     */
    private var mCode: String? = null
    /**
     * Starts at INIT_PAGE and only ever grows; songListCallback compares it with 1 to decide
     * whether to replace the list or append to it.
     */
    private var mSongPage = INIT_PAGE

    override fun initActivity(savedInstanceState: Bundle?) {

        mCode = intent.getStringExtra(KEY_SONG_CODE)

        // Reaching the list's end raises the page and fetches it without the loading view, so
        // after the first load the next request asks for page 2.
        mBinding.viewSongList.setOnViewNextPageListener(object : BaseListContentView.OnViewNextPageListener {
            override fun onNextPage() {
                mSongPage++
                searchSong(false)
            }

            override fun onFocus(hasFocus: Boolean, position: Int) {

            }

            // Passes the list's bottom-edge focus state to setViewSongFocus, which locks or
            // unlocks the children of viewSongTop.
            override fun onDownBottom(isFocus: Boolean) {
                setViewSongFocus(isFocus)
            }

        })

        mBinding.viewSongList.setOnViewItemClickListener(object : BaseListContentView.OnViewItemClickListener {
            override fun onCollectSong(position: Int, subPosition: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity) {
                    // A favorite flag of "1" means the song is already collected, so the action
                    // removes it; any other value, including null, collects it. Entities that are
                    // not SongSmallEntity are ignored.
                    if (entity.is_favorite == "1") {
                        deleteCollectSong(entity.code)
                    } else {
                        collectSong(entity)
                    }
                }
            }

            override fun onAddSong(position: Int, subPosition: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity) {
                    addAlreadySong(entity)
                }
            }

            override fun onPlaySong(position: Int, subPosition: Int, entity: BaseSearchListEntity) {
                if (entity is SongSmallEntity) {
                    // Playback opens VideoDetailHandlerActivity directly with the song's code,
                    // name and singer, without going through the view model or showing the dialog.
                    VideoDetailHandlerActivity.startActivity(this@OriginalSingerListActivity, entity.code, entity.name, entity.singer)
                }
            }

            override fun onDownloadSong(position: Int, subPosition: Int, entity: BaseSearchListEntity) {

            }

        })

        // Only the first load shows the loading view; songListCallback hides it on both success
        // and failure.
        searchSong(true)
    }

    private fun searchSong(isNeedLoad: Boolean) {
        if (isNeedLoad) {
            mBinding.viewLoading.hasVisibility()
        }
        // The common parameters plus the topic code are signed first. per_page and page are added
        // to the signed map afterwards, so they are not in the map handed to the signer.
        ParameterUtils.getCommonParameter().let {
            it.put("treetopics_code", StringUtils.getNotNullParam(mCode))
            val parameterSign = ParameterUtils.getSignatureAllParameter(it)
            parameterSign.put("per_page", "16")
            parameterSign.put("page", mSongPage.toString())

            mSongListViewModel.newTopicsList(parameterSign, mSongListCallBack)
        }
    }

    private fun collectSong(songEntity: SongSmallEntity) {
        showHttpDialog()
        mSongListViewModel.collectSong(songEntity, mSearchSongCallBack)
    }

    private fun deleteCollectSong(songCode: String?) {
        showHttpDialog()
        // The request carries the common parameters with songCode added, and a null code goes
        // through getNotNullParam.
        ParameterUtils.getCommonParameter().run {
            this.put("songCode", StringUtils.getNotNullParam(songCode))
            ParameterUtils.getSignatureAllParameter(this)
            mSongListViewModel.deleteCollectSong(this, mSearchSongCallBack)
        }
    }

    private fun addAlreadySong(songEntity: SongSmallEntity) {
        showHttpDialog()
        mSongListViewModel.addAlreadySong(songEntity, mSearchSongCallBack)
    }

    private val mSongListCallBack = object : SongListCallBack {
        override fun songSortListCallback(data: MutableList<SongListSortEntity>?, msg: String?, isSuccess: Boolean) {

        }

        // Hides the loading view before checking the result, so a failed page still clears it and
        // then shows msg as a toast.
        override fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean) {

            mBinding.viewLoading.hasGone()
            if (!isSuccess) {
                ToastUtils.showToast(msg)
            } else {
                mBinding.songListTop.setCenterContent(StringUtils.getNotNullParam(data?.name))
                // A null data or total shows as "共 0 首" and passes 0 as the count.
                mBinding.songListTop.setRightContent(StringUtils.getStringBuilder().append("共 ")
                        .append(data?.total ?: 0).append(" 首").toString(), data?.total ?: 0)

                mBinding.viewSingerMessage.setData(data?.listimg, data?.douyin, data?.weibo, data?.follow, data?.description)

                GlideUtils.displayImage(mBinding.ivGround, data?.backgroundimg, R.mipmap.variety_detail_ground)

                // Paging is enabled again after every successful response. Page 1 replaces the
                // list contents with setClearData, and any later page is appended with setData.
                mBinding.viewSongList.setCanNextPage(true)
                if (mSongPage > 1) {
                    mBinding.viewSongList.setData(data?.data)
                } else {
                    mBinding.viewSongList.setClearData(data?.data)
                }
            }
        }
    }

    private val mSearchSongCallBack = object : SearchSongCallBack<String> {

        // Dismisses the dialog opened by collectSong or deleteCollectSong and tells the list the
        // new collected state. On failure it shows msg, or the http_error string when msg is
        // missing.
        override fun collectSongCallBack(data: String?, isCollect: Boolean, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                mBinding.viewSongList.setCollectSong(isCollect)
            } else {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg, getString(R.string.http_error)))
            }
        }

        override fun addSongCallBack(info: String?, msg: String?, isSuccess: Boolean) {

        }

        override fun playSongCallBack(data: String?, videoLowPath: String?, msg: String?, isDownload: Boolean, name: String?,
                                      singerName: String?, pictureSet: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            // Acts only when the call succeeded and a non-empty URL came back: for a download the
            // list receives the URL, otherwise VideoDetailActivity opens with both paths and the
            // song details.
            if (isSuccess) {
                if (!StringUtils.isEmpty(data)) {
                    if (isDownload) {
                        mBinding.viewSongList.setPlaySongUrl(data)
                    } else {
                        VideoDetailActivity.startActivity(this@OriginalSingerListActivity, data, videoLowPath, name, singerName, pictureSet, true, false)
                    }
                }
            } else {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg, getString(R.string.http_error)))
            }
        }

        override fun addAlreadySongCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            // On success the fixed message is shown and viewSongTop's added-song count is updated
            // through setAlreadySum.
            if (isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam("添加成功"))
                mBinding.viewSongTop.setAlreadySum()
            } else {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg, getString(R.string.http_error)))
            }
        }
    }

    /**
     * When focus reaches the list's bottom, the top bar's children are blocked from taking focus;
     * otherwise they become focusable after the bar itself. The early returns skip setting a mode
     * that is already active.
     */
    fun setViewSongFocus(isFocus: Boolean) {
        mBinding.apply {
            if (isFocus) {
                if (viewSongTop.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    return
                }
                viewSongTop.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                if (viewSongTop.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                    return
                }
                viewSongTop.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_original_singer_list
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    companion object {
        /**
         * This is the first page number, and mSongPage starts here.
         */
        const val INIT_PAGE = 1
        private const val KEY_SONG_CODE = "songCode"

        const val SING_FREE = 1
        const val SING_SORT = 2

        /**
         * The intent is built even when context is null, but it is only started when a context is
         * present; songCode may be null.
         */
        fun startActivity(context: Context?, songCode: String?) {
            Intent(context, OriginalSingerListActivity::class.java).let {
                it.putExtra(KEY_SONG_CODE, songCode)
                context?.startActivity(it)
            }
        }
    }
}
