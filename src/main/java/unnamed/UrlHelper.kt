package unnamed

import java.net.URI
import java.util.Locale

/** Host part of an address, lower-case and without IPv6 brackets; "" when there is none. */
object UrlHelper {
    @JvmStatic
    fun hostOf(url: String): String {
        val host = runCatching { URI(url.trim()).host }.getOrNull()
            ?: url.substringAfter("//", "").takeWhile { it !in "/?#" }.let { hostPort ->
                if (hostPort.startsWith("[")) hostPort.substringBefore(']') else hostPort.substringBefore(':')
            }
        return host.lowercase(Locale.ROOT).removePrefix("[").removeSuffix("]")
    }
}

typealias Urls = UrlHelper
