// Stand-in for the IDE's editor document: the text of one file.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile
import kotlin.io.path.readText

class Document(val file: VirtualFile) {
  var text: String = file.toNioPath().readText()
    private set

  fun setText(text: CharSequence) {
    this.text = text.toString()
  }
}
