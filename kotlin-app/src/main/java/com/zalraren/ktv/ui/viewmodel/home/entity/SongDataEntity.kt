/*
 * Bundles four Int counters, twelve nullable strings and an optional mutable SongSmallEntity list
 * as one value.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

import com.dorrenor.entity.SongSmallEntity

/**
 * Only the Int fields are non-null; a null data differs from an empty list.
 */
data class SongDataEntity (
    var current_page: Int,
    var last_page: Int,
    var per_page: Int,
    var total: Int,
    var backgroundimg: String?,
    var code: String?,
    var name: String?,
    var spreadimg: String?,
    var listimg: String?,
    var description: String?,
    var contentimg: String?,
    var follow: String?,
    var douyin: String?,
    var type: String?,
    var weibo: String?,
    var smallbackgroundimg: String?,
    var data:MutableList<SongSmallEntity>?
)
