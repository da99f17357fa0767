// Stand-in for the IDE's editor document: the text of one file.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile
import kotlin.io.path.readText

class Document(val file: VirtualFile) {
  private var text: String = file.toNioPath().readText()

  fun getText(): String = text

  fun setText(text: String) {
    this.text = text
  }
}
