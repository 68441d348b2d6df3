/*
 * Holds nullable system and mic volume curve X/Y arrays, each null until assigned.
 */
package com.garlelin.simpletuning.load.bean

class HardEffectVolume (){
    var sysVolcurveX: DoubleArray?=null
    var sysVolcurveY: DoubleArray?=null
    var micVolcurveX: DoubleArray?=null
    var micVolcurveY: DoubleArray?=null

}
