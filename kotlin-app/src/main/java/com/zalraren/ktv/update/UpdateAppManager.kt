/*
 * Drives an APK update download, forwards its state to one UpdateDownloadAppListener and installs
 * the file when it finishes. downloadApp uses the FileDownloader library. When the library cannot
 * learn the total size or fails, it deletes the partial files and restarts the same URL through
 * FileDownloadUtil, while downloadAppOkHttp goes to FileDownloadUtil at once. Both paths end in
 * the shared downloadStart, downloading, downloadComplete and downloadError steps, which also
 * append log lines through FileUtils. downloadUpdateApkFilePath is set by each entry method and
 * read by those steps for deleting and installing.
 */
package com.zalraren.ktv.update

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.zalraren.ktv.extension.deleteFile
import com.zalraren.ktv.extension.installApk
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import java.io.File

class UpdateAppManager {
    private var mContext: Context? = null
    private var mDownloadTask: BaseDownloadTask? = null  //下载类
    var downloadUpdateApkFilePath: String = ""        //下载文件地址
    private var isDownloading = false
    /**
     * Lets the paused-with-unknown-size case switch to the fallback only once; the error path does
     * not check it.
     */
    internal var isFirstHttp = true
    var mUpdateDownloadAppListener: UpdateDownloadAppListener? = null

    //使用framework 框架内自带的类下载
    fun downloadAppOkHttp(context: Context?, filePath:String,apkUrl: String?) {
        this.mContext = context
        if (context == null || StringUtils.isEmpty(apkUrl)) {
            return
        }
        // Stored before the download starts because the shared steps delete or install this path;
        // a bare file name has no parent, so the directory passed on is empty.
        downloadUpdateApkFilePath = filePath
        FileDownloadUtil.downFile(apkUrl, File(filePath).parent.orEmpty(), File(filePath).name,
            { downloadStart() },
            { currentByte: Long, totalByte: Long ->
                downloading(currentByte, totalByte)
            },
            { downloadComplete() },
            { downloadError(it) })
    }

