package unnamed

/** The kinds of server the app talks to. Java also reads it as `ServerKind.HOMESTREAM`; Kotlin as `ServerType`. */
enum class ServerKind(@JvmField val title: String) {
    HOME_STREAM("HomeStream"),
    JELLYFIN("Jellyfin"),
    DIRECT("DLNA"),
    REMOTE("M3U");

    companion object {
        @JvmField
        val HOMESTREAM = HOME_STREAM
    }
}

typealias ServerType = ServerKind
