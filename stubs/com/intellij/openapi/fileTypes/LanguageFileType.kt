// Stand-in for the IDE's file type of a language.
package com.intellij.openapi.fileTypes

class LanguageFileType(val defaultExtension: String)
