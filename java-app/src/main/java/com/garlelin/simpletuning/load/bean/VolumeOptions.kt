/*
 * Holds non-null system and mic volume curves as separate X and Y float arrays.
 */
package com.garlelin.simpletuning.load.bean

class VolumeOptions {
    /**
     * Every X and Y array starts as the two values 0.0 and 1.0.
     */
    var sysVolCurveX : FloatArray = floatArrayOf(0.0f, 1.0f)
    var sysVolCurveY : FloatArray = floatArrayOf(0.0f, 1.0f)
    var micVolCurveX : FloatArray = floatArrayOf(0.0f, 1.0f)
    var micVolCurveY : FloatArray = floatArrayOf(0.0f, 1.0f)
}
