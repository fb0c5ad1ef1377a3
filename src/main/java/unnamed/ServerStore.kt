/*
 * Keeps the saved-server list as a StateFlow that is loaded once from the file, and sends every
 * change through one Mutex-guarded write that publishes the new list and then rewrites the whole
 * file. One CredentialStore decrypts password and credential on load and encrypts them on write.
 * The password reaches the file only while rememberPasswords returns true, but the copy in memory
 * keeps it. A missing or unreadable file starts an empty list.
 */
package unnamed

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

/**
 * The added servers (servers.json). Passwords and device keys are stored encrypted, and passwords only while
 * "Remember passwords" is on. policy, when it is a PlayerComponents, tells equal lists apart from changed ones.
 */
class ServerStore(private val file: File, private val policy: Any?, private val rememberPasswords: () -> Boolean) {
    private val credentials = CredentialStore()
    private val state = MutableStateFlow(load())
    private val lock = Mutex()

    val servers: StateFlow<List<ServerConfig>> = state

    /**
     * Any failure, from bad JSON or from decryption, gives an empty list. The next write then
     * replaces the file with whatever the list holds.
     */
    private fun load(): List<ServerConfig> = try {
        if (!file.isFile) {
            emptyList()
        } else {
            val decrypt = credentials.decryptor()
            appJson.decodeFromString(ListSerializer(ServerConfig.serializer()), file.readText())
                .map { it.copy(password = decrypt(it.password), credential = decrypt(it.credential)) }
        }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Returns the first record with this id, or null.
     */
    fun getServer(id: String): ServerConfig? = state.value.firstOrNull { it.id == id }

    /**
     * An existing id is replaced where it stands, so the list order is kept. A new id is appended
     * at the end.
     */
    suspend fun updateServer(config: ServerConfig) = write { list ->
        if (list.any { it.id == config.id }) list.map { if (it.id == config.id) config else it } else list + config
    }

    suspend fun removeServer(id: String) = write { list -> list.filterNot { it.id == id } }

    /** Writes the list again, so that stored passwords follow the current "Remember passwords". */
    suspend fun rewrite() = write(force = true) { it }

    /**
     * The transform runs under the lock on the latest list, so concurrent updates apply one after
     * another and none is lost.
     */
    private suspend fun write(force: Boolean = false, transform: (List<ServerConfig>) -> List<ServerConfig>) = lock.withLock {
        val old = state.value
        val new = transform(old)
        // Only a PlayerComponents policy can skip an equivalent list. force bypasses the check, so
        // rewrite always writes.
        if (!force && (policy as? PlayerComponents)?.equivalent(old, new) == true) return@withLock
        // The flow changes before the file is written, so observers already see the new list if
        // the write later fails.
        state.value = new
        // The flag is read on every write, so turning it off blanks the stored passwords at the
        // next write or rewrite.
        val remember = rememberPasswords()
        // The credential is encrypted whatever the flag says. Only the password is emptied when
        // passwords are not remembered.
        val stored = new.map {
            it.copy(password = if (remember) credentials.encrypt(it.password) else "", credential = credentials.encrypt(it.credential))
        }
        writeReplacing(file, appJson.encodeToString(ListSerializer(ServerConfig.serializer()), stored))
    }

    /** updateServer for hand-written state machines that pass their own continuation. */
    fun save(profile: ServerConfig, cont: Continuation<Any?>): Any? =
        (suspend { updateServer(profile) }).startCoroutineUninterceptedOrReturn(cont)
}

typealias ProfileRepository = ServerStore

/** kind 28: whether passwords are remembered, read from the settings store. */
class RememberPasswordsFlag(private val settingsStore: AppState<*>, private val kind: Byte) : () -> Boolean {
    /**
     * Reads the settings on each call, so a changed setting applies at the next write without
     * rebuilding the store. The cast requires the store to hold SettingsState.
     */
    override fun invoke(): Boolean = (settingsStore.store.settings.value as SettingsState).rememberPasswords
}
