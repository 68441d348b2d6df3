package com.zalraren.ktv.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** A time in seconds since 1970 as its date, e.g. "2024-05-01". */
    fun formatTime(seconds: Long?): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date((seconds ?: 0L) * 1000))

    /** A play position in milliseconds as "mm:ss" (hours fold into the minutes). */
    fun parseTime(millis: Int): String {
        val s = millis / 1000
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** The "mm:ss" time moved on by the given milliseconds. */
    fun addSecond(millis: Int, time: String): String {
        val parts = time.split(":")
        val ms = ((parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 + (parts.getOrNull(1)?.toIntOrNull() ?: 0)) * 1000
        return parseTime(ms + millis)
    }
}
