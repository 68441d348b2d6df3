/*
 * Holds one song's catalogue details as nullable strings, plus mutable download state (progress,
 * finished, queued, speed). Because it is a data class, equals, hashCode and copy cover the
 * download fields too, so two entries for the same song differ once their progress differs.
 */
package com.zalraren.ktv.ui.viewmodel.search.entity

import com.dorrenor.entity.BaseSearchListEntity

data class SongEntity(
    var code: String?,
    var name: String?,
    var singer: String?,
    var singer_type: String?,
    var area_type: String?,
    var version_type: String?,
    var songimg: String?,
    var is_favorite: String?,
    var is_pay: String?,
    var ishost: String?,
    var singer_alias: String?,
    var video_version: String?,
    var secondcode: String?,
    var downloadProgress: Float,
    var isDownloadFinish: Boolean,
    var isDownloadQueue: Boolean,
    var downloadSpeed: String?
) : BaseSearchListEntity()
