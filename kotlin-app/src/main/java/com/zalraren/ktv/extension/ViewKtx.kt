/*
 * Null-safe visibility setters and a check; a null view counts as not visible.
 */
package com.zalraren.ktv.extension

import android.view.View

fun View?.hasVisibility() {
    this?.visibility = View.VISIBLE
}

fun View?.hasGone() {
    this?.visibility = View.GONE
}

fun View?.hasInVisibility() {
    this?.visibility = View.INVISIBLE
}

fun View?.isVisibility(): Boolean {
    return this?.visibility == View.VISIBLE
}
