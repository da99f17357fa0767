// Stand-in for the IDE's TypeScript dialect.
package com.intellij.lang.javascript.dialects

import com.intellij.lang.javascript.JSLanguageDialect

class TypeScriptLanguageDialect private constructor() : JSLanguageDialect("TypeScript", "ts") {
  companion object {
    val INSTANCE: TypeScriptLanguageDialect = TypeScriptLanguageDialect()
  }
}
