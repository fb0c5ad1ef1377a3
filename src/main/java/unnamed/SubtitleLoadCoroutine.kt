/*
 * Loads a media item and starts its playback, reporting progress through the session's state flow.
 * It fetches the file from serverRepo, resolves the main and subtitle URLs through ui, loads
 * optional bytes from subtitlePath and picks a subtitle index from settings. It then dispatches
 * the play and speed tasks and saves progress. Any other failure clears loading and stores an
 * error message.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

class SubtitleLoadCoroutine(
    private val session: PlayerQueueViewModel,
    private val request: MediaItem,
    private val startTime: Long
) {
    suspend fun run(): Any? {
        val title = request.title
        val sourceId = request.sourceId
        val player = session.player
        val ui = session.repository
        val state = session.state
        val serverRepo = session.ui

        try {
            // A null result means there is nothing to play: loading is cleared without an error
            // and the method returns.
            val loadedFile = serverRepo.fetchMedia(sourceId, RequestBlock(request, null, 20))
            if (loadedFile == null) {
                state.update { current -> current.copy(isLoading = false) }
                return Unit
            }
            val headers = loadedFile.headers
            val source = serverRepo.openSource(sourceId)
            // A non-empty "file" entry overrides the title as the file name.
            val fileName = request.extras["file"]?.ifEmpty { null } ?: title
            val url = ui.resolve(source, loadedFile.path, headers, fileName)
            val subs = ArrayList<Subtitle>()
            loadedFile.subtitles.forEach { sub ->
                val text = ui.resolve(source, sub.content, headers, "subtitle.vtt")
                subs.add(Subtitle(text, sub.name, sub.language, sub.extra))
            }

            val path = request.subtitlePath
            // With no subtitle path, nothing is loaded and CachedSubtitles receives null bytes.
            val bytes: ByteArray? = if (path != null) serverRepo.loadBytes(sourceId, path) else null

            val subtitleValue = session.appState.store.settings.value as SettingsState
            val autoSelect = subtitleValue.autoSelect
            val preferred = subtitleValue.language
            // Falls back to the first subtitle when none matches the preferred language.
            val index: Int? = if (autoSelect && subs.isNotEmpty()) {
                val found = subs.indexOfFirst { s ->
                    preferred.isNotEmpty() && s.language?.equals(preferred, ignoreCase = true) == true
                }
                // Example: preferred "en" with languages [fr, EN] gives 1, and with [fr, de] gives
                // 0. An empty preferred language matches nothing, so the result is 0.
                if (found < 0) 0 else found
            } else {
                null
            }

            // subtitleIndex is null when autoSelect is off or no subtitles were found.
            state.update { current ->
                current.copy(isLoading = false, subtitleTracks = loadedFile.subtitles, subtitleIndex = index)
            }
            val cached = CachedSubtitles(
                url, title, request.artist, request.album, bytes, request.kind == MediaKind.VIDEO, subs
            )
            player.dispatch(PlayMediaTask(cached, player, index, startTime))
            player.dispatch(PlayerSettingTask(player, state.value.playbackSpeed, 2))
            session.lastUpdateTime = System.currentTimeMillis()
            session.saveProgress(true)
            return Unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.error("Player", "Cannot play $title", e)
            state.update { current ->
                val message = e.message ?: "This file cannot be played."
                current.copy(isLoading = false, error = message)
            }
            return Unit
        }
    }
}
