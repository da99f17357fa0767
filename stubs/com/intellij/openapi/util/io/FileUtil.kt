// Stand-in for the IDE's file utilities.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  fun findSequentNonexistentFile(parentDir: File, filePrefix: String, extension: String): File {
    val suffix = if (extension.isEmpty()) "" else ".$extension"
    return generateSequence(0) { it + 1 }
      .map { File(parentDir, filePrefix + (if (it == 0) "" else "$it") + suffix) }
      .first { !it.exists() }
  }
}
