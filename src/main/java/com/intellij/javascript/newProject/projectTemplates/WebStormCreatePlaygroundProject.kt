/*
 * Generates a TypeScript web project from the web project template on demand, in an unused folder
 * under the default project base directory; the action itself stays hidden.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.ide.impl.ProjectUtil
import com.intellij.ide.util.projectWizard.AbstractNewProjectStep
import com.intellij.lang.javascript.dialects.TypeScriptLanguageDialect
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.io.FileUtil
import java.io.File

private const val ONBOARDING_PROJECT_NAME = "onboarding-project"

class WebStormCreatePlaygroundProject : AnAction() {

  // The action is never shown in menus or toolbars.
  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = false
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update only sets a visibility flag, so it can run off the UI thread.
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    // If the name is taken, FileUtil appends a number until the path does not exist. The empty
    // extension keeps the folder name bare.
    val baseDir = FileUtil.findSequentNonexistentFile(File(ProjectUtil.getBaseDir()), ONBOARDING_PROJECT_NAME, "")
    val template = NewWebProjectTemplate()
    val settings = NewWebProjectTemplate.Settings(true, true, TypeScriptLanguageDialect.INSTANCE, true)
    AbstractNewProjectStep.doGenerateProject(null, baseDir.path, template, settings)
  }
}
