/*
 * Two result callbacks: one for a sort entity with a name, one for a song list, each with a
 * message and success flag.
 */
package com.zalraren.ktv.ui.viewmodel.variety

import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortEntity

interface VarietyDetailCallBack {
    fun songSortListCallback(name: String?, entity: VarietySortEntity?, msg: String?, isSuccess: Boolean)
    fun songListCallback(entity: SongDataEntity?, msg: String?, isSuccess: Boolean)
}
