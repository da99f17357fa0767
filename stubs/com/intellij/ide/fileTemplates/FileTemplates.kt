// Stand-in for the IDE's file templates: the default variables and a merge through Velocity.
package com.intellij.ide.fileTemplates

import com.intellij.openapi.project.Project
import org.apache.velocity.VelocityContext
import org.apache.velocity.app.VelocityEngine
import java.io.StringWriter
import java.util.Properties

class FileTemplateManager private constructor(private val project: Project) {
  fun getDefaultProperties(): Properties = Properties().apply {
    setProperty("PROJECT_NAME", project.name)
    setProperty("USER", System.getProperty("user.name"))
  }

  companion object {
    fun getInstance(project: Project): FileTemplateManager = FileTemplateManager(project)
  }
}

object FileTemplateUtil {
  private val engine = VelocityEngine().apply { init() }

  /**
   * useSystemLineSeparators is ignored here, while the IDE's mergeTemplate converts line endings
   * to the system's when it is true.
   */
  fun mergeTemplate(attributes: Properties, content: String, useSystemLineSeparators: Boolean): String {
    val writer = StringWriter()
    engine.evaluate(VelocityContext(attributes.entries.associate { it.key.toString() to it.value }), writer, "template", content)
    return writer.toString()
  }
}
