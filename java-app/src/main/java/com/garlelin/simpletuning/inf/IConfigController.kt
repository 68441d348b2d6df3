/*
 * Contract for loading the JSON tuning config and reading its hard-effect data as byte arrays.
 */
package com.garlelin.simpletuning.inf

interface IConfigController {
    fun setConfig(json:String?)
    fun dealJson()
    fun getHardCurveArray(): ByteArray?

    fun getHardEffectArray(): ByteArray?

    fun setConfigPath(path:String)

    fun getConfigPath():String

}
