// Stand-in for the IDE that loads this plug-in through META-INF/plugin.xml and runs one job, and for its run mode.
package com.intellij.idea

import com.intellij.ide.impl.ProjectUtil
import com.intellij.ide.util.PropertiesComponent
import com.intellij.ide.util.projectWizard.AbstractNewProjectStep
import com.intellij.ide.util.projectWizard.WebProjectTemplate
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.javascript.newProject.projectTemplates.IS_PLAYGROUND_PROJECT
import com.intellij.javascript.newProject.projectTemplates.LearnWebstormUsagesCollector
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.util.PsiNavigateUtil
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.io.File
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.concurrent.thread

private val loader = Thread.currentThread().contextClassLoader
private val plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(loader.getResourceAsStream("META-INF/plugin.xml"))

private fun registered(tag: String, attribute: String = "implementation", match: (Element) -> Boolean = { true }): List<Any> {
  val elements = plugin.getElementsByTagName(tag)
  return (0 until elements.length).map { elements.item(it) as Element }.filter(match).map {
    val type = Class.forName(it.getAttribute(attribute), true, loader)
    type.declaredFields.find { field -> field.name == "INSTANCE" }?.get(null) ?: type.getConstructor().newInstance()
  }
}

object AppMode {
  /**
   * Fixed at false, whereas the IDE's AppMode tells whether it runs from a development build.
   */
  fun isRunningFromDevBuild(): Boolean = false
}

/**
 * Unlike the IDE's main, which starts the whole application, this runs one job picked by the first
 * argument: the wizard, the playground action or the learn event.
 */
fun main(args: Array<String>) {
  val folder = args.getOrNull(1)
  when (args.firstOrNull()) {
    "wizard" -> SwingUtilities.invokeLater { wizard(folder ?: File(ProjectUtil.getBaseDir(), "untitled").path) }
    "playground" -> playground()
    "learn" -> learn(File(folder ?: ".").absoluteFile)
    else -> println("Usage: wizard [folder] | playground | learn [folder]")
  }
}

@Suppress("UNCHECKED_CAST")
private fun wizard(folder: String) {
  val template = registered("directoryProjectGenerator").single() as WebProjectTemplate<Any?>
  val peer = template.createPeer()
  val frame = JFrame(template.getName())
  val location = TextFieldWithBrowseButton().apply { text = folder }
  val create = JButton("Create")
  create.addActionListener {
    peer.validate()?.let { return@addActionListener println(it.message) }
    create.isEnabled = false
    val settings = peer.getSettings()
    thread {
      printOutcome(AbstractNewProjectStep.doGenerateProject(null, location.text, template, settings))
      SwingUtilities.invokeLater(frame::dispose)
    }
  }
  frame.layout = BoxLayout(frame.contentPane, BoxLayout.Y_AXIS)
  listOf(JLabel(template.getName(), template.getIcon(), JLabel.LEADING), location, peer.getComponent(location) {}, create).forEach { frame.add(it) }
  frame.pack()
  frame.isVisible = true
}

private fun playground() {
  val action = registered("action", "class") { it.getAttribute("id") == "WebStormCreatePlaygroundProject" }.single() as AnAction
  val event = AnActionEvent(Presentation())
  action.update(event)
  println("Action visible: ${event.presentation.isVisible}")
  SwingUtilities.invokeAndWait { action.actionPerformed(event) }
  printOutcome(Project.open.last())
}

private fun learn(folder: File) {
  val project = Project(folder.name, folder.path)
  registered("statistics.counterUsagesCollector")
    .filterIsInstance<LearnWebstormUsagesCollector>().single().logLearnOpenedForNewUser(project)
  project.close()
}

private fun printOutcome(project: Project) {
  runBlocking { project.awaitWork() }
  val root = File(project.basePath)
  println("Files created in $root:")
  root.walkTopDown().onEnter { it.name != ".git" }.drop(1).forEach { println("  ${it.relativeTo(root)}") }
  println("Playground flag: ${project.getUserData(IS_PLAYGROUND_PROJECT)}")
  println("onboarding.tips.debug.path: ${PropertiesComponent.getInstance(project).getValue("onboarding.tips.debug.path")}")
  println("Events logged: ${EventLogGroup.logged}")
  println("File opened: ${PsiNavigateUtil.opened.lastOrNull()}")
  project.close()
}
