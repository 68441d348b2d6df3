package com.zalraren.ktv.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.dorrenor.base.BaseApplication

object Utils {
    /** The id earlier versions sent for this device: its Android id. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(BaseApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
}
