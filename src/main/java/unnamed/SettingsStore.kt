/*
 * A generic file-backed StateFlow that reads its value once when built and falls back to the
 * default when the file is missing or unreadable. Each update transforms, publishes and writes
 * under a Mutex. writeReplacing writes a sibling .tmp file and renames it over the target.
 * AppState chooses the settings store or the user-data store by kind, and SyncState and SyncRecord
 * are the shapes of that user data.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** One observable value kept as JSON in a file: read when built, written on every update. */
class SettingsStore<T>(private val file: File, private val serializer: KSerializer<T>, default: T) {
    private val state = MutableStateFlow(load(default))
    private val lock = Mutex()

    /**
     * settings and data are two names for the same flow.
     */
    @JvmField val settings: StateFlow<T> = state
    @JvmField val data: StateFlow<T> = state

    private fun load(default: T): T = try {
        if (file.isFile) appJson.decodeFromString(serializer, file.readText()) else default
    } catch (e: Exception) {
        default
    }

    /**
     * The transform runs inside the lock, so two concurrent updates apply in order and the second
     * sees the first's result.
     */
    suspend fun update(transform: (T) -> T) {
        lock.withLock {
            val value = transform(state.value)
            state.value = value
            writeReplacing(file, appJson.encodeToString(serializer, value))
        }
    }
}

/** Writes [text] to a temporary file on the IO dispatcher, then puts it in place of [file]. */
suspend fun writeReplacing(file: File, text: String) = withContext(Dispatchers.IO) {
    // Creates missing parent directories, so the first write into a new directory succeeds.
    file.parentFile?.mkdirs()
    val tmp = File(file.path + ".tmp")
    tmp.writeText(text)
    // When renaming over an existing file fails, the old file is deleted and the rename is tried
    // once more.
    if (!tmp.renameTo(file)) {
        file.delete()
        tmp.renameTo(file)
    }
}

/** The stores' holder: kind 1 keeps the settings (settings.json), kind 0 the user data (userdata.json). */
class AppState<T>(file: File, kind: Byte) {
    @Suppress("UNCHECKED_CAST")
    @JvmField val store: SettingsStore<T> = (if (kind.toInt() == 1) {
        SettingsStore(file, SettingsState.serializer(), SettingsState())
    } else {
        SettingsStore(file, SyncState.serializer(), SyncState())
    }) as SettingsStore<T>
}

/** The user's own data: local favourites, positions (by server|item id), local playlists and history. */
@Serializable
data class SyncState(
    val favourites: List<MediaItem> = emptyList(),
    val positions: Map<String, Double> = emptyMap(),
    val records: List<SyncRecord> = emptyList(),
    val history: List<MediaItem> = emptyList(),
) {
    /**
     * items is another name for favourites.
     */
    val items: List<MediaItem> get() = favourites
}

/** A playlist kept on this device for a server without playlists; owner is the server id. */
@Serializable
data class SyncRecord(val id: String, val owner: String, val title: String, val thumbnails: List<MediaItem>) {
    /**
     * Returns the title, since a record has no URL of its own.
     */
    val mediaUrl: String get() = title
}

typealias QueueEntry = SyncRecord
