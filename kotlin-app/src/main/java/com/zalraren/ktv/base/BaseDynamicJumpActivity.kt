/*
 * Opens a detail screen for a tapped home item, chosen by the item's type string, after ignoring
 * rapid repeat taps, null items and items with an empty type.
 */
package com.zalraren.ktv.base

import androidx.databinding.ViewDataBinding
import com.zalraren.ktv.activity.ShopDetailHandlerActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VarietyDetailActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.KLogger
import com.dorrenor.utils.StringUtils

abstract class BaseDynamicJumpActivity<VB : ViewDataBinding> : BaseActivity<VB>(), KLogger {

    fun jumpPage(data: HomeBodyAreaListDetailEntity?) {
        // Checked first, so a fast second tap is dropped even when the item is valid.
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        if (data == null) {
            return
        }
        if (StringUtils.isEmpty(data.type)) {
            return
        }
        // Type 0 opens SongListActivity unless treeTopics_type is exactly "5", in which case it
        // opens VarietyDetailActivity. Types 1, 2 and 4 open the video, singer-more and shop
        // pages. Type 3, and any other value, does nothing.
        if (data.type == "0") {
            if (StringUtils.isEmpty(data.treeTopics_type) || data.treeTopics_type != "5") {
                SongListActivity.startActivity(this, 3, data.treeTopics_code, null, "", "")
            } else {
                VarietyDetailActivity.startActivity(this, data.treeTopics_code)
            }
        } else if (data.type == "1") {
            VideoDetailHandlerActivity.startActivity(this, data.song_code, data.name,"")
        } else if (data.type == "2") {
            VarietySingerMoreActivity.startActivity(this, data.topicsIndex_id)
        } else if (data.type == "3") {
            // type 3 has no target page
        } else if (data.type == "4") {
            ShopDetailHandlerActivity.startActivity(this, data.link)
        }
    }

}
