// Stand-in for the IDE's npm install action: runs npm install, its output on the console.
package com.intellij.javascript.nodejs.npm

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InstallNodeLocalDependenciesAction {
  fun runAndShowConsole(project: Project, packageJson: VirtualFile?) {
    val dir = packageJson?.toNioPath()?.parent?.toFile() ?: return
    project.coroutineScope.launch(Dispatchers.IO) {
      println("> npm install ($dir)")
      ProcessBuilder("npm", "install").directory(dir).inheritIO().start().waitFor()
    }
  }
}
