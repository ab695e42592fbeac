/*
 * Resolves the CHANNEL entry of the app's own application meta-data as a string, or null when
 * there is none.
 */
package com.example.channel

import android.content.pm.PackageManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule

/** The distribution channel that the manifest's application meta-data names. */
@ReactModule(name = NativeChannelIdSpec.NAME)
class ChannelIdModule(context: ReactApplicationContext) : NativeChannelIdSpec(context) {
  override fun getChannelId(promise: Promise) {
    try {
      val context = reactApplicationContext
      val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
      // A missing meta-data bundle or key resolves null; a numeric value resolves as its string
      // form.
      promise.resolve(info.metaData?.get(META_DATA_KEY)?.toString())
    } catch (e: Exception) {
      // Failures also resolve null, so this promise is never rejected.
      promise.resolve(null)
    }
  }

  companion object {
    const val META_DATA_KEY = "CHANNEL"
  }
}
