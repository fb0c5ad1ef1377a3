/*
 * Turns configured host strings into one set that the HTTP client can look hosts up in. Entries
 * that normalise to null are dropped, and duplicates collapse onto their first position in
 * insertion order.
 */
package unnamed

import java.util.Locale

/**
 * The hosts a server may be reached at, in the form the HTTP client compares them: lower-case, no IPv6
 * brackets, no port. Java reads the backing map as `allowedHosts`, Kotlin also as `knownHosts`.
 */
class AuthState(hosts: Collection<String>) : AbstractSet<String>() {
    @JvmField
    val allowedHosts: Map<String, Boolean> = LinkedHashMap<String, Boolean>().also { map ->
        for (raw in hosts) normalise(raw)?.let { map[it] = true }
    }

    @JvmField
    val knownHosts: Map<String, Boolean> = allowedHosts

    override val size: Int get() = allowedHosts.size

    /**
     * Compares the string as given, so callers must pass a host that is already normalised.
     */
    override fun contains(element: String): Boolean = allowedHosts.containsKey(element)

    override fun iterator(): Iterator<String> = allowedHosts.keys.iterator()

    companion object {
        /** "Media.Example:8096" -> "media.example"; "[FE80::1]" -> "fe80::1"; a full address gives its host. */
        @JvmStatic
        fun normalise(raw: String): String? {
            var host = raw.trim()
            if (host.contains("://")) host = UrlHelper.hostOf(host)
            host = host.lowercase(Locale.ROOT)
            // A leading bracket marks IPv6, with an optional port after the bracket. Otherwise
            // exactly one colon means host:port, while two or more mean a bare IPv6 address, which
            // is kept whole.
            if (host.startsWith("[")) {
                host = host.substring(1).substringBefore(']')
            } else if (host.count { it == ':' } == 1) {
                host = host.substringBefore(':')
            }
            return host.ifBlank { null }
        }
    }
}
