/*
 * Receives an update check result; url and version default to empty strings.
 */
package com.garlelin.libserver.inf

interface IUpdateListener {
    fun onUpdate(need: Boolean,url:String="",version:String="")
}
