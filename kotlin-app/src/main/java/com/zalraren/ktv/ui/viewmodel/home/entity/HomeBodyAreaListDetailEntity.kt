/*
 * Holds one child item of a HomeBodyAreaEntity's topics_list_details. Every field is nullable, so
 * readers must handle a missing id, link or image.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class HomeBodyAreaListDetailEntity (
    var name: String?,
    var detailImg: String?,
    var treeTopics_code: String?,             //故事主题
    var topicsIndex_id: String?,
    var link: String?,                   //外部连接
    var type: String?,
    var song_code: String?,                   //歌曲id
    var treeTopics_type: String?,
    var product_code: String?,                   //歌手id
)
