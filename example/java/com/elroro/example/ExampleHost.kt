package com.elroro.example

import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The example: reads calls from the file that -Dcalls names, one a line (`Module.method [JSON
 * arguments]`), makes each through the host, and prints how each promise settled and each event.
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
      val outcome = host.call(call.substringBefore('.'), call.substringAfter('.'), JSONArray(args))
      println("$line\n  -> $outcome")
      synchronized(host.events) {
        for (event in host.events.drop(seen)) println("  event ${event.name.ifEmpty { "\"\"" }}: ${Host.json(event.data)}")
        seen = host.events.size
      }
    }
    host.context.onHostDestroy()
  }
}
