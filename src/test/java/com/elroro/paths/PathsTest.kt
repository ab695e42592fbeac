/*
 * Robolectric tests for the file locations the app's native modules hand out: geo database paths
 * copied from assets, the channel read from manifest metadata, the file manager's base
 * directories, and the storage root with its takeover of a legacy folder. Each test gets a fresh
 * Host and reaches modules through call, which packs its arguments into a JSON array, or calls the
 * bridges' static methods directly.
 */
package com.elroro.paths

import android.content.pm.PackageManager
import com.elroro.example.Host
import com.elroro.example.ShadowVpnBuilder
import com.elroro.filemanager.FileManagerPlatformBridge
import com.elroro.storage.StoragePlatformBridge
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class PathsTest {
  private val host = Host()

  /**
   * Returns the host's outcome for that module method; tests read value on success and code on
   * rejection.
   */
  private fun call(module: String, method: String, vararg args: Any?) = host.call(module, method, JSONArray(args))

  /**
   * The mutable metadata Bundle of the app's own package info, so a test can change what the
   * manifest appears to contain.
   */
  private fun metaData() =
    shadowOf(host.app.packageManager).getInternalMutablePackageInfo(host.app.packageName).applicationInfo!!.metaData

  @Test
  fun geoDatabasesAreCopiedOnceFromTheAssets() {
    for ((method, name) in listOf("getGeositeDbPath" to "geosite.db", "getGeoipDbPath" to "geoip.db")) {
      val path = call("GeoData", method, name).value as String
      assertEquals(File(host.app.filesDir, name).absolutePath, path)
      val asset = host.app.assets.open(name).use { it.readBytes() }
      assertTrue(asset.contentEquals(File(path).readBytes()))
      // Overwriting the copy and asking again checks that a second call returns the same path
      // without copying the asset over the changed file.
      File(path).writeText("updated")
      assertEquals(path, call("GeoData", method, name).value)
      assertEquals("updated", File(path).readText())
    }
  }

  @Test
  fun geoPathsRejectAnEmptyOrUnknownName() {
    assertEquals("E_INVALID_NAME", call("GeoData", "getGeoipDbPath", "").code)
    assertEquals("E_NOT_FOUND", call("GeoData", "getGeositeDbPath", "missing.db").code)
    // An unknown name must not leave an empty file behind.
    assertFalse(File(host.app.filesDir, "missing.db").exists())
  }

  @Test
  fun theChannelComesFromTheManifestOrIsNull() {
    assertEquals("official", call("ChannelId", "getChannelId").value)
    // Without the CHANNEL entry the module resolves null rather than rejecting.
    metaData().remove("CHANNEL")
    assertNull(call("ChannelId", "getChannelId").value)
  }

  @Test
  fun baseDirectoriesExistOnceResolved() {
    for (base in listOf("AppData", "AppConfig", "AppLocalData", "AppCache", "AppLog", "Document", "Download", "Temp")) {
      // Resolving a base is expected to create its directory; the base name serves as the
      // assertion message.
      assertTrue(base, File(FileManagerPlatformBridge.resolveBaseDir(base)).isDirectory)
    }
    assertEquals(File(host.app.filesDir, "logs").canonicalPath, FileManagerPlatformBridge.resolveBaseDir("AppLog"))
    // An unknown base name throws IllegalArgumentException, and an app group path resolves to
    // null.
    val unknown = runCatching { FileManagerPlatformBridge.resolveBaseDir("Home") }.exceptionOrNull()
    assertTrue(unknown is IllegalArgumentException)
    assertNull(FileManagerPlatformBridge.getAppGroupPath("group.example"))
  }

  @Test
  fun storageTakesOverTheNewestLegacyFolderWithAManifest() {
    val files = host.app.filesDir
    File(files, "RCTAsyncLocalStorage_V1").mkdirs()
    File(files, "RCTAsyncLocalStorage_V1/manifest.json").writeText("{}")
    File(files, "no_manifest").mkdirs()
    val older = File(files, "storage_old").apply { mkdirs() }
    File(older, "manifest.json").writeText("old")
    // The early modification time makes storage_new the newest candidate; no_manifest has no
    // manifest, and the RCTAsyncLocalStorage folder is expected to be left alone.
    older.setLastModified(1_000_000L)
    val newer = File(files, "storage_new").apply { mkdirs() }
    File(newer, "manifest.json").writeText("new")

    val root = StoragePlatformBridge.getStorageBaseDir()
    assertEquals(File(files, "IdentityStorage_V1").absolutePath, root)
    assertEquals("new", File(root, "manifest.json").readText())
    // The newest folder is moved, not copied, to IdentityStorage_V1, while the older one and the
    // RCTAsyncLocalStorage folder stay.
    assertFalse(newer.exists())
    assertTrue(older.exists() && File(files, "RCTAsyncLocalStorage_V1").exists())

    // A second call returns the same root and takes over nothing more.
    assertEquals(root, StoragePlatformBridge.getStorageBaseDir())
    assertTrue(older.exists())
  }

  @Test
  fun theStorageFolderIsNamedByTheManifestWhereGiven() {
    // The manifest's folder name is trimmed, and a blank one falls back to the default
    // IdentityStorage_V1.
    metaData().putString("com.elroro.storage.directory_name", " Custom ")
    assertEquals(File(host.app.filesDir, "Custom").absolutePath, StoragePlatformBridge.getStorageBaseDir())
    metaData().putString("com.elroro.storage.directory_name", "  ")
    assertEquals(File(host.app.filesDir, "IdentityStorage_V1").absolutePath, StoragePlatformBridge.getStorageBaseDir())
  }
}
