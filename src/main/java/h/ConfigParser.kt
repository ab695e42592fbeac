package h

import android.app.Service
import android.content.Context
import com.elroro.proxyruntime.bg.ProxyVpnService
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import org.json.JSONTokener

/** Turns the config map from JavaScript into what the VPN service starts with. */
object ConfigParser {
  private const val STOP_WAIT_MS = 10_000L

  /** The core's config as JSON, the session's name and tag, and the whole map as a JSON snapshot. */
  class Parsed(private val configJson: String, private val name: String, private val tag: String, private val configSnapshot: String) {
    fun configJson() = configJson

    fun name() = name

    fun tag() = tag

    fun configSnapshot() = configSnapshot
  }

  @JvmStatic
  fun serviceClass(tag: String): Class<out Service> = ProxyVpnService::class.java

  /** Keys: `config` (the core's config, a JSON string or a map), `name` and `tag`. */
  @JvmStatic
  fun parse(map: ReadableMap): Parsed = fromSnapshot(JSONObject(map.toHashMap()))

  /** The map's keys over those of the saved snapshot. */
  @JvmStatic
  fun parseUpdate(map: ReadableMap, currentSnapshot: String?): Parsed {
    val merged = if (currentSnapshot == null) JSONObject() else JSONObject(currentSnapshot)
    for ((key, value) in map.toHashMap()) merged.put(key, JSONObject.wrap(value))
    return fromSnapshot(merged)
  }

  private fun fromSnapshot(snapshot: JSONObject): Parsed {
    val config = snapshot.opt("config")
    val configJson = if (config is JSONObject) config.toString() else snapshot.optString("config", "")
    return Parsed(configJson, snapshot.optString("name", "Proxy"), snapshot.optString("tag", ""), snapshot.toString())
  }

  /** Rejects a config that is blank or is not a JSON object. */
  @JvmStatic
  fun validate(configJson: String) {
    if (configJson.isBlank()) throw VpnException("E_INVALID_CONFIG", "The config is empty")
    val value = try {
      JSONTokener(configJson).nextValue()
    } catch (e: Exception) {
      null
    }
    if (value !is JSONObject) throw VpnException("E_INVALID_CONFIG", "The config is not a JSON object")
  }

  /** Waits, bounded, until the VPN service has stopped; false when it has not in time. */
  @JvmStatic
  fun awaitStopped(context: Context): Boolean =
    ProxyController.awaitState(context, STOP_WAIT_MS) { it == ProxyController.STATE_STOPPED } == ProxyController.STATE_STOPPED
}
