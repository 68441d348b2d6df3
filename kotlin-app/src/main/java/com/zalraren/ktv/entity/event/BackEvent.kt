/*
 * Event object holding one mutable integer id, with value-based equality from the data class.
 */
package com.zalraren.ktv.entity.event

data class BackEvent(var id:Int)
