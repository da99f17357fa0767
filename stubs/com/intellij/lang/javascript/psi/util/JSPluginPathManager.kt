// Stand-in for the IDE's JavaScript plug-in paths: resources come through the plug-in's class loader.
package com.intellij.lang.javascript.psi.util

import java.io.File

object JSPluginPathManager {
  fun getPluginResource(pluginClass: Class<*>, resourcePath: String, pluginFolder: String): File =
    File(pluginClass.classLoader.getResource(resourcePath)!!.toURI())
}
