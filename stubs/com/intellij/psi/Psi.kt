// Stand-in for the IDE's PSI: a file as an element, pointers to it, and its document.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlin.io.path.writeText

open class PsiElement(val virtualFile: VirtualFile)

class PsiFile(virtualFile: VirtualFile) : PsiElement(virtualFile)

class SmartPsiElementPointer<E : PsiElement>(val element: E?) {
  val virtualFile: VirtualFile? get() = element?.virtualFile
}

fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> = SmartPsiElementPointer(this)

class PsiManager {
  fun findFile(file: VirtualFile): PsiFile? = if (file.isDirectory) null else PsiFile(file)

  companion object {
    fun getInstance(project: Project): PsiManager = PsiManager()
  }
}

class PsiDocumentManager {
  fun getDocument(file: PsiFile): Document? = Document(file.virtualFile)

  /**
   * Writes the text to disk here; the IDE's commit only syncs the PSI with the document and saves
   * nothing.
   */
  fun commitDocument(document: Document) = document.file.toNioPath().writeText(document.text)

  fun getPsiFile(document: Document): PsiFile? = PsiFile(document.file)

  companion object {
    fun getInstance(project: Project): PsiDocumentManager = PsiDocumentManager()
  }
}
