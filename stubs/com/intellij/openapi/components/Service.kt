// Stand-in for the IDE's services: a marked class, created once per project.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

annotation class Service(vararg val value: Level) {
  enum class Level { PROJECT }
}

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)
