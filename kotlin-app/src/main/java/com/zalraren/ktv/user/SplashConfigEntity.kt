/*
 * Mutable config where type and resource may be null but playTime and release cannot.
 */
package com.zalraren.ktv.user

data class SplashConfigEntity(

     var type:String?,
     var playTime:Int,
     var release:Int,
     var resource:String?

)
