package app.tuning

import android.app.Application

/**
 * 保存全局 [Application] 实例
 */
object AppHolder {
    /**
     * Assign before first read; otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var instance: Application
}
