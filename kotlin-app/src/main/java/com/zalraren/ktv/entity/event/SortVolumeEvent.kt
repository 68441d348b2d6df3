package com.zalraren.ktv.entity.event

/**
 * 功能描述:音量状态事件
 */
data class SortVolumeEvent(var volumeStatus:Int)
