/*
 * Keeps the last config snapshot and update time beside the state that the VPN service writes to
 * shared preferences, and builds the status map from all three. refresh reads the state and acts
 * only when it differs from the state last emitted: it then stamps the time and emits the map.
 * Repeated calls with no change emit nothing.
 */
package com.elroro.proxyruntime

import android.os.Handler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import h.ErrorCodes
import h.ProxyController

/** The proxy's status as JavaScript sees it; emits [eventName] when the recorded state changes. */
class StatusBridge(
  private val context: ReactApplicationContext,
  private val mainHandler: Handler,
  private val eventName: String,
  private val logTag: String,
) {
  /**
   * Volatile because saveConfig writes it and buildStatusMap reads it, possibly on different
   * threads.
   */
  @Volatile
  private var configSnapshot: String? = null

  @Volatile
  private var lastUpdate = 0L
  /**
   * Read and written only inside the synchronized refresh.
   */
  private var lastState: String? = null

  fun saveConfig(snapshot: String) {
    configSnapshot = snapshot
  }

  fun currentConfig(): String? = configSnapshot

  fun setLastUpdate(time: Long) {
    lastUpdate = time
  }

  fun readState(): String = ProxyController.currentState(context)

  /**
   * The map ErrorCodes builds, with config and updatedAt added; the error is whatever was last
   * stored under KEY_ERROR.
   */
  fun buildStatusMap(state: String): WritableMap {
    val error = ProxyController.prefs(context).getString(ProxyEngineModule.KEY_ERROR, null)
    val map = ErrorCodes.build(state, error)
    val config = configSnapshot
    if (config == null) map.putNull("config") else map.putString("config", config)
    map.putDouble("updatedAt", lastUpdate.toDouble())
    return map
  }

  /** Emits the status when the state differs from the one last emitted. */
  @Synchronized
  fun refresh() {
    val state = readState()
    // lastState starts null and readState never returns null, so the first refresh always emits.
    if (state == lastState) return
    lastState = state
    lastUpdate = System.currentTimeMillis()
    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, buildStatusMap(state))
  }
}
