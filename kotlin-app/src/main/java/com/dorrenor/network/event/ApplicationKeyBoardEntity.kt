package com.dorrenor.network.event

/**
 * 监听主页按钮按下
 */
data class ApplicationKeyBoardEntity (
        val isHomeKeyBoard: Boolean
)
