// Stand-in for the IDE's Node.js interpreter detection: the node executables on PATH.
package com.intellij.javascript.nodejs.interpreter.local

import java.io.File

object NodeJsLocalInterpreterUtil {
  fun detectAllLocalInterpreters(): List<File> =
    System.getenv("PATH").orEmpty().split(File.pathSeparator).map { File(it, "node") }.filter { it.canExecute() }
}
