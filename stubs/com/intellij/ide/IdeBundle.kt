// Stand-in for the IDE's message bundle, with texts of our own in stubs/messages.
package com.intellij.ide

import java.util.ResourceBundle

object IdeBundle {
  fun message(key: String): String = ResourceBundle.getBundle("messages.IdeBundle").getString(key)
}
