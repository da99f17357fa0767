// Stand-in for the IDE's open project: a name, its folder, user data, services and a coroutine scope.
package com.intellij.openapi.project

import com.intellij.openapi.util.UserDataHolderBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Project(val name: String, val basePath: String) : UserDataHolderBase() {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
  private val services = ConcurrentHashMap<Class<*>, Any>()

  init {
    open += this
  }

  fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.computeIfAbsent(serviceClass) {
    val constructor = it.constructors.single()
    constructor.newInstance(*constructor.parameterTypes.map { type -> if (type == Project::class.java) this else coroutineScope }.toTypedArray())
  })

  suspend fun awaitWork() {
    while (true) coroutineScope.coroutineContext.job.children.toList().ifEmpty { return }.joinAll()
  }

  fun close() {
    coroutineScope.cancel()
    open -= this
  }

  companion object {
    val open: MutableList<Project> = CopyOnWriteArrayList()
  }
}
