package h

import support.Strings

/** Another name for [Strings.decode]. */
object yv {
  @JvmStatic
  fun i7344996bee7a(data: ByteArray, key: ByteArray): String = Strings.decode(data, key)
}
