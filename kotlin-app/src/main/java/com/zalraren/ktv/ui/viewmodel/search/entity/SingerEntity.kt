package com.zalraren.ktv.ui.viewmodel.search.entity

import com.dorrenor.entity.BaseSearchListEntity

/**
 *  热门歌星
 *
 * */

data class SingerEntity(
        var id :String?,
    /**
     * front cover
     */
        var front_cover :String?,
    /**
     * code
     */
        var code :String?,
    /**
     * name
     */
        var name :String?,
    /**
     * smallbackimg
     */
        var smallbackimg :String?,

        var isForceFocus :Boolean,
    /**
     *  是否选中
     * */
        var isSelect :Boolean,
        var backimg :String?)
    :BaseSearchListEntity()
