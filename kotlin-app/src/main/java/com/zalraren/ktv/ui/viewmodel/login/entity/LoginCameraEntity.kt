/*
 * Holds three nullable, mutable QR code strings together as one value object.
 */
package com.zalraren.ktv.ui.viewmodel.login.entity

data class LoginCameraEntity(
    var qrcode:String?,
    var qrcode_model:String?,
    var qrcode_official:String?
)
