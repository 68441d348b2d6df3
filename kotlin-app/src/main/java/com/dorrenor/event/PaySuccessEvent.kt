/*
 * Carries a success flag that, unlike most sibling events here, has no default.
 */
package com.dorrenor.event

data class PaySuccessEvent(
    var isSuccess: Boolean,
)
