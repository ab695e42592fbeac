/*
 * Returns the app's storage root under filesDir, named from manifest metadata or a default. Before
 * returning, it moves an older storage folder into that place if the root does not exist yet.
 * install must store the React context first. Migration tries a rename, then falls back to a copy
 * followed by deleting the source.
 */
package com.elroro.storage

import android.content.pm.PackageManager
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

internal object StoragePlatformBridge {
  @Volatile
  private var reactContext: ReactApplicationContext? = null

  @JvmStatic
  fun install(context: ReactApplicationContext) {
    reactContext = context
  }

  @JvmStatic
  fun getStorageBaseDir(): String {
    // Throws IllegalStateException until install has run.
    val context = checkNotNull(reactContext) { "React context is not ready" }
    val filesDir = context.filesDir
    val storageRoot = File(filesDir, resolveStorageDirectoryName(context))
    // Runs on every call but returns at once when the root exists.
    migrateLegacyStorageDir(filesDir, storageRoot)
    return storageRoot.absolutePath
  }

  private fun resolveStorageDirectoryName(context: ReactApplicationContext): String {
    return try {
      val appInfo = context.packageManager.getApplicationInfo(
        context.packageName,
        PackageManager.GET_META_DATA
      )
      val customName = appInfo.metaData?.getString("com.elroro.storage.directory_name")?.trim()
      // The value is trimmed, so "  " becomes empty and the default is used. Any lookup exception
      // also yields the default.
      customName?.takeIf { it.isNotEmpty() } ?: "IdentityStorage_V1"
    } catch (_: Exception) {
      "IdentityStorage_V1"
    }
  }

  private fun migrateLegacyStorageDir(filesDir: File, targetRoot: File) {
    // If the target already exists, nothing is migrated, even when a legacy folder is also
    // present.
    if (targetRoot.exists()) {
      return
    }
    val legacyDir = findLegacyStorageDir(filesDir, targetRoot.name) ?: return
    if (legacyDir.absolutePath == targetRoot.absolutePath) {
      return
    }
    if (legacyDir.renameTo(targetRoot)) {
      return
    }
    // Fall back to copying; stop at the first error and drop the partial copy
    val copied = legacyDir.copyRecursively(targetRoot, overwrite = false) { _, _ -> OnErrorAction.TERMINATE }
    // After a full copy the source is deleted. After a failed copy the partial target is removed,
    // so the next call sees no target and retries migration.
    if (copied) {
      legacyDir.deleteRecursively()
    } else {
      targetRoot.deleteRecursively()
    }
  }

  private fun findLegacyStorageDir(filesDir: File, currentStorageDirName: String): File? {
    // If listFiles returns null, nothing is migrated. Candidates are directories other than the
    // current root and the AsyncStorage folder that hold a manifest.json file. The most recently
    // modified candidate wins.
    return filesDir.listFiles()
      ?.asSequence()
      ?.filter { it.isDirectory }
      ?.filter { it.name != currentStorageDirName }
      ?.filter { it.name != "RCTAsyncLocalStorage_V1" }
      ?.filter { File(it, "manifest.json").isFile }
      ?.filter {
        // Names are lowercased first, so "Storage_old" passes the startsWith("storage") test.
        val normalizedName = it.name.lowercase()
        normalizedName.startsWith("storage") ||
          normalizedName.contains("") ||
          normalizedName.contains("")
      }
      ?.maxByOrNull { it.lastModified() }
  }
}
