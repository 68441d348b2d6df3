/*
 * Holds the entries of a home static area and turns a tap on one of them into navigation. setData
 * copies the given entries into mDataList, and both jumpPage overloads read entries from that list
 * by position. The one-argument jumpPage chooses the screen to open from the entry's type code.
 * The two-argument overload handles the APP_DOWNLOAD area by showing a confirm dialog, which opens
 * the upgrade screen when confirmed. Subclasses call setImageNetWork to load entry images.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.AppUpgradeActivity
import com.zalraren.ktv.activity.ShopDetailHandlerActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VarietyDetailActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.dialog.AppCurrencyTipsDialog
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.StringUtils

/**
 * @desc（描述）：静态区域父View
 */
open class BaseStaticView : BaseLinearLayout {

    /**
     * Stays null until the first setData call; both jumpPage overloads check the index against its
     * size before reading.
     */
    var mDataList: MutableList<HomeStaticAreaEntity>? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * 设置数据源
     * @param dataList
     */
    open fun setData(dataList: List<HomeStaticAreaEntity>?) {
        // The list is created once and then reused, so later calls replace its contents rather
        // than the instance.
        if (mDataList == null) {
            mDataList = ArrayList()
        }
        // A null dataList leaves the current entries in place, while an empty list clears them.
        if (dataList != null) {
            mDataList?.clear()
            mDataList?.addAll(dataList)
        }
    }

    /**
     * 跳转界面
     * @param position
     */
    fun jumpPage(position: Int) {
        // When BaseConstant.isFastDoubleClick() reports true, the tap is dropped before any
        // navigation.
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        // Position must be below the list size; with 3 entries, position 3 returns without opening
        // anything.
        if (mDataList != null && position < mDataList!!.size) {
            val type = mDataList!![position]?.type
            if (!StringUtils.isEmpty(type)) {
                // Type "0" is a topic: treeTopics_type "5" opens the variety detail, and any other
                // value opens the song list in mode 3 with the topic code.
                if (type == "0") {
                    if (!StringUtils.isEmpty(mDataList!![position]?.treeTopics_type) && mDataList!![position]?.treeTopics_type == "5") {//综艺
                        VarietyDetailActivity.startActivity(context, mDataList!![position]?.treeTopics_code)
                    } else {
                        SongListActivity.startActivity(context, 3, mDataList!![position]?.treeTopics_code, null, "", "")
                    }
                } else if (type == "1") {
                    // Type "1" opens the video detail for the entry's song code and name; type "2"
                    // opens the singer list by topicsIndex_id, and type "4" opens the shop detail
                    // with the entry's link.
                    VideoDetailHandlerActivity.startActivity(context, mDataList!![position]?.songs_code, mDataList!![position]?.name, "")
                } else if (type == "2") {
                    VarietySingerMoreActivity.startActivity(context, mDataList!![position]?.topicsIndex_id)
                } else if (type == "3") {

                } else if (type == "4") {
                    ShopDetailHandlerActivity.startActivity(context, mDataList?.get(position)?.link)
                }
            }
        }
    }

    /**
     * 跳转区域
     */
    fun jumpPage(type: String?, position: Int) {
        // A null list counts as size 0, so every position returns early until setData has run.
        if (position >= mDataList?.size ?: 0) {
            return
        }
        if (type == APP_DOWNLOAD) {
            // The dialog is shown on the top activity's fragment manager, and nothing is shown
            // while that activity is finishing.
            if (!ActivityStackManager.isTopActivityFinish()) {
                AppCurrencyTipsDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                        .setData(context.getString(R.string.app_download_one) + StringUtils.getNotNullParam(mDataList?.get(position)?.name) + context.getString(R.string.app_uninstall_two),
                                context.getString(R.string.app_download_hint))
                        ?.setCallback(object : AppCurrencyTipsDialog.Callback {
                            override fun onConfigClick() {
                                // The entry is read again when confirm is clicked, so a setData
                                // call made while the dialog is open changes which link and name
                                // are used.
                                AppUpgradeActivity.startActivity(context, mDataList?.get(position)?.link, mDataList?.get(position)?.name, 2)
                            }
                        })
            }
        }
    }

    /**
     * 设置网络图片
     * @param ivImage
     * @param imageUrl
     */
    fun setImageNetWork(ivImage: ImageView?, imageUrl: String?) {
        // A null view or an empty URL leaves the current image unchanged.
        if (ivImage != null && !StringUtils.isEmpty(imageUrl)) {
            GlideUtils.displayImage(ivImage, imageUrl)
        }
    }

    companion object {

        /**
         * Area key that the two-argument jumpPage compares against its type.
         */
        const val APP_DOWNLOAD = "APP_DOWNLOAD"                         //应用下载
    }
}
