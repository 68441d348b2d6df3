/*
 * Streams an HTTP response into a file on a worker thread and posts start, progress, completion
 * and errors to the main thread. The progress hook of copyToWithProgress doubles as a cancellation
 * check: once mThread no longer holds the worker, the hook throws out of the copy and the catch
 * reports nothing.
 */
package com.zalraren.ktv.update

import java.io.InputStream
import java.io.OutputStream

/**
 * The callback fires after each chunk is written, with the running total; e.g. 10 bytes through a
 * 4-byte buffer give 4, 8, 10. An empty stream gives no callback and returns 0.
 */
fun InputStream.copyToWithProgress(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE, currentByte: (Long) -> Unit = {}): Long {
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    var totalLength = 0L
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        totalLength += bytes
        bytes = read(buffer)
        currentByte(totalLength)
    }
    return totalLength
}

/** Downloads a URL into filePath/fileName on a worker thread; callbacks run on the main thread. */
object FileDownloadUtil {
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private val mHandler = android.os.Handler(android.os.Looper.getMainLooper())
    @Volatile
    private var mThread: Thread? = null

    fun download(url: String?, filePath: String, fileName: String, onFileDownloadStart: () -> Unit,
                 onFileDownloading: (Long, Long) -> Unit, onFileDownloadComplete: () -> Unit,
                 onFileDownloadError: (Throwable) -> Unit) {
        val thread = Thread {
            try {
                mHandler.post(onFileDownloadStart)
                val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                // This is -1 when the server sends no length, and it is passed as is to
                // onFileDownloading.
                val total = connection.contentLengthLong
                java.io.File(filePath).mkdirs()
                connection.inputStream.use { input ->
                    java.io.File(filePath, fileName).outputStream().use { out ->
                        input.copyToWithProgress(out) {
                            if (mThread != Thread.currentThread()) throw InterruptedException("exit")
                            mHandler.post { onFileDownloading(it, total) }
                        }
                    }
                }
                mHandler.post(onFileDownloadComplete)
            } catch (e: Throwable) {
                if (mThread == Thread.currentThread()) mHandler.post { onFileDownloadError(e) }
            }
        }
        // Set before start so the worker's first identity check already sees itself.
        mThread = thread
        thread.start()
    }

    fun downFile(url: String?, filePath: String, fileName: String, onFileDownloadStart: () -> Unit,
                 onFileDownloading: (Long, Long) -> Unit, onFileDownloadComplete: () -> Unit,
                 onFileDownloadError: (Throwable) -> Unit) =
        download(url, filePath, fileName, onFileDownloadStart, onFileDownloading, onFileDownloadComplete, onFileDownloadError)

    /** Stops the running download; it reports nothing more. */
    fun exitDownFile() {
        mThread = null
    }
}
