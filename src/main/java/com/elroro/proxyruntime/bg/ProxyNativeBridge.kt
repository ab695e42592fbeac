/*
 * Wraps a native proxy library in Kotlin calls. Every public method except verifySignature first
 * calls ensureLoaded, which loads the library and runs nativeBootstrap once per process, then
 * forwards to a JNI function. verifySignature skips the native check on debuggable builds and
 * otherwise ends the process if the check fails or throws. Native string results that are null
 * become empty strings, and integer results are returned unchanged.
 */
package com.elroro.proxyruntime.bg

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import support.Strings
import kotlin.system.exitProcess

internal object ProxyNativeBridge {
  @JvmField
  val libraryName = Strings.decode(byteArrayOf(), byteArrayOf())
  @JvmField
  val logTag = Strings.decode(byteArrayOf(), byteArrayOf())
  @JvmField
  @Volatile
  var initialized = false

  /**
   * Uses double-checked locking. The first check avoids the lock once loading is done. The second
   * check, inside synchronized, stops two racing threads from loading and bootstrapping twice.
   */
  fun ensureLoaded() {
    if (initialized) {
      return
    }
    synchronized(this) {
      if (initialized) {
        return
      }
      System.loadLibrary(libraryName)
      nativeBootstrap(ProxyNativeBridge::class.java)
      // Set only after nativeBootstrap returns. If loadLibrary or bootstrap throws, the flag stays
      // false and the next call tries again.
      initialized = true
      Log.i(logTag, Strings.decode(byteArrayOf(), byteArrayOf()))
    }
  }

  fun verifySignature(context: Context) {
    // Debuggable builds skip the native signature check
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    // The try covers ensureLoaded too, so a library that fails to load or a native exception ends
    // the process just like a failed check.
    try {
      if (debuggable != 0) {
        return
      }
      ensureLoaded()
      if (!nativeVerifySignature(context.applicationContext)) {
        Log.e(logTag, Strings.decode(byteArrayOf(), byteArrayOf()))
        exitProcess(0)
      }
    } catch (error: Throwable) {
      Log.e(logTag, Strings.decode(byteArrayOf(), byteArrayOf()), error)
      exitProcess(0)
    }
  }

  fun startWithConfigJson(configJson: String, dataDir: String, cacheDir: String): Int {
    ensureLoaded()
    return nativeStartWithConfigJson(configJson, dataDir, cacheDir)
  }

  fun stop(): Int {
    ensureLoaded()
    return nativeStop()
  }

  fun replaceSessionBypassWithJson(key: String, sessionBypassJson: String): Int {
    ensureLoaded()
    return nativeReplaceSessionBypassWithJson(key, sessionBypassJson)
  }

  fun isRunning(): Boolean {
    ensureLoaded()
    return nativeIsRunning()
  }

  fun buildVpnConfigJson(baseConfigJson: String): String {
    ensureLoaded()
    // A null from the native side becomes "". For example, if native code yields no config,
    // callers receive an empty string instead of null.
    return nativeBuildNodeVpnConfigJson(baseConfigJson) ?: ""
  }

  fun getVersion(): String {
    ensureLoaded()
    return nativeVersion() ?: ""
  }

  fun lastError(): String {
    ensureLoaded()
    return nativeLastError() ?: ""
  }

  @JvmStatic
  private external fun nativeBootstrap(source: Class<*>)

  @JvmStatic
  private external fun nativeStartWithConfigJson(configJson: String, dataDir: String?, cacheDir: String?): Int

  @JvmStatic
  private external fun nativeStop(): Int

  @JvmStatic
  private external fun nativeReplaceSessionBypassWithJson(key: String?, sessionBypassJson: String?): Int

  @JvmStatic
  private external fun nativeIsRunning(): Boolean

  @JvmStatic
  private external fun nativeBuildNodeVpnConfigJson(baseConfigJson: String): String?

  @JvmStatic
  private external fun nativeVersion(): String?

  @JvmStatic
  private external fun nativeLastError(): String?

  @JvmStatic
  private external fun nativeVerifySignature(context: Context): Boolean
}
