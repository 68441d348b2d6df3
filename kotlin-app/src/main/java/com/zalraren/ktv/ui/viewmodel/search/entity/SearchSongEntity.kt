package com.zalraren.ktv.ui.viewmodel.search.entity

import com.dorrenor.entity.SongSmallEntity

/**
 * 搜索结果
 *
 *
 */
data class SearchSongEntity(
        var current_page :Int,
        var last_page :Int,
        var per_page :Int,
        var total :Int,
        var isSearchNoData :Boolean,
        var data :MutableList<SongSmallEntity>?)
    :BaseSearchEntity()
