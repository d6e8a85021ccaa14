package online.lanvavex.app.utils

import java.net.Inet4Address
import java.net.NetworkInterface

object IpUtil {
    /** This device's first non-loopback IPv4 address, or "" when it has none. */
    @JvmStatic
    fun getMobileIPAddress(): String = NetworkInterface.getNetworkInterfaces().asSequence()
        .flatMap { it.inetAddresses.asSequence() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
        ?.hostAddress ?: ""
}
