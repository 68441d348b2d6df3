/*
 * Carries an integer functionType with no default, so callers must always supply it.
 */
package com.dorrenor.event

data class MainFunctionEvent(
    var functionType: Int,
)
