// Stand-in for the IDE's UI builder, on plain Swing: rows of controls, each bound to a property.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.GraphProperty
import java.awt.FlowLayout
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JToggleButton

enum class TopGap { NONE }

enum class BottomGap { NONE }

enum class RightGap(val size: Int) { SMALL(6) }

fun panel(init: Panel.() -> Unit): Panel = Panel().apply(init)

class Panel : JPanel() {
  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun row(init: Row.() -> Unit): Row = Row().apply(init).also { add(it) }
}

class Row : JPanel(FlowLayout(FlowLayout.LEADING)) {
  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { add(component) }

  fun checkBox(text: String): Cell<JCheckBox> = cell(JCheckBox(text))

  fun <T> segmentedButton(items: Collection<T>, renderer: ItemPresentation.(T) -> Unit): SegmentedButton<T> =
    SegmentedButton(items, renderer).also { add(it.component) }

  /**
   * Gaps are ignored here, unlike the IDE's builder, which adds space above or below the row.
   */
  fun topGap(gap: TopGap): Row = this

  fun bottomGap(gap: BottomGap): Row = this
}

open class Cell<T : JComponent>(val component: T) {
  fun comment(comment: String): Cell<T> = apply { component.parent.add(JLabel(comment)) }

  fun gap(rightGap: RightGap): Cell<T> = apply { component.border = BorderFactory.createEmptyBorder(0, 0, 0, rightGap.size) }
}

/**
 * Binding runs only from the box to the property here; the IDE's binding also updates the box when
 * the property changes.
 */
fun <T : JToggleButton> Cell<T>.bindSelected(property: GraphProperty<Boolean>): Cell<T> = apply {
  component.isSelected = property.get()
  component.addItemListener { property.set(component.isSelected) }
}

class ItemPresentation {
  var text: String? = null
}

class SegmentedButton<T>(items: Collection<T>, renderer: ItemPresentation.(T) -> Unit) : Cell<JPanel>(JPanel()) {
  private val buttons = items.associateWith { JToggleButton(ItemPresentation().apply { renderer(it) }.text) }

  init {
    val group = ButtonGroup()
    buttons.values.forEach { group.add(it); component.add(it) }
  }

  fun bind(property: GraphProperty<T>): SegmentedButton<T> = apply {
    buttons[property.get()]?.isSelected = true
    buttons.forEach { (item, button) -> button.addItemListener { if (button.isSelected) property.set(item) } }
  }
}
