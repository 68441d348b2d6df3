/*
 * Holds one play item's type, images, video and must_play_time, all nullable strings.
 */
package com.zalraren.ktv.user

data class CommonPlayEntity(
    var type:String?,
    var images:String?,
    var video:String?,
    var must_play_time:String?

)
