/*
 * Sets up a newly created web project from a bundled template archive picked by language and by
 * whether sample code is wanted. It fills template properties into package.json, finds the main
 * source file, optionally creates a Git repository, and then, on the UI thread, installs
 * dependencies, logs usage and opens the main file. All of this runs in a coroutine launched from
 * the project's creation context, so initialize returns before any step finishes. PSI files move
 * between read and write phases as smart pointers, so they stay usable after the document changes.
 */
package com.intellij.javascript.newProject.projectTemplates

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.ide.util.PropertiesComponent
import com.intellij.idea.AppMode
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreterUtil
import com.intellij.javascript.nodejs.npm.InstallNodeLocalDependenciesAction
import com.intellij.lang.javascript.JavaScriptBundle
import com.intellij.lang.javascript.ecmascript6.TypeScriptUtil
import com.intellij.lang.javascript.psi.util.JSPluginPathManager
import com.intellij.openapi.GitRepositoryInitializer
import com.intellij.openapi.GitSilentFileAdderProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.readAndEdtWriteAction
import com.intellij.openapi.command.writeCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.util.PsiNavigateUtil
import com.intellij.util.io.ZipUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from initialize in the companion, and both
 * managers are bound to that project.
 */
class WebProjectTemplateInitializer private constructor(
  project: Project,
) {
  private val documentManager: PsiDocumentManager = PsiDocumentManager.getInstance(project)
  private val psiManager = PsiManager.getInstance(project)

  private fun doInitializeProject(
    project: Project,
    baseDir: VirtualFile,
    settings: NewWebProjectTemplate.Settings,
  ) {
    // The flag is stored before the coroutine starts, so it is set even when a later step fails
    // and returns early.
    project.putUserData(IS_PLAYGROUND_PROJECT, settings.generateSampleCode)

    CreateWebProjectCoroutineContext.get(project).launch {
      extractTemplate(settings, baseDir)
      // This pointer is null when no file under baseDir has a name starting with package.json.
      val packageJsonPointer = readAction { findFileByNames(baseDir, arrayOf("package.json")) }

      // The edit runs as one named write command, and a null result from updatePackageJson stops
      // the rest of the setup.
      val packageJson = writeCommandAction(project, JavaScriptBundle.message("generating.template.processing")) {
        updatePackageJson(packageJsonPointer, project)
      }
      if (packageJson == null) {
        log.warn("Cannot find package json in ${baseDir.path}, language: ${settings.language.id}, has samples: ${settings.generateSampleCode}")
        return@launch
      }
      val mainPointer = readAction {
        // For a language whose default extension is ts, the names become main.ts and index.ts.
        // Because matching is by prefix, main.tsx would match too. A language without a file type
        // interpolates the text null.
        val associatedFileTypeExtension = settings.language.associatedFileType?.defaultExtension
        findFileByNames(
          baseDir,
          arrayOf(
            "$MAIN.$associatedFileTypeExtension",
            "$INDEX.$associatedFileTypeExtension"
          )
        )
      }
      if (mainPointer == null) {
        log.warn("Cannot find main file in ${baseDir.path}, language: ${settings.language.id}, has samples: ${settings.generateSampleCode}")
        return@launch
      }

      if (settings.initGit) {
        initGit(project, baseDir)
      }

      withContext(Dispatchers.EDT) {
        if (settings.generateSampleCode) {
          val interpreters = NodeJsLocalInterpreterUtil.detectAllLocalInterpreters()
          // Dependencies are installed only when at least one local Node interpreter is detected.
          if (interpreters.isNotEmpty()) {
            InstallNodeLocalDependenciesAction.runAndShowConsole(project, packageJson.virtualFile)
          }
          PropertiesComponent.getInstance(project)
            .setValue("onboarding.tips.debug.path", mainPointer.virtualFile?.path)
        }
        NewWebProjectUsagesCollector.logProjectCreated(project, settings)

        PsiNavigateUtil.navigate(mainPointer.element, true)
      }
    }
  }

  private fun updatePackageJson(
    packageJsonPointer: SmartPsiElementPointer<PsiFile>?,
    project: Project,
  ): SmartPsiElementPointer<PsiFile>? {
    if (packageJsonPointer == null) {
      log.warn("package.json not found")
      return null
    }
    val packageJson = packageJsonPointer.element
    if (packageJson == null) {
      log.warn("Invalid package.json psi pointer: ${packageJsonPointer.virtualFile?.path}")
      return null
    }
    // Each missing link (pointer, PSI file or document) is logged and yields null instead of
    // throwing.
    val packageJsonDocument = documentManager.getDocument(packageJson)
    if (packageJsonDocument == null) {
      log.warn("Cannot find package.json document: ${packageJsonPointer.virtualFile?.path}")
      return null
    }

    val properties = FileTemplateManager.getInstance(project).getDefaultProperties()
    // Placeholders in the file text are replaced with the default template properties, and the
    // whole document text is overwritten.
    val mergedContent = FileTemplateUtil.mergeTemplate(properties, packageJsonDocument.text, false)
    packageJsonDocument.setText(mergedContent)

    // The commit brings PSI in line with the new text before getPsiFile, and a fresh pointer is
    // returned for the committed file.
    documentManager.commitDocument(packageJsonDocument)
    val resultingPackageJson = documentManager.getPsiFile(packageJsonDocument) ?: return null
    return resultingPackageJson.createSmartPointer()
  }

  // Files are matched by name prefix; the last match found during the walk wins
  private fun findFileByNames(baseDir: VirtualFile, names: Array<String>): SmartPsiElementPointer<PsiFile>? {
    var result: SmartPsiElementPointer<PsiFile>? = null
    // The visitor always returns true, so the whole tree is walked. A later match whose PSI cannot
    // be found resets result to null.
    VfsUtilCore.processFilesRecursively(baseDir) { file: VirtualFile ->
      if (names.any { file.name.startsWith(it) }) {
        val psiFile = psiManager.findFile(file)
        result = psiFile?.createSmartPointer()
      }
      true
    }
    return result
  }

  private suspend fun extractTemplate(
    settings: NewWebProjectTemplate.Settings,
    baseDir: VirtualFile,
  ) {
    readAndEdtWriteAction {
      // For example, language id JavaScript with samples resolves to
      // projectTemplates/JavaScript/with_samples.zip.
      val templatePath = "$WEBSTORM_PROJECT_TEMPLATES_DIRECTORY/${settings.language.id}"
      val templateArchive = "${if (settings.generateSampleCode) WITH_SAMPLES else NO_SAMPLES}.zip"
      val file = JSPluginPathManager.getPluginResource(
        TypeScriptUtil::class.java,
        "$templatePath/$templateArchive",
        if (AppMode.isRunningFromDevBuild()) "javascript-plugin" else "JavaScriptLanguage/javascript-backend/plugin-resources"
      )

      writeAction {
        // The filter accepts every entry. The synchronous recursive refresh makes the extracted
        // files visible in the VFS before findFileByNames walks baseDir.
        ZipUtil.extract(file, baseDir.toNioPath()) { _, _ -> true }
        VfsUtil.markDirtyAndRefresh(false, true, true, baseDir)
      }
    }
  }

  private suspend fun initGit(project: Project, baseDir: VirtualFile) {
    // If no initializer is available, no repository is created, but the file adder still runs.
    GitRepositoryInitializer.getInstance()?.initRepository(project, baseDir)

    val fileAdder = GitSilentFileAdderProvider.create(project)
    // Marking baseDir queues the files for adding, and finish applies the queued additions.
    fileAdder.markFileForAdding(baseDir)
    fileAdder.finish()
  }

  companion object {
    fun initialize(project: Project, baseDir: VirtualFile, settings: NewWebProjectTemplate.Settings) {
      WebProjectTemplateInitializer(project).doInitializeProject(project, baseDir, settings)
    }
  }
}

/**
 * Holds whether sample code was requested for the project.
 */
val IS_PLAYGROUND_PROJECT: Key<Boolean> = Key.create("webstorm.playground.project")
const val WEBSTORM_PROJECT_TEMPLATES_DIRECTORY: String = "projectTemplates"

private val log = Logger.getInstance(WebProjectTemplateInitializer::class.java)

/**
 * These are the archive base names chosen by generateSampleCode.
 */
private const val NO_SAMPLES = "no_samples"
private const val WITH_SAMPLES = "with_samples"
/**
 * These are the name prefixes for the main file, combined with the language's default extension.
 */
private const val MAIN = "main"
private const val INDEX = "index"
