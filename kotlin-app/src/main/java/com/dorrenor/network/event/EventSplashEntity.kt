package com.dorrenor.network.event

/**
 * 权限监听实体类
 */
data class EventSplashEntity (
        var isSuccess: Boolean
)
