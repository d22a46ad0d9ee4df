/*
 * Helpers for File built on Okio: creating missing parent directories, deleting if present,
 * resolving a name under the application's files directory, and running a block over a buffered
 * source or sink that is closed whether the block returns or throws.
 */
package com.quarovik.oblebex.core.ext

import com.quarovik.oblebex.core.CoreModule

import java.io.File

import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

/**
 *
 * 使用okio_file进行读写
 */
fun File.ensureParentDirs(): File {
    val parentFile = parentFile
    if (parentFile != null && !parentFile.exists()) {
        this.parentFile?.mkdirs()
    }
    return this
}

fun File.deleteIfExists(): File {
    if (this.exists()) {
        this.delete()
    }
    return this
}

fun newFile(name: String): File = File(CoreModule.application.filesDir, name)

fun <T> File.read(block: (BufferedSource) -> T?): T? {
    return this.source().buffer().use {
        block(it)
    }
}

fun <T> File.write(append: Boolean = false, block: (BufferedSink) -> T?): T? {
    // With append false, existing contents are replaced.
    return this.sink(append).buffer().use {
        block(it)
    }
}

fun <T> File.writeCatching(append: Boolean = false, block: (BufferedSink) -> T?): Result<T?> {
    // Errors from opening the sink or from the block end up in the Result instead of being thrown.
    return runCatching {
        this.sink(append).buffer().use {
            block(it)
        }
    }
}
