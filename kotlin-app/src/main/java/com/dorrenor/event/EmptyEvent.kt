/*
 * Holds only a success flag that defaults to false, with no other payload.
 */
package com.dorrenor.event

data class EmptyEvent(
    var isSuccess: Boolean = false,
)
