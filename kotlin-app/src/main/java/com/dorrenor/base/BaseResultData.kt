/*
 * Holds a payload of type T together with a status code, a message and audio/video fields.
 */
package com.dorrenor.base

data class BaseResultData<T>(
        var data: T,
        val status_code: String,
        var msg: String?,
        var playUrl2: String?,
        var secondcode: String?,
        //-----音视频等相关字段---
        var name: String?,
        var singer: String?,
        var is_pay: Int,
        var defaulttype: String?)
