package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the open server sessions, remembers which server is selected,
 * and signs in to servers when needed.
 */
class ServerRepository(
    private val serverStore: ServerStore,
    private val accountSource: SettingsStore<AppSettings>,
    private val vaultSource: SettingsStore<SyncState>,
    private val serviceFactory: ServiceFactory,
    private val scope: CoroutineScope,
    private val syncer: Syncer,
) {
    /** Open sessions by server id, with the summary of the config each was built from. */
    private val servers = mutableMapOf<String, Pair<String, MediaSource>>()
    /** Server ids whose session has signed in. */
    private val pendingKeys = mutableSetOf<String>()
    /** Serialises sign-ins. */
    private val mutex = Mutex()

    private val _selectedKey = MutableStateFlow<String?>(null)
    val selectedKey: StateFlow<String?> = _selectedKey.asStateFlow()

    /** Sign-in prompt waiting for the user, if any. */
    private val _pending = MutableStateFlow<JellyfinLoginAttempt?>(null)
    val pending: StateFlow<JellyfinLoginAttempt?> = _pending.asStateFlow()

    /** Bumped whenever sessions or the selected server change. */
    private val _revision = MutableStateFlow(0)
    val revision: StateFlow<Int> = _revision.asStateFlow()

    /** One-shot feedback messages for the next screen to display. */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()
    @JvmField val messageState = MessageState(_message)
    @JvmField val pendingState = PendingState(_pending)

    init {
        val lastServer = accountSource.data.value.lastServer
        val servers = serverStore.servers.value
        // Prefer the remembered server, else the one used most recently.
        val match = (servers.firstOrNull { it.id == lastServer }?.id)
            ?: servers.maxByOrNull { it.lastSync }?.id
        // Stays null when the store has no servers.
        _selectedKey.value = match
    }

    /** Adds items to a target on the selected server. */
    suspend fun addItems(target: String, items: List<MediaItem>) {
        withSelectedServer { source -> source.addItems(target, items) }
    }

    fun bumpRevision() {
        _revision.value += 1
    }

    /** Syncs an item's account data with its server. */
    suspend fun syncAccount(item: MediaItem) {
        withServer(item.owner) { source -> source.syncAccount(item) }
    }

    /**
     * Signs in to a server, optionally with a password, and keeps the session.
     * Returns false when the server is gone or the sign-in did not succeed.
     */
    suspend fun signIn(name: String, password: String?): Boolean = mutex.withLock {
        val config = serverStore.getServer(name) ?: return@withLock false
        // Runs only after the server is confirmed to exist.
        syncer.prepare()
        val source = createSession(name)
        try {
            val signedIn = source.signIn(password)
            val remember = accountSource.data.value.rememberPasswords
            val now = System.currentTimeMillis()
            // Keeps the password that was typed, or else the one the signed-in config carries.
            // When passwords are not remembered, the stored password is overwritten.
            val savedPassword = if (remember) password ?: signedIn.password else ""
            serverStore.updateServer(signedIn.copy(password = savedPassword, lastSync = now))
            // Recompute the summary from the stored config, since sign-in may change fields it
            // covers. Otherwise the next createSession would replace the session that just signed
            // in.
            servers[name] = Pair(serverSummary(serverStore.getServer(name)!!), source)
            pendingKeys.add(name)
            // Only clears a prompt that belongs to this server. A prompt for another server stays.
            if (_pending.value?.name == name) {
                _pending.value = null
            }
            bumpRevision()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: AuthenticationException) {
            _pending.value = PasswordAttempt(name, config.displayName(), e.message ?: "Enter the password.")
            false
        } catch (e: ConfirmationException) {
            _pending.value = Request(name, config.displayName(), e.time, e.detail)
            false
        } catch (e: Exception) {
            AppLog.error(config.displayName(), "Sign-in failed", e)
            _message.value = e.message ?: e.stackTraceToString()
            false
        }
    }

    /** Fills in favourites and progress from local state where the server keeps none. */
    fun applyLocalState(source: MediaSource, items: List<MediaItem>): List<MediaItem> {
        // When the server tracks both favourites and progress, items are returned unchanged.
        if (source.capabilities.favourites && source.capabilities.progress) {
            return items
        }
        val state = syncState()
        val favouriteIds = state.favourites
            .filter { it.owner == source.config.id }
            .map { it.id }
            .toSet()
        return items.map { item ->
            var merged = if (!source.capabilities.favourites) {
                // Favourites are set from local state only, so an item missing from the local set
                // becomes not favourite.
                item.copy(favourite = favouriteIds.contains(item.id))
            } else {
                item
            }
            if (!source.capabilities.progress) {
                val position = state.positions[accountKey(item)]
                if (position != null) {
                    val duration = item.duration
                    // Counts as watched within the last ten units of the duration.
                    val watched = duration != null && position >= duration.toDouble() - 10.0
                    merged = merged.copy(position = position, watched = watched)
                }
            }
            merged
        }
    }

    /** Removes an item on the selected server. */
    suspend fun removeItem(id: String) {
        withSelectedServer { source -> source.removeItem(id) }
    }

    /** Drops a server's session and picks another server if it was selected. */
    fun closeServer(name: String) {
        val entry = servers.remove(name)
        // Closing runs in the background because this function does not suspend. The entry is
        // removed first, so later calls build a new session.
        entry?.second?.let { source -> scope.launch { source.close() } }
        pendingKeys.remove(name)
        if (_selectedKey.value == name) {
            // Falls back to the first other server in store order, or to no selection when none is
            // left.
            val next = serverStore.servers.value.firstOrNull { it.id != name }
            selectServer(next?.id)
        }
    }

    /** Reads raw bytes from a server, or null on failure other than cancellation. */
    suspend fun loadBytes(name: String, path: String): ByteArray? = runCatching { withServer(name) { source -> source.loadBytes(path) } }
        .onFailure { if (it is CancellationException) throw it }.getOrNull()

    fun syncState(): SyncState = vaultSource.data.value

    /** Changes the user's local data (favourites, positions, playlists, history). */
    suspend fun updateVault(transform: (SyncState) -> SyncState) = vaultSource.update(transform)

    fun recordsFor(name: String): ArrayList<SyncRecord> =
        syncState().records.filterTo(ArrayList()) { it.owner == name }

    /** Stores items on the selected server. */
    suspend fun storeItems(name: String, path: String, items: ArrayList<MediaItem>) {
        withSelectedServer { source -> source.storeItems(name, path, items) }
    }

    /** Reports playback progress for an item; failures other than cancellation are ignored. */
    suspend fun reportProgress(item: MediaItem, position: Double, duration: Double, finished: Boolean) {
        val result = runCatching {
            withServer(item.owner) { source -> source.reportProgress(item, position, duration, finished) }
        }
        val error = result.exceptionOrNull()
        // runCatching also catches cancellation, so it is rethrown here. Every other error is
        // dropped.
        if (error != null && error is CancellationException) {
            throw error
        }
    }

    /** Selects which server users act on and remembers the choice in the background. */
    fun selectServer(name: String?) {
        _selectedKey.value = name
        // The new selection is visible at once, while saving it finishes later.
        scope.launch { accountSource.saveLastServer(name) }
        bumpRevision()
    }

    /** Adds or removes an item's favourite mark. */
    suspend fun setFavourite(item: MediaItem, favourite: Boolean) {
        withServer(item.owner) { source -> source.setFavourite(item, favourite) } ?: return
        _message.value = if (favourite) "Added to favourites" else "Removed from favourites"
    }

    /** Returns the open session for a name, opening one if the config changed or none exists. */
    fun createSession(name: String): MediaSource {
        val config = serverStore.getServer(name) ?: throw ServerException("This server was removed.", null)
        val key = serverSummary(config)
        servers[name]?.let { (summary, source) ->
            if (summary == key) return source
        }
        val device = serviceFactory.deviceAdapter.device
        val client = serviceFactory.client
        val serverClient = when (config.kind) {
            ServerKind.HOME_STREAM -> HomeStreamClient(config, client, device.deviceName)
            ServerKind.JELLYFIN -> JellyfinMediaSource(config, client, device.deviceName)
            ServerKind.DIRECT -> DirectMediaSource(config, client)
            ServerKind.REMOTE -> RemoteMediaSource(config, client)
        }
        servers[name] = Pair(key, serverClient)
        // A newly built session has not signed in yet. Dropping the name makes withServer sign in
        // before using it.
        pendingKeys.remove(name)
        return serverClient
    }

    /** Stores the value the user confirmed and signs in again. */
    suspend fun handleRequest(request: Request) {
        val config = serverStore.getServer(request.name) ?: return
        // requestTime is part of the server summary, so saving it first makes the signIn below
        // open a fresh session built with the confirmed value.
        serverStore.updateServer(config.copy(requestTime = request.time))
        _pending.value = null
        signIn(request.name, null)
    }

    /**
     * Runs a block against a server's session, signing in first if needed.
     * Returns null when there is no server or the sign-in or block needs user input.
     */
    suspend fun <T> withServer(name: String?, block: suspend (MediaSource) -> T): T? {
        if (name == null) {
            return null
        }
        if (!pendingKeys.contains(name)) {
            if (!signIn(name, null)) {
                return null
            }
        }
        // After a successful signIn the summary still matches, so this returns the session signIn
        // used. A config edited since gives a new session, which signs in here before use.
        val source = createSession(name)
        if (!pendingKeys.contains(name) && !signIn(name, null)) {
            return null
        }
        return try {
            block(source)
        } catch (e: AuthenticationException) {
            // Only an authentication failure clears the signed-in mark, so the next call signs in
            // again. A confirmation request keeps it.
            pendingKeys.remove(name)
            _pending.value = PasswordAttempt(name, source.config.displayName(), e.message ?: "Enter the password.")
            null
        } catch (e: ConfirmationException) {
            _pending.value = Request(name, source.config.displayName(), e.time, e.detail)
            null
        }
    }

    suspend fun <T> withSelectedServer(block: suspend (MediaSource) -> T): T? =
        withServer(_selectedKey.value, block)

    companion object {
        /** Summary of the config fields a session depends on. */
        fun serverSummary(config: ServerConfig) = listOf(
            config.kind, config.url, config.user, config.token, config.deviceId,
            config.region, config.version, config.port, config.requestTime, config.label,
            config.addresses, config.extraHosts, config.trustedCertificate,
        ).toString()

        // For example, owner "home" and id "42" give "home|42".
        fun accountKey(item: MediaItem) = item.owner + "|" + item.id
    }
}
