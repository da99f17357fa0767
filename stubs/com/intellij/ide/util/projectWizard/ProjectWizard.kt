// Stand-in for the IDE's New Project wizard: the template type, its settings step and project creation.
package com.intellij.ide.util.projectWizard

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ProjectGeneratorPeer
import java.io.File
import javax.swing.Icon
import javax.swing.JComponent

abstract class WebProjectTemplate<T> {
  abstract fun getName(): String

  abstract fun getIcon(): Icon

  abstract fun getDescription(): String?

  abstract fun generateProject(project: Project, baseDir: VirtualFile, settings: T, module: Module)

  abstract fun createPeer(): ProjectGeneratorPeer<T>
}

interface SettingsStep {
  fun addSettingsField(label: String, field: JComponent)

  fun addSettingsComponent(component: JComponent)
}

object AbstractNewProjectStep {
  /**
   * Only makes the folder and calls generateProject; the IDE's version also opens the project and
   * can return null.
   */
  fun <T> doGenerateProject(projectToClose: Project?, location: String, generator: WebProjectTemplate<T>, settings: T): Project {
    projectToClose?.close()
    val dir = File(location).absoluteFile.apply { mkdirs() }
    val project = Project(dir.name, dir.path)
    generator.generateProject(project, VirtualFile(dir.toPath()), settings, Module(dir.name))
    return project
  }
}
