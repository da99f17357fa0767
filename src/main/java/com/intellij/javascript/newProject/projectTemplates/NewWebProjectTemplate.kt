/*
 * Defines a web project template whose wizard peer collects three choices (Git init, JavaScript or
 * TypeScript, sample code) and turns them into Settings. The checkboxes and the segmented button
 * are bound to GraphProperty values, so getSettings reads whatever the user last picked.
 * generateProject hands those Settings, the project and its base directory to
 * WebProjectTemplateInitializer.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.icons.AllIcons
import com.intellij.ide.IdeBundle
import com.intellij.ide.util.projectWizard.SettingsStep
import com.intellij.ide.util.projectWizard.WebProjectTemplate
import com.intellij.lang.javascript.JSLanguageDialect
import com.intellij.lang.javascript.JavaScriptBundle
import com.intellij.lang.javascript.JavascriptLanguage
import com.intellij.lang.javascript.dialects.TypeScriptLanguageDialect
import com.intellij.openapi.application.InitialConfigImportState
import com.intellij.openapi.module.Module
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ProjectGeneratorPeer
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import javax.swing.Icon
import javax.swing.JComponent

class NewWebProjectTemplate : WebProjectTemplate<NewWebProjectTemplate.Settings>() {
  /**
   * Immutable snapshot of the wizard choices; UserDataHolderBase lets callers attach extra keyed
   * data to it. fromBanner defaults to false, and the peer below never sets it.
   */
  class Settings(val initGit: Boolean,
                 val generateSampleCode: Boolean,
                 val language: JSLanguageDialect,
                 val fromBanner: Boolean = false) : UserDataHolderBase()

  override fun getName(): String = JavaScriptBundle.message("generating.new.project")

  override fun getIcon(): Icon = AllIcons.General.Add

  override fun getDescription(): String? = null

  /**
   * The module argument is not used; only the project, base directory and settings are passed on.
   */
  override fun generateProject(project: Project, baseDir: VirtualFile, settings: Settings, module: Module) {
    WebProjectTemplateInitializer.initialize(project, baseDir, settings)
  }

  override fun createPeer(): ProjectGeneratorPeer<Settings> {
    return NewProjectGeneratorPeer()
  }

  inner class NewProjectGeneratorPeer : ProjectGeneratorPeer<Settings> {
    private val propertyGraph: PropertyGraph = PropertyGraph()
    /**
     * Sample code is on by default only when the platform reports a new user.
     */
    private val generateSampleCode: GraphProperty<Boolean> =
      propertyGraph.property(InitialConfigImportState.isNewUser())
    private val initGit: GraphProperty<Boolean> = propertyGraph.property(true)
    private val language: GraphProperty<JSLanguageDialect> =
      propertyGraph.property(JavascriptLanguage.INSTANCE)

    /**
     * Each control sits in its own small panel, so buildUI can place them one by one while
     * getComponent shows them stacked together.
     */
    private val initGitCheckBox = panel {
      row {
        checkBox(IdeBundle.message("progress.title.creating.git.repository"))
          .bindSelected(initGit)
      }.bottomGap(BottomGap.NONE)
    }

    private val languageButton = panel {
      row {
        // Offers exactly two dialects and labels each segment with its dialect id.
        segmentedButton(listOf(JavascriptLanguage.INSTANCE, TypeScriptLanguageDialect.INSTANCE)) {
          text = it.id
        }
          .bind(language)
          .gap(RightGap.SMALL)
      }.topGap(TopGap.NONE)
    }

    private val generateSampleCodeCheckBox = panel {
      row {
        checkBox(JavaScriptBundle.message("generating.with.tips"))
          .comment(JavaScriptBundle.message("generating.with.tips.comment"))
          .bindSelected(generateSampleCode)
      }
    }

    private val panel: JComponent = panel {
      row { cell(initGitCheckBox) }
      row { cell(languageButton) }
      row { cell(generateSampleCodeCheckBox) }
    }

    override fun getComponent(myLocationField: TextFieldWithBrowseButton, checkValid: Runnable): JComponent {
      return panel
    }

    /**
     * The Git checkbox gets an empty label, the language buttons get the localized table title
     * plus a colon, and the sample code panel has no label.
     */
    override fun buildUI(settingsStep: SettingsStep) {
      settingsStep.addSettingsField("", initGitCheckBox)
      settingsStep.addSettingsField("${JavaScriptBundle.message("js.dialect.settings.tableTitle")}:", languageButton)
      settingsStep.addSettingsComponent(generateSampleCodeCheckBox)
    }

    /**
     * Reads the bound properties at call time: Git left on, TypeScript picked and sample code off
     * give Settings(true, false, TypeScript) with fromBanner false.
     */
    override fun getSettings(): Settings {
      return Settings(initGit.get(), generateSampleCode.get(), language.get())
    }

    /**
     * No input fails validation here, and the peer never reports background work.
     */
    override fun validate(): ValidationInfo? = null

    override fun isBackgroundJobRunning(): Boolean = false
  }
}
