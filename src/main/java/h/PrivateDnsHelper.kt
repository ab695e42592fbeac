package h

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.Arguments

/** Private DNS as the system holds it. */
object PrivateDnsHelper {
  // Settings.Global.PRIVATE_DNS_MODE and PRIVATE_DNS_SPECIFIER are hidden from the SDK.
  private const val MODE = "private_dns_mode"
  private const val SPECIFIER = "private_dns_specifier"

  @JvmStatic
  fun status(context: Context): WritableMap {
    val resolver = context.contentResolver
    val mode = Settings.Global.getString(resolver, MODE)
    val map = Arguments.createMap()
    map.putBoolean("enabled", mode != null && mode != "off")
    map.putString("mode", mode ?: "off")
    val specifier = Settings.Global.getString(resolver, SPECIFIER)
    if (specifier == null) map.putNull("specifier") else map.putString("specifier", specifier)
    return map
  }

  /** Opens the system's network settings; false when it could not. */
  @JvmStatic
  fun openSettings(context: Context): Boolean =
    try {
      context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      true
    } catch (e: Exception) {
      false
    }
}
