// Stand-in for the IDE's write command: the block runs on the UI thread.
package com.intellij.openapi.command

import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> writeCommandAction(project: Project, commandName: String, action: () -> T): T =
  withContext(Dispatchers.EDT) { action() }
