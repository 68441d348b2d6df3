package com.zalraren.ktv.entity.event

/**
 * 功能描述:返回事件
 */
data class ReturnEvent(var returnContent: String?)
