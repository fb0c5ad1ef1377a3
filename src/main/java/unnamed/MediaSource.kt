/*
 * Defines the contract every server source meets, with default behaviour for features a source
 * lacks: empty lists, no-op updates, or a ServerException for playlist writes and deletion. The
 * later alias members all end in the first ones, so a source only has to write those. Repository
 * adds HTTP calls with a per-source TLS policy, SourceCache holds artwork bytes, and Capabilities
 * is chosen by server kind.
 */
package unnamed

/**
 * A signed-in view of one server. The first members are what every source writes; the defaults stand for features a
 * source lacks; the last block gives callers' names for the same calls.
 */
interface MediaSource {
    val config: ServerConfig

    suspend fun signIn(password: String?): ServerConfig

    suspend fun getItemDetails(itemId: String): FolderContents

    suspend fun getUserViews(): List<MediaItem>

    suspend fun getStreamInfo(item: MediaItem): StreamInfo

    suspend fun checkSession() {}

    suspend fun getHomeSections(): List<HomeRow> = emptyList()

    suspend fun search(query: String): List<MediaItem> = emptyList()

    /**
     * By default, a summary is the listing's items with startIndex 0.
     */
    suspend fun getItemSummary(itemId: String): ItemSummary =
        getItemDetails(itemId).let { ItemSummary(itemId, it.title, it.files, 0) }

    suspend fun getImageBytes(url: String): ByteArray? = null

    suspend fun getPlaylists(): List<Playlist> = emptyList()

    suspend fun createPlaylist(name: String, itemIds: List<MediaItem>): String =
        throw ServerException("This server cannot store playlists.", null)

    suspend fun addToPlaylist(playlistId: String, itemIds: List<MediaItem>): Unit =
        throw ServerException("This server cannot store playlists.", null)

    suspend fun setFavorite(item: MediaItem, favorite: Boolean) {}

    suspend fun reportProgress(item: MediaItem, position: Double, duration: Double, started: Boolean) {}

    suspend fun deleteItem(itemId: String): Unit = throw ServerException("This server does not allow deleting.", null)

    /**
     * Chosen only by the config's kind, so two sources of one kind always report the same.
     */
    val capabilities: Capabilities get() = Capabilities.forKind(config.kind)

    fun capabilities(): Capabilities = capabilities

    fun options(): Capabilities = capabilities

    fun account(): ServerConfig = config

    fun server(): ServerConfig = config

    suspend fun libraries(): List<MediaItem> = getUserViews()

    suspend fun folder(id: String): FolderContents = getItemDetails(id)

    suspend fun homeRows(): List<HomeRow> = getHomeSections()

    /**
     * Maps a folder listing: path titles become labels, items stay items, folders become
     * relatedItems and favorite becomes inLibrary, while sections and description are left empty.
     */
    suspend fun details(id: String): ItemDetails = getItemDetails(id).let {
        ItemDetails(id, it.title, it.path.map { p -> p.title }, it.files, it.folders, emptyList(), null, it.favorite, it.item)
    }

    suspend fun playlist(id: String): ItemSummary = getItemSummary(id)

    suspend fun addItems(target: String, items: List<MediaItem>) = addToPlaylist(target, items)

    suspend fun removeItem(id: String) = deleteItem(id)

    suspend fun loadBytes(path: String): ByteArray? = getImageBytes(path)

    /**
     * path is not used; the items become a new playlist called name.
     */
    suspend fun storeItems(name: String, path: String, items: List<MediaItem>) {
        createPlaylist(name, items)
    }

    suspend fun setFavourite(item: MediaItem, favourite: Boolean) = setFavorite(item, favourite)

    /**
     * A missing position or duration is sent as 0.0, and started is always false.
     */
    suspend fun syncAccount(item: MediaItem) = reportProgress(item, item.position ?: 0.0, item.duration ?: 0.0, false)

    suspend fun close() {}
}

typealias UserSession = MediaSource

/** The HTTP side of a source: its TLS policy and artwork cache, and requests limited to the server's own hosts. */
interface Repository {
    val config: ServerConfig
    val cache: SourceCache
    val httpPolicy: HttpPolicy

    /**
     * Called as an extension on a Storage instance. A body string is sent as UTF-8 bytes, and the
     * credentials are read from config on each call.
     */
    fun Storage.execute(method: String, url: String, headers: Map<String, String>, body: String?): HttpResult =
        Storage.fetchUrl(this, url, config.credentials(), httpPolicy, method, headers, body?.toByteArray(Charsets.UTF_8), 0, 64 or 128 or 256)
}

/** A small LRU cache of artwork bytes. */
class SourceCache(val capacity: Int) {
    /**
     * The third argument, true, orders entries by access, so get also refreshes an entry. After a
     * put takes size over capacity, the least recently used entry goes; for example, the 33rd key
     * in a 32-entry cache removes the oldest one.
     */
    private val entries = object : LinkedHashMap<String, ByteArray>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?) = size > capacity
    }

    /**
     * Synchronized because even get changes the access order.
     */
    @Synchronized
    fun get(key: String): ByteArray? = entries[key]

    @Synchronized
    fun put(key: String, bytes: ByteArray) {
        entries[key] = bytes
    }
}

/** What a server keeps itself; the app keeps the rest on this device. */
data class Capabilities(
    val favourites: Boolean,
    val progress: Boolean,
    val playlists: Boolean,
    val search: Boolean,
    val homeRows: Boolean,
) {
    val favorites get() = favourites
    val serverSearch get() = search
    val serverRows get() = homeRows
    val hideHistory get() = progress
    val hideFavourites get() = favourites

    companion object {
        /**
         * JELLYFIN servers keep everything, HOME_STREAM servers only search, and DIRECT and REMOTE
         * keep nothing. The when has no else, so any new ServerKind must be added here before the
         * code compiles.
         */
        fun forKind(kind: ServerKind) = when (kind) {
            ServerKind.JELLYFIN -> Capabilities(true, true, true, true, true)
            ServerKind.HOME_STREAM -> Capabilities(false, false, false, true, false)
            ServerKind.DIRECT, ServerKind.REMOTE -> Capabilities(false, false, false, false, false)
        }
    }
}
