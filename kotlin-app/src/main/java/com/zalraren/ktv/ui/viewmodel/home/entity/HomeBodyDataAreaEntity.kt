/*
 * Groups a named topic section holding a nullable list of HomeBodyAreaEntity topics.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class HomeBodyDataAreaEntity (
    var name: String?,                       //故事或者歌手主题
    var topicsList_code: String?,            //code
    var topics_list : MutableList<HomeBodyAreaEntity>?,             //主题内容
)
