package com.zalraren.ktv.ui.viewmodel.home.entity

/**
 * 公告实体
 */
data class AnnounceEntity(
    var content: String?,
    var img: String?
)
