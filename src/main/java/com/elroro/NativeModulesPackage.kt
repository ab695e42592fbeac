/*
 * Creates the four native modules that the app registers, after installing the context into the
 * two platform bridges. The bridges are objects and are not among the returned modules.
 */
package com.elroro

import com.elroro.filemanager.FileManagerPlatformBridge
import com.elroro.proxyruntime.ProxyEngineModule
import com.elroro.storage.StoragePlatformBridge
import com.example.channel.ChannelIdModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.galdalio.data.GeoDataModule
import io.valvalor.firebase.analytics.bridge.FirebaseAnalyticsModule

/** The start: creates the app's native modules and hands the context to the platform bridges. */
class NativeModulesPackage : ReactPackage {
  /**
   * The installs run first, so both bridges hold the context before any module is created or any
   * of its methods can run.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    FileManagerPlatformBridge.install(reactContext)
    StoragePlatformBridge.install(reactContext)
    return listOf(
      ProxyEngineModule(reactContext),
      FirebaseAnalyticsModule(reactContext),
      GeoDataModule(reactContext),
      ChannelIdModule(reactContext),
    )
  }
}
