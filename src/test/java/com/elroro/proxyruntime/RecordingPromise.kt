package com.elroro.proxyruntime

import com.facebook.react.bridge.Promise

/** Keeps what a promise settled with: the value, or the code of a rejection. */
class RecordingPromise(private val settled: MutableList<Any?>) : Promise {
  override fun resolve(value: Any?) {
    settled.add(value)
  }

  override fun reject(code: String, message: String?) {
    settled.add(code)
  }

  override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
}
