package com.elroro.example

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.RealObject
import java.io.File

/**
 * The host's part: Robolectric has no TUN device, so establish() hands back a descriptor as the
 * device would, and keeps the builder so that a run can see the interface it asked for. Nor has it
 * the package service that the builder asks whether an app is installed: the app's own package
 * manager answers instead.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
  @RealObject
  private lateinit var realBuilder: VpnService.Builder

  @Implementation
  protected fun verifyApp(packageName: String) {
    RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0)
  }

  @Implementation
  fun establish(): ParcelFileDescriptor {
    lastBuilder = realBuilder
    val tun = File.createTempFile("tun", null)
    tun.deleteOnExit()
    return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)
  }

  companion object {
    @JvmStatic
    var lastBuilder: VpnService.Builder? = null
  }
}
