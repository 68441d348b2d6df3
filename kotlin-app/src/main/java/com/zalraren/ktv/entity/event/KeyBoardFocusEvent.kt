package com.zalraren.ktv.entity.event

/**
 * 功能描述:键盘获取焦点事件
 */
data class KeyBoardFocusEvent(
    var isViewFocus: Boolean,
    var type: Int
)
