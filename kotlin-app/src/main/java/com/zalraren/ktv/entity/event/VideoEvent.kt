package com.zalraren.ktv.entity.event

/**
 * 功能描述:视频事件
 */
data class VideoEvent(
    var isVideoViewFocus: Boolean,
    var isVideoViewClick: Boolean,
    var isVideoDataSuccess: Boolean
)
