/*
 * Shows a panel of seven image tiles for the home application area and turns clicks on them into
 * app launches or page jumps. setData loads the images of the first seven area entries into the
 * tiles in order. setApplicationData supplies the known apps, which the first six tiles are
 * matched against by name. A click on one of those six records its position and runs jumpAppData,
 * which launches the matching package, shows a toast when it is not installed, or opens the
 * download page when no app matches and the area entry has a link. The seventh tile opens
 * MineApplicationActivity instead, and the item listener hears of a click only while no app list
 * is held.
 */
package com.zalraren.ktv.ui.view.home.application

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.MineApplicationActivity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.base.BaseStaticView
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

class ApplicationTopView : BaseStaticView {

    /**
     * Tiles one to six map to positions 0 to 5 in both the area list and the click handler; tile
     * seven only receives an image and has its own handler.
     */
    private var mBivOne: BorderImageView? = null
    private var mBivTwo: BorderImageView? = null
    private var mBivThree: BorderImageView? = null
    private var mBivFour: BorderImageView? = null
    private var mBivFive: BorderImageView? = null
    private var mBivSix: BorderImageView? = null
    private var mBivSeven: BorderImageView? = null

    /**
     * Held by reference, so clearData empties the very list object the caller passed in.
     */
    private var mApplicationData : MutableList<ApplicationCenterEntity>? = null

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Position of the last accepted click, read by jumpAppData; only the values 0 to 5 are ever
     * set.
     */
    private var mSelectPosition: Int = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView(){

        LayoutInflater.from(context).inflate(R.layout.view_application_top, this, true)

        mBivOne = findViewById<BorderImageView>(R.id.biv_one)
        mBivTwo = findViewById<BorderImageView>(R.id.biv_two)
        mBivThree = findViewById<BorderImageView>(R.id.biv_three)
        mBivFour = findViewById<BorderImageView>(R.id.biv_four)
        mBivFive = findViewById<BorderImageView>(R.id.biv_five)
        mBivSix = findViewById<BorderImageView>(R.id.biv_six)
        mBivSeven = findViewById<BorderImageView>(R.id.biv_seven)

        mBivOne?.setOnClickListener { setOnItemClick(0) }
        mBivTwo?.setOnClickListener { setOnItemClick(1) }
        mBivThree?.setOnClickListener { setOnItemClick(2) }
        mBivFour?.setOnClickListener { setOnItemClick(3) }
        mBivFive?.setOnClickListener { setOnItemClick(4) }
        mBivSix?.setOnClickListener{ setOnItemClick(5) }
        // The seventh tile bypasses setOnItemClick, so it neither changes mSelectPosition nor
        // notifies the listener.
        mBivSeven?.setOnClickListener{
            if (BaseConstant.isFastDoubleClick()) {
                return@setOnClickListener
            }
            MineApplicationActivity.startActivity(context)
        }

    }


    /**
     * Each tile gets the image of the entry at its own index; with three entries only tiles one to
     * three are loaded, and the others keep whatever image they had.
     */
    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        dataList?.let {

            if (dataList.size > 0)
                GlideUtils.displayImage(mBivOne, dataList[0]?.moduleimg)

            if (dataList.size > 1)
                GlideUtils.displayImage(mBivTwo, dataList[1]?.moduleimg)

            if (dataList.size > 2)
                GlideUtils.displayImage(mBivThree, dataList[2]?.moduleimg)

            if (dataList.size > 3)
                GlideUtils.displayImage(mBivFour, dataList[3]?.moduleimg)

            if (dataList.size > 4)
                GlideUtils.displayImage(mBivFive, dataList[4]?.moduleimg)

            if (dataList.size > 5)
                GlideUtils.displayImage(mBivSix, dataList[5]?.moduleimg)

            if (dataList.size >6)
                GlideUtils.displayImage(mBivSeven, dataList[6]?.moduleimg)

        }
    }


    /**
     * 设置点击
     *
     */
    private fun setOnItemClick(position: Int) {
        // Rapid repeat clicks are dropped before the position changes, so one burst of clicks runs
        // jumpAppData only once.
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        mSelectPosition = position
        jumpAppData()

        // The listener is a fallback: it fires only when the app list is null or empty, which is
        // exactly when jumpAppData did nothing.
        if (onItemClickListener != null) {
            val it = mApplicationData
            if (it == null || it.size == 0) {
                onItemClickListener?.onItemClick(mSelectPosition)
            }
        }

    }

    /**
     * Does nothing unless an app list is set and mSelectPosition is below the sizes of both the
     * area list and the app list.
     */
    fun jumpAppData(){

        mApplicationData?.let {

            if(mSelectPosition < (mDataList?.size ?: 0)) {

                if (mSelectPosition < it.size) {

                    // The area entry's name is the key for finding the app; an empty name matches
                    // nothing, and only the download check on the last pass can apply.
                    val appName = mDataList?.get(mSelectPosition)?.name

                    var i = 0
                    val size = it.size
                    while (i < size) {
                        if (!StringUtils.isEmpty(appName)) {
                            if (it[i]?.appName.equals(appName)) {

                                it[i]?.appPackage?.let {
                                    val pm = context.packageManager
                                    val installed = FileUtils.checkPackInfo(context,it)
                                    if (installed) {
                                        // Falls back to the leanback launcher intent for packages
                                        // that declare only that entry; if both are null, nothing
                                        // starts.
                                        val intent = pm.getLaunchIntentForPackage(it) ?: pm.getLeanbackLaunchIntentForPackage(it)
                                        if (intent != null) context.startActivity(intent)
                                    }else {
                                        ToastUtils.showToast("没有安装$it")
                                    }
                                }

                                // A match ends the loop before the last-index check, so a matched
                                // app, installed or not, never opens the download page.
                                break
                            }
                        }

                        // Reached on the last pass only when nothing matched earlier; for example,
                        // with three apps and no match, at i = 2 a non-empty link opens
                        // APP_DOWNLOAD for the selected position.
                        if (i == it.size - 1) {
                            val link = mDataList?.get(mSelectPosition)?.link
                            if (!StringUtils.isEmpty(link)) {
                                jumpPage("APP_DOWNLOAD", mSelectPosition)
                            }
                        }

                        i++
                    }

                }
            }
        }
    }

    fun setApplicationData(applicationData: MutableList<ApplicationCenterEntity>?){
        mApplicationData = applicationData
    }

    fun clearData(){
        // Clearing the list object itself also empties it for every other holder before the
        // reference is dropped.
        mApplicationData?.clear()
        mApplicationData = null
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
