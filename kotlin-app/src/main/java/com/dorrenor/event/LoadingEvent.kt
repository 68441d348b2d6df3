/*
 * Carries one mutable success flag that defaults to false.
 */
package com.dorrenor.event

data class LoadingEvent(
    var isSuccess: Boolean = false,
)
