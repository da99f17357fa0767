// Stand-in for the IDE's actions: an action, its event and its presentation.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }

class Presentation {
  var isVisible: Boolean = true
}

class AnActionEvent(val presentation: Presentation)

abstract class AnAction {
  open fun update(e: AnActionEvent) {
  }

  abstract fun actionPerformed(e: AnActionEvent)

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
