package com.zalraren.ktv.update

import java.io.InputStream
import java.io.OutputStream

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
