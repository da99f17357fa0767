// Stand-in for the IDE's usage statistics log: each event is printed as one line and kept.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import java.util.concurrent.CopyOnWriteArrayList

class EventLogGroup(val id: String, val version: Int) {
  fun registerEvent(eventId: String): EventId = EventId(this, eventId)

  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, fields.toList())

  internal fun log(eventId: String, data: List<EventPair>) {
    val line = "$id v$version $eventId {${data.joinToString { "${it.field.name}=${it.data}" }}}"
    println(line)
    logged += line
  }

  companion object {
    val logged: MutableList<String> = CopyOnWriteArrayList()
  }
}
