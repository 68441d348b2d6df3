package com.dorrenor.utils

import android.util.Log

/** Gives a class a log tag; [jsonPrint] logs through it. */
interface KLogger {
    fun getLoggerTag(): String = javaClass.simpleName
}

fun kLogger(clazz: Class<*>): KLogger = object : KLogger {
    override fun getLoggerTag(): String = clazz.simpleName
}

/** Logs the message at debug level, a JSON text indented. */
fun KLogger.jsonPrint(message: () -> Any?) {
    val text = message()?.toString() ?: return
    val json = text.trim()
    val out = try {
        when {
            json.startsWith("{") -> org.json.JSONObject(json).toString(2)
            json.startsWith("[") -> org.json.JSONArray(json).toString(2)
            else -> text
        }
    } catch (e: Exception) {
        text
    }
    Log.d(getLoggerTag(), out)
}
