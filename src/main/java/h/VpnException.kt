package h

/** An error that a proxy call rejects with: a code for JavaScript and a message. */
class VpnException(val code: String, message: String) : Exception(message) {
  companion object {
    @JvmStatic
    fun notPrepared() = VpnException("E_VPN_NOT_PREPARED", "VPN permission has not been granted")

    @JvmStatic
    fun wrongState() = VpnException("E_WRONG_STATE", "The VPN is starting or stopping")

    @JvmStatic
    fun notRunning() = VpnException("E_NOT_RUNNING", "The VPN is not running")

    @JvmStatic
    fun fromMessage(message: String?) = VpnException("E_PROXY", message ?: "Unknown error")
  }
}
