/*
 * Callback contract through which SingerViewModel reports singer categories or a singer search
 * result, each with a message and a success flag.
 */
package com.zalraren.ktv.ui.viewmodel.singer

import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity

interface SingerTypeCallBack {
    fun singerTypeListCallBack(data : List<SingerTypeEntity>? , msg : String? , isSuccess : Boolean)
    fun callBack(data : SearchSingerEntity?, msg : String? , isSuccess : Boolean)
}
