/*
 * Loads folder listings and runs library searches, writing results into Compose state holders.
 * loadFolder reads either the root or one folder under the server lock and reports failures as a
 * message. searchAfterPause waits out typing before calling searchLibrary, which uses server
 * search when enabled and otherwise filters locally.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun loadFolder(
    folder: Folder?,
    state: AppContainer,
    contents: MutableState<FolderContents?>,
    error: MutableState<String?>,
    selectedAccount: MutableState<String?>
) {
    // Clearing first means the UI shows neither old contents nor an old error, even when no
    // account is selected and it returns early.
    contents.value = null
    error.value = null
    if (selectedAccount.value == null) return
    try {
        val result = if (folder == null) {
            val server = state.server
            val items = server.withServerLock { session -> server.rootItems(session) }
            // The root listing is split into folders and playable items.
            items?.let {
                FolderContents(
                    "",
                    "",
                    folders = it.filter { item -> item.isFolder() },
                    items = it.filter { item -> !item.isFolder() }
                )
            }
        } else {
            val server = state.server
            server.withServerLock { session -> server.folderContents(session, folder.id) }
        }
        contents.value = result
    } catch (cancelled: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown so the coroutine still stops rather than showing it as an
        // error.
        throw cancelled
    } catch (exception: Exception) {
        error.value = exception.message ?: "The server could not be reached."
    }
}

suspend fun searchAfterPause(
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    matches: MutableState<List<MediaItem>?>,
    state: AppContainer
) {
    // Queries shorter than two characters after trimming clear the matches without a server call.
    if (!searching.value || query.value.trim().length < 2) {
        matches.value = null
        return
    }
    // Debounce typing before querying the server.
    delay(350L)
    // A failed search leaves matches null.
    matches.value = runCatching {
        searchLibrary(state.server, query.value.trim())
    }.getOrNull()
}

suspend fun searchLibrary(server: ServerRepository, query: String): List<MediaItem> =
    server.withServerLock { session ->
        if (session.options().serverSearch) {
            return@withServerLock server.markItems(session, session.search(query))
        }
        // Without server-side search, match the libraries and the first folders' contents locally.
        val libraries = session.libraries()
        val found = libraries.filter { it.title.contains(query, ignoreCase = true) }.toMutableList()
        // Only the first 20 folder libraries are opened, and a folder that fails to load is
        // skipped.
        for (library in libraries.filter { it.isFolder() }.take(20)) {
            val contents = runCatching { session.folder(library.id) }.getOrNull() ?: continue
            found.addAll(
                (contents.folders + contents.items).filter {
                    it.title.contains(query, ignoreCase = true) ||
                        it.subtitle?.contains(query, ignoreCase = true) == true
                }
            )
        }
        // Duplicates by id keep their first hit, then results are capped at 200.
        server.markItems(session, found.distinctBy { it.id }.take(200))
    }
