/*
 * Settles a promise: resolve passes the value on, and reject passes the VpnException's code and
 * message.
 */
package h

import com.facebook.react.bridge.Promise

object PromiseResolver {
  @JvmStatic
  fun resolve(promise: Promise, value: Any?) = promise.resolve(value)

  @JvmStatic
  fun reject(promise: Promise, error: VpnException) = promise.reject(error.code, error.message)
}
