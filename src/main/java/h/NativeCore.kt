package h

import com.elroro.proxyruntime.bg.ProxyNativeBridge
import org.json.JSONArray
import org.json.JSONObject

/** What the native core gets beside its config: the local port and the domain bypass. */
object NativeCore {
  private const val BYPASS_KEY = "session"

  @Volatile
  var port = 0
    private set
  private val domains = LinkedHashSet<String>()

  @JvmStatic
  fun setPort(value: Int) {
    port = value
  }

  @JvmStatic
  @Synchronized
  fun setBypass(targets: List<String>) {
    domains.addAll(targets.map { it.lowercase() })
    handOn()
  }

  @JvmStatic
  @Synchronized
  fun clearBypass() {
    domains.clear()
    handOn()
  }

  /** Gives the running core the domain bypass; the VPN service calls it once the core runs. */
  @JvmStatic
  @Synchronized
  fun handOn() {
    if (!ProxyNativeBridge.isRunning()) return
    val json = JSONObject().put("domains", JSONArray(domains.toList())).toString()
    ProxyNativeBridge.replaceSessionBypassWithJson(BYPASS_KEY, json)
  }
}
