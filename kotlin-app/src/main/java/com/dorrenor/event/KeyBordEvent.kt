/*
 * Pairs a key code defaulting to 0 with an optional KeyEvent defaulting to null.
 */
package com.dorrenor.event

import android.view.KeyEvent

data class KeyBordEvent(
    var keyCode: Int = 0,
    var keyEvent: KeyEvent? = null
)
