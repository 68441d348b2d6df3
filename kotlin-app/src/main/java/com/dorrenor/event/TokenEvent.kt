/*
 * Pairs a token flag defaulting to false with a nullable status that must still be passed.
 */
package com.dorrenor.event

data class TokenEvent(
    var isTokenInvite: Boolean = false,
    var status: String?,
)
