// Stand-in for the IDE's per-project settings store, kept in memory.
package com.intellij.ide.util

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class PropertiesComponent {
  private val values = ConcurrentHashMap<String, String>()

  fun setValue(name: String, value: String?) {
    if (value == null) values.remove(name) else values[name] = value
  }

  fun getValue(name: String): String? = values[name]

  companion object {
    fun getInstance(project: Project): PropertiesComponent = project.service()
  }
}
