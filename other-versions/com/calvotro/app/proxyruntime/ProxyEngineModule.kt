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
import h.Bh
import h.Ch
import h.Eh
import h.Lh
import h.Mq
import h.Yh
import h.dC
import h.da
import h.eC
import h.iF
import h.iv
import h.ph
import h.uE
import h.vE
import java.io.File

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
    StatusBridge(reactApplicationContext, mainHandler, EVENT_STATUS_CHANGE, NAME)
  }

  /**
   * Emits traffic updates while a monitor is active. Created on first use.
   */
  private val trafficReporter by lazy {
    Lh(reactApplicationContext, mainHandler, EVENT_TRAFFIC_UPDATE, NAME)
  }

  /**
   * The foreground VPN service class, resolved once on first use.
   */
  private val vpnServiceClass: Class<out Service> by lazy {
    dC.resolveServiceClass(NAME)
  }

  /**
   * Watched for KEY_STATE changes, which refresh the status bridge.
   */
  private var sharedPrefs: SharedPreferences? = null

  init {
    ProxyNativeBridge.start(reactContext)
    reactContext.addActivityEventListener(this)
    reactContext.addLifecycleEventListener(this)
    sharedPrefs = reactContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    if (Yh.Store.currentMode(reactContext) == iv.i9047d827a342(byteArrayOf(), byteArrayOf())) {
      iF.markDone(51080)
    }
  }

  @ReactMethod
  override fun prepare(promise: Promise) {
    val intent = VpnService.prepare(reactApplicationContext)
    if (intent == null) {
      // VPN permission already granted — no dialog needed.
      promise.resolve(ph.prepareResult(iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
      return
    }

    // Permission has been revoked or never granted — we must show the OS dialog.
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.resolve(ph.prepareError(iv.i9047d827a342(byteArrayOf(), byteArrayOf()),
          iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
      return
    }
    // Only one prepare() at a time — if we already have a pending promise, bail.
    if (preparePromise != null) {
      promise.resolve(ph.prepareError(iv.i9047d827a342(byteArrayOf(), byteArrayOf()),
          iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
      return
    }

    preparePromise = promise
    Log.i(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()))
    if (!Mq.startForResult(activity, intent, REQUEST_CODE_PREPARE_VPN)) {
      preparePromise = null
      promise.resolve(ph.prepareError(iv.i9047d827a342(byteArrayOf(), byteArrayOf()),
          iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_CODE_PREPARE_VPN) return

    val promise = preparePromise ?: return
    preparePromise = null

    val granted = resultCode == Activity.RESULT_OK
    Log.i(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + granted)
    promise.resolve(
        ph.prepareResult(
            if (granted) iv.i9047d827a342(byteArrayOf(), byteArrayOf())
            else iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
  }

  override fun onNewIntent(intent: Intent) = Unit

  @ReactMethod
  override fun startWithConfig(configMap: ReadableMap, promise: Promise) {
    try {
      // --- Step 1: Parse & validate ---
      val internal = dC.parse(configMap)
      dC.validate(internal.server())

      // --- Step 2: Permission check (do NOT trigger a prompt — caller did that
      //             via prepare()) ---
      if (VpnService.prepare(reactApplicationContext) != null) {
        Ch.reject(promise, vE.Errors.vpnNotPrepared())
        return
      }

      // --- Step 3: Mode guard ---
      val mode = Yh.Store.currentMode(reactApplicationContext)
      if (mode == iv.i9047d827a342(byteArrayOf(), byteArrayOf())) {
        Ch.reject(promise, vE.Errors.busy())
        return
      }

      // --- Step 4: Record the requested options ---
      statusBridge.setConfig(internal.options())

      // --- Step 5: Start the service ---
      val optionalValue1 = if (configMap.hasKey(iv.i9047d827a342(byteArrayOf(), byteArrayOf())) &&
          !configMap.isNull(iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
        configMap.getDouble(iv.i9047d827a342(byteArrayOf(), byteArrayOf())).toLong() else null
      val optionalValue2 = if (configMap.hasKey(iv.i9047d827a342(byteArrayOf(), byteArrayOf())) &&
          !configMap.isNull(iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
        configMap.getDouble(iv.i9047d827a342(byteArrayOf(), byteArrayOf())).toLong() else null

      Eh.start(
          reactApplicationContext, vpnServiceClass, internal.server(), internal.node(),
          internal.profile(), internal.options(), promise, statusBridge, NAME,
          optionalValue1,
          optionalValue2)
    } catch (e: vE) {
      Ch.reject(promise, e)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun updateWithConfig(configMap: ReadableMap, promise: Promise) {
    try {
      val internal = dC.parseWith(configMap, statusBridge.currentConfig())
      dC.validate(internal.server())

      if (VpnService.prepare(reactApplicationContext) != null) {
        Ch.reject(promise, vE.Errors.vpnNotPrepared())
        return
      }

      val mode = Yh.Store.currentMode(reactApplicationContext)

      when (mode) {
        iv.i9047d827a342(byteArrayOf(), byteArrayOf()) -> {
          val mergedOptions = internal.options()
          statusBridge.setConfig(mergedOptions)
          // Stop the running service, then restart it with the merged options off the calling thread
          val intent = Intent(reactApplicationContext, vpnServiceClass).apply {
            action = Yh.ACTION_STOP
          }
          Mq.startService(reactApplicationContext, intent)
          Thread {
            try {
              val stopped = dC.awaitStopped(reactApplicationContext)
              if (!stopped) {
                mainHandler.post {
                  Ch.reject(promise, vE.Errors.fromMessage(iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
                }
                return@Thread
              }
              Eh.update(
                  reactApplicationContext, vpnServiceClass, internal.server(),
                  internal.node(), internal.profile(), mergedOptions, promise,
                  statusBridge, NAME)
            } catch (e: Exception) {
              mainHandler.post { Ch.reject(promise, vE.Errors.fromMessage(e.message)) }
            }
          }.start()
        }
        iv.i9047d827a342(byteArrayOf(), byteArrayOf()) ->
          Ch.reject(promise, vE.Errors.notRunning())
        iv.i9047d827a342(byteArrayOf(), byteArrayOf()) ->
          Ch.reject(promise, vE.Errors.busy())
        else ->
          Ch.reject(promise, vE.Errors.fromMessage(iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
      }
    } catch (e: vE) {
      Ch.reject(promise, e)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun stop(promise: Promise) {
    try {
      // Tell the VpnService to tear down
      val intent = Intent(reactApplicationContext, vpnServiceClass).apply {
        action = Yh.ACTION_STOP
      }
      Mq.startService(reactApplicationContext, intent)
      // Wait for the service to stop on a background thread, then reset the status; fail if it has not stopped.
      Thread {
        try {
          if (!dC.awaitStopped(reactApplicationContext)) {
            mainHandler.post { Ch.reject(promise, vE.Errors.fromMessage("The VPN service did not stop in time")) }
            return@Thread
          }
          statusBridge.reset(0L)
          mainHandler.post {
            Ch.resolve(promise, eC.Results.stopped())
          }
        } catch (e: Exception) {
          Log.w(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
          mainHandler.post { Ch.reject(promise, vE.Errors.fromMessage(e.message)) }
        }
      }.start()
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      statusBridge.reset(0L)
      Ch.resolve(promise, eC.Results.stopped())
    }
  }

  @ReactMethod
  override fun status(promise: Promise) {
    try {
      val state = statusBridge.currentState()
      Ch.resolve(promise, statusBridge.toJson(state))
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.resolve(promise, eC.Results.error(e.message ?: iv.i9047d827a342(byteArrayOf(), byteArrayOf())))
    }
  }

  @ReactMethod
  override fun getLastError(promise: Promise) {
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
      val status = Bh.getStatus(reactApplicationContext)
      promise.resolve(status)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      val fallback = Arguments.createMap()
      fallback.putBoolean(iv.i9047d827a342(byteArrayOf(), byteArrayOf()), false)
      fallback.putString(iv.i9047d827a342(byteArrayOf(), byteArrayOf()),
          iv.i9047d827a342(byteArrayOf(), byteArrayOf()))
      promise.resolve(fallback)
    }
  }

  @ReactMethod
  override fun openPrivateDnsSettings(promise: Promise) {
    val result = Bh.openSettings(reactApplicationContext)
    promise.resolve(result)
  }

  @ReactMethod
  override fun addSessionBypassTargets(bypassTargets: ReadableArray, ipTargets: ReadableArray, promise: Promise) {
    try {
      val bypass = uE.toStringList(bypassTargets)
      val ips = uE.toStringList(ipTargets)
      val bypassOk = Yh.Store.setBypassTargets(bypass, ips)
      if (bypass.isNotEmpty()) iF.addTargets(bypass)
      promise.resolve(bypassOk)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun addSessionBypassTargetsFromInputs(inputs: ReadableArray, promise: Promise) {
    try {
      val raw = uE.toStringList(inputs)
      val parsed = da.splitTargets(raw)
      val bypass = parsed.first
      val ips = parsed.second
      val bypassOk = Yh.Store.setBypassTargets(bypass, ips)
      if (bypass.isNotEmpty()) iF.addTargets(bypass)
      promise.resolve(bypassOk)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun clearSessionBypassTargets(promise: Promise) {
    try {
      val cleared = Yh.Store.clearBypassTargets()
      // Clear the targets registered with iF as well
      iF.clearTargets()
      promise.resolve(cleared)
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun getSessionBypassTargets(promise: Promise) {
    val snapshot = Yh.Store.snapshot()
    val map = Arguments.createMap()
    map.putDouble(iv.i9047d827a342(byteArrayOf(), byteArrayOf()), snapshot.count().toDouble())
    map.putArray(iv.i9047d827a342(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.bypassTargets()))
    map.putArray(iv.i9047d827a342(byteArrayOf(), byteArrayOf()), Arguments.fromList(snapshot.ipTargets()))
    promise.resolve(map)
  }

  @ReactMethod
  override fun getConnectivityStatus(promise: Promise) {
    try {
      val dir: File = reactApplicationContext.noBackupFilesDir
      val status = ph.readConnectivity(dir)
      if (status == null) {
        promise.resolve(null)
        return
      }
      promise.resolve(ph.toWritableMap(status))
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message)
      promise.resolve(null)
    }
  }

  @ReactMethod
  override fun buildNodeVpnConfig(params: ReadableMap, promise: Promise) {
    try {
      val configMap = da.toNativeMap(params, reactApplicationContext)
      promise.resolve(Arguments.makeNativeMap(configMap))
    } catch (e: Exception) {
      Log.e(NAME, iv.i9047d827a342(byteArrayOf(), byteArrayOf()) + e.message, e)
      Ch.reject(promise, vE.Errors.fromMessage(e.message))
    }
  }

  @ReactMethod
  override fun startTrafficMonitor(intervalMillis: Double, promise: Promise) {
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

  override fun onHostResume() {
    sharedPrefs?.registerOnSharedPreferenceChangeListener(this)
    statusBridge.refresh()
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    if (key == KEY_STATE) {
      statusBridge.refresh()
    }
  }

  override fun onHostPause() {
    // Traffic monitoring keeps running while paused.
  }

  override fun onHostDestroy() {
    sharedPrefs?.unregisterOnSharedPreferenceChangeListener(this)
    trafficReporter.destroy()
  }

  companion object {
    const val REQUEST_CODE_PREPARE_VPN = 4243

    @JvmField
    val NAME: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())

    @JvmField
    val KEY_STATE: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())

    @JvmField
    val KEY_ERROR: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())

    private val EVENT_STATUS_CHANGE: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())
    private val EVENT_TRAFFIC_UPDATE: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())

    /**
     * Name of the private SharedPreferences file watched by this module.
     */
    val PREFS_NAME: String = iv.i9047d827a342(byteArrayOf(), byteArrayOf())
  }
}
