package h

import android.content.Context
import android.content.SharedPreferences
import com.elroro.proxyruntime.ProxyEngineModule

/** The proxy's state as the VPN service records it, and the session's bypass targets. */
object ProxyController {
  const val STATE_STARTING = "starting"
  const val STATE_RUNNING = "running"
  const val STATE_STOPPING = "stopping"
  const val STATE_STOPPED = "stopped"

  /** The action that tells the VPN service to stop the core and close the interface. */
  const val ACTION_STOP = "com.elroro.proxyruntime.action.STOP"
  private const val POLL_MS = 50L

  class Snapshot(private val revision: Long, private val domains: List<String>, private val ips: List<String>) {
    fun revision() = revision

    fun domains() = domains

    fun ips() = ips
  }

  private val domains = LinkedHashSet<String>()
  private val ips = LinkedHashSet<String>()
  private var revision = 0L

  /** Where the VPN service records its state and last error. */
  @JvmStatic
  fun prefs(context: Context): SharedPreferences =
    context.getSharedPreferences(ProxyEngineModule.PREFS_NAME, Context.MODE_PRIVATE)

  @JvmStatic
  fun currentState(context: Context): String =
    prefs(context).getString(ProxyEngineModule.KEY_STATE, null) ?: STATE_STOPPED

  /** Polls the state until [done] holds for it or [timeoutMs] has passed; the last state read. */
  @JvmStatic
  fun awaitState(context: Context, timeoutMs: Long, done: (String) -> Boolean): String {
    val deadline = System.currentTimeMillis() + timeoutMs
    var state = currentState(context)
    while (!done(state) && System.currentTimeMillis() < deadline) {
      Thread.sleep(POLL_MS)
      state = currentState(context)
    }
    return state
  }

  /** Adds the targets to the session; true when any was new, which raises the revision. */
  @JvmStatic
  @Synchronized
  fun applyBypass(domainTargets: List<String>, ipTargets: List<String>): Boolean {
    val changed = domains.addAll(domainTargets.map { it.lowercase() }) or ips.addAll(ipTargets)
    if (changed) revision++
    return changed
  }

  /** Drops every target; true when there were any. */
  @JvmStatic
  @Synchronized
  fun clearBypass(): Boolean {
    if (domains.isEmpty() && ips.isEmpty()) return false
    domains.clear()
    ips.clear()
    revision++
    return true
  }

  @JvmStatic
  @Synchronized
  fun snapshot() = Snapshot(revision, domains.toList(), ips.toList())
}
