/*
 * Starts the VPN service in the foreground and then settles a JavaScript promise from the state
 * the service records in shared preferences. Before the service is started, the state is set to
 * starting and any old error is removed. A background thread then waits up to 15 seconds for the
 * state to leave starting and posts the outcome to the main thread, where the promise resolves
 * with a status map or rejects.
 */
package h

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.elroro.proxyruntime.ProxyEngineModule
import com.elroro.proxyruntime.StatusBridge
import com.elroro.proxyruntime.bg.ProxyVpnService
import com.facebook.react.bridge.Promise

/** Starts the VPN service with a config and settles the promise once it runs or fails. */
object VpnStarter {
  private const val START_WAIT_MS = 15_000L

  @JvmStatic
  fun start(
    context: Context,
    serviceClass: Class<out Service>,
    configJson: String,
    name: String,
    tag: String,
    configSnapshot: String,
    promise: Promise,
    statusBridge: StatusBridge,
    logTag: String,
  ) {
    val prefs = ProxyController.prefs(context)
    // commit writes synchronously, so the starting state is in place before the service starts and
    // the wait below does not read the previous session's state.
    prefs.edit().remove(ProxyEngineModule.KEY_ERROR).putString(ProxyEngineModule.KEY_STATE, ProxyController.STATE_STARTING).commit()
    val intent = Intent(context, serviceClass)
      .putExtra(ProxyVpnService.EXTRA_CONFIG, configJson)
      .putExtra(ProxyVpnService.EXTRA_NAME, name)
      .putExtra(ProxyVpnService.EXTRA_TAG, tag)
    context.startForegroundService(intent)
    val mainHandler = Handler(Looper.getMainLooper())
    Thread {
      // Blocks, so it runs off the main thread; a state still equal to starting after the wait
      // means the time ran out.
      val state = ProxyController.awaitState(context, START_WAIT_MS) { it != ProxyController.STATE_STARTING }
      mainHandler.post {
        when (state) {
          ProxyController.STATE_RUNNING -> {
            statusBridge.setLastUpdate(System.currentTimeMillis())
            PromiseResolver.resolve(promise, statusBridge.buildStatusMap(state))
          }
          ProxyController.STATE_STARTING -> {
            Log.w(logTag, "VPN service did not start in time")
            PromiseResolver.reject(promise, VpnException("E_START_TIMEOUT", "The VPN service did not start in time"))
          }
          else -> {
            val error = prefs.getString(ProxyEngineModule.KEY_ERROR, null)
            PromiseResolver.reject(promise, VpnException.fromMessage(error ?: "The VPN service stopped"))
          }
        }
      }
    }.start()
  }
}
