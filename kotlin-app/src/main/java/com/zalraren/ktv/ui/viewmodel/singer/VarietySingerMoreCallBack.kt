/*
 * Callback contract for delivering a catalogue list of singer types and a list of
 * HomeBodyAreaListDetailEntity items, each with a message and success flag.
 */
package com.zalraren.ktv.ui.viewmodel.singer

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity

interface VarietySingerMoreCallBack {
    fun catalogueListCallBack(data : List<SingerTypeEntity>? , msg : String? , isSuccess : Boolean)
    fun catalogueListMoreCallBack(data : List<HomeBodyAreaListDetailEntity>? , msg : String? , isSuccess : Boolean)
}
