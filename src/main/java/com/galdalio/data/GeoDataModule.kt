/*
 * Both getters resolve the absolute path of a named asset copied into filesDir. The copy is made
 * only when no file of that name is there yet. Failures become rejections with E_ codes.
 */
package com.galdalio.data

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import java.io.File
import java.io.FileNotFoundException

/** Paths of the geo databases, copied once from the app's assets into its files directory. */
@ReactModule(name = "GeoData")
class GeoDataModule(context: ReactApplicationContext) : NativeGeoDataSpec(context) {
  override fun getGeositeDbPath(filename: String, promise: Promise) = resolvePath(filename, promise)

  override fun getGeoipDbPath(filename: String, promise: Promise) = resolvePath(filename, promise)

  private fun resolvePath(filename: String, promise: Promise) {
    // Blank names are rejected before any file access; "  " counts as blank.
    if (filename.isBlank()) {
      promise.reject("E_INVALID_NAME", "The database name is empty")
      return
    }
    try {
      promise.resolve(copyOnce(filename).absolutePath)
    } catch (e: FileNotFoundException) {
      promise.reject("E_NOT_FOUND", "No asset holds $filename", e)
    } catch (e: Exception) {
      promise.reject("E_COPY_FAILED", "Could not copy $filename", e)
    }
  }

  /**
   * Synchronized so that two calls for one file never write the same .part file at the same time.
   */
  @Synchronized
  private fun copyOnce(filename: String): File {
    val target = File(reactApplicationContext.filesDir, filename)
    // An existing target counts as complete, because it only appears through the rename below.
    if (target.isFile) return target
    val partial = File(target.path + ".part")
    // assets.open throws FileNotFoundException for a missing asset before anything is written, and
    // resolvePath turns that into E_NOT_FOUND.
    reactApplicationContext.assets.open(filename).use { input ->
      target.parentFile?.mkdirs()
      // Copying into the .part file first means a copy cut short never leaves a target that the
      // isFile check would take as done.
      partial.outputStream().use { input.copyTo(it) }
    }
    if (!partial.renameTo(target)) throw IllegalStateException("Could not move $partial")
    return target
  }
}
