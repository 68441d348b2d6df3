/*
 * Carries one mutable success flag; the data class supplies equals, hashCode and copy.
 */
package com.dorrenor.event

data class CollectSongChangeEvent(
    var isSuccess: Boolean = false,
)
