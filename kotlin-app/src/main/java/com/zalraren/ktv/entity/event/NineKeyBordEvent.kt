/*
 * Event object holding one mutable integer type, with value-based equality from the data class.
 */
package com.zalraren.ktv.entity.event

data class NineKeyBordEvent(var type:Int)
