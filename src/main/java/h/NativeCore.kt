package h

import com.elroro.proxyruntime.bg.ProxyNativeBridge
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the native core gets beside its config: the local port and the session's bypass domains,
 * which ProxyController keeps.
 */
object NativeCore {
  private const val BYPASS_KEY = "session"

  @Volatile
  var port = 0
    private set

  @JvmStatic
  fun setPort(value: Int) {
    port = value
  }

  /** Hands the session's domains, which now hold [targets], on to the running core. */
  @JvmStatic
  fun setBypass(targets: List<String>) = handOn()

  @JvmStatic
  fun clearBypass() = handOn()

  /** Gives the running core the domain bypass; the VPN service calls it once the core runs. */
  @JvmStatic
  @Synchronized
  fun handOn() {
    if (!ProxyNativeBridge.isRunning()) return
    val json = JSONObject().put("domains", JSONArray(ProxyController.snapshot().domains())).toString()
    ProxyNativeBridge.replaceSessionBypassWithJson(BYPASS_KEY, json)
  }
}
