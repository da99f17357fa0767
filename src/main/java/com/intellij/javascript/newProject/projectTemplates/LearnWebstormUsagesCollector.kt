/*
 * Records the "new.user.opened" counter event in the "webstorm.learn" statistics group;
 * logLearnOpenedForNewUser is the only entry point.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object LearnWebstormUsagesCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("webstorm.learn", 1)
  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  /**
   * Registered once when the object is first initialized, so it exists before any log call can
   * run.
   */
  private val learnOpenedEvent: EventId = GROUP.registerEvent("new.user.opened")

  @JvmStatic
  fun logLearnOpenedForNewUser(project: Project) {
    learnOpenedEvent.log(project)
  }
}
