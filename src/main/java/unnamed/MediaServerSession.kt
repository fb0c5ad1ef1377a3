/*
 * Browses a DLNA server. connect reads the device description on the IO dispatcher and records the
 * control URL, and each listing then runs ContentBrowseTask. Artwork fetched by address is kept in
 * a 32-entry cache, and stream info comes straight from values in the item's extras.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DLNA source: a UPnP media server whose address is its device description. Connecting (LocalTask label 3) finds
 * the ContentDirectory control URL; ContentBrowseTask lists its folders. Kotlin also calls it `MediaServer` and
 * `DirectMediaSource`.
 */
class MediaServerSession(@JvmField val server: ServerConfig, @JvmField val http: TypedHolder) : MediaSource, Repository {
    override val config: ServerConfig get() = server

    val client: TypedHolder get() = http

    @JvmField
    val auth: AuthState = server.auth()

    /**
     * Volatile, so a value set by connect on an IO thread is seen by later calls on other threads.
     */
    @JvmField
    @Volatile
    var controlUrl: String? = null

    override val cache = SourceCache(32)

    override val httpPolicy: HttpPolicy = HttpPolicy.forConfig(server)

    /** Reads the device description, sets [controlUrl] and gives the config with a blank name filled by the device's. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    suspend fun connect(password: String?): ServerConfig =
        withContext(Dispatchers.IO, LocalTask(this, null, 3) as suspend CoroutineScope.() -> ServerConfig)

    /**
     * The password is not used; signing in is the same as connecting.
     */
    override suspend fun signIn(password: String?): ServerConfig = connect(password)

    override suspend fun getUserViews(): List<MediaItem> =
        withContext(Dispatchers.IO) { ContentBrowseTask(this@MediaServerSession, "0", false).browse() }

    /**
     * Root id "0" takes the server's display name as its title. Any other id takes the title of
     * the first result of a second browse with the flag set, or the id itself when that gives
     * nothing.
     */
    override suspend fun getItemDetails(itemId: String): FolderContents = withContext(Dispatchers.IO) {
        val children = ContentBrowseTask(this@MediaServerSession, itemId, false).browse()
        val title = if (itemId == "0") config.displayName()
        else ContentBrowseTask(this@MediaServerSession, itemId, true).browse().firstOrNull()?.title ?: itemId
        val (folders, items) = children.partition { it.isFolder() }
        FolderContents(itemId, title, listOf(PathItem(itemId, title)), folders, items)
    }

    /**
     * An item without a url extra throws here; an empty mime extra becomes null.
     */
    override suspend fun getStreamInfo(item: MediaItem): StreamInfo =
        StreamInfo(item.extras["url"]!!, emptyMap(), item.extras["mime"]?.ifEmpty { null }, emptyList())

    override suspend fun getImageBytes(url: String): ByteArray? {
        // Only addresses written as "url:" followed by a URL are fetched; anything else gives
        // null.
        if (!url.startsWith("url:")) return null
        val address = url.removePrefix("url:")
        cache.get(address)?.let { return it }
        val response = withContext(Dispatchers.IO) {
            Storage.fetchUrl(http, address, auth, httpPolicy, "GET", emptyMap<String, String>(), null, 0, 128 or 256)
        }
        // Failed answers are neither cached nor returned, so the next call tries again.
        if (!response.isSuccessful()) return null
        cache.put(address, response.body)
        return response.body
    }
}

typealias MediaServer = MediaServerSession
typealias DirectMediaSource = MediaServerSession
