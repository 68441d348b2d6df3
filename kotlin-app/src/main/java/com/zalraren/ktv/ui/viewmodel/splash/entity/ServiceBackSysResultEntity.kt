/*
 * Wraps a nullable ServiceBackSysEntity with a message and a string status code.
 */
package com.zalraren.ktv.ui.viewmodel.splash.entity

data class ServiceBackSysResultEntity(
    var data: ServiceBackSysEntity?,
    var msg: String?,
    var status_code: String?
) {
}
