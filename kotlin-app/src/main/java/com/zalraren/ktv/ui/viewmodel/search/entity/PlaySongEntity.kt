package com.zalraren.ktv.ui.viewmodel.search.entity

/**
 * 播放歌曲实体类
 *
 *
 */
data class PlaySongEntity(
    var album :String?,
    var code :String?,
    var name :String?,
    var palyUrl :String?,
    var secondcode :String?,
    var singer :String?,
    var playUrl2 :String?

):BaseSearchEntity()
