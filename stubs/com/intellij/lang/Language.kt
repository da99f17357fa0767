// Stand-in for the IDE's language type.
package com.intellij.lang

import com.intellij.openapi.fileTypes.LanguageFileType

open class Language(val id: String, val associatedFileType: LanguageFileType?)
