/*
 * Logs one "project.created" event per call, carrying the sample code flag, the banner flag and
 * the chosen language taken from the template Settings.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object NewWebProjectUsagesCollector : CounterUsagesCollector() {
  private val GROUP: EventLogGroup = EventLogGroup("webstorm.new.project", 1)
  override fun getGroup(): EventLogGroup = GROUP

  private val addSampleCodeField = EventFields.Boolean("add_sample_code")
  private val fromBannerField = EventFields.Boolean("from_banner")
  private val languageField = EventFields.Language
  /**
   * The same three fields are registered with the event and passed to log, so the declared schema
   * matches what each record sends.
   */
  private val fields = arrayOf(addSampleCodeField, fromBannerField, languageField)

  private val onCreatedEvent: VarargEventId = GROUP.registerVarargEvent("project.created", *fields)

  /**
   * newProject is nullable and is passed through unchanged to log.
   */
  fun logProjectCreated(
    newProject: Project?,
    newProjectSettings: NewWebProjectTemplate.Settings
  ) {
    onCreatedEvent.log(
      newProject,
      addSampleCodeField.with(newProjectSettings.generateSampleCode),
      fromBannerField.with(newProjectSettings.fromBanner),
      languageField.with(newProjectSettings.language),
    )
  }
}
