/*
 * Carries one mutable isTop flag, false when built without arguments.
 */
package com.dorrenor.event

data class BackTopEvent(
    var isTop: Boolean = false,
)
