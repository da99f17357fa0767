/*
 * Project-level service holding a coroutine scope that the platform injects into its constructor;
 * get fetches the service for a project and returns that scope.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class CreateWebProjectCoroutineContext(
  val project: Project,
  val cs: CoroutineScope,
) {
  companion object {
    @JvmStatic
    fun get(project: Project): CoroutineScope {
      return project.service<CreateWebProjectCoroutineContext>().cs
    }
  }
}
