// Stand-in for the IDE's git integration: runs the git command.
package com.intellij.openapi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

private fun git(dir: File, vararg args: String) {
  check(ProcessBuilder("git", *args).directory(dir).inheritIO().start().waitFor() == 0) { "git ${args[0]} failed in $dir" }
}

class GitRepositoryInitializer {
  fun initRepository(project: Project, root: VirtualFile) = git(root.toNioPath().toFile(), "init")

  companion object {
    // Never null here, while the IDE gives null when no git support is installed.
    fun getInstance(): GitRepositoryInitializer? = GitRepositoryInitializer()
  }
}

object GitSilentFileAdderProvider {
  fun create(project: Project): GitSilentFileAdder = GitSilentFileAdder(File(project.basePath))
}

class GitSilentFileAdder(private val root: File) {
  private val marked = mutableListOf<String>()

  fun markFileForAdding(file: VirtualFile) {
    marked += file.path
  }

  fun finish() = git(root, "add", "--", *marked.toTypedArray())
}
