/*
 * Helpers for bridge data. One reads a single parameter from a query string. The other turns a
 * ReadableMap into a Bundle by walking its toHashMap form, giving numbers, lists and nested maps
 * their own Bundle types.
 */
package h

import android.os.Bundle
import com.facebook.react.bridge.ReadableMap
import java.net.URLDecoder

object BridgeUtils {
  /** The decoded value of [name] in a query string such as `utm_source=x&gclid=abc`, or null. */
  @JvmStatic
  fun getQueryParam(query: String, name: String): String? {
    // The first match wins: for a=1&a=2 and name a the result is "1". A key with no = gives "",
    // which differs from a missing key, which gives null.
    for (pair in query.split('&')) {
      // The limit of 2 keeps any = inside values, so x=a=b gives "a=b".
      val parts = pair.split('=', limit = 2)
      if (URLDecoder.decode(parts[0], "UTF-8") == name) {
        return URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
      }
    }
    return null
  }

  /** The map as a Bundle: nested maps become Bundles, arrays of maps Bundle arrays. */
  @JvmStatic
  fun toBundle(map: ReadableMap): Bundle = mapToBundle(map.toHashMap())

  private fun mapToBundle(map: Map<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in map) {
      when (value) {
        // Null values are stored as null strings, so the key is still present in the Bundle.
        null -> bundle.putString(key, null)
        is Boolean -> bundle.putBoolean(key, value)
        is Number -> putNumber(bundle, key, value.toDouble())
        is String -> bundle.putString(key, value)
        is Map<*, *> -> bundle.putBundle(key, mapToBundle(stringKeys(value)))
        is List<*> -> putList(bundle, key, value)
      }
    }
    return bundle
  }

  // Whole numbers go in as longs, as analytics parameters are; others as doubles.
  private fun putNumber(bundle: Bundle, key: String, value: Double) {
    // 3.0 goes in as 3L, while 3.5 is fractional and 1e16 lies past the bound, so both stay
    // doubles.
    if (value == Math.rint(value) && Math.abs(value) < 9.007199254740992E15) {
      bundle.putLong(key, value.toLong())
    } else {
      bundle.putDouble(key, value)
    }
  }

  private fun putList(bundle: Bundle, key: String, list: List<*>) {
    when {
      // The order of the tests decides empty and mixed lists: an empty list passes the first test
      // and becomes an empty Bundle array, while [1, "a"] falls through to the last branch as
      // strings.
      list.all { it is Map<*, *> } ->
        bundle.putParcelableArray(key, list.map { mapToBundle(stringKeys(it as Map<*, *>)) }.toTypedArray())
      list.all { it is String } -> bundle.putStringArray(key, list.map { it as String }.toTypedArray())
      // Arrays of numbers stay doubles even when every value is whole, unlike single numbers.
      list.all { it is Number } -> bundle.putDoubleArray(key, list.map { (it as Number).toDouble() }.toDoubleArray())
      list.all { it is Boolean } -> bundle.putBooleanArray(key, list.map { it as Boolean }.toBooleanArray())
      else -> bundle.putStringArray(key, list.map { it?.toString() }.toTypedArray())
    }
  }

  /**
   * Keys that are not strings are replaced by their toString.
   */
  private fun stringKeys(map: Map<*, *>): Map<String, Any?> = map.entries.associate { it.key.toString() to it.value }
}
