/*
 * Deletes the named file quietly if it is a regular file.
 */
package com.zalraren.ktv.extension

import java.io.File

fun String?.deleteFile() {
    this?.runCatching {
        File(this).apply {
            if (isFile) {
                delete()
            }
        }
    }
}
