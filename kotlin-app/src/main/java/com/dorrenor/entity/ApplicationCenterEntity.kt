/*
 * Mutable holder for an app's icon, name and package, plus uninstall and selection flags that
 * start false.
 */
package com.dorrenor.entity

import android.graphics.drawable.Drawable

data class ApplicationCenterEntity(
    var appImage: Drawable?,
    var appName: String?,
    var appPackage: String?,
    var isUninstall: Boolean = false,
    var isSelect: Boolean = false,
    var isCoreSelect: Boolean = false
)
