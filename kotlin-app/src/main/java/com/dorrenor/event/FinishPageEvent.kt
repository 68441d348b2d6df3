/*
 * Carries an isFinish flag with no default, so every construction must pass it.
 */
package com.dorrenor.event

data class FinishPageEvent(
    var isFinish: Boolean,
)
