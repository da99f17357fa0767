// Stand-in for the IDE's virtual file system: it reads the disk each time, with no cache to refresh.
package com.intellij.openapi.vfs

import java.nio.file.Path
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

class VirtualFile(private val nioPath: Path) {
  val path: String get() = nioPath.toString()
  val name: String get() = nioPath.name
  val isDirectory: Boolean get() = nioPath.isDirectory()
  val children: List<VirtualFile> get() = if (isDirectory) nioPath.listDirectoryEntries().sorted().map(::VirtualFile) else emptyList()

  fun toNioPath(): Path = nioPath
}

object VfsUtilCore {
  fun processFilesRecursively(root: VirtualFile, processor: (VirtualFile) -> Boolean): Boolean =
    processor(root) && root.children.all { processFilesRecursively(it, processor) }
}

object VfsUtil {
  /**
   * Does nothing here, as this file system has no cache to refresh.
   */
  fun markDirtyAndRefresh(async: Boolean, recursive: Boolean, reloadChildren: Boolean, vararg files: VirtualFile) {
  }
}
