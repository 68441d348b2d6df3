/*
 * Extension helpers that read string and drawable resources from a Context and reduce HTML markup
 * to plain text.
 */
@file:JvmName("ExtensionKt")

package com.dorrenor.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.stringValue(@StringRes stringRes: Int): String {
    return resources.getString(stringRes)
}

fun Context.drawableValue(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun String.renderHtml():String{
    // The flags overload needs API 24 or higher, so older versions use the one-argument form.
    // toString drops all styling.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()
            else Html.fromHtml(this).toString()
}
