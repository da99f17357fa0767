// Stand-in for the IDE's location field and validation message.
package com.intellij.openapi.ui

import javax.swing.JTextField

/**
 * A plain text field here, with no browse button as in the IDE.
 */
class TextFieldWithBrowseButton : JTextField(40)

class ValidationInfo(val message: String)
