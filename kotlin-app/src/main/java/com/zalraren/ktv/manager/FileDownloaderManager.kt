/*
 * Downloads one file per request into a save directory and reports start, progress, finish and
 * error to a single UpdateDownloadListener. requestDownload builds a FileDownloader task. Its
 * listener forwards events through downloadStart, downloading and downloadComplete. When the task
 * fails, or pauses because the server gave no total size, the partial files are deleted and the
 * same URL is fetched again through FileDownloadUtil, whose callbacks feed the same forwarding
 * methods. mUrl and mSavePath remember the last request so onPauseDeleteFile can remove its files
 * later, and onClearListener cuts off both the listener and the task so no further events are
 * forwarded.
 */
package com.zalraren.ktv.manager

import android.util.Log

import com.zalraren.ktv.extension.deleteFile
import com.zalraren.ktv.update.FileDownloadUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils

class FileDownloaderManager {
    companion object {
        //下载状态
        const val DOWNLOAD_START = 0.0f
        const val DOWNLOAD_ERROR = -1.0f
        const val DOWNLOAD_SUCCESS = 100.0f
    }
    private var downloadListener: UpdateDownloadListener? = null
    private var mDownloadTask: BaseDownloadTask? = null
    private var mUrl: String? = null
    private var mSavePath: String? = null
    /**
     * Allows at most one fallback per request after an unknown-size pause; requestDownload sets it
     * back to true.
     */
    internal var isFirstHttp = true
    private val mTag = "下载管理器"

    /**
     * A null or empty url reports onFinish without downloading anything. The target path comes
     * from FileUtils.getMusicUrl(url, savePath), the same path deleteMusic later removes.
     */
    fun requestDownload(url: String?,savePath: String = FileUtils.APP_MUSIC_PATH) {
        if(StringUtils.isEmpty(url)){
            downloadComplete()
            return
        }
        mUrl = url
        mSavePath = savePath
        isFirstHttp = true
        mDownloadTask = FileDownloader.getImpl().create(url)
            .setPath(FileUtils.getMusicUrl(url,savePath))

        mDownloadTask?.let {
            // Identity encoding asks the server for an uncompressed body, so the reported total
            // matches the bytes written.
            it.addHeader("Accept-Encoding", "identity")
                .addHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36")
                .setListener(object : FileDownloadLargeFileListener() {
                    // A negative totalBytes means the size is unknown; pausing here triggers
                    // paused, which starts the fallback download.
                    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        downloadStart()
                        if (totalBytes < 0) {
                            it.pause()
                        }
                    }

                    // Progress is forwarded only when the size is known; otherwise the task is
                    // paused the same way as in pending.
                    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        if (totalBytes < 0) {
                            it.pause()
                        } else {
                            downloading(soFarBytes, totalBytes)
                        }
                    }

                    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        // 总大小未知时，改用 HttpURLConnection 重新下载一次
                        if (totalBytes < 0) {
                            // Both pending and progress can pause the task, so this flag keeps
                            // repeated paused callbacks from starting the fallback more than once.
                            if (isFirstHttp) {
                                isFirstHttp = false
                                deleteMusic(url,savePath)
                                downloadByHttpUrlConnection(url,savePath,FileUtils.getSuffixMusicName(url))
                            }
                        }
                    }

                    override fun completed(task: BaseDownloadTask) {
                        downloadComplete()
                    }

                    override fun warn(task: BaseDownloadTask) {

                    }

                    // Any error deletes the partial file and its .temp sibling, then retries
                    // through FileDownloadUtil. Unlike paused, this path neither checks nor sets
                    // isFirstHttp.
                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        deleteMusic(url,savePath)
                        downloadByHttpUrlConnection(url, savePath,FileUtils.getSuffixMusicName(url))
                    }
                }).start()
        }
    }

    /**
     * Removes the target file and its ".temp" partner; deleteFile skips paths that are missing or
     * are not regular files. Nothing happens for an empty savePath.
     */
    internal fun deleteMusic(url: String?,savePath: String?) {
        if(StringUtils.isEmpty(savePath)){
            return
        }
        FileUtils.getMusicUrl(url,savePath).deleteFile()
        "${FileUtils.getMusicUrl(url,savePath)}.temp".deleteFile()
    }

    /**
     * Maps FileDownloadUtil callbacks onto the same forwarding methods, so the listener sees one
     * event stream whichever downloader is running. The fallback file is named by
     * getSuffixMusicName(url) inside filePath.
     */
    internal fun downloadByHttpUrlConnection(url: String?,filePath: String, fileName: String) {
        FileDownloadUtil.download(url = url
                , filePath = filePath
                , fileName = fileName
                , onFileDownloadStart = {
            downloadStart()
        }, onFileDownloading = { soFarBytes, totalBytes ->
            downloading(soFarBytes, totalBytes)
        }, onFileDownloadComplete =  {
            downloadComplete()
        }, onFileDownloadError =  {
            downloadError(it)
        })
    }

    internal fun downloadStart() {
        downloadListener?.onStart()
    }

    internal fun downloading(soFarBytes: Long, totalBytes: Long) {
        // The percentage is truncated toward zero: 512 of 2048 bytes gives 25. Negative results
        // are reported as 0.
        val progress = ((soFarBytes.toDouble() * 100) / totalBytes.toDouble()).toInt()
        downloadListener?.onDownload(if (progress < 0) 0 else progress, soFarBytes,totalBytes)
    }

    internal fun downloadComplete() {
        downloadListener?.onFinish()
    }

    private fun downloadError(e: Throwable) {
        // When FileUtils.isFolder says APP_MUSIC_PATH is not a folder, the single file at that
        // path is removed before the error reaches the listener.
        if (!FileUtils.isFolder(FileUtils.APP_MUSIC_PATH)) {
            FileUtils.deleteSingleFile(FileUtils.APP_MUSIC_PATH)
        }
        downloadListener?.onError(e)
    }

    /**下载接口回调*/
    interface UpdateDownloadListener {
        /**
         * 开始下载
         */
        fun onStart()

        /**
         * 下载进度
         */
        fun onDownload(progress: Int, currentLength: Long, sumLength: Long)

        /**
         * 下载异常信息
         */
        fun onError(e: Throwable)

        /**
         * 下载完成
         */
        fun onFinish()
    }

    fun setUpdateDownloadListener(listener: UpdateDownloadListener?) {
        this.downloadListener = listener
    }

    /**
     * Detaches this class's listener and the task's own listener, then drops the task, so events
     * from it are no longer forwarded.
     */
    fun onClearListener() {
        downloadListener = null
        mDownloadTask?.setListener(null)
        mDownloadTask = null
    }

    fun onDestroy() {
        // Pausing must come first, because onClearListener nulls mDownloadTask and a later
        // pauseDownload would do nothing.
        pauseDownload()
        onClearListener()
    }

    /**
     * Uses mUrl and mSavePath from the most recent requestDownload, so files from earlier requests
     * are left alone.
     */
    fun onPauseDeleteFile() {
        Log.w(mTag,"====")
        pauseDownload()
        onClearListener()
        deleteMusic(mUrl,mSavePath)
    }

    private fun pauseDownload() {
        mDownloadTask?.pause()
    }

    fun onBack(){
        onDestroy()
    }
}
