package unnamed

/**
 * The app's loopback media proxy (names-app.md §7.9). So far only the field InstanceProvider reads: `j`, the HTTP
 * client (typed Any? because Media3's factory loader reads the same field under its own type).
 */
open class MediaProxy {
    @JvmField
    var j: Any? = null
}

class hj(@Suppress("UNUSED_PARAMETER") unused: Int) : MediaProxy()
