package com.zalraren.ktv.entity.event

/**
 * 功能描述:更新当前页事件
 */
data class CurrentPageEvent(var currentPage:Int)
