/*
 * Lists the server kinds, each with a display title that is also its NamedItem label. The
 * companion's HOMESTREAM is the same constant as HOME_STREAM, not a fifth kind.
 */
package unnamed

/** The kinds of server the app talks to. Java also reads it as `ServerKind.HOMESTREAM`; Kotlin as `ServerType`. */
enum class ServerKind(@JvmField val title: String) : NamedItem {
    HOME_STREAM("HomeStream"),
    JELLYFIN("Jellyfin"),
    DIRECT("DLNA"),
    REMOTE("M3U");

    override fun getLabel(): String = title

    companion object {
        @JvmField
        val HOMESTREAM = HOME_STREAM
    }
}

typealias ServerType = ServerKind
