package h

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import org.json.JSONObject
import java.io.File

/** Prepare's result maps, and the status file in which the VPN service records its outcome. */
object ConnectivityStatus {
  const val STATUS_FILE = "connectivity_status.json"

  @JvmStatic
  fun statusMap(status: String): WritableMap {
    val map = Arguments.createMap()
    map.putString("status", status)
    return map
  }

  @JvmStatic
  fun errorMap(code: String, message: String): WritableMap {
    val map = statusMap("error")
    map.putString("code", code)
    map.putString("message", message)
    return map
  }

  /** What the service last recorded, or null before it has recorded anything. */
  @JvmStatic
  fun readStatusFile(dir: File): JSONObject? {
    val file = File(dir, STATUS_FILE)
    return if (file.isFile) JSONObject(file.readText()) else null
  }

  @JvmStatic
  fun writeStatusFile(dir: File, state: String, error: String?) {
    val status = JSONObject()
      .put("state", state)
      .put("error", error ?: JSONObject.NULL)
      .put("updatedAt", System.currentTimeMillis())
    File(dir, STATUS_FILE).writeText(status.toString())
  }

  @JvmStatic
  fun toWritableMap(status: JSONObject): WritableMap = Arguments.makeNativeMap(status.toMap())
}
