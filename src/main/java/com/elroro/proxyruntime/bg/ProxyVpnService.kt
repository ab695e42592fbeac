/*
 * Runs the proxy as an Android VPN service. Each start command shows a foreground notification,
 * ends any earlier session and establishes the TUN interface with its routes and exclusions. It
 * then starts the native core with the config extra and hands the core its bypass domains. record
 * writes every transition to the preferences that ProxyController reads and to the status file. A
 * stop action, a revoke, or a destroy while an interface is held all go through stopCore, which
 * records stopping, ends the session and records stopped.
 */
package com.elroro.proxyruntime.bg

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.IpPrefix
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import com.elroro.proxyruntime.ProxyEngineModule
import h.ConnectivityStatus
import h.NativeCore
import h.ProxyController
import java.net.InetAddress

/**
 * The VPN service: brings the TUN interface up, runs the native core with the config it is
 * started with, and records its state for the module.
 */
class ProxyVpnService : VpnService() {
  /**
   * Non-null exactly while an interface is held; onDestroy uses it to decide whether a stop must
   * still be recorded.
   */
  private var tun: ParcelFileDescriptor? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // A stop intent starts nothing; it records stopping and stopped even when no session runs.
    if (intent?.action == ProxyController.ACTION_STOP) {
      stopCore()
      stopSelf()
      return START_NOT_STICKY
    }
    // A missing config extra becomes an empty string and is passed to the core as is.
    val config = intent?.getStringExtra(EXTRA_CONFIG).orEmpty()
    val name = intent?.getStringExtra(EXTRA_NAME) ?: "Proxy"
    // The service goes to the foreground before any step that can fail; the failure path removes
    // the notification again.
    startForeground(NOTIFICATION_ID, notification(name, intent?.getStringExtra(EXTRA_TAG)))
    try {
      // A start while a session runs replaces it: its core stops and its interface closes first.
      endSession()
      // Builder.establish returns null when the app is not prepared for VPN or has lost it; that
      // case turns into the failure handled below.
      tun = establish(name)
        ?: throw IllegalStateException("The VPN interface could not be established")
      // Any nonzero return counts as failure; the message is the core's last error, or a fallback
      // when that is empty.
      if (ProxyNativeBridge.startWithConfigJson(config, filesDir.absolutePath, cacheDir.absolutePath) != 0) {
        throw IllegalStateException(ProxyNativeBridge.lastError().ifEmpty { "The proxy core did not start" })
      }
      // handOn only sends once the core runs, so this call has to come after the start.
      NativeCore.handOn()
      record(ProxyController.STATE_RUNNING, null)
    } catch (e: Exception) {
      // A failure leaves no interface and no notification, records stopped with the message as its
      // error, and ends the service.
      Log.e(TAG, "Start failed", e)
      closeTun()
      stopForeground(STOP_FOREGROUND_REMOVE)
      record(ProxyController.STATE_STOPPED, e.message ?: e.toString())
      stopSelf()
    }
    return START_NOT_STICKY
  }

  /**
   * Called when the VPN is taken away from the app; it records the stop in the same way as a stop
   * action.
   */
  override fun onRevoke() {
    stopCore()
    stopSelf()
  }

  override fun onDestroy() {
    // Skips when no interface is held, for example after a stop action has already cleared it, so
    // stopped is not recorded twice.
    if (tun != null) stopCore()
    super.onDestroy()
  }

  private fun establish(session: String): ParcelFileDescriptor? {
    val builder = Builder()
      .setSession(session)
      .setMtu(1500)
      .addAddress(InetAddress.getByName(TUN_ADDRESS), 30)
      .addRoute(InetAddress.getByName("0.0.0.0"), 0)
      .addDisallowedApplication(packageName)
    // Session bypass IPv4 targets are routed outside the interface; IPv6 has no route into it.
    if (Build.VERSION.SDK_INT >= 33) {
      // excludeRoute exists only from API 33, so on earlier versions bypass IPs stay routed into
      // the interface.
      for (target in ProxyController.snapshot().ips()) {
        val address = InetAddress.getByName(target.substringBefore('/'))
        if (address.address.size != 4) continue
        builder.excludeRoute(IpPrefix(address, target.substringAfter('/', "32").toInt()))
      }
    }
    return builder.establish()
  }

  private fun stopCore() {
    record(ProxyController.STATE_STOPPING, null)
    endSession()
    stopForeground(STOP_FOREGROUND_REMOVE)
    record(ProxyController.STATE_STOPPED, null)
  }

  /**
   * Used both before a new start and on stop, so a running core always stops before its interface
   * closes.
   */
  private fun endSession() {
    if (ProxyNativeBridge.isRunning()) ProxyNativeBridge.stop()
    closeTun()
  }

  /**
   * A failed close is only logged; tun is cleared either way, so no later call tries to close it
   * again.
   */
  private fun closeTun() {
    try {
      tun?.close()
    } catch (e: Exception) {
      Log.w(TAG, "Closing the interface failed", e)
    }
    tun = null
  }

  /** Writes the state, then the error when there is one, as the module and the status file read them. */
  private fun record(state: String, error: String?) {
    val editor = ProxyController.prefs(this).edit()
      .putString(ProxyEngineModule.KEY_STATE, state)
    if (error != null) editor.putString(ProxyEngineModule.KEY_ERROR, error)
    // commit writes synchronously, so a reader polling through ProxyController sees the new state
    // once record returns.
    editor.commit()
    ConnectivityStatus.writeStatusFile(noBackupFilesDir, state, error)
  }

  private fun notification(name: String, tag: String?): Notification {
    val manager = getSystemService(NotificationManager::class.java)
    // Creating a channel that already exists does not duplicate it, so each start can make this
    // call.
    manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW))
    return Notification.Builder(this, CHANNEL_ID)
      .setSmallIcon(android.R.drawable.ic_lock_lock)
      .setContentTitle(name)
      .setContentText(tag)
      .setOngoing(true)
      .build()
  }

  companion object {
    const val EXTRA_CONFIG = "com.elroro.proxyruntime.extra.CONFIG"
    const val EXTRA_NAME = "com.elroro.proxyruntime.extra.NAME"
    const val EXTRA_TAG = "com.elroro.proxyruntime.extra.TAG"
    private const val TAG = "ProxyVpnService"
    private const val CHANNEL_ID = "proxy_vpn"
    private const val NOTIFICATION_ID = 1
    private const val TUN_ADDRESS = "172.19.0.1"
  }
}
