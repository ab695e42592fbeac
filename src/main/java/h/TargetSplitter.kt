package h

import android.content.Context
import com.elroro.proxyruntime.bg.ProxyNativeBridge
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import java.net.Inet6Address
import java.net.InetAddress

object TargetSplitter {
  private val IPV4 = Regex("""^(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})(/(\d{1,2}))?$""")
  private val DOMAIN = Regex("""^(?=.{1,253}$)([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\.)*[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?$""")

  /**
   * Sorts inputs into domains and IP targets (IPv4 or IPv6 addresses and CIDRs). Inputs that are
   * neither are left out.
   */
  @JvmStatic
  fun split(inputs: List<String>): Pair<List<String>, List<String>> {
    val domains = ArrayList<String>()
    val ips = ArrayList<String>()
    for (raw in inputs) {
      val input = raw.trim().lowercase()
      when {
        isIpv4(input) || isIpv6(input) -> ips.add(input)
        // A last label of digits only is a malformed address, not a domain.
        DOMAIN.matches(input) && !input.substringAfterLast('.').all { it.isDigit() } -> domains.add(input)
      }
    }
    return domains to ips
  }

  private fun isIpv4(input: String): Boolean {
    val match = IPV4.matchEntire(input) ?: return false
    val octets = match.groupValues.subList(1, 5)
    val prefix = match.groupValues[6]
    return octets.all { it.toInt() <= 255 } && (prefix.isEmpty() || prefix.toInt() <= 32)
  }

  private fun isIpv6(input: String): Boolean {
    val address = input.substringBefore('/')
    val prefix = input.substringAfter('/', "")
    if (!address.contains(':') || !address.all { it.isDigit() || it in 'a'..'f' || it == ':' || it == '.' }) return false
    if (prefix.isNotEmpty() && (prefix.length > 3 || !prefix.all { it.isDigit() } || prefix.toInt() > 128)) return false
    return try {
      InetAddress.getByName(address) is Inet6Address
    } catch (e: Exception) {
      false
    }
  }

  /** The node's VPN config as the core builds it from the node, as a map. */
  @JvmStatic
  fun buildConfig(node: ReadableMap, context: Context): Map<String, Any?> {
    val json = ProxyNativeBridge.buildVpnConfigJson(JSONObject(node.toHashMap()).toString())
    return JSONObject(json).toMap()
  }
}
