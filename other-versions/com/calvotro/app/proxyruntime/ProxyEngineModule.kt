/*
 * Bridges JavaScript calls to the Android VPN service and its helpers, and answers each call
 * through a React Native Promise. Permission takes two steps: prepare() parks its promise in
 * preparePromise, and onActivityResult settles it when the system dialog returns. Start and update
 * parse the config map and require permission to be granted already. They then check the mode kept
 * by ProxyController.Store and hand the server, node, profile, options and promise to VpnStarter
 * together with statusBridge. Stop and update send ACTION_STOP to the service and wait on a plain
 * thread, posting late promise settlements back through mainHandler, while a SharedPreferences
 * listener and onHostResume keep statusBridge refreshed.
 */
package com.calvotro.app.proxyruntime

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.calvotro.app.proxyruntime.bg.ProxyNativeBridge
import h.ConfigParser
import h.ConnectivityStatus
import h.ErrorCodes
import h.IntentLauncher
import h.NativeCore
import h.PrivateDnsHelper
import h.PromiseResolver
import h.ProxyController
import h.StringListConverter
import h.TargetSplitter
import h.TrafficReporter
import h.VpnException
import h.VpnStarter
import java.io.File
import support.Strings

/**
 * React Native module implementing the ProxyEngine spec: VPN permission,
 * service start/update/stop, status, traffic stats, Private DNS helpers and
 * session bypass targets.
 */
