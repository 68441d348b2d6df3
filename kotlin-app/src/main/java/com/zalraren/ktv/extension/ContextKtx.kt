/*
 * Context helpers for reading the app label, checking whether the active network is Wi-Fi, and
 * opening the system installer for an APK file.
 */
package com.zalraren.ktv.extension

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ToastUtils

import java.io.File

/**
 * If the package info or application info lookup yields null, the result is the text "null",
 * because toString is called on a nullable label.
 */
fun Context.getAppName(): String {
    return this.packageManager.getPackageInfo(this.packageName, 0)?.applicationInfo?.loadLabel(this.packageManager).toString()
}

/**
 * 判断网络是否是WIFI状态
 */
fun Context.isWifiConnected(): Boolean {
    // Returns false when the connectivity service is unavailable or there is no active network.
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val ni = cm?.activeNetworkInfo
    return ni != null && ni.type == ConnectivityManager.TYPE_WIFI
}


/**
 * 安装APK文件
 */
fun Context.installApk(apkPath: String?) {
    // A null or empty path returns without doing anything.
    if (apkPath.isNullOrEmpty()) return

    try {
        FileUtils.setFileJurisdiction(apkPath!!)
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(apkPath)
        // NEW_TASK lets this start an activity from a Context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(this, packageName + ".fileProvider", file)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        }else{
            intent.setDataAndType(Uri.parse("file://$apkPath"), "application/vnd.android.package-archive")
        }
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtils.showToast("安装失败，请稍后重试")
    }

}
