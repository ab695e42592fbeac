/*
 * Robolectric tests of the traffic stats and monitor exposed by ProxyEngine, with TrafficStats
 * shadowed so the uid's byte counters are whatever the test sets. idleFor advances the main
 * looper's clock and runs the monitor's delayed ticks, and traffic selects the emitted events that
 * carry a rate.
 */
package com.elroro.proxyruntime

import android.net.TrafficStats
import android.os.Looper
import com.elroro.example.Host
import com.elroro.example.ShadowVpnBuilder
import com.facebook.react.bridge.ReadableMap
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, TrafficMonitorTest.ShadowUidTraffic::class])
class TrafficMonitorTest {
  /** The device's byte counters for the app's uid, as the test sets them. */
  @Implements(TrafficStats::class)
  class ShadowUidTraffic {
    companion object {
      /**
       * Companion fields, so the static TrafficStats methods the shadow replaces can return them.
       */
      var rx = 0L
      var tx = 0L

      @JvmStatic
      @Implementation
      fun getUidRxBytes(uid: Int) = rx

      @JvmStatic
      @Implementation
      fun getUidTxBytes(uid: Int) = tx
    }
  }

  private val host = Host()
  /**
   * A getter, so each read filters the events emitted so far; only events whose data has rxRate
   * count as traffic samples.
   */
  private val traffic get() = host.events.filter { it.name == "" && (it.data as ReadableMap).hasKey("rxRate") }

  private fun call(method: String, vararg args: Any?) = host.call("ProxyEngine", method, JSONArray(args))

  private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test
  fun statsGiveTheUidsBytesAndRatesSinceTheLastSample() {
    ShadowUidTraffic.rx = 1000
    ShadowUidTraffic.tx = 500
    // The first sample has no baseline, so its rates are 0.
    val first = (call("getTrafficStats").value as ReadableMap).toHashMap()
    assertEquals(1000.0, first["rxBytes"])
    assertEquals(0.0, first["rxRate"])

    assertEquals(true, call("startTrafficMonitor", 1000.0).value)
    ShadowUidTraffic.rx = 3000
    ShadowUidTraffic.tx = 1500
    // One interval later the first tick emits: 2000 more received bytes over 1.0 s is 2000 per
    // second, and 1000 more sent bytes gives 1000.
    advance(1000)
    val sample = (traffic.single().data as ReadableMap).toHashMap()
    assertEquals(2000.0, sample["rxRate"])
    assertEquals(1000.0, sample["txRate"])
    advance(2000)
    // Ticks at 2000 and 3000 ms add two more events, three in all.
    assertEquals(3, traffic.size)

    assertEquals(true, call("stopTrafficMonitor").value)
    advance(5000)
    assertEquals(3, traffic.size)
    // Stopping again finds no monitor and resolves false.
    assertEquals(false, call("stopTrafficMonitor").value)
  }

  @Test
  fun theMonitorEndsWhenTheHostIsDestroyed() {
    call("startTrafficMonitor", 500.0)
    advance(500)
    assertEquals(1, traffic.size)
    // Destroying the host ends the monitor, so no more ticks run.
    host.context.onHostDestroy()
    advance(5000)
    assertEquals(1, traffic.size)
  }
}
