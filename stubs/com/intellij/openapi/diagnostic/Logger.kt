// Stand-in for the IDE's logger: warnings go to the error stream.
package com.intellij.openapi.diagnostic

class Logger private constructor(private val name: String) {
  fun warn(message: String) = System.err.println("WARN $name: $message")

  companion object {
    fun getInstance(cl: Class<*>): Logger = Logger(cl.simpleName)
  }
}