@ReactModule(name = "ProxyEngine")
class ProxyEngineModule(reactContext: ReactApplicationContext) : NativeProxyEngineSpec(reactContext),
    ActivityEventListener,
    LifecycleEventListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

  /** Promise held open while waiting for the VPN-permission dialog to come back. */
  private var preparePromise: Promise? = null

  /** Posts callbacks onto the main thread. */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Tracks the proxy status and configuration and emits status events.
   * Created on first use.
   */
  private val statusBridge by lazy {
    // Gets the module name as log tag plus the status event name; start, update, stop and status()
    // all work on this single instance, and it is also handed to VpnStarter.
    StatusBridge(reactApplicationContext, mainHandler, EVENT_STATUS_CHANGE, NAME)
  }

  /**
   * Emits traffic updates while a monitor is active. Created on first use.
   */
  private val trafficReporter by lazy {
    // Touched only by the three traffic methods and onHostDestroy; because it is lazy, the
    // destroy() call in onHostDestroy creates an instance if no traffic method ran before.
    TrafficReporter(reactApplicationContext, mainHandler, EVENT_TRAFFIC_UPDATE, NAME)
  }

  /**
   * The foreground VPN service class, resolved once on first use.
   */
  private val vpnServiceClass: Class<out Service> by lazy {
    // Target of every ACTION_STOP intent and of VpnStarter; being lazy,
    // ConfigParser.resolveServiceClass runs on the first start, update or stop, not at
    // construction.
    ConfigParser.resolveServiceClass(NAME)
  }

  /**
   * Watched for KEY_STATE changes, which refresh the status bridge.
   */
  private var sharedPrefs: SharedPreferences? = null

  /**
   * Runs once per module instance: starts ProxyNativeBridge, subscribes to activity results (which
   * prepare() depends on) and host lifecycle, and watches the preferences file that holds
   * KEY_STATE.
   */
  init {
    ProxyNativeBridge.start(reactContext)
    reactContext.addActivityEventListener(this)
    reactContext.addLifecycleEventListener(this)
    sharedPrefs = reactContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    // When the stored mode equals this one value at construction, NativeCore is given port 51080;
    // in any other mode the port is left untouched.
    if (ProxyController.Store.currentMode(reactContext) == Strings.decode(byteArrayOf(), byteArrayOf())) {
      NativeCore.setPort(51080)
    }
  }

  @ReactMethod
  override fun prepare(promise: Promise) {
    // VpnService.prepare returns null when this app may already run a VPN, and otherwise the
    // Intent for the system consent dialog.
    val intent = VpnService.prepare(reactApplicationContext)
    if (intent == null) {
      // VPN permission already granted — no dialog needed.
      promise.resolve(ConnectivityStatus.prepareResult(Strings.decode(byteArrayOf(), byteArrayOf())))
      return
    }

    // Permission has been revoked or never granted — we must show the OS dialog.
    val activity = reactApplicationContext.currentActivity
    // The consent dialog must be launched from a foreground Activity; without one the call
    // resolves with an error result instead of rejecting.
    if (activity == null) {
      promise.resolve(ConnectivityStatus.prepareError(Strings.decode(byteArrayOf(), byteArrayOf()),
          Strings.decode(byteArrayOf(), byteArrayOf())))
      return
    }
    // Only one prepare() at a time — if we already have a pending promise, bail.
    if (preparePromise != null) {
      // The second caller gets an error result, while the first promise stays pending until
      // onActivityResult.
      promise.resolve(ConnectivityStatus.prepareError(Strings.decode(byteArrayOf(), byteArrayOf()),
          Strings.decode(byteArrayOf(), byteArrayOf())))
      return
    }

    // Stored before launching so onActivityResult can find it however soon the result arrives;
    // cleared again below if the launch fails, since otherwise every later prepare() would be
    // refused.
    preparePromise = promise
    Log.i(NAME, Strings.decode(byteArrayOf(), byteArrayOf()))
    if (!IntentLauncher.startForResult(activity, intent, REQUEST_CODE_PREPARE_VPN)) {
      preparePromise = null
      promise.resolve(ConnectivityStatus.prepareError(Strings.decode(byteArrayOf(), byteArrayOf()),
          Strings.decode(byteArrayOf(), byteArrayOf())))
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    // Results carrying other request codes are not for this module and are ignored.
    if (requestCode != REQUEST_CODE_PREPARE_VPN) return

    // Taking and clearing the promise before resolving lets a new prepare() begin and stops a
    // repeated result from settling it twice.
    val promise = preparePromise ?: return
    preparePromise = null

    // Any result code other than RESULT_OK, including a dismissed dialog, counts as denied; the
    // promise is resolved with a result either way, never rejected.
    val granted = resultCode == Activity.RESULT_OK
    Log.i(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + granted)
    promise.resolve(
        ConnectivityStatus.prepareResult(
            if (granted) Strings.decode(byteArrayOf(), byteArrayOf())
            else Strings.decode(byteArrayOf(), byteArrayOf())))
  }

  /**
   * Required by ActivityEventListener; new intents play no part in this module.
   */
  override fun onNewIntent(intent: Intent) = Unit

  @ReactMethod
  override fun startWithConfig(configMap: ReadableMap, promise: Promise) {
    try {
      // parse turns the JS map into server, node, profile and options, and validate checks the
      // server; a VpnException from either is passed through unchanged by the first catch.
      val internal = ConfigParser.parse(configMap)
      ConfigParser.validate(internal.server())

      // No permission prompt here: the caller asks for it through prepare().
      if (VpnService.prepare(reactApplicationContext) != null) {
        // The caller is expected to run prepare() first and retry after it reports a grant.
        PromiseResolver.reject(promise, VpnException.Errors.vpnNotPrepared())
        return
      }

      val mode = ProxyController.Store.currentMode(reactApplicationContext)
      // A mode equal to this value makes start fail as busy before any config is stored.
      if (mode == Strings.decode(byteArrayOf(), byteArrayOf())) {
        PromiseResolver.reject(promise, VpnException.Errors.busy())
        return
      }

      // Stored before launch because updateWithConfig reads currentConfig() back as the base for
      // later partial updates.
      statusBridge.setConfig(internal.options())

      // Each optional key is read only when present and non-null; JS numbers arrive as doubles, so
      // getDouble(...).toLong() drops the fraction, e.g. 1500.9 becomes 1500, and a missing key
      // passes null to VpnStarter.
      val optionalValue1 = if (configMap.hasKey(Strings.decode(byteArrayOf(), byteArrayOf())) &&
          !configMap.isNull(Strings.decode(byteArrayOf(), byteArrayOf())))
        configMap.getDouble(Strings.decode(byteArrayOf(), byteArrayOf())).toLong() else null
      val optionalValue2 = if (configMap.hasKey(Strings.decode(byteArrayOf(), byteArrayOf())) &&
          !configMap.isNull(Strings.decode(byteArrayOf(), byteArrayOf())))
        configMap.getDouble(Strings.decode(byteArrayOf(), byteArrayOf())).toLong() else null

      // VpnStarter receives the promise itself, so on this path the method returns without
      // settling it.
      VpnStarter.start(
          reactApplicationContext, vpnServiceClass, internal.server(), internal.node(),
          internal.profile(), internal.options(), promise, statusBridge, NAME,
          optionalValue1,
          optionalValue2)
    } catch (e: VpnException) {
      PromiseResolver.reject(promise, e)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun updateWithConfig(configMap: ReadableMap, promise: Promise) {
    try {
      // parseWith also gets the options last stored in statusBridge, so a partial map is read
      // against the previous start or update.
      val internal = ConfigParser.parseWith(configMap, statusBridge.currentConfig())
      ConfigParser.validate(internal.server())

      if (VpnService.prepare(reactApplicationContext) != null) {
        PromiseResolver.reject(promise, VpnException.Errors.vpnNotPrepared())
        return
      }

      val mode = ProxyController.Store.currentMode(reactApplicationContext)

      // Only the first branch touches the service; the next two and any unrecognised mode reject
      // at once without changing state.
      when (mode) {
        Strings.decode(byteArrayOf(), byteArrayOf()) -> {
          val mergedOptions = internal.options()
          // The merged options are stored before the restart, so status() reports them even if the
          // restart then fails.
          statusBridge.setConfig(mergedOptions)
          // Stop the running service, then restart it with the merged options off the calling thread
          val intent = Intent(reactApplicationContext, vpnServiceClass).apply {
            action = ProxyController.ACTION_STOP
          }
          IntentLauncher.startService(reactApplicationContext, intent)
          // awaitStopped blocks, so it runs on a new thread instead of the calling one; rejections
          // from here are posted to mainHandler.
          Thread {
            try {
              val stopped = ConfigParser.awaitStopped(reactApplicationContext)
              if (!stopped) {
                mainHandler.post {
                  PromiseResolver.reject(promise, VpnException.Errors.fromMessage(Strings.decode(byteArrayOf(), byteArrayOf())))
                }
                return@Thread
              }
              // Called from the worker thread with the promise, leaving VpnStarter to settle it
              // once the service is back.
              VpnStarter.update(
                  reactApplicationContext, vpnServiceClass, internal.server(),
                  internal.node(), internal.profile(), mergedOptions, promise,
                  statusBridge, NAME)
            } catch (e: Exception) {
              mainHandler.post { PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message)) }
            }
          }.start()
        }
        // These two modes reject with notRunning and busy respectively, and any other stored mode
        // falls to a generic error.
        Strings.decode(byteArrayOf(), byteArrayOf()) ->
          PromiseResolver.reject(promise, VpnException.Errors.notRunning())
        Strings.decode(byteArrayOf(), byteArrayOf()) ->
          PromiseResolver.reject(promise, VpnException.Errors.busy())
        else ->
          PromiseResolver.reject(promise, VpnException.Errors.fromMessage(Strings.decode(byteArrayOf(), byteArrayOf())))
      }
    } catch (e: VpnException) {
      PromiseResolver.reject(promise, e)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun stop(promise: Promise) {
    try {
      // Tell the VpnService to tear down
      val intent = Intent(reactApplicationContext, vpnServiceClass).apply {
        action = ProxyController.ACTION_STOP
      }
      // The stop intent is sent at once; the promise is settled later by callbacks posted from the
      // worker thread.
      IntentLauncher.startService(reactApplicationContext, intent)
      // Wait for the service to stop on a background thread, then reset the status; fail if it has not stopped.
      Thread {
        try {
          // A false result means the service had not stopped when waiting ended; status is then
          // left as it was and the promise rejected.
          if (!ConfigParser.awaitStopped(reactApplicationContext)) {
            mainHandler.post { PromiseResolver.reject(promise, VpnException.Errors.fromMessage("The VPN service did not stop in time")) }
            return@Thread
          }
          // reset(0L) runs before the stopped result is posted, so a status() issued after stop
          // resolves sees the reset state.
          statusBridge.reset(0L)
          mainHandler.post {
            PromiseResolver.resolve(promise, ErrorCodes.Results.stopped())
          }
        } catch (e: Exception) {
          Log.w(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
          mainHandler.post { PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message)) }
        }
      }.start()
    } catch (e: Exception) {
      // If building or sending the stop intent throws, status is still reset and the call resolves
      // as stopped rather than rejecting.
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      statusBridge.reset(0L)
      PromiseResolver.resolve(promise, ErrorCodes.Results.stopped())
    }
  }

  @ReactMethod
  override fun status(promise: Promise) {
    try {
      // The catch below resolves with an error result instead of rejecting, so JS gets a value in
      // both cases.
      val state = statusBridge.currentState()
      PromiseResolver.resolve(promise, statusBridge.toJson(state))
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.resolve(promise, ErrorCodes.Results.error(e.message ?: Strings.decode(byteArrayOf(), byteArrayOf())))
    }
  }

  @ReactMethod
  override fun getLastError(promise: Promise) {
    // getLastError, isElevated, daemonPing, installService and ensureReadyForVpnStart all resolve
    // fixed values without doing any work.
    promise.resolve(null)
  }

  @ReactMethod
  override fun isElevated(promise: Promise) {
    promise.resolve(true)
  }

  @ReactMethod
  override fun daemonPing(promise: Promise) {
    promise.resolve(true)
  }

  @ReactMethod
  override fun installService(promise: Promise) {
    promise.resolve(null)
  }

  @ReactMethod
  override fun getPrivateDnsStatus(promise: Promise) {
    try {
      val status = PrivateDnsHelper.getStatus(reactApplicationContext)
      promise.resolve(status)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      // On any exception a fallback map holding one false boolean and one string is returned, so
      // this call does not reject.
      val fallback = Arguments.createMap()
      fallback.putBoolean(Strings.decode(byteArrayOf(), byteArrayOf()), false)
      fallback.putString(Strings.decode(byteArrayOf(), byteArrayOf()),
          Strings.decode(byteArrayOf(), byteArrayOf()))
      promise.resolve(fallback)
    }
  }

  @ReactMethod
  override fun openPrivateDnsSettings(promise: Promise) {
    // Whatever openSettings returns is passed to JS unchanged.
    val result = PrivateDnsHelper.openSettings(reactApplicationContext)
    promise.resolve(result)
  }

  @ReactMethod
  override fun addSessionBypassTargets(bypassTargets: ReadableArray, ipTargets: ReadableArray, promise: Promise) {
    try {
      // Both arrays become string lists and are stored together; only the first list is also
      // pushed to NativeCore, and only when non-empty, while the promise carries setBypassTargets'
      // result.
      val bypass = StringListConverter.toStringList(bypassTargets)
      val ips = StringListConverter.toStringList(ipTargets)
      val bypassOk = ProxyController.Store.setBypassTargets(bypass, ips)
      if (bypass.isNotEmpty()) NativeCore.addTargets(bypass)
      promise.resolve(bypassOk)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun addSessionBypassTargetsFromInputs(inputs: ReadableArray, promise: Promise) {
    try {
      val raw = StringListConverter.toStringList(inputs)
      // splitTargets divides one mixed list into a pair: first becomes the bypass list and second
      // the IP list, after which the flow matches addSessionBypassTargets.
      val parsed = TargetSplitter.splitTargets(raw)
      val bypass = parsed.first
      val ips = parsed.second
      val bypassOk = ProxyController.Store.setBypassTargets(bypass, ips)
      if (bypass.isNotEmpty()) NativeCore.addTargets(bypass)
      promise.resolve(bypassOk)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun clearSessionBypassTargets(promise: Promise) {
    try {
      // Both the store and NativeCore are cleared, and the promise carries the store's result.
      val cleared = ProxyController.Store.clearBypassTargets()
      // Clear the targets registered with NativeCore as well
      NativeCore.clearTargets()
      promise.resolve(cleared)
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun getSessionBypassTargets(promise: Promise) {
    // One snapshot supplies the count and both lists, so they agree; count goes out as a double
    // because JS maps hold numbers as doubles.
    val snapshot = ProxyController.Store.snapshot()
    val map = Arguments.createMap()
    map.putDouble(Strings.decode(byteArrayOf(), byteArrayOf()), snapshot.count().toDouble())
    map.putArray(Strings.decode(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.bypassTargets()))
    map.putArray(Strings.decode(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.ipTargets()))
    promise.resolve(map)
  }

  @ReactMethod
  override fun getConnectivityStatus(promise: Promise) {
    try {
      // Connectivity is read from files in the no-backup directory; a null read and any exception
      // both resolve null, so JS must treat null as no data.
      val dir: File = reactApplicationContext.noBackupFilesDir
      val status = ConnectivityStatus.readConnectivity(dir)
      if (status == null) {
        promise.resolve(null)
        return
      }
      promise.resolve(ConnectivityStatus.toWritableMap(status))
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message)
      promise.resolve(null)
    }
  }

  @ReactMethod
  override fun buildNodeVpnConfig(params: ReadableMap, promise: Promise) {
    try {
      // The map is built with the application context and converted into a native map for JS; any
      // exception rejects.
      val configMap = TargetSplitter.toNativeMap(params, reactApplicationContext)
      promise.resolve(Arguments.makeNativeMap(configMap))
    } catch (e: Exception) {
      Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun startTrafficMonitor(intervalMillis: Double, promise: Promise) {
    // The three traffic methods hand their promise straight to trafficReporter and do nothing
    // else.
    trafficReporter.start(intervalMillis, promise)
  }

  @ReactMethod
  override fun stopTrafficMonitor(promise: Promise) {
    trafficReporter.stop(promise)
  }

  @ReactMethod
  override fun getTrafficStats(promise: Promise) {
    trafficReporter.query(promise)
  }

  override fun getName() = NAME

  // Event emitter hooks required by the spec; nothing to track here.
  @ReactMethod
  override fun addListener(eventName: String?) = Unit

  @ReactMethod
  override fun removeListeners(count: Double) = Unit

  @ReactMethod
  override fun ensureReadyForVpnStart(promise: Promise) {
    promise.resolve(null)
  }

  /**
   * Re-registers the listener removed in onHostDestroy and refreshes status, picking up any
   * KEY_STATE change made while the listener was off.
   */
  override fun onHostResume() {
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    statusBridge.refresh()
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    // Only KEY_STATE writes trigger a refresh; changes to other keys in the file are ignored.
    if (key == KEY_STATE) {
      statusBridge.refresh()
    }
  }

  override fun onHostPause() {
    // Traffic monitoring keeps running while paused.
  }

  override fun onHostDestroy() {
    // The listener is removed before trafficReporter is torn down; onHostResume registers it again
    // if the host returns.
    sharedPrefs?.unregisterOnSharedPreferenceChangeListener(this)
    trafficReporter.destroy()
  }

  companion object {
    /**
     * Matched in onActivityResult to pick out the VPN consent result from other activity results.
     */
    const val REQUEST_CODE_PREPARE_VPN = 4243

    /**
     * Module name exposed to React Native through getName(), and the log tag for every message in
     * this class.
     */
    @JvmField
    val NAME: String = Strings.decode(byteArrayOf(), byteArrayOf())

    /**
     * Preference key whose change triggers statusBridge.refresh() in onSharedPreferenceChanged.
     */
    @JvmField
    val KEY_STATE: String = Strings.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val KEY_ERROR: String = Strings.decode(byteArrayOf(), byteArrayOf())

    /**
     * Event names given to StatusBridge and TrafficReporter when they are first created.
     */
    private val EVENT_STATUS_CHANGE: String = Strings.decode(byteArrayOf(), byteArrayOf())
    private val EVENT_TRAFFIC_UPDATE: String = Strings.decode(byteArrayOf(), byteArrayOf())

    /**
     * Name of the private SharedPreferences file watched by this module.
     */
    val PREFS_NAME: String = Strings.decode(byteArrayOf(), byteArrayOf())
  }
}
