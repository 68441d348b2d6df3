/*
 * Callback contract for song list results; both methods take nullable data and message plus a
 * success flag.
 */
package com.zalraren.ktv.ui.viewmodel.song

import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity

interface SongListCallBack {
    fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean)
    fun songSortListCallback(
        data: MutableList<SongListSortEntity>?,
        msg: String?,
        isSuccess: Boolean
    )
}
