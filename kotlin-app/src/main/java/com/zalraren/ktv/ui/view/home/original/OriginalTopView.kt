/*
 * Shows a home block with up to three images from static-area entries and up to four song cards,
 * and opens a song's detail page when a card is tapped. initView inflates the layout and attaches
 * the listeners; setData fills the images and setSongData fills the cards. The card listeners read
 * mDataSongList only when tapped, so they use whatever list setSongData stored last. Taps before
 * any song data arrive do nothing.
 */
package com.zalraren.ktv.ui.view.home.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.PersonMessageView
import com.zalraren.ktv.view.base.BaseStaticView
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.SongSmallEntity

/**
 * description 原唱推荐首页图片
 */
class OriginalTopView : BaseStaticView {

    /**
     * Image slots filled by setData, one per entry, up to three; a tap passes the slot's position
     * to jumpPage.
     */
    private var mIvOne: ImageView? = null
    private var mIvTwo: ImageView? = null
    private var mIvThree: ImageView? = null

    /**
     * Song cards filled by setSongData in order; card N reads position N-1 of mDataSongList when
     * tapped.
     */
    private var mPvOne: PersonMessageView? = null
    private var mPvTwo: PersonMessageView? = null
    private var mPvThree: PersonMessageView? = null
    private var mPvFour: PersonMessageView? = null

    /**
     * This starts empty rather than null, so the size checks in the card click handlers see 0
     * before setSongData runs.
     */
    private var mDataSongList:MutableList<SongSmallEntity?>?= mutableListOf()

    /**
     * Both constructors run initView, so the child views and their listeners exist whichever
     * constructor creates the view.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot set to true puts the layout's children inside this view,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_original_top, this, true)
        mIvOne = findViewById(R.id.iv_one)
        mIvTwo = findViewById(R.id.iv_two)
        mIvThree = findViewById(R.id.iv_three)

        mPvOne = findViewById(R.id.pv_one)
        mPvTwo = findViewById(R.id.pv_two)
        mPvThree = findViewById(R.id.pv_three)
        mPvFour = findViewById(R.id.pv_four)

        // The three image slots map to positions 0, 1 and 2, the same order setData uses for
        // dataList.
        mIvOne?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpPage(0)
            }

        })
        mIvTwo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpPage(1)
            }

        })
        mIvThree?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpPage(2)
            }

        })

        mPvOne?.setOnViewClickListener(object : PersonMessageView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // isFastDoubleClick drops repeated presses, so one tap opens one detail page.
                if (BaseConstant.isFastDoubleClick()) return
                // Each card checks the size before indexing. With fewer than four songs, the extra
                // cards stay inert instead of throwing.
                if (mDataSongList?.size ?: 0 > 0) {
                    mDataSongList?.let {
                        // The entry itself may be null, so code, name and singer can each reach
                        // startActivity as null.
                        VideoDetailHandlerActivity.startActivity(context,it[0]?.code,it[0]?.name,it[0]?.singer)
                    }
                }
            }
        })
        mPvTwo?.setOnViewClickListener(object : PersonMessageView.OnViewClickListener{
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                // The elvis operator binds before the comparison, so this reads (size ?: 0) > 1.
                // With two songs, 2 > 1 holds and the second card opens index 1; with one song or
                // a null list, nothing happens.
                if (mDataSongList?.size ?: 0 > 1) {
                    mDataSongList?.let {
                        VideoDetailHandlerActivity.startActivity(context,it[1]?.code,it[1]?.name,it[1]?.singer)
                    }
                }
            }
        })
        mPvThree?.setOnViewClickListener(object : PersonMessageView.OnViewClickListener{
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                if (mDataSongList?.size ?: 0 > 2) {
                    mDataSongList?.let {
                        VideoDetailHandlerActivity.startActivity(context,it[2]?.code,it[2]?.name,it[2]?.singer)
                    }
                }
            }
        })
        mPvFour?.setOnViewClickListener(object : PersonMessageView.OnViewClickListener{
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) return
                if (mDataSongList?.size ?: 0 > 3) {
                    mDataSongList?.let {
                        VideoDetailHandlerActivity.startActivity(context,it[3]?.code,it[3]?.name,it[3]?.singer)
                    }
                }
            }
        })
    }

    /**
     * 设置图片数据
     */
    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        // Base-class handling runs first. After that, only as many images are shown and loaded as
        // there are entries; missing slots keep their inflated state.
        super.setData(dataList)
        dataList?.let {
            if (it.size > 0){
                mIvOne?.hasVisibility()
                setImageNetWork(mIvOne, dataList[0]?.moduleimg)
            }
            if (it.size > 1){
                mIvTwo?.hasVisibility()
                setImageNetWork(mIvTwo, dataList[1]?.moduleimg)
            }
            // Entries past index 2 are ignored, so a list of five entries still fills only the
            // three slots.
            if (it.size > 2){
                mIvThree?.hasVisibility()
                setImageNetWork(mIvThree,dataList[2]?.moduleimg)
            }
        }
    }

    /**
     * 设置静态内容歌曲数据
     */
    fun setSongData(dataList: List<SongSmallEntity?>?) {
        // Cards and mDataSongList are filled in the same order, and the click handlers read
        // mDataSongList by position. A null list changes nothing.
        dataList?.let {
            // Clearing first means the list holds only songs from the latest call. A null entry
            // inside the list is still added, which keeps positions aligned with the cards.
            mDataSongList?.clear()
            if (it.size > 0) {
                mDataSongList?.add(dataList[0])
                mPvOne?.setPersonMessageData(dataList[0]?.songimg, dataList[0]?.name, dataList[0]?.singer)
            }
            if (it.size > 1) {
                mDataSongList?.add(dataList[1])
                mPvTwo?.setPersonMessageData(dataList[1]?.songimg, dataList[1]?.name, dataList[1]?.singer)
            }
            if (it.size > 2) {
                mDataSongList?.add(dataList[2])
                mPvThree?.setPersonMessageData(dataList[2]?.songimg, dataList[2]?.name, dataList[2]?.singer)
            }
            // Songs past index 3 are neither stored nor shown, so mDataSongList never holds more
            // than four entries.
            if (it.size > 3) {
                mDataSongList?.add(dataList[3])
                mPvFour?.setPersonMessageData(dataList[3]?.songimg, dataList[3]?.name, dataList[3]?.singer)
            }
        }
    }
}
