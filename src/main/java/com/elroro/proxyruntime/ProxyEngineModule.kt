/*
 * Bridges a VPN proxy engine to React Native: each JavaScript call is handed to ProxyController,
 * NativeCore, ConfigParser, VpnStarter or related helpers, and its result or failure settles the
 * Promise that came with it. Start, update and stop reach an Android VpnService subclass through
 * intents. Stop and update wait on a background thread for the service to stop, then post the
 * promise result back through the main-looper handler. The system VPN consent dialog is tracked by
 * a single pending promise, which onActivityResult settles. Status is pushed through StatusBridge
 * and refreshed on host resume and whenever the persisted state key changes in shared preferences.
 */
package com.elroro.proxyruntime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.elroro.proxyruntime.bg.ProxyNativeBridge

import h.ConnectivityStatus
import h.ErrorCodes
import h.PrivateDnsHelper
import h.ProxyController
import h.PromiseResolver
import h.StringListConverter
import h.TargetSplitter
import h.TrafficReporter
import h.VpnException
import h.VpnStarter
import h.ConfigParser
import h.IntentLauncher
import h.NativeCore
import support.Strings

/**
 * Besides the generated spec, it listens for activity results (VPN consent), host lifecycle events
 * (preference listener and status refresh) and shared preference changes.
 */
