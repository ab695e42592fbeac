/*
 * Robolectric tests of the ProxyEngine module through the Host: VPN permission preparation,
 * starting, replacing and stopping a session, rejection codes, status events, bounded waits, and
 * the VPN service's own start and stop handling. setUp makes VpnService.prepare report permission
 * as granted by default, and tearDown stops the core if a test left it running, so one test's
 * session does not leak into the next. Most calls go through host.call, whose outcome carries
 * settled, rejected, value, code and message; a few tests call module methods directly with a
 * RecordingPromise to see exactly when a promise settles.
 */
package com.elroro.proxyruntime

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elroro.example.Host
import com.elroro.example.ShadowVpnBuilder
import com.elroro.proxyruntime.bg.ProxyNativeBridge
import com.elroro.proxyruntime.bg.ProxyVpnService
import com.facebook.react.bridge.ReadableMap
import h.ConfigParser
import h.ProxyController
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class ProxyEngineTest {
  private lateinit var host: Host

  @Before
  fun setUp() {
    host = Host()
    // A null prepare result means permission is already granted; tests set an intent to simulate a
    // missing permission.
    ShadowVpnService.setPrepareResult(null)
  }

  @After
  fun tearDown() {
    if (ProxyNativeBridge.isRunning()) ProxyNativeBridge.stop()
  }

  private fun call(method: String, vararg args: Any?) = host.call("ProxyEngine", method, JSONArray(args))

  /**
   * Wraps a config JSON in the node object that startWithConfig takes, with name Home and tag t.
   */
  private fun config(json: String) = org.json.JSONObject("""{"name":"Home","tag":"t","config":$json}""")

  private fun map(outcome: Host.Outcome) = (outcome.value as ReadableMap).toHashMap()

  private fun prefs() = host.app.getSharedPreferences(ProxyEngineModule.PREFS_NAME, Context.MODE_PRIVATE)

  @Test
  fun prepareResolvesAtOnceWhenGrantedAndAfterTheDialogOtherwise() {
    // With permission granted, prepare resolves at once with an empty status.
    assertEquals(mapOf("status" to ""), map(call("prepare")))

    ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
    // With an activity resumed, prepare shows the permission dialog; its outcome is settled and
    // not rejected, and VpnService.prepare then returns null.
    host.context.onHostResume(host.activity)
    val dialog = call("prepare")
    assertTrue(dialog.settled)
    assertFalse(dialog.rejected)
    assertNull(android.net.VpnService.prepare(host.app))
  }

  @Test
  fun prepareResolvesErrorMapsWithoutActivityWhileWaitingAndWhenTheLaunchFails() {
    ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
    // Without a resumed activity there is no dialog to show, so prepare resolves a map with status
    // error instead of rejecting.
    assertEquals("error", map(call("prepare"))["status"])

    host.context.onHostResume(host.activity)
    val module = host.modules["ProxyEngine"] as ProxyEngineModule
    val first = mutableListOf<Any?>()
    module.prepare(RecordingPromise(first))
    val second = mutableListOf<Any?>()
    // A second prepare while the first waits for the dialog result resolves error at once, and the
    // first stays pending.
    module.prepare(RecordingPromise(second))
    assertEquals("error", (second.single() as ReadableMap).toHashMap()["status"])
    assertTrue(first.isEmpty())

    val refusing = Robolectric.buildActivity(NoDialogActivity::class.java).setup().get()
    // The activity result for the prepare request code settles the pending first promise, even
    // when canceled.
    host.context.onActivityResult(host.activity, ProxyEngineModule.REQUEST_CODE_PREPARE_VPN, Activity.RESULT_CANCELED, null)
    assertEquals(1, first.size)
    // NoDialogActivity throws ActivityNotFoundException on launch, so prepare resolves status
    // error.
    host.context.onHostResume(refusing)
    assertEquals("error", map(call("prepare"))["status"])
  }

  @Test
  fun startRunsTheCoreWithTheConfigAndStopStopsIt() {
    val started = call("startWithConfig", config("""{"log":"debug"}"""))
    assertEquals(true, map(started)["running"])
    assertTrue(ProxyNativeBridge.isRunning())
    assertEquals(ProxyController.STATE_RUNNING, ProxyController.currentState(host.app))
    // No started service is left queued on the shadow application, yet the core runs and the state
    // reads running.
    assertTrue(shadowOf(host.app).nextStartedService == null)
    assertEquals("running", map(call("getConnectivityStatus"))["state"])

    val stopped = call("stop")
    // Stop resolves the full stopped status, with running false and a null error.
    assertEquals(mapOf("state" to "stopped", "running" to false, "error" to null), map(stopped))
    assertFalse(ProxyNativeBridge.isRunning())
  }

  @Test
  fun aStartWhileRunningReplacesTheSession() {
    call("startWithConfig", config("""{"a":1}"""))
    // A second start while running succeeds and replaces the session; a single stop then leaves
    // the core stopped.
    assertEquals(true, map(call("startWithConfig", config("""{"b":2}""")))["running"])
    assertEquals("running", map(call("status"))["state"])
    assertEquals("running", map(call("getConnectivityStatus"))["state"])
    assertEquals("stopped", map(call("stop"))["state"])
    assertFalse(ProxyNativeBridge.isRunning())
  }

  @Test
  fun startRejectsBadConfigMissingPermissionAndTheCoresError() {
    // A config given as a string, whether empty or holding a JSON array, is rejected with
    // E_INVALID_CONFIG.
    assertEquals("E_INVALID_CONFIG", call("startWithConfig", config("\"\"")).code)
    assertEquals("E_INVALID_CONFIG", call("startWithConfig", config("\"[1]\"")).code)

    ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
    assertEquals("E_VPN_NOT_PREPARED", call("startWithConfig", config("{\"a\":1}")).code)

    ShadowVpnService.setPrepareResult(null)
    // An empty object passes the module's checks and reaches the core, whose error message comes
    // back with code E_PROXY.
    val empty = call("startWithConfig", config("{}"))
    assertEquals("E_PROXY", empty.code)
    assertEquals("config is empty", empty.message)
    assertFalse(ProxyNativeBridge.isRunning())
  }

  @Test
  fun statusIsEmittedOnResumeAndOnAStateChange() {
    assertEquals("stopped", map(call("status"))["state"])
    host.context.onHostResume(host.activity)
    // Resuming the host emits the current status as an event.
    assertEquals("stopped", (host.events.last().data as ReadableMap).toHashMap()["state"])

    // Changing the state in preferences emits a second event with no call made, so the module
    // reacts to writes of that key.
    prefs().edit().putString(ProxyEngineModule.KEY_STATE, ProxyController.STATE_RUNNING).commit()
    assertEquals(2, host.events.size)
    assertEquals(true, (host.events.last().data as ReadableMap).toHashMap()["running"])

    // A further resume does not add an event here.
    host.context.onHostResume(host.activity)
    assertEquals(2, host.events.size)
  }

  @Test
  fun updateRejectsAsItsHiddenStatesReadAndWithoutPermission() {
    call("startWithConfig", config("""{"a":1}"""))
    // With a session running, an update carrying only a tag rejects with E_PROXY and an empty
    // message, and the running session stays.
    val update = call("updateWithConfig", org.json.JSONObject("""{"tag":"other"}"""))
    assertEquals("E_PROXY", update.code)
    assertEquals("", update.message)
    assertTrue(ProxyNativeBridge.isRunning())

    ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
    assertEquals("E_VPN_NOT_PREPARED", call("updateWithConfig", org.json.JSONObject("{}")).code)
  }

  @Test
  fun fixedAnswersAreAsWritten() {
    assertNull(call("getLastError").value)
    assertEquals(true, call("daemonPing").value)
    assertEquals(true, call("isElevated").value)
    assertNull(call("installService").value)
    assertNull(call("ensureReadyForVpnStart").value)
  }

  @Test
  fun waitsAreBounded() {
    prefs().edit().putString(ProxyEngineModule.KEY_STATE, ProxyController.STATE_RUNNING).commit()
    // awaitStopped gives up and returns false while the state stays running.
    assertFalse(ConfigParser.awaitStopped(host.app))

    // No host runs the service: the start gives up after its bound.
    val module = host.modules["ProxyEngine"] as ProxyEngineModule
    val settled = mutableListOf<Any?>()
    // startWithConfig is called directly so the test can pump the main looper itself, where
    // VpnStarter's wait thread posts its result.
    module.startWithConfig(Host.bridgeValue(config("{\"a\":1}"), ReadableMap::class.java) as ReadableMap, RecordingPromise(settled))
    // Gives the 15-second start wait 20 seconds of wall time to reject.
    val deadline = System.currentTimeMillis() + 20_000
    while (settled.isEmpty() && System.currentTimeMillis() < deadline) {
      // Runs posted main-looper work, such as that result, between short sleeps.
      shadowOf(android.os.Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertEquals("E_START_TIMEOUT", settled.single())
  }

  @Test
  fun theServiceRecordsTheCoresErrorAndStopsOnTheStopAction() {
    val service = Robolectric.buildService(ProxyVpnService::class.java).create().get()
    // A blank config makes the service record the core's error both in preferences and in the
    // status file under noBackupFilesDir.
    service.onStartCommand(Intent().putExtra(ProxyVpnService.EXTRA_CONFIG, " "), 0, 1)
    assertEquals("config is empty", prefs().getString(ProxyEngineModule.KEY_ERROR, null))
    assertEquals("config is empty", h.ConnectivityStatus.readStatusFile(host.app.noBackupFilesDir)!!.getString("error"))

    service.onStartCommand(Intent().putExtra(ProxyVpnService.EXTRA_CONFIG, "{\"a\":1}"), 0, 2)
    assertTrue(ProxyNativeBridge.isRunning())
    // The stop action stops the core and records the stopped state.
    service.onStartCommand(Intent().setAction(ProxyController.ACTION_STOP), 0, 3)
    assertFalse(ProxyNativeBridge.isRunning())
    assertEquals(ProxyController.STATE_STOPPED, ProxyController.currentState(host.app))
  }

  /**
   * Stands for a device with no activity to handle the permission dialog.
   */
  class NoDialogActivity : Activity() {
    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
      throw ActivityNotFoundException()
    }
  }
}
