// Stand-in for the IDE's JavaScript dialects and messages.
package com.intellij.lang.javascript

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import java.util.ResourceBundle

open class JSLanguageDialect(id: String, extension: String) : Language(id, LanguageFileType(extension))

class JavascriptLanguage private constructor() : JSLanguageDialect("JavaScript", "js") {
  companion object {
    val INSTANCE: JavascriptLanguage = JavascriptLanguage()
  }
}

object JavaScriptBundle {
  fun message(key: String): String = ResourceBundle.getBundle("messages.JavaScriptBundle").getString(key)
}
