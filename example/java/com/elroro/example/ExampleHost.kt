package com.elroro.example

import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.elroro.filemanager.FileManagerPlatformBridge
import com.elroro.storage.StoragePlatformBridge
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * The example: reads calls from the file that -Dcalls names, one a line (`Module.method [JSON
 * arguments]`), makes each through the host, and prints how each promise settled and each event.
 * Lines for the file and storage bridges call them as their native callers would, and print what
 * they return or throw.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class ExampleHost {
  @Test
  fun run() {
    val host = Host()
    host.context.onHostResume(host.activity)
    var seen = 0
    for (line in File(System.getProperty("calls")).readLines().map { it.trim() }) {
      if (line.isEmpty() || line.startsWith("#")) continue
      val call = line.substringBefore(' ')
      val args = line.substringAfter(' ', "").trim().ifEmpty { "[]" }
      val module = call.substringBefore('.')
      val outcome = bridges[module]?.let { callBridge(it, call.substringAfter('.'), JSONArray(args)) }
        ?: host.call(module, call.substringAfter('.'), JSONArray(args))
      println("$line\n  -> $outcome")
      synchronized(host.events) {
        for (event in host.events.drop(seen)) println("  event ${event.name.ifEmpty { "\"\"" }}: ${Host.json(event.data)}")
        seen = host.events.size
      }
    }
    host.context.onHostDestroy()
  }

  private val bridges = mapOf<String, Any>(
    "FileManagerPlatformBridge" to FileManagerPlatformBridge,
    "StoragePlatformBridge" to StoragePlatformBridge,
  )

  private fun callBridge(bridge: Any, method: String, args: JSONArray): Host.Outcome {
    val m = bridge.javaClass.methods.first { it.name == method }
    return try {
      Host.Outcome(true, m.invoke(bridge, *(0 until args.length()).map { args.get(it) }.toTypedArray()), null, null)
    } catch (e: InvocationTargetException) {
      Host.Outcome(true, null, e.cause!!.javaClass.simpleName, e.cause!!.message)
    }
  }
}
