package com.zalraren.ktv.entity.event

/**
 * 功能描述:视频窗口退后台
 */
data class VideoBackEvent(var isVideoBack: Boolean)
