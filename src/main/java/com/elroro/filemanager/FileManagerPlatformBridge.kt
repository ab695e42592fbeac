/*
 * Maps a fixed set of base-directory names to Android app folders and returns the folder's
 * canonical path, creating it if needed. install must store the React context before
 * resolveBaseDir is called, or resolveBaseDir throws.
 */
package com.elroro.filemanager

import android.content.Context
import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

internal object FileManagerPlatformBridge {
  /**
   * Volatile so that a context stored by install on one thread is seen by resolveBaseDir on
   * another. It stays null until install runs.
   */
  @Volatile
  private var reactContext: ReactApplicationContext? = null

  @JvmStatic
  fun install(context: ReactApplicationContext) {
    reactContext = context
  }

  @JvmStatic
  fun getAppGroupPath(groupId: String): String? {
    return null
  }

  @JvmStatic
  fun resolveBaseDir(baseDir: String): String {
    val context: Context = checkNotNull(reactContext) { "React context is not ready" }
    // Several names share a folder: AppData and AppLocalData both give filesDir, and AppCache and
    // Temp both give cacheDir. Document and Download fall back to filesDir when
    // getExternalFilesDir returns null. Any other name throws IllegalArgumentException.
    val directory = when (baseDir) {
      "AppData" -> context.filesDir
      "AppConfig" -> File(context.filesDir, "config")
      "AppLocalData" -> context.filesDir
      "AppCache" -> context.cacheDir
      "AppLog" -> File(context.filesDir, "logs")
      "Document" -> context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
      "Download" -> context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
      "Temp" -> context.cacheDir
      else -> throw IllegalArgumentException("未知的 BaseDirectory: $baseDir")
    }
    // Subfolders such as config or logs, and any missing parents, are created on first use.
    if (!directory.exists()) {
      directory.mkdirs()
    }
    // canonicalPath resolves symlinks and dot segments in the returned path.
    return directory.canonicalPath
  }
}
