package com.dorrenor.network.event

/**
 * 网络类型监听实体类
 */
data class EventNetEntity (
        var isHaveNet: Boolean,
        var isHaveNetSlow: Boolean
)
