// Stand-in for the IDE's usage statistics events and their fields.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.lang.Language
import com.intellij.openapi.project.Project

class EventField<T>(val name: String, private val toData: (T) -> Any? = { it }) {
  fun with(data: T): EventPair = EventPair(this, toData(data))
}

class EventPair(val field: EventField<*>, val data: Any?)

object EventFields {
  fun Boolean(name: String): EventField<Boolean> = EventField(name)

  val Language: EventField<Language> = EventField("language") { it.id }
}

class EventId(private val group: EventLogGroup, private val eventId: String) {
  /**
   * The project is dropped here; the IDE's event log uses it to attach project data to the event.
   */
  fun log(project: Project?) = group.log(eventId, emptyList())
}

class VarargEventId(private val group: EventLogGroup, private val eventId: String, private val fields: List<EventField<*>>) {
  fun log(project: Project?, vararg pairs: EventPair) {
    pairs.forEach { require(it.field in fields) { "${it.field.name} is not a field of $eventId" } }
    group.log(eventId, pairs.toList())
  }
}
