/*
 * Builds the song-request page of the home screen. lazyDelayLoad inflates its center, recommend
 * and right panels, wires their listeners to EventBus events and requests the header areas. The
 * header result is split by position: the whole list goes to the right panel, entry 3 drives the
 * recommend panel and a songs request, and entry 4 drives the video and free-song code. Loading is
 * reported as finished as soon as the request is issued.
 */
package com.zalraren.ktv.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.FragmentHomeSongStandBinding
import com.zalraren.ktv.entity.event.KeyBoardFocusEvent
import com.zalraren.ktv.entity.event.VideoEvent
import com.zalraren.ktv.ui.view.home.stand.StandCenterView
import com.zalraren.ktv.ui.view.home.stand.StandRecommendView
import com.zalraren.ktv.ui.view.home.stand.StandRightView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.SongStandViewModel
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeVideoEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.base.BaseFragment
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.LoadingEvent
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description 点歌台
 */
class SongStandFragment : BaseFragment<FragmentHomeSongStandBinding>() {
    private var mView: View? = null
    private var mStandRightView: StandRightView? = null
    private var mStandCenterView: StandCenterView? = null
    private var mStandRecommendView: StandRecommendView? = null
    private val mViewModel: SongStandViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_song_stand
    }

    override fun initFragment(view: View, savedInstanceState: Bundle?) {

    }

    override fun isShouldEventBus(): Boolean {
        return true
    }

    override fun lazyDelayLoad() {
        super.lazyDelayLoad()

        mBinding?.run {
            mView = LayoutInflater.from(context).inflate(R.layout.lazy_fragment_home_song_stand, null)
            mStandCenterView = mView?.findViewById(R.id.view_home_center)
            mStandRecommendView = mView?.findViewById(R.id.view_home_recommend)
            mStandRightView = mView?.findViewById(R.id.view_home_right)

            mStandCenterView?.setOnVideoViewClickClickListener(object : StandCenterView.OnVideoViewClickListener{
                override fun onVideoViewClick(videoView: View?, isVideoViewFocus: Boolean, isVideoPlay: Boolean) {
                    // Forwards the center view's video focus and play state; the third argument is
                    // false here and true only in the one-time post below.
                    EventBus.getDefault().post(VideoEvent(isVideoViewFocus, isVideoPlay, false))
                }
            })

            // Posted once when the panels are built, with both flags false and the third set to
            // true.
            EventBus.getDefault().post(VideoEvent(false, false, true))

            mStandRecommendView?.setOnFocusChangeListener(object : StandRecommendView.OnFocusChangeListener{
                override fun onFocus(isFocus: Boolean) {
                    // Focus changes on the recommend panel are broadcast with 1 as the second
                    // argument of KeyBoardFocusEvent.
                    EventBus.getDefault().post(KeyBoardFocusEvent(isFocus, 1))
                }
            })

            llContent.addView(mView)
        }

        mViewModel.homeAreasHear(mCallBack)

        // Set before the header result arrives, so LoadingEvent(true) is posted even if that
        // request later fails.
        mIsLoadSuccess = true
        EventBus.getDefault().post(LoadingEvent(true))
    }

    fun requestVideoFocus() {
        // Does nothing until lazyDelayLoad has inflated the center view.
        if (mStandCenterView == null) {
            return;
        }
        mStandCenterView?.requestVideoFocus()
    }

    private val mCallBack: HomeViewCallBack = object : HomeViewCallBack {
        override fun homeAreaStaticListCallBack(
            data: List<HomeStaticAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (!isSuccess) {
                ToastUtils.showToast(StringUtils.getNotNullParam(msg))
            } else {
                // The right panel receives the whole list; entries 3 and 4 are also read by
                // position below.
                mStandRightView?.setData(data)

                if (data != null) {
                    // Each position is checked on its own: a list of 4 entries sets the recommend
                    // code and requests its songs, but only a list of 5 or more also posts the
                    // video entity and the free-song code.
                    if (data.size > 3) {
                        mStandRecommendView?.setRecommendCode(data[3]?.treeTopics_code)
                        setNewsTopicsSong(data[3]?.treeTopics_code)
                    }
                    if (data.size > 4) {
                        EventBus.getDefault().post(HomeVideoEntity(data[4]?.treeTopics_code))
                        mStandCenterView?.setFreeSongCode(data[4]?.treeTopics_code)
                    }
                }
            }
        }

        override fun newsTopicsSongCallBack(
            data: List<SongSmallEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {
            if (isSuccess) {
                // A failed songs request is ignored without a toast, which leaves the recommend
                // panel unchanged.
                mStandRecommendView?.setData(data)
            }
        }

        override fun homeAreaBodyListCallBack(
            data: List<HomeBodyDataAreaEntity>?,
            msg: String?,
            isSuccess: Boolean
        ) {

        }

        override fun multiTopicsSongCallBack(
            data: List<SongDataEntity>?,
            msg: String?,
            sortLeftCode: String?,
            sortRightCode: String?,
            isSuccess: Boolean
        ) {

        }

    }

    fun setNewsTopicsSong(treetopics_code: String?) {
        // The result returns through newsTopicsSongCallBack in mCallBack.
        mViewModel.newsTopicsSong(treetopics_code, mCallBack)
    }
}
