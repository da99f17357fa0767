// Stand-in for the IDE's project generator options UI.
package com.intellij.platform

import com.intellij.ide.util.projectWizard.SettingsStep
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent

interface ProjectGeneratorPeer<T> {
  fun getComponent(myLocationField: TextFieldWithBrowseButton, checkValid: Runnable): JComponent

  fun buildUI(settingsStep: SettingsStep)

  fun getSettings(): T

  fun validate(): ValidationInfo?

  fun isBackgroundJobRunning(): Boolean
}
