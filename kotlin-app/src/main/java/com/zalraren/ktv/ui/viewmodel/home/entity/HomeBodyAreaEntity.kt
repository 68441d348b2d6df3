package com.zalraren.ktv.ui.viewmodel.home.entity

/**
 * 超级大主题
 */
data class HomeBodyAreaEntity (
    var name: String?,                  //primaryMenu type  big
    var type: String?,                  //big
    var content: String?,               //富文本内容
    var category: String?,              //副标题包括（歌词，发行，歌手
    var topics_list_details: MutableList<HomeBodyAreaListDetailEntity>?,         //大主题子项
)
