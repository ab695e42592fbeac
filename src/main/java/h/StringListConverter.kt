package h

import com.facebook.react.bridge.ReadableArray

object StringListConverter {
  /** The array's strings, trimmed; blanks and other values are left out. */
  @JvmStatic
  fun toStringList(array: ReadableArray): List<String> =
    array.toArrayList().filterIsInstance<String>().map { it.trim() }.filter { it.isNotEmpty() }
}