    //使用框架类下载
    fun downloadApp(context: Context?, filePath: String,apkUrl: String) {
        this.mContext = context
        if (context == null || StringUtils.isEmpty(apkUrl)) {
            return
        }
        downloadUpdateApkFilePath=filePath
        mDownloadTask = FileDownloader.getImpl().create(apkUrl)
            .setPath(downloadUpdateApkFilePath)
        //传递header
        mDownloadTask?.let {
            // Identity encoding asks the server not to compress the body, so its length can be
            // known up front; the listener below relies on a known total.
            it.addHeader("Accept-Encoding", "identity").addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36")
                .setListener(object : FileDownloadLargeFileListener() {
                    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        downloadStart()
                        // An unknown (negative) total pauses the task, and the paused callback
                        // then handles the switch to the fallback download.
                        if (totalBytes < 0) {//总大小未知时暂停
                            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==pending暂停，下载地址").append(downloadUpdateApkFilePath).toString())
                            it.pause()
                        }
                    }

                    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        if (totalBytes < 0) {//总大小未知时暂停
                            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==progress暂停，下载地址").append(downloadUpdateApkFilePath).toString())
                            it.pause()
                        } else {
                            downloading(soFarBytes, totalBytes)
                        }
                    }

                    override fun completed(task: BaseDownloadTask) {
                        downloadComplete()
                    }

                    // Only a pause with unknown size, on the first time, switches downloaders; a
                    // pause from pauseDownload with a known size does nothing here.
                    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        if (totalBytes < 0 && isFirstHttp) {
                            FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==paused暂停，下载地址").append(downloadUpdateApkFilePath).append("失败切换到HttpUrlConnection下载").toString())
                            isFirstHttp = false
                            downloadUpdateApkFilePath.deleteFile()//下载失败的提前将文件删除
                            (downloadUpdateApkFilePath + ".temp").deleteFile()//下载失败的提前将文件删除
                            downloadByHttpUrlConnection(filePath,apkUrl)
                        }
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        downloadUpdateApkFilePath.deleteFile()//下载失败的提前将文件删除
                        (downloadUpdateApkFilePath + ".temp").deleteFile()//下载失败的提前将文件删除
                        // Any library error falls back to FileDownloadUtil, whose own failure is
                        // what reaches downloadError.
                        downloadByHttpUrlConnection(filePath,apkUrl)
                        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==下载失败，下载地址").append(downloadUpdateApkFilePath).append("失败原因:").append(StringUtils.getNotNullParam(e.message)).toString())
                    }

                    override fun warn(task: BaseDownloadTask) {

                    }
                }).start()
        }
    }
    //尝试使用http悄悄下载
    internal fun downloadByHttpUrlConnection(filePath:String, apkUrl: String) {
        FileDownloadUtil.download(apkUrl, File(filePath).parent.orEmpty(), File(filePath).name,
            { downloadStart() },
            { currentByte: Long, totalByte: Long ->
                downloading(currentByte, totalByte)
            },
            { downloadComplete() },
            { downloadError(it) })
    }

    fun pauseDownload() {
        mDownloadTask?.pause()
    }

    /**
     * Stops only the FileDownloadUtil thread; a library task is handled by pauseDownload.
     */
    fun exitDownload() {
        FileDownloadUtil.exitDownFile()
    }

    fun continueDownload() {
        mDownloadTask?.pause()//首先暂停
        // reuse resets the paused task so the library will accept start on it again.
        mDownloadTask?.reuse()
        mDownloadTask?.start()//再重试
    }

    //开始下载
    internal fun downloadStart() {
        isDownloading = true
        if (mUpdateDownloadAppListener != null) {
            mUpdateDownloadAppListener?.onStart()
        }
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==HttpUrlConnection下载，downloadStart").append(downloadUpdateApkFilePath).append("文件下载错误").toString())
    }

    //下载中
    internal fun downloading(soFarBytes: Long, totalBytes: Long) {
        isDownloading = true
        // Percent of the total; e.g. 512 of 2048 bytes gives 25. The fallback path passes -1 when
        // the server sent no length, which makes the result negative, and that is clamped to 0
        // below.
        var percent = (soFarBytes.toDouble() * 100 / totalBytes.toDouble()).toInt()
        if (percent < 0) {
            percent = 0
        }
        if (mUpdateDownloadAppListener != null) {
            mUpdateDownloadAppListener?.onDownload(percent, soFarBytes, totalBytes)
        }
    }

    //下载完成
    internal fun downloadComplete() {
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==下载完成，下载地址").append(downloadUpdateApkFilePath).toString())
        isDownloading = false
        if (mUpdateDownloadAppListener != null) {
            mUpdateDownloadAppListener?.onFinish()
        }
        // Installs only while a context is held and, for an activity, only if it is not finishing;
        // after onDestroy the context is null and nothing is installed.
        if (!TextUtils.isEmpty(downloadUpdateApkFilePath)) {
            val context = mContext
            if (context != null) {
                if (context is AppCompatActivity && context.isFinishing) {
                    return
                }
                context.installApk(downloadUpdateApkFilePath)
            }
        }
    }

    //下载失败
    private fun downloadError(e: Throwable) {
        isDownloading = false
        if (mUpdateDownloadAppListener != null) {
            mUpdateDownloadAppListener?.onError(e)
        }
        // Both the target file and its .temp sibling are removed so no partial APK stays on disk.
        downloadUpdateApkFilePath.deleteFile()//下载失败的提前将文件删除
        (downloadUpdateApkFilePath + ".temp").deleteFile()//下载失败的提前将文件删除
        FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("下载中:").append("==HttpUrlConnection下载失败，下载地址").append(downloadUpdateApkFilePath).append("失败原因:").append(StringUtils.getNotNullParam(e.message)).toString())
    }

    fun setOnUpdateAppDownloadListener(updateDownloadAppListener: UpdateDownloadAppListener) {
        this.mUpdateDownloadAppListener = updateDownloadAppListener
    }

    /**下载状态的回调 */
    interface UpdateDownloadAppListener {
        fun onStart()

        /**
         * progress is a whole percent clamped at 0 from below; sumLength can be -1 on the
         * FileDownloadUtil path when the size is unknown.
         */
        fun onDownload(progress: Int, currentLength: Long, sumLength: Long)

        fun onFinish()

        fun onError(e: Throwable)
    }

    /**
     * Clearing the listener and context means callbacks still posted from a running download
     * report to no one and skip the install.
     */
    fun onDestroy() {
        exitDownload()
        this.mContext = null
        mUpdateDownloadAppListener = null
    }
}
