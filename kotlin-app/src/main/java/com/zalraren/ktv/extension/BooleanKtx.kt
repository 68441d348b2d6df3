/*
 * Runs a block when a nullable Boolean is true, or when it is not true (null included), and
 * returns the receiver for chaining.
 */
package com.zalraren.ktv.extension

inline fun Boolean?.yes(block: () -> Unit): Boolean? {
    if (this == true) {
        block()
    }
    return this
}

inline fun Boolean?.no(block: () -> Unit): Boolean? {
    if (this != true) {
        block()
    }
    return this
}
