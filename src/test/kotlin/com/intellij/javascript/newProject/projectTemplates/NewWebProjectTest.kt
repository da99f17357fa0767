/*
 * Exercises the web project template, its options peer, the playground action and the learn
 * collector against the stub IDE, checking files on disk, git's index, logged statistics lines and
 * opened files. Each generation runs doGenerateProject into its own folder under the temporary
 * directory, then waits on the project's coroutine jobs so asynchronous steps finish before
 * assertions. EventLogGroup.logged, PsiNavigateUtil.opened and Project.open are static lists
 * shared across tests, so checks read their last entries or compare sizes taken beforehand. The
 * new.user and projects.dir system properties steer the stubs' first-run check and base folder.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.ide.util.PropertiesComponent
import com.intellij.ide.util.projectWizard.AbstractNewProjectStep
import com.intellij.ide.util.projectWizard.SettingsStep
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.lang.javascript.JSLanguageDialect
import com.intellij.lang.javascript.JavascriptLanguage
import com.intellij.lang.javascript.dialects.TypeScriptLanguageDialect
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.util.PsiNavigateUtil
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Component
import java.io.File
import javax.swing.JComponent
import javax.swing.JToggleButton
import kotlin.test.assertEquals
import kotlin.test.assertNull

class NewWebProjectTest {
  @TempDir
  lateinit var dir: File

  /**
   * Collects toggle buttons depth first, each child before the buttons nested in it; JCheckBox
   * extends JToggleButton, so check boxes count too.
   */
  private fun Component.buttons(): List<JToggleButton> =
    (this as JComponent).components.flatMap { listOfNotNull(it as? JToggleButton) + it.buttons() }

  /**
   * awaitWork returns once the project's scope has no child jobs, so launched work has finished
   * before the caller asserts.
   */
  private fun generate(name: String, settings: NewWebProjectTemplate.Settings): Project =
    AbstractNewProjectStep.doGenerateProject(null, File(dir, name).path, NewWebProjectTemplate(), settings).also { runBlocking { it.awaitWork() } }

  /**
   * git ls-files prints the staged paths sorted, each ending in a newline; readText blocks until
   * git closes its output.
   */
  private fun gitFiles(name: String) = ProcessBuilder("git", "ls-files").directory(File(dir, name)).start().inputStream.reader().readText()

  /**
   * Builds the stub's log line with the fields in the order passed: created(true, false,
   * "TypeScript") gives {add_sample_code=true, from_banner=false, language=TypeScript} after the
   * event name.
   */
  private fun created(samples: Boolean, banner: Boolean, language: String) =
    "webstorm.new.project v1 project.created {add_sample_code=$samples, from_banner=$banner, language=$language}"

  @Test
  fun `options start from their defaults and follow the clicks`() {
    val peer = NewWebProjectTemplate().createPeer()
    // Destructuring follows buttons() order: git, JavaScript, TypeScript, then sample code.
    val (git, javaScript, typeScript, samples) = peer.getComponent(TextFieldWithBrowseButton()) {}.buttons()
    assertEquals(listOf(true, true, false, false), listOf(git, javaScript, typeScript, samples).map { it.isSelected })
    assertNull(peer.validate())
    listOf(git, typeScript, samples).forEach { it.doClick() }
    with(peer.getSettings()) { assertEquals(listOf(false, true, TypeScriptLanguageDialect.INSTANCE), listOf(initGit, generateSampleCode, language)) }
    // new.user makes the stub report a new user, for whom sample code is expected on by default;
    // it is cleared right after.
    System.setProperty("new.user", "true")
    assertEquals(true, NewWebProjectTemplate().createPeer().getSettings().generateSampleCode)
    System.clearProperty("new.user")
  }

  @Test
  fun `buildUI adds git and language as fields and sample code as a component`() {
    val added = mutableListOf<Pair<String?, JComponent>>()
    NewWebProjectTemplate().createPeer().buildUI(object : SettingsStep {
      override fun addSettingsField(label: String, field: JComponent) { added += label to field }
      override fun addSettingsComponent(component: JComponent) { added += null to component }
    })
    // Each label is paired with the button texts of its component; the git check box is expected
    // under an empty label.
    assertEquals(listOf("" to listOf("Create Git repository"), "Language:" to listOf("JavaScript", "TypeScript"), null to listOf("Add sample code")),
                 added.map { (label, component) -> label to component.buttons().map { it.text } })
  }

  @Test
  fun `generates a TypeScript project with samples in a git repository`() {
    val project = generate("ts-app", NewWebProjectTemplate.Settings(true, true, TypeScriptLanguageDialect.INSTANCE))
    val index = File(dir, "ts-app/index.ts").path
    assert(File(dir, "ts-app/package.json").readText().contains("\"name\": \"ts-app\""))
    assertEquals("index.ts\npackage.json\ntsconfig.json\n", gitFiles("ts-app"))
    assertEquals(true, project.getUserData(IS_PLAYGROUND_PROJECT))
    assertEquals(index, PropertiesComponent.getInstance(project).getValue("onboarding.tips.debug.path"))
    assertEquals(created(true, false, "TypeScript"), EventLogGroup.logged.last())
    assertEquals(index, PsiNavigateUtil.opened.last())
  }

  @Test
  fun `generates a JavaScript project without samples or git`() {
    val project = generate("js-app", NewWebProjectTemplate.Settings(false, false, JavascriptLanguage.INSTANCE))
    // With git off no .git folder appears, so list(), which includes hidden entries, holds just
    // these two files.
    assertEquals(listOf("index.js", "package.json"), File(dir, "js-app").list()!!.sorted())
    assertNull(PropertiesComponent.getInstance(project).getValue("onboarding.tips.debug.path"))
    assertEquals(created(false, false, "JavaScript"), EventLogGroup.logged.last())
    assertEquals(File(dir, "js-app/index.js").path, PsiNavigateUtil.opened.last())
  }

  @Test
  fun `generation stops without package json or main file`() {
    val broken = object : JSLanguageDialect("Broken", "broken") {}
    // Counted first, so the last check expects neither stopped run to have logged an event.
    val logged = EventLogGroup.logged.size
    generate("no-package-json", NewWebProjectTemplate.Settings(false, true, broken))
    generate("no-main", NewWebProjectTemplate.Settings(false, false, broken))
    assertEquals("{ \"name\": \"no-main\" }\n", File(dir, "no-main/package.json").readText())
    assertEquals(logged, EventLogGroup.logged.size)
  }

  @Test
  fun `playground action is hidden and creates numbered TypeScript projects`() {
    System.setProperty("projects.dir", dir.path)
    val action = WebStormCreatePlaygroundProject()
    val event = AnActionEvent(Presentation())
    action.update(event)
    assertEquals(false, event.presentation.isVisible)
    repeat(2) {
      action.actionPerformed(event)
      // Project.open.last() is the project just created; waiting lets the second run find
      // onboarding-project taken, and the expected onboarding-project1 matches FileUtil's
      // numbering, which adds no suffix for 0.
      runBlocking { Project.open.last().awaitWork() }
    }
    assertEquals(List(2) { "index.ts\npackage.json\ntsconfig.json\n" }, listOf(gitFiles("onboarding-project"), gitFiles("onboarding-project1")))
    assertEquals(List(2) { created(true, true, "TypeScript") }, EventLogGroup.logged.takeLast(2))
  }

  @Test
  fun `learn opened for a new user is logged`() {
    LearnWebstormUsagesCollector.logLearnOpenedForNewUser(Project("learn", dir.path))
    assertEquals("webstorm.learn v1 new.user.opened {}", EventLogGroup.logged.last())
  }
}