@ReactModule(name = "ProxyEngine")
class ProxyEngineModule(context: ReactApplicationContext) :
  NativeProxyEngineSpec(context),
  ActivityEventListener,
  LifecycleEventListener,
  SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Shared with the traffic reporter, the status bridge and the background stop threads, so that
   * promises from worker threads are settled on the main thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Lazy, so it is built on first use; onHostDestroy calls dispose on it, which builds it if no
   * traffic call came first.
   */
  private val trafficReporter by lazy {
    TrafficReporter(reactApplicationContext, mainHandler, EVENT_TRAFFIC_UPDATE, NAME)
  }
  /**
   * Holds the one outstanding consent request. It is set by prepare just before the dialog
   * launches and cleared by onActivityResult or by a failed launch.
   */
  private var preparePromise: Promise? = null

  private val statusBridge by lazy {
    StatusBridge(reactApplicationContext, mainHandler, EVENT_STATUS_CHANGE, NAME)
  }
  /**
   * Resolved once from NAME and used as the target of every start, stop and update intent.
   */
  private val vpnServiceClass by lazy { ConfigParser.serviceClass(NAME) }
  /**
   * Registered in init and again on resume, unregistered on destroy.
   */
  private var sharedPrefs: SharedPreferences? = null

  @ReactMethod
  override fun addListener(eventName: String) {
  }

  /**
   * Only the domain list also goes to NativeCore, and only when it is non-empty, so an IP-only
   * call leaves the native bypass list as it was. The promise resolves with ProxyController's
   * result; any exception is logged and rejected as a VpnException built from its message.
   */
  @ReactMethod
  override fun addSessionBypassTargets(
    domains: ReadableArray,
    ips: ReadableArray,
    promise: Promise,
  ) {
    try {
      val domainList = StringListConverter.toStringList(domains)
      val ipList = StringListConverter.toStringList(ips)
      val result = ProxyController.applyBypass(domainList, ipList)
      if (domainList.isNotEmpty()) {
        NativeCore.setBypass(domainList)
      }
      promise.resolve(result)
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun addSessionBypassTargetsFromInputs(inputs: ReadableArray, promise: Promise) {
    try {
      // Same flow as addSessionBypassTargets, except that one mixed list is first split by
      // TargetSplitter into domain and IP targets.
      val (domainTargets, ipTargets) = TargetSplitter.split(StringListConverter.toStringList(inputs))
      val result =
        ProxyController.applyBypass(domainTargets, ipTargets)
      if (domainTargets.isNotEmpty()) {
        NativeCore.setBypass(domainTargets)
      }
      promise.resolve(result)
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun buildNodeVpnConfig(node: ReadableMap, promise: Promise) {
    try {
      // The built config is copied into a native map so it can cross the bridge.
      promise.resolve(Arguments.makeNativeMap(TargetSplitter.buildConfig(node, reactApplicationContext)))
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun clearSessionBypassTargets(promise: Promise) {
    try {
      // The controller is cleared before NativeCore, so if it throws, the native list is left
      // untouched and the promise is rejected.
      val status = ProxyController.clearBypass()
      NativeCore.clearBypass()
      promise.resolve(status)
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun daemonPing(promise: Promise) {
    // Always reports the daemon as reachable.
    promise.resolve(true)
  }

  @ReactMethod
  override fun ensureReadyForVpnStart(promise: Promise) {
    promise.resolve(null)
  }

  @ReactMethod
  override fun getConnectivityStatus(promise: Promise) {
    try {
      // A missing status file and any exception both resolve null, so the caller cannot tell them
      // apart; the exception is logged without its stack trace.
      val status = ConnectivityStatus.readStatusFile(reactApplicationContext.noBackupFilesDir)
      if (status == null) {
        promise.resolve(null)
      } else {
        promise.resolve(ConnectivityStatus.toWritableMap(status))
      }
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message)
      promise.resolve(null)
    }
  }

  @ReactMethod
  override fun getLastError(promise: Promise) {
    promise.resolve(null)
  }

  override fun getName(): String = NAME

  @ReactMethod
  override fun getPrivateDnsStatus(promise: Promise) {
    try {
      promise.resolve(PrivateDnsHelper.status(reactApplicationContext))
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      // On failure the promise still resolves, with a fallback map holding a false flag and a
      // string, instead of rejecting.
      val map = Arguments.createMap()
      map.putBoolean(Strings.decode(byteArrayOf(), byteArrayOf()), false)
      map.putString(Strings.decode(byteArrayOf(), byteArrayOf()), Strings.decode(byteArrayOf(), byteArrayOf()))
      promise.resolve(map)
    }
  }

  @ReactMethod
  override fun getSessionBypassTargets(promise: Promise) {
    val snapshot = ProxyController.snapshot()
    val result = Arguments.createMap()
    // Bridge numbers are doubles, so the snapshot revision is converted; the domain and IP lists
    // go out as arrays.
    result.putDouble(Strings.decode(byteArrayOf(), byteArrayOf()), snapshot.revision().toDouble())
    result.putArray(Strings.decode(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.domains()))
    result.putArray(Strings.decode(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.ips()))
    promise.resolve(result)
  }

  @ReactMethod
  override fun getTrafficStats(promise: Promise) {
    trafficReporter.getStats(promise)
  }

  @ReactMethod
  override fun installService(promise: Promise) {
    promise.resolve(null)
  }

  @ReactMethod
  override fun isElevated(promise: Promise) {
    promise.resolve(true)
  }

  override fun onActivityResult(
    activity: Activity,
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    // Results for other request codes, and results with no pending prepare, are ignored.
    if (requestCode != REQUEST_CODE_PREPARE_VPN) return
    val promise = preparePromise ?: return
    // Cleared before resolving so that a new prepare call is accepted afterwards.
    preparePromise = null
    // RESULT_OK maps to one status string; any other code, including a cancelled dialog, maps to
    // the other.
    val prepared = resultCode == Activity.RESULT_OK
    android.util.Log.i(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + prepared)
    promise.resolve(
      ConnectivityStatus.statusMap(
        if (prepared) Strings.decode(byteArrayOf(), byteArrayOf()) else Strings.decode(byteArrayOf(), byteArrayOf()),
      ),
    )
  }

  override fun onHostDestroy() {
    // Pairs with the registration in onHostResume; the reporter is disposed here as well.
    sharedPrefs?.unregisterOnSharedPreferenceChangeListener(this)
    trafficReporter.dispose()
  }

  override fun onHostPause() {
  }

  override fun onHostResume() {
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    // State changes may have been written while the host was away, so status is pushed again on
    // return.
    statusBridge.refresh()
  }

  override fun onNewIntent(intent: Intent) {
  }

  override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
    // Only the state key triggers a refresh; changes to KEY_ERROR or any other key do not.
    if (key == KEY_STATE) {
      statusBridge.refresh()
    }
  }

  @ReactMethod
  override fun openPrivateDnsSettings(promise: Promise) {
    promise.resolve(PrivateDnsHelper.openSettings(reactApplicationContext))
  }

  @ReactMethod
  override fun prepare(promise: Promise) {
    // Returns null when consent is already granted, in which case the promise resolves at once
    // without showing a dialog.
    val intent = android.net.VpnService.prepare(reactApplicationContext)
    if (intent == null) {
      promise.resolve(ConnectivityStatus.statusMap(Strings.decode(byteArrayOf(), byteArrayOf())))
      return
    }
    val activity = reactApplicationContext.currentActivity
    // The consent dialog needs a current activity; without one the call resolves with an error map
    // rather than rejecting.
    if (activity == null) {
      promise.resolve(ConnectivityStatus.errorMap(
        Strings.decode(byteArrayOf(), byteArrayOf()),
        Strings.decode(byteArrayOf(), byteArrayOf()),
      ))
      return
    }
    // Only one consent request may be pending; a second call is answered with an error map and the
    // first promise is kept.
    if (preparePromise != null) {
      promise.resolve(ConnectivityStatus.errorMap(
        Strings.decode(byteArrayOf(), byteArrayOf()),
        Strings.decode(byteArrayOf(), byteArrayOf()),
      ))
      return
    }
    // Stored before launching so that onActivityResult can find it.
    preparePromise = promise
    android.util.Log.i(NAME, Strings.decode(byteArrayOf(), byteArrayOf()))
    val launched = IntentLauncher.launchForResult(activity, intent, REQUEST_CODE_PREPARE_VPN)
    // If the dialog could not be launched, the slot is freed and the call resolves with an error
    // map.
    if (!launched) {
      preparePromise = null
      promise.resolve(ConnectivityStatus.errorMap(
        Strings.decode(byteArrayOf(), byteArrayOf()),
        Strings.decode(byteArrayOf(), byteArrayOf()),
      ))
    }
  }

  @ReactMethod
  override fun removeListeners(count: Double) {
  }

  @ReactMethod
  override fun startTrafficMonitor(intervalMs: Double, promise: Promise) {
    trafficReporter.start(intervalMs, promise)
  }

  @ReactMethod
  override fun startWithConfig(config: ReadableMap, promise: Promise) {
    try {
      // Steps run in this order: parse, validate, check consent, check state, persist the
      // snapshot, start. Validation errors that arrive as VpnException are rejected unchanged;
      // other exceptions are logged and wrapped.
      val parsed = ConfigParser.parse(config)
      ConfigParser.validate(parsed.configJson())
      if (android.net.VpnService.prepare(reactApplicationContext) != null) {
        PromiseResolver.reject(promise, VpnException.notPrepared())
        return
      }
      // Rejects when the persisted state equals one particular value.
      if (ProxyController.currentState(reactApplicationContext) == Strings.decode(byteArrayOf(), byteArrayOf())) {
        PromiseResolver.reject(promise, VpnException.wrongState())
        return
      }
      // Saved before VpnStarter runs, so the snapshot stays persisted even if the start itself
      // fails.
      statusBridge.saveConfig(parsed.configSnapshot())
      VpnStarter.start(reactApplicationContext, vpnServiceClass, parsed.configJson(), parsed.name(), parsed.tag(), parsed.configSnapshot(), promise, statusBridge, NAME)
    } catch (e: VpnException) {
      PromiseResolver.reject(promise, e)
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun status(promise: Promise) {
    try {
      // Failures resolve with an error map instead of rejecting; when the exception has no
      // message, a fallback string is used.
      PromiseResolver.resolve(promise, statusBridge.buildStatusMap(statusBridge.readState()))
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.resolve(promise, ErrorCodes.error(e.message ?: Strings.decode(byteArrayOf(), byteArrayOf())))
    }
  }

  @ReactMethod
  override fun stop(promise: Promise) {
    try {
      val stopIntent = Intent(reactApplicationContext, vpnServiceClass)
      stopIntent.action = ProxyController.ACTION_STOP
      IntentLauncher.launch(reactApplicationContext, stopIntent)
      // awaitStopped blocks, so the wait runs on a new thread. A timeout rejects with
      // E_STOP_TIMEOUT; success resets the last update time to 0 and resolves with the stopped
      // map. Every settlement is posted to mainHandler.
      Thread {
        try {
          if (!ConfigParser.awaitStopped(reactApplicationContext)) {
            mainHandler.post {
              PromiseResolver.reject(promise, VpnException("E_STOP_TIMEOUT", "The VPN service did not stop in time"))
            }
            return@Thread
          }
          statusBridge.setLastUpdate(0L)
          mainHandler.post {
            PromiseResolver.resolve(
              promise,
              ErrorCodes.stopped(),
            )
          }
        } catch (e: Exception) {
          android.util.Log.w(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
          mainHandler.post {
            PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
          }
        }
      }.start()
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      // Even if sending the stop intent throws, the call resets the last update time and resolves
      // as stopped.
      statusBridge.setLastUpdate(0L)
      PromiseResolver.resolve(promise, ErrorCodes.stopped())
    }
  }

  @ReactMethod
  override fun stopTrafficMonitor(promise: Promise) {
    trafficReporter.stopMonitor(promise)
  }

  @ReactMethod
  override fun updateWithConfig(config: ReadableMap, promise: Promise) {
    try {
      // The incoming config is merged with the currently saved config before validation and the
      // consent check.
      val parsed = ConfigParser.parseUpdate(config, statusBridge.currentConfig())
      ConfigParser.validate(parsed.configJson())
      if (android.net.VpnService.prepare(reactApplicationContext) != null) {
        PromiseResolver.reject(promise, VpnException.notPrepared())
        return
      }
      // One state value rejects as not running, a second as wrong state, and a third restarts the
      // service with the new config; any other state is rejected.
      when (ProxyController.currentState(reactApplicationContext)) {
        Strings.decode(byteArrayOf(), byteArrayOf()) -> {
          PromiseResolver.reject(promise, VpnException.notRunning())
        }
        Strings.decode(byteArrayOf(), byteArrayOf()) -> {
          PromiseResolver.reject(promise, VpnException.wrongState())
        }
        Strings.decode(byteArrayOf(), byteArrayOf()) -> {
          val rawSnapshot = parsed.configSnapshot()
          // Saved before the stop intent is sent, so the new config is persisted even if the
          // restart fails.
          statusBridge.saveConfig(rawSnapshot)
          val intent = Intent(reactApplicationContext, vpnServiceClass)
          intent.action = ProxyController.ACTION_STOP
          IntentLauncher.launch(reactApplicationContext, intent)
          // The restart is a stop followed by a start: the thread waits for the service to stop,
          // then hands the promise to VpnStarter, which settles it.
          Thread {
            try {
              if (!ConfigParser.awaitStopped(reactApplicationContext)) {
                mainHandler.post {
                  PromiseResolver.reject(
                    promise,
                    VpnException.fromMessage(Strings.decode(byteArrayOf(), byteArrayOf())),
                  )
                }
                return@Thread
              }
              VpnStarter.start(
                reactApplicationContext,
                vpnServiceClass,
                parsed.configJson(),
                parsed.name(),
                parsed.tag(),
                rawSnapshot,
                promise,
                statusBridge,
                NAME,
              )
            } catch (e: Exception) {
              mainHandler.post { PromiseResolver.reject(promise, VpnException.fromMessage(e.message)) }
            }
          }.start()
        }
        else -> {
          PromiseResolver.reject(
            promise,
            VpnException.fromMessage(Strings.decode(byteArrayOf(), byteArrayOf()))
          )
        }
      }
    } catch (e: VpnException) {
      PromiseResolver.reject(promise, e)
    } catch (e: Exception) {
      android.util.Log.e(NAME, Strings.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
      PromiseResolver.reject(promise, VpnException.fromMessage(e.message))
    }
  }

  /**
   * KEY_STATE is the preference key watched by onSharedPreferenceChanged; PREFS_NAME is the file
   * opened in init.
   */
  companion object {
    @JvmField
    val NAME: String = Strings.decode(byteArrayOf(), byteArrayOf())
    /**
     * Matches prepare's launch with onActivityResult; results carrying other codes are ignored.
     */
    const val REQUEST_CODE_PREPARE_VPN = 4243
    @JvmField
    val KEY_STATE: String = Strings.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_ERROR: String = Strings.decode(byteArrayOf(), byteArrayOf())
    private val EVENT_STATUS_CHANGE = Strings.decode(byteArrayOf(), byteArrayOf())
    private val EVENT_TRAFFIC_UPDATE = Strings.decode(byteArrayOf(), byteArrayOf())
    val PREFS_NAME: String = Strings.decode(byteArrayOf(), byteArrayOf())
  }

  init {
    // Runs before any listener is registered, so registration happens only if this call returns
    // normally.
    ProxyNativeBridge.verifySignature(context)
    context.addActivityEventListener(this)
    context.addLifecycleEventListener(this)
    // Opened in private mode; the same instance is used later to register and unregister the
    // listener.
    sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    // Reset the native core port when the persisted state matches.
    if (ProxyController.currentState(context) == Strings.decode(byteArrayOf(), byteArrayOf())) {
      NativeCore.setPort(51080)
    }
  }
}
