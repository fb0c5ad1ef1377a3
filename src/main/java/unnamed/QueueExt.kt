/*
 * Turns a tapped item into what the queue should play and inserts items after the current one.
 * ItemLoader.load lets callers that hold only a raw Continuation run the suspending loadAll.
 * playNext updates two lists in step: the visible queue in state and unshuffledQueue, inserting
 * after the current item's position in each.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.update

/** The play queue, as ReloadListSuspend names it, and what it plays: a folder or a single item. */
typealias ItemQueue = PlayerQueueViewModel

typealias QueueSource = MediaItem

/** Loads what "play" means for an item: the item itself, or a folder's files (else those of its first 20 sub-folders). */
object ItemLoader {
    /**
     * startCoroutineUninterceptedOrReturn returns loadAll's list directly when it does not
     * suspend; otherwise it returns COROUTINE_SUSPENDED and resumes cont later.
     */
    fun load(source: MediaItem, repository: ServerRepository, cont: Continuation<Any?>): Any? =
        (suspend { loadAll(source, repository) }).startCoroutineUninterceptedOrReturn(cont)

    suspend fun loadAll(source: MediaItem, repository: ServerRepository): List<MediaItem> {
        if (!source.isFolder()) return listOf(source)
        // A null result from withServer becomes an empty list.
        return repository.withServer(source.serverId) { s ->
            val details = s.getItemDetails(source.id)
            // Sub-folders are read only when the folder itself has no files, and only one level
            // deep. Example: a folder with no files and 30 sub-folders yields the files of the
            // first 20.
            repository.markItems(s, details.files.ifEmpty { details.folders.take(20).flatMap { s.getItemDetails(it.id).files } })
        } ?: emptyList()
    }
}

/** Puts playable items right after the current one ("Play next"); an empty queue starts with them. */
fun PlayerQueueViewModel.playNext(items: List<MediaItem>) {
    // Unplayable or sourceless items are dropped before anything changes, so a selection with none
    // left returns without a message.
    val list = items.filter { it.playable && it.hasSource() }
    if (list.isEmpty()) return
    val current = state.value.currentItem()
    // With no current item, the filtered list becomes a new playlist from index 0 instead.
    if (current == null) return PlayerQueueViewModel.startPlaylist(this, list, 0, 6)
    // minOf caps the insert position at the queue size. Example: with the current item at 2 of 5,
    // the items go in at 3; an index past the end appends.
    state.update { s -> s.copy(queue = s.queue.toMutableList().apply { addAll(minOf(s.currentIndex + 1, size), list) }) }
    // The current item is found here by id. If it is absent, indexOfFirst gives -1, so the items
    // go in at 0, the front.
    unshuffledQueue = unshuffledQueue.toMutableList().apply { addAll(indexOfFirst { (it as MediaItem).id == current.id } + 1, list) }
    ui.messageState.show(null, "Playing ${list.size} next")
}

/** Stops playback when the current item ends (the sleep menu's "End of this item"). */
fun PlayerQueueViewModel.setStopAfterCurrent(on: Boolean) = state.update { it.copy(stopAfterCurrent = on) }
