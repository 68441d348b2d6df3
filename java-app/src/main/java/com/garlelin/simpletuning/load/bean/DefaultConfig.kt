/*
 * Groups nullable default settings: a HardEffect list, a HardEffectVolume and one HardEffect, all
 * null until set.
 */
package com.garlelin.simpletuning.load.bean

class DefaultConfig() {
    var hardEffectMicList : List<HardEffect>?=null
    var hardEffectVolume: HardEffectVolume?=null
    var hardEffect: HardEffect?=null

    companion object {
        private const val TAG = "DefaultConfig"
    }

}
