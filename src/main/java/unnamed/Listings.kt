/*
 * Holds the plain values the sources return for browsing, item pages, playlists and playback:
 * folder listings with their path, home rows, item details, playlist summaries, stream locations
 * and subtitle tracks. Several classes carry a second name for a field, so callers using either
 * name read the same value.
 */
package unnamed

/** A folder's (or the server root's) entries: sub-folders and items. */
data class FolderContents(
    val id: String,
    val title: String,
    val path: List<PathItem> = emptyList(),
    val folders: List<MediaItem> = emptyList(),
    val items: List<MediaItem> = emptyList(),
    val imageUrl: String? = null,
    val favorite: Boolean = false,
    val item: MediaItem? = null,
) {
    val files: List<MediaItem> get() = items
}

data class PathItem(val id: String, val title: String)

typealias Folder = MediaItem

data class HomeRow(val title: String, val items: List<MediaItem>, val featured: Boolean)

data class ItemDetails(
    val id: String,
    val title: String,
    val labels: List<String>,
    val items: List<MediaItem>,
    val relatedItems: List<MediaItem>,
    val sections: List<HomeRow>,
    val description: String?,
    val inLibrary: Boolean,
    val mediaItem: MediaItem?,
) {
    /**
     * Both are copied from the constructor values, so a copy() with a new mediaItem or inLibrary
     * sets them again.
     */
    @JvmField val media: MediaItem? = mediaItem
    @JvmField val marked: Boolean = inLibrary
}

data class Playlist(val count: Int, val id: String, val title: String, val imageUrl: String?)

/**
 * startIndex defaults to 0; withThumbnails keeps id, title and startIndex and replaces only the
 * list.
 */
data class ItemSummary(val id: String, @JvmField val title: String, val thumbnails: List<MediaItem>, val startIndex: Int = 0) {
    companion object {
        fun withThumbnails(summary: ItemSummary, items: List<MediaItem>) = summary.copy(thumbnails = items)
    }
}

/** Where and how to fetch an item's stream. */
data class StreamInfo(val path: String, val headers: Map<String, String>, val mimeType: String?, val subtitles: List<SubtitleTrack>)

/** A subtitle track of a stream: content is its URL, extra its codec. */
data class SubtitleTrack(val name: String, val extra: String, val content: String, val language: String? = null)

/** A subtitle track as the player loads it (through the proxy). */
data class Subtitle(val url: String, val name: String, val language: String?, val codec: String)

/** What the player loads for an item. */
class CachedSubtitles(
    val url: String,
    val title: String,
    val artist: String?,
    val album: String?,
    val artwork: ByteArray?,
    val isVideo: Boolean,
    val subtitles: List<Subtitle>,
)

data class PendingPrompt(@JvmField val item: MediaItem, @JvmField val positionSeconds: Double)
