/*
 * OTA parameters identified by a model name and an SDK version.
 */
package com.garlelin.libserver.version2.bean

class PlatformParams(var modelName:String,var sdkVersion:String):OTAParams() {}
