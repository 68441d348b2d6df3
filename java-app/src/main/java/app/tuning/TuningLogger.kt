/*
 * Writes log lines through android.util.Log at debug, info and error levels, drops those below the
 * mutable minimum level, and forwards each written line to an optional listener. When
 * decodeEnabled is true, output goes under the shared TAG with the caller's tag as a prefix, after
 * decryptMessage has passed each lst_..._tsl span through JniUtil.encryption. The listener gets
 * the unprocessed text. When decodeEnabled is false, the caller's tag and message pass through
 * unchanged.
 */
package app.tuning

import android.util.Log
import com.garlelin.libbottom.util.JniUtil
import java.util.HashMap

/**
 * 日志输出工具，可将 lst_..._tsl 包裹的内容经 [JniUtil] 处理后输出
 */
object TuningLogger {

    private const val TAG = "LogTuning"

    init {
        HashMap<String, String>()
    }

    /**
     * 最低输出级别
     */
    var level = Log.DEBUG

    /**
     * 是否以统一 TAG 输出并处理消息内容
     */
    var decodeEnabled = true

    interface LogSink {
        fun onLog(
            level: Int,
            tag: String,
            msg: String
        )
    }

    /**
     * 监听器
     */
    var listener: LogSink? = null


    /**
     * 将 lst_ 与 _tsl 之间的内容替换为 [JniUtil.encryption] 的结果
     *
     * @param msg String
     */
    fun decryptMessage(msg: String): String {
        val from = "lst_"
        val to = "_tsl"
        val idx = msg.indexOf(from)
        // With no lst_ marker, the message is returned untouched.
        if (idx == -1) {
            return msg
        } else {
            // 要处理的数据
            var newMsg = msg
            var idxStart = idx
            while (true) {
                try {
                    val idxEnd = newMsg.indexOf(to, idxStart)
                    // A span needs a _tsl after the current lst_. For "a lst_xy_tsl", idxStart is
                    // 2 and idxEnd is 8, so value is substring(6, 8) = "xy".
                    if (idxEnd != -1 && idxEnd > idxStart) {
                        val value = newMsg.substring(idxStart + from.length, idxEnd)
                        val oldValue = value
                        val newValue =
                            JniUtil.encryption(value, idxStart) // 新的数据
                        // 处理后的数据
                        newMsg =
                            newMsg.replace(
                                oldValue,
                                newValue,
                                ignoreCase = false
                            )
                    }
                } catch (e: Exception) {
                    info(TAG, "encryptMsg, error :: msg = $msg")
                    e.printStackTrace()
                }
                // The search continues past the current marker in the updated string, since a
                // replacement can shift later positions.
                val newIdxStart = newMsg.indexOf(from, idxStart + from.length)
                if (newIdxStart != -1) {
                    idxStart = newIdxStart
                    continue
                } else {
                    break
                }
            }
            return newMsg
        }
    }

    /**
     * 通知监听器
     *
     * @param level 级别
     * @param tag TAG
     * @param msg 消息
     */
    fun notifyListener(level: Int, tag: String, msg: String) {
        val l = listener ?: return
        l.onLog(level, tag, msg)
    }

    fun debug(tag: String, msg: String) {
        // Log.DEBUG is 3, so debug lines appear only while level is 3 or lower.
        if (level > Log.DEBUG) return
        if (decodeEnabled) {
            val m = "$tag, ${decryptMessage(msg)}"
            Log.i(TAG, m)
            // The listener receives the original msg, not the processed one.
            notifyListener(Log.DEBUG, TAG, "$tag, $msg")
        } else {
            Log.i(tag, msg)
            notifyListener(Log.DEBUG, tag, msg)
        }
    }

    fun error(tag: String, msg: String) {
        if (level > Log.ERROR) return
        if (decodeEnabled) {
            val m = "$tag, ${decryptMessage(msg)}"
            Log.e(TAG, m)
            notifyListener(Log.ERROR, TAG, "$tag, $msg")
        } else {
            Log.e(tag, msg)
            notifyListener(Log.ERROR, tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (level > Log.INFO) return
        if (decodeEnabled) {
            val m = "$tag, ${decryptMessage(msg)}"
            Log.i(TAG, m)
            notifyListener(Log.INFO, TAG, "$tag, $msg")
        } else {
            Log.i(tag, msg)
            notifyListener(Log.INFO, tag, msg)
        }
    }
}
