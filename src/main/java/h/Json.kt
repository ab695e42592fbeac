package h

import org.json.JSONArray
import org.json.JSONObject

/** A JSON object as plain maps and lists, as the bridge's makeNativeMap takes them. */
internal fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { plain(get(it)) }

private fun plain(value: Any?): Any? = when (value) {
  JSONObject.NULL -> null
  is JSONObject -> value.toMap()
  is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
  else -> value
}
