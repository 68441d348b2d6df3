/*
 * Loads the PureNet native library on first use and declares initNetConfig as a native call.
 */
package com.garlelin.libserver.version1.util

object JniCall {
    private const val TAG = "JniCall"
    external fun initNetConfig()
    init {
        System.loadLibrary("PureNet")
    }
}
