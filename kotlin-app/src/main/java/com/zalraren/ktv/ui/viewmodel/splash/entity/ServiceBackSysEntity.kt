/*
 * Plain holder of four mutable string fields, each of which may be null.
 */
package com.zalraren.ktv.ui.viewmodel.splash.entity

data class ServiceBackSysEntity(
    var backgroundimg:String?,
    var textContent:String?,
    var publictime:String?,
    var recoveryContent:String?
)
