package com.zalraren.ktv.ui.viewmodel.home.entity

/**
 * 广告公告
 */
data class AdvertisementEntity(
    var content: String?,
    var img: String?
)
