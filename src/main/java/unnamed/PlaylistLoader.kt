/*
 * Serves a single M3U playlist as a media source. load fetches and parses it on the IO dispatcher
 * through LocalTask, and signIn and getUserViews keep the result in entries. Every folder request
 * is answered with that same list, and streaming uses the URL an entry holds under extras["url"].
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The M3U source: one playlist file whose entries (LocalTask label 7) are the whole library. Kotlin also calls it
 * `RemoteMediaSource`. [headers] is the server's TLS policy (the name is the callers').
 */
class PlaylistLoader(@JvmField val server: ServerConfig, @JvmField val http: TypedHolder) : MediaSource, Repository {
    @JvmField
    val headers: HttpPolicy = HttpPolicy.forConfig(server)

    override val httpPolicy: HttpPolicy get() = headers

    override val config: ServerConfig get() = server

    override val cache = SourceCache(32)

    /**
     * Volatile so that a list stored after a load on one thread is seen by callers on another; it
     * is null until the first signIn or getUserViews.
     */
    @Volatile
    var entries: List<MediaItem>? = null

    /** Fetches and reads the playlist. */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(): List<MediaItem> =
        withContext(Dispatchers.IO, LocalTask(this, null, 7) as suspend CoroutineScope.() -> List<MediaItem>)

    override suspend fun signIn(password: String?): ServerConfig {
        entries = load()
        return config
    }

    /**
     * Loads only while entries is null and keeps the result for later calls.
     */
    override suspend fun getUserViews(): List<MediaItem> = entries ?: load().also { entries = it }

    /**
     * itemId is only echoed back; every id yields the whole playlist.
     */
    override suspend fun getItemDetails(itemId: String): FolderContents =
        FolderContents(itemId, config.displayName(), emptyList(), emptyList(), getUserViews())

    /**
     * Every entry must carry a "url" extra, since !! throws for one without it.
     */
    override suspend fun getStreamInfo(item: MediaItem): StreamInfo =
        StreamInfo(item.extras["url"]!!, emptyMap(), null, emptyList())

    companion object {
        /** File extensions (lower case, no dot) of entries that are video; any other entry is audio. */
        @JvmField
        val VIDEO_EXTENSIONS: Set<String> =
            setOf("mp4", "m4v", "mkv", "webm", "mov", "avi", "wmv", "flv", "mpg", "mpeg", "ts", "m2ts", "3gp", "ogv")
    }
}

typealias RemoteMediaSource = PlaylistLoader
