package com.zalraren.ktv.entity

/**
 * 功能描述:设置标签Entity
 */
data class LabelEntity(
    var title: String?,
    var isSelect: Boolean,
    var isInitData: Boolean,
    var type: String?
)
