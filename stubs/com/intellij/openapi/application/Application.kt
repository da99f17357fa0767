// Stand-in for the IDE's threading rules and first-run state: the UI thread is Swing's.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Swing

/**
 * Runs the block at once and takes no read lock, unlike the IDE's readAction.
 */
fun <T> readAction(action: () -> T): T = action()

class ReadAndWriteScope {
  fun <T> writeAction(action: () -> T): () -> T = action
}

suspend fun <T> readAndEdtWriteAction(action: ReadAndWriteScope.() -> () -> T): T {
  val writePart = ReadAndWriteScope().action()
  return withContext(Dispatchers.EDT) { writePart() }
}

object InitialConfigImportState {
  fun isNewUser(): Boolean = System.getProperty("new.user").toBoolean()
}
