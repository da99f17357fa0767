// Stand-in for the IDE's editor: opening a file prints its path and records it.
package com.intellij.util

import com.intellij.psi.PsiElement
import java.util.concurrent.CopyOnWriteArrayList

object PsiNavigateUtil {
  val opened: MutableList<String> = CopyOnWriteArrayList()

  fun navigate(element: PsiElement?, requestFocus: Boolean) {
    val path = element?.virtualFile?.path ?: return
    opened += path
    println("Opened $path")
  }
}
