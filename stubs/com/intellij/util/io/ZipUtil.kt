// Stand-in for the IDE's zip utilities.
package com.intellij.util.io

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import kotlin.io.path.createDirectories
import kotlin.io.path.name

object ZipUtil {
  fun extract(file: File, outputDir: Path, filter: ((File, String) -> Boolean)?) {
    ZipFile(file).use { zip ->
      for (entry in zip.entries()) {
        val target = outputDir.resolve(entry.name)
        if (filter != null && !filter(target.parent.toFile(), target.name)) continue
        if (entry.isDirectory) {
          target.createDirectories()
        }
        else {
          target.parent.createDirectories()
          zip.getInputStream(entry).use { Files.copy(it, target, StandardCopyOption.REPLACE_EXISTING) }
        }
      }
    }
  }
}
