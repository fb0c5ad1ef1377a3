/*
 * Extension functions that give ServerRepository's calls the names the rest of the app uses, plus
 * the writers of the user's local data. Listing calls pass server results through applyLocalState
 * before returning them. recordProgress, toggleFavourite and forgetPosition change the stored
 * SyncState through updateVault. toggleFavourite may instead send the change to the server through
 * setFavourite, and forgetPosition also sends a cleared item through syncAccount.
 */
package unnamed

/** The names callers give ServerRepository's calls, and the writers of the user's local data. */
typealias Refresher = ServerRepository

fun ServerRepository.markItems(session: MediaSource, items: List<MediaItem>) = applyLocalState(session, items)

fun ServerRepository.resolve(source: MediaSource, items: List<MediaItem>) = applyLocalState(source, items)

fun ServerRepository.currentVault(): SyncState = syncState()

fun ServerRepository.library(): SyncState = syncState()

fun ServerRepository.playlistsFor(serverId: String) = recordsFor(serverId)

/**
 * Bounding T by Any keeps the block's own result non-null, so any null from withSelectedServer
 * becomes a ServerException with a message for the user.
 */
suspend fun <T : Any> ServerRepository.withServerLock(block: suspend (MediaSource) -> T): T =
    withSelectedServer(block) ?: throw ServerException("No server is selected, or it needs you to sign in.", null)

suspend fun ServerRepository.rootItems(session: MediaSource): List<MediaItem> = markItems(session, session.libraries())

/**
 * Marks folders and items separately and keeps every other field of the FolderContents that
 * session.folder returned.
 */
suspend fun ServerRepository.folderContents(session: MediaSource, id: String): FolderContents =
    session.folder(id).let { it.copy(folders = markItems(session, it.folders), items = markItems(session, it.items)) }

/**
 * Unlike withServerLock, a null from withServer is passed on to the caller instead of being
 * thrown.
 */
suspend fun <T> ServerRepository.fetchMedia(name: String?, block: suspend (MediaSource) -> T): T? = withServer(name, block)

fun ServerRepository.openSource(name: String): MediaSource = createSession(name)

/** Keeps the position locally and puts the item first in the history (at most 200). */
suspend fun ServerRepository.recordProgress(item: MediaItem, position: Double, duration: Double) = updateVault {
    // Any earlier history entry with the same id and serverId is removed before the item goes
    // first, so each item appears once. take(200) then drops the oldest entries. For example,
    // history [A, B, C] plus B at 42.0 gives [B(42.0), A, C].
    it.copy(
        positions = it.positions + (ServerRepository.accountKey(item) to position),
        history = (listOf(item.copy(position = position)) +
            it.history.filterNot { h -> h.id == item.id && h.serverId == item.serverId }).take(200),
    )
}

/** Favourites go to the server when it keeps them, else to this device. */
suspend fun ServerRepository.toggleFavourite(item: MediaItem) {
    // When the server keeps favourites, the change goes only to the server: the local list is
    // untouched and no message is shown.
    if (openSource(item.serverId).capabilities.favourites) {
        setFavourite(item, !item.favourite)
        return
    }
    // The new state is taken from the item's flag as passed in, so a stale item toggles the wrong
    // way.
    val adding = !item.favourite
    // Any old entry for the item is dropped first, so adding twice leaves one entry, stored with
    // favourite set to true.
    updateVault { state ->
        val others = state.favourites.filterNot { it.id == item.id && it.serverId == item.serverId }
        state.copy(favourites = if (adding) others + item.copy(favourite = true) else others)
    }
    // expected is null, so this message replaces whatever is currently shown.
    messageState.show(null, if (adding) "Added to favourites" else "Removed from favourites")
}

suspend fun ServerRepository.forgetPosition(item: MediaItem) {
    // The local position is removed first. The server then receives the item with no position and
    // watched set to false.
    updateVault { it.copy(positions = it.positions - ServerRepository.accountKey(item)) }
    syncAccount(item.copy(position = null, watched = false))
}
