/*
 * Prepares files by creating missing parent directories or deleting an existing file, returning
 * the same File for chaining.
 */
package com.raldarex.chengdian.common.ext

import java.io.File

inline fun File.ensureParentDirs(): File {
  if (parentFile?.exists() != true) {
    parentFile?.mkdirs()
  }
  return this
}

inline fun File.deleteIfExists(): File {
  if (exists()) {
    delete()
  }
  return this
}
