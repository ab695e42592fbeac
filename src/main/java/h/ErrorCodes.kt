package h

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** The status maps that the proxy calls resolve with. */
object ErrorCodes {
  /** The status of the stopped proxy with no error known. */
  @JvmStatic
  fun stopped(): WritableMap = build(ProxyController.STATE_STOPPED, null)

  /** The status of a proxy that failed with [message]. */
  @JvmStatic
  fun error(message: String): WritableMap = build(ProxyController.STATE_STOPPED, message)

  @JvmStatic
  fun build(state: String, error: String?): WritableMap {
    val map = Arguments.createMap()
    map.putString("state", state)
    map.putBoolean("running", state == ProxyController.STATE_RUNNING)
    if (error == null) map.putNull("error") else map.putString("error", error)
    return map
  }
}
