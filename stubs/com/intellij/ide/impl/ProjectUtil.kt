// Stand-in for the IDE's project locations.
package com.intellij.ide.impl

object ProjectUtil {
  fun getBaseDir(): String = System.getProperty("projects.dir") ?: System.getProperty("user.home")
}
