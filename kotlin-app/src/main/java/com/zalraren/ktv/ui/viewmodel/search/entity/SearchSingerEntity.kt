package com.zalraren.ktv.ui.viewmodel.search.entity

/**
 * 搜索歌星结果
 *
 *
 */
data class SearchSingerEntity(
        var current_page :Int,
        var last_page :Int,
        var per_page :Int,
        var total :Int,
        var isSearchNoData :Boolean,
        var data :List<SingerEntity>?
)
    :BaseSearchEntity()
