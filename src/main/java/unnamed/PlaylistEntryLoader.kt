/*
 * Builds details and summaries for the entry whose id is held in name, resolving referenced items
 * through the repository. Each method uses the source's own answer when its capabilities allow it
 * and otherwise falls back to data the repository holds. Library membership is then found by
 * scanning library items for a matching server id and entry id, and a playlist summary is built
 * from the server's stored playlists.
 */
package unnamed

class PlaylistEntryLoader internal constructor(
    private val name: String,
    private val repository: ServerRepository
) {
    suspend fun load(source: MediaSource): ItemDetails {
        val details = source.details(name)
        val items = repository.resolve(source, details.items)
        val relatedItems = repository.resolve(source, details.relatedItems)
        val inLibrary = if (source.capabilities().favorites) {
            details.inLibrary
        } else {
            val entries = repository.library().items
            // A null or empty library means the entry is reported as not in the library.
            if (entries != null && !entries.isEmpty()) {
                var found = false
                for (entry in entries) {
                    if (entry.serverId == source.server().id &&
                        entry.id == name
                    ) {
                        found = true
                        break
                    }
                }
                found
            } else {
                false
            }
        }
        return ItemDetails(
            details.id,
            details.title,
            details.labels,
            items,
            relatedItems,
            details.sections,
            details.description,
            inLibrary,
            details.mediaItem,
        )
    }

    suspend fun loadSummary(source: MediaSource): ItemSummary {
        return if (source.capabilities().playlists) {
            val summary = source.playlist(name)
            val items = repository.resolve(source, summary.thumbnails)
            ItemSummary.withThumbnails(summary, items)
        } else {
            // Without playlist support the summary comes from this server's playlists in the
            // repository; an id not found there throws ServerException, and 0 is passed as the
            // last argument.
            val playlists = repository.playlistsFor(source.server().id)
            var playlist: QueueEntry? = null
            for (candidate in playlists) {
                if (candidate.id == name) {
                    playlist = candidate
                    break
                }
            }
            if (playlist == null) {
                throw ServerException("This playlist no longer exists.", null)
            }
            ItemSummary(
                playlist.id,
                playlist.mediaUrl,
                repository.resolve(source, playlist.thumbnails),
                0
            )
        }
    }
}
