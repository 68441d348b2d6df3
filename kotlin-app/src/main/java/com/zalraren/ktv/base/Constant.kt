package com.zalraren.ktv.base

/** Which build this is: the common one, or the MLXY-private or JiMi channel build. */
object Constant {
    private const val BUILD_CHANNEL = "common"

    fun isMLXYPrivate() = BUILD_CHANNEL == "malaiprivate"

    fun isJiMi() = BUILD_CHANNEL == "jimi"
}
