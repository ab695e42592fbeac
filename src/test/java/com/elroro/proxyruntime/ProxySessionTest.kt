/*
 * Robolectric tests of the session bypass targets, the splitting of mixed inputs into domains and
 * addresses, private DNS status and settings, the connectivity status before the service writes
 * it, and building a node config through the core. setUp clears the bypass targets held by
 * ProxyController, which live outside each Host and would otherwise carry over between tests, and
 * tearDown stops the core if a test left it running.
 */
package com.elroro.proxyruntime

import android.net.RouteInfo
import android.net.VpnService
import android.provider.Settings
import com.elroro.example.Host
import com.elroro.example.ShadowVpnBuilder
import com.elroro.proxyruntime.bg.ProxyNativeBridge
import com.facebook.react.bridge.ReadableMap
import h.ProxyController
import h.TargetSplitter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class ProxySessionTest {
  private lateinit var host: Host

  @Before
  fun setUp() {
    host = Host()
    ShadowVpnService.setPrepareResult(null)
    ProxyController.clearBypass()
  }

  @After
  fun tearDown() {
    if (ProxyNativeBridge.isRunning()) ProxyNativeBridge.stop()
  }

  private fun call(method: String, vararg args: Any?) = host.call("ProxyEngine", method, JSONArray(args))

  @Test
  fun mixedInputsAreSortedAndTheServiceRoutesTheAddressesOutside() {
    // The revision rises by exactly one for an add call that changes the targets, not once per
    // input.
    val revision = ProxyController.snapshot().revision()
    val added = call("addSessionBypassTargetsFromInputs", JSONArray(listOf("Example.com", "10.0.0.0/8", "2001:db8::1")))
    assertEquals(true, added.value)
    val snapshot = ProxyController.snapshot()
    // Domains come back lowercased, and IPv4 and IPv6 targets go to the address list in input
    // order.
    assertEquals(listOf("example.com"), snapshot.domains())
    assertEquals(listOf("10.0.0.0/8", "2001:db8::1"), snapshot.ips())
    assertEquals(revision + 1, snapshot.revision())
    // getSessionBypassTargets resolves a one-entry map holding the address list.
    assertEquals(mapOf("" to snapshot.ips()), (call("getSessionBypassTargets").value as ReadableMap).toHashMap())

    // Starting a session afterwards lets the test read the routes the service gave the last
    // VpnService.Builder.
    call("startWithConfig", JSONObject("""{"config":{"a":1}}"""))
    @Suppress("UNCHECKED_CAST")
    val routes = VpnService.Builder::class.java.getDeclaredField("mRoutes")
      .apply { isAccessible = true }.get(ShadowVpnBuilder.lastBuilder) as List<RouteInfo>
    // RTN_THROW routes are those excluded from the tunnel; only the IPv4 CIDR appears among them,
    // not the IPv6 address.
    val excluded = routes.filter { it.type == RouteInfo.RTN_THROW }.map { it.destination.toString() }
    assertEquals(listOf("10.0.0.0/8"), excluded)
  }

  @Test
  fun targetsAddOnlyOnceAndClearRaisesTheRevision() {
    assertEquals(true, call("addSessionBypassTargets", JSONArray(listOf("a.example")), JSONArray(listOf("192.0.2.1"))).value)
    val revision = ProxyController.snapshot().revision()
    // Targets are compared after trimming and lowercasing, so "A.example " with the same address
    // adds nothing; the call resolves false and the revision stays.
    assertEquals(false, call("addSessionBypassTargets", JSONArray(listOf("A.example ")), JSONArray(listOf("192.0.2.1"))).value)
    assertEquals(revision, ProxyController.snapshot().revision())

    // Clearing non-empty targets resolves true and raises the revision; clearing again resolves
    // false.
    assertEquals(true, call("clearSessionBypassTargets").value)
    assertEquals(revision + 1, ProxyController.snapshot().revision())
    assertTrue(ProxyController.snapshot().domains().isEmpty() && ProxyController.snapshot().ips().isEmpty())
    assertEquals(false, call("clearSessionBypassTargets").value)
  }

  @Test
  fun splitDropsWhatIsNeitherDomainNorAddress() {
    val (domains, ips) = TargetSplitter.split(
      listOf("sub.example.org", "localhost", "256.1.1.1", "1.2.3.4/33", "1.2.3.4/32", "fe80::/10", "fe80::/129", "bad_name!", "::1", "-x.com"),
    )
    assertEquals(listOf("sub.example.org", "localhost"), domains)
    assertEquals(listOf("1.2.3.4/32", "fe80::/10", "::1"), ips)
  }

  @Test
  fun privateDnsIsReadFromTheSystemAndItsSettingsOpen() {
    // With no private_dns_mode set, the status reports enabled false.
    assertEquals(false, (call("getPrivateDnsStatus").value as ReadableMap).toHashMap()["enabled"])
    Settings.Global.putString(host.app.contentResolver, "private_dns_mode", "hostname")
    Settings.Global.putString(host.app.contentResolver, "private_dns_specifier", "dns.example")
    assertEquals(
      mapOf("enabled" to true, "mode" to "hostname", "specifier" to "dns.example"),
      (call("getPrivateDnsStatus").value as ReadableMap).toHashMap(),
    )

    assertEquals(true, call("openPrivateDnsSettings").value)
    // The settings screen opened is the wireless settings.
    assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
    // checkActivities(true) makes the shadow app fail launches that no activity resolves, so the
    // second open resolves false.
    shadowOf(host.app).checkActivities(true)
    assertEquals(false, call("openPrivateDnsSettings").value)
  }

  @Test
  fun connectivityStatusIsNullBeforeTheServiceRecordsIt() {
    // Before the service writes its status file, the call resolves null rather than rejecting.
    assertNull(call("getConnectivityStatus").value)
    assertFalse(call("getConnectivityStatus").rejected)
  }

  @Test
  fun nodeConfigComesBackFromTheCoreAsAMap() {
    val node = JSONObject("""{"server":"node.example","port":443,"tls":{"sni":"a"},"alpn":["h2"]}""")
    val config = call("buildNodeVpnConfig", node).value as ReadableMap
    // Here the core's config keeps the node's fields, and JSON numbers come back as doubles in the
    // bridge map, so port 443 reads as 443.0.
    assertEquals(mapOf("server" to "node.example", "port" to 443.0, "tls" to mapOf("sni" to "a"), "alpn" to listOf("h2")), config.toHashMap())
  }
}
