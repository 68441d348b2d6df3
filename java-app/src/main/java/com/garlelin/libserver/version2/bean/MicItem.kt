/*
 * Pairs a channel model name with its pregain value for a microphone.
 */
package com.garlelin.libserver.version2.bean

class MicItem(
    var modelName:String,/*通道型号*/
    var pregainMic:Int/*pregain变量的值*/
)
